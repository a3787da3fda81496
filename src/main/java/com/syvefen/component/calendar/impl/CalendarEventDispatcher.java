package com.syvefen.component.calendar.impl;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.CalendarComponentListener;
import com.syvefen.component.calendar.data.CalendarProperty;
import com.syvefen.component.calendar.events.CalendarEvent;
import com.syvefen.component.calendar.events.CalendarEventCalendarRendererProviderChanged;
import com.syvefen.component.calendar.events.CalendarEventExtraMonthDaysVisibleStatusChanged;
import com.syvefen.component.calendar.events.CalendarEventFirstDayOfWeekChanged;
import com.syvefen.component.calendar.events.CalendarEventGridVisibleStatusChanged;
import com.syvefen.component.calendar.events.CalendarEventHoverEffectStatusChanged;
import com.syvefen.component.calendar.events.CalendarEventLocaleChanged;
import com.syvefen.component.calendar.events.CalendarEventMaxMonthsNamesLengthChanged;
import com.syvefen.component.calendar.events.CalendarEventMaxWeekDaysNamesLengthChanged;
import com.syvefen.component.calendar.events.CalendarEventSelectionModelChanged;
import com.syvefen.component.calendar.events.CalendarEventSkinPropertyChanged;
import com.syvefen.component.calendar.events.CalendarEventSkinStyleChanged;
import com.syvefen.component.calendar.events.CalendarEventWeekVisibleStatusChanged;
import com.syvefen.component.calendar.renderers.CalendarRendererProvider;
import com.syvefen.component.calendar.selection.CalendarSelectionModel;
import com.syvefen.component.calendar.skins.styles.CalendarSkinStyle;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

/**
 * A listener manager for the Calendar component
 */
public class CalendarEventDispatcher {
	// all the listeners
	private Vector listeners = new Vector();
	/**
	 * Some listeners fire other events while processing one, so firing is recursive.
	 * This set is used for stopping the recursive call between the component that fired
	 * and the listeners already notified during the current dispatch
	 */	
	private Set activeComponents = new HashSet();	
	
	/**
	 * Fires a specified event to the listeners listening on this event,
	 * skipping the ones already notified during the current dispatch
	 * @param calendarComponent the CalendarComponent which fired the event
	 * @param event the event to be fired
	 */
	public void fireEvent(CalendarComponent calendarComponent, CalendarEvent event) {
		// clear the activeComponents set at the end if necessary
		boolean needToClear = activeComponents.isEmpty();
		
		// The firing component goes into the set too, so if it is also a registered listener it
		// never receives its own event.
		activeComponents.add(calendarComponent);
		// The size is read once, so listeners added while this dispatch runs are not reached until
		// the next event.
		int count = this.listeners.size();
		
		for (int i = 0; i < count; i++) {
			CalendarComponentListener listener = (CalendarComponentListener) listeners.elementAt(i);
			// A listener is notified at most once per outermost dispatch, even when listeners fire
			// further events from inside processCalendarEvent.
			if (activeComponents.contains(listener)) {
				continue;
			}
			
			// checks if the listener is trying to listen to this specified event(s)
			Class[] eventsListened = listener.getEventsListened();
			// A listener whose getEventsListened returns an empty array never receives anything.
			// The loop stops at the first match.
			boolean trying = false;
			for (int j = 0; j < eventsListened.length && !trying; j++) {
				// This matches when the listed class is the event's own class or a superclass of it.
				// Listing a subclass of the event does not match.
				if (eventsListened[j].isAssignableFrom(event.getClass())) {
					trying = true;
				}
			}
			
			// fire the event to the listener
			if (trying) {
				// The listener is marked before the call, so any nested fireEvent it triggers
				// skips it.
				activeComponents.add(listener);
				// An Exception from one listener does not stop the loop. Errors are not caught and
				// leave this method.
				try {
					listener.processCalendarEvent(event);
				} catch (Exception e) {
					// probably some other listeners will want to receive the
					// the event, so the exception should be dismissed
				}
			}
		}
		
		// Only the firing component is removed here. Listeners notified in this call stay marked
		// until the outermost call clears the set.
		activeComponents.remove(calendarComponent);
		
		// Only the outermost call starts with an empty set, so nested calls keep the marks of the
		// dispatch that contains them.
		if (needToClear) {
			activeComponents.clear();
		}
	}
	
	/**
	 * Fires an event for a max week days names length changed.
	 * @param calendarComponent the CalendarComponent which fired the event
	 * @param length the length of the max week day name
	 */
	public void fireMaxWeekDaysNamesLengthChanged(CalendarComponent calendarComponent, int length) { 
		fireEvent(calendarComponent, new CalendarEventMaxWeekDaysNamesLengthChanged(calendarComponent, length));
	}
	
	/**
	 * Fires an event for a first day of week changed.
	 * @param calendarComponent the CalendarComponent which fired the event
	 * @param firstDayOfWeek the day of week which is the first day of week
	 */ 
	public void fireFirstDayOfWeekChanged(CalendarComponent calendarComponent, int firstDayOfWeek) {
		fireEvent(calendarComponent, new CalendarEventFirstDayOfWeekChanged(calendarComponent, firstDayOfWeek));
	}
	
