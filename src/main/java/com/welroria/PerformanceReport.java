/*
 * Builds and shows a dockable trade-performance report for one chart data series and the trades
 * its alerts produced. The constructor has PerformanceRecord compute the statistics. Only when at
 * least one trade record exists does it go on to build the Swing widgets, fill the indicator
 * pickers, wrap each panel in an InfoNode View inside a RootWindow, arrange and freeze the layout,
 * and show the frame. In the watch panel the user composes indicator expressions.
 * UpdateListActionPerformed evaluates each expression at every closed trade's bar, appends the
 * results as trade-list columns, fills per-category averages in the analysis table, and saves the
 * list under the WatchedIndicators ini key that loadItems reads back. The File menu exports the
 * trade list as CSV, or a snapshot of the docked windows as JPEG.
 */
package com.welroria;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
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
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import net.infonode.docking.DockingWindow;
import net.infonode.docking.DockingWindowAdapter;
import net.infonode.docking.FloatingWindow;
import net.infonode.docking.OperationAbortedException;
import net.infonode.docking.RootWindow;
import net.infonode.docking.SplitWindow;
import net.infonode.docking.TabWindow;
import net.infonode.docking.View;
import net.infonode.docking.ViewSerializer;
import net.infonode.docking.WindowBar;
import net.infonode.docking.mouse.DockingWindowActionMouseButtonListener;
import net.infonode.docking.properties.RootWindowProperties;
import net.infonode.docking.theme.BlueHighlightDockingTheme;
import net.infonode.docking.theme.ClassicDockingTheme;
import net.infonode.docking.theme.DefaultDockingTheme;
import net.infonode.docking.theme.DockingWindowsTheme;
import net.infonode.docking.theme.GradientDockingTheme;
import net.infonode.docking.theme.LookAndFeelDockingTheme;
import net.infonode.docking.theme.ShapedGradientDockingTheme;
import net.infonode.docking.theme.SlimFlatDockingTheme;
import net.infonode.docking.theme.SoftBlueIceDockingTheme;
import net.infonode.docking.title.DockingWindowTitleProvider;
import net.infonode.docking.util.DeveloperUtil;
import net.infonode.docking.util.DockingUtil;
import net.infonode.docking.util.MixedViewHandler;
import net.infonode.docking.util.PropertiesUtil;
import net.infonode.docking.util.ViewMap;
import net.infonode.gui.laf.InfoNodeLookAndFeel;
import net.infonode.util.Direction;

public class PerformanceReport {
    /**
     * Series whose closed positions and bars feed the record; every watched expression is also
     * evaluated against it.
     */
    ChartDataSeries m_cds;
    /**
     * When true, the constructor seeds pre_ValueWatch from a downloaded preset before the report
     * is built.
     */
    boolean MoneyTrekspec;
    /**
     * Statistics and trade records created once in the constructor; every view builder and the
     * watch-panel handlers read from it.
     */
    PerformanceRecord pRecord; 
    
    /**
     * Base price series listed first in lstInd2; getInd treats any selected index below this
     * array's length as one of these and adds no argument list.
     */
    static String[] sInds = { "LastTradePrice", "Close", "High", "Low", "Open" };
    /**
     * Full forms of the "Apply to" choices, in the same order as the short strings in lstOver2, so
     * getInd can index this array with the selected position; e.g. index 4 gives "(High + Low) /
     * 2".
     */
    static String[] sUndList = { "Close", "High", "Low", "Open", "(High + Low) / 2", "(High + Low + Close) / 3", "(Open + High + Low + Close) / 4"};
    
    /**
     * Number of indicator parameter boxes; txtPs and the clearing loop in setParams are sized by
     * it.
     */
    int PSNUM = 6;
    /**
     * After loadItems these slots point at the visible jt6, jt7, jt8, jt9, jt10 and jt12 fields,
     * so writing txtPs[k] changes the form and reading it reads what the user typed.
     */
    public JTextField[] txtPs = new JTextField[PSNUM];

    /**
     * Watched expressions in display order; the list widget, the saved ini value and the appended
     * trade-list columns are all rebuilt from this vector.
     */
    public Vector v_ValueWatch = new Vector();
    /**
     * Expressions taken from the MoneyTrek preset and handed to PerformanceRecord.getNewReport.
     */
    public Vector pre_ValueWatch = new Vector();
    
    /**
     * Base trade-list columns; UpdateListActionPerformed trims the model back to this many before
     * appending one column per watched expression.
     */
    String[] colName     = new String[]{"Ticket No", "Type", "Trade Time", "Trade Price", "Lots(K)", "P/L", "Tot_PL","DrawDown"};
    /**
     * Columns run winners then losers, each in the order Buy, BuyExit, Sell, SellExit;
     * UpdateListActionPerformed reorders its avgind slots to fit this layout.
     */
    String[] anacolName  = new String[]{"Indicator Name", "Winner Buy", "Winner BuyExit", "Winner Sell", "Winner SellExit", "Loser Buy", "Loser BuyExit", "Loser Sell", "Loser SellExit"};
    /**
     * Headers for the summary table; initComponents also adds them as the first data row, because
     * that table sits in a view without a scroll pane and so shows no header.
     */
    String[] anacolName0 = new String[]{" ", "All Trades", "Winners", "Losers"};
    /**
     * Row labels of the summary table, indexed like pRecord.pall, pwin and ploss; rows 0 to 4 are
     * shown as plain numbers and rows 5 to 7 get a percent sign.
     */
    String[] anaChar     = new String[]{"Total Number of Trades", "Average Trade Net Profit(pips)",  "Average Time in Trades(bars)", "Average Run-up(pips)", "Average Drawdown(pips)", "Entry Efficiency", "Exit Efficiency", "Trade Efficiency" };

    /**
     * Collects one watched expression's value per closed trade before they are added as a table
     * column; cleared at the start of each expression.
     */
    Vector fwatch = new Vector();
    /**
     * Edge length in pixels of the view icon.
     */
    private static final int ICON_SIZE = 8;

    String MTpreset = null;
    GDetailChart eqgraph = null;
    GLineChart demograph = null;

    /**
     * Tab icon for every report view: a dark 8x8 square holding a green square inset by one pixel
     * on each side.
     */
    private static final Icon VIEW_ICON = new Icon() {
        public int getIconHeight() {
            return ICON_SIZE;
        }

        public int getIconWidth() {
            return ICON_SIZE;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            // The previous color is restored after drawing, so the caller's Graphics state is left
            // as it was.
            Color oldColor = g.getColor();

            g.setColor(new Color(70, 70, 70));
            g.fillRect(x, y, ICON_SIZE, ICON_SIZE);
            g.setColor(new Color(100, 230, 100));
            g.fillRect(x + 1, y + 1, ICON_SIZE - 2, ICON_SIZE - 2);
            g.setColor(oldColor);
        }
    };
    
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
     * View that carries a numeric id, so the layout serializer can write it as that id and later
     * rebuild it.
     */
    private static class DynamicView extends View {
        private int id;

        DynamicView(String title, Icon icon, Component component, int id) {
            super(title, icon, component);
            this.id = id;
        }
        
        public int getId() {
            return id;
        }
    }

    /**
     * Root of the docking tree; created in createRootWindow and given its content by
     * setDefaultLayout.
     */
    private RootWindow rootWindow; 
    /**
     * Fixed report views 0 to 7: strategy, summary, trade list, summary table, P&L line, watch
     * panel, indicator table, equity curve. Each array index is also that view's viewMap id.
     */
    private View[] views = new View[8];
    // This viewmap is used as the global viewmap for the entire window system.
    private ViewMap viewMap = new ViewMap();
    /**
     * Menu items parallel to views; entries stay null until a view menu creates them, and
     * updateViews skips the nulls.
     */
    private JMenuItem[] viewItems = new JMenuItem[views.length];
    /**
     * Dynamic views currently in the window tree, keyed by Integer id; updateViews keeps it in
     * step with add and remove events.
     */
    private HashMap dynamicViews = new HashMap();
    
    /**
     * Theme whose root-window properties sit at the bottom of the property lookup chain.
     */
    private DockingWindowsTheme currentTheme = new ShapedGradientDockingTheme();
    /**
     * Report-level settings layered between the theme and the root window; freezeLayout writes
     * here so every window picks up the change.
     */
    private RootWindowProperties properties = new RootWindowProperties();
    
    //Storage for saved layouts.
    private byte [][] layouts = new byte[3][];
    
    /**
     * Selected by default, so updateFloatingWindow decorates each new floating window unless the
     * user clears it.
     */
    private JCheckBoxMenuItem enableMenuAndStatusLabelMenuItem = new JCheckBoxMenuItem("Add Menu Bar and Status Label to all New Floating Windows", true);
    
