// Stand-in for com.syvefen.component.grid.elements.CalendarHeader: the header row of a grid; its cells head the columns,
// which share out the width the header is given.
package com.syvefen.component.grid.elements;

import com.syvefen.component.grid.CalendarCoreBase;
import com.syvefen.component.grid.cell.GridCell;
import java.awt.Point;

public class CalendarHeader extends GridElement {
	private int width;

	public CalendarHeader(CalendarCoreBase core) {
		this.core = core;
	}

	public GridCell getCell(int index) {
		return (GridCell) items.get(index);
	}

	public int getCellCount() {
		return items.size();
	}

	/** As measured by the body's last refresh. */
	public int getHeight() {
		return height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/** The width less the lines between columns, shared out; the first columns take the pixels left over. */
	public int getColumnWidth(int column) {
		int n = items.size(), free = width - (n - 1) * getCoreBase().getFormat().getVerticalGridLineWidth();
		return free / n + (column < free % n ? 1 : 0);
	}

	/** The column at x, or -1. */
	public int columnAt(int x) {
		int line = getCoreBase().getFormat().getVerticalGridLineWidth();
		for (int i = 0, left = 0; i < items.size(); left += getColumnWidth(i++) + line)
			if (x >= left && x < left + getColumnWidth(i))
				return i;
		return -1;
	}

	public GridElement getElementAt(Point p) {
		int column = p.y >= 0 && p.y < height ? columnAt(p.x) : -1;
		return column < 0 ? null : getCell(column);
	}
}
