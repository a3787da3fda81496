/*
 * Holds calendar skin properties in a map keyed by CalendarProperty, behind the editable skin
 * interface. The constructor applies a default style to the new store, and fromSkin copies another
 * skin's supported properties into a new store. Each accepted setSkinProperty call validates the
 * value against the property, stores it, and then reports the change to a SkinChangeHandler. The
 * typed getters cast whatever the map holds.
 */
package com.syvefen.component.calendar.demo;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarProperty;
import com.syvefen.component.calendar.data.CalendarPropertyException;
import com.syvefen.component.calendar.internal.ui.EditableCalendarSkin;
import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.calendar.skins.styles.CalendarSkinStyle;
import com.syvefen.component.calendar.skins.styles.CalendarSkinStyleDefault;
import com.syvefen.component.calendar.support.SkinChangeHandler;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.util.HashMap;

public class SkinPropertyStore implements EditableCalendarSkin {

    public SkinPropertyStore(CalendarComponent calendarComponent)
            throws CalendarPropertyException {
        // Field initializers run before this body, so the map already exists while the default
        // style is applied, and listener is still null, so any properties set during that initial
        // styling send no change notifications.
        this.calendarComponent = calendarComponent;
        CalendarSkinStyleDefault calendarSkinStyleDefault = new CalendarSkinStyleDefault();
        calendarSkinStyleDefault.applyStyle(this);
        // Assigned last, so only changes made after construction reach the handler.
        listener = new SkinChangeHandler();
    }

    /**
     * Copies every supported property of the given skin into a new store.
     *
     * @param skin
     * @return the copy, or null if it could not be built
     */
    public static SkinPropertyStore fromSkin(CalendarSkin skin) {
        // Any exception, including a CalendarPropertyException for a value a property rejects, is
        // swallowed and null is returned, so callers must check the result.
        try {
            SkinPropertyStore store = new SkinPropertyStore(skin.getCalendarComponent());
            store.setCalendarComponent(skin.getCalendarComponent());
            CalendarProperty[] properties = skin.getSupportedCalendarSkinProperties();
            for (int i = 0; i < properties.length; i++) {
                // Each copy goes through setSkinProperty, so values are validated again and each
                // one notifies the new store's handler.
                store.setSkinProperty(properties[i], skin.getSkinProperty(properties[i]));
            }
            return store;
        } catch (Exception e) {
        }
        return null;
    }
    /**
     * A separate default style object from the one the constructor applies; getSkinStyle returns
     * this one.
     */
    private CalendarSkinStyle skinStyle = new CalendarSkinStyleDefault();
    private SkinChangeHandler listener = null;
    private HashMap properties = new HashMap();
    private String name = "Default";
    private CalendarComponent calendarComponent;

    public Object getSkinProperty(CalendarProperty property) {
        // Returns null for a property that was never set.
        return properties.get(property);
    }

    public void setSkinProperty(CalendarProperty property, Object value) throws CalendarPropertyException {
        // The value is stored only if the property accepts it; otherwise the exception names the
        // value's class and the property's expected type, and the handler is not called.
        if (property.validateCalendarPropertyValue(value)) {
            properties.put(property, value);
        } else {
            throw new CalendarPropertyException(
                    "Trying to set a value of type \""
                    + value.getClass() + "\" for the calendar property \""
                    + property.toString() + "\" which only accepts objects of type \""
                    + property.getType() + "\"");
        }
        if (listener != null) {
            // Notified only after the new value is in the map, so the handler can read it back.
            listener.skinPropertyChanged(this, property, value);
        }
    }

    public CalendarComponent getCalendarComponent() {
        return calendarComponent;
    }

    public void setCalendarComponent(CalendarComponent calendarComponent) {
        this.calendarComponent = calendarComponent;
    }

    public CalendarSkinStyle getSkinStyle() {
        return skinStyle;
    }

    public void applyCalendarSkinStyle(CalendarSkinStyle style) throws CalendarPropertyException {
        // Only reports the style to the handler; this method writes no properties itself.
        if (listener != null) {
            listener.skinStyleApplied(this, style);
        }
    }

    static Class ownerClass = null;

    public Class getOwnerClass() {
        // Resolved by name on first call and cached in a static field shared by all stores; if the
        // class cannot be found, NoClassDefFoundError is thrown and the next call tries again.
        return ownerClass == null ? (ownerClass = classForName("com.syvefen.component.calendar.try.try.finally")) : ownerClass;
    }

    public CalendarProperty[] getSupportedCalendarSkinProperties() {
        // A new array on each call, so callers can change it freely: fifteen colors, then five
        // fonts, then two images, matching the three typed getters below.
        return new CalendarProperty[]{
                    CalendarSkin.CELL_TEXT_COLOR,
                    CalendarSkin.CELL_FILL_COLOR,
                    CalendarSkin.SELECTED_CELL_TEXT_COLOR,
                    CalendarSkin.SELECTED_CELL_FILL_COLOR,
                    CalendarSkin.EXTRA_MONTH_CELL_TEXT_COLOR,
                    CalendarSkin.WEEKEND_CELL_TEXT_COLOR,
                    CalendarSkin.TODAY_COLOR,
                    CalendarSkin.DISABLED_COLOR,
                    CalendarSkin.GRID_COLOR,
                    CalendarSkin.WEEK_CELL_TEXT_COLOR,
                    CalendarSkin.WEEK_CELL_FILL_COLOR,
                    CalendarSkin.HEADER_CELL_TEXT_COLOR,
                    CalendarSkin.HEADER_CELL_FILL_COLOR,
                    CalendarSkin.HOVERED_CELL_TEXT_COLOR,
                    CalendarSkin.HOVERED_CELL_FILL_COLOR,
                    CalendarSkin.CELL_FONT,
                    CalendarSkin.WEEKEND_CELL_FONT,
                    CalendarSkin.EXTRA_MONTH_CELL_FONT,
                    CalendarSkin.WEEK_CELL_FONT,
                    CalendarSkin.HEADER_CELL_FONT,
                    CalendarSkin.BACKGROUND_IMAGE,
                    CalendarSkin.CELL_BACKGROUND_IMAGE
                };
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Color getColorSkinProperty(CalendarProperty property) {
        // Returns null if the property is unset; a ClassCastException results if the stored value
        // is not a Color.
        return (Color) getSkinProperty(property);
    }

    public Font getFontSkinProperty(CalendarProperty property) {
        // Same pattern as the color getter, for Font values.
        return (Font) getSkinProperty(property);
    }

    public Image getImageSkinProperty(CalendarProperty property) {
        return (Image) getSkinProperty(property);
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so getOwnerClass can call it without a
     * try block.
     */
    static Class classForName(String name) {
        Class result = null;

        try {
            result = Class.forName(name);
        } catch (ClassNotFoundException exception) {
            throw new NoClassDefFoundError(exception.getMessage());
        }
        return result;
    }
}
