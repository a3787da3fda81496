// Stand-in for com.syvefen.component.grid.elements.GridCell: a grid element that carries cell data.
package com.syvefen.component.grid.elements;

import com.syvefen.component.grid.data.GridCellData;

public class GridCell extends com.syvefen.component.grid.cell.GridCell {
	protected GridCellData data;

	public GridCellData getData() {
		return data;
	}
}
