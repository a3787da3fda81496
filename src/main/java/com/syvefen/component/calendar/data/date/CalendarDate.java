/*
 * Holds a plain year, month and day-of-month triple, taken from a Date, a Calendar or given
 * directly, with value equality, ordering and day arithmetic. Month uses the zero-based numbering
 * of Calendar.MONTH, because toDate writes it straight back into that field. The per-instance
 * GregorianCalendar is used only to read fields in and to build a Date out, while plusDays works
 * on a calendar of its own.
 */
package com.syvefen.component.calendar.data.date;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class CalendarDate {
    private int year;
    private int month;
    private int day;

    /**
     * Zero means not yet computed; a string hash that is itself zero is simply recomputed on each
     * call.
     */
    private int hashCache = 0;

    /**
     * toDate writes year, month and day into this calendar and keeps its time of day, which is the
     * source time for the Date and Calendar constructors and the creation time otherwise.
     */
    GregorianCalendar calendar = new GregorianCalendar();

    public CalendarDate() {
        this(new Date());
    }

    public CalendarDate(Date date) {
        calendar.setTime(date);
        year = calendar.get(GregorianCalendar.YEAR);
        month = calendar.get(GregorianCalendar.MONTH);
        day = calendar.get(GregorianCalendar.DAY_OF_MONTH);
    }

    /**
     * Only the time is copied into the own calendar; the three fields are read from the argument,
     * so its time zone decides them.
     */
    public CalendarDate(Calendar calendar) {
        this.calendar.setTime(calendar.getTime());

        year = calendar.get(GregorianCalendar.YEAR);
        month = calendar.get(GregorianCalendar.MONTH);
        day = calendar.get(GregorianCalendar.DAY_OF_MONTH);
    }

    /**
     * The calendar is left at the time this object was created, and the values are stored as given
     * without a range check.
     */
    public CalendarDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public String toString() {
        // Dot-joined fields: year 10, month 0, day 5 gives "10.0.5". hashCode hashes this string,
        // so equal dates hash equally.
        return new StringBuffer().append(year).append(".").append(month).append(".").append(day).toString();
    }


    public boolean equals(Object o) {
        boolean result = false;
        if(o instanceof CalendarDate) {
            CalendarDate other = (CalendarDate) o;
            if(other.year == year && other.month == month && other.day == day)
                result = true;
        }
        return result;
    }

    public int hashCode() {
        if(this.hashCache == 0)
            this.hashCache = this.toString().hashCode();
        return hashCache;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }
    
    public Date toDate() {
        calendar.set(GregorianCalendar.YEAR,year);
        calendar.set(GregorianCalendar.MONTH,month);
        calendar.set(GregorianCalendar.DAY_OF_MONTH,day);
        return calendar.getTime();
    }

    /**
     *  0 if equal, -1 if smaller, 1 if greater
     */
    public int compareTo(CalendarDate other) {
        int result = 0;
        // Ordered by year, then month, then day: (10,2,5) against (10,3,1) returns -1 at the month
        // step.
        if(year < other.year) {
            result = -1;
        } else if(year > other.year) {
            result = 1;
        } else if(month < other.month) {
            result = -1;
        } else if(month > other.month) {
            result = 1;
        } else if(day < other.day) {
            result = -1;
        } else if (day > other.day) {
            result = 1;
        } else if (day == other.day) {
            result = 0;
        }
        return result;
    }
    
    public CalendarDate plusDays(int days) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.set(GregorianCalendar.YEAR,this.getYear());
        calendar.set(GregorianCalendar.MONTH,this.getMonth());
        calendar.set(GregorianCalendar.DAY_OF_MONTH,this.getDay());
        // add carries across month ends. For example, month 0 day 30 plus 3 gives month 1 day 2,
        // and negative counts go backwards.
        calendar.add(GregorianCalendar.DAY_OF_MONTH,days);
        
        return new CalendarDate(calendar);
    }
}
