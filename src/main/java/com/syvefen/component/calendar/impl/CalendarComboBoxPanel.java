package com.syvefen.component.calendar.impl;

import com.syvefen.component.calendar.CalendarComboBox;
import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.CalendarComponentListener;
import com.syvefen.component.calendar.DateListener;
import com.syvefen.component.calendar.data.CalendarProperty;
import com.syvefen.component.calendar.data.CalendarPropertyException;
import com.syvefen.component.calendar.events.CalendarEvent;
import com.syvefen.component.calendar.events.CalendarEventDateSelectedByKey;
import com.syvefen.component.calendar.events.CalendarEventDateSelectedByMouse;
import com.syvefen.component.calendar.events.CalendarEventLocaleChanged;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The "combo box" component which holds the calendar view and shows it
 * in a pop up window
 */
public class CalendarComboBoxPanel extends JPanel implements CalendarComboBox, DateListener {
	/**
	 * Some reference to the CalendarComponent which created it, so it can
	 * get some information
	 */
	private CalendarComponent calendarComponent = null;
	/**
	 * Some properties used for the component logic
	 */
	private Hashtable calendarComboBoxProperties = new Hashtable();
	/**
	 * The date format used for displaying the date
	 */	
	private String dateFormat = "yyyy.MM.dd";
	/**
	 * The DateModel which is holding the date of the component
	 */	
	private CalendarDateModel dateModel = null;
	/**
	 * The pop up window; this instance is created the first time
	 * the pop up is shown or hidden
	 */
	private CalendarPopup popup = null;
	/**
	 * The CalendarView which is created when the CalendarComboBox is created.
	 */	
	private CalendarView calendarView = null;
	
	/**
	 * Constructor. The CalendarComponent is also needed for getting some necessary information
	 * @param calendarComponent the CalendarComponent which created this CalendarComboBoxPanel
	 * @param dateModel the DateModel with the selected date
	 */
	public CalendarComboBoxPanel(CalendarComponent calendarComponent, CalendarDateModel dateModel) {
		// Both arguments are used later in this constructor, so a null argument fails here with
		// NullPointerException.
		this.dateModel = dateModel; // can't be null
		this.calendarComponent = calendarComponent; // can't be null
		
		// creates the components
		this.calendarView = new CalendarView(this);
		
		// adds behaviour by default 
		// ("default" behaviour which can be changed)
		this.setCalendarComboBoxProperty(CalendarComboBox.CLOSE_WHEN_DATE_SELECTED, new Boolean(true));
		
		// gets informed when the date changes
		
		dateModel.addDateListener(this); // adds this as a date listener
		
		// The property is read when each event arrives, so changing CLOSE_WHEN_DATE_SELECTED later
		// takes effect without registering again.
		calendarComponent.addCalendarComponentListener(new CalendarComponentListener() {
			public void processCalendarEvent(CalendarEvent e) { 
				// get informed when a date has been selected by the user
				// from mouse or keyboard
				if (CalendarComboBoxPanel.this.popup != null && CalendarComboBoxPanel.this.getBooleanCalendarComboBoxProperty(CalendarComboBox.CLOSE_WHEN_DATE_SELECTED)) {
					// closes the popup window
					CalendarComboBoxPanel.this.popup.setPopupVisible(false);
				}
			}
			
			// Only date selections made by key or by mouse close the popup.
			public Class[] getEventsListened() {
				return new Class[] { CalendarEventDateSelectedByKey.class, CalendarEventDateSelectedByMouse.class };
			}
		});
		
		// lay out the components
		layoutComponents();
	}
	
