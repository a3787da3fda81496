/*
 * Hides the calendar popup whenever its dialog window loses activation, such as when the user
 * clicks elsewhere.
 */
package com.syvefen.component.calendar.impl;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PopupWindowListener extends WindowAdapter {

    private final CalendarPopup popup;

    PopupWindowListener(CalendarPopup popup) {
        this.popup = popup;
    }

    public void windowDeactivated(WindowEvent e) {
        popup.hideDialog();
    }
}
