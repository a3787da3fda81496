/*
 * Builds a dockable Swing window that charts one symbol's historical data at two intervals, one
 * chart above the other. The constructor fills the form's combo boxes and creates the docking root
 * window with four views: the symbol and interval form, the date range panel, the main chart panel
 * and the sub chart panel. It then applies the default layout, freezes it and shows the frame.
 * Pressing the chart button reads the two calendar dates and the chosen symbol and intervals, and
 * loads each series through LoadHistData. It then replaces the contents of both chart panels with
 * new ChartBuilder charts that share the PanelGroup vector.
 */
package com.welroria;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.CalendarFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.DockingWindowAdapter;
import net.infonode.docking.FloatingWindow;
import net.infonode.docking.OperationAbortedException;
import net.infonode.docking.RootWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;
import net.infonode.docking.mouse.DockingWindowActionMouseButtonListener;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.docking.theme.DockingWindowsTheme;
import net.infonode.docking.theme.ShapedGradientDockingTheme;
import net.infonode.docking.title.DockingWindowTitleProvider;
import net.infonode.docking.util.DeveloperUtil;
import net.infonode.docking.util.DockingUtil;
import net.infonode.docking.util.ViewMap;
import net.infonode.util.Direction;

public class MultiCharts {
    
    /**
     * Start-date picker, set in initComponents to ten days before today; MChartsActionPerformed
     * reads it as the beginning of the range.
     */
    CalendarComponent cs;
	/**
	 * End-date picker, set in initComponents to today; MChartsActionPerformed reads it as the end
	 * of the range.
	 */
	CalendarComponent ce;
	/**
	 * Interval labels shown in the three interval combo boxes. A combo box's selected index is
	 * used as an index into both this array (for the chart title) and iTSList (for the interval
	 * code), so the two arrays must keep the same length (16) and the same order.
	 */
	public static String []sTSList= new String[]{
		"1 Minute",  "3 Minutes",  "5 Minutes", "10 Minutes", "15 Minutes", "30 Minutes",
		"45 Minutes", "1 Hour", "2 Hours", "3 Hours", "4 Hours", "6 Hours", "8 Hours",
		"1 Day", "1 Week", "1 Month"
	};
	/**
	 * Interval codes matched by position to sTSList; MChartsActionPerformed passes the selected
	 * one to ChartDataSeries.getInterval and to ChartBuilder.
	 */
	public static int []iTSList= new int[]{
		201, 603, 12058,210, 215, 530, 1045, 1016, 2026, 4036, 4046, 4066, 4086, 61, 365,58	
	};
    String startT=null, endT=null;
    
    /**
     * The charts currently shown; kept so that the next chart request can dispose each old chart
     * and drop its panel from PanelGroup before building the replacement.
     */
    private ChartBuilder maincb=null, subcb1=null;
    private ChartDataSeries tcds=null, tcds1=null;
    /**
     * Chart panels handed to every ChartBuilder; this class removes an old chart's panel from it
     * before adding the panel of that chart's replacement.
     */
    Vector PanelGroup = new Vector();
    
    /**
     * Width and height in pixels of both painted icons.
     */
    private static final int ICON_SIZE = 7;
    /**
     * Tab icon for every view: a dark gray 7x7 square with a green 5x5 square inset by one pixel,
     * restoring the caller's graphics color afterwards.
     */
    private static final Icon VIEW_ICON = new Icon() {
        public int getIconHeight() {
            return ICON_SIZE;
        }

        public int getIconWidth() {
            return ICON_SIZE;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            Color oldColor = g.getColor();
            g.setColor(new Color(70,70,70));
            g.fillRect(x, y, ICON_SIZE, ICON_SIZE);
            g.setColor(new Color(100,230,100));
            g.fillRect(x + 1, y + 1, ICON_SIZE - 2, ICON_SIZE - 2);
            g.setColor(oldColor);
        }
    };
    /** Small Icon.*/
    private static final Icon BUTTON_ICON = new Icon() {

        public int getIconHeight() {
            return ICON_SIZE;
        }

        public int getIconWidth() {
            return ICON_SIZE;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            Color oldColor = g.getColor();
          
            g.setColor(Color.BLACK);
            g.fillOval(x, y, ICON_SIZE, ICON_SIZE);
            g.setColor(oldColor);
        }
    };
    