	/**
	 * Lays out the components
	 */
	private void layoutComponents() {
		// the layout
		setLayout(new GridBagLayout());
		
		// adds the calendar view component
		add(this.calendarView, new GridBagConstraints(0, 0, 1, 1, 1.0d, 1.0d, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		// The view is refreshed once after it is added, so it shows the model's date before any
		// date change happens.
		calendarView.refreshView();
		
		// This keeps the panel's locale equal to the component's LOCALE property. The overridden
		// setLocale then refreshes the view, and getFormattedDate uses the new locale.
		CalendarComponentListener localeListener = new CalendarComponentListener() {
			public void processCalendarEvent(CalendarEvent e) { 
				CalendarComboBoxPanel.this.setLocale(e.getCalendarComponent().getLocaleCalendarProperty(CalendarComponent.LOCALE));
			}
			
			public Class[] getEventsListened() {
				return new Class[] { CalendarEventLocaleChanged.class };
			}
		};
		
		// listens on a locale changed event from the calendar component
		this.calendarComponent.addCalendarComponentListener(localeListener);
	}
	
	/**
	 * Sets the visibility of the pop up window
	 */
	public void setPopupVisible(boolean visible) {
		// The popup is created on the first call, because it needs the window that contains this
		// panel.
		if (this.popup == null) {
			Window window  = com.syvefen.util.swing.WindowUtils.getWindowAncestor(this);
			// the CalendarComboBox needs to be inside a window, because it requires a popup window
			if (window == null) {
				// Outside a window the call does nothing. The popup stays null and isPopupVisible
				// keeps returning false.
				return;
			}			
			this.popup  = new CalendarPopup(window, this);
		}
		
		if (visible) {
			// The content is reset each time the popup is shown. Hiding the popup leaves the
			// content untouched.
			this.popup.setPopupContent(calendarView.getPopupContent());
		}
		this.popup.setPopupVisible(visible);
		
	}
	
	/**
	 * Returns the visibility of the popup window
	 */
	public boolean isPopupVisible() {
		if (this.popup == null) {
			return false;
		}
		
		return this.popup.isPopupVisible();
	}
	
	/**
	 * Returns the JComponent instance which is holding the CalendarView component
	 */	
	public JComponent getComboBoxComponent() {
		return this;
	}
	
	/**
	 * Returns the associated CalendarComponent
	 */	
	public CalendarComponent getCalendarComponent() {
		return this.calendarComponent;
	}
	
	/**
	 * Sets a new date format used for displaying the date
	 * (! it accepts empty date format)
	 */
	public void setDateFormat(final String dateFormat) {
		// A null format makes getFormattedDate throw, because SimpleDateFormat rejects a null
		// pattern.
		this.dateFormat = dateFormat;
		
		// The overridden invalidate also repaints, so the new format is shown.
		invalidate();
	}
	
	/**
	 * Gets the date format used for displaying the date
	 */
	public String getDateFormat() {
		return this.dateFormat;
	}	
	
	/**
	 * This method returns the selected date. The method is delegated to
	 * the dateModel
	 */
	public Date getDate() {
		return this.dateModel.getDate();
	}
	
	/**
	 * This method set the selected date. The method is delegated to the calendarComponent
	 */
	public void setDate(final Date date) {
		this.calendarComponent.setDate(date);
		
		dateChanged(date);
	}
	
	/**
	 * Adds a DateListener to the dateModel
	 */
	public void addDateListener(final DateListener dateListener) {
		this.dateModel.addDateListener(dateListener);
	}
	
	/**
	 * Removes a DateListener from the dateModel
	 */
	public boolean removeDateListener(final DateListener dateListener) {
		return this.dateModel.removeDateListener(dateListener);
	}
	
	/**
	 * Returns all DateListener(s) from the dateModel
	 */
	public DateListener[] getDateListeners() {
		return this.dateModel.getDateListeners();
	}
	
	/**
	 * This is called by the date model as a DateListener, and directly by setDate.
	 */
	public void dateChanged(Date date) {
		// updates the the calendarView element
		// (even if the calendarView might be not shown)
		this.calendarView.refreshView();
				
		// re-paints the component, so the date is redisplayed
		invalidate();
	}
	
	/**
	 * Every invalidation also schedules a repaint, so date and format changes appear without a
	 * separate repaint call.
	 */
	public void invalidate() {
		super.invalidate();
		
		repaint();
	}
	
	/**
	 * Returns the String representation of the Date
	 */
	public String getFormattedDate() {
		// A new formatter is built on each call, so it always uses the current pattern and locale.
		return new SimpleDateFormat(this.getDateFormat(), getLocale()).format(this.dateModel.getDate());
	}
	
	public CalendarPopup getPopup() {
		return this.popup;
	}
	
	public void setPopup(CalendarPopup calendarPopup) {
		this.popup = calendarPopup;
	}
	
	public void setLocale(Locale locale) {
		super.setLocale(locale);
		
		// The null check covers calls made before the constructor has created the view.
		if (calendarView != null) {
			this.calendarView.refreshView();
		}
	}
	
	public void updateUI() {
		super.updateUI();
		
		// JPanel's constructor calls updateUI before this class's fields are assigned, so
		// calendarView and popup can still be null here.
		if (calendarView != null) {
			// The view's tree update is deferred to the event dispatch thread and runs after this
			// call returns.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						SwingUtilities.updateComponentTreeUI(CalendarComboBoxPanel.this.calendarView);
					} catch (Exception e) {
						// failures while updating the look and feel are ignored
					}
				}
			});
		}
		
		// The popup is only updated once it exists. It is created lazily in setPopupVisible.
		if (popup != null) {
			this.popup.updatePopupUI();
		}
	}
	
	public CalendarView getCalendarView() {
		return this.calendarView;
	}
	
	// ------------------------------------------------------------------------
	// ---------------------- CALENDAR COMBO BOX PROPERTIES -------------------------
	// ------------------------------------------------------------------------	
	/**
	 * Gets the value of the given property 
	 */	
	public Object getCalendarComboBoxProperty(CalendarProperty calendarProperty) {
		return this.calendarComboBoxProperties.get(calendarProperty);
	}
	
	/**
	 * Gets the boolean value of the given CalendarProperty. Throws ClassCastException if the property value is not a Boolean value
	 */
	public Boolean getBooleanCalendarComboBoxProperty(CalendarProperty calendarProperty) {
		// Returns null for a property that was never set.
		return (Boolean) this.getCalendarComboBoxProperty(calendarProperty);
	}	
	
	/**
	 * Sets the value of a given CalendarProperty after validating it
	 */
	public void setCalendarComboBoxProperty(CalendarProperty calendarProperty, Object value) throws CalendarPropertyException {
		// A rejected value is never stored, so the previous value stays.
		if (!calendarProperty.validateCalendarPropertyValue(value)) {
			throw new CalendarPropertyException("Trying to set a value of type \"" + value.getClass() + "\" for the calendar property \"" + calendarProperty.toString() + "\" which only accepts objects of type \"" + calendarProperty.getType() + "\"");
		}
			
		this.calendarComboBoxProperties.put(calendarProperty, value);
		
		if (calendarProperty.equals(CalendarComboBox.CLOSE_WHEN_DATE_SELECTED)) {
			
		}
	}
}
