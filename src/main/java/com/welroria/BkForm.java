/*
 * Builds a back-testing window whose seven dockable views hold the case-study controls, study
 * range, script, chart, debug watch list, signal log and P/L report. The constructor creates the
 * widgets and fills the symbol, interval and script combos, then wraps the panels in InfoNode
 * views, lays them out, locks the layout and shows the frame. Get Chart loads history for the
 * chosen symbol and interval from the start date and hour, shows it and enables Run. Run starts
 * this object on a worker thread, which applies the selected script to the loaded series and
 * passes the study range to BKDoc.LiveTest. The static flags bRunning, bPause and bStop carry run
 * state between the Swing event thread and that worker thread.
 */
package com.welroria;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.CalendarFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.DefaultListModel;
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
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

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
import net.infonode.docking.util.DeveloperUtil;
import net.infonode.docking.util.DockingUtil;
import net.infonode.docking.util.ViewMap;
import net.infonode.gui.laf.InfoNodeLookAndFeel;
import net.infonode.util.Direction;

public class BkForm implements Runnable {
    static String sPrevOpen = null;

    /**
     * Symbol chosen at the last Get Chart; used in chart titles, stamped onto W_cds and passed to
     * BKDoc.LiveTest by run.
     */
    String ssym = "";
    /**
     * Study range start in epoch milliseconds, built by btnShowChartActionPerformed from the start
     * calendar and start hour and read by run.
     */
    long ltimes = 0;
    /**
     * Study range end in epoch milliseconds, built from the end calendar and end hour.
     */
    long ltimee = 0;
    /**
     * Chart builder currently shown; its chart is disposed before a new builder replaces it, so
     * only one chart window stays open.
     */
    ChartBuilder T_cb = null;
    /**
     * Series loaded by Get Chart; run attaches the alert to it and refreshValues evaluates watch
     * expressions on its last bar, showing n/a while it is null.
     */
    ChartDataSeries T_cds = null;
    /**
     * Series produced from T_cds by cloneCDS right after loading, before any run; Show Complete
     * Chart draws from it and does nothing while it is null.
     */
    ChartDataSeries W_cds = null;
    /**
     * Name and script of the selected alert, set by showscript; run refuses to start while it is
     * null, and refreshValues builds the P/L report only when it is set.
     */
    NVP lalert = null;
    // begin and end dates of the study range
    CalendarComponent cs;
    CalendarComponent ce;

    /**
     * Labels for the interval combo, index-aligned with iTSList: the index selected in cbxInterval
     * picks both the title text and the code, e.g. index 2 gives "5 Minutes" and 12058.
     */
    public static String sTSList[] = {"1 Minute", "3 Minutes", "5 Minutes", "10 Minutes", "15 Minutes", "30 Minutes", "45 Minutes",
            "1 Hour", "2 Hours", "3 Hours", "4 Hours", "6 Hours", "8 Hours", "1 Day"};
    /**
     * Interval codes passed to BKDoc.loadHist and ChartBuilder; it must keep the same length and
     * order as sTSList, or the combo index will pick a mismatched or missing code.
     */
    public static int iTSList[] = {201, 603, 12058, 210, 215, 530, 1045, 1016, 2026, 4036, 4046, 4066, 4086, 61};
    public static String sLength[] = {"1 Day", "1 Week", "1 Month"};
    /**
     * Set by the constructor to the newest form, so a second form replaces the first as the one
     * reachable through this static.
     */
    public static BkForm gform;
    /**
     * Values that run selects by iCIndex: when the index is below 3 the entry goes to LiveTest as
     * the fifth argument with -1 as the sixth, otherwise 0 is the fifth and the entry the sixth.
     */
    int iPips[] = {0, 5, 10, 1, 5, 10, 15};

    /**
     * True from the first Run click until reset, so further Run clicks toggle bPause instead of
     * starting another thread; static, so it is shared by every form.
     */
    static boolean bRunning = false;
    /**
     * Toggled by Run clicks while a run is active; run's wait loop holds the worker before
     * LiveTest while it is true.
     */
    static boolean bPause = false;
    /**
     * Set by Get Chart to end run's pause wait, and cleared by run and reset.
     */
    static boolean bStop = false;

    private boolean notab = false;

    /**
     * Size of the view and button icons.
     */
    private static final int ICON_SIZE = 7;

    /**
     * Icon used for the title
     */
    private static final Icon VIEW_ICON = new Icon() {
        public int getIconHeight() {
            return ICON_SIZE;
        }

        public int getIconWidth() {
            return ICON_SIZE;
        }

        // Paints a dark 7x7 square with a green 5x5 square inset one pixel on each side, then
        // restores the original colour so later painting by the caller is not tinted.
        public void paintIcon(Component c, Graphics g, int x, int y) {
            Color oldColor = g.getColor();
            g.setColor(new Color(70, 70, 70));
            g.fillRect(x, y, ICON_SIZE, ICON_SIZE);
            g.setColor(new Color(100, 230, 100));
            g.fillRect(x + 1, y + 1, ICON_SIZE - 2, ICON_SIZE - 2);
            g.setColor(oldColor);
        }
    };

    /**
     * Icon used for shaped buttons.
     */
    private static final Icon BUTTON_ICON = new Icon() {
        public int getIconHeight() {
            return ICON_SIZE;
        }

        public int getIconWidth() {
            return ICON_SIZE;
        }

        // Paints a filled black circle in the 7x7 box and restores the previous colour afterwards.
        public void paintIcon(Component c, Graphics g, int x, int y) {
            Color oldColor = g.getColor();
            g.setColor(Color.BLACK);
            g.fillOval(x, y, ICON_SIZE, ICON_SIZE);
            g.setColor(oldColor);
        }
    };


    // The root window
    private RootWindow rootWindow;

    // 3 layouts that can be saved and restored
    private byte[][] layouts = new byte[3][];

    // The views
    private View[] views = new View[7];

    // The view map
    private ViewMap viewMap = new ViewMap();

    // The menu items for toggling the view
    private JMenuItem[] viewItems = new JMenuItem[views.length];

    // Current theme
    private DockingWindowsTheme currentTheme = new ShapedGradientDockingTheme();

    // The window properties object holds all RootWindow properties
    private RootWindowProperties properties = new RootWindowProperties();
    /**
     * Window that hosts the docking root; also the parent for confirm dialogs and the anchor for
     * chart window placement.
     */
    private JFrame frame;
    /**
     * Watch expressions typed into edtValueWatch, in the same order as the rows of lstExpName, so
     * a selected row index removes the matching entry.
     */
    Vector v_ValueWatch;

