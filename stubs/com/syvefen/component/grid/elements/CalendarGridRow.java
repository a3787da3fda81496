// Stand-in for com.syvefen.component.grid.elements.CalendarGridRow: a row of cells in a grid's body.
package com.syvefen.component.grid.elements;

import com.syvefen.component.grid.cell.GridCell;

public class CalendarGridRow extends GridElement {
	public GridCell getCell(int index) {
		return (GridCell) items.get(index);
	}

	public int getCellCount() {
		return items.size();
	}

	public void addCell(GridCell cell) {
		add(cell);
	}

	/** As measured by the body's last refresh. */
	public int getHeight() {
		return height;
	}
}
