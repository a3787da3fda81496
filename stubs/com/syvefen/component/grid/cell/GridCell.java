// Stand-in for com.syvefen.component.grid.cell.GridCell: a cell of a grid, with the size it would like.
package com.syvefen.component.grid.cell;

import com.syvefen.component.grid.CalendarCoreBase;
import com.syvefen.component.grid.elements.GridElement;

public class GridCell extends GridElement {
	public CalendarCoreBase getGrid() {
		return getCoreBase();
	}

	public int getPreferredWidth() {
		return 0;
	}

	public int getPreferredHeight() {
		return 0;
	}
}