    /**
     * The order matters: initComponents must run before the combos are filled and before
     * createRootWindow wraps its panels in views. PanelMenuBar.advList must be non-empty, because
     * selecting index 0 in an empty combo box throws IllegalArgumentException.
     */
    public BkForm() {
        frame = new JFrame(Global.Translate("Tick Back Testing Lab"));
        v_ValueWatch = new Vector();
        initComponents();
        BKDoc.init();
        gform = this;
        for (int i = 0; i < PanelMenuBar.advList.length; i++)
            cbxSymbol.addItem(PanelMenuBar.advList[i]);
        cbxSymbol.setSelectedIndex(0);
        for (int i = 0; i < sTSList.length; i++)
            cbxInterval.addItem(sTSList[i]);
        // Fills the script combo from MainFrame.v_AlertList; the combo's item listener then calls
        // showscript, which sets lalert and the script text.
        loadSyntax(0);
        createRootWindow();
        setDefaultLayout();
        // Turns off dragging, closing, docking and the other window operations so the default
        // layout stays fixed.
        freezeLayout(true);
        showFrame();
        // Views 3 and 1 share one tab window in the default layout; giving focus to the Chart view
        // first and the Study Range view last decides which of the two tabs ends up in front.
        viewMap.getViewAtIndex(3).restoreFocus();
        viewMap.getViewAtIndex(1).restoreFocus();
    }

    private static JComponent createViewComponent(String text) {
        StringBuffer sb = new StringBuffer();
        for (int j = 0; j < 10; j++)
            sb.append(text + ". This is line " + j + "\n");
        return new JScrollPane(new JTextArea(sb.toString()));
    }

    /**
     * The view array index equals the ViewMap index, so viewMap.getViewAtIndex(3) elsewhere always
     * means the Chart view and index 1 the Study Range view.
     */
    private void createRootWindow() {
        // Create the top level docking window
        views[0] = new View(Global.Translate("Case Study"), VIEW_ICON, grpBuilder);
        views[1] = new View(Global.Translate("Study Range"), VIEW_ICON, grpOptions);
        views[2] = new View(Global.Translate("Script"), VIEW_ICON, jScrollPane1);
        views[3] = new View(Global.Translate("Chart"), VIEW_ICON, jappchart);
        views[4] = new View(Global.Translate("Debug"), VIEW_ICON, jPanel3);
        views[5] = new View(Global.Translate("Signal Log"), VIEW_ICON, jScrollPane2);
        views[6] = new View(Global.Translate("P/L"), VIEW_ICON, jScrollPane3);


        for (int i = 0; i < views.length; i++) {
            viewMap.addView(i, views[i]);
        }

        // The chart host jappchart is a heavyweight AWT Panel, so the root window is created with
        // heavyweight component support.
        rootWindow = DockingUtil.createHeavyweightSupportedRootWindow(viewMap, true);

        // Inherit the properties of the current theme
        properties.addSuperObject(currentTheme.getRootWindowProperties());

        // Apply the window properties to the root window
        rootWindow.getRootWindowProperties().addSuperObject(properties);
        // Enables the bottom window bar so windows can be minimized to the lower edge.
        rootWindow.getWindowBar(Direction.DOWN).setEnabled(true);

        // Add a listener to the root window
        rootWindow.addListener(new DockingWindowAdapter() {
            public void windowAdded(DockingWindow addedToWindow, DockingWindow addedWindow) {
                updateViews(addedWindow, true);

                if (addedWindow instanceof FloatingWindow)
                    updateFloatingWindow ((FloatingWindow) addedWindow);
            }

            public void windowRemoved(DockingWindow removedFromWindow, DockingWindow removedWindow) {
                updateViews(removedWindow, false);
            }

            // showConfirmDialog returns YES_OPTION for Yes, which has the same value as OK_OPTION,
            // so Yes proceeds while No, Cancel or closing the dialog aborts.
            public void windowClosing(DockingWindow window) throws OperationAbortedException {
                if (JOptionPane.showConfirmDialog(frame, "Really close window '" + window + "'?") != JOptionPane.OK_OPTION)
                    throw new OperationAbortedException("Window close was aborted!");
            }

            public void windowDocking(DockingWindow window) throws OperationAbortedException {
                if (JOptionPane.showConfirmDialog(frame, "Really dock window '" + window + "'?") != JOptionPane.OK_OPTION)
                    throw new OperationAbortedException("Window dock was aborted!");
            }

            public void windowUndocking(DockingWindow window) throws OperationAbortedException {
                if (JOptionPane.showConfirmDialog(frame, "Really undock window '" + window + "'?") != JOptionPane.OK_OPTION)
                    throw new OperationAbortedException("Window undock was aborted!");
            }
        });

        // Add a mouse button listener that closes a window when it is clicked with the middle mouse button
        rootWindow.addTabMouseButtonListener(DockingWindowActionMouseButtonListener.MIDDLE_BUTTON_CLOSE_LISTENER);
    }

    /**
     * Walks the window tree recursively: a matching View disables its menu item while the view is
     * shown (added true) and enables it again when removed; containers pass the flag on to each
     * child. Null menu item slots are skipped.
     */
    private void updateViews(DockingWindow window, boolean added) {
        if (window instanceof View) {
            for (int i = 0; i < views.length; i++)
                if (views[i] == window)
                    if (viewItems[i] != null)
                        viewItems[i].setEnabled(!added);
        } else {
            for (int i = 0; i < window.getChildWindowCount(); i++)
                updateViews(window.getChildWindow(i), added);
        }
    }

    /**
     * A single flag flips all eight docking permissions on the shared properties object, which the
     * root window inherits from; false restores them all.
     */
    private void freezeLayout(boolean freeze) {
        properties.getDockingWindowProperties().setDragEnabled(!freeze);
        properties.getDockingWindowProperties().setCloseEnabled(!freeze);
        properties.getDockingWindowProperties().setMinimizeEnabled(!freeze);
        properties.getDockingWindowProperties().setRestoreEnabled(!freeze);
        properties.getDockingWindowProperties().setMaximizeEnabled(!freeze);
        properties.getDockingWindowProperties().setUndockEnabled(!freeze);
        properties.getDockingWindowProperties().setDockEnabled(!freeze);
        properties.getTabWindowProperties().getTabbedPanelProperties().setTabReorderEnabled(!freeze);
    }