    /**
     * showFrame sets DISPOSE_ON_CLOSE, so closing the report releases only this frame.
     */
    private JFrame frame = new JFrame("IntelliReport (Beta)");
  
    /**
     * Reports the first symbol's 1-minute series, as main does, on the alerts it already holds
     * (main runs the saved alerts on it first).
     */
    public PerformanceReport() {
      // Passes false, so no preset is fetched and the report uses getNewReport with an empty
      // preset list or getReport.
      this(LoadManager.getCDS(PanelMenuBar.sSymbolList[0], 101, null), false);
   }    

    /**
     * Does all its work in this call, showing the frame included, so it has to run on the Swing
     * event thread, as main arranges.
     */
    public PerformanceReport(ChartDataSeries cds, boolean bMoneyTrek) {
        m_cds=cds;
        MoneyTrekspec=bMoneyTrek;
        if(MoneyTrekspec) {
            // The fetched text is decoded, then split on '^' into pre_ValueWatch; a null or empty
            // result leaves the vector unchanged.
            MTpreset=Global.deCode(Global.getMLbyURL("HTTP://www.vendor.example/Download/PreAlert/preMoneyTrek.htm"));
            if (MTpreset !=null && MTpreset.length()>0) {
                if(pre_ValueWatch !=null)
                    pre_ValueWatch.clear();
                StringTokenizer sstt = new StringTokenizer(MTpreset,"^"); 
                while(sstt.hasMoreTokens()) {
                  String prewatched=sstt.nextToken();
                  if(prewatched.length()>0)
                      pre_ValueWatch.addElement(prewatched);
                }
            }
        }
        pRecord = new PerformanceRecord( m_cds );
        // With closed positions the report is built with the preset expressions; without them
        // getReport is used.
        if(m_cds.m_vecClosedPositions !=null && m_cds.m_vecClosedPositions.size()>0)
            pRecord.getNewReport(pre_ValueWatch);
        else
            pRecord.getReport();
        // Order matters. initComponents creates jt6..jt12, the tables and the watch panel that
        // loadItems and createRootWindow use. setDefaultLayout needs the views from
        // createRootWindow. freezeLayout runs before the frame appears, so the user first sees a
        // fixed layout. With no trade records only the message dialog is shown.
        if (pRecord.Alert_records != null && pRecord.Alert_records.size() >=1 ) {
            initComponents();
            loadItems();
            createRootWindow();
            setDefaultLayout();
            freezeLayout(true);
            showFrame();
            Htmloutput();

            Global.featureCount[4]++;

        } else
            JOptionPane.showMessageDialog(null, Global.Translate("No trades were generated."), Global.Translate("Messege"), JOptionPane.PLAIN_MESSAGE);
    }
    
    /**
     * Fills the indicator and function pickers and restores the saved watch list; it must run
     * after initComponents because it reads jt6..jt12, lstInd2 and cbxFunction2.
     */
    public void loadItems()
    {        
        //Note: txtPs[0] is the edit control on the form
        for ( int i = 0; i < PSNUM; i ++)
            txtPs[i] = new JTextField();
        
        // Replaces the placeholder fields created above, so setParams and getInd work on the
        // parameter boxes the user sees.
        txtPs[0] = jt6;
        txtPs[1] = jt7;
        txtPs[2] = jt8;
        txtPs[3] = jt9;
        txtPs[4] = jt10;
        txtPs[5] = jt12;

        // Function labels are added in AlertEditor's own order, because
        // btnAddFunction2ActionPerformed looks up AlertEditor.sFunctions by the selected position.
        for ( int i = 0; i < AlertEditor.slf.length; i ++)
            cbxFunction2.addItem( AlertEditor.slf[i]);
        
        for ( int i = 0; i < sInds.length; i ++)
            lstInd2.addItem( sInds[i]);
        
        //add indicators from the default indicators menu
        Vector v = getMenuList();
        for ( int i = 0; i < v.size(); i ++)
        {
            Object o = v.elementAt(i);
            if ( o instanceof SubMenuCmd)
            {
                SubMenuCmd smc = (SubMenuCmd)o;
                int j = 0;
                while ( j < 10 )
                {
                    if ( smc.sRtnList[j] != null)
                        lstInd2.addItem( smc.sRtnList[j ++]);
                    else
                        break;
                }
            }
        }
        
        for ( int i = 0; i < lstInd2.getItemCount(); i ++)
        {
            String sI=(String) lstInd2.getSelectedItem();
            if ( sI != null && sI.equalsIgnoreCase("EMA"))
            {
                lstInd2.setSelectedIndex( i );
                break;
            }
        }
        
        lstInd2.setSelectedIndex( 28 );
        lstOver2.setSelectedIndex( 0 );
        
        //string of watched indicators                
        String swatched=Global.getValueFromIni("WatchedIndicators");
        if(swatched !=null && swatched.length()>0) {
            StringTokenizer stt = new StringTokenizer(swatched,"^"); 
            while(stt.hasMoreTokens()) {
              String watched=stt.nextToken();
              if(watched.length()>0)
                 v_ValueWatch.addElement(watched);
            }
            refreshWlist();
        } 
    }
    
    /**
     * Returns the indicator menu entries from the chart properties held by FXTrekMain.cprop;
     * loadItems, setParams and getInd all scan this list.
     */
    public static Vector getMenuList()
    {
        ChartProperties cp = FXTrekMain.cprop;
        return cp.getMenuList( );
    }
    
    /**
     * Builds the body for a dynamic view: a scrolling text area of 100 numbered lines.
     */
    private static JComponent createViewComponent(String text) {
        StringBuffer sb = new StringBuffer();
        for (int j = 0; j < 100; j++)
            sb.append(text + ". This is line " + j + "\n");

        return new JScrollPane(new JTextArea(sb.toString()));
    }
    
    /**
     * Returns the dynamic view registered under id, or a new one when none is in the tree;
     * readView goes through here, so a restored layout reuses views that are still live.
     */
    private View getDynamicView(int id) {
        View view = (View)dynamicViews.get(new Integer(id));
        
        if (view == null)
            view = new DynamicView("Dynamic View " + id, VIEW_ICON, createViewComponent("Dynamic View " + id), id);
        
        return view;
    }
    
    /**
     * Returns the smallest id not in dynamicViews; e.g. with ids 0, 1 and 3 present it returns 2.
     */
    private int getDynamicViewId() {
        int id = 0;
        
        while (dynamicViews.containsKey(new Integer(id)))
            ++id;
        
        return id;
    }
    
