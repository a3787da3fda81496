// Stand-in for com.syvefen.component.calendar.data.CalendarBackgroundInfo: what a background renderer paints: the area and the month shown.
package com.syvefen.component.calendar.data;

public class CalendarBackgroundInfo {
	private int width, height, month, year;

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

	public void setMonth(int month) {
		this.month = month;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