    /**
     * Docking root that holds all four views; created in createRootWindow and added to the frame
     * in showFrame.
     */
    private RootWindow rootWindow;
    /**
     * Three in-memory layout slots, filled by the Save Layout items as serialized bytes; a slot
     * stays null until saved, and Load Layout ignores null slots.
     */
    private byte [][]layouts = new byte [3][];
    /**
     * Index order matters: 0 is the form, 1 the date range, 2 the main chart and 3 the sub chart;
     * setDefaultLayout, MChartsActionPerformed and the viewMap ids all rely on these positions.
     */
    private View [] views = new View[4];
    private ViewMap viewMap = new ViewMap();
    /**
     * Menu items parallel to views; updateViews skips any index whose entry is null.
     */
    private JMenuItem [] viewItems = new JMenuItem[views.length];
    /**
     * Theme whose root properties are currently installed as the lowest layer under properties;
     * setTheme must know it in order to swap it out.
     */
    private DockingWindowsTheme currentTheme = new ShapedGradientDockingTheme();
    /**
     * Middle layer between the root window and the theme, so that values set here, such as those
     * set by freezeLayout, take precedence over theme defaults and survive a theme change.
     */
    private RootWindowProperties properties = new RootWindowProperties();
    private JFrame frame = new JFrame("MultiCharts(Beta): Charting historical data in the multiperiod frame.");
   
private static JComponent createViewComponent(String text) {
    StringBuffer sb = new StringBuffer();

    for (int j = 0; j < 10; j++) {
        sb.append(text + ". This is line " + j + "\n");
    }

    return new JScrollPane(new JTextArea(sb.toString()));
}

/** Creates and initializes the root window. */
private void createRootWindow() {
    // Each view wraps a panel built in initComponents, so initComponents must run first, as the
    // constructor does; otherwise the views would wrap null components.
    views[0] = new View("Case Study", VIEW_ICON, grpBuilder);
    views[1] = new View("Study Range", VIEW_ICON, grpOptions);
    views[2] = new View("Main Chart", VIEW_ICON, jappchart);
    views[3] = new View("Sub Level Chart", VIEW_ICON, jappchart1);
    
    views[1].getViewProperties().setAlwaysShowTitle(false);

    // View ids equal array indices, which lets the constructor fetch views 0 and 1 with
    // getViewAtIndex.
    for (int i = 0; i < views.length; i++)
        viewMap.addView(i, views[i]);

    rootWindow = DockingUtil.createRootWindow(viewMap, true);

    // Builds the property chain root window, then properties, then theme: lookups fall through to
    // the theme only for values not set in properties.
    this.properties.addSuperObject(currentTheme.getRootWindowProperties());
    rootWindow.getRootWindowProperties().addSuperObject(this.properties);

    // Enable window bars
    rootWindow.getWindowBar(Direction.DOWN).setEnabled(true);

    // Adds a listener that updates the view menu items and asks for confirmation before closing, docking or undocking a window.
    rootWindow.addListener(new DockingWindowAdapter() {
        public void windowAdded(DockingWindow addedToWindow, DockingWindow addedWindow) {
            // Walks into the added window so that views nested inside an added split or tab window
            // are also handled.
            updateViews(addedWindow, true);
            if (addedWindow instanceof FloatingWindow)
                updateFloatingWindow((FloatingWindow) addedWindow);
        }

        public void windowRemoved(DockingWindow removedFromWindow, DockingWindow removedWindow) {
            updateViews(removedWindow, false);
        }

        // showConfirmDialog offers Yes, No and Cancel; only Yes returns a value equal to
        // OK_OPTION, so No, Cancel or closing the dialog throws and the close does not happen; the
        // dock and undock handlers below work the same way.
        public void windowClosing(DockingWindow window) throws OperationAbortedException {
            if (JOptionPane.showConfirmDialog(frame, "Really close window '" + window + "'?")
                != JOptionPane.OK_OPTION)
                throw new OperationAbortedException("Window close was aborted!");
        }

        public void windowDocking(DockingWindow window) throws OperationAbortedException {
            if (JOptionPane.showConfirmDialog(frame, "Really dock window '" + window + "'?")
                != JOptionPane.OK_OPTION)
                throw new OperationAbortedException("Window dock was aborted!");
        }

        public void windowUndocking(DockingWindow window) throws OperationAbortedException {
            if (JOptionPane.showConfirmDialog(frame, "Really undock window '" + window + "'?")
                != JOptionPane.OK_OPTION)
                throw new OperationAbortedException("Window undock was aborted!");
        }
    });

    // Lets a middle mouse click on a tab close that window.
    rootWindow.addTabMouseButtonListener(DockingWindowActionMouseButtonListener.MIDDLE_BUTTON_CLOSE_LISTENER);
}

/**
 * Updates the enabled state on menu items regarding if they should be enabled (window is closed)
 * or disabled (window is added somewhere in root window).
 */
 private void updateViews(DockingWindow window, boolean added) {
    // A View is matched by identity against the views array; any other window is a container, so
    // the method recurses into each child until it reaches the views inside.
    if (window instanceof View) {
        for (int i = 0; i < views.length; i++)
            if (views[i] == window && viewItems[i] != null)
                viewItems[i].setEnabled(!added);
    } else {
        for (int i = 0; i < window.getChildWindowCount(); i++)
            updateViews(window.getChildWindow(i), added);
    }
}

/**
 * @param freeze true to freeze window layout, false to enable dragging etc.
 */
private void freezeLayout(boolean freeze) {
    // Every docking action and tab reordering is switched to the opposite of freeze; the
    // constructor calls this with true after the default layout is applied, so users cannot
    // rearrange the frame.
    this.properties.getDockingWindowProperties().setDragEnabled(!freeze);
    this.properties.getDockingWindowProperties().setCloseEnabled(!freeze);
    this.properties.getDockingWindowProperties().setMinimizeEnabled(!freeze);
    this.properties.getDockingWindowProperties().setRestoreEnabled(!freeze);
    this.properties.getDockingWindowProperties().setMaximizeEnabled(!freeze);
    this.properties.getDockingWindowProperties().setUndockEnabled(!freeze);
    this.properties.getDockingWindowProperties().setDockEnabled(!freeze);
    this.properties.getTabWindowProperties().getTabbedPanelProperties().setTabReorderEnabled(!freeze);
}

/** Sets the default window layout to the root window. */
private void setDefaultLayout() {
    // The form view sits alone in a tab window whose tabs are drawn along the bottom edge.
    TabWindow tabWindow0 = new TabWindow(views[0]);
    tabWindow0.getTabWindowProperties().getTabbedPanelProperties().setTabAreaOrientation(Direction.DOWN);

    // Places the form on the left with 25 percent of the width and the date range view on the
    // right; the title provider makes the tab for this pair read "Study Range".
    SplitWindow spwindow = new SplitWindow(true, 0.25f, tabWindow0, views[1]);
    spwindow.getWindowProperties().setTitleProvider(new DockingWindowTitleProvider() {
        public String getTitle(DockingWindow window) {
            return "Study Range";
        }
    
    });
    
    // Replaces whatever layout is present, which is why the Default Layout menu item can call this
    // at any time. The top half is a tab window holding the form and range pair plus the main
    // chart, and the sub chart fills the bottom half.
    rootWindow.setWindow(
        new SplitWindow(
            false, 0.5f, 
            new TabWindow(new DockingWindow[] {
                spwindow, views[2]
            }),
            views[3]
       )
    );
} 

private void showFrame() {
    frame.getContentPane().add(rootWindow, BorderLayout.CENTER);
    frame.setSize(900, 700);
    // Depends on MainFrame.gFrame already existing; the window opens 150 pixels right of and below
    // the main frame's corner.
    int x = MainFrame.gFrame.getX();
	int y = MainFrame.gFrame.getY();
	frame.setLocation(x + 150, y + 150);
    
    // Disposing rather than exiting means closing this window leaves the rest of the application
    // running.
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.setIconImage(AboutFrame.getImage("fxicn.gif"));
    frame.setVisible(true);
}

private JMenuBar createMenuBar() {
    JMenuBar menu = new JMenuBar();
    menu.add(createLayoutMenu());
    return menu;
}

private JMenu createLayoutMenu() {
    JMenu layoutMenu = new JMenu("Layout");
    layoutMenu.add("Default Layout").addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            setDefaultLayout();
        }
    });
    layoutMenu.addSeparator();

    // One Save item per layout slot; j is copied into a final local so that each listener keeps
    // its own slot number.
    for (int i = 0; i < layouts.length; i++) {
        final int j = i;
        layoutMenu.add("Save Layout " + i).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    ObjectOutputStream out = new ObjectOutputStream(bos);
                    rootWindow.write(out, false);
                    out.close();
                    // Overwrites the slot's previous contents; an IOException is rethrown
                    // unchecked.
                    layouts[j] = bos.toByteArray();
                } catch (IOException e1) {
                    throw new RuntimeException(e1);
                }
            }
        });
    }

    layoutMenu.addSeparator();

    for (int i = 0; i < layouts.length; i++) {
        final int j = i;
        layoutMenu.add("Load Layout " + j).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The load runs later on the event thread, after this menu action has returned.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        if (layouts[j] != null)
                            try {
                                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(layouts[j]));
                                rootWindow.read(in, true);
                                in.close();
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                    }
                });
            }
        });
    }

    layoutMenu.addSeparator();
    layoutMenu.add("Show Window Layout Frame").addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            DeveloperUtil.createWindowLayoutFrame("Root Window Layout as Java Pseudo-like Code", rootWindow).setVisible(true);
        }
    });

    return layoutMenu;
}