    //Create Root Window for IntelliReport                
    private void createRootWindow() {
        // Text of the strategy view: each heading on its own line with the value tab-indented on
        // the next.
        String strategylabel=" Strategy applied: \n\t"+pRecord.strategyName+
                             "\n Symbol: \n\t"+pRecord.symbolName+
                             "\n Interval: \n\t"+pRecord.sInterval+
                             "\n Start Date/Time: \n\t"+pRecord.sstime+
                             "\n End Date/Time: \n\t"+pRecord.setime;
        JTextArea forstrategy = new JTextArea(strategylabel);
        forstrategy.setEditable(false);  
        views[0] = new View("Strategy ", VIEW_ICON, new JScrollPane(forstrategy));
        // Decimal places used for the rounded ratios and percentages.
        int sdig=2;
        float aveprofit=0f;
        float aveloss=0f;
        // Left at 99999 when the loss sum is zero, large enough to pass the > 99998 checks below.
        float pfactor=99999f;
        // e.g. sumwinner 300 and sumloser 150 give 2.0, the value shown under "Profit factor".
        if(pRecord.sumloser>0)
            pfactor=pRecord.sumwinner/pRecord.sumloser;
        float rwinner=1f;
        // Winning share of the counted trades, kept at 1 when there are no losers; e.g. 6 winners
        // and 4 losers give 0.6, shown as 60%.
        if(pRecord.nloser>0)
            rwinner=1f*pRecord.nwinner/(pRecord.nloser+pRecord.nwinner);
        if(pRecord.nwinner>0)
            aveprofit=pRecord.sumwinner/pRecord.nwinner;
        if(pRecord.nloser>0)
            aveloss=pRecord.sumloser/pRecord.nloser;
        // Also left at 99999 when the average loss is zero; e.g. average profit 50 and average
        // loss 25 give 2.0, shown under "Avg. Profit/Avg. Loss ratio".
        float plratio=99999f;
        if(aveloss>0)
            plratio=aveprofit/aveloss; 
        // The results are stored back on pRecord as display strings: splratio holds pfactor and
        // spfactor holds plratio, and each is printed under the label matching its value.
        pRecord.splratio=Global.Round(pfactor,sdig)+"";
        if(plratio>99998)
            pRecord.splratio="N/A";
        pRecord.spfactor=Global.Round(plratio,sdig)+"";
        if(pfactor>99998)
            pRecord.spfactor="N/A";
        // timepercent is a fraction and is scaled to a percentage here; e.g. 0.25 becomes 25.
        pRecord.stimepercent=Global.Round(pRecord.timepercent*100f,sdig);
        pRecord.swinratio=Global.Round(100*rwinner,sdig);
        // Profit, drawdown and spread are cast to int, so whole pips are shown with the fraction
        // dropped toward zero.
        String summarylabel=" Gross total profit or loss: \n\t"+(int)pRecord.totalprofit+" pips \n "+
                             "Profit factor(net profit/net loss):\n\t"+pRecord.splratio+"\n "+
                             "Maximum cumulative loss (Drawdown): \n\t"+(int)pRecord.MaxDD+" pips \n "+
                             "Total number of trades: \n\t"+pRecord.totaln+"\n "+
                             "STD of P & L: \n\t"+(int)pRecord.stdpl+" pips \n "+
                             "Winning ratio: \n\t"+pRecord.swinratio+"%\n "+
                             "Avg. Profit/Avg. Loss ratio: \n\t"+pRecord.spfactor +"\n "+
                             "Percent of Time in the Market:\n\t"+pRecord.stimepercent+ "% "+
                             "\n\n Last open positions: \n";
        // The record's text for positions still open is appended under the last heading.
        summarylabel+=pRecord.slastposition;
        JTextArea forsum = new JTextArea(summarylabel);
        forsum.setEditable(false);  
        views[1] = new View("Summary ", VIEW_ICON, new JScrollPane(forsum));
        // Views 2, 3, 5 and 6 wrap widgets built in initComponents, which must already have run.
        views[2] = new View("Trade List ", VIEW_ICON, recordPane);
        views[3] = new View("Trade Analysis ", VIEW_ICON, tradeAnatbl0);        
        // The P&L chart is drawn from pRecord.profitn and the equity chart from equcurve and
        // equlot; both are kept in fields.
        demograph = new GLineChart(pRecord.profitn); 
        views[4] = new View("Trade P&L Line ", VIEW_ICON, demograph.topLevel);        
        views[5] = new View("", VIEW_ICON, new JScrollPane(WatchList));
        views[6] = new View("", VIEW_ICON, new JScrollPane(tradeAnatbl));

        eqgraph = new GDetailChart(pRecord.equcurve, pRecord.equlot);        
        views[7] = new View("Equity Curve ", VIEW_ICON, eqgraph.topLevel);

        
        // Registering each view with its index makes the array position its id in a saved layout.
        for (int i = 0; i < views.length; i++)
            viewMap.addView(i, views[i]);   
        
        // These four are placed inside split windows whose title providers name each pair, so
        // their own titles need not always show.
        views[2].getViewProperties().setAlwaysShowTitle(false);
        views[5].getViewProperties().setAlwaysShowTitle(false);
        views[3].getViewProperties().setAlwaysShowTitle(false);
        views[6].getViewProperties().setAlwaysShowTitle(false);

        //A MixedViewHandler with a ViewSerializer serializes/deserializes both static and dynamic views.
        MixedViewHandler handler = new MixedViewHandler(viewMap, new ViewSerializer() {
            public void writeView(View view, ObjectOutputStream out) throws IOException {
                out.writeInt(((DynamicView)view).getId());
            }
            public View readView(ObjectInputStream in) throws IOException {
                return getDynamicView(in.readInt());
            }
        });
        
        rootWindow = DockingUtil.createRootWindow(viewMap, handler, true);
        // Lookup chain: the root window's own properties, then properties, then the theme's; a
        // value set on properties overrides the theme.
        properties.addSuperObject(currentTheme.getRootWindowProperties());
        rootWindow.getRootWindowProperties().addSuperObject(properties);
        
        //Enable the bottom window bar
        rootWindow.getWindowBar(Direction.DOWN).setEnabled(true);
        
        //Adds a listener that listens to window events in the root window.
        rootWindow.addListener(new DockingWindowAdapter() {
            // Keeps the menu items and the dynamic view map in step, and decorates each newly
            // created floating window.
            public void windowAdded(DockingWindow addedToWindow, DockingWindow addedWindow) {
                updateViews(addedWindow, true);

                if (addedWindow instanceof FloatingWindow)
                    updateFloatingWindow((FloatingWindow)addedWindow);
            }
            public void windowRemoved(DockingWindow removedFromWindow, DockingWindow removedWindow) {
                updateViews(removedWindow, false);
            }
            // Each close, dock and undock asks for confirmation; any answer but OK throws
            // OperationAbortedException, which cancels the operation.
            public void windowClosing(DockingWindow window) throws OperationAbortedException {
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
        
        //Close tabs when clicked on with the middle mouse button
        rootWindow.addTabMouseButtonListener(DockingWindowActionMouseButtonListener.MIDDLE_BUTTON_CLOSE_LISTENER);

        
    }//end of method createRootWindow()................    
    
    //Recursively updates the view menu items and the dynamic view map for added/removed windows:
    private void updateViews(DockingWindow window, boolean added) {
        // Containers are walked down to their views, so adding or removing a whole split or tab
        // window updates every view inside it.
        if (!(window instanceof View)) {
            for (int i = 0; i < window.getChildWindowCount(); i++)
                updateViews(window.getChildWindow(i), added);
            
            return;
        }

        // A fixed view's menu item is disabled while the view is in the window and enabled again
        // once it is removed.
        if (!(window instanceof DynamicView)) {
            for (int i = 0; i < views.length; i++)
                if (views[i] == window && viewItems[i] != null)
                    viewItems[i].setEnabled(!added);

            return;
        } 

        // Dynamic views are tracked by id, so getDynamicViewId never hands out an id already in
        // the tree.
        if (added)
            dynamicViews.put(new Integer(((DynamicView)window).getId()), window);
        else
            dynamicViews.remove(new Integer(((DynamicView)window).getId()));
    }
        
    /**
     * Builds the starting arrangement; since it replaces the root window's content, calling it
     * again resets the layout.
     */
    private void setDefaultLayout() {
        //Set the windows
        SplitWindow spwindow = new SplitWindow(false, 0.63f, views[2], views[5]);
        spwindow.getWindowProperties().setTitleProvider(new DockingWindowTitleProvider() {
              public String getTitle(DockingWindow window) {
                  return "Trade List";
              }
        });
        
        // Summary table above the indicator table, half each.
        SplitWindow aspwindow = new SplitWindow(false, 0.5f, views[3], views[6]);
        aspwindow.getWindowProperties().setTitleProvider(new DockingWindowTitleProvider() {
              public String getTitle(DockingWindow window) {
                  return "Trade Analysis";
              }
        });
        
        // The right-hand side is one tab window with four tabs: trade list, analysis, P&L line and
        // equity curve.
        DockingWindow [] dcwindow = { spwindow, aspwindow, views[4], views[7]};
        TabWindow tabWindow = new TabWindow(dcwindow);
        // The left 30% holds the strategy text over the summary, split at 38%.
        rootWindow.setWindow(new SplitWindow(true, 0.3f, new SplitWindow(false, 0.38f, views[0], views[1]), tabWindow) );

        WindowBar windowBar = rootWindow.getWindowBar(Direction.DOWN);
        // Windows left minimized on the bottom bar are closed, so after a reset only the tree
        // above is shown.
        while (windowBar.getChildWindowCount() > 0)
            windowBar.getChildWindow(0).close();
    }
    
    /**
     * Puts the root window and the menu bar into the frame and shows it at 990x760.
     */
    private void showFrame() {
        frame.getContentPane().add(rootWindow, BorderLayout.CENTER);
        frame.setJMenuBar(createMenuBar());
        frame.setSize(990, 760);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setIconImage(AboutFrame.getImage("fxicn.gif"));
        frame.setVisible(true);
    }
    
    /**
     * The menu bar holds only the File and Help menus.
     */
    private JMenuBar createMenuBar() {
        JMenuBar menu = new JMenuBar();

        menu.add(createFileMenu());
        menu.add(createHelpMenu());
        
        return menu;
    }
    
    private JMenu createHelpMenu() {
        JMenu layoutMenu = new JMenu("Help");

        // Builds the guide address from Global.sBaseURL. When the manual URL lies under that base,
        // the chart manual page for this report is used, with flags added for product id 5 and for
        // the auto trader. Otherwise the separate report page under the base is used. With no base
        // URL, a fixed address with the same flags is used.
        layoutMenu.add("IntelliReport Guide").addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    String s = Global.sBaseURL;

                    if(s != null) {
                        if(Global.sManual_URL.indexOf(Global.sBaseURL) > -1) {
                            s += "/Manual/chartManual.asp?f=intelliReport";

                            if(Global.pd_id == 5)
                                s += "&mtb=y";

                            if(Global.bAutoTraderOn==true)
                                s += "&atm=y";
                        } else
                            s += "/Manual/intelliReport.asp";
                    } else {
                        s = "http://www.vendor.example/Manual/chartManual.asp?f=intelliReport";

                        if(Global.pd_id == 5)
                            s += "&mtb=y";

                        if(Global.bAutoTraderOn==true)
                            s += "&atm=y";
                    }

                    // Opens the page in Internet Explorer through the Windows command shell; any
                    // failure is only logged.
                    Runtime.getRuntime().exec("cmd.exe /c start iexplore \"" + s + "\"");
                } catch(Exception ee) {
                    Global.writeLog(ee);
                }
            }
        });

       
        return layoutMenu;
    }

    private JMenu createFileMenu() {
        JMenu buttonsMenu = new JMenu("File");
        // Writes the trade list, including any watched-expression columns, as comma-separated
        // text.
        buttonsMenu.add("Export Trade List").addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              JFileChooser fc = new JFileChooser();
              try {
                  // Starts in an export folder under the working directory, creating it when
                  // missing; if the path cannot be resolved the chooser keeps its default folder.
                  File fpath=new File(new File(".").getCanonicalPath()+"/export");
                  if(!fpath.exists())
                      fpath.mkdir();
                  fc.setCurrentDirectory(fpath); 
              }catch (IOException e1){
              }
              fc.setFileFilter(new ExtensionFilter("csv"));
              int returnVal = fc.showSaveDialog(frame);
              String headname="";
              if (returnVal == JFileChooser.APPROVE_OPTION) {
                  File f = fc.getSelectedFile();
                  String sF = f.getPath();
                  if ( sF != null && sF.length() > 0 ) {
                      // The extension is added when absent, so "trades" is saved as "trades.csv".
                      if ( !sF.endsWith(".csv") )
                          sF += ".csv";
                      
                      int cols=tradeRecordtbl.getColumnCount();
                      int rows=tradeRecordtbl.getRowCount();
                      if(cols>0)
                          headname=tradeRecordtbl.getColumnName(0);
                      for ( int k = 1; k<cols; k++ )
                          headname+=","+tradeRecordtbl.getColumnName(k);
                      headname+="\r\n"; 
                      // The header line is written first without the append flag; each row after
                      // it is written with append set.
                      Global.writeFile( sF, headname );
                      for (int kr=0; kr<rows; kr++) {
                          // Cells are cast to String and joined with commas; every row but the
                          // last ends in CRLF, so 3 rows give the header, row 0 and row 1 each
                          // followed by CRLF, then row 2.
                          headname=(String) tradeRecordtbl.getModel().getValueAt(kr, 0);
                          for (int kc=1; kc<cols; kc++) {
                              headname+=","+(String) tradeRecordtbl.getModel().getValueAt(kr, kc);
                          }
                          if(kr<(rows-1))
                              headname+="\r\n"; 
                          Global.writeFile( sF, headname, true );
                      }                    
                      return;
                  }
              }
            }
        });
        
        // Brings the equity view to the front before taking the snapshot.
        buttonsMenu.add("Export Equity Curve").addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {                
                views[7].restoreFocus();
                JFileChooser fc = new JFileChooser();
                try {
                    File fpath=new File(new File(".").getCanonicalPath()+"/export");
                    if(!fpath.exists())
                        fpath.mkdir();
                    fc.setCurrentDirectory(fpath); 
                }catch (IOException e1){
                }
                fc.setFileFilter(new ExtensionFilter("jpg"));
                int returnVal = fc.showSaveDialog(frame);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File f = fc.getSelectedFile();
                    String sF = f.getPath();
                    if ( sF != null && sF.length() > 0) {
                        if ( !sF.endsWith(".jpg") )
                            sF += ".jpg";
                        
                    // The image is the size of the whole root window, and rootWindow.paint draws
                    // every visible view into it, not just the chart.
                    Dimension size=rootWindow.getSize();
                    BufferedImage chartImage = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
                    Graphics2D g2 = chartImage.createGraphics();
                    try{
                            rootWindow.paint(g2);
                        OutputStream out = new FileOutputStream(sF);
                        JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
                        encoder.encode(chartImage);
                        out.close();                    
                    }catch(Exception ee){
                        // Drawing or writing errors are only printed to standard output.
                        System.out.println(ee);
                    }
                        g2.dispose();                                            
                      return;
                  }
              }
            }
        });
        
        // Same snapshot as the equity export, with the P&L line view brought forward first.
        buttonsMenu.add("Export Trade P&L Line").addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
              views[4].restoreFocus();
              JFileChooser fc = new JFileChooser();
              try {
                  File fpath=new File(new File(".").getCanonicalPath()+"/export");
                  if(!fpath.exists())
                      fpath.mkdir();
                  fc.setCurrentDirectory(fpath); 
              }catch (IOException e1){
              }
              fc.setFileFilter(new ExtensionFilter("jpg"));
              int returnVal = fc.showSaveDialog(frame);
              if (returnVal == JFileChooser.APPROVE_OPTION) {
                  File f = fc.getSelectedFile();
                  String sF = f.getPath();
                  if ( sF != null && sF.length() > 0) {
                      if ( !sF.endsWith(".jpg") )
                          sF += ".jpg";
                      
                  Dimension size=rootWindow.getSize();
                  BufferedImage chartImage = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
                  Graphics2D g2 = chartImage.createGraphics();
                  try{
                          rootWindow.paint(g2);
                      OutputStream out = new FileOutputStream(sF);
                      JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
                      encoder.encode(chartImage);
                      out.close();                    
                  }catch(Exception ee){
                      System.out.println(ee);
                  }
                      g2.dispose();                                            
                    return;
                }
            }
          }
      });
        
        return buttonsMenu;
    }
    
    private JMenu createLayoutMenu() {
        JMenu layoutMenu = new JMenu("Layout");
        
        layoutMenu.add("Default Layout").addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setDefaultLayout();                
            }
        });
        
        layoutMenu.addSeparator();
        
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
                    } catch (IOException e1) {
                        throw new RuntimeException(e1);
                    }
                }
            });
        }
        
        layoutMenu.addSeparator();       
                
        for (int i = 0; i < layouts.length; i++) {
            final int j = i;
            
            layoutMenu.add("Load Layout " + i).addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            if (layouts[j] != null) {
                                try {
                                    ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(layouts[j]));
                                    rootWindow.read(in, true);
                                    in.close();
                                } catch (IOException e) {
                                    throw new RuntimeException(e);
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
    
    private JMenu createFocusViewMenu() {
        JMenu viewsMenu = new JMenu("Focus View");
        
        for (int i = 0; i < views.length; i++) {
            final View view = views[i];
            
            viewsMenu.add("Focus " + view.getTitle()).addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            DockingUtil.addWindow(view, rootWindow);
                            view.restoreFocus();
                        }
                    });
                }
            });
        }
        
        return viewsMenu;
    }
    
    private JMenu createThemesMenu() {
        JMenu themesMenu = new JMenu("Themes");
       
        RootWindowProperties titleBarStyleProperties = PropertiesUtil.createTitleBarStyleRootWindowProperties();
        
        final JCheckBoxMenuItem titleBarStyleItem = new JCheckBoxMenuItem("Title Bar Style Theme");
        titleBarStyleItem.setSelected(false);
        titleBarStyleItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (titleBarStyleItem.isSelected())
                    properties.addSuperObject(titleBarStyleProperties);
                else
                    properties.removeSuperObject(titleBarStyleProperties);
            }
        });
        
        themesMenu.add(titleBarStyleItem);
        themesMenu.add(new JSeparator());
        
        DockingWindowsTheme[] themes = new DockingWindowsTheme[] {
                new DefaultDockingTheme(),
                new LookAndFeelDockingTheme(),
                new BlueHighlightDockingTheme(),
                new SlimFlatDockingTheme(),
                new GradientDockingTheme(),
                new ShapedGradientDockingTheme(),
                new SoftBlueIceDockingTheme(),
                new ClassicDockingTheme()};
        
        ButtonGroup group = new ButtonGroup();
        
        for (int i = 0; i < themes.length; i++) {
            final DockingWindowsTheme theme = themes[i];
            JRadioButtonMenuItem item = new JRadioButtonMenuItem(theme.getName());
            item.setSelected(i == 4);
            group.add(item);
            
            themesMenu.add(item).addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    properties.getMap().clear(true); // Remove any custom properties that override theme
                    setTheme(theme);
                }
            });
        }
        
        return themesMenu;
    }

    /**
     * Creates a properties menu for the main frame.
     */
    private JMenu createPropertiesMenu() {
        JMenu buttonsMenu = new JMenu("Properties");
        
        buttonsMenu.add("Enable Close").addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                properties.getDockingWindowProperties().setCloseEnabled(true);
            }
        });

        buttonsMenu.add("Hide Close Buttons").addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                properties.getDockingWindowProperties().setCloseEnabled(false);
            }
        });

        buttonsMenu.add("Freeze Layout").addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                freezeLayout(true);
            }
        });

        buttonsMenu.add("Unfreeze Layout").addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                freezeLayout(false);
            }
        });
        
        return buttonsMenu;
    }
    
    /**
     * Turns every user layout change on or off at once by writing to properties, which every
     * window inherits through the root window.
     */
    private void freezeLayout(boolean freeze) {
        properties.getDockingWindowProperties().setDragEnabled(!freeze);
        properties.getDockingWindowProperties().setCloseEnabled(!freeze);
        properties.getDockingWindowProperties().setMinimizeEnabled(!freeze);
        properties.getDockingWindowProperties().setRestoreEnabled(!freeze);
        properties.getDockingWindowProperties().setMaximizeEnabled(!freeze);
        properties.getDockingWindowProperties().setUndockEnabled(!freeze);
        properties.getDockingWindowProperties().setDockEnabled(!freeze);
        // Tab reordering is held in the tab window properties, so it is set separately.
        properties.getTabWindowProperties().getTabbedPanelProperties().setTabReorderEnabled(!freeze);
    }
    
    private JMenu createWindowBarsMenu() {
        JMenu barsMenu = new JMenu("Window Bars");
        
        for (int i = 0; i < 4; i++) {
            final Direction d = Direction.getDirections()[i];
            
            JCheckBoxMenuItem item = new JCheckBoxMenuItem("Toggle " + d);
            item.setSelected(d == Direction.DOWN);
            
            barsMenu.add(item).addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    rootWindow.getWindowBar(d).setEnabled(!rootWindow.getWindowBar(d).isEnabled());
                }
            });
        }
        
        return barsMenu;
    }
    
    private JMenu createViewMenu() {
        JMenu menu = new JMenu("Views");
        
        for (int i = 0; i < views.length; i++) {
            final View view = views[i];
            viewItems[i] = new JMenuItem(view.getTitle());
            viewItems[i].setEnabled(views[i].getRootWindow() == null);
            
            menu.add(viewItems[i]).addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (view.getRootWindow() != null)
                        view.restoreFocus();
                    else
                        DockingUtil.addWindow(view, rootWindow);
                }
            });
        }
        
        return menu;
    }    
 
    private JMenu createFloatingWindowMenu() {
        JMenu menu = new JMenu("Floating Window");
        menu.add(enableMenuAndStatusLabelMenuItem);
        JMenuItem item = new JMenuItem("Create Floating Window with Dynamic View");
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                FloatingWindow fw = rootWindow.createFloatingWindow(new Point(50, 50), new Dimension(300, 200), getDynamicView(getDynamicViewId()));
                fw.getTopLevelAncestor().setVisible(true);
            }
        });
        menu.add(item);
        return menu;
    }
    
    private void updateFloatingWindow(FloatingWindow fw) {
        if (enableMenuAndStatusLabelMenuItem.isSelected()) {
                JMenuBar bar = new JMenuBar();
                
                bar.add(new JMenu("Menu 1")).add(new JMenuItem("Menu 1 Item 1"));
                bar.add(new JMenu("Menu 2")).add(new JMenuItem("Menu 2 Item 1"));
                
                fw.getRootPane().setJMenuBar(bar);
                
                JLabel statusLabel = new JLabel("I'm a status label!");
                
                fw.getRootPane().getContentPane().add(statusLabel, BorderLayout.SOUTH);
        }
    }
       
    private void setTheme(DockingWindowsTheme theme) {
        properties.replaceSuperObject(currentTheme.getRootWindowProperties(), theme.getRootWindowProperties());
        currentTheme = theme;
    }
    
    /**
     * Main method starts the example.
     * 
     * @param args the arguments for this example
     */
    public static void main(String[] args) throws Exception {
        // Standalone entry: loads the saved state and shows a report on the first symbol's series.
        FXTrekMain.loadState();
        // The report covers the first symbol's 1-minute series and the saved alerts that run on it.
        final ChartDataSeries cds = LoadManager.getCDS(PanelMenuBar.sSymbolList[0], 101, null);
        // Runs the saved alerts over the history, so the series has trades for the report.
        cds.genHisAlerts();

        // Set InfoNode Look and Feel
        UIManager.setLookAndFeel(new InfoNodeLookAndFeel());
                        
        // The report is built on the Swing event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new PerformanceReport(cds, false);
            }
        });
        
    }//end of method main()........

    //Generated Start...............................
    
    private void initComponents()//GEN-BEGIN:initComponents
    { 
        // Creates every widget, fills the trade list and summary tables from pRecord, and lays out
        // the watch panel; pRecord must be set before this runs.
        WatchList=new JPanel();
        grpOP2 = new JPanel();
        jLabel35 = new JLabel();
        jLabel36 = new JLabel();
        bb5 = new JLabel();
        jLabel37 = new JLabel();
        lstInd2 = new JComboBox<>();
        lstOver2 = new JComboBox<>();
        Add2 = new JButton();
        jt6 = new JTextField();
        jt7 = new JTextField();
        jt8 = new JTextField();
        jt9 = new JTextField();
        jt10 = new JTextField();
        jt12 = new JTextField();
        edtLast2 = new JTextField();
        grpFunction2 = new JPanel();
        cbxFunction2 = new JComboBox<>();
        btnAddFunction2 = new JButton();
        edtExpress = new JTextArea();
        watchAdd = new JButton();
        watchRemove = new JButton();
        jScrollPane22 = new JScrollPane();
        jedtScrollPane = new JScrollPane();
        watchList = new JList<>();  
        TradeList=new JPanel();
        recordPane = new JScrollPane();
        tradeRecordtbl = new JTable();
        tradeAnatbl0 = new JTable();
        tradeAnatbl=new JTable();

        
        UpdateList = new JButton();
        expressStatus = new JLabel();
       

        
        recordPane.setPreferredSize(new Dimension(554, 404));     
        // The trade list gets one row per closed-trade record, then one per open position.
        int rowcunt=pRecord.Alert_records.size();
         // Each table model here overrides isCellEditable, so no cell can be edited.
         DefaultTableModel jtablemodel = new DefaultTableModel(colName, 0) 
                 {
                   public boolean isCellEditable(int row, int column) 
                   {
                     return false;
                   }
                 };

         for (int k=0; k<rowcunt; k++)
         {
             OneTradeRecord dRecord =(OneTradeRecord)pRecord.Alert_records.elementAt(k);
             String saction=""+dRecord.perf_alertType;
             String sticklabel=dRecord.perf_tickno+"";
             String sPL=dRecord.perf_profit+"";
             String stotPL=dRecord.perf_totprofit+"";
             String sddn=dRecord.perf_drawdown+"";
             // Entry rows (types 1 and 2) leave P/L, total and drawdown blank; exit rows (types 3
             // and 4) leave the ticket blank. Any other type shows its number as the action.
             switch(dRecord.perf_alertType) {
                  case 3: saction="Sell to close"; sticklabel=""; break;
                  case 4: saction="Buy to close"; sticklabel=""; break;
                  case 1: saction="Buy to long"; sPL=""; stotPL=""; sddn="";; break;
                  case 2: saction="Sell to Short"; sPL=""; stotPL=""; sddn="";; break;
                  default: break;
              }
              jtablemodel.addRow(new Object[] {sticklabel, saction, dRecord.perf_time, dRecord.perf_price+"", dRecord.perf_lots+"",sPL,stotPL,sddn});
         }
         
         // Open positions show their profit in parentheses and leave total and drawdown blank.
         for (int k=0; k<pRecord.OAlert_records.size(); k++) {
             OneTradeRecord dRecord =(OneTradeRecord)pRecord.OAlert_records.elementAt(k);
             String saction=""+dRecord.perf_alertType;
             String sticklabel=dRecord.perf_tickno+"";
             String sPL="("+dRecord.perf_profit+")";
             String stotPL=dRecord.perf_totprofit+"";;
             String sddn=dRecord.perf_drawdown+"";;
             switch(dRecord.perf_alertType) {
                  case 1: saction="Buy to long"; stotPL=""; sddn="";; break;
                  case 2: saction="Sell to Short"; stotPL=""; sddn="";; break;
                  default: break;
              }
              jtablemodel.addRow(new Object[] {sticklabel, saction, dRecord.perf_time, dRecord.perf_price+"", dRecord.perf_lots+"",sPL,stotPL,sddn});
         }
        
         
         
        tradeRecordtbl.setModel(jtablemodel);
        // Auto-resize is off so columns keep their widths; the Trade Time column is widened to
        // 120.
        tradeRecordtbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tradeRecordtbl.setFocusCycleRoot(true);
        int vColIndex = 2;
        int width = 120;
        tradeRecordtbl.getColumnModel().getColumn(vColIndex).setPreferredWidth(width);           
        new ExcelAdapter(tradeRecordtbl);
        recordPane.setViewportView(tradeRecordtbl);
  
        
           DefaultTableModel anamodel0 = new DefaultTableModel(anacolName0, 0) 
                 {
                   public boolean isCellEditable(int row, int column) 
                   {
                     return false;
                   }
                 };

           // Header repeated as data, because view 3 shows this table without a scroll pane and
           // JTable draws its header only inside one.
           anamodel0.addRow(new Object[] {"", "All Trades", "Winners", "Losers"});

           // The trade-count row is not rounded.
           anamodel0.addRow(new Object[] {anaChar[0], pRecord.pall[0]+"", pRecord.pwin[0]+"", pRecord.ploss[0]+""});
           int sdig=2;
           {
               for (int ic=1; ic<5; ic++)
                   anamodel0.addRow(new Object[] {anaChar[ic], Global.Round(pRecord.pall[ic], sdig), Global.Round(pRecord.pwin[ic], sdig), Global.Round(pRecord.ploss[ic], sdig)});
               // Efficiency rows are rounded like the rows above and get a percent sign.
               for (int ic=5; ic<anaChar.length; ic++)
                   anamodel0.addRow(new Object[] {anaChar[ic], Global.Round(pRecord.pall[ic], sdig)+"%", Global.Round(pRecord.pwin[ic], sdig)+"%", Global.Round(pRecord.ploss[ic], sdig)+"%"});
           }
           
           tradeAnatbl0.setModel(anamodel0);
           tradeAnatbl0.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

           DefaultTableModel anamodel = new DefaultTableModel(anacolName, 0) 
           {
             public boolean isCellEditable(int row, int column) 
             {
               return false;
             }
           };
           
           // Starts empty; UpdateListActionPerformed adds one row per watched expression plus a
           // count row.
           tradeAnatbl.setModel(anamodel);
           tradeAnatbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
           tradeAnatbl.setCellSelectionEnabled(true);
           
           
            // Indicator Name, Winner BuyExit and Winner SellExit are widened to 120.
            vColIndex = 0;
            width = 120;
            tradeAnatbl.getColumnModel().getColumn(vColIndex).setPreferredWidth(width);           
            vColIndex = 2;
            tradeAnatbl.getColumnModel().getColumn(vColIndex).setPreferredWidth(width);           

           vColIndex = 4;
           tradeAnatbl.getColumnModel().getColumn(vColIndex).setPreferredWidth(width);           

        
        
  
        
        WatchList.setLayout(new GridBagLayout());      
        
        // Row 0 holds the captions and row 1 the controls: indicator at x 0, apply-to at x 1, the
        // six parameter boxes at x 2 to 7, displacement at x 8 and Add at x 9.
        grpOP2.setLayout(new GridBagLayout());
        grpOP2.setBorder(BorderFactory.createTitledBorder("Add Indicator to Expression"));
        grpOP2.setPreferredSize(new Dimension(480, 56));
        
        jLabel35.setText("Select Indicator:   ");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor=GridBagConstraints.FIRST_LINE_START;
         gridBagConstraints.weightx=0.1;
        grpOP2.add(jLabel35, gridBagConstraints);        
        
        jLabel36.setText("Apply to :");
        gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.weightx=0.1;
        grpOP2.add(jLabel36, gridBagConstraints);
        
        bb5.setText("Parameters:");
        gridBagConstraints = new GridBagConstraints();
        // The Parameters caption spans four columns over the parameter boxes.
        gridBagConstraints.gridwidth=4;
        gridBagConstraints.fill=GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx=0.1;
        grpOP2.add(bb5, gridBagConstraints);
        
        jLabel37.setText("Displacement:  ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=8;
        gridBagConstraints.gridy=0;
        grpOP2.add(jLabel37, gridBagConstraints);
        
        lstInd2.setEditable(true);
        // Picking an indicator refills the parameter boxes through setParams.
        lstInd2.addActionListener(new ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                lstInd2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx=0;
         gridBagConstraints.gridy=1;
        gridBagConstraints.fill=GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor=GridBagConstraints.LAST_LINE_START;
        gridBagConstraints.weightx=0.1;
        grpOP2.add(lstInd2, gridBagConstraints);
         
        lstOver2.setEditable(true);
        // Display strings are short forms of sUndList, index for index.
        lstOver2.setModel(new DefaultComboBoxModel<>(new String[] { "Close", "High", "Low", "Open", "(H+L)/2", "(H+L+C)/3", "(O+H+L+C)/4" }));
        lstOver2.setMaximumSize(new Dimension(80, 21));
        lstOver2.setMinimumSize(new Dimension(80, 21));
        lstOver2.setPreferredSize(new Dimension(80, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=1;
       gridBagConstraints.gridy=1;
       gridBagConstraints.anchor=GridBagConstraints.WEST;        
         gridBagConstraints.weightx=0.1;
        grpOP2.add(lstOver2, gridBagConstraints);
        
        
        
        Add2.setText("Add");
        Add2.setMaximumSize(new Dimension(55, 19));
        Add2.setMinimumSize(new Dimension(55, 19));
        Add2.setPreferredSize(new Dimension(55, 19));
        Add2.addActionListener(new ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                Add2ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=9;
        gridBagConstraints.gridy=1;
        grpOP2.add(Add2, gridBagConstraints);
        
        jt6.setMaximumSize(new Dimension(23, 21));
        jt6.setMinimumSize(new Dimension(23, 21));
        jt6.setPreferredSize(new Dimension(23, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=2;
        gridBagConstraints.gridy=1;
        grpOP2.add(jt6, gridBagConstraints);
        
        jt7.setMaximumSize(new Dimension(23, 21));
        jt7.setMinimumSize(new Dimension(23, 21));
        jt7.setPreferredSize(new Dimension(23, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=3;
        gridBagConstraints.gridy=1;
        grpOP2.add(jt7, gridBagConstraints);
        
        jt8.setMaximumSize(new Dimension(23, 21));
        jt8.setMinimumSize(new Dimension(23, 21));
        jt8.setPreferredSize(new Dimension(23, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=4;
        gridBagConstraints.gridy=1;
        grpOP2.add(jt8, gridBagConstraints);
        
        jt9.setMaximumSize(new Dimension(23, 21));
        jt9.setMinimumSize(new Dimension(23, 21));
        jt9.setPreferredSize(new Dimension(23, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=5;
        gridBagConstraints.gridy=1;
        grpOP2.add(jt9, gridBagConstraints);
        
        jt10.setMaximumSize(new Dimension(23, 21));
        jt10.setMinimumSize(new Dimension(23, 21));
        jt10.setPreferredSize(new Dimension(23, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=6;
        gridBagConstraints.gridy=1;
        grpOP2.add(jt10, gridBagConstraints);
        
        jt12.setMaximumSize(new Dimension(23, 21));
        jt12.setMinimumSize(new Dimension(23, 21));
        jt12.setPreferredSize(new Dimension(23, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=7;
        gridBagConstraints.gridy=1;
        grpOP2.add(jt12, gridBagConstraints);
        
        // Displacement defaults to 0, giving "[0]" in getInd's output.
        edtLast2.setText("0");
        edtLast2.setMaximumSize(new Dimension(32, 21));
        edtLast2.setMinimumSize(new Dimension(32, 21));
        edtLast2.setPreferredSize(new Dimension(32, 21));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=8;
        gridBagConstraints.gridy=1;
        grpOP2.add(edtLast2, gridBagConstraints);
   
        // Watch panel grid: the indicator group fills columns 0 to 6 of rows 0 and 1.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=0;
        gridBagConstraints.gridy=0;
        gridBagConstraints.gridwidth=7;
        gridBagConstraints.gridheight=2;
        gridBagConstraints.fill=GridBagConstraints.BOTH;
        WatchList.add(grpOP2,gridBagConstraints);
        
        
        grpFunction2.setLayout(new GridBagLayout());
        grpFunction2.setBorder(BorderFactory.createTitledBorder("Functions"));
        grpFunction2.setPreferredSize(new Dimension(168, 96));
        
        cbxFunction2.setEditable(true);
        cbxFunction2.setMaximumSize(new Dimension(121, 26));
        cbxFunction2.setMinimumSize(new Dimension(121, 26));
        cbxFunction2.setPreferredSize(new Dimension(121, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill=GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx=1.0;
        grpFunction2.add(cbxFunction2, gridBagConstraints);
        
        btnAddFunction2.setText("Add");
        btnAddFunction2.setMaximumSize(new Dimension(55, 23));
        btnAddFunction2.setMinimumSize(new Dimension(55, 23));
        btnAddFunction2.setPreferredSize(new Dimension(55, 23));
        btnAddFunction2.addActionListener(new ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnAddFunction2ActionPerformed(evt);
            }
        });
          gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=0;
        gridBagConstraints.gridy=1;
        // Vertical insets of 15 put space above and below the function Add button.
        gridBagConstraints.insets=new Insets(15,0,15,0);
        grpFunction2.add(btnAddFunction2, gridBagConstraints);        
        
          gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=0;
       gridBagConstraints.gridy=2;
        // Row 2 holds the functions group at x 0, the expression editor at x 1 to 5 and Add >> at
        // x 6.
        WatchList.add(grpFunction2, gridBagConstraints);        
       
        jedtScrollPane.setMaximumSize(new Dimension(260, 21));
        jedtScrollPane.setMinimumSize(new Dimension(260, 21));
        jedtScrollPane.setPreferredSize(new Dimension(260, 21));
        
        jedtScrollPane.setViewportView(edtExpress);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=1;
       gridBagConstraints.gridy=2;
       gridBagConstraints.gridwidth=5;
       gridBagConstraints.fill=GridBagConstraints.BOTH;
       WatchList.add(jedtScrollPane, gridBagConstraints);        
        
        watchAdd.setText("Add >>");
        watchAdd.setMaximumSize(new Dimension(75, 21));
        watchAdd.setMinimumSize(new Dimension(75, 21));
        watchAdd.setPreferredSize(new Dimension(75, 21));
        watchAdd.addActionListener(new ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                watchAddActionPerformed(evt);
            }
        });
       gridBagConstraints = new GridBagConstraints();
       gridBagConstraints.gridx=6;
       gridBagConstraints.gridy=2;
       gridBagConstraints.fill=GridBagConstraints.HORIZONTAL;
       WatchList.add(watchAdd, gridBagConstraints);     
       
       // These constraints are used for the Remove button below; its anchor is set after the
       // button is configured.
       gridBagConstraints = new GridBagConstraints();
       gridBagConstraints.gridx=6;
      gridBagConstraints.gridy=3;
      gridBagConstraints.fill=GridBagConstraints.HORIZONTAL;
       
       
       watchRemove.setText("Remove");
        watchRemove.setMaximumSize(new Dimension(75, 21));
        watchRemove.setMinimumSize(new Dimension(75, 21));
        watchRemove.setPreferredSize(new Dimension(75, 21));
        watchRemove.addActionListener(new ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                watchRemoveActionPerformed(evt);
            }
        });
       gridBagConstraints.anchor=GridBagConstraints.SOUTHEAST;
       WatchList.add(watchRemove, gridBagConstraints); 

        jScrollPane22.setBorder(BorderFactory.createTitledBorder("Watched Indicators"));
        jScrollPane22.setMaximumSize(new Dimension(121, 250));
        jScrollPane22.setMinimumSize(new Dimension(121, 150));
        jScrollPane22.setPreferredSize(new Dimension(121, 150));
        
        watchList.setModel(new DefaultListModel<>());
        jScrollPane22.setViewportView(watchList);
        
        
        // The watched list sits at x 7 across rows 0 to 2, padded 12 pixels on each side.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=7;
        gridBagConstraints.gridy=0;
        gridBagConstraints.gridheight=3;
        gridBagConstraints.fill=GridBagConstraints.BOTH;
        gridBagConstraints.insets=new Insets(0,12,0,12);
        WatchList.add(jScrollPane22, gridBagConstraints);        
        
        UpdateList.setLabel("Update Trade List");
        UpdateList.setMaximumSize(new Dimension(150, 21));
        UpdateList.setMinimumSize(new Dimension(150, 21));
        UpdateList.setPreferredSize(new Dimension(120, 21));
        UpdateList.addActionListener(new ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                UpdateListActionPerformed(evt);
            }
        });
        // Update Trade List sits under the watched list, and the status label spans row 3 from x
        // 0.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=7;
        gridBagConstraints.gridy=3;
        WatchList.add(UpdateList, gridBagConstraints);        

        expressStatus.setHorizontalAlignment(SwingConstants.TRAILING);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx=0;
        gridBagConstraints.gridy=3;
        gridBagConstraints.gridwidth=6;
        gridBagConstraints.fill=GridBagConstraints.BOTH;
        WatchList.add(expressStatus, gridBagConstraints);
    }//GEN-END:initComponents    


    /**
     * Recomputes every watched expression at each closed trade's bar. Each result becomes a
     * trade-list column; averages by winner or loser and alert type fill the indicator table; the
     * list is then saved.
     */
    private void UpdateListActionPerformed(ActionEvent evt) {
        String watchInd="";
        int cols=tradeRecordtbl.getColumnCount();   
        DefaultTableModel model=(DefaultTableModel)tradeRecordtbl.getModel();
        // Drops columns added by an earlier run, so each expression appears once.
        if(cols>colName.length)
            model.setColumnCount(colName.length); 
        // display value of expression
        int iNum = 5;
        
        int wsize=v_ValueWatch.size();
        // Slots 0 to 3 hold winners and slots 4 to 7 losers, each indexed by alert type 1 to 4;
        // there is one entry per expression.
        pRecord.avgind = new float[8][wsize];
        int[] tycut = new int[8];
        DefaultTableModel amodel=(DefaultTableModel)tradeAnatbl.getModel();
        amodel.setRowCount(0);  
        for ( int k = 0; k < v_ValueWatch.size(); k ++ ) {
            String AdvanceCol=v_ValueWatch.elementAt(k).toString();
            if(k==0)
                watchInd=AdvanceCol;
            else
                watchInd+= "^"+AdvanceCol;
            fwatch.clear();
            for(int kc=0; kc<8; kc++) {
                tycut[kc]=0;
                pRecord.avgind[kc][k]=0;
            }
            
            
            for(int j=0; j<pRecord.Alert_records.size(); j++) {
                OneTradeRecord tRecord=(OneTradeRecord) pRecord.Alert_records.elementAt(j);
                try
                {
                    // A parse or evaluation error for a trade leaves an empty cell and keeps that
                    // trade out of the averages.
                    NVP nExp = Alert.parseExpr(AdvanceCol, 0);
                    NVP nvp = Alert.calcExpr3( nExp, m_cds, tRecord.cds_position, null );
                    // Once a value of magnitude 5 or more is seen, later values are rounded to 3
                    // places instead of 5.
                    if (nvp.dValue >= 5 || nvp.dValue <= -5 )
                        iNum = 3;
                    fwatch.addElement(Global.Round( nvp.dValue, iNum));
                    
                    // e.g. a winning Sell to close (type 3) goes to slot 2 and a losing one to
                    // slot 6; trades with perf_bprof of 0 are counted in neither.
                    if(tRecord.perf_bprof>0) {
                        int ind=tRecord.perf_alertType-1; 
                        tycut[ind]++;
                        pRecord.avgind[ind][k]+=nvp.dValue;                      
                    }
                    if(tRecord.perf_bprof<0) {
                        int ind=tRecord.perf_alertType+3; 
                        tycut[ind]++;
                        pRecord.avgind[ind][k]+=nvp.dValue;                      
                    }      
                }
                catch (Exception e )
                {
                    e.printStackTrace();
                    fwatch.addElement("");
                }
            }
            // Values come only from closed-trade records, so the open-position rows at the bottom
            // get empty cells in this column.
            model.addColumn(AdvanceCol, fwatch);
            // Sums become averages; a slot with no trades stays 0.
            for(int kc=0; kc<8; kc++)
                if(tycut[kc]>0)
                    pRecord.avgind[kc][k]/=tycut[kc];
            
            // The count row is added once, before the first expression's row. Slots are reordered
            // to the column layout; e.g. "Winner BuyExit" shows slot 2, the winning Sell to close
            // trades.
            if(k==0)
                amodel.addRow(new Object[] {"Number of Trades", tycut[0]+"", tycut[2]+"", tycut[1]+"", tycut[3]+"", tycut[4]+"", tycut[6]+"", tycut[5]+"", tycut[7]+""});
            amodel.addRow(new Object[] {AdvanceCol+"", pRecord.avgind[0][k]+"", pRecord.avgind[2][k]+"", pRecord.avgind[1][k]+"", pRecord.avgind[3][k]+"", pRecord.avgind[4][k]+"", pRecord.avgind[6][k]+"", pRecord.avgind[5][k]+"", pRecord.avgind[7][k]+""});
        }
        int vColIndex = 2;
        int width = 120;
        // Adding a column rebuilds the table's columns, so the Trade Time width has to be set
        // again.
        tradeRecordtbl.getColumnModel().getColumn(vColIndex).setPreferredWidth(width);           
        
        if(Global.bMoneyTrekOn) {
            System.out.println("PreMT="+Global.fullenCode(watchInd));
        }  
        // Saved as the '^'-joined list that loadItems reads back; with no expressions an empty
        // value is stored.
        Global.addNVP2Ini(new NVP("WatchedIndicators",watchInd));

    }    

    /**
     * Adds the edited expression after a trial evaluation of "local t=" followed by the text; text
     * that fails stays in the editor and an error is shown.
     */
    private void watchAddActionPerformed(ActionEvent evt) {//GEN-FIRST:event_watchAddActionPerformed
        // add name/value to watch list
        String ss = edtExpress.getText();
        
        boolean b = Alert.EvaluateExpr( "local t=" + ss );
        if ( !b )
        {
            expressStatus.setText( "Syntax Error, Please Check Expression!" );
            return;
        }
        else
            expressStatus.setText( "" );
        // The editor is cleared before the duplicate check, so a repeat (compared ignoring case)
        // is dropped without notice.
        edtExpress.setText("");
        
        for ( int i = 0; i < v_ValueWatch.size(); i ++ )
        {
            String s = (String)v_ValueWatch.elementAt( i );
            if (ss.equalsIgnoreCase( s ) )
                return;
        }
        
        v_ValueWatch.addElement( ss );
        refreshWlist();
    }

    private void watchRemoveActionPerformed(ActionEvent evt) {//GEN-FIRST:event_watchRemoveActionPerformed
        // remove selected item
        int inds[] = watchList.getSelectedIndices();
        // Selected indices are ascending, so removing from the highest down keeps the lower ones
        // valid; e.g. [1, 3] removes 3, then 1.
        for ( int i = inds.length - 1; i >= 0; i -- )
            v_ValueWatch.removeElementAt( inds[i] );
        refreshWlist();
    }

    /**
     * Rebuilds the list widget from v_ValueWatch, which stays the single source of the entries.
     */
    private void refreshWlist()
    {
        (( DefaultListModel)watchList.getModel() ).clear();
        for ( int i = 0; i < v_ValueWatch.size(); i ++ )
        {
            String s = (String)v_ValueWatch.elementAt( i );
            (( DefaultListModel)watchList.getModel() ).addElement( s );
        }
    }
    /**
     * Fills the parameter boxes with the defaults of the indicator now shown in lstInd2.
     */
    private void lstInd2ActionPerformed(ActionEvent evt) {
        setParams( lstInd2.getSelectedItem().toString() );
    }

    /**
     * In the editable combo, typed text gives index -1 and inserts nothing.
     */
    private void btnAddFunction2ActionPerformed(ActionEvent evt) {
        int index = cbxFunction2.getSelectedIndex();
        if ( index == -1 )
            return;
        addText( AlertEditor.sFunctions[index] );
    }

    private void Add2ActionPerformed(ActionEvent evt) {
        addText( getInd());
    }
    
    /**
     * Inserts s at the editor's selection, replacing any selected text, then sets the selection
     * start just past the insert; e.g. "A+B" with the caret at 1 and s "X" becomes "AX+B".
     */
    private void addText( String s )
    {
        int iPos1 = edtExpress.getSelectionStart();
        int iPos2 = edtExpress.getSelectionEnd();
        String ss = edtExpress.getText();
        String s2;
        if ( iPos1 >= ss.length() )
            s2 = ss + s;
        else
            s2 = ss.substring( 0, iPos1 ) + s + ss.substring( iPos2 );
        edtExpress.setText( s2);
        edtExpress.setSelectionStart( iPos1 + s.length() );    
    }

    
    /**
     * Clears the six parameter boxes, then fills them with the default values of the first menu
     * entry whose return name matches s, ignoring case.
     */
    public void setParams( String s )
    {
        // 清空
        for ( int i = 0; i < PSNUM; i ++ )
            txtPs[i].setText( "" );

        Vector v = FXTrekMain.cprop.getMenuList( );
        for ( int i = 0; i < v.size(); i ++ )
        {
            Object o = v.elementAt(i);
            if ( o instanceof SubMenuCmd )
            {
                SubMenuCmd cmd = (SubMenuCmd)o;
                for ( int j = 0; cmd.sRtnList[j] != null; j ++ )
                {
                    if ( cmd.sRtnList[j].equalsIgnoreCase( s ) )
                    {
                        // A matching entry without parameters leaves the boxes empty.
                        if ( cmd.v_nvp == null )
                            return;
                        for ( int k = 0; k < cmd.v_nvp.size(); k ++ )
                        {
                            NVP nvp = (NVP)cmd.v_nvp.elementAt( k );
                            txtPs[k].setText( nvp.Value );
                        }
                        return;
                    }
                }
            }
        }
        
        jt6.setText( txtPs[0].getText() );
        jt7.setText( txtPs[1].getText() );
        jt8.setText( txtPs[2].getText() );
        jt9.setText( txtPs[3].getText() );
        jt10.setText( txtPs[4].getText() );
        jt12.setText(txtPs[5].getText());        
        
    }

    // builds the indicator call text from the selected indicator, displacement and parameters
    public String getInd()
    {
        int index = lstInd2.getSelectedIndex();
        String sName = (String)lstInd2.getSelectedItem();
        sName = sName + '[' + edtLast2.getText() + ']';
        if ( index < sInds.length )
            return sName;

        Vector v = FXTrekMain.cprop.getMenuList( );
        int iNO = 0;
        for ( int i = 0; i < v.size(); i ++ )
        {
            Object o = v.elementAt(i);
            if ( o instanceof SubMenuCmd )
            {
                // The first entry reporting a non-negative count ends the search; a negative
                // result is treated below as no parameters.
                iNO = ((SubMenuCmd)o).getParamNO( sName );
                if ( iNO >= 0 )
                    break;
            }
        }
        if ( iNO < 0 )
            iNO = 0;

        // With no selection, the first apply-to choice, Close, is used.
        int iUnd = lstOver2.getSelectedIndex();
        if ( iUnd == -1 )
            iUnd = 0;
        String sR = sName + '(' + sUndList[iUnd];
        for ( int i = 0; i < iNO; i ++ )
            sR += ", " + txtPs[i].getText();
        sR += ")";
        return sR;
    }

    public void Htmloutput()
    {
        System.out.println();
    }

    private JComboBox cbxFunction2;
    private JComboBox lstInd2;
    private JComboBox<String> lstOver2;
    private JButton Add2;
    private JButton btnAddFunction2;
    private JButton watchAdd;
    private JButton watchRemove;
    private JButton UpdateList;
    private JLabel bb5;
    private JLabel jLabel35;
    private JLabel jLabel36;
    private JLabel jLabel37;


    private JLabel expressStatus;
  
    private JPanel TradeList;

    private JPanel WatchList;
    private JPanel grpFunction2;
    private JPanel grpOP2;
    private JScrollPane jScrollPane22;
    private JScrollPane jedtScrollPane;
    private JScrollPane recordPane;
    /**
     * Expression being composed; the Add buttons insert text into it at the selection.
     */
    private JTextArea edtExpress;
    /**
     * Shows v_ValueWatch; its selected indices are the positions removed from that vector.
     */
    private JList watchList;
    /**
     * Trade list: the base columns plus one column per watched expression after an update.
     */
    private JTable tradeRecordtbl;
    /**
     * Per-expression averages by winner or loser and trade direction.
     */
    private JTable tradeAnatbl;
    /**
     * Summary statistics for all trades, winners and losers.
     */
    private JTable tradeAnatbl0;

    private JTextField edtLast2;
    private JTextField jt6;
    private JTextField jt7;
    private JTextField jt8;

    private JTextField jt9;
    private JTextField jt10;
    private JTextField jt12;    
    
    //End of variables declaration                   
    //Generated End...................................
}//end of main class