    private void setDefaultLayout() {
        // Setup a default window layout
        TabWindow tabWindow = new TabWindow(views);
        // The outer split stacks two rows with the top row taking 44%: Case Study on the left
        // (25%) beside a tab window of Chart and Study Range. The bottom row puts Script on the
        // left (48%) and, to its right, Signal Log above (55%) a tab window of Debug and P/L.
        rootWindow.setWindow(new SplitWindow(false, 0.44f,
                new SplitWindow(true, 0.25f, views[0],
                        new TabWindow(new View[]{views[3], views[1]})
                ),
                new SplitWindow(true, 0.48f, views[2],
                        new SplitWindow(false, 0.55f, views[5],
                                new TabWindow(new View[]{views[4], views[6]})
                        )
                )
        ));
    }

    /**
     * Needs MainFrame.gFrame to exist, because the frame is placed 150 pixels right of and below
     * the main frame's top-left corner.
     */
    private void showFrame() {
        frame.getContentPane().add(rootWindow, BorderLayout.CENTER);
        frame.setSize(900, 700);
        // place the frame relative to the main frame
        int x = MainFrame.gFrame.getX();
        int y = MainFrame.gFrame.getY();
        frame.setLocation(x + 150, y + 150);
        // Closing disposes only this window and leaves the rest of the application running.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setIconImage(AboutFrame.getImage("fxicn.gif"));
        frame.setVisible(true);
    }

    /**
     * Wraps the form's own jMenuBar1 as the single component of a new menu bar.
     */
    private JMenuBar createMenuBar() {
        JMenuBar menu = new JMenuBar();
        menu.add(jMenuBar1);
        return menu;
    }

