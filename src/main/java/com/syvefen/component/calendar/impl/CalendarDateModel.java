package com.syvefen.component.calendar.impl;

import com.syvefen.component.calendar.DateListener;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * A model that holds only a date.
 */
public class CalendarDateModel {

    private Vector listeners = new Vector();
    private Set notifying = new HashSet();
    private Date date = null;

    /** Creates a new instance of CalanderDateModel with the given date */
    public CalendarDateModel(Date date) {
        super();
        this.date = date;
    }

    /** Notifies the date listeners about a date change */
    public void fireDateChanged(Object origin, Date previousDate) {

        // prevents unnecessary fires
        if (this.date == null ? previousDate != null : !this.date.equals(previousDate)) {

            // Update the date
            this.date = previousDate;

            // lock
            boolean clean = notifying.isEmpty();
            // The origin is marked as notifying so it is not called back with its own change.
            notifying.add(origin);

            for (int i = 0; i < listeners.size(); i++) {
                DateListener listener = (DateListener) listeners.get(i);

                // we don't notify this because it's notifing us
                if (!notifying.contains(listener)) {
                    // Each listener is marked before its call. A fire it triggers in turn then
                    // skips it and every listener already reached, which stops notification loops.
                    notifying.add(listener);

                    try {
                        // A failing listener is ignored so the remaining listeners are still
                        // notified.
                        listener.dateChanged(previousDate);
                    } catch (Exception e) {
                    }
                }
            }
            //unlock
            notifying.remove(origin);
            // Only the outermost call clears the set; nested calls leave it for the caller that
            // started them.
            if (clean) {
                //the outermost notification clears the set
                notifying.clear();
            }
        }
    }

    /** Adds a date listener to the model */
    public void addDateListener(DateListener listener) {
        // Duplicates are ignored, so a listener is notified at most once per change.
        if (listeners.indexOf(listener) == -1) {
            listeners.add(listener);
        }
    }

    /** Removes a listener from the model */
    public boolean removeDateListener(DateListener listener) {
        return listeners.remove(listener);
    }

    public DateListener[] getDateListeners() {
        return (DateListener[]) listeners.toArray(new DateListener[listeners.size()]);
    }

    /** Gets the model date */
    public Date getDate() {
        return date;
    }

    /** Sets the model date; origin is the object making the change and is not told of it. */
    public void setDate(Object origin, Date date) {
        fireDateChanged(origin, date);
    }

    /** Dispatches a date changed event. */
    public void dispatchDateChanged(final Object origin, final Date date) {
        fireDateChanged(origin, date);
    }
}
