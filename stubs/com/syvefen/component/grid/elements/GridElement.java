// Stand-in for com.syvefen.component.grid.elements.GridElement: a part of a grid (body, row, header or cell),
// with the part that holds it and the parts it holds.
package com.syvefen.component.grid.elements;

import com.syvefen.component.grid.CalendarCoreBase;
import com.syvefen.component.grid.events.GridEvent;
import java.util.Vector;

public class GridElement {
	protected CalendarCoreBase core;
	protected GridElement parent;
	protected final Vector items = new Vector();
	int height;

	public CalendarCoreBase getCoreBase() {
		return core != null || parent == null ? core : parent.getCoreBase();
	}

	public GridElement getParent() {
		return parent;
	}

	public int indexOf(Object item) {
		return items.indexOf(item);
	}

	protected void add(GridElement item) {
		item.parent = this;
		items.add(item);
	}

	/** An element takes no input of its own unless a subclass handles it. */
	public void processEvent(GridEvent event) {
	}

	/** The largest preferred width or height among the cells held, plus the spacing on both sides. */
	public int cellSize(boolean width) {
		int size = 0;
		for (Object o : items) {
			com.syvefen.component.grid.cell.GridCell c = (com.syvefen.component.grid.cell.GridCell) o;
			size = Math.max(size, width ? c.getPreferredWidth() : c.getPreferredHeight());
		}
		return size + 2 * getCoreBase().getFormat().getSpacing();
	}
}
