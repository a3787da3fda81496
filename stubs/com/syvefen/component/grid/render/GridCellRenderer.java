// Stand-in for com.syvefen.component.grid.render.GridCellRenderer: paints one body cell of a grid.
package com.syvefen.component.grid.render;

import com.syvefen.component.grid.cell.GridCell;
import java.awt.Graphics;

public abstract class GridCellRenderer {
	public void paint(Graphics g, GridCell cell, int x, int y, int width, int height) {
		paintCell(g, cell, x, y, width, height);
	}

	protected abstract void paintCell(Graphics g, GridCell cell, int x, int y, int width, int height);
}
