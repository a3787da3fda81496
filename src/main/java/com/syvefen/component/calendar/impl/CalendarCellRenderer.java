package com.syvefen.component.calendar.impl;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarMonthType;
import com.syvefen.component.calendar.data.CalendarTableCellInfo;
import com.syvefen.component.grid.cell.GridCell;
import com.syvefen.component.grid.cell.TableGridCell;
import com.syvefen.component.grid.data.CellData;
import com.syvefen.component.grid.render.GridCellRenderer;

import java.awt.Graphics;
import java.util.Date;

/**
 * The default CalendarCellRenderer.
 * This class takes a cell and its properties and repaints it
 * accordingly to the component properties, like selected and disabled dates, value
 * and other.
 */
public class CalendarCellRenderer extends GridCellRenderer {

    /**
     * Must not be null when painting, because paintCell reads the selection model and the renderer
     * provider from it.
     */
    private CalendarComponent calendarComponent = null;

    /** Creates a new instance of CalendarCellRenderer */
    public CalendarCellRenderer(CalendarComponent component) {
        super();
        calendarComponent = component;
    }

    /**
     * A new CalendarTableCellInfo is built on every paint, so nothing carries over between cells.
     * gridCell must be a TableGridCell, and each property in its CellData must hold the type it is
     * cast to, or painting throws ClassCastException. The renderer provider picks a renderer from
     * this info. That renderer paints relative to the cell's corner because the graphics origin is
     * moved to x, y and restored afterwards.
     */
    protected void paintCell(Graphics g, GridCell gridCell, int x, int y, int width, int height) {

        // This method get the CelalendarTableCellInfo object according to the properties
        // specified in the gridcell and in the grid.
        // then gets a renderer for this specific cell and uses it to render it

        TableGridCell cell = (TableGridCell) gridCell;
        // get the value of the cell
        CellData cellValues = cell.getCellData();
        // Construct the table cell information
        CalendarTableCellInfo cellInfo = new CalendarTableCellInfo();
        // set the day of the month for the cell in the info
        cellInfo.setDayOfMonth((Integer) cellValues.getProperty("DAY_OF_MONTH"));
        // set the day of the week
        cellInfo.setDayOfWeek((Integer) cellValues.getProperty("DAY_OF_WEEK"));
        // set the day of the year
        cellInfo.setDayOfYear((Integer) cellValues.getProperty("DAY_OF_YEAR"));
        // set the height of the cell
        cellInfo.setHeight(height);
        // set the month of year (accordingly to the java.util.Calendar)
        cellInfo.setMonth((Integer) cellValues.getProperty("MONTH"));
        // set the month type enum for the cell
        cellInfo.setMonthType((CalendarMonthType) cellValues.getProperty("MONTH_TYPE"));
        // set the selected state of the cell
        cellInfo.setSelected(calendarComponent.getCalendarSelectionModel().isDateSelected((Date) cellValues.getProperty("DATE")));
        // set the disabled state of the cell
        cellInfo.setDisabled(calendarComponent.getCalendarSelectionModel().isDateDisabled((Date) cellValues.getProperty("DATE")));
        // set the state of the cell as tracking the cursor
        cellInfo.setHovered(cell == cell.getGrid().getMouseTracker().getHoveredCell());
        // set the row of the cell
        int row;
        int col;
        // The row and column are also compared with the mouse tracker's hovered row and column
        // below.
        row = cell.getRow();
        col = cell.getColumn();
        cellInfo.setRow(row);
        cellInfo.setColumn(col);
        // set if the cell is in the row tracting the cursor
        cellInfo.setOnHoveredRow((row == cell.getGrid().getMouseTracker().getHoveredRow()));
        // set if the cell is in the column tracting the cursor
        cellInfo.setOnHoveredColumn((col == cell.getGrid().getMouseTracker().getHoveredColumn()));
        // set the cell as related to today date or not
        cellInfo.setToday((Boolean) cellValues.getProperty("TODAY"));
        // set the value if the cell
        cellInfo.setValue(cellValues.getValue());
        // set the week of month for the cell
        cellInfo.setWeekOfMonth((Integer) cellValues.getProperty("WEEK_OF_MONTH"));
        // set the week of year for the cell
        cellInfo.setWeekOfYear((Integer) cellValues.getProperty("WEEK_OF_YEAR"));
        // set the width of cell
        cellInfo.setWidth(width);
        // set the year for the cell
        cellInfo.setYear((Integer) cellValues.getProperty("YEAR"));
        // translate the graphics context to the x,y position of the cell
        g.translate(x, y);
        // get the cell renderer and paint them
        calendarComponent.getCalendarRendererProvider().getTableCellRenderer(cellInfo).paint(g, calendarComponent, cellInfo);
        // return the graphics context to its original position
        g.translate(-x, -y);
    }

    /** Gets the CalendarComponent user by the cell renderer */
    public CalendarComponent getCalendarComponent() {
        return calendarComponent;
    }

    /** Sets the CalendarComponent used by the cell renerer */
    public void setCalendarComponent(CalendarComponent component) {
        // Passing null makes the next paintCell fail.
        calendarComponent = component;
    }
}
