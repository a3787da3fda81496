/*
 * Chooses, for each cell the component paints, which of a fixed set of renderers draws it, so that
 * the column under the mouse stands out. The table cell choice depends on the cell's month type,
 * the hovered and selected flags in its info object, and two boolean component properties. Header
 * cells follow only the hovered-column flag, and week cells always use one renderer. Every
 * renderer is created once with the provider and shared by all cells. The inherited
 * calendarComponent must be set before table cell or background lookups, because those read its
 * properties and skin.
 */
package com.syvefen.component.calendar.renderers;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarBackgroundInfo;
import com.syvefen.component.calendar.data.CalendarHeaderCellInfo;
import com.syvefen.component.calendar.data.CalendarMonthType;
import com.syvefen.component.calendar.data.CalendarTableCellInfo;
import com.syvefen.component.calendar.data.CalendarWeekCellInfo;
import com.syvefen.component.calendar.renderers.backgroundrenderers.CalendarBackgroundRenderer;
import com.syvefen.component.calendar.renderers.backgroundrenderers.CalendarBackgroundRendererDefault;
import com.syvefen.component.calendar.renderers.headercellrenderers.CalendarHeaderCellRenderer;
import com.syvefen.component.calendar.renderers.headercellrenderers.CalendarHeaderCellRendererDefault;
import com.syvefen.component.calendar.renderers.headercellrenderers.CalendarHeaderCellRendererHoveredHighlighted;
import com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRenderer;
import com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererDefault;
import com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererExtraMonth;
import com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererHoveredHighlighted;
import com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererHoveredRect;
import com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererSelectedRect;
import com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererToday;
import com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererWeekend;
import com.syvefen.component.calendar.renderers.weekcellrenderers.CalendarWeekCellRenderer;
import com.syvefen.component.calendar.renderers.weekcellrenderers.CalendarWeekCellRendererDefault;
import com.syvefen.component.calendar.renderers.weekcellrenderers.CalendarWeekCellRendererHoveredRect;
import com.syvefen.component.calendar.skins.CalendarSkin;

import java.util.GregorianCalendar;

/**
 * Renderer Provider, which highlights the column that contains the hovered cell.
 */
public class CalendarRendererProviderHoveredColumn extends CalendarRendererProvider {
    //used to find out today's date
    private GregorianCalendar calendar = new GregorianCalendar();
    
    //renderers
    private CalendarTableCellRenderer hoveredRectTableCellRenderer = new CalendarTableCellRendererHoveredRect();
    private CalendarTableCellRenderer hoveredHighlightedTableCellRenderer = new CalendarTableCellRendererHoveredHighlighted();
    private CalendarTableCellRenderer extraMonthTableCellRenderer = new CalendarTableCellRendererExtraMonth();
    private CalendarTableCellRenderer todayTableCellRenderer = new CalendarTableCellRendererToday();
    private CalendarTableCellRenderer selectedRectTableCellRenderer = new CalendarTableCellRendererSelectedRect();
    private CalendarTableCellRenderer weekendTableCellRenderer = new CalendarTableCellRendererWeekend();
    private CalendarTableCellRenderer defaultTableCellRenderer = new CalendarTableCellRendererDefault();
   
    private CalendarHeaderCellRenderer defaultHeaderCellRenderer = new CalendarHeaderCellRendererDefault();
    private CalendarHeaderCellRenderer hoveredHighlightedHeaderCellRenderer = new CalendarHeaderCellRendererHoveredHighlighted();
    
    private CalendarWeekCellRenderer defaultWeekCellRenderer = new CalendarWeekCellRendererDefault();
    private CalendarWeekCellRenderer hoveredRectWeekCellRenderer = new CalendarWeekCellRendererHoveredRect();
    
    private CalendarBackgroundRenderer defaultBackgroundRenderer = new CalendarBackgroundRendererDefault();
    
