/*
 * Builds the demo calendar widgets on CalendarComboPanel. A combo box wraps a new panel together
 * with that panel's own date model. A table cell editor wraps such a combo box set to the current
 * date. The plain component is the panel alone.
 */
package com.syvefen.component.calendar.demo;

import com.syvefen.component.calendar.CalendarComboBox;
import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.CalendarFactory;
import com.syvefen.component.calendar.CalendarTableCellEditor;
import com.syvefen.component.calendar.impl.CalendarCellEditor;
import com.syvefen.component.calendar.impl.CalendarComboBoxPanel;

import java.util.Date;

public class DemoCalendarFactory extends CalendarFactory {
   public DemoCalendarFactory(String port) {
      super(port);
   }
        
   public CalendarComboBox createCalendarComboBox (Date date) {
        CalendarComboPanel comboPanel = new CalendarComboPanel (date); 
        return new CalendarComboBoxPanel (comboPanel, comboPanel.getDateModel ());
   }
   
   public CalendarTableCellEditor createTableCellEditor () {
        return new CalendarCellEditor (createCalendarComboBox (new Date ()));
   }
   
   public CalendarComponent createCalendarComponent (Date date) {
        return new CalendarComboPanel (date);
   }
}
