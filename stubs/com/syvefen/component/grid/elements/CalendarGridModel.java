// Stand-in for com.syvefen.component.grid.elements.CalendarGridModel: the body of a grid, its rows laid out under the header.
package com.syvefen.component.grid.elements;

import com.syvefen.component.grid.CalendarCoreBase;
import com.syvefen.component.grid.CalendarGridFormat;
import java.awt.Point;

public class CalendarGridModel extends GridElement {
	public CalendarGridRow getRow(int index) {
		return (CalendarGridRow) items.get(index);
	}

	public int getRowCount() {
		return items.size();
	}

	/** Measures the header and the rows again once the format has been marked invalid. */
	public void refresh() {
		CalendarGridFormat f = getCoreBase().getFormat();
		if (f.isInvalid()) {
			CalendarHeader h = getCoreBase().getHeader();
			h.height = h.cellSize(false);
			for (Object o : items)
				((GridElement) o).height = ((GridElement) o).cellSize(false);
			f.setInvalid(false);
		}
	}

	/** The body cell at a point, in the coordinates the grid is painted in, or null. */
	public GridElement getElementAt(Point p) {
		CalendarCoreBase c = getCoreBase();
		int line = c.getFormat().getHorizontalGridLineWidth(), y = c.getHeader().getHeight() + c.getFormat().getHeaderGridLineWidth();
		for (Object o : items) {
			CalendarGridRow row = (CalendarGridRow) o;
			if (p.y >= y && p.y < y + row.getHeight()) {
				int column = c.getHeader().columnAt(p.x);
				return column < 0 || column >= row.getCellCount() ? null : row.getCell(column);
			}
			y += row.getHeight() + line;
		}
		return null;
	}
}
