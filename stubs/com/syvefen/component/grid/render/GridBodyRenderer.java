// Stand-in for com.syvefen.component.grid.render.GridBodyRenderer: paints a grid's body, with a header renderer and a row renderer.
package com.syvefen.component.grid.render;

import com.syvefen.component.grid.elements.GridElement;
import java.awt.Graphics;

public abstract class GridBodyRenderer {
	private GridHeaderRenderer headerRenderer;
	private GridRowRenderer rowRenderer;

	public GridHeaderRenderer getHeaderRenderer() {
		return headerRenderer;
	}

	public void setHeaderRenderer(GridHeaderRenderer renderer) {
		headerRenderer = renderer;
	}

	public GridRowRenderer getRowRenderer() {
		return rowRenderer;
	}

	public void setRowRenderer(GridRowRenderer renderer) {
		rowRenderer = renderer;
	}

	public void paint(Graphics g, GridElement body, int x, int y, int width, int height) {
		paintElement(g, body, x, y, width, height);
	}

	protected abstract void paintElement(Graphics g, GridElement body, int x, int y, int width, int height);
}
