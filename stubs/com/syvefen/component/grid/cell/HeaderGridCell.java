// Stand-in for com.syvefen.component.grid.cell.HeaderGridCell: a cell of a grid's header, heading one column.
package com.syvefen.component.grid.cell;

public abstract class HeaderGridCell extends GridCell {
	public int getColumnIndex() {
		return parent.indexOf(this);
	}

	public abstract Object getHeaderValue();
}
