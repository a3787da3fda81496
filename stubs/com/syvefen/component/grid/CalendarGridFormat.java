// Stand-in for com.syvefen.component.grid.CalendarGridFormat: a grid's lines and spacing and its hovered and selected
// elements; it also serves as the grid's settings, view state and mouse tracker.
package com.syvefen.component.grid;

import com.syvefen.component.grid.cell.HeaderGridCell;
import com.syvefen.component.grid.cell.TableGridCell;
import com.syvefen.component.grid.elements.GridElement;

public class CalendarGridFormat {
	private GridElement hover, selected;
	private int gridLineWidth = 1, spacing;
	private boolean showGrid = true, hoverEnabled = true, invalid = true;

	public int getGridLineWidth() {
		return gridLineWidth;
	}

	public void setGridLineWidth(int width) {
		gridLineWidth = width;
	}

	public int getHeaderGridLineWidth() {
		return gridLineWidth;
	}

	public int getHorizontalGridLineWidth() {
		return gridLineWidth;
	}

	public int getVerticalGridLineWidth() {
		return gridLineWidth;
	}

	/** The rows start below the header's line. */
	public int getHeaderGap() {
		return gridLineWidth;
	}

	public boolean isDrawHeaderGridLines() {
		return showGrid;
	}

	public boolean isDrawHorizontalGridLines() {
		return showGrid;
	}

	public boolean isDrawVerticalGridLines() {
		return showGrid;
	}

	public void setShowGrid(boolean show) {
		showGrid = show;
	}

	public int getSpacing() {
		return spacing;
	}

	public void setSpacing(int spacing) {
		this.spacing = spacing;
	}

	/** Invalid (or dirty) until the grid's sizes are measured again. */
	public boolean isInvalid() {
		return invalid;
	}

	public void setInvalid(boolean invalid) {
		this.invalid = invalid;
	}

	public void setDirty(boolean dirty) {
		invalid = dirty;
	}

	public void setHoverEnabled(boolean enabled) {
		hoverEnabled = enabled;
	}

	public GridElement getHoverElement() {
		return hover;
	}

	public void setHoverElement(GridElement element) {
		hover = element;
	}

	public GridElement getSelectedElement() {
		return selected;
	}

	public void setSelectedElement(GridElement element) {
		selected = element;
	}

	public void setSelectedCell(GridElement cell) {
		selected = cell;
	}

	public Object getHoveredCell() {
		return hoverEnabled ? hover : null;
	}

	public int getHoveredRow() {
		Object h = getHoveredCell();
		return h instanceof TableGridCell ? ((TableGridCell) h).getRow() : -1;
	}

	public int getHoveredColumn() {
		Object h = getHoveredCell();
		return h instanceof TableGridCell ? ((TableGridCell) h).getColumn() : h instanceof HeaderGridCell ? ((HeaderGridCell) h).getColumnIndex() : -1;
	}
}
