// Stand-in for com.syvefen.component.grid.render.GridRowRenderer: paints a row of a grid's body, with a cell renderer.
package com.syvefen.component.grid.render;

import com.syvefen.component.grid.elements.GridElement;
import java.awt.Graphics;

public abstract class GridRowRenderer {
	private GridCellRenderer cellRenderer;

	public GridCellRenderer getCellRenderer() {
		return cellRenderer;
	}

	public void setCellRenderer(GridCellRenderer renderer) {
		cellRenderer = renderer;
	}

	public void paint(Graphics g, GridElement row, int x, int y, int width, int height) {
		paintElement(g, row, x, y, width, height);
	}

	protected abstract void paintElement(Graphics g, GridElement row, int x, int y, int width, int height);
}
