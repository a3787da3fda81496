package com.syvefen.component.calendar.impl;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.CalendarDialog;
import com.syvefen.component.calendar.DateListener;
import com.syvefen.util.i18n.ResourceStrings;
import com.syvefen.util.swing.ButtonPanel;
import com.syvefen.util.swing.DialogUtilities;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * This is the default calendar dialog. This dialog
 * contains a calendar component with control buttons like ok and cancel.
 *
 */
public class DefaultCalendarDialog implements CalendarDialog {

    /** Key prefix used to look up the dialog texts */
    private static final String className = "com.syvefen.component.calendar.catch.goto";
    private Date date = null;
    private Vector dateListeners = new Vector();
    private CalendarComponent calendarComponent;
    private JButton okButton = new JButton();
    private JButton cancelButton = new JButton();
    private JDialog dialog;
    private JPanel panel;

    /** Creates a new instance of DefaultCalendarDialog */
    public DefaultCalendarDialog(Window parent, CalendarComponent comp) {
        super();
        this.calendarComponent = comp;
        dialog = DialogUtilities.createDialog(parent);
        // Modal, so setVisible(true) blocks until the dialog is closed.
        dialog.setModal(true);
        // Runs before any listener can be added, so this first change reaches no listener. Because
        // date is still null, it always sets the component's date.
        setDate(comp.getDate());

        // A failure while building, such as a missing resource string or an empty mnemonic, leaves
        // the dialog partly built without reporting it.
        try {
            buildDialog();
        } catch (Exception e) {
        }
    }

    /** Gets the date */
    public Date getDate() {
        return this.date;
    }

    /** Gets the dialog */
    public Dialog getDialog() {
        return dialog;
    }

    private void buildDialog() throws Exception {
        panel = new JPanel();
        dialog.setTitle(ResourceStrings.getString(className, "title"));
        okButton.setText(ResourceStrings.getString(className, "okJButton_Name"));
        // Only the first character is used as the mnemonic; an empty string throws
        // StringIndexOutOfBoundsException.
        okButton.setMnemonic(ResourceStrings.getString(className, "okJButton_Mnemonic").charAt(0));
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onOk(e);
            }
        });

        dialog.getContentPane().add(panel);
        panel.setLayout(new GridBagLayout());

        cancelButton.setText(ResourceStrings.getString(className, "cancelJButton_Name"));
        cancelButton.setMnemonic(ResourceStrings.getString(className, "cancelJButton_Mnemonic").charAt(0));
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onCancel(e);
            }
        });

        ButtonPanel group = new ButtonPanel(new JButton[]{okButton, cancelButton});

        panel.add(calendarComponent.getComponent(), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

        panel.add(group, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

        // Packed before centering, so the centering uses the final size.
        dialog.pack();
        DialogUtilities.centerOnScreen(dialog);
    }

    /**
     * Takes the date from the component and fires it even if it did not change, then disposes the
     * dialog.
     */
    void onOk(ActionEvent e) {
        // set the date
        date = calendarComponent.getDate();

        //fire the date
        fireDateChanged(date);
        // close the diaog
        dialog.dispose();
    }

    /**
     * Closes without changing the date or firing, so listeners keep the earlier value.
     */
    void onCancel(ActionEvent e) {
        // close the dialog
        dialog.dispose();
    }

    /** Sets if the dialog is visible or not */
    public void setVisible(boolean visible) {
        dialog.setVisible(visible);
    }

    /** Show the dialog */
    public void show() {
        setVisible(true);
    }

    /** Adds a date listener to this dialog */
    public void addDateListener(DateListener listener) {
        dateListeners.add(listener);
    }

    /** Removes a date listener to this dialog */
    public void removeDateListener(DateListener listener) {
        dateListeners.remove(listener);
    }

    /** Fires a date changed event */
    private void fireDateChanged(Date date) {
        // Listeners are called without catching, so an exception stops the remaining listeners and
        // propagates to the caller.
        for (int i = 0; i < dateListeners.size(); i++) {
            DateListener listener = (DateListener) dateListeners.elementAt(i);
            listener.dateChanged(date);
        }
    }

    /** Sets the dialog date */
    public void setDate(Date date) {
        // Fires only when the new date differs by compareTo. Once a date is set, passing null
        // throws NullPointerException.
        if (this.date == null || this.date.compareTo(date) != 0) {
            // set the date
            this.date = date;
            // update the component
            calendarComponent.setDate(date);
            // fire the event
            fireDateChanged(date);
        }
    }

    /** Gets the dialog calendar component. */
    public CalendarComponent getCalendarComponent() {
        return calendarComponent;
    }

    /** Gets the dialog date listeners */
    public DateListener[] getDateListeners() {
        return (DateListener[]) dateListeners.toArray(new DateListener[dateListeners.size()]);
    }

    /** Sets the buttons names. */
    public void setButtonsNames(String okButtonName, String cancelButtonName) {
        okButton.setText(okButtonName);
        cancelButton.setText(cancelButtonName);
    }
}
