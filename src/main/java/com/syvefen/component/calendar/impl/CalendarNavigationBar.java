package com.syvefen.component.calendar.impl;

import com.syvefen.component.calendar.DateListener;
import com.syvefen.component.calendar.demo.CalendarGridPanel;
import com.syvefen.util.swing.NumberChangeListener;
import com.syvefen.util.swing.NumberSpinner;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A year spinner that passes the chosen year to the model
 * and follows the year of changed dates.
 */
public class CalendarNavigationBar extends NumberSpinner implements DateListener {
    
        private CalendarGridPanel model;
    /**
     * Creates a new instance of CalendarNavigationBar bound to the given model.
     */
    public CalendarNavigationBar(CalendarGridPanel model) {
        super();
        this.model=model;
        setValues(model.getYear(),0,100000,1);
        addValueListener(new NumberChangeListener() {

            public void valueChanged(int year) {
                setYear(year);
            }
        });
    }
    /**
     * Any failure from the model is swallowed, so a spinner change never throws out of the value
     * listener.
     */
    private void setYear(int  year) {
        try {
          model.setFirstDayOfWeek(year);
         } catch (Exception e) {
            // ignored
        }
    }
    public void dateChanged(Date date) {
        // Uses the default time zone and locale to find the year of the date.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Follows only the year; the month and day of the date are not passed on.
        setValue(calendar.get(Calendar.YEAR));

    }
}
