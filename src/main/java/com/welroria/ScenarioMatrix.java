/*
 * Builds and shows a dockable Swing window in which the user writes a condition expression,
 * searches one symbol's historical bars for the bars where it holds, lists those bars in a table,
 * and hands a chosen bar to the MoneyTrek object for replay. The constructor runs a fixed
 * sequence. initComponents creates and lays out the widgets, loadItems fills the pickers and sets
 * up txtPs, the symbol and interval lists are filled, and only then are the panels wrapped into
 * docking views, laid out, frozen and shown. The indicator and function pickers insert text into
 * the expression area through addText and getInd. The search handler fills resultlist and the
 * table model together, so table row k matches element k of resultlist, and the replay handler
 * turns the selected row's time into a chart window.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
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
import javax.swing.table.DefaultTableModel;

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
import net.infonode.util.Direction;

/**
 * Constructing an instance builds and shows its frame at once, so callers need no further setup
 * call; each instance owns its own frame, docking root and search results.
 */
public class ScenarioMatrix {
	/**
	 * Receives the replay: showchartActionPerformed resets its chart base values, checks its chart
	 * data for a running session, and writes the filter fields of its records.
	 */
	MoneyTrek MTrek;
	CalendarComponent cs,ce;
	/**
	 * Labels shown in cbxInterval; the selected index is also used to pick the code from iTSList,
	 * so the two arrays must stay the same length and in the same order.
	 */
	public static String[] sTSList={"5 Minutes","10 Minutes","15 Minutes","30 Minutes",
		"45 Minutes","1 Hour","2 Hours","3 Hours","4 Hours","6 Hours","8 Hours","1 Day"};

	/**
	 * Parallel to sTSList by index; the entry at the chosen interval index is passed to
	 * ChartDataSeries.getInterval by both the search and the replay handlers.
	 */
	public static int[] iTSList={12058,210, 215, 530, 1045 ,1016,2026,4036,4046,4066,4086,61};
	/**
	 * Loaded first into lstInd2, so their combo indices are 0 to 4; getInd treats any selected
	 * index below this length as a plain series and adds no parameter list.
	 */
	static String[] sInds={"LastTradePrice","Close","High","Low","Open"};
	/**
	 * Indexed by the lstOver2 selection in getInd; entry k is the spelled-out form of the k-th
	 * short label in the lstOver2 model, so both lists must keep seven entries in the same order.
	 */
	static String[] sUndList={"Close","High","Low","Open","(High + Low) / 2","(High + Low + Close) / 3","(Open + High + Low + Close) / 4"};
	/**
	 * After loadItems, entry k is the k-th visible parameter box (jt6, jt7, jt8, jt9, jt10, jt12),
	 * so setParams and getInd read and write those boxes by index.
	 */
	public JTextField[] txtPs;
	/**
	 * Length of txtPs; it must match the six parameter boxes that loadItems assigns.
	 */
	int PSNUM=6;
	/**
	 * Expressions that UpdateListActionPerformed evaluates and appends as extra table columns, in
	 * this order.
	 */
	public Vector v_ValueWatch = new Vector();
	public Vector pre_ValueWatch = new Vector();
	/**
	 * Scratch column data for UpdateListActionPerformed; it is cleared before each expression is
	 * evaluated, so each new column starts empty.
	 */
	Vector fwatch = new Vector();
    /**
     * The five fixed table columns, in the order each row is built from a OneTickInfo;
     * UpdateListActionPerformed trims the model back to this count before adding watch columns.
     */
    String [] colName={"Bar Time", "Open", "Close", "High", "Low"};
    /**
     * Filled by Alert.SearchS during a search; the search handler adds one table row per element
     * in the same order, which keeps row and element indices aligned.
     */
    public Vector resultlist = new Vector();
	/**
	 * Series loaded by the last search; UpdateListActionPerformed evaluates watch expressions
	 * against it at each result's cds_position, so it must come from the same search as
	 * resultlist.
	 */
	private ChartDataSeries tcds;
	/**
	 * Side length in pixels of the square both icons report and paint.
	 */
	private static final int ICON_SIZE = 7;

	/**
	 * Paints a dark grey square with a green square inset by one pixel on each side (7 minus 2
	 * gives 5 pixels), then restores the previous Graphics color so later painting is unaffected.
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

            g.setColor(new Color(70, 70, 70));
            g.fillRect(x, y, ICON_SIZE, ICON_SIZE);
            g.setColor(new Color(100, 230, 100));
            g.fillRect(x + 1, y + 1, ICON_SIZE - 2, ICON_SIZE - 2);

            g.setColor(oldColor);
        }
    };
    
    /**
     * Paints a filled black circle in the 7 by 7 box and restores the previous Graphics color
     * afterwards.
     */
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
     * Docking root that holds the four views; showFrame adds it as the frame's central component.
     */
    private RootWindow rootWindow;
    /**
     * Three slots for serialized layouts, written by "Save Layout i" and read by "Load Layout i";
     * a slot stays null until its save item has run once.
     */
    private byte[][] layouts = new byte[3][];
    /**
     * The four docked panels; the array index is also the ViewMap key and the index into
     * viewItems.
     */
    private View[] views = new View[4];
    private ViewMap viewMap = new ViewMap();
	/**
	 * Menu items parallel to views; updateViews toggles only the non-null ones.
	 */
	private JMenuItem[] viewItems = new JMenuItem[views.length];
    /**
     * Theme whose root window properties are the super object of properties; setTheme needs this
     * reference to find the object it replaces.
     */
    private DockingWindowsTheme currentTheme = new ShapedGradientDockingTheme();
    /**
     * Layer between the root window's own properties and the theme; freezeLayout writes its flags
     * here, so they override the theme's values.
     */
    private RootWindowProperties properties = new RootWindowProperties();
    /**
     * Own top-level window for this tool; showFrame sizes, places and shows it.
     */
    private JFrame frame = new JFrame("Scenario Replay(Beta)");

    private javax.swing.JButton btnScenarioMatrix;
    private javax.swing.JButton btnTimeSeries;
    private javax.swing.JButton btnShowChart;

    /**
     * Its selected index selects the entries of sTSList and iTSList.
     */
    private javax.swing.JComboBox cbxInterval;
    /**
     * Filled from PanelMenuBar.advList in the constructor; its selected item is the symbol for
     * both the search and the replay.
     */
    private javax.swing.JComboBox cbxSymbol;
    /**
     * Refilled by loadSyntax with the names of the alerts in MainFrame.v_AlertList.
     */
    private javax.swing.JComboBox cbxSyntax;
    private javax.swing.JTextField edtBKDays;
    private javax.swing.JTextField edtBars;
    /**
     * Text set from outside through setReport.
     */
    private javax.swing.JTextArea edtReport;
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
    private javax.swing.JList lstExpName;
    private javax.swing.JList lstExpValue;
    //start date options
    private JLabel stdlabel;
    private JLabel endlabel;
    private JTextField sthfield;
    private JTextField sthfielde;
    private JLabel sthlabel;
    private JLabel sthlabele;
    private JLabel spacelabel;
    private JLabel spacelabel0;    
	private JPanel jappchart;
	private javax.swing.JList scenList;
	private javax.swing.JPanel WatchList;
	private JPanel grpOP2;
	private JLabel jLabel35,jLabel36,bb5,jLabel37;