	/**
	 * Fires an event for a grid visible status changed.
	 * @param calendarComponent the CalendarComponent which fired the event
	 * @param gridVisible the grid visible status (visible or not visible)
	 */
	public void fireGridVisibleStatusChanged(CalendarComponent calendarComponent, boolean gridVisible) {
		fireEvent(calendarComponent, new CalendarEventGridVisibleStatusChanged(calendarComponent, gridVisible));
	}
	
	/**
	 * Fires an event for a maximum months names length changed.
	 * @param calendarComponent the CalendarComponent which fired the event
	 * @param length the length of the maximum months names
	 */
	public void fireMaxMonthsNamesLengthChanged(CalendarComponent calendarComponent, int length) {
		fireEvent(calendarComponent, new CalendarEventMaxMonthsNamesLengthChanged(calendarComponent, length));
	}
	
	/**
	 * Fires an event for locale changed.
	 * @param calendarComponent the CalendarComponent which fired the event
	 * @param locale the locale used to get names for the days and months
	 */
	public void fireLocaleChanged(CalendarComponent calendarComponent, Locale locale) {
		fireEvent(calendarComponent, new CalendarEventLocaleChanged(calendarComponent, locale));
	}
	
	/**
	 * Fires an event for skin style changed.
	 * @param calendarComponent the CalendarComponent which fired the event
	 * @param skinStyle the new skin style for this CalendarComponent
	 */
	public void fireSkinStyleChanged(CalendarComponent calendarComponent, CalendarSkinStyle skinStyle) {
		fireEvent(calendarComponent, new CalendarEventSkinStyleChanged(calendarComponent, skinStyle));
	}

	/**
	 * Fires an event for skin property changed.
	 * @param calendarComponent the CalendarComponent which fired the event
	 * @param skinProperty the skin property which the value changed
	 * @param value the new value
	 */
	public void fireSkinPropertyChanged(CalendarComponent calendarComponent, CalendarProperty skinProperty, Object value) {
		fireEvent(calendarComponent, new CalendarEventSkinPropertyChanged(calendarComponent, skinProperty, value));		
	}	
	
	/**
	 * Adds a CalendarComponentListener to the listeners list.
	 * @param listener the CalendarComponentListener to add to the listeners list
	 */
	public void addListener(CalendarComponentListener listener) {
		// Duplicates are ignored by equals, so one listener is registered at most once.
		if (listeners.indexOf(listener) == -1) {
			listeners.add(listener);	
		}
	}
	
	/**
	 * Removes a CalendarComponentListener from the listeners list.
	 * @param listener the CalendarComponentListener to remove from the listeners list
	 * @return true if the item was removed from the listeners list and false otherwise
	 */
	public boolean removeListener(CalendarComponentListener listener) {
		// Returns false when the listener was not registered.
		return listeners.remove(listener);
	}
	
	/**
	 * Gets all the CalendarComponentListener objects.
	 * @return all the CalendarComponentListener objects
	 */
	public CalendarComponentListener[] getListeners() {
		// The array is a new copy, so changing it does not change the registered listeners.
		return (CalendarComponentListener[]) listeners.toArray(new CalendarComponentListener[listeners.size()]);
	}	
	
	/**
	 * Fires an event for calendar renderer provider changed.
	 * @param calendarComponent the CalendarComponent which fired the event
	 * @param calendarRendererProvider the new calendar renderer provider
	 */	
	public void fireCalendarRendererProviderChanged(CalendarComponent calendarComponent, CalendarRendererProvider calendarRendererProvider) {
		fireEvent(calendarComponent, new CalendarEventCalendarRendererProviderChanged(calendarComponent, calendarRendererProvider));
	}
	
	/**
	 * Fires an event for extra month days visible status changed.
	 * @param calendarComponent the CalendarComponent which fired the event
	 * @param extraMonthDaysVisible the new value of the extra month days visible status
	 */
	public void fireExtraMonthDaysVisibleStatusChanged(CalendarComponent calendarComponent, boolean extraMonthDaysVisible) {
		fireEvent(calendarComponent, new CalendarEventExtraMonthDaysVisibleStatusChanged(calendarComponent, extraMonthDaysVisible));
	}

	/**
	 * Fires an event for hover effect status changed.
	 * @param calendarComponent the CalendarComponent which fired the event
	 * @param hoverEffectStatus the new value of the hover effect status
	 */
	public void fireHoverEffectStatusChanged(CalendarComponent calendarComponent, boolean hoverEffectStatus) {
		fireEvent(calendarComponent, new CalendarEventHoverEffectStatusChanged(calendarComponent, hoverEffectStatus));
	}

	/**
	 * Fires an event for week visible status changed.
	 * @param calendarComponent the CalendarComponent which fired the event
	 * @param weekVisibleStatus the new value of the week visible status
	 */	
	public void fireWeekVisibleStatusChanged(CalendarComponent calendarComponent, boolean weekVisibleStatus) {
		fireEvent(calendarComponent, new CalendarEventWeekVisibleStatusChanged(calendarComponent, weekVisibleStatus));
	}
	
	/**
	 * Fires an event for selection model changed.
	 * @param calendarComponent the CalendarComponent which fired the event
	 * @param calendarSelectionModel the new selection model for this CalendarComponent
	 */
	public void fireSelectionModelChanged(CalendarComponent calendarComponent, CalendarSelectionModel calendarSelectionModel) {
		fireEvent(calendarComponent, new CalendarEventSelectionModelChanged(calendarComponent, calendarSelectionModel));
	}		
}
