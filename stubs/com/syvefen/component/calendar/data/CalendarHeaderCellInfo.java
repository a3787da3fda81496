// Stand-in for com.syvefen.component.calendar.data.CalendarHeaderCellInfo: what a header-cell renderer paints: size, column, value, hover.
package com.syvefen.component.calendar.data;

public class CalendarHeaderCellInfo {
	private int width, height, column;
	private Object value;
	private boolean hovered, onHoveredColumn;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public boolean isHovered() {
		return hovered;
	}

	public void setHovered(boolean hovered) {
		this.hovered = hovered;
	}

	public boolean isOnHoveredColumn() {
		return onHoveredColumn;
	}

	public void setOnHoveredColumn(boolean onHoveredColumn) {
		this.onHoveredColumn = onHoveredColumn;
	}
}
