// Stand-in for com.syvefen.component.grid.render.GridHeaderRenderer: paints a grid's header (paintElement) and,
// as its cell renderer, the header's cells (paintCell); a subclass overrides the one it paints.
package com.syvefen.component.grid.render;

import com.syvefen.component.grid.cell.GridCell;
import com.syvefen.component.grid.elements.GridElement;
import java.awt.Graphics;

public abstract class GridHeaderRenderer {
	private GridHeaderRenderer cellRenderer;

	public GridHeaderRenderer getCellRenderer() {
		return cellRenderer;
	}

	public void setCellRenderer(GridHeaderRenderer renderer) {
		cellRenderer = renderer;
	}

	public void paint(Graphics g, GridElement header, int x, int y, int width, int height) {
		paintElement(g, header, x, y, width, height);
	}

	public void paint(Graphics g, GridCell cell, int x, int y, int width, int height) {
		paintCell(g, cell, x, y, width, height);
	}

	protected void paintElement(Graphics g, GridElement header, int x, int y, int width, int height) {
	}

	protected void paintCell(Graphics g, GridCell cell, int x, int y, int width, int height) {
	}
}
