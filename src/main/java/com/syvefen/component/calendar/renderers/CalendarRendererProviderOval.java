/*
 * Chooses the renderer for each calendar part, marking hovered and selected days with the oval
 * renderers and leaving week cells and headers in their default look. getTableCellRenderer walks a
 * fixed priority chain for each day cell and reads SHOW_HOVER and SHOW_EXTRA_MONTH_DAYS from the
 * inherited calendarComponent each time. Background selection depends only on whether the skin has
 * a background image. The calendar field is scratch state that is rewritten on each current-month
 * lookup.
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
import com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRenderer;
import com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererDefault;
import com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererExtraMonth;
import com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererHoveredOval;
import com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererSelectedOval;
import com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererToday;
import com.syvefen.component.calendar.renderers.tablecellrenderers.CalendarTableCellRendererWeekend;
import com.syvefen.component.calendar.renderers.weekcellrenderers.CalendarWeekCellRenderer;
import com.syvefen.component.calendar.renderers.weekcellrenderers.CalendarWeekCellRendererDefault;
import com.syvefen.component.calendar.skins.CalendarSkin;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalendarRendererProviderOval extends CalendarRendererProvider {

    /**
     * Scratch calendar that is reset to the current time when a current-month day is resolved. Its
     * default time zone and locale decide which date is today.
     */
    private GregorianCalendar calendar = new GregorianCalendar();

    /**
     * Renderers are built once, and every matching cell receives the same shared instance.
     */
    private CalendarTableCellRenderer hoveredOvalRenderer = new CalendarTableCellRendererHoveredOval();
    private CalendarTableCellRenderer extraMonthRenderer = new CalendarTableCellRendererExtraMonth();
    private CalendarTableCellRenderer todayRenderer = new CalendarTableCellRendererToday();
    private CalendarTableCellRenderer selectedOvalRenderer = new CalendarTableCellRendererSelectedOval();
    private CalendarTableCellRenderer weekendRenderer = new CalendarTableCellRendererWeekend();
    private CalendarTableCellRenderer defaultTableRenderer = new CalendarTableCellRendererDefault();

    private CalendarHeaderCellRenderer defaultHeaderRenderer = new CalendarHeaderCellRendererDefault();

    private CalendarWeekCellRenderer defaultWeekRenderer = new CalendarWeekCellRendererDefault();
    
    private CalendarBackgroundRenderer defaultBackgroundRenderer = new CalendarBackgroundRendererDefault();

    @Override
    public CalendarTableCellRenderer getTableCellRenderer(CalendarTableCellInfo tableItemInfo) {

         // For extra-month days, hover needs both SHOW_EXTRA_MONTH_DAYS and SHOW_HOVER, selection
         // is checked next, and every other case falls back to extraMonthRenderer.
         if (tableItemInfo.getMonthType() != CalendarMonthType.CURRENT_MONTH) {

            if (calendarComponent.getBooleanCalendarProperty(CalendarComponent.SHOW_EXTRA_MONTH_DAYS)) {

                if(calendarComponent.getBooleanCalendarProperty(CalendarComponent.SHOW_HOVER)){
                    // Only the hovered cell itself is marked; its row and column keep their normal
                    // renderers.
                    if (tableItemInfo.isHovered()) {
                        return hoveredOvalRenderer;
                    }
                }
            }

            // A selected extra-month day gets the oval only when SHOW_EXTRA_MONTH_DAYS is on;
            // hidden extra days keep the extra-month renderer.
            if (tableItemInfo.isSelected() && calendarComponent.getBooleanCalendarProperty(CalendarComponent.SHOW_EXTRA_MONTH_DAYS)) {
                return selectedOvalRenderer;
            }

            return extraMonthRenderer;

        } else {
            // Hover is checked before today and selection, so a hovered day shows the hover oval
            // even when it is today or selected.
            if (calendarComponent.getBooleanCalendarProperty(CalendarComponent.SHOW_HOVER)){
                if (tableItemInfo.isHovered()) {
                    return hoveredOvalRenderer;
                }
            }
            calendar.setTimeInMillis(System.currentTimeMillis());

            // Calendar.MONTH is zero-based, so getMonth must use the same numbering; a cell in
            // March must report 2 to match a current date in March. Today outranks selection, and
            // selection outranks weekend.
            if (calendar.get(Calendar.YEAR) == tableItemInfo.getYear() && calendar.get(Calendar.MONTH) == tableItemInfo.getMonth() && calendar.get(Calendar.DAY_OF_MONTH) == tableItemInfo.getDayOfMonth()) {
                return todayRenderer;
            }else if (tableItemInfo.isSelected()){
                return selectedOvalRenderer;
            }else if (tableItemInfo.isFromWeekend()){
                return weekendRenderer;
            }

            return defaultTableRenderer;
        }
    }

    /**
     * Week cells and headers ignore hover and selection and always get the shared default
     * renderers.
     */
    @Override
    public CalendarWeekCellRenderer getWeekCellRenderer(CalendarWeekCellInfo weekItemInfo) {
        return defaultWeekRenderer;
    }

    @Override
    public CalendarHeaderCellRenderer getHeaderCellRenderer(CalendarHeaderCellInfo headerItemInfo) {
        return defaultHeaderRenderer;
    }

    @Override
    public CalendarBackgroundRenderer getBackgroundRenderer(CalendarBackgroundInfo backgroundInfo) {
        // Returns null when the skin has no background image. hasBackgroundRenderer tests the same
        // skin property, so the two agree while the skin stays unchanged.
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
        return "Oval";
    }
}
