// Stand-in for com.syvefen.component.calendar.data.CalendarWeekCellInfo: what a week-cell renderer paints: size, row, week label, hover.
package com.syvefen.component.calendar.data;

public class CalendarWeekCellInfo {
	private int width, height, row, month, year, weekOfMonth, weekOfYear;
	private Object value;
	private boolean hovered, onHoveredRow;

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

	public void setRow(int row) {
		this.row = row;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public void setWeekOfMonth(int weekOfMonth) {
		this.weekOfMonth = weekOfMonth;
	}

	public void setWeekOfYear(int weekOfYear) {
		this.weekOfYear = weekOfYear;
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

	public boolean isOnHoveredRow() {
		return onHoveredRow;
	}

	public void setOnHoveredRow(boolean onHoveredRow) {
		this.onHoveredRow = onHoveredRow;
	}
}