    /**
     * Layouts are held only in memory in the layouts array, three slots, so saved layouts are lost
     * when the form is discarded.
     */
    private JMenu createLayoutMenu() {
        JMenu layoutMenu = new JMenu("Layout");

        layoutMenu.add("Default Layout").addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setDefaultLayout();
            }
        });

        layoutMenu.addSeparator();

        // j captures the loop index so each Save item writes to its own slot; an IOException while
        // serializing is rethrown unchecked.
        for (int i = 0; i < layouts.length; i++) {
            final int j = i;
            layoutMenu.add("Save Layout " + i).addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        ObjectOutputStream out = new ObjectOutputStream(bos);
                        rootWindow.write(out, false);
                        out.close();
                        layouts[j] = bos.toByteArray();
                    } catch (IOException ex) {
                        throw new RuntimeException(ex);
                    }
                }
            });
        }

        layoutMenu.addSeparator();

        for (int i = 0; i < layouts.length; i++) {
            final int j = i;
            layoutMenu.add("Load Layout " + j).addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Loading is deferred to the event queue and does nothing while the slot has
                    // never been saved.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (layouts[j] != null) {
                                try {
                                    ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(
                                            layouts[j]));
                                    rootWindow.read(in, true);
                                    in.close();
                                } catch (IOException ex) {
                                    throw new RuntimeException(ex);
                                }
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

    private void updateFloatingWindow(FloatingWindow fw) {
    }

    /**
     * Swaps the old theme's properties for the new theme's properties in the inheritance chain in
     * place, so values set directly on properties, such as the freeze flags, keep applying.
     */
    private void setTheme(DockingWindowsTheme theme) {
        properties.replaceSuperObject(currentTheme.getRootWindowProperties(), theme.getRootWindowProperties());
        currentTheme = theme;
    }

    /**
     * Loads the saved application state and sets the look and feel before any component exists,
     * then builds the form on the Swing event thread.
     */
    public static void main(String[] args) throws Exception {
        FXTrekMain.loadState();
        UIManager.setLookAndFeel(new InfoNodeLookAndFeel());
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new BkForm();
            }
        });
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        grpBuilder = new JPanel();
        cbxSymbol = new JComboBox();
        cbxSyntax = new JComboBox();
        btnAddSyntax = new JButton();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        cbxInterval = new JComboBox();
        jSeparator2 = new JSeparator();
        grpOptions = new JPanel();
        spacelabel = new javax.swing.JLabel();
        spacelabel0 = new javax.swing.JLabel();
        stdlabel = new javax.swing.JLabel();
        endlabel = new javax.swing.JLabel();
        sthlabel = new javax.swing.JLabel();
        sthfield = new javax.swing.JTextField();
        sthlabele = new javax.swing.JLabel();
        sthfielde = new javax.swing.JTextField();
        edtBKDays = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        edtBars = new javax.swing.JTextField();
        btnEdit = new javax.swing.JButton();
        btnRun = new javax.swing.JButton();
        btnWchart = new javax.swing.JButton();
        btnShowChart = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        edtSystem = new javax.swing.JTextPane();
        jPanel3 = new javax.swing.JPanel();
        edtValueWatch = new javax.swing.JTextField();
        jScrollPane20 = new javax.swing.JScrollPane();
        lstExpName = new javax.swing.JList();
        jScrollPane21 = new javax.swing.JScrollPane();
        lstExpValue = new javax.swing.JList();
        jScrollPane2 = new javax.swing.JScrollPane();
        lstAlert = new javax.swing.JList();
        jScrollPane3 = new javax.swing.JScrollPane();
        edtReport = new javax.swing.JTextArea();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        jMenuItem1 = new javax.swing.JMenuItem();
        jMenuItem2 = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        jMenuItem3 = new javax.swing.JMenuItem();
        jMenu2 = new javax.swing.JMenu();
        jMenuItem4 = new javax.swing.JMenuItem();
        jMenu4 = new javax.swing.JMenu();
        jMenuItem6 = new javax.swing.JMenuItem();
        jappchart = new Panel(new BorderLayout());

        // Column 0 holds the labels and column 1 the controls; rows run symbol, interval, bars,
        // alert combo, then the Refresh, Edit Alert, spacer, Get Chart, Run and Show Complete
        // Chart buttons.
        grpBuilder.setLayout(new GridBagLayout());

        grpBuilder.setMaximumSize(new java.awt.Dimension(504, 90));
        grpBuilder.setMinimumSize(new java.awt.Dimension(504, 90));
        grpBuilder.setPreferredSize(new java.awt.Dimension(504, 90));
        cbxSymbol.setMaximumSize(new java.awt.Dimension(121, 21));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        grpBuilder.add(cbxSymbol, gridBagConstraints);

        cbxSyntax.setMaximumSize(new java.awt.Dimension(121, 21));
        // Changing the selected alert reloads the script pane and lalert through showscript.
        cbxSyntax.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                showscript();
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        grpBuilder.add(cbxSyntax, gridBagConstraints);

        btnAddSyntax.setText(Global.Translate("Refresh"));
        btnAddSyntax.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnAddSyntax.setMaximumSize(new java.awt.Dimension(70, 23));
        btnAddSyntax.setMinimumSize(new java.awt.Dimension(70, 23));
        btnAddSyntax.setPreferredSize(new java.awt.Dimension(70, 23));
        btnAddSyntax.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddSyntaxActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        grpBuilder.add(btnAddSyntax, gridBagConstraints);


        spacelabel0.setText("");
        spacelabel0.setMaximumSize(new java.awt.Dimension(70, 23));
        spacelabel0.setMinimumSize(new java.awt.Dimension(70, 23));
        spacelabel0.setPreferredSize(new java.awt.Dimension(70, 23));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        grpBuilder.add(spacelabel0, gridBagConstraints);

        btnShowChart.setText(Global.Translate("Get Chart"));
        btnShowChart.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnShowChart.setMaximumSize(new java.awt.Dimension(70, 23));
        btnShowChart.setMinimumSize(new java.awt.Dimension(70, 23));
        btnShowChart.setPreferredSize(new java.awt.Dimension(70, 23));
        btnShowChart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnShowChartActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        grpBuilder.add(btnShowChart, gridBagConstraints);

        btnEdit.setText(Global.Translate("Edit Alert"));
        btnEdit.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnEdit.setMaximumSize(new java.awt.Dimension(70, 23));
        btnEdit.setMinimumSize(new java.awt.Dimension(70, 23));
        btnEdit.setPreferredSize(new java.awt.Dimension(70, 23));
        btnEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnEditActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        grpBuilder.add(btnEdit, gridBagConstraints);

        btnRun.setText(Global.Translate("Run"));
        // Run stays disabled until Get Chart has loaded a series.
        btnRun.setEnabled(false);
        btnRun.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnRun.setMaximumSize(new java.awt.Dimension(70, 23));
        btnRun.setMinimumSize(new java.awt.Dimension(70, 23));
        btnRun.setPreferredSize(new java.awt.Dimension(70, 23));
        btnRun.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnRunActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        grpBuilder.add(btnRun, gridBagConstraints);

        btnWchart.setText(Global.Translate("Show Complete Chart"));
        // Show Complete Chart stays disabled until reset enables it at the end of a run.
        btnWchart.setEnabled(false);
        btnWchart.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnWchart.setMaximumSize(new java.awt.Dimension(120, 23));
        btnWchart.setMinimumSize(new java.awt.Dimension(120, 23));
        btnWchart.setPreferredSize(new java.awt.Dimension(120, 23));
        btnWchart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnWchartActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        grpBuilder.add(btnWchart, gridBagConstraints);

        jLabel6.setText(Global.Translate("Symbol:  "));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        grpBuilder.add(jLabel6, gridBagConstraints);

        jLabel7.setText(Global.Translate("Alert:  "));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        grpBuilder.add(jLabel7, gridBagConstraints);

        jLabel8.setText(Global.Translate("Interval: "));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        grpBuilder.add(jLabel8, gridBagConstraints);

        cbxInterval.setMaximumSize(new java.awt.Dimension(121, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.7;
        grpBuilder.add(cbxInterval, gridBagConstraints);


        jLabel10.setText(Global.Translate(" Bars on Chart: "));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        grpBuilder.add(jLabel10, gridBagConstraints);

        // Default bar count; btnShowChartActionPerformed replaces values below 10 with 100 before
        // storing them in ChartDataSeries.iBars.
        edtBars.setText("100");
        edtBars.setMaximumSize(new java.awt.Dimension(76, 21));
        edtBars.setMinimumSize(new java.awt.Dimension(76, 21));
        edtBars.setPreferredSize(new java.awt.Dimension(76, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        grpBuilder.add(edtBars, gridBagConstraints);

        // Row 0 holds the two date labels, row 1 the calendars (each two columns wide), row 2 the
        // hour fields, with a spacer in column 2 separating the start and end groups.
        grpOptions.setLayout(new GridBagLayout());

        grpOptions.setMaximumSize(new java.awt.Dimension(270, 90));
        grpOptions.setMinimumSize(new java.awt.Dimension(270, 90));
        grpOptions.setPreferredSize(new java.awt.Dimension(270, 90));

        stdlabel.setText(Global.Translate("Start Date:"));
        grpOptions.add(stdlabel, new GridBagConstraints());

        endlabel.setText(Global.Translate("End Date:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        grpOptions.add(endlabel, gridBagConstraints);

        // The start calendar opens ten days before today and the end calendar on today; if today
        // is the 15th, the start shows the 5th. Only year, month and day are read from them later.
        CalendarFactory cf = CalendarFactory.getInstance();
        Date dt = new Date();
        java.util.Calendar ca = new GregorianCalendar();
        ca.setTime(dt);
        ca.add(ca.DATE, -10);

        ce = cf.createCalendarComponent(dt);
        cs = cf.createCalendarComponent(ca.getTime());
        ce.setCalendarProperty(CalendarComponent.CHANGE_CURRENT_DATE_WHEN_YEAR_OR_MONTH_CHANGES, new Boolean(true));
        cs.setCalendarProperty(CalendarComponent.CHANGE_CURRENT_DATE_WHEN_YEAR_OR_MONTH_CHANGES, new Boolean(true));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 1;
        grpOptions.add(cs.getComponent(), gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.gridheight = 1;
        grpOptions.add(ce.getComponent(), gridBagConstraints);

        sthlabel.setText(Global.Translate("Start Hour:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        grpOptions.add(sthlabel, gridBagConstraints);

        // Start and end hours are read with Global.getInt and become the hour of day of ltimes and
        // ltimee, with minutes set to zero.
        sthfield.setText("17");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        grpOptions.add(sthfield, gridBagConstraints);

        sthlabele.setText(Global.Translate("End Hour:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        grpOptions.add(sthlabele, gridBagConstraints);

        sthfielde.setText("17");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        grpOptions.add(sthfielde, gridBagConstraints);

        spacelabel.setText(" ");
        spacelabel.setMaximumSize(new java.awt.Dimension(70, 23));
        spacelabel.setMinimumSize(new java.awt.Dimension(70, 23));
        spacelabel.setPreferredSize(new java.awt.Dimension(70, 23));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        grpOptions.add(spacelabel, gridBagConstraints);

        jScrollPane1.setBorder(null);
        jScrollPane1.setMaximumSize(new java.awt.Dimension(599, 264));
        jScrollPane1.setMinimumSize(new java.awt.Dimension(599, 264));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(599, 264));

        // Read-only pane; its text comes from the selected alert or from files brought in through
        // the Import menu.
        edtSystem.setEditable(false);
        jScrollPane1.setViewportView(edtSystem);

        jPanel3.setLayout(new java.awt.GridBagLayout());

        jPanel3.setMinimumSize(new java.awt.Dimension(599, 200));
        edtValueWatch.setMinimumSize(new java.awt.Dimension(250, 21));
        // Pressing Enter adds the typed expression as a new watch row.
        edtValueWatch.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                edtValueWatchKeyReleased(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        jPanel3.add(edtValueWatch, gridBagConstraints);

        jScrollPane20.setMinimumSize(new java.awt.Dimension(250, 132));
        lstExpName.setBorder(new TitledBorder(new TitledBorder(""), Global.Translate("Variables")));
        lstExpName.setModel(new DefaultListModel());
        // Pressing Delete in the names list removes the selected watch expression.
        lstExpName.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                lstExpNameKeyReleased(evt);
            }
        });

        jScrollPane20.setViewportView(lstExpName);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 3.0;
        jPanel3.add(jScrollPane20, gridBagConstraints);

        jScrollPane21.setMinimumSize(new java.awt.Dimension(250, 132));
        lstExpValue.setBorder(new TitledBorder(new TitledBorder(new TitledBorder("")), Global.Translate("Values")));
        lstExpValue.setModel(new DefaultListModel());
        jScrollPane21.setViewportView(lstExpValue);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        jPanel3.add(jScrollPane21, gridBagConstraints);

        jScrollPane2.setMaximumSize(new java.awt.Dimension(376, 264));
        jScrollPane2.setMinimumSize(new java.awt.Dimension(376, 264));
        jScrollPane2.setPreferredSize(new java.awt.Dimension(376, 264));

        lstAlert.setModel(new DefaultListModel());
        jScrollPane2.setViewportView(lstAlert);

        jScrollPane3.setAutoscrolls(true);
        jScrollPane3.setMaximumSize(new java.awt.Dimension(376, 280));
        jScrollPane3.setMinimumSize(new java.awt.Dimension(376, 280));
        jScrollPane3.setPreferredSize(new java.awt.Dimension(376, 280));

        jScrollPane3.setViewportView(edtReport);

        jMenuBar1.setMaximumSize(new java.awt.Dimension(978, 24));
        jMenuBar1.setMinimumSize(new java.awt.Dimension(978, 24));
        jMenuBar1.setPreferredSize(new java.awt.Dimension(978, 24));
        // Three menus: CaseStudy with Open Case, Save and Exit, Import with Open Syntax, and Help
        // with Instructions.
        jMenu1.setLabel(Global.Translate("CaseStudy"));
        jMenuItem1.setText(Global.Translate("Open Case"));
        jMenuItem1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });

        jMenu1.add(jMenuItem1);

        jMenuItem2.setText(Global.Translate("Save"));
        jMenuItem2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });

        jMenu1.add(jMenuItem2);

        jMenu1.add(jSeparator1);

        jMenuItem3.setText(Global.Translate("Exit"));
        jMenuItem3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem3ActionPerformed(evt);
            }
        });

        jMenu1.add(jMenuItem3);

        jMenuBar1.add(jMenu1);

        jMenu2.setText(Global.Translate("Import"));
        jMenuItem4.setText(Global.Translate("Open Syntax"));
        jMenuItem4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem4ActionPerformed(evt);
            }
        });

        jMenu2.add(jMenuItem4);

        jMenuBar1.add(jMenu2);

        jMenu4.setText(Global.Translate("Help"));
        jMenuItem6.setText(Global.Translate("Instructions"));
        jMenuItem6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jMenuItem6ActionPerformed(evt);
            }
        });

        jMenu4.add(jMenuItem6);

        jMenuBar1.add(jMenu4);


  }

    /**
     * The selected row index is valid in v_ValueWatch because refreshValues rebuilds lstExpName in
     * vector order; with no selection nothing is removed.
     */
    private void lstExpNameKeyReleased(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == evt.VK_DELETE) {
            int index = lstExpName.getSelectedIndex();
            if (index != -1) {
                v_ValueWatch.removeElementAt(index);
                refreshValues();
            }
        }
    }

    /**
     * An empty or repeated expression is added as another row; refreshValues then evaluates it
     * again along with the others.
     */
    private void edtValueWatchKeyReleased(java.awt.event.KeyEvent evt) {
        if (evt.getKeyCode() == evt.VK_ENTER) {
            v_ValueWatch.addElement(edtValueWatch.getText());
            refreshValues();
        }
    }

    /**
     * Reloads the combo from MainFrame.v_AlertList while keeping the selected position, so edits
     * made in the alert editor appear; an index past the new end falls back to 0.
     */
    private void btnAddSyntaxActionPerformed(java.awt.event.ActionEvent evt) {
        loadSyntax(cbxSyntax.getSelectedIndex());
        showscript();
    }

    /**
     * Returns without change when nothing is selected (-1) or the index is past the end of the
     * alert list. A read-only alert hides the script pane and its scrollbar, but lalert is still
     * set, so Run uses the script anyway.
     */
    private void showscript(){
        int ind = cbxSyntax.getSelectedIndex();
        Vector v = MainFrame.v_AlertList;
        if (ind == -1 || ind >= v.size()) {
            return;
        }
        Alert alert0 = (Alert) v.elementAt(ind);
        NVP nvp = new NVP(alert0.getName(), alert0.getExpression());
        edtSystem.setText(nvp.Value);
        if(alert0.bReadOnly){
            edtSystem.setVisible(false);
            jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        }
        else{
            edtSystem.setVisible(true);
            jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        }
        lalert = nvp;
    }

    /**
     * Setting bStop first releases a paused run's wait loop before the series it uses is replaced.
     */
    private void btnShowChartActionPerformed(ActionEvent evt){
        bStop = true;

        // iBars is static on ChartDataSeries, so the bar count applies to every series built after
        // this point.
        ChartDataSeries.iBars = Global.getInt(edtBars.getText());
        if(ChartDataSeries.iBars < 10) ChartDataSeries.iBars = 100;
        ssym = cbxSymbol.getSelectedItem().toString();

        int intv = cbxInterval.getSelectedIndex();
        int starth = Global.getInt(sthfield.getText());
        int starthe = Global.getInt(sthfielde.getText());

        Date dt = cs.getDate();
        GregorianCalendar gdate = new GregorianCalendar();
        gdate.setTime(dt);
        int starty = gdate.get(gdate.YEAR);
        int startm = gdate.get(gdate.MONTH)+1;
        int startd = gdate.get(gdate.DAY_OF_MONTH);

        // The start time is the start date at the start hour, minute 0, local time: a start date
        // of 5 March with hour 17 gives 17:00 on 5 March.
        GregorianCalendar gstart = new GregorianCalendar(starty, startm-1, startd, starth, 0);
        TimeZone tz = TimeZone.getDefault();
        gstart.setTimeZone(tz);
        long startt = gstart.getTimeInMillis();

        //draw chart on study range
        btnWchart.setEnabled(false);
        btnRun.setText("Run");
        ((DefaultListModel) lstAlert.getModel()).clear();
        ((DefaultListModel) lstExpName.getModel()).clear();
        ((DefaultListModel) lstExpValue.getModel()).clear();
        edtReport.setText("");
        // Loads history for the symbol and the selected interval code beginning at startt, then
        // replaces any open chart window with a new one titled by symbol and interval label.
        T_cds = BKDoc.loadHist(ssym, iTSList[intv], startt);
        if(T_cb!=null) T_cb.m_chart.dispose();
        T_cb = new ChartBuilder(frame, "Tick Lab_"+ssym+"_"+sTSList[intv], T_cds, iTSList[intv]);
        T_cb.showInnerChart(frame.getX()+frame.getWidth()-550, frame.getY());

        // Moves the new chart's panel into the Chart view and brings that view forward.
        jappchart.removeAll();
        jappchart.add(T_cb.m_chart.cp);
        viewMap.getViewAtIndex(3).restoreFocus();

        if(T_cb==null){
            jMenuItem3.setEnabled(false);
            btnRun.setEnabled(false);
        }else{
            jMenuItem3.setEnabled(true);
            btnRun.setEnabled(true);
            // The copy for Show Complete Chart is taken before any run touches T_cds, and m_vPrev
            // is set separately from cloneVector.
            W_cds = T_cds.cloneCDS();
            W_cds.m_vPrev = T_cds.cloneVector(T_cds.m_vPrev);
        }
        ltimes = startt;
        gdate.setTime(ce.getDate());
        starty = gdate.get(gdate.YEAR);
        startm = gdate.get(gdate.MONTH)+1;
        startd = gdate.get(gdate.DAY_OF_MONTH);
        // The end time mirrors the start: end date at the end hour, minute 0, in the same default
        // time zone.
        GregorianCalendar gend = new GregorianCalendar(starty, startm-1, startd, starthe, 0);
        gend.setTimeZone(tz);
        ltimee = gend.getTimeInMillis();
    }

    /**
     * Redraws the whole chart from W_cds. The current chart's menu settings are read before that
     * chart is disposed, and the indicator settings extracted from them are loaded onto the new
     * chart, so added lines carry over.
     */
    private void btnWchartActionPerformed(ActionEvent evt){
        if(W_cds==null) return;
        String csetting = this.T_cb.m_chart.cp.m_menuBar.toString();

        if(T_cb!=null) T_cb.m_chart.dispose();
        int intv = cbxInterval.getSelectedIndex();
        // Unlike Get Chart, which passes the raw code, this passes the value that
        // ChartDataSeries.getInterval derives from the code.
        int iinterval = ChartDataSeries.getInterval(this.iTSList[intv]);
        W_cds.m_sSymbol = this.ssym;
        T_cb = new ChartBuilder(frame, "Tick Lab_"+ssym+"_"+sTSList[intv], W_cds, iinterval);
        T_cb.showInnerChart(frame.getX()+frame.getWidth()-550, frame.getY());
        String sse = ChartPage.GetIndSetting(csetting);
        T_cb.m_chart.cp.m_menuBar.loadAddLineSetting(sse);

        jappchart.removeAll();
        jappchart.add(T_cb.m_chart.cp);
        viewMap.getViewAtIndex(3).restoreFocus();
    }

    /**
     * The first click clears the signal log, sets bRunning and starts run on a new thread; later
     * clicks only flip bPause. Click 1 shows Pause, click 2 pauses and shows Run, click 3 shows
     * Pause again. In the code here, bPause is checked only by run's wait loop before LiveTest
     * starts.
     */
    private void btnRunActionPerformed(ActionEvent evt){
        if(!bRunning){
            ((DefaultListModel) lstAlert.getModel()).clear();
            bRunning = true;
            new Thread(this).start();
        }
        else{
            bPause = !bPause;
        }
        if(bPause)
            btnRun.setText(Global.Translate("Run"));
        else
            btnRun.setText(Global.Translate("Pause"));
    }

    /**
     * With no alert selected, the editor opens with null arguments and index -1; otherwise it
     * opens on the selected alert from MainFrame.v_AlertList.
     */
    private void btnEditActionPerformed(java.awt.event.ActionEvent evt) {
        int i = cbxSyntax.getSelectedIndex();
        if(i<0){
            MainFrame.showAlertEditor(null, null, null, -1);
            return;
        }
        Alert aa = (Alert) MainFrame.v_AlertList.elementAt(i);
        MainFrame.showAlertEditor(aa, null, null, -1);
    }

    /**
     * Builds the manual address from Global.sBaseURL when it is set, otherwise uses a fixed
     * address, and opens it through the Windows command shell; any failure is only logged.
     */
    private void jMenuItem6ActionPerformed(java.awt.event.ActionEvent evt) {
        try{
            String s = Global.sBaseURL;
            if(s!=null)
                s = s + "/Manual/chartManual.asp?l=TBTL";
            else
                s = "http://www.chartvendor.example/Manual/chartManual.asp?l=TBTL";
            Runtime.getRuntime().exec("cmd.exe /c start iexplore "+s);
        }catch(Exception ee){
            Global.writeLog(ee);
        }
    }

    /**
     * The dialog starts in the Script folder under the working directory; if the canonical path
     * cannot be resolved, the chooser keeps its default directory.
     */
    private void jMenuItem4ActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser fc = new JFileChooser();
        try {
            File fpath;
            fpath = new File(new File(".").getCanonicalPath() + "/Script");
            fc.setCurrentDirectory(fpath);
        } catch (IOException e) {
        }
        fc.setFileFilter(new ExtensionFilter("alt"));
        int returnVal = fc.showOpenDialog(jMenuItem4);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File f = fc.getSelectedFile();
            String sF = f.getPath();
            if (sF == null || sF.length() <= 0)
                return;
            // A .txt file is appended as raw text. Any other file is split into lines and each
            // accepted alert is appended as a "//name" line followed by its script.
            String sC = Global.getMLbyFile(sF);
            // a plain text file is appended to the script as it is
            if (sF.toLowerCase().endsWith(".txt") && sC != null) {
                edtSystem.setText(edtSystem.getText()+ "\r\n"+ sC);
                return;
            }
            if (sC != null) {
                // With CR and LF both used as delimiters, blank lines and CRLF pairs produce no
                // tokens; lines rejected by parseAlert are skipped.
                StringTokenizer st = new StringTokenizer(sC, "\r\n");
                do {
                    if (!st.hasMoreTokens())
                        break;
                    NVP nvp  = this.parseAlert(st.nextToken());
                    if(nvp != null){
                        String s = edtSystem.getText();
                        s = s + "\r\n//"+ nvp.Name +"\r\n";
                        s = s + nvp.Value;
                        edtSystem.setText(s);
                    }
                } while (true);
            }
        }
    }

    private void jMenuItem3ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {
        JFileChooser fc = new JFileChooser();
        try {
            File fpath;
            fpath = new File(new File(".").getCanonicalPath() + "/BKTest");
            fc.setCurrentDirectory(fpath);
        } catch (IOException e) {
        }
        fc.setFileFilter(new ExtensionFilter("bts"));
        int returnVal = fc.showSaveDialog(jMenuItem1);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File f = fc.getSelectedFile();
            String sF = f.getPath();
            if (sF == null || sF.length() <= 0)
                return;
            // Adds the extension when it is missing, so "case1" becomes "case1.bts".
            if(!sF.endsWith(".bts"))
                sF = sF + ".bts";
            Global.writeFile(sF, "");
        }
    }

    /**
     * Removes a single trailing carriage return: "abc\r" gives "abc", while "abc\r\r" keeps one.
     */
    String adjustString(String s) {
        if (s.endsWith("\r"))
            return s.substring(0, s.length() - 1);
        return s;
    }

    /**
     * Replaces the P/L report text; public so it can be called from outside this class.
     */
    public void setReport(String rept){
        edtReport.setText(rept);
    }

    /**
     * Rebuilds both watch lists row by row from v_ValueWatch. Without T_cds every value shows n/a.
     * Otherwise each expression is parsed and evaluated at the last bar of T_cds. run also calls
     * this from the worker thread.
     */
    public void refreshValues() {
        boolean bCalc = true;
        if (T_cds == null)
            bCalc = false;
        ChartDataSeries cds = null;
        if (bCalc)
            cds = T_cds;
        ((DefaultListModel) lstExpName.getModel()).clear();
        ((DefaultListModel) lstExpValue.getModel()).clear();
        for (int i = 0; i < v_ValueWatch.size(); i++) {
            // Each row has its own try, so an exception in one expression does not stop the rows
            // after it.
            try {
                String s = (String) v_ValueWatch.elementAt(i);
                ((DefaultListModel) lstExpName.getModel()).addElement(s);
                if (!bCalc) {
                    ((DefaultListModel) lstExpValue.getModel()).addElement("n/a");
                    continue;
                }
                boolean bCorrect = true;
                NVP nExp = null;
                NVP nvp = null;
                try {
                    nExp = Alert.parseExpr(s, 0);
                    nvp = Alert.calcExpr3(nExp, cds, cds.GV().size()-1, null);
                } catch (Exception eee) {
                    eee.printStackTrace();
                    bCorrect = false;
                }
                // When evaluation returns no result, the name is shown as a wrong expression.
                if (nvp == null)
                    bCorrect = false;
                // Results at or below -9999 count as failures, so -9999 shows Wrong Expression
                // while -9998.5 is shown. A non-empty text value is preferred over the number,
                // which is rounded to four places by Global.Round.
                if (!bCorrect || nvp.dValue <= -9999) {
                    ((DefaultListModel) lstExpValue.getModel()).addElement(Global.Translate("Wrong Expression"));
                } else {
                    if(nvp.Value != null && nvp.Value.length() != 0)
                        ((DefaultListModel) lstExpValue.getModel()).addElement(nvp.Value);
                    else
                        ((DefaultListModel) lstExpValue.getModel()).addElement(Global.Round(nvp.dValue, 4));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(bCalc && lalert != null){
            // The report uses the attached alert's name, so it is built only when an alert is attached.
            String sPL = BKDoc.getPAL(T_cds, T_cds.m_vecPF, lalert.Name, -1, '\t', false, null, 2);
            edtReport.setText(sPL);
        }
    }

    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {

        JFileChooser fc = new JFileChooser();
        try {
            File fpath;
            fpath = new File(new File(".").getCanonicalPath() + "/BKTest");
            fc.setCurrentDirectory(fpath);
        } catch (IOException e) {
        }
        fc.setFileFilter(new ExtensionFilter("bts"));
        int returnVal = fc.showOpenDialog(jMenuItem1);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File f = fc.getSelectedFile();
            f.getPath();
        }
    }

    /**
     * Runs on the thread started by btnRunActionPerformed and relies on T_cds from Get Chart,
     * which is the only place Run gets enabled. On either early return it clears the run flags and
     * resets the button label, so the next click starts a fresh thread.
     */
    public void run() {
        if (lalert == null) {
            JOptionPane.showMessageDialog(MainFrame.gFrame, Global.Translate("please attach an alert first!"));
            bRunning = false;
            bPause = false;
            btnRun.setText(Global.Translate("Run"));
            return;
        }

        // A blank script is let through and a non-blank one must pass Alert.EvaluateExpr: "   "
        // trims to empty and proceeds, while an invalid script shows the syntax message.
        if (!(lalert.Value.trim().length() <= 0 || Alert.EvaluateExpr(lalert.Value))) {
            JOptionPane.showMessageDialog(MainFrame.gFrame, Global.Translate("There is error on the script syntax, please check it!"));
            bRunning = false;
            bPause = false;
            btnRun.setText(Global.Translate("Run"));
            return;
        }
        jMenuItem3.setEnabled(false);

        // bRunning is already set by the Run click, so a further click toggles pause instead of
        // starting a second thread.
        bStop = false;
        bRunning = true;
        this.T_cds.bADVData = true;
        // Wraps the selected script in a new Alert on T_cds, then computes indicators and
        // historical alerts before the live test.
        Alert a = new Alert(lalert.Name, lalert.Value, null, null, -1);
        a.addCDS(T_cds,false);
        T_cds.calcIndicator();
        T_cds.genHisAlerts();

        try{
            int iC = 0;
            // Holds the worker while paused, refreshing the watch values only on the first pass
            // and then checking once a second; Get Chart sets bStop, which ends the wait.
            while (bPause && !bStop) {
                if(iC==0)
                    refreshValues();
                iC++;
                Thread.sleep(1000);
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }

        int iCIndex = 0;
        if (iCIndex < 3) {
            BKDoc.LiveTest(ssym, T_cds, ltimes, ltimee, iPips[iCIndex], -1);
        } else {
            BKDoc.LiveTest(ssym, T_cds, ltimes, ltimee, 0, iPips[iCIndex]);
        }

        // After the test, the watch values and P/L report are recomputed and the controls reset.
        refreshValues();
        reset();
    }

    /**
     * Clears all three run flags and disables Run, so Get Chart must reload a series before the
     * next run; Show Complete Chart and the Exit item become usable.
     */
    void reset() {
        bStop = false;
        bRunning = false;
        bPause = false;
        btnRun.setText(Global.Translate("Run"));
        btnRun.setEnabled(false);
        btnWchart.setEnabled(true);
        jMenuItem3.setEnabled(true);
    }

    /**
     * Appends sym unless an entry already matches it ignoring case, so "abc" is not added when
     * "ABC" is present.
     */
    void addSym(Vector v, String sym) {
        for (int i = 0; i < v.size(); i++) {
            String s = (String) v.elementAt(i);
            if (s.equalsIgnoreCase(sym))
                return;
        }
        v.addElement(sym);
    }

    /**
     * Clearing the combo may fire its item listener. An empty alert list blanks the script pane
     * and leaves lalert untouched. An index past the end becomes 0, and -1 (nothing selected, as
     * Refresh can pass) is passed through to clear the selection.
     */
    void loadSyntax(int selectIndex) {
        cbxSyntax.removeAllItems();
        Vector v = MainFrame.v_AlertList;
        if (v.size() == 0){
            edtSystem.setText("");
            return;
        }
        for (int i = 0; i < v.size(); i++) {
            Alert a = (Alert) v.elementAt(i);
            cbxSyntax.addItem(a.getName());
        }
        if (selectIndex > v.size() - 1)
            selectIndex = 0;
        cbxSyntax.setSelectedIndex(selectIndex);
    }

    /**
     * Splits a line on '|' and passes each used field through Global.deCode: the first field is
     * the name and the second the script. StringTokenizer drops empty fields, so "a||b" counts as
     * two fields and later positions shift.
     */
    public NVP parseAlert(String sA){
        StringTokenizer stt = new StringTokenizer(sA, "|");
        String sN = null;
        String sSyn = null;
        if(stt.hasMoreTokens()){
            sN = Global.deCode(stt.nextToken());
            if(stt.hasMoreTokens()){
                sSyn = Global.deCode(stt.nextToken());
                // While the decoded script is 7 characters long with '/' at position 3, one more
                // field is skipped and the next decoded field is used as the script; when the
                // fields run out, the script becomes null and the line is rejected.
                while (sSyn != null && sSyn.length() == 7 && sSyn.charAt(3) == '/') {
                    if (stt.hasMoreTokens()) { stt.nextToken(); }
                    if (stt.hasMoreTokens()) {
                        sSyn = Global.deCode(stt.nextToken());
                    } else {
                        sSyn = null;
                    }
                }
                // After seven more fields are skipped, the next field decides acceptance: the line
                // is kept only when it decodes to False in any case, or when it is missing, since
                // sR then stays "False".
                String sR = "False";
                if (stt.hasMoreTokens()) { stt.nextToken(); }
                if(stt.hasMoreTokens()){ stt.nextToken(); }
                if(stt.hasMoreTokens()){ stt.nextToken(); }
                if(stt.hasMoreTokens()){ stt.nextToken(); }
                if(stt.hasMoreTokens()){ stt.nextToken(); }
                if(stt.hasMoreTokens()){ stt.nextToken(); }
                if(stt.hasMoreTokens()){ stt.nextToken(); }
                if (stt.hasMoreTokens()) {
                    sR = Global.deCode(stt.nextToken());
                }
                if (sSyn != null && sN != null && sR.equalsIgnoreCase("False")) {
                    return new NVP(sN, sSyn);
                }
            }
        }
        return null;
    }

  public void updateCharts() {
    if (T_cds == null)
      return;
  }

    /**
     * Hands out the Signal Log list; Get Chart and Run clear its DefaultListModel.
     */
    public JList getlstAlert()  {
        return lstAlert;
    }

  private javax.swing.JButton btnAddSyntax;
  private javax.swing.JButton btnEdit;
  private javax.swing.JButton btnRun;
  private javax.swing.JButton btnShowChart;
  private javax.swing.JButton btnWchart;
  /**
   * Its selected index picks both the label in sTSList and the code in iTSList.
   */
  private javax.swing.JComboBox cbxInterval;
  private javax.swing.JComboBox cbxSymbol;
  private javax.swing.JComboBox cbxSyntax;
  private javax.swing.JTextField edtBKDays;
  private javax.swing.JTextField edtBars;
  private javax.swing.JTextArea edtReport;
  /**
   * Shows the script of the selected alert; hidden for read-only alerts.
   */
  private javax.swing.JTextPane edtSystem;
  private javax.swing.JTextField edtValueWatch;
  private javax.swing.JPanel grpBuilder;
  private javax.swing.JPanel grpOptions;
  private javax.swing.JLabel jLabel10;
  private javax.swing.JLabel jLabel6;
  private javax.swing.JLabel jLabel7;
  private javax.swing.JLabel jLabel8;
  private javax.swing.JLabel jLabel9;
  private javax.swing.JMenu jMenu1;
  private javax.swing.JMenu jMenu2;
  private javax.swing.JMenu jMenu4;
  private javax.swing.JMenuBar jMenuBar1;
  private javax.swing.JMenuItem jMenuItem1;
  private javax.swing.JMenuItem jMenuItem2;
  private javax.swing.JMenuItem jMenuItem3;
  private javax.swing.JMenuItem jMenuItem4;
  private javax.swing.JMenuItem jMenuItem6;
  private javax.swing.JPanel jPanel3;
  private javax.swing.JScrollPane jScrollPane1;
  private javax.swing.JScrollPane jScrollPane2;
  private javax.swing.JScrollPane jScrollPane20;
  private javax.swing.JScrollPane jScrollPane21;
  private javax.swing.JScrollPane jScrollPane3;
  private javax.swing.JSeparator jSeparator1;
  private javax.swing.JSeparator jSeparator2;
  private javax.swing.JList lstAlert;
  /**
   * Rows mirror v_ValueWatch; lstExpValue holds the result for each row at the same position.
   */
  private javax.swing.JList lstExpName;
  private javax.swing.JList lstExpValue;
    private javax.swing.JLabel stdlabel;
    private javax.swing.JLabel endlabel;
    private javax.swing.JTextField sthfield;
    private javax.swing.JTextField sthfielde;
    private javax.swing.JLabel sthlabel;
    private javax.swing.JLabel sthlabele;
    private javax.swing.JLabel spacelabel;
    private javax.swing.JLabel spacelabel0;
    /**
     * AWT Panel in the Chart view; Get Chart and Show Complete Chart empty it and add the panel of
     * the newest chart.
     */
    private Panel jappchart;


}
