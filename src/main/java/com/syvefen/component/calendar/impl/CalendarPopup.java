package com.syvefen.component.calendar.impl;

import com.syvefen.util.swing.DialogUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * This is the popup that will be used to show a special calendar panel
 * to navigate on months and weeks of the calendar to select a specific date.
 *
 */
public class CalendarPopup {

    private CalendarComboBoxPanel calendar = null;
    private JDialog dialog = null;

    /** Creates the popup for the given calendar combo box panel */
    public CalendarPopup(Window window, CalendarComboBoxPanel calendarCombo) {
        dialog = DialogUtilities.createDialog(window);
        dialog.setUndecorated(true);
        // Non-modal, so showing the popup does not block the window that owns the combo box.
        dialog.setModal(false);

        this.calendar = calendarCombo;
        buildDialog();
    }

    private void buildDialog() {
        JPanel mainPanel = (JPanel) this.dialog.getContentPane();
        mainPanel.setLayout(new GridBagLayout());
        mainPanel.add(calendar.getCalendarComponent().getComponent(), new GridBagConstraints(0, 0,
            1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        mainPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        // Any move, resize, show or hide of the calendar component repacks the dialog, so the
        // dialog keeps matching the component.
        calendar.getCalendarComponent().getComponent().addComponentListener(new ComponentListener() {

            public void componentHidden(ComponentEvent e) {
                dialog.pack();
            }

            public void componentMoved(ComponentEvent e) {
                dialog.pack();
            }

            public void componentResized(ComponentEvent e) {
                dialog.pack();
            }

            public void componentShown(ComponentEvent e) {
                dialog.pack();
            }
        });
        // When the popup window loses focus, the popup is hidden.
        dialog.addWindowListener(new PopupWindowListener(this));
        try {
            // A failure while applying the look and feel is ignored, and the dialog keeps its
            // current UI.
            SwingUtilities.updateComponentTreeUI(dialog);
        } catch (Exception ex) {
        }
    }

    /**
     * Sets the open state of the popup. Show or Hide it.
     */
    public void setOpen(boolean open) {
        //grow the dialog to fit the calendar
        if (open) {
            // The dialog only ever grows here. A 100x50 dialog holding a calendar that prefers
            // 180x160 becomes 180x160, while a larger dialog keeps its size.
            Dimension dialogSize = dialog.getSize();
            Dimension calendarPreferredSize = calendar.getCalendarComponent().getComponent().getPreferredSize();
            if (dialogSize.width < calendarPreferredSize.width) {
                dialogSize.width = calendarPreferredSize.width;
            }
            if (dialogSize.height < calendarPreferredSize.height) {
                dialogSize.height = calendarPreferredSize.height;
            }
            dialog.setSize(dialogSize);
        }
        dialog.setVisible(open);
    }

    /**
     * Shows the popup just below the calendar view, or hides it.
     */
    public void setPopupVisible(boolean visible) {
        if (visible) {
            setDialogLocation(calendar.getCalendarView().getPopupLocation());
        }
        setOpen(visible);
    }

    /**
     * Tells whether the popup is shown or not.
     */
    public boolean isPopupVisible() {
        return isDialogVisible();
    }

    /**
     * Updates the popup to the current look and feel.
     */
    public void updatePopupUI() {
        refreshLayout();
    }

    /**
     * Shows the given component in the popup in place of what it held.
     */
    public void setPopupContent(JComponent content) {
        JPanel mainPanel = (JPanel) this.dialog.getContentPane();
        mainPanel.removeAll();
        mainPanel.add(content, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        dialog.pack();
    }

    /**
     * Sets the location of the dialog on screen.
     * the point specifies the upper left corner position.
     */
    public void setDialogLocation(Point point) {
        dialog.setLocation(point);
    }

    /**
     * Tells whether the dialog is shown or not.
     */
    public boolean isDialogVisible() {
        return dialog.isVisible();
    }

    /**
     * Hides the popup.
     */
    private void closeDialog() {
        setOpen(false);
    }

    /**
     * Package-private so that PopupWindowListener can close the popup.
     */
    final void hideDialog() {
        setOpen(false);
    }

    /**
     * Updates the layout of the current dialog.
     * Call this method to refresh the layout when a skin change has occurred.
     */
    public void refreshLayout() {
        // Deferred to the event dispatch thread, so it may be called from any thread and runs
        // after pending events.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                try {
                    SwingUtilities.updateComponentTreeUI(dialog);
                    dialog.pack();
                } catch (Exception ex) {
                }
            }
        });
    }
}
