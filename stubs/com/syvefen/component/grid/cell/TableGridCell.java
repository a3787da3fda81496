// Stand-in for com.syvefen.component.grid.cell.TableGridCell: a body cell of a grid, at a row and column, holding its data.
package com.syvefen.component.grid.cell;

import com.syvefen.component.grid.data.CellData;
import com.syvefen.component.grid.elements.GridCell;

public class TableGridCell extends GridCell {
	public CellData getCellData() {
		return (CellData) data;
	}

	public int getRow() {
		return parent.getParent().indexOf(parent);
	}

	public int getColumn() {
		return parent.indexOf(this);
	}
}
