// Stand-in for com.syvefen.component.core.grid.GridCell: a body cell of the core grid, with its attributes.
package com.syvefen.component.core.grid;

import com.syvefen.component.core.data.CellAttributes;
import com.syvefen.component.grid.cell.TableGridCell;

public class GridCell extends TableGridCell implements BasicCell {
	public CellAttributes getAttributes() {
		return (CellAttributes) data;
	}
}