    /**
     * Checks run in priority order and the first match wins; every branch assigns, so the result
     * is never null. For example, a current-month cell that is today and also selected gets the
     * today renderer, because the today test comes first.
     */
    public CalendarTableCellRenderer getTableCellRenderer(CalendarTableCellInfo data) {        
        CalendarTableCellRenderer result = null;
        if(data.getMonthType()!=CalendarMonthType.CURRENT_MONTH) {
            // With extra days hidden, these cells still get the plain extra-month renderer below
            // and never a hover or selection look.
            if(calendarComponent.getBooleanCalendarProperty(CalendarComponent.SHOW_EXTRA_MONTH_DAYS)) {
                // Hover needs both the SHOW_HOVER property and the cell lying in the hovered
                // column. The hovered cell itself is highlighted, and the rest of its column gets
                // the rectangle renderer.
                if(calendarComponent.getBooleanCalendarProperty(CalendarComponent.SHOW_HOVER) && data.isOnHoveredColumn()) {
                    if(data.isHovered()) 
                        result = hoveredHighlightedTableCellRenderer;
                    else
                        result = hoveredRectTableCellRenderer;
                } else {
                    // Outside the hovered column, selection is the only state shown for a cell
                    // that is not in the current month; today and weekend are not checked here.
                    if(data.isSelected()) 
                        result = selectedRectTableCellRenderer;
                    else 
                        result = extraMonthTableCellRenderer;
                }
            } else {
                result = extraMonthTableCellRenderer;                
            }
        } else {
            // This is the same hover rule as for other-month cells, and it is checked before
            // today, so hovering a column hides today's marking in it.
            if(calendarComponent.getBooleanCalendarProperty(CalendarComponent.SHOW_HOVER) && data.isOnHoveredColumn()) {
                if(data.isHovered()) 
                        result = hoveredHighlightedTableCellRenderer;
                else
                    result = hoveredRectTableCellRenderer;
            } else {
                // The calendar is reset to the current clock on every call, so the today test
                // stays correct when the date rolls over while the component is open.
                calendar.setTimeInMillis(System.currentTimeMillis());                
                // Year, month and day-of-month must all match the cell, and the month is compared
                // against Calendar.MONTH values. After today, selection beats weekend, and weekend
                // beats the default.
                if(calendar.get(GregorianCalendar.YEAR) == data.getYear() && calendar.get(GregorianCalendar.MONTH) == data.getMonth() && calendar.get(GregorianCalendar.DAY_OF_MONTH) == data.getDayOfMonth())
                    result = todayTableCellRenderer;
                else if(data.isSelected()) 
                    result = selectedRectTableCellRenderer;
                else if(data.isFromWeekend()) 
                    result = weekendTableCellRenderer;
                else
                    result = defaultTableCellRenderer;                   
            }
        }       
        return result;
    }
    
    /**
     * Ignores the cell info; every week cell shares the default renderer.
     */
    public CalendarWeekCellRenderer getWeekCellRenderer(CalendarWeekCellInfo data) {
        return defaultWeekCellRenderer;
    }
    
    public CalendarHeaderCellRenderer getHeaderCellRenderer(CalendarHeaderCellInfo data) {
        // Only the hovered-column flag is consulted, not SHOW_HOVER, so header highlighting
        // follows the column regardless of that property.
        if(data.isOnHoveredColumn())
            return hoveredHighlightedHeaderCellRenderer;
        else
            return defaultHeaderCellRenderer;
    }
    
    public CalendarBackgroundRenderer getBackgroundRenderer(CalendarBackgroundInfo data) {
        // Returns null when the skin has no background image, so hasBackgroundRenderer tells
        // beforehand whether a renderer will come back.
        if(calendarComponent.getCalendarSkin().getImageSkinProperty(CalendarSkin.BACKGROUND_IMAGE) != null) 
            return defaultBackgroundRenderer;
        return null;
    }
    
    public boolean hasBackgroundRenderer() {
        // Uses the same image test as getBackgroundRenderer, so the two answers always agree.
        if(calendarComponent.getCalendarSkin().getImageSkinProperty(CalendarSkin.BACKGROUND_IMAGE) != null) 
            return true;
        return false;
    }
        
    /**
     * The base class toString returns this too, so this text is the provider's string form.
     */
    public String getName() {
        return "Hovered Column";
    }
}