/** Hook for newly added floating windows; currently does nothing. */
private void updateFloatingWindow(FloatingWindow fw) {
}

/**
 * Swaps only the theme layer under properties, so settings made in properties, such as a frozen
 * layout, are kept; currentTheme is updated so that the next swap finds the layer it must replace.
 */
private void setTheme(DockingWindowsTheme theme) {
    this.properties.replaceSuperObject(currentTheme.getRootWindowProperties(), theme.getRootWindowProperties());
    currentTheme = theme;
}

     /** Creates and lays out the form components and the menu bar. */
    private void initComponents() {
        grpBuilder = new JPanel();
        cbxSymbol = new JComboBox();
        cbxSyntax = new JComboBox();
        btnMatrix = new JButton();
        btnTimeSeries = new JButton();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        cbxInterval = new JComboBox();
        cbxInterval1 = new JComboBox();
        cbxInterval2 = new JComboBox();
        jSeparator2 = new JSeparator();
        grpOptions = new JPanel();
        spacelabel = new JLabel();
        spacelabel0 = new JLabel();
        stdlabel = new JLabel();
        endlabel = new JLabel();
        btnShowChart = new JButton();
        jScrollPane1 = new JScrollPane();
        jPanel3 = new JPanel();
        edtValueWatch = new JTextField();
        jScrollPane20 = new JScrollPane();
        scenList = new JList();
        jScrollPane21 = new JScrollPane();
        lstExpValue = new JList();
        jScrollPane2 = new JScrollPane();
        lstAlert = new JList();
        jScrollPane3 = new JScrollPane();
        edtReport = new JTextArea();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem1 = new JMenuItem();
        jMenuItem2 = new JMenuItem();
        jSeparator1 = new JSeparator();
        jMenuItem3 = new JMenuItem();
        jMenu2 = new JMenu();
        jMenuItem4 = new JMenuItem();
        jMenu4 = new JMenu();
        jMenuItem6 = new JMenuItem();
        UpdateList = new JButton();
        expressStatus = new JLabel();
        jappchart = new JPanel(new BorderLayout());
        jappchart1 = new JPanel(new BorderLayout());
        
        grpBuilder.setLayout(new GridBagLayout());

        // Minimum, maximum and preferred size are fixed to the same 504x90 size, so layout
        // managers cannot resize the form.
        grpBuilder.setMaximumSize(new Dimension(504, 90));
        grpBuilder.setMinimumSize(new Dimension(504, 90));
        grpBuilder.setPreferredSize(new Dimension(504, 90));
        cbxSymbol.setMaximumSize(new Dimension(121, 21));
        // Grid layout of the form: labels sit in column 0 anchored east, combo boxes in column 1
        // stretch with weight 0.7; row 0 is the symbol, row 1 the main interval, row 2 the sub
        // interval and row 4 the chart button.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx=0.7;
        grpBuilder.add(cbxSymbol, gridBagConstraints1);

        // Label texts pass through Global.Translate before display.
        btnMatrix.setText(Global.Translate("Get Charts")); 
        btnMatrix.setMargin(new Insets(2, 2, 2, 2));
        btnMatrix.setMaximumSize(new Dimension(110, 23));
        btnMatrix.setMinimumSize(new Dimension(110, 23));
        btnMatrix.setPreferredSize(new Dimension(110, 23));
        // The form's only action button starts a full chart reload in MChartsActionPerformed.
        btnMatrix.addActionListener(new ActionListener () {
            public void actionPerformed(ActionEvent evt) {
                MChartsActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        grpBuilder.add(btnMatrix, gridBagConstraints1);

        spacelabel0.setText("");
        spacelabel0.setMaximumSize(new Dimension(70, 23));
        spacelabel0.setMinimumSize(new Dimension(70, 23));
        spacelabel0.setPreferredSize(new Dimension(70, 23));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        grpBuilder.add(spacelabel0, gridBagConstraints1);

        jLabel6.setText(Global.Translate("Symbol:  "));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        grpBuilder.add(jLabel6, gridBagConstraints1);

        jLabel8.setText(Global.Translate("Main Interval: "));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        grpBuilder.add(jLabel8, gridBagConstraints1);

        cbxInterval.setMaximumSize(new Dimension(121, 21));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx=0.7;
        grpBuilder.add(cbxInterval, gridBagConstraints1);

        jLabel9.setText(Global.Translate("Sub Interval: "));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        grpBuilder.add(jLabel9, gridBagConstraints1);
        cbxInterval1.setMaximumSize(new Dimension(121, 21));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx=0.7;
        grpBuilder.add(cbxInterval1, gridBagConstraints1);
        
        grpOptions.setLayout(new GridBagLayout());
        
        grpOptions.setMaximumSize(new Dimension(270, 90));
        grpOptions.setMinimumSize(new Dimension(270, 90));
        grpOptions.setPreferredSize(new Dimension(270, 90));
        stdlabel.setText("Start Date:");
        grpOptions.add(stdlabel, new GridBagConstraints());
    
        endlabel.setText("End Date:");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 0;
        grpOptions.add(endlabel, gridBagConstraints1);
	    
        CalendarFactory cf = CalendarFactory.getInstance();
        Date dt = new Date();
        
        // GregorianCalendar.add rolls across month and year boundaries, so if today is the 5th the
        // start date lands ten days earlier in the previous month.
        Calendar ca = new GregorianCalendar();
	    ca.setTime(dt);
	    ca.add(Calendar.DATE, -10);

	    ce = cf.createCalendarComponent(dt);
	    cs = cf.createCalendarComponent(ca.getTime());
	    ce.setCalendarProperty(CalendarComponent.CHANGE_CURRENT_DATE_WHEN_YEAR_OR_MONTH_CHANGES, new Boolean(true));
	    cs.setCalendarProperty(CalendarComponent.CHANGE_CURRENT_DATE_WHEN_YEAR_OR_MONTH_CHANGES, new Boolean(true));
	         
    	    
        // Start calendar spans columns 0 and 1 of row 1 and end calendar spans columns 3 and 4,
        // each below its label in row 0.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.gridheight = 1;
        grpOptions.add(cs.getComponent(), gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.gridheight = 1;
        
        grpOptions.add(ce.getComponent(), gridBagConstraints1);
        spacelabel.setText(" ");
        spacelabel.setMaximumSize(new Dimension(70, 23));
        spacelabel.setMinimumSize(new Dimension(70, 23));
        spacelabel.setPreferredSize(new Dimension(70, 23));
        // A blank label of fixed 70 pixel width placed in column 2 keeps a gap between the two
        // calendars.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        grpOptions.add(spacelabel, gridBagConstraints1);

        jMenuBar1.setMaximumSize(new Dimension(978, 24));
        jMenuBar1.setMinimumSize(new Dimension(978, 24));
        jMenuBar1.setPreferredSize(new Dimension(978, 24));
        jMenu1.setText(Global.Translate("CaseStudy")); 
        jMenuItem1.setText(Global.Translate("Open Case")); 
        jMenuItem1.addActionListener(new ActionListener () {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem1);
        jMenuItem2.setText(Global.Translate("Save")); 
        jMenuItem2.addActionListener(new ActionListener () {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem2);
        jMenu1.add(jSeparator1);
        jMenuItem3.setText(Global.Translate("Exit")); 
        jMenuItem3.addActionListener(new ActionListener () {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem3);
        jMenuBar1.add(jMenu1);
        jMenu2.setText(Global.Translate("Import")); 
        jMenuItem4.setText(Global.Translate("Open Syntax")); 
        jMenuItem4.addActionListener(new ActionListener () {
            public void actionPerformed(ActionEvent evt) {

            }
        });
        jMenu2.add(jMenuItem4);
        jMenuBar1.add(jMenu2);
        jMenu4.setText(Global.Translate("Help")); 
        jMenuItem6.setText(Global.Translate("Instructions")); 
        jMenuItem6.addActionListener(new ActionListener () {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem6ActionPerformed(evt);
            }
        });
        jMenu4.add(jMenuItem6);
        jMenuBar1.add(jMenu4);
        
    }

/**
 * Loads both series for the same symbol and date range, trims each, and rebuilds both charts. The
 * main chart uses cbxInterval and the sub chart uses cbxInterval1, whose selected indexes pick
 * both the label from sTSList and the code from iTSList.
 */
private void MChartsActionPerformed(ActionEvent evt) {
    // Start date		
    Date sdt=cs.getDate();
    GregorianCalendar gstart = new GregorianCalendar();
    gstart.setTime(sdt);
    // End date		
    Date edt=ce.getDate();
    GregorianCalendar gend = new GregorianCalendar();
    gend.setTime(edt);
    tcds=null;
    // main symbol
    String ssym = cbxSymbol.getSelectedItem().toString();
    // main interval
    int intv= cbxInterval.getSelectedIndex();
    
	// Passed as the last argument of both getDataNT calls below.
	int nprebar = 300;
    // Results arrive through the static field LoadHistData.cds, so each result is read straight
    // after its own call before the next load can replace it.
    LoadHistData.getDataNT(ssym, gstart.getTimeInMillis(), gend.getTimeInMillis(), ChartDataSeries.getInterval(iTSList[intv]), false, nprebar);
    tcds = LoadHistData.cds;
    
    // sub interval
    int intv1 = cbxInterval1.getSelectedIndex();
    LoadHistData.getDataNT(ssym, gstart.getTimeInMillis(), gend.getTimeInMillis(), ChartDataSeries.getInterval(iTSList[intv1]), false, nprebar);
    tcds1 = LoadHistData.cds;
    
    // Each series finds its own bar index for the start time, because the two series have
    // different intervals and so different bar positions for the same moment; index minus one is
    // then passed to divDS.
    int istart = tcds.getBarIndex(Global.getTime(gstart.getTime(), true));
    int istart1 = tcds1.getBarIndex(Global.getTime(gstart.getTime(), true));
    tcds.divDS(istart-1);
    tcds1.divDS(istart1-1);
    
    // The old chart's panel leaves PanelGroup and its chart is disposed before the new chart is
    // built, so the group does not keep a panel that is no longer shown.
    if(maincb!=null) { PanelGroup.removeElement(maincb.m_chart.cp); maincb.m_chart.dispose(); }
    maincb = new ChartBuilder(frame, "MultiCharts_"+ssym+"_"+sTSList[intv], tcds, iTSList[intv], PanelGroup, true);
    // Positions the chart 550 pixels left of this frame's right edge, level with its top.
    maincb.showInnerChart(frame.getX()+frame.getWidth()-550, frame.getY());
    // Clearing the panel first means it holds only the new chart.
    jappchart.removeAll();
    
    jappchart.add(maincb.m_chart.cp);
    PanelGroup.addElement(maincb.m_chart.cp);
    
    if(subcb1!=null) { PanelGroup.removeElement(subcb1.m_chart.cp); subcb1.m_chart.dispose(); }
    subcb1 = new ChartBuilder(frame, "MultiCharts_"+ssym+"_"+sTSList[intv1], tcds1, iTSList[intv1], PanelGroup, true);
    subcb1.showInnerChart(frame.getX()+frame.getWidth()-550, frame.getY());
     jappchart1.removeAll();
     jappchart1.add(subcb1.m_chart.cp);
     // Only the sub chart panel gets this setting switched on.
     subcb1.m_chart.cp.setChartBRuler(true);
    PanelGroup.addElement(subcb1.m_chart.cp);
     
     // Brings the main chart view to the front once both charts are in place.
     views[2].restoreFocus();
}
   
    /**
     * Builds the manual address from Global.sBaseURL when it is set, or from a fixed fallback
     * address otherwise, and opens it through the Windows command shell; any failure is written
     * with Global.writeLog instead of being shown to the user.
     */
    private void jMenuItem6ActionPerformed(ActionEvent evt) {
    	try{
			String s = Global.sBaseURL;
			if (s != null)
				s = s + "/Manual/chartManual.asp?l=TBTL";
			else
				s = "http://www.vendor-site.example/Manual/chartManual.asp?l=TBTL";
			Runtime.getRuntime().exec("cmd.exe /c start iexplore " + s);
		}catch(Exception ee){
			Global.writeLog(ee);
		}
    }

    private void jMenuItem3ActionPerformed(ActionEvent evt) {
    }

    private void jMenuItem2ActionPerformed(ActionEvent evt) {
        JFileChooser fc = new JFileChooser();
	    try {
	        // Starts the chooser in BKTest under the working directory; if the canonical path
	        // cannot be resolved, the exception is ignored and the chooser keeps its default
	        // directory.
	        File fpath = new File(new File(".").getCanonicalPath() + "/BKTest");
	        fc.setCurrentDirectory(fpath);
	    }
	    catch(IOException e) {
	    	;
	    }
	    fc.setFileFilter(new ExtensionFilter("bts"));
	    int returnVal = fc.showSaveDialog(jMenuItem1);
	    if (returnVal == JFileChooser.APPROVE_OPTION) {
	        File f = fc.getSelectedFile();
	        String sF = f.getPath();
	        if (sF != null && sF.length() > 0) {
	            // Adds the extension when missing: a chosen name "case" becomes "case.bts", while
	            // "case.bts" is kept as it is.
	            if (!sF.endsWith(".bts"))
	                sF += ".bts";
	            String sC = "";            
	            // Passes an empty string as the content to Global.writeFile.
	            Global.writeFile(sF, sC);
	        }
	    }       
    }

    /**
     * Strips a single trailing carriage return: "abc\r" becomes "abc", and "abc\r\r" becomes
     * "abc\r"; a null argument throws NullPointerException.
     */
    String adjustString(String s){
        if (s.endsWith("\r")) return s.substring(0, s.length()-1);
        return s;
    }
    
    private void jMenuItem1ActionPerformed(ActionEvent evt) {
        
        JFileChooser fc = new JFileChooser();
	    try {
	        File fpath = new File(new File(".").getCanonicalPath() + "/BKTest");
	        fc.setCurrentDirectory(fpath);
	    }
	    catch(IOException e) {
	    	;
	    }
	    fc.setFileFilter(new ExtensionFilter("bts"));
	    int returnVal = fc.showOpenDialog(jMenuItem1);
	    if (returnVal == JFileChooser.APPROVE_OPTION) {
	        File f = fc.getSelectedFile();
	        String sF = f.getPath();
	      
	    }              
    }

    /**
     * Appends sym only if no element matches it ignoring case, so with "ABC" present, "abc" is not
     * added. The scan is linear, every element must be a String, and a null element throws at
     * equalsIgnoreCase.
     */
    void addSym(Vector v, String sym){
        for(int i=0; i<v.size(); i++){
            String s=(String)v.elementAt(i);
            if(s.equalsIgnoreCase(sym)) return;
        }
        v.addElement(sym);
    }
    
    
    // Variables declaration
    private JButton btnMatrix;
    private JButton btnTimeSeries;
    private JButton btnShowChart;
    private JComboBox cbxInterval;
    private JComboBox cbxInterval1;
    private JComboBox cbxInterval2;
    private JComboBox cbxSymbol;
    private JComboBox cbxSyntax;
    private JTextField edtBKDays;
    private JTextField edtBars;
    private JTextArea edtReport;
    private JTextField edtValueWatch;
    private JPanel grpBuilder;
    private JPanel grpOptions;
    private JLabel jLabel10;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JMenu jMenu1;
    private JMenu jMenu2;
    private JMenu jMenu4;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JMenuItem jMenuItem3;
    private JMenuItem jMenuItem4;
    private JMenuItem jMenuItem6;
    private JPanel jPanel3;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane20;
    private JScrollPane jScrollPane21;
    private JScrollPane jScrollPane3;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JList lstAlert;
    private JList lstExpName; 
    private JList lstExpValue;
    private JLabel stdlabel;
    private JLabel endlabel;
    private JTextField sthfield;
    private JTextField sthfielde;
    private JLabel sthlabel;
    private JLabel sthlabele;
    private JLabel spacelabel;
    private JLabel spacelabel0;
    private JPanel jappchart;
    private JPanel jappchart1;
    private JPanel jappchart2;
    private JList scenList;
    private JPanel WatchList;

private JPanel grpOP2;
private JLabel jLabel35;
private JLabel jLabel36;
private JLabel bb5;
private JLabel jLabel37;
private JComboBox lstInd2;
private JComboBox lstOver2;

private JButton Add2;
private JTextField jt6;
private JTextField jt7;
private JTextField jt8;
private JTextField jt9;
private JTextField jt10;
private JTextField jt12;
private JTextField edtLast2;

private JPanel grpFunction2;
private JComboBox cbxFunction2;
private JButton btnAddFunction2;
private JTextArea edtExpress;

private JButton watchAdd;
private JButton watchRemove;
private JScrollPane jScrollPane22;
private JScrollPane jedtScrollPane;
private JList watchList;
private JButton UpdateList;
private JLabel expressStatus;
private JTable tickInfotbl;
    // End of variables declaration
    
    public MultiCharts() {
        // Must run before createRootWindow, because the views wrap the panels it creates.
        initComponents();
        
        for (int i = 0; i < PanelMenuBar.advList.length; i++) {
            // The symbol list comes from PanelMenuBar.advList; selecting index 0 below requires
            // that list to be non-empty.
            cbxSymbol.addItem(PanelMenuBar.advList[i]); 
        }
        cbxSymbol.setSelectedIndex(0);
        for (int i = 0; i < sTSList.length; i++) {
            cbxInterval.addItem(sTSList[i]);
        }
        // Index 13 in sTSList is "1 Day", so the main chart defaults to daily bars.
        cbxInterval.setSelectedIndex(13);
        for (int i = 0; i < sTSList.length; i++) {
            cbxInterval1.addItem(sTSList[i]);
        }
        // Index 7 is "1 Hour", the default sub interval.
        cbxInterval1.setSelectedIndex(7);
        for (int i = 0; i < sTSList.length; i++) {
            cbxInterval2.addItem(sTSList[i]);
        }
        // Index 2 is "5 Minutes".
        cbxInterval2.setSelectedIndex(2);
        
        // Builds the docking tree, lays it out, locks it and only then shows the frame, so the
        // user never sees an unfrozen or empty layout.
        createRootWindow();
        setDefaultLayout();
        freezeLayout(true);
        showFrame();
        // Focus is requested for the form view and then for the date range view, so the date range
        // view is the last one requested.
        viewMap.getViewAtIndex(0).restoreFocus();
        viewMap.getViewAtIndex(1).restoreFocus();
       
    }
   
     
}
