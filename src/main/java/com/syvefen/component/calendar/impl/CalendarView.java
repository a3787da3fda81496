package com.syvefen.component.calendar.impl;

import com.syvefen.util.swing.ArrowButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * This calendar view is a simple JComponent that will contain a JTextField
 * with the date selected and a JButton to open a popup and
 * select another date.
 * 
 *
 */
public class CalendarView extends JPanel {

    private CalendarComboBoxPanel owner = null;
    JTextField textField = null;
    private JButton dropButton = new ArrowButton(SwingConstants.SOUTH);

    /** Creates a new calendar view */
    public CalendarView(CalendarComboBoxPanel owner) {
        super();
        this.owner = owner;
        layoutComponents();

    }

    private void layoutComponents() {

        // Moving or resizing this view moves an open popup along with it, so the popup stays just
        // below the field.
        addComponentListener(new ComponentListener() {
            @Override
            public void componentHidden(ComponentEvent e) {
            }

            @Override
            public void componentMoved(ComponentEvent e) {
                // The popup may not exist yet, and only a visible popup is repositioned.
                if (owner.getPopup() != null && owner.getPopup().isDialogVisible()) {
                    owner.getPopup().setDialogLocation(getPopupLocation());
                }
            }

            @Override
            public void componentResized(ComponentEvent e) {
                if (owner.getPopup() != null && owner.getPopup().isDialogVisible()) {
                    owner.getPopup().setDialogLocation(getPopupLocation());
                }
            }

            @Override
            public void componentShown(ComponentEvent e) {
            }
        });
        textField = new DateTextField(this, owner.getFormattedDate());
        // The field is read-only: its text changes only through updateText.
        textField.setEditable(false);

        dropButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                toggleCalendar();
            }
        });

        setLayout(new GridBagLayout());
        // The text field takes all extra width, and the button keeps its own width at the east
        // edge.
        add(textField, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add(dropButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
            GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Gets the location of the popup.
     * returns the screen location just below this component.
     */
    public Point getPopupLocation() {
        // getLocationOnScreen throws IllegalComponentStateException when this view is not showing,
        // so call this method only while the view is on screen.
        Point thisCompLoc = getLocationOnScreen();
        if (thisCompLoc != null) {
            Dimension size = getSize();
            if (size != null) {
                // Moves the point to the bottom edge. A view at screen y 100 with height 22 puts
                // the popup at y 122.
                thisCompLoc.y += size.height;
            }
        }

        return thisCompLoc;
    }

    /** Toggles the state of the calendar.
     * If the calendar is shown on a popup then this method
     * will change its state to hidden.
     * If the calendar is hidden then this method will change
     * its state to show on a popup.
     */
    protected void toggleCalendar() {
        owner.setPopupVisible(!owner.isPopupVisible());
    }

    /**
     * This method is called to update the text on the
     * textField.
     * The new text is the formated date.
     */
    public void updateText() {
        textField.setText(owner.getFormattedDate().trim());
        textField.invalidate();

        // Invalidates the view as well, so the layout is recomputed for the new text width.
        invalidate();

    }

    /** Shows the owner's current date in the text field. */
    public void refreshView() {
        updateText();
    }

    /** Gets the component the popup shows: the owner's calendar. */
    public JComponent getPopupContent() {
        return owner.getCalendarComponent().getComponent();
    }

    /** Gets the drop button */
    public JButton getDropButton() {
        return dropButton;
    }
}
