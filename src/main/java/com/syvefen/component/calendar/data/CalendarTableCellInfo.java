package com.syvefen.component.calendar.data;

/**
 * Bean class which holds in itself some information regarding a table cell
 */
public class CalendarTableCellInfo {
	/**
	 * The value of the cell
	 */
	private Object value = "";
	/**
	 * The width of the cell
	 */
	private int width = 0;
	/**
	 * The height of the cell
	 */	
	private int height = 0;
	/**
	 * The row where this cell is placed
	 */	
	private int row = 0;
	/**
	 * The column where this cell is placed
	 */	
	private int column = 0;
	/**
	 * The flag which says if the cell is selected or not
	 */	
	private boolean selected = false;
	/**
	 * The flag which says if the cell is disabled or not
	 */	
	private boolean disabled = false;
	/**
	 * The flag which says if the cell is hovered or not
	 */	
	private boolean hovered = false;
	/**
	 * The flag which indicates if the cell displays the current date
	 */	
	private boolean today = false;	

	/**
	 * A new cell counts as part of the current month until told otherwise.
	 */
	private CalendarMonthType monthType = CalendarMonthType.CURRENT_MONTH;

	/**
	 * The date fields are 0 until set. With dayOfWeek at 0, isFromWeekend returns false.
	 */
	private int year = 0;
	private int month = 0;
	private int dayOfMonth = 0;
	private int dayOfWeek = 0;
	private int dayOfYear = 0;
	private int weekOfYear = 0;
	private int weekOfMonth = 0;

	/**
	 * These flags are kept apart from hovered. A cell can lie on the hovered row or column without
	 * being hovered itself.
	 */
	private boolean onHoveredRow = false;
	private boolean onHoveredColumn = false;

	/**
	 * Gets the value of the cell
	 */
	public Object getValue() {
		return this.value;
	}
	
	/**
	 * Sets the value of the cell
	 */
	public void setValue(Object value) {
		this.value = value;
	}
	
	/**
	 * Gets the width of the cell
	 */
	public int getWidth() {
		return this.width;
	}
	
	/**
	 * Sets the width of the cell
	 */
	public void setWidth(int width) {
		this.width = width;
	}
	
	/**
	 * Gets the height of the cell
	 */
	public int getHeight() {
		return this.height;
	}
	
	/**
	 * Sets the height of the cell
	 */
	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Checks if the day which is represented by this cell is from a weekend
	 * (day of week 7 or 1)
	 */
	public boolean isFromWeekend() {
		// The numbers 7 and 1 are fixed and do not depend on the calendar's first day of week
		// setting.
		return dayOfWeek == 7 || dayOfWeek == 1;
	}

	/**
	 * If this cell holds the current day then the return value is true and false otherwise
	 */
	public boolean isToday() {
		return this.today;
	}
	
	/**
	 * Determines if this cell holds the current day
	 * @param today true if this cell holds the current date or false otherwise
	 */
	public void setToday(boolean today) {
		this.today = today;
	}	
	
	/**
	 * Gets the flag which says if the cell is selected or not
	 */	
	public boolean isSelected() {
		return this.selected;
	}
	
	/**
	 * Sets the flag which says if the cell is selected or not
	 */	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Gets the flag which says if the cell is disabled or not
	 */		
	public boolean isDisabled() {
		return this.disabled;
	}
	
	/**
	 * Sets the flag which says if the cell is disabled or not
	 */		
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}
	
	/**
	 * Gets the flag which says if the cell is hovered or not
	 */	
	public boolean isHovered() {
		return this.hovered;
	}
	
	/**
	 * Sets the flag which says if the cell is hovered or not
	 */	
	public void setHovered(boolean hovered) {
		this.hovered = hovered;
	}
	
	/**
	 * Returns a string representation of this cell, based on its value
	 */
	public String toString() {
		// Throws NullPointerException if setValue was given null. The default value of "" avoids
		// this for new cells.
		return value.toString();
	}

	public CalendarMonthType getMonthType() {
		return monthType;
	}

	public void setMonthType(CalendarMonthType monthType) {
		this.monthType = monthType;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getDayOfMonth() {
		return dayOfMonth;
	}

	public void setDayOfMonth(int dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public int getDayOfYear() {
		return dayOfYear;
	}

	public void setDayOfYear(int dayOfYear) {
		this.dayOfYear = dayOfYear;
	}

	public int getWeekOfMonth() {
		return weekOfMonth;
	}

	public void setWeekOfMonth(int weekOfMonth) {
		this.weekOfMonth = weekOfMonth;
	}

	public int getWeekOfYear() {
		return weekOfYear;
	}

	public void setWeekOfYear(int weekOfYear) {
		this.weekOfYear = weekOfYear;
	}

	public boolean isOnHoveredColumn() {
		return onHoveredColumn;
	}

	public void setOnHoveredColumn(boolean onHoveredColumn) {
		this.onHoveredColumn = onHoveredColumn;
	}

	public boolean isOnHoveredRow() {
		return onHoveredRow;
	}

	public void setOnHoveredRow(boolean onHoveredRow) {
		this.onHoveredRow = onHoveredRow;
	}
}
