/*
 * Builds a calendar panel from a date: a month combo box and a navigation bar side by side above a
 * CalendarGridPanel, all tied to one CalendarDateModel. Settings go through setCalendarProperty,
 * which stores each value in a table, then pushes it to the grid and fires a change event through
 * the dispatcher. A single-selection model sits between callers and the date model: setDate and
 * dateChanged select a date, and the selection listener copies the anchor date into the date
 * model, whose listeners include the navigation bar and the combo model. The dispatcher must exist
 * before the grid, because the grid registers a listener on this panel while it is being built.
 */
package com.syvefen.component.calendar.demo;

import com.syvefen.component.calendar.CalendarComponentListener;
import com.syvefen.component.calendar.DateListener;
import com.syvefen.component.calendar.impl.CalendarDateModel;
import com.syvefen.component.calendar.impl.CalendarEventDispatcher;
import com.syvefen.component.calendar.impl.CalendarNavigationBar;
import com.syvefen.component.calendar.data.CalendarProperty;
import com.syvefen.component.calendar.data.CalendarPropertyException;
import com.syvefen.component.calendar.events.CalendarEvent;
import com.syvefen.component.calendar.renderers.CalendarRendererProvider;
import com.syvefen.component.calendar.renderers.CalendarRendererProviderDefault;
import com.syvefen.component.calendar.selection.CalendarSelectionListener;
import com.syvefen.component.calendar.selection.CalendarSelectionModel;
import com.syvefen.component.calendar.selection.CalendarSelectionModelSingleSelection;
import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.calendar.impl.basic.CalendarComponentContract;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class CalendarComboPanel extends JPanel implements CalendarComponentContract, DateListener {

  /**
   * Cache for the Class object; the static initializer below fills it through loadClass.
   */
  private static Class comboPanelClass;
  /** The combo panel's own class, resolved once during class initialisation. */
  private static final String className = ((comboPanelClass != null) ? comboPanelClass : (comboPanelClass = loadClass("com.syvefen.component.calendar.demo.CalendarComboPanel"))).getName();

  /**
   * Holds the current value of each calendar property, keyed by the property. An unset property
   * reads back as null through getCalendarProperty. Hashtable rejects null keys and null values.
   */
  private Hashtable properties = new Hashtable();
	private CalendarDateModel dateModel = null;
  /**
   * Created on the first setCalendarSelectionModel call and then attached to every later model as
   * well.
   */
  private CalendarSelectionListener selectionListener;

	private CalendarGridPanel grid = null;
  protected CalendarRendererProvider rendererProvider = new CalendarRendererProviderDefault ();
  protected CalendarSkin skin = null;

  
	private CalendarNavigationBar navigationBar = null;
	private JComboBox comboBox = null;
  
	private CalendarEventDispatcher eventDispatcher = null;
  
	private CalendarSelectionModel selectionModel;
  
  /**
   * The date model is built first because the grid and the initial selection both read it. Any
   * exception from the skin or initialize is printed and swallowed, so the constructor still
   * returns, and fields not yet reached keep their initial values.
   */
  public CalendarComboPanel (Date date) {

    dateModel = new CalendarDateModel(date);
    
		setOpaque (false);
    try {
      skin = new SkinPropertyStore(this);
      initialize ();
    } catch (Exception e) {
      e.printStackTrace();
    }
  } 
 
  private void initialize () {

    // Must come first: the setCalendarProperty handlers fire through the dispatcher, and the grid
    // constructor registers its listener through addCalendarComponentListener.
    eventDispatcher = new CalendarEventDispatcher();
    
    // Can run before the grid exists because this property has no branch in setCalendarProperty
    // and is only stored.
    setCalendarProperty(CHANGE_CURRENT_DATE_WHEN_YEAR_OR_MONTH_CHANGES, new Boolean(false));

    // Every later property, renderer and selection call reaches grid methods, so the grid is built
    // here, ahead of them.
    grid = new CalendarGridPanel (this, dateModel);
    
    // Each of these goes through its handler in setCalendarProperty, so the grid and listeners
    // receive the defaults as events. FIRST_DAY_OF_WEEK passes Calendar.SUNDAY (1) on to the
    // grid's month model.
    setCalendarProperty (LOCALE, Locale.ENGLISH);
    setCalendarProperty (FIRST_DAY_OF_WEEK, new Integer (Calendar.SUNDAY));
    setCalendarProperty (MAX_MONTHS_NAMES_LENGTH, new Integer (100));
    setCalendarProperty (MAX_WEEK_DAYS_NAMES_LENGTH, new Integer (1));

    setCalendarProperty (SHOW_GRID, new Boolean (false));
    setCalendarProperty (SHOW_HOVER, new Boolean (true));
    setCalendarProperty (SHOW_WEEK, new Boolean (false));
    setCalendarProperty (SHOW_EXTRA_MONTH_DAYS, new Boolean(true));
    // Only stored, because setCalendarProperty has no branch for this property.
    setCalendarProperty (MAX_ADVANCE_OVER_NON_SELECTABLE_DATES,new Integer (30));
    
    setCalendarRendererProvider (new CalendarRendererProviderDefault ());
    // The selection model calls grid.invalidate, so it comes after the grid. The first selection
    // is the date model's own date, so the selection anchor and the date model start out equal.
    setCalendarSelectionModel (new CalendarSelectionModelSingleSelection ());
    getCalendarSelectionModel().setSelectedDates(new Date[]{dateModel.getDate()});
    
    // Built from the grid and then registered on the date model, so it follows every date change.
    navigationBar = new CalendarNavigationBar (grid);

    dateModel.addDateListener(navigationBar);

    // The initial items come from grid.getWeekDayNames, which returns the month model's month
    // names.
    comboBox = new JComboBox (grid.getWeekDayNames ());

    // MonthComboBoxModel receives the combo and the grid. It is installed as the combo's model and
    // registered on the date model, so date changes reach the combo.
    MonthComboBoxModel model = new MonthComboBoxModel (comboBox, grid);

    comboBox.setModel (model);
    
    dateModel.addDateListener(model);
    
    JPanel selectorPanel = new JPanel ();
    selectorPanel.setOpaque (false);


    selectorPanel.setLayout (new GridBagLayout());    
    // In the selector row, the combo sits at column 0 and the navigation bar at column 1 with a
    // 5-pixel left gap. Both have weightx 1.0, so they share any extra width.
    selectorPanel.add (comboBox,      
                      new GridBagConstraints (0, 0, 1, 1, 1.0, 0.0,
                                              GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.BOTH,
                                              new Insets (0, 0, 0, 0), 0, 0)); 


    selectorPanel.add (navigationBar,      
                      new GridBagConstraints (1, 0, 1, 1, 1.0, 0.0,
                                              GridBagConstraints.NORTHWEST,
                                              GridBagConstraints.BOTH,
                                              new Insets(0, 5, 0, 0), 0, 0));

    JPanel topPanel = new JPanel ();
    topPanel.setOpaque (false);
    topPanel.setLayout (new GridBagLayout());
    
    // The selector row fills the top panel's width. The grid sits below it with a 10-pixel top gap
    // and takes all extra space in both directions.
    topPanel.add (selectorPanel,      
                  new GridBagConstraints (0, 0, 1, 1, 1.0, 0.0,
                                          GridBagConstraints.NORTHWEST,
                                          GridBagConstraints.HORIZONTAL,
                                          new Insets (0, 0, 0, 0), 0, 0)); 


    topPanel.add (grid,      
                  new GridBagConstraints (0, 1, 1, 1, 1.0, 1.0,
                                          GridBagConstraints.NORTHWEST,
                                          GridBagConstraints.BOTH,
                                          new Insets (10, 0, 0, 0), 0, 0)); 


    this.setLayout (new GridBagLayout());
    
    // Weights of 0 and fill NONE keep the top panel at its preferred size, anchored at the top
    // left of this panel.
    this.add (topPanel,      
              new GridBagConstraints (0, 0, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.NORTHWEST,
                                      GridBagConstraints.NONE,
                                      new Insets (0, 0, 0, 0), 0, 0));

    
    
  } 

  /**
   * Hands the first day of the week to the grid, whose setMaxMonthsNamesLength forwards it to the
   * month model's setFirstWeekday. It then invalidates the grid and fires the event.
   */
  private void setFirstDayOfWeekInternal (int firstDayOfWeek) {
    grid.setMaxMonthsNamesLength(firstDayOfWeek);
    grid.invalidate();
    eventDispatcher.fireFirstDayOfWeekChanged(this, firstDayOfWeek);
  }

  /**
   * Routes the date through setDate, so it becomes the single selected date and, through the
   * selection listener, the date model's date.
   */
  public void dateChanged(Date currentDate) {
    setDate(currentDate);
  }
  
  /**
   * Gives the provider a reference back to this panel before the grid repaints with it.
   */
  public void setCalendarRendererProvider (CalendarRendererProvider cmp) {
    rendererProvider = cmp;
    rendererProvider.setCalendarComponent (this);
    grid.invalidate();
    eventDispatcher.fireCalendarRendererProviderChanged(this, cmp);
  }
  
  public CalendarRendererProvider getCalendarRendererProvider () {
    return rendererProvider;
  }

  private void setShowGrid (boolean showGrid) {
    grid.setDrawBackground (showGrid);
    grid.invalidate();
    eventDispatcher.fireGridVisibleStatusChanged(this, showGrid);
  }

  /**
   * The length itself is kept only in the property table by setCalendarProperty; this step just
   * repaints and notifies listeners.
   */
  private void setMaxWeekDaysNamesLength (int length) {

    grid.invalidate();
    eventDispatcher.fireMaxWeekDaysNamesLengthChanged(this, length);
  }

  
  public CalendarSkin getCalendarSkin () {
    return skin;
  }  

  public JComponent getComponent () {
    return this;
  }

  /**
   * Reads the selection model's anchor date rather than the date model; the two agree once the
   * selection listener has run.
   */
  public Date getDate() {
    return selectionModel.getAnchorSelectionDate();
  }

  /**
   * Replaces the whole selection with this one date, and the selection listener then copies it
   * into the date model. The null check covers a call made before initialize has built the grid.
   */
  public void setDate(Date date) {
    getCalendarSelectionModel().setSelectedDates(new Date[]{date});
    if (grid != null) {
      grid.invalidate();
    }
  }

  /**
   * Listeners go straight onto the shared date model, the same one the navigation bar and the
   * combo model listen on.
   */
  public void addDateListener(DateListener dateListener) {
    dateModel.addDateListener(dateListener);
  }
  

  public boolean removeDateListener(DateListener dateListener) {
    return dateModel.removeDateListener(dateListener);
  }

  public DateListener[] getDateListeners() {
    return dateModel.getDateListeners();
  }

        /**
         * Converts the checked ClassNotFoundException into NoClassDefFoundError, so the static
         * field initializers can call it without a try block.
         */
        private static Class loadClass (String className) {
                try {
                        return Class.forName (className);
                } catch (ClassNotFoundException e) {
                        throw new NoClassDefFoundError (e.getMessage ());
                }
        }
        private static Class contractClass;
        public Class getInterfaceClass()
                {
                        return contractClass==null ? (contractClass=loadClass("com.syvefen.component.calendar.try.try.catch")) : contractClass;
                }
  
  /**
   * The grid passes the locale to its month model, and is then invalidated so it repaints with the
   * new locale.
   */
  private void applyLocale (Locale locale) {

    grid.setLocale (locale);

    grid.invalidate();
    eventDispatcher.fireLocaleChanged(this, locale);
  }
  /**
   * Follows the same pattern as setMaxWeekDaysNamesLength: the value lives only in the property
   * table.
   */
  private void setMaxMonthsNamesLength (int MaxMonthsNamesLength) {

    grid.invalidate();

    eventDispatcher.fireMaxMonthsNamesLengthChanged(this, MaxMonthsNamesLength);
  }

  public boolean removeCalendarComponentListener (CalendarComponentListener technique) {
    return eventDispatcher.removeListener(technique);
  }
  
  public void addCalendarComponentListener (CalendarComponentListener ccl) {
    eventDispatcher.addListener(ccl);
  }
  
  /**
   * Forwards the event to the dispatcher's listeners, including the grid's hover tracker, then
   * invalidates so the hover change gets repainted. Calls made before the dispatcher exists are
   * dropped.
   */
  public void processCalendarEvent (CalendarEvent event) {
    if (eventDispatcher != null) {
      eventDispatcher.fireEvent (this, event);
      grid.invalidate();
    }
  }
  
  public CalendarDateModel getDateModel() {
    return dateModel;
  }
  
  public Object getCalendarProperty (CalendarProperty calendarProperty) {
    return properties.get(calendarProperty);
  }
  
  /**
   * Validation comes first, so a rejected value throws CalendarPropertyException and leaves the
   * table unchanged. The value is stored before its handler runs, so listeners that read
   * properties during the event, such as the grid reading SHOW_WEEK, see the new value. Properties
   * with no branch, such as MAX_ADVANCE_OVER_NON_SELECTABLE_DATES, are only stored.
   */
  public void setCalendarProperty (CalendarProperty calendarProperty, Object value) throws CalendarPropertyException {

    //Validate
    if (!calendarProperty.validateCalendarPropertyValue(value)) {
      throw new CalendarPropertyException ("Trying to set a value of type \"" + value.getClass() + "\" for the calendar property \"" + calendarProperty.toString() + "\" which only accepts objects of type \"" + calendarProperty.getType () + "\"");
    }

    properties.put (calendarProperty, value);

    if (calendarProperty.equals (FIRST_DAY_OF_WEEK)) {
      setFirstDayOfWeekInternal (((Integer)value).intValue());
    } else if (calendarProperty.equals (LOCALE)) {
      applyLocale ((Locale) value);
    } else if (calendarProperty.equals (SHOW_EXTRA_MONTH_DAYS)) {
      setShowExtraMonthDays (((Boolean) value).booleanValue());
    } else if (calendarProperty.equals (MAX_MONTHS_NAMES_LENGTH)) {
      setMaxMonthsNamesLength (((Integer) value).intValue());
    } else if (calendarProperty.equals (MAX_WEEK_DAYS_NAMES_LENGTH)) {
      setMaxWeekDaysNamesLength (((Integer) value).intValue());
    } else if (calendarProperty.equals (SHOW_GRID)) {
      setShowGrid (((Boolean) value).booleanValue());
    } else if (calendarProperty.equals (SHOW_HOVER)) {
      setShowHover ((Boolean) value);
    } else if (calendarProperty.equals (SHOW_WEEK)) {
      setShowWeek ((Boolean) value);
    }     
  }  
  
  private void setShowWeek (boolean value) {
    grid.invalidate();
    eventDispatcher.fireWeekVisibleStatusChanged(this, value);
  }  
  
  private void setShowHover (boolean value) {
    grid.invalidate();
    eventDispatcher.fireHoverEffectStatusChanged(this, value);
  }  
  
  private void setShowExtraMonthDays (boolean value) {
    grid.invalidate();
    eventDispatcher.fireExtraMonthDaysVisibleStatusChanged(this, value);
  }
  
  /**
   * Returns a new ten-element array on each call, including the two properties that are only
   * stored.
   */
  public CalendarProperty[] getSupportedCalendarProperties () {
    return new CalendarProperty [] {FIRST_DAY_OF_WEEK, LOCALE, MAX_MONTHS_NAMES_LENGTH, MAX_WEEK_DAYS_NAMES_LENGTH, SHOW_GRID, SHOW_EXTRA_MONTH_DAYS, SHOW_HOVER, SHOW_WEEK, MAX_ADVANCE_OVER_NON_SELECTABLE_DATES, CHANGE_CURRENT_DATE_WHEN_YEAR_OR_MONTH_CHANGES};
  }
  
  /**
   * The typed getters cast the stored value. They return null for an unset property and throw
   * ClassCastException if the stored value has a different type.
   */
  public Locale getLocaleCalendarProperty (CalendarProperty calendarProperty) {
    return (Locale) getCalendarProperty (calendarProperty);
  }
  
  public Integer getIntegerCalendarProperty (CalendarProperty calendarProperty) {
    return (Integer) getCalendarProperty (calendarProperty);
  }

  public Boolean getBooleanCalendarProperty (CalendarProperty calendarProperty) {
    return (Boolean) getCalendarProperty (calendarProperty);
  }

  
  /**
   * Needs the grid and the dispatcher, so it must run after initialize has built them. The same
   * listener is added to each new model, and it passes itself, not the panel, as the source of the
   * date change.
   */
  public void setCalendarSelectionModel (CalendarSelectionModel selectionModel)   {
    this.selectionModel = selectionModel;
    selectionModel.setCalendarComponent (this);

    if (this.selectionListener == null)   {
      this.selectionListener = new CalendarSelectionListener () {
          public void selectionChanged (CalendarSelectionModel model)   {
            dateModel.setDate (this, model.getAnchorSelectionDate());            
          }
        };
    }

    this.selectionModel.addCalendarSelectionListener(this.selectionListener);
    grid.invalidate();

    eventDispatcher.fireSelectionModelChanged (this, selectionModel);
  }
  
  public CalendarSelectionModel getCalendarSelectionModel () {
    return selectionModel;
  }
  
  public CalendarGridPanel getGrid() {
    return grid;
  }
}
