package com.syvefen.component.calendar.impl;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarHeaderCellInfo;
import com.syvefen.component.grid.cell.GridCell;
import com.syvefen.component.grid.cell.HeaderGridCell;
import com.syvefen.component.grid.render.GridHeaderRenderer;

import java.awt.Graphics;

/**
 * This is the default CalendarHeaderCellRenderer.
 * This renderer has the responsability to get each cell and render it
 * accordingly to the grid properites like value and
 * what column the cell is at.
 */
public class CalendarHeaderCellRenderer extends GridHeaderRenderer {
    
    private CalendarComponent calendarComponent = null;
    
    /** Creates a new instance of CalendarHeaderCellRenderer */
    public CalendarHeaderCellRenderer(CalendarComponent component) {
        super();
        calendarComponent = component;
    }
    
    protected void paintCell(Graphics g, GridCell gridCell, int x, int y, int width, int height) {
        
        // This method get the CalendarHeaderCellInfo object according to the properties
        // specified in the gridcell and in the grid.
        // then gets a renderer for this specific cell and uses it to render it
        
        HeaderGridCell cell = (HeaderGridCell)gridCell;
        // A new info object is built on every paint, so no state leaks from the previous header
        // cell.
        CalendarHeaderCellInfo cellInfo = new CalendarHeaderCellInfo();
        cellInfo.setHeight(height);
        cellInfo.setHovered(cell == cell.getGrid().getMouseTracker().getHoveredCell());
        int col;
        col = cell.getColumnIndex();
        cellInfo.setColumn(col);
        // A hovered header cell also counts as being on the hovered column, even when the tracker
        // reports another column.
        cellInfo.setOnHoveredColumn(col == cell.getGrid().getMouseTracker().getHoveredColumn() || cellInfo.isHovered());
        cellInfo.setValue(cell.getHeaderValue());
        cellInfo.setWidth(width);
        
        // The renderer paints with the cell's corner as origin. The translation is undone
        // afterwards, so the next cell starts from the grid's origin.
        g.translate(x, y);
        
        calendarComponent.getCalendarRendererProvider().getHeaderCellRenderer(cellInfo).paint(g, calendarComponent, cellInfo);
        
        g.translate(-x, -y);
    }
    
    /** Gets the CalendarComponent user by the cell renderer */
    public CalendarComponent getCalendarComponent() {
        return calendarComponent;
    }
    
    /** Sets the CalendarComponent used by the cell renerer */
    public void setCalendarComponent(CalendarComponent calComp) {
        calendarComponent = calComp;
    }
    
}
