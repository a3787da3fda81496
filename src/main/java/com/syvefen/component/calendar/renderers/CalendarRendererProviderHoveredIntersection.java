/*
 * Chooses which renderer draws each part of the calendar grid, and highlights the whole row and
 * column that cross at the hovered day. getTableCellRenderer resolves each day cell through a
 * fixed priority chain that reads SHOW_HOVER and SHOW_EXTRA_MONTH_DAYS from the inherited
 * calendarComponent on every call. getWeekCellRenderer marks the week cell of the hovered row, and
 * getHeaderCellRenderer marks the header of the hovered column, so the cross reaches into the
 * margins. Both background methods depend only on whether the skin has a background image. The
 * calendar field is scratch state that is rewritten on each current-month lookup.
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

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarRendererProviderHoveredIntersection extends CalendarRendererProvider {

    /**
     * Scratch calendar that is reset to the current time whenever a current-month day is resolved.
     * Its default time zone and locale decide which date counts as today.
     */
    private GregorianCalendar calendar = new GregorianCalendar();

    /**
     * Each renderer is created once, and the same instance is returned for every cell that
     * matches, so one object serves many cells.
     */
    private CalendarTableCellRenderer hoveredRectRenderer = new CalendarTableCellRendererHoveredRect();
    private CalendarTableCellRenderer hoveredHighlightedRenderer = new CalendarTableCellRendererHoveredHighlighted();
    private CalendarTableCellRenderer extraMonthRenderer = new CalendarTableCellRendererExtraMonth();
    private CalendarTableCellRenderer todayRenderer = new CalendarTableCellRendererToday();
    private CalendarTableCellRenderer selectedRectRenderer = new CalendarTableCellRendererSelectedRect();
    private CalendarTableCellRenderer weekendRenderer = new CalendarTableCellRendererWeekend();
    private CalendarTableCellRenderer defaultTableRenderer = new CalendarTableCellRendererDefault();

    private CalendarHeaderCellRenderer defaultHeaderRenderer = new CalendarHeaderCellRendererDefault();
    private CalendarHeaderCellRenderer hoveredHeaderRenderer = new CalendarHeaderCellRendererHoveredHighlighted();

    private CalendarWeekCellRenderer defaultWeekRenderer = new CalendarWeekCellRendererDefault();
    private CalendarWeekCellRenderer hoveredWeekRenderer = new CalendarWeekCellRendererHoveredRect();
    
    private CalendarBackgroundRenderer defaultBackgroundRenderer = new CalendarBackgroundRendererDefault();

    /**
     * For an extra-month day, hover beats selection and selection beats the plain extra-month
     * look. When SHOW_EXTRA_MONTH_DAYS is off, both hover and selection are skipped and the day
     * always gets extraMonthRenderer.
     */
    @Override
    public CalendarTableCellRenderer getTableCellRenderer(CalendarTableCellInfo tableItemInfo) {

         if (tableItemInfo.getMonthType() != CalendarMonthType.CURRENT_MONTH) {

            if (calendarComponent.getBooleanCalendarProperty(CalendarComponent.SHOW_EXTRA_MONTH_DAYS)) {
                if(calendarComponent.getBooleanCalendarProperty(CalendarComponent.SHOW_HOVER)) {
                    // Every cell that shares the hovered cell's row or column belongs to the
                    // cross, and only the hovered cell itself gets the highlighted variant. For
                    // example, hovering row 2 column 3 gives row 2 column 5 hoveredRectRenderer
                    // and gives row 2 column 3 hoveredHighlightedRenderer.
                    if(tableItemInfo.isOnHoveredRow() || tableItemInfo.isOnHoveredColumn()) {
                        if(tableItemInfo.isHovered()) {
                            return hoveredHighlightedRenderer;
                        }
                        else{
                            return hoveredRectRenderer;
                        }
                    }
                }
                if (tableItemInfo.isSelected()) {
                    return selectedRectRenderer;
                }
            }

            return extraMonthRenderer;

        } else {

            // Hover is checked first for current-month days, so while the pointer's cross covers
            // today or a selected day, those looks are replaced by the hover renderers.
            if(calendarComponent.getBooleanCalendarProperty(CalendarComponent.SHOW_HOVER)) {
                if(tableItemInfo.isOnHoveredRow() || tableItemInfo.isOnHoveredColumn()) {
                    if(tableItemInfo.isHovered()) {
                        return hoveredHighlightedRenderer;
                    }
                    else{
                        return hoveredRectRenderer;
                    }
                }
            }
            calendar.setTimeInMillis(System.currentTimeMillis());

            // Calendar.MONTH counts from 0, so getMonth must use the same zero-based numbering for
            // today to match. Today outranks selection, and selection outranks weekend.
            if (calendar.get(Calendar.YEAR) == tableItemInfo.getYear() && calendar.get(Calendar.MONTH) == tableItemInfo.getMonth() && calendar.get(Calendar.DAY_OF_MONTH) == tableItemInfo.getDayOfMonth()) {
                return todayRenderer;
            }else if (tableItemInfo.isSelected()){
                return selectedRectRenderer;
            }else if (tableItemInfo.isFromWeekend()){
                return weekendRenderer;
            }

            return defaultTableRenderer;
        }
    }

    /**
     * Unlike the day cells, this and the header check do not depend on SHOW_HOVER, so the margins
     * highlight even when day hover is turned off.
     */
    @Override
    public CalendarWeekCellRenderer getWeekCellRenderer(CalendarWeekCellInfo weekItemInfo) {
        if(weekItemInfo.isOnHoveredRow()) {
            return hoveredWeekRenderer;
        }
        return defaultWeekRenderer;
    }

    @Override
    public CalendarHeaderCellRenderer getHeaderCellRenderer(CalendarHeaderCellInfo headerItemInfo) {
        if(headerItemInfo.isOnHoveredColumn()) {
            return hoveredHeaderRenderer;
        }
        return defaultHeaderRenderer;
    }

    @Override
    public CalendarBackgroundRenderer getBackgroundRenderer(CalendarBackgroundInfo backgroundInfo) {
        // Returns null when the skin has no background image. hasBackgroundRenderer reads the same
        // skin property, so the two answer alike as long as the skin is unchanged between calls.
        if(calendarComponent.getCalendarSkin().getImageSkinProperty(CalendarSkin.BACKGROUND_IMAGE) != null) {
            return defaultBackgroundRenderer;
        }
        return null;
    }

    @Override
    public boolean hasBackgroundRenderer(){

        if(calendarComponent.getCalendarSkin().getImageSkinProperty(CalendarSkin.BACKGROUND_IMAGE) != null) {
            return true;
        }

        return false;
    }

    @Override
    public String getName() {
        // Fixed name reported for this provider.
        return "Hovered Intersection";
    }
}
