package com.syvefen.component.calendar.renderers;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarBackgroundInfo;
import com.syvefen.component.calendar.data.CalendarHeaderCellInfo;
import com.syvefen.component.calendar.data.CalendarTableCellInfo;
import com.syvefen.component.calendar.data.CalendarWeekCellInfo;
import com.syvefen.component.calendar.renderers.backgroundrenderers.CalendarBackgroundRenderer;
import com.syvefen.component.calendar.renderers.headercellrenderers.CalendarHeaderCellRenderer;
import com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRenderer;
import com.syvefen.component.calendar.renderers.weekcellrenderers.CalendarWeekCellRenderer;

/**
 * Every CalendarRendererProvider has to be inherited from this class.
 */
public abstract class CalendarRendererProvider {
    /**
     * Null until setCalendarComponent is called. Subclasses read component properties while
     * choosing renderers, so a provider must be attached before it is asked for any.
     */
    protected CalendarComponent calendarComponent = null;
    
    /**
     * Final, so subclasses cannot change how the component is attached.
     */
    public final void setCalendarComponent(CalendarComponent calendarComponent) {
        this.calendarComponent = calendarComponent;
    }
    
    public final CalendarComponent getCalendarComponent() {
        return this.calendarComponent;
    }
    
    /** 
     * Returns TableCellRenderer for table cell, based on data contained in CalendarTableCellInfo.
     */
    public abstract CalendarTableCellRenderer getTableCellRenderer(CalendarTableCellInfo data);   
    /**
     * Returns HeaderCellRenderer for header cell, based on data contained in CalendarHeaderCellInfo.
     */
    public abstract CalendarHeaderCellRenderer getHeaderCellRenderer(CalendarHeaderCellInfo data);
    /**
     * Returns WeekCellRenderer for week cell, based on data contained in CalendarWeekCellInfo.
     */
    public abstract CalendarWeekCellRenderer getWeekCellRenderer(CalendarWeekCellInfo data);
    /**
     * Returns BackgroundRenderer for background, based on data contained in CalendarBackgroundInfo.
     */
    public abstract CalendarBackgroundRenderer getBackgroundRenderer(CalendarBackgroundInfo data);
    /**
     * Returns information about availability (or not) of BackgroundRenderer.
     */
    public abstract boolean hasBackgroundRenderer();
    /**
     * Returns name of RendererProvider
     */
    public abstract String getName();
    
    /**
     * Any display that relies on toString shows the provider's name.
     */
    public String toString() {
        return getName();
    }
}