	private JComboBox lstInd2 ;
	private JComboBox lstOver2 ;
	private JButton Add2;
	private JTextField jt6,jt7,jt8,jt9,jt10,jt12;
	private JTextField edtLast2;
	private JPanel grpFunction2;
	private JComboBox cbxFunction2 ;
	private JButton btnAddFunction2;
	/**
	 * The condition expression: addText edits it, the import handler appends to it, and the search
	 * handler wraps its text into a script.
	 */
	private JTextArea edtExpress;
    private JButton watchAdd;
    private JButton watchRemove;
    private JScrollPane jScrollPane22;
    private JScrollPane jedtScrollPane;
    private JList watchList;
	private JButton UpdateList;
	private JLabel expressStatus;
	/**
	 * Shows one row per search result; the replay handler reads the bar time from column 0 of the
	 * selected row.
	 */
	private JTable tickInfotbl;

	
	/**
	 * Order matters: initComponents must create the widgets before loadItems sets up txtPs and
	 * fills the pickers, and createRootWindow wraps panels that initComponents built, so these
	 * calls cannot be reordered.
	 */
	public ScenarioMatrix(MoneyTrek mtk) {

		MTrek = mtk;
		initComponents();
		// Default Initialize GUI components.
		loadItems();
	    // setSelectedIndex(0) needs advList to hold at least one symbol; JComboBox rejects an
	    // index outside its item range with IllegalArgumentException.
	    for(int i=0;i<PanelMenuBar.advList.length;i++){
        	cbxSymbol.addItem(PanelMenuBar.advList[i]);
        }
        cbxSymbol.setSelectedIndex(0);
		//read interval list
        for(int i=0;i<sTSList.length;i++){
        	cbxInterval.addItem(sTSList[i]);
        }
        // Index 5 selects "1 Hour" in sTSList as the default interval.
        cbxInterval.setSelectedIndex(5);

        createRootWindow();
        setDefaultLayout();
        // Runs after the default layout is set so the user starts with a fixed arrangement:
        // dragging, closing, docking and tab reordering are all turned off.
        freezeLayout(true);
        showFrame();
        // Focus is restored to Scenario Result first and then to Study Range, so the later call
        // decides which view ends up focused.
        viewMap.getViewAtIndex(3).restoreFocus();
        viewMap.getViewAtIndex(1).restoreFocus();

	}

    private static JComponent createViewComponent(String text) {
        StringBuffer sb = new StringBuffer();

        for (int j = 0; j < 10; j++) {
            sb.append(text + ". This is line " + j + "\n");
        }
        return new JScrollPane(new JTextArea(sb.toString()));
    }
    /**
     * Wraps the four panels made by initComponents in titled views and registers them in viewMap
     * under keys 0 to 3. It then chains properties: properties takes the theme's values as its
     * super object, and the root window takes properties as its super object, so a value set on
     * properties overrides the theme.
     */
    private void createRootWindow() {
        views[0] = new View("Case Study", VIEW_ICON, grpBuilder);
        views[1] = new View("Study Range", VIEW_ICON, grpOptions);
        views[2] = new View("Scenario Condition", VIEW_ICON, jScrollPane1);
        views[3] = new View("Scenario Result", VIEW_ICON, jScrollPane2);

		for (int i = 0; i < views.length; i++) {
		    viewMap.addView(i, views[i]);
		}
        rootWindow = DockingUtil.createRootWindow(viewMap, true);
        this.properties.addSuperObject(currentTheme.getRootWindowProperties());
        rootWindow.getRootWindowProperties().addSuperObject(this.properties);

        // Turns on the window bar along the bottom edge of the root window.
        rootWindow.getWindowBar(Direction.DOWN).setEnabled(true);
        // windowAdded and windowRemoved keep viewItems in step with the views now in the tree. The
        // three confirm callbacks cancel the close, dock or undock operation by throwing
        // OperationAbortedException unless the user accepts.
        rootWindow.addListener(new DockingWindowAdapter() {
            public void windowAdded(DockingWindow addedToWindow, DockingWindow addedWindow) {
                updateViews(addedWindow, true);

                if (addedWindow instanceof FloatingWindow) {
                    updateFloatingWindow((FloatingWindow) addedWindow);
                }
            }

            public void windowRemoved(DockingWindow removedFromWindow, DockingWindow removedWindow) {
                updateViews(removedWindow, false);
            }

            public void windowClosing(DockingWindow window) throws OperationAbortedException {
                // showConfirmDialog offers Yes, No and Cancel, and OK_OPTION has the same value as
                // YES_OPTION, so only Yes lets the close go on; No, Cancel or dismissing the
                // dialog aborts it.
                if (JOptionPane.showConfirmDialog(frame, "Really close window '" + window + "'?") != JOptionPane.OK_OPTION) {
                    throw new OperationAbortedException("Window close was aborted!");
                }
            }

            public void windowDocking(DockingWindow window) throws OperationAbortedException {
                if (JOptionPane.showConfirmDialog(frame, "Really dock window '" + window + "'?") != JOptionPane.OK_OPTION) {
                    throw new OperationAbortedException("Window dock was aborted!");
                }
            }

            public void windowUndocking(DockingWindow window) throws OperationAbortedException {
                if (JOptionPane.showConfirmDialog(frame, "Really undock window '" + window + "'?") != JOptionPane.OK_OPTION) {
                    throw new OperationAbortedException("Window undock was aborted!");
                }
            }
        });

        // Close windows when middle mouse button is clicked on tabs
        rootWindow.addTabMouseButtonListener(DockingWindowActionMouseButtonListener.MIDDLE_BUTTON_CLOSE_LISTENER);
    }

    /**
     * A View toggles its own menu item, disabling it when the view is added and enabling it when
     * removed. Any other window recurses into its children, so adding a split that holds two views
     * updates both items.
     */
    private void updateViews(DockingWindow window, boolean added) {
        if (window instanceof View) {
            for (int i = 0; i < views.length; i++) {
                if (views[i] == window && viewItems[i] != null) {
                    viewItems[i].setEnabled(!added);
                }
            }
        } 
        else {
            for (int i = 0; i < window.getChildWindowCount(); i++) {
                updateViews(window.getChildWindow(i), added);
            }
        }
    }
    /**
     * Every flag receives the negation of freeze. Passing true disables drag, close, minimize,
     * restore, maximize, undock, dock and tab reordering on the shared properties layer; passing
     * false enables them all again.
     */
    private void freezeLayout(boolean freeze) {
        this.properties.getDockingWindowProperties().setDragEnabled(!freeze);
        this.properties.getDockingWindowProperties().setCloseEnabled(!freeze);
        this.properties.getDockingWindowProperties().setMinimizeEnabled(!freeze);
        this.properties.getDockingWindowProperties().setRestoreEnabled(!freeze);
        this.properties.getDockingWindowProperties().setMaximizeEnabled(!freeze);
        this.properties.getDockingWindowProperties().setUndockEnabled(!freeze);
        this.properties.getDockingWindowProperties().setDockEnabled(!freeze);
        this.properties.getTabWindowProperties().getTabbedPanelProperties().setTabReorderEnabled(!freeze);
    }
    private void setDefaultLayout() {
        
        new TabWindow(views);
        // The outer split is not horizontal and divides at 0.35 between an upper pair, Case Study
        // beside Study Range at 0.25, and a lower pair, Scenario Condition beside Scenario Result
        // at 0.53.
        rootWindow.setWindow(
        	new SplitWindow(false, 0.35f,
				new SplitWindow(true, 0.25f, views[0], views[1]),
				new SplitWindow(true, 0.53f, views[2], views[3])
			)
        );
    }
	/**
	 * Requires rootWindow to be built and MainFrame.gFrame to exist, because the frame is placed
	 * 150 pixels right of and below that window's position. DISPOSE_ON_CLOSE closes only this
	 * frame and leaves the rest of the application open.
	 */
	private void showFrame() {
		frame.getContentPane().add(rootWindow, BorderLayout.CENTER);
        frame.setJMenuBar(createMenuBar());
        frame.setSize(960, 700);
        int x=MainFrame.gFrame.getX();
        int y=MainFrame.gFrame.getY();
        frame.setLocation(x+150, y+150);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setIconImage(AboutFrame.getImage("fxicn.gif"));

		frame.setVisible(true);
	}

    /**
     * jMenuBar1, built in initComponents, is added as a child of a new menu bar, which becomes the
     * frame's menu bar.
     */
    private JMenuBar createMenuBar() {
        JMenuBar menu = new JMenuBar();
        menu.add(jMenuBar1);
        return menu;
    }

    /**
     * Builds a Layout menu with a reset to the default split, a save item and a load item for each
     * slot in layouts, and an entry that opens the layout inspection frame.
     */
    private JMenu createLayoutMenu() {
        JMenu layoutMenu = new JMenu("Layout");

        layoutMenu.add("Default Layout").addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setDefaultLayout();
            }
        });

        layoutMenu.addSeparator();

        for (int i = 0; i < layouts.length; i++) {
            // A copy of the loop index is kept in a final local so each anonymous listener
            // captures its own slot number.
            final int j = i;

            layoutMenu.add("Save Layout " + i).addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        ObjectOutputStream out = new ObjectOutputStream(bos);
                        // Serializes the current docking arrangement into memory and stores the
                        // bytes in slot j, replacing whatever the slot held; an IOException is
                        // rethrown unchecked.
                        rootWindow.write(out, false);
                        out.close();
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
                    // The read is deferred with invokeLater, so the layout changes after the menu
                    // action has finished; an empty slot does nothing.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (layouts[j] != null) {
                                try {
                                    ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(layouts[j]));
                                    rootWindow.read(in, true);
                                    in.close();
                                } catch (IOException e1) {
                                    throw new RuntimeException(e1);
                                }
                            }
                        }
                    });
                }
            });
        }

        layoutMenu.addSeparator();

        // Opens a frame from DeveloperUtil that describes the current root window layout as pseudo
        // code.
        layoutMenu.add("Show Window Layout Frame").addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                DeveloperUtil.createWindowLayoutFrame("Root Window Layout as Java Pseudo-like Code",
                                                      rootWindow).setVisible(true);
            }
        });

        return layoutMenu;
    }

    private void updateFloatingWindow(FloatingWindow fw) {
    }
    /**
     * Swaps the theme's properties in as the new super object of properties, so frozen flags and
     * other values set on properties still take priority. currentTheme is updated after the swap
     * so the next call replaces the right object.
     */
    private void setTheme(DockingWindowsTheme theme) {
        this.properties.replaceSuperObject(currentTheme.getRootWindowProperties(), theme.getRootWindowProperties());
        currentTheme = theme;
    }

  	/**
  	 * Creates every widget first and lays them out afterwards, so later code can refer to any
  	 * field regardless of panel order. Handles the Scenario Condition panel (WatchList), the
  	 * result table, the symbol/interval panel (grpBuilder), the date panel (grpOptions) and the
  	 * menu bar.
  	 */
  	private void initComponents() {
        WatchList = new JPanel();
        grpOP2 = new JPanel();
        jLabel35 = new JLabel();
        jLabel36 = new JLabel();
        bb5 = new JLabel();
        jLabel37 = new JLabel();
        lstInd2 = new JComboBox();
        lstOver2 = new JComboBox();
        Add2 = new JButton();
        jt6 = new JTextField();
        jt7 = new JTextField();
        jt8 = new JTextField();
        jt9 = new JTextField();
        jt10 = new JTextField();
        jt12 = new JTextField();
        edtLast2 = new JTextField();
        grpFunction2 = new JPanel();
        cbxFunction2 = new JComboBox();
        btnAddFunction2 = new JButton();
        edtExpress = new JTextArea();
        watchAdd = new JButton();
        watchRemove = new JButton();
        jScrollPane22 = new JScrollPane();
        jedtScrollPane=new JScrollPane();
        watchList = new JList();
        tickInfotbl = new JTable();
        grpBuilder = new javax.swing.JPanel();
        cbxSymbol = new javax.swing.JComboBox();
        cbxSyntax = new javax.swing.JComboBox();
        btnScenarioMatrix = new javax.swing.JButton();
        btnTimeSeries = new javax.swing.JButton();
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        cbxInterval = new javax.swing.JComboBox();
        jSeparator2 = new javax.swing.JSeparator();
        grpOptions = new javax.swing.JPanel();
        spacelabel = new javax.swing.JLabel();
        spacelabel0 = new javax.swing.JLabel();
        stdlabel = new JLabel();
        endlabel = new JLabel();
        btnShowChart = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel3 = new javax.swing.JPanel();
        edtValueWatch = new javax.swing.JTextField();
        jScrollPane20 = new javax.swing.JScrollPane();
        scenList = new javax.swing.JList();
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
        UpdateList=new JButton();
        expressStatus=new JLabel();
        

        // Equal maximum, minimum and preferred sizes fix the panel at 504 by 90.
        grpBuilder.setLayout(new GridBagLayout());
        grpBuilder.setMaximumSize(new Dimension(504, 90));
        grpBuilder.setMinimumSize(new Dimension(504, 90));
        grpBuilder.setPreferredSize(new Dimension(504, 90));
        cbxSymbol.setMaximumSize(new Dimension(121, 21));
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        // weightx 0.7 lets the symbol combo take most of the spare width in its row; cbxInterval
        // below uses the same weight so both line up.
        gridBagConstraints.weightx=0.7;
        grpBuilder.add(cbxSymbol, gridBagConstraints);
        
        WatchList.setLayout(new GridBagLayout());

        grpOP2.setLayout(new GridBagLayout());
        grpOP2.setBorder(BorderFactory.createTitledBorder("Add Indicator to Expression"));
        grpOP2.setPreferredSize(new Dimension(480, 56));
        jLabel35.setText("Select Indicator:   ");
        gridBagConstraints = new GridBagConstraints();
        // Row 0 of grpOP2 holds the column captions: indicator, applied series, four columns of
        // parameters and displacement at column 8, above the inputs in row 1.
        gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = .1;
        grpOP2.add(jLabel35, gridBagConstraints);
        jLabel36.setText("Apply to :");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.weightx = .1;
        grpOP2.add(jLabel36, gridBagConstraints);
        bb5.setText("Parameters:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = .1;
        grpOP2.add(bb5, gridBagConstraints);
        jLabel37.setText("Displacement:  ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=8;
        gridBagConstraints.gridy = 0;
        grpOP2.add(jLabel37, gridBagConstraints);

        // Every selection change fires lstInd2ActionPerformed, which writes to txtPs. That
        // includes the first addItem on the empty combo and setSelectedIndex in loadItems, so
        // txtPs must exist before the combo is filled.
        lstInd2.setEditable(true);
        lstInd2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                lstInd2ActionPerformed(evt);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill=GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LAST_LINE_START;
        gridBagConstraints.weightx = .1;
        grpOP2.add(lstInd2, gridBagConstraints);

        lstOver2.setEditable(true);
        // Short labels for the series an indicator is applied to; getInd swaps in the long form
        // from sUndList at the same index.
        lstOver2.setModel(new javax.swing.DefaultComboBoxModel(
            new String[]{"Close", "High", "Low", "Open", "(H+L)/2", "(H+L+C)/3", "(O+H+L+C)/4"}));
        lstOver2.setMaximumSize(new java.awt.Dimension(80, 21));
        lstOver2.setMinimumSize(new java.awt.Dimension(80, 21));
        lstOver2.setPreferredSize(new java.awt.Dimension(80, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = .1;
        grpOP2.add(lstOver2, gridBagConstraints);

        Add2.setText("Add");
        Add2.setMaximumSize(new java.awt.Dimension(55, 19));
        Add2.setMinimumSize(new java.awt.Dimension(55, 19));
        Add2.setPreferredSize(new java.awt.Dimension(55, 19));
        Add2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Add2ActionPerformed(evt);
            }
        });
        // The Add button sits at column 9, after the displacement box at column 8.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=9;
        gridBagConstraints.gridy = 1;
        grpOP2.add(Add2, gridBagConstraints);

        // The six parameter boxes jt6, jt7, jt8, jt9, jt10 and jt12 fill columns 2 to 7 of row 1;
        // each is fixed at 23 by 21.
        jt6.setMaximumSize(new java.awt.Dimension(23, 21));
        jt6.setMinimumSize(new java.awt.Dimension(23, 21));
        jt6.setPreferredSize(new java.awt.Dimension(23, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=2;
        gridBagConstraints.gridy = 1;
        grpOP2.add(jt6, gridBagConstraints);

        jt7.setMaximumSize(new java.awt.Dimension(23, 21));
        jt7.setMinimumSize(new java.awt.Dimension(23, 21));
        jt7.setPreferredSize(new java.awt.Dimension(23, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=3;
        gridBagConstraints.gridy = 1;
        grpOP2.add(jt7, gridBagConstraints);

        jt8.setMaximumSize(new java.awt.Dimension(23, 21));
        jt8.setMinimumSize(new java.awt.Dimension(23, 21));
        jt8.setPreferredSize(new java.awt.Dimension(23, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=4;
        gridBagConstraints.gridy = 1;
        grpOP2.add(jt8, gridBagConstraints);

        jt9.setMaximumSize(new java.awt.Dimension(23, 21));
        jt9.setMinimumSize(new java.awt.Dimension(23, 21));
        jt9.setPreferredSize(new java.awt.Dimension(23, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=5;
        gridBagConstraints.gridy = 1;
        grpOP2.add(jt9, gridBagConstraints);

        jt10.setMaximumSize(new java.awt.Dimension(23, 21));
        jt10.setMinimumSize(new java.awt.Dimension(23, 21));
        jt10.setPreferredSize(new java.awt.Dimension(23, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=6;
        gridBagConstraints.gridy = 1;
        grpOP2.add(jt10, gridBagConstraints);

        jt12.setMaximumSize(new java.awt.Dimension(23, 21));
        jt12.setMinimumSize(new java.awt.Dimension(23, 21));
        jt12.setPreferredSize(new java.awt.Dimension(23, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=7;
        gridBagConstraints.gridy = 1;
        grpOP2.add(jt12, gridBagConstraints);

        // Displacement defaults to "0", so a plain series added without editing becomes, for
        // example, "Close[0]".
        edtLast2.setText("0");
        edtLast2.setMaximumSize(new java.awt.Dimension(32, 21));
        edtLast2.setMinimumSize(new java.awt.Dimension(32, 21));
        edtLast2.setPreferredSize(new java.awt.Dimension(32, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=8;
        gridBagConstraints.gridy = 1;
        grpOP2.add(edtLast2, gridBagConstraints);

        // The indicator group spans seven columns and two rows at the top of WatchList, above the
        // functions group and the expression area in row 2.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=0;
        gridBagConstraints.gridy=0;
        gridBagConstraints.gridwidth=7;
        gridBagConstraints.gridheight=2;
        gridBagConstraints.fill=GridBagConstraints.BOTH;
        WatchList.add(grpOP2, gridBagConstraints);


        grpFunction2.setLayout(new GridBagLayout());
        grpFunction2.setBorder(BorderFactory.createTitledBorder("Functions"));
        grpFunction2.setPreferredSize(new Dimension(168, 96));
        cbxFunction2.setEditable(true);
        cbxFunction2.setMaximumSize(new java.awt.Dimension(121, 26));
        cbxFunction2.setMinimumSize(new java.awt.Dimension(121, 26));
        cbxFunction2.setPreferredSize(new java.awt.Dimension(121, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill= GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx=1;
        grpFunction2.add(cbxFunction2, gridBagConstraints);

        btnAddFunction2.setText("Add");
        btnAddFunction2.setMaximumSize(new java.awt.Dimension(55, 23));
        btnAddFunction2.setMinimumSize(new java.awt.Dimension(55, 23));
        btnAddFunction2.setPreferredSize(new java.awt.Dimension(55, 23));
        btnAddFunction2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnAddFunction2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=0;
        gridBagConstraints.gridy = 1;
        // Vertical insets of 15 pixels set the Add button apart from the function combo above it.
        gridBagConstraints.insets=new Insets(15,0,15,0);
        grpFunction2.add(btnAddFunction2, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=0;
        gridBagConstraints.gridy=2;
        WatchList.add(grpFunction2,gridBagConstraints);
       
        // The expression area's scroll pane is fixed at 260 by 21 and spans six columns to the
        // right of the functions group.
        jedtScrollPane.setMaximumSize(new java.awt.Dimension(260, 21));
        jedtScrollPane.setMinimumSize(new java.awt.Dimension(260, 21));
        jedtScrollPane.setPreferredSize(new java.awt.Dimension(260, 21));
        jedtScrollPane.setViewportView(edtExpress);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill= GridBagConstraints.BOTH;
        WatchList.add(jedtScrollPane, gridBagConstraints);
        

        // The search and replay buttons sit in rows 3 and 5 of column 1, with the empty spacer
        // label in row 4 keeping a 23 pixel gap.
        btnScenarioMatrix.setText(Global.Translate("Scenario Search"));
        btnScenarioMatrix.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnScenarioMatrix.setMaximumSize(new java.awt.Dimension(110, 23));
        btnScenarioMatrix.setMinimumSize(new java.awt.Dimension(110, 23));
        btnScenarioMatrix.setPreferredSize(new java.awt.Dimension(110, 23));
        btnScenarioMatrix.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
               ScenarioMatrixActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        WatchList.add(btnScenarioMatrix, gridBagConstraints);
        
        spacelabel0.setText("");
        spacelabel0.setMaximumSize(new Dimension(70,23));
        spacelabel0.setMinimumSize(new Dimension(70,23));
        spacelabel0.setPreferredSize(new Dimension(70,23));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        WatchList.add(spacelabel0,gridBagConstraints);
        
        btnShowChart.setText(Global.Translate("Replay Selected Result"));
        btnShowChart.setMargin(new java.awt.Insets(2, 2, 2, 2));
        btnShowChart.setMaximumSize(new java.awt.Dimension(145, 23));
        btnShowChart.setMinimumSize(new java.awt.Dimension(145, 23));
        btnShowChart.setPreferredSize(new java.awt.Dimension(145, 23));
        btnShowChart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showchartActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        WatchList.add(btnShowChart, gridBagConstraints);   
            
        // This scroll pane becomes the Scenario Condition view, and jScrollPane2 with the table
        // becomes Scenario Result.
        jScrollPane1.setBorder(null);
        jScrollPane1.setMaximumSize(new java.awt.Dimension(599, 264));
        jScrollPane1.setMinimumSize(new java.awt.Dimension(599, 264));
        jScrollPane1.setPreferredSize(new java.awt.Dimension(599, 264));
        jScrollPane1.setViewportView(WatchList);

        // Cells are read-only, so the only way to change rows is through the model calls in the
        // search and watch handlers; columns start as colName.
        DefaultTableModel jtablemodel = new DefaultTableModel(colName,0){
            public boolean isCellEditable(int row, int column){
                return false;
            }
        };
		// resultlist is still empty when the constructor calls this method, so this loop adds no
		// rows there; rows appear after a search.
		for(int k=0;k<resultlist.size();k++){
			OneTickInfo tinfo=(OneTickInfo)resultlist.elementAt(k);
			String sdate=tinfo.tick_time;
			String sopen=""+tinfo.tick_open;
			String sclose=""+tinfo.tick_close;
			String shigh=""+tinfo.tick_high;
			String slow=""+tinfo.tick_low;
			jtablemodel.addRow(new Object[]{sdate,sopen,sclose,shigh,slow});
		}
		tickInfotbl.setModel(jtablemodel);
        // With auto-resize off, columns keep their widths and the scroll pane scrolls sideways
        // when watch columns are added; the bar time column is set to 120 pixels.
        tickInfotbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tickInfotbl.setFocusCycleRoot(true);
        int vColIndex = 0;
        int width = 120;
        tickInfotbl.getColumnModel().getColumn(vColIndex).setPreferredWidth(width);
        
        new ExcelAdapter(tickInfotbl);        
        jScrollPane2.setViewportView(tickInfotbl);

        jLabel6.setText(Global.Translate("Symbol:  ")); 
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor=GridBagConstraints.EAST;

        grpBuilder.add(jLabel6, gridBagConstraints);
        jLabel8.setText(Global.Translate("Interval: "));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor=GridBagConstraints.EAST;
        grpBuilder.add(jLabel8, gridBagConstraints);

        cbxInterval.setMaximumSize(new java.awt.Dimension(121, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx=0.7;
        grpBuilder.add(cbxInterval, gridBagConstraints); 

        
        grpOptions.setLayout(new GridBagLayout());
        grpOptions.setMaximumSize(new java.awt.Dimension(270, 90));
        grpOptions.setMinimumSize(new java.awt.Dimension(270, 90));
        grpOptions.setPreferredSize(new java.awt.Dimension(270, 90));  // time settings
       
        stdlabel.setText("Start Date:");
        //start date label
        gridBagConstraints = new GridBagConstraints();
		grpOptions.add(stdlabel,gridBagConstraints);
		
        //end date label
        endlabel.setText("End Date:");
        gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
		grpOptions.add(endlabel,gridBagConstraints);
		// The default study range runs from ten days before now (ca) to now (dt).
		CalendarFactory cf = CalendarFactory.getInstance();
        Date dt = new Date();
		Calendar   ca   =   new GregorianCalendar();   
		ca.setTime(dt);
		ca.add(Calendar.DATE,-10);  
        ce = cf.createCalendarComponent(dt);
        cs = cf.createCalendarComponent(ca.getTime());
        // The same property is set to true on both calendar components.
        ce.setCalendarProperty(CalendarComponent.CHANGE_CURRENT_DATE_WHEN_YEAR_OR_MONTH_CHANGES,new Boolean(true));
        cs.setCalendarProperty(CalendarComponent.CHANGE_CURRENT_DATE_WHEN_YEAR_OR_MONTH_CHANGES,new Boolean(true));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 1;
		// Each calendar component spans two columns in row 1, below its label in row 0, with the
		// spacer at column 2 of row 2.
		grpOptions.add(cs.getComponent(),gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.gridheight = 1;
		grpOptions.add(ce.getComponent(),gridBagConstraints);
        //add space
        spacelabel.setText(" ");
        spacelabel.setMaximumSize(new Dimension(70,23));
        spacelabel.setMinimumSize(new Dimension(70,23));
        spacelabel.setPreferredSize(new Dimension(70,23));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        grpOptions.add(spacelabel, gridBagConstraints);
       
        // Fixed at 978 by 24; showFrame places this bar inside the frame's own menu bar.
        jMenuBar1.setMaximumSize(new Dimension(978,24));
        jMenuBar1.setMinimumSize(new Dimension(978,24));
        jMenuBar1.setPreferredSize(new Dimension(978,24));
            
        // Menu handlers: Open Case runs jMenuItem1ActionPerformed, Save runs jMenuItem2, Exit runs
        // jMenuItem3, Open Syntax runs jMenuItem4, and Instructions runs jMenuItem6.
        jMenu1.setText(Global.Translate("CaseStudy"));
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
	 * Sets up txtPs and fills the function and indicator combos. It must run after initComponents,
	 * because it aliases the jt fields and adds items to combos that must already exist.
	 */
	public void loadItems(){
		txtPs=new JTextField[PSNUM];
		for(int i=0;i<PSNUM;i++)
			txtPs[i]=new JTextField();
		// These assignments replace the fields made by the loop above, so txtPs holds the six
		// visible boxes in left-to-right order.
		txtPs[0]=jt6;
		txtPs[1]=jt7;
		txtPs[2]=jt8;
		txtPs[3]=jt9;
		txtPs[4]=jt10;
		txtPs[5]=jt12;
		// Names come from AlertEditor.slf, while btnAddFunction2ActionPerformed inserts
		// AlertEditor.sFunctions at the same index, so the two arrays must be parallel.
		for(int i=0;i<AlertEditor.slf.length;i++){

			cbxFunction2.addItem(AlertEditor.slf[i]);
		}
		// Plain series go in first, so combo indices 0 to 4 match sInds, which is what getInd's
		// index check relies on.
		for(int i=0;i<sInds.length;i++){

			lstInd2.addItem(sInds[i]);
		}
		// Each SubMenuCmd adds at most ten names from sRtnList and stops at the first null;
		// entries of other types are skipped.
		Vector v=getMenuList();
		for(int i=0;i<v.size();i++){
			Object o=v.elementAt(i);
			if(o instanceof SubMenuCmd){
				SubMenuCmd smc=(SubMenuCmd)o;
				int j=0;
				while(j<10 && smc.sRtnList[j]!=null){
					lstInd2.addItem(smc.sRtnList[j++]);
				}
			}
		}
		for(int i=0;i<lstInd2.getItemCount();i++){
			String sI=(String)lstInd2.getSelectedItem();
			if(sI!=null&&sI.equalsIgnoreCase("EMA")){
				lstInd2.setSelectedIndex(i);
				break;
			}
		}
        // Needs at least 33 items in lstInd2 (5 plain series plus command names), since JComboBox
        // rejects an out-of-range index with IllegalArgumentException.
        lstInd2.setSelectedIndex(32);
        lstOver2.setSelectedIndex(0);
	}
	
    /**
     * Rebuilds the watch columns. It trims the model back to the five fixed columns and then, for
     * each expression in v_ValueWatch, evaluates it on tcds at every result's cds_position and
     * appends the values as a new column. The expression names are joined with "^" and saved as
     * WatchedIndicators; for "A" and "B" the saved value is "A^B".
     */
    private void UpdateListActionPerformed(java.awt.event.ActionEvent evt) {
            String watchInd = "";
            int cols = tickInfotbl.getColumnCount();
            DefaultTableModel model = (DefaultTableModel)tickInfotbl.getModel();
            if(cols>colName.length){
                model.setColumnCount(colName.length);
            }
            // iNum is declared outside both loops, so once any value reaches a magnitude of 5 or
            // more the remaining values in this call round to 3 places instead of 5; for example
            // 4.123456 gives 5 places and -7.5 switches to 3.
            int iNum=5;
            for (int k = 0; k < v_ValueWatch.size(); k++) {
                String AdvanceCol = v_ValueWatch.elementAt(k).toString();
                if(k==0){
                	watchInd=AdvanceCol;
                }
                else{
                	watchInd+="^"+AdvanceCol;
                }
                fwatch.clear();
                for (int j = 0 ; j < resultlist.size(); j++) {
                    OneTickInfo tinfo=(OneTickInfo)resultlist.elementAt(j);
                    try {
                        NVP nExp = Alert.parseExpr(AdvanceCol, 0);
                        NVP nvp = Alert.calcExpr3(nExp,tcds, tinfo.cds_position,null);
                        // fewer decimals for large values
                        if (nvp.dValue >= 5 || nvp.dValue <= -5) {
                            iNum = 3;
                        }
                        fwatch.addElement(Global.Round(nvp.dValue, iNum));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed parse or evaluation adds an empty string, so the column still
                        // has one value per result row.
                        fwatch.addElement("");
                    }
                }
                model.addColumn(AdvanceCol,fwatch);
            }
            int vColIndex = 0;
            int width = 120;
            tickInfotbl.getColumnModel().getColumn(vColIndex).setPreferredWidth(width);
            Global.addNVP2Ini(new NVP("WatchedIndicators",watchInd));
    }
    
    /**
     * With an editable combo the selected item can be typed text, which setParams then looks up by
     * name.
     */
    private void lstInd2ActionPerformed(java.awt.event.ActionEvent evt) {
		setParams(lstInd2.getSelectedItem().toString());
    }
 
    /**
     * Index -1 means typed text not in the list, so nothing is inserted; any other index selects
     * the code text from sFunctions rather than the label shown.
     */
    private void btnAddFunction2ActionPerformed(java.awt.event.ActionEvent evt) {
        int index = cbxFunction2.getSelectedIndex();
        if (index == -1)
            return;
        addText(AlertEditor.sFunctions[index]);
    }
    private void Add2ActionPerformed(java.awt.event.ActionEvent evt) {
        addText(getInd());
    }
    
    /**
     * Replaces the current selection with s, or appends s when the selection starts at or past the
     * end, and puts the caret just after the inserted text. For "A and B" with "and" selected (2
     * to 5) and s "or", the result is "A or B" with the caret at 4.
     */
    private void addText(String s){
        int iPos1 = edtExpress.getSelectionStart();
        int iPos2 = edtExpress.getSelectionEnd();

        String ss = edtExpress.getText();
        String s2;
        if(iPos1 >= ss.length())
            s2 = ss + s;
        else
            s2 = ss.substring(0,iPos1) + s + ss.substring(iPos2);
        edtExpress.setText(s2);
        edtExpress.setCaretPosition(iPos1+s.length());
    }

    /**
     * Clears all six parameter boxes. It then searches the menu commands for the first SubMenuCmd
     * whose return name matches s case-insensitively, copies that command's v_nvp values into the
     * boxes in order, and returns. Each scan of sRtnList stops at the first null entry.
     */
    public void setParams(String s){
		for(int i=0;i<PSNUM;i++){
			txtPs[i].setText("");
		}
		Vector v=FXTrekMain.cprop.getMenuList();
		for(int i=0;i<v.size();i++){
			Object o=v.elementAt(i);
			if(o instanceof SubMenuCmd){
				SubMenuCmd cmd=(SubMenuCmd)o;
				for(int j=0;cmd.sRtnList[j]!=null;j++){
					if(cmd.sRtnList[j].equalsIgnoreCase(s)){
						//find ok.
						if(cmd.v_nvp!=null){
							for(int k=0;k<cmd.v_nvp.size();k++){
								NVP nvp=(NVP)cmd.v_nvp.elementAt(k);
								// Parameter k goes to box k, so a command's parameter list must
								// fit within the PSNUM boxes.
								txtPs[k].setText(nvp.Value);
							}
						}
						return;
					}
				}
			}
		}
        jt6.setText(txtPs[0].getText());
        jt7.setText(txtPs[1].getText());
        jt8.setText(txtPs[2].getText());
        jt9.setText(txtPs[3].getText());
        jt10.setText(txtPs[4].getText());
        jt12.setText(txtPs[5].getText());
    }

	/**
	 * Shared access to the command list held by FXTrekMain.cprop, used by loadItems to add
	 * indicator names.
	 */
	public static Vector getMenuList(){
    	ChartProperties cp=FXTrekMain.cprop;
    	return(cp.getMenuList());
    }

    /**
     * Builds the text that Add inserts. A plain series returns name[displacement], for example
     * "Close[0]". For other items the parameter count comes from the first SubMenuCmd whose
     * getParamNO gives a non-negative value, and the text becomes name[displacement](series, p1,
     * ...). With "(H+L)/2" chosen, displacement 2 and a count of 1 with the first box holding 14,
     * "X" becomes "X[2]((High + Low) / 2, 14)".
     */
    public String getInd(){
		int index=lstInd2.getSelectedIndex();
        String sName = (String)lstInd2.getSelectedItem();
        sName += '[' + edtLast2.getText() + ']';
        if(index < sInds.length)
            return(sName);
		// find indicator parameters;
		Vector v=FXTrekMain.cprop.getMenuList();
        int iNO = 0;
		for(int i=0;i<v.size();i++){
			Object o=v.elementAt(i);
			if(o instanceof SubMenuCmd){
				iNO = ((SubMenuCmd)o).getParamNO(sName);
                if(iNO >= 0)   break;
			}
		}
        // A negative count, or no matching command at all, falls back to no parameters, which
        // leaves just the applied series inside the parentheses.
        if(iNO < 0)
            iNO = 0;
        int iUnd = lstOver2.getSelectedIndex();
        // No selection in lstOver2 falls back to index 0, which is "Close".
        if(iUnd == -1)
            iUnd = 0;
        String sR = sName + '(' + sUndList[iUnd];
        for(int i=0;i<iNO;i++){
            sR += ", " + txtPs[i].getText();
        }
        sR += ")";
		return sR;
	}
	
	/**
	 * Runs a search in five steps: check that an expression exists, wrap and validate it, clear
	 * old results, load bars for the chosen symbol, interval and date range, then let
	 * Alert.SearchS fill resultlist and copy each result into a table row. Fewer than 100 loaded
	 * bars stops with a warning.
	 */
	private void ScenarioMatrixActionPerformed(java.awt.event.ActionEvent evt) {
		if(edtExpress.getText().length()<1){
			JOptionPane.showMessageDialog(edtExpress,Global.Translate("Please provide an IntelliScript condition first!"),Global.Translate("Warning!"),JOptionPane.PLAIN_MESSAGE);			
			return;
		}
		
 	    // The expression becomes the condition of an if block that sets tmin to 10000 times the
 	    // bar date plus the bar time; for "Close>Open" the script reads "local tmin=0 \r\n if
 	    // Close>Open\r\n then tmin=10000*GetBarDate(0)+GetBarTime(0) endif".
 	    String scondition="local tmin=0 \r\n if " +edtExpress.getText();
 	    scondition+="\r\n then tmin=10000*GetBarDate(0)+GetBarTime(0) endif";
	    boolean b=Alert.EvaluateExpr(scondition);
	    if(!b){
			JOptionPane.showMessageDialog(edtExpress,Global.Translate("Syntax Error, Please Check Expression!"),Global.Translate("Warning!"),JOptionPane.PLAIN_MESSAGE);			
			return;
	    }
	    //clear table
        ((DefaultTableModel)tickInfotbl.getModel()).setRowCount(0);
	    // Old rows and results are cleared before loading, so a search that stops early for lack
	    // of data leaves an empty table rather than stale rows.
	    if(resultlist!=null)
	    	resultlist.clear();
 	    String sName="ScenarioMatrix";
		Alert a=new Alert(sName,scondition,sName,null,0);	
		Date sdt = cs.getDate();
		GregorianCalendar gstart = new GregorianCalendar();
		gstart.setTime(sdt);
		//check data length
		Date edt = ce.getDate();
		GregorianCalendar gend = new GregorianCalendar();    
		gend.setTime(edt);
		// tcds is cleared and then read from LoadHistData.cds after getDataNT returns, so the call
		// must come before the read; the range is the two calendar dates in epoch milliseconds.
		tcds=null;
		String ssym=cbxSymbol.getSelectedItem().toString();
		int intv=cbxInterval.getSelectedIndex();
		// The interval code is the iTSList entry at the cbxInterval index, converted by
		// ChartDataSeries.getInterval exactly as the replay handler does.
		LoadHistData.getDataNT(ssym,gstart.getTimeInMillis(),gend.getTimeInMillis(),ChartDataSeries.getInterval(iTSList[intv]),false);
		tcds=LoadHistData.cds;
		if(tcds==null || tcds.GV().size()<100){
			JOptionPane.showMessageDialog(edtExpress,Global.Translate("There is no enough data, Please choose a longer time range!"),Global.Translate("Warning!"),JOptionPane.PLAIN_MESSAGE);			
			return;
		}else{
		    tcds.divDS(100);
 			a.SearchS(tcds, resultlist);
			if(resultlist!=null && resultlist.size()>0){
				for(int k=0;k<resultlist.size();k++){
					OneTickInfo tinfo=(OneTickInfo)resultlist.elementAt(k);
					String sdate=tinfo.tick_time;
					String sopen=""+tinfo.tick_open;
					String sclose=""+tinfo.tick_close;
					String shigh=""+tinfo.tick_high;
					String slow=""+tinfo.tick_low;
					((DefaultTableModel)tickInfotbl.getModel()).addRow(new Object[]{sdate,sopen,sclose,shigh,slow});
				}
					
			}else{
				//show info message
				JOptionPane.showMessageDialog(edtExpress,Global.Translate("This is no such scenario in this study range."),Global.Translate("Info!"),JOptionPane.PLAIN_MESSAGE);			
			
			}
		}
    }

    /**
     * Replays one search result. It takes the bar time from column 0 of the selected row, moves it
     * back 30 minutes, and derives a load range from 300 interval units before to 144 units after.
     * Both ends become yyyymmdd values, and it hands symbol, interval, bar count 144, balance
     * 10000 and the range to MTrek. Nothing happens without a selected row or with an empty time
     * string.
     */
    private void showchartActionPerformed(java.awt.event.ActionEvent evt) {
            MTrek.m_chartInfo.m_yBase = 0; 
            MTrek.m_chartInfo.m_fBase = 1f;
           //set default bar
            int inabar=144;
            float ibalance=10000.0f;          
            int intv=cbxInterval.getSelectedIndex();
            int intval=ChartDataSeries.getInterval(iTSList[intv]); 
			//get select time
            int timeidx=tickInfotbl.getSelectedRow();
			if(timeidx==-1) return;
            String stime=(String)( ((DefaultTableModel)tickInfotbl.getModel()).getValueAt(timeidx,0));
            if(stime.length()<1) return;
            //use simple format date (MM/dd/yyyy HH:mm:ss)
            SimpleDateFormat df=new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            //convert string to long
            String sym=cbxSymbol.getSelectedItem().toString();
            long ltime=0;
				try {
					// The bar time text must match MM/dd/yyyy HH:mm:ss; 30*60*1000 is 1,800,000
					// ms, that is, 30 minutes.
					ltime=df.parse(stime).getTime()-30*60*1000;// shift back 30 minutes
				} catch (ParseException ex) {

				}
			// Each interval unit counts as 120000 ms here, so with intval 1 the start is
			// 36,000,000 ms (10 hours) before ltime and the end 17,280,000 ms (4.8 hours) after
			// it.
			long btime=ltime-300L*intval*120000L;
			long etime=ltime+inabar*intval*120000L;
			//start date
			GregorianCalendar g1=new GregorianCalendar();
			g1.setTimeInMillis(btime);
			int syear=g1.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so 1 is added before packing year*10000 + month*100 +
			// day into one number.
			int smonth=g1.get(Calendar.MONTH)+1;
			int sday=g1.get(Calendar.DAY_OF_MONTH);
			//end date
			GregorianCalendar g2=new GregorianCalendar();
			g2.setTimeInMillis(etime);
			int eyear=g2.get(Calendar.YEAR);
			int emonth=g2.get(Calendar.MONTH)+1;
			int eday=g2.get(Calendar.DAY_OF_MONTH);
			long lStart=(long)(syear*10000+smonth*100+sday);
			long lEnd=(long)(eyear*10000+emonth*100+eday);
			// A chart already holding data means another session is active, so the replay is
			// refused before any MoneyTrek state is changed.
			if(MTrek.m_chartInfo!=null && MTrek.m_chartInfo.m_vData.size()>0){
            	JOptionPane.showMessageDialog(edtExpress,Global.Translate("There is another MoneyTrek session running! Please finish or cancel your previous MoneyTrek session first!"),Global.Translate("Warning!"),JOptionPane.PLAIN_MESSAGE);			
				return;
			}

            // The same values passed to ScenGetChart are stored as filters on MTrek.m_records,
            // with workType set to 5.
            MTrek.ScenGetChart(sym,intval,inabar,ibalance,lStart,lEnd,ltime,stime);
            MTrek.m_records.filterSymbol = sym;
            MTrek.m_records.filterInterval=intval;
            MTrek.m_records.filterLstart=lStart;
            MTrek.m_records.filterLend=lEnd;
            MTrek.m_records.filterLcut=ltime;
            MTrek.m_records.filterbar=inabar;
            MTrek.m_records.workType=5;
			
    }

    /**
     * Builds the manual address from Global.sBaseURL plus a fixed path, or uses a built-in address
     * when the base is null, and opens it through the Windows command shell; any failure is only
     * logged.
     */
    private void jMenuItem6ActionPerformed(java.awt.event.ActionEvent evt) {
        // Help Menu
    	try{
    		String s =Global.sBaseURL;
    		if(s!=null)	s+="/Manual/chartManual.asp?l=TBTL";
    		else s="http://www.charting.example/Manual/chartManual.asp?l=TBTL";
    		Runtime.getRuntime().exec("cmd.exe /c start iexplore " + s);
    	}
    	catch(Exception ee){
    		
    		Global.writeLog(ee);
    	}
    }
    

    /**
     * Lets the user pick a script file from the Script folder under the working directory. Files
     * not ending in .txt are read line by line, and each line that parseAlert accepts is appended
     * as a "//name" line followed by its syntax. Readable .txt files are appended whole; if the
     * folder path cannot be resolved, the chooser keeps its default folder.
     */
    private void jMenuItem4ActionPerformed(java.awt.event.ActionEvent evt) {
        // Import
        JFileChooser fc = new JFileChooser();
        try{
            File fpath = new File(new File(".").getCanonicalPath() + "/Script");
            fc.setCurrentDirectory(fpath);
        }
        catch(IOException e){}
        fc.setFileFilter(new ExtensionFilter("alt"));
        int returnVal = fc.showOpenDialog(jMenuItem4);
        if(returnVal == fc.APPROVE_OPTION){
            File f = fc.getSelectedFile();
            String sF = f.getPath();
            if(sF != null && sF.length() > 0){
                String sC = Global.getMLbyFile(sF);
                // A null read result fails this test but also the inner check, so an unreadable
                // file adds nothing; only a .txt file with content reaches the else branch.
                if(!sF.toLowerCase().endsWith(".txt") || sC == null){
                    if(sC != null){
                        StringTokenizer st = new StringTokenizer(sC,"\r\n");
                        while(st.hasMoreTokens()){
                            String sA = st.nextToken();
                            NVP nvp = parseAlert(sA);
                            if(nvp != null){
                            	String s = edtExpress.getText();
                                // For a parsed pair ("Breakout", "Close>Open") the text gains
                                // "\r\n//Breakout\r\nClose>Open".
                                s += "\r\n//" + nvp.Name + "\r\n";
                                s += nvp.Value;
                                edtExpress.setText(s); 
                            }
                        }
                    }
                }
                else{
                    // txt
                    edtExpress.setText(edtExpress.getText()+"\r\n"+sC);
                }

            }
        }
    }

    private void jMenuItem3ActionPerformed(java.awt.event.ActionEvent evt) {
            
    }

    /**
     * Save dialog rooted in the BKTest folder; ".bts" is appended when the chosen name lacks it,
     * so "case1" is written as "case1.bts".
     */
    private void jMenuItem2ActionPerformed(java.awt.event.ActionEvent evt) {
        // Save Back Test Setting
        JFileChooser fc = new JFileChooser();
        try{
            File fpath = new File(new File(".").getCanonicalPath() + "/BKTest");
            fc.setCurrentDirectory(fpath);
        }
        catch(IOException e){}
        fc.setFileFilter(new ExtensionFilter("bts"));
        int returnVal = fc.showSaveDialog(jMenuItem1);
        if(returnVal == fc.APPROVE_OPTION){
            File f = fc.getSelectedFile();
            String sF = f.getPath();
            if(sF != null && sF.length() > 0){
                if(!sF.endsWith(".bts"))
                    sF +=  ".bts";
                String sC = "";
                Global.writeFile(sF,sC);
            }
        }
    }

    /**
     * Removes a single trailing carriage return: "abc\r" becomes "abc", and "abc\r\r" keeps one
     * "\r"; other strings are returned unchanged.
     */
    String adjustString(String s){
        if(s.endsWith("\r"))
            return(s.substring(0,s.length()-1));
        return s;
    }
    /**
     * Replaces the report area's text with rept.
     */
    public void setReport(String rept){
        edtReport.setText(rept);
    }

    /**
     * Open dialog rooted in the BKTest folder with the bts filter; the chosen path is read into
     * sF.
     */
    private void jMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Open Back Test Setting
        
        JFileChooser fc = new JFileChooser();
        try{
            File fpath = new File(new File(".").getCanonicalPath() + "/BKTest");
            fc.setCurrentDirectory(fpath);
        }
        catch(IOException e){}
        fc.setFileFilter(new ExtensionFilter("bts"));
        int returnVal = fc.showOpenDialog(jMenuItem1);
        if(returnVal == fc.APPROVE_OPTION){
            File f = fc.getSelectedFile();
            String sF = f.getPath();
        }
    }
    /**
     * Appends sym unless an equal string ignoring case is already present, so "abc" is not added
     * when "ABC" is in v; every element of v must be a String or the cast fails.
     */
    void addSym(Vector v,String sym){
        for(int i=0;i<v.size();i++){
            String s = (String)v.elementAt(i);
            if(s.equalsIgnoreCase(sym))
                return;
        }
        v.addElement(sym);
    }
    /**
     * Refills cbxSyntax with the names of the alerts in MainFrame.v_AlertList. An empty list
     * clears the expression area and selects nothing, and an index past the end falls back to 0.
     */
    void loadSyntax(int selectIndex){

       cbxSyntax.removeAllItems();
       Vector v = MainFrame.v_AlertList;
       if(v.size() == 0){
           edtExpress.setText("");
           return;
       }
       for(int i=0;i<v.size();i++){
           Alert a = (Alert)v.elementAt(i);
           cbxSyntax.addItem(a.getName());
       }
       if(selectIndex > v.size()-1)
           selectIndex = 0;
       cbxSyntax.setSelectedIndex(selectIndex);
    }
    /**
     * Reads one "|"-separated record: token 1 is the name and token 2 the syntax, both passed
     * through Global.deCode. Then seven tokens are skipped and the next one read as a flag. A pair
     * is returned only when name and syntax exist and the flag equals "False" ignoring case or is
     * missing; otherwise the result is null. Without skips, the flag is token 10.
     */
    public NVP parseAlert(String sA){
        // StringTokenizer drops empty tokens between adjacent "|" characters, so an empty field
        // shifts every later position, including the flag.
        StringTokenizer stt = new StringTokenizer(sA,"|");
        String sN = null;
        String sSyn = null;
        if(stt.hasMoreTokens()){
            sN = Global.deCode(stt.nextToken());
            if(stt.hasMoreTokens()){
            	sSyn = Global.deCode(stt.nextToken());
            	// Each skip discards the next token and takes the one after it as the syntax, so
            	// one such token in position 2 moves the syntax to token 4 and the flag to token
            	// 12; running out of tokens sets the syntax to null.
            	while(sSyn != null && sSyn.length() == 7 && sSyn.charAt(3) == '/'){
            		// skip tokens shaped like "xxx/xxx"
                    if(stt.hasMoreTokens())
                    	stt.nextToken();
                    if(stt.hasMoreTokens())
                    	sSyn = Global.deCode(stt.nextToken());
                    else
                    	sSyn = null;
            	}
                // The flag defaults to "False", so a record too short to reach it is still
                // accepted.
                String sR = "False";
                if(stt.hasMoreTokens())
                    stt.nextToken();
                if(stt.hasMoreTokens())
                    stt.nextToken();
                if(stt.hasMoreTokens())
                    stt.nextToken();
                if(stt.hasMoreTokens())
                    stt.nextToken();
                if(stt.hasMoreTokens())
                    stt.nextToken();
                if(stt.hasMoreTokens())
                    stt.nextToken();
                if(stt.hasMoreTokens())
                    stt.nextToken();
                if(stt.hasMoreTokens())
                    sR = Global.deCode(stt.nextToken());
                if(sSyn != null && sN != null && sR.equalsIgnoreCase("False"))
                    return(new NVP(sN,sSyn));
            }
        }
        return null;
    }

}
