/*
 * Popup menu for a quote panel's rows. It adds symbols from grouped submenus, deletes and reorders
 * rows, opens charts and price alerts, copies DDE link formulas to the clipboard, and switches or
 * composes color schemes. The owning panel sets the clicked column and row through setXIndex and
 * setIndex before each show. actionPerformed then works on that row, keeping the panel table's
 * rows (which start with a header row) and the fetcher's quote list in the same order. show
 * rebuilds the scheme submenu from ChartConfig each time it opens, and itemStateChanged makes
 * those checkboxes act as a single choice.
 */
package com.welroria;

import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class SP_StreamMenu extends PopupMenu implements ActionListener, ItemListener{
	public SP_StreamPanel m_sp;
	/**
	 * Data row index of the clicked quote, one less than its table row because table row 0 is the
	 * header; negative when no data row was hit.
	 */
	int m_index;
	MenuItem m_Delete;
	Menu m_Add;
	Menu m_DDE;
	MenuItem m_DDECell;
	MenuItem m_DDERow;
	MenuItem m_DDECol;
	MenuItem m_DDETAB;
	
	MenuItem m_Chart;
	MenuItem m_PA;
	MenuItem m_UP;
	MenuItem m_Down;
	MenuItem mComposeFXQuoteScheme;
	Menu mFXQuoteSwitchScheme;
	Vector v_FXQuoteSchemes = new Vector();
	/**
	 * Static, so one ticker-as-topic checkbox is shared across instances; its state drives
	 * Global.iDDE.
	 */
	public static CheckboxMenuItem m_iDDE;
	Vector m_vSymList = new Vector();
	/**
	 * Field names for DDE formulas when the field is the topic (Global.iDDE not 1); sCol2 is the
	 * ordering used when the symbol is the topic.
	 */
	public static String[] sCol = {"Bid", "Ask", "Change", "High", "Low", "Open", "Time"};
	public static String[] sCol2 = {"Bid", "Ask", "High", "Low", "Open", "Date", "Time"};
	public static final int QTABLIMIT = 50;
	/**
	 * Clicked column index from the panel; the DDE actions subtract one, so column 1 maps to entry
	 * 0 of the field arrays.
	 */
	private int m_xIndex;
	
	public SP_StreamMenu(SP_StreamPanel sp, int index)
	{
		m_sp = sp;
		m_index = index;
		m_Delete = new MenuItem( Global.Translate("Delete") );
		m_Delete.addActionListener( this );
		m_Add = new Menu( Global.Translate("Add"));
		// The Add submenu is filled once here with every listed symbol; each item reports back to
		// actionPerformed as an FXMenuItem.
		addSymList(m_Add);
		add(m_Add);
		add(m_Delete);

		addSeparator();

		m_Chart = new MenuItem( Global.Translate("Launch Chart") );
		m_Chart.addActionListener( this );
		
		m_PA = new MenuItem( Global.Translate("Add Price Alert") );
		m_PA.addActionListener( this );
		if(!Global.bSlim )
		add(m_PA);
		add(m_Chart);

		// The stored setting is read before the checkbox is built, so its initial check mark
		// matches Global.iDDE.
		String s = Global.getValueFromIni("iDDE");
		if(s!=null)
		{
			Global.iDDE = Global.getInt(s);
		}
		m_iDDE = new CheckboxMenuItem(Global.Translate("Ticker as Topic"), Global.iDDE==1);
		m_iDDE.addItemListener(this);
		if(!Global.bSlim )
		if (!Global.bFXSOL) add(m_iDDE);
		m_DDE = new Menu( Global.Translate("DDE"));
		m_DDECell = new MenuItem( Global.Translate("Cell") );
		m_DDECell.addActionListener( this );
		m_DDE.add(m_DDECell);
		
		m_DDERow = new MenuItem( Global.Translate("Row") );
		m_DDERow.addActionListener( this );
		m_DDE.add(m_DDERow);
		
		m_DDECol = new MenuItem( Global.Translate("Column") );
		m_DDECol.addActionListener( this );
		m_DDE.add(m_DDECol);

		m_DDETAB = new MenuItem( Global.Translate("Table") );
		m_DDETAB.addActionListener( this );
		m_DDE.add(m_DDETAB);

		if( Global.bDDEON && !Global.bSlim )add(m_DDE);
		
		addSeparator();
		m_UP = new MenuItem( Global.Translate("Move Up") );
		m_UP.addActionListener( this );
		add(m_UP);
		m_Down = new MenuItem( Global.Translate("Move Down") );
		m_Down.addActionListener( this );
		add(m_Down);

		// Only desktop builds get the scheme menu, and show refills its Switch submenu on each
		// open.
		if(Global.bDesktop)
		{
			addSeparator();
			Menu mFXQuoteColorScheme = new Menu(Global.Translate("FXQuote Color Scheme"));
			add(mFXQuoteColorScheme);
			mComposeFXQuoteScheme = new MenuItem( Global.Translate("Compose") );
			mComposeFXQuoteScheme.addActionListener( this );
			if (!Global.bSlim)mFXQuoteColorScheme.add(mComposeFXQuoteScheme);
			mFXQuoteSwitchScheme = new Menu(Global.Translate("Switch"));
			mFXQuoteColorScheme.add(mFXQuoteSwitchScheme);
			add(mFXQuoteColorScheme);
		}
	}
	/**
	 * Builds a tab-separated grid of DDE formulas: one line per quote, in the fetcher's order,
	 * with all seven fields.
	 */
	public String getDDEString()
	{
		SP_DataFetch df = m_sp.m_df;
		int iSize = df.getSize();
		String r="";
		for(int i=0; i<iSize; i++)
		{
			String s = df.getQuoteDataItem(i).symbol;
			for(int j=0; j<7; j++) r += getDDECellString(s, j);
			r += '\n';
		}
		return r;
	}
	/**
	 * Drops the character at position 3, so a symbol like "EUR/USD" becomes "EURUSD"; the symbol
	 * needs at least four characters. With Global.iDDE 1 the symbol is the topic and the field is
	 * the item, otherwise the reverse. Each cell ends in a tab so pasted rows spread across
	 * spreadsheet cells.
	 */
	public String getDDECellString(String s, int iCol)
	{
		String sSym = s.substring(0, 3)+s.substring(4);
		if(Global.iDDE==1) return "=Fxtrek|"+sSym+'!'+sCol2[iCol]+'\t';
		else return "=Fxtrek|"+sCol[iCol]+'!'+sSym+'\t';
	}
	public String getDDERowString(String s)
	{
		String r = "";
		for(int i=0; i<7; i++) r += getDDECellString(s, i);
		return r;
	}
	/**
	 * Emits one field for every quote, one per line, giving a single spreadsheet column.
	 */
	public String getDDEColString(int iCol)
	{
		SP_DataFetch df = m_sp.m_df;
		int iSize = df.getSize();
		String r="";
		for(int i=0; i<iSize; i++)
		{
			String s = df.getQuoteDataItem(i).symbol;
			r += getDDECellString(s, iCol);
			r+='\n';
		}
		return r;
	}
    public void actionPerformed(ActionEvent ae) 
    {
    	Object o = ae.getSource();
        if(o instanceof FXMenuItem)
        {
        	// The row count includes the header row, so additions stop once the table holds 50
        	// rows.
        	if(m_sp.m_tbl.m_vRows.size()>=QTABLIMIT)
        	{
				SC_MessageBox.setText(m_sp, "Warning", "You can not have more than "+QTABLIMIT+" rows in this window.");
        		return;
        	}
        	FXMenuItem fmi = (FXMenuItem)o;
            m_sp.addSymbol(fmi.sSym);
			m_sp.refreshSize();
        }
        else if(o==m_UP)
        {
        	// Swaps the selected table row (m_index+1) with the one above it and moves its quote
        	// from m_index to m_index-1. For m_index 2, table row 3 goes to row 2 and quote 2 goes
        	// to position 1. The first data row (m_index 0) stays in place.
        	int index1 = m_index;
			int index2 = m_index+1;
			if(index2<m_sp.m_tbl.m_vRows.size() && m_index-1>=0)
			{
				SP_Row r = (SP_Row)m_sp.m_tbl.m_vRows.elementAt(index2);
				m_sp.m_tbl.m_vRows.removeElementAt(index2);			
				m_sp.m_tbl.m_vRows.insertElementAt(r,index1);			
				SP_QuoteDataItem qdi = (SP_QuoteDataItem)m_sp.m_df.m_vQuoteData.elementAt(m_index);
				m_sp.m_df.m_vQuoteData.removeElement(qdi);
				m_sp.m_df.m_vQuoteData.insertElementAt(qdi, index1-1);
				m_sp.refreshSize();
			}
        }
        else if(o==m_Down)
        {
	        	// Swaps the selected table row (m_index+1) with the row below (m_index+2) by
	        	// moving the lower one up, then moves the quote from m_index to m_index+1; nothing
	        	// happens on the last row.
	        	int index1 = m_index+1;
	            int index2 = m_index+2;
				if(index2<m_sp.m_tbl.m_vRows.size() && m_index>=0)
				{
					SP_Row r = (SP_Row)m_sp.m_tbl.m_vRows.elementAt(index2);
					m_sp.m_tbl.m_vRows.removeElementAt(index2);			
					m_sp.m_tbl.m_vRows.insertElementAt(r,index1);			
					SP_QuoteDataItem qdi = (SP_QuoteDataItem)m_sp.m_df.m_vQuoteData.elementAt(m_index);
					m_sp.m_df.m_vQuoteData.removeElement(qdi);
					m_sp.m_df.m_vQuoteData.insertElementAt(qdi, index1);
					m_sp.refreshSize();
				}
        }
        else if(o==m_Chart && m_index>=0)
        {
        	String s = m_sp.m_df.getQuoteDataItem(m_index).symbol+"*0*1*CANDLE*12058*{}*{}***E1.0";
			FXTrekMain.gChartPage.createNewWindow(s);
        }
        else if(o==m_DDECell)
        {
        	// Each DDE action starts the server, flags the row or all rows for DDE through setDDE,
        	// copies the formula text, then shows the quote window.
        	NewWinJ.startDDEServer();
        	String sym = m_sp.setDDE(m_index);
			ChartPanel.setClipBoard(getDDECellString(sym, m_xIndex-1));
			ChartPage.m_quote.show();
        }
        else if(o==m_DDERow)
        {
        	NewWinJ.startDDEServer();
        	String sym = m_sp.setDDE(m_index);
			ChartPanel.setClipBoard(getDDERowString(sym));
			ChartPage.m_quote.show();
        }
        else if(o==m_DDECol)
        {
        	NewWinJ.startDDEServer();
        	// -1 makes setDDE flag every quote, since a column or table link covers all rows.
        	m_sp.setDDE(-1);
			ChartPanel.setClipBoard(getDDEColString(m_xIndex-1));
			ChartPage.m_quote.show();
        }
        else if(o==m_DDETAB)
        {
        	NewWinJ.startDDEServer();
        	m_sp.setDDE(-1);
			ChartPanel.setClipBoard(getDDEString());
			ChartPage.m_quote.show();
        }
        else if(o==m_Delete)
        {
			m_sp.delByIndex(m_index);
        }
        else if(o==m_PA && m_index>=0)
        {
        	SP_QuoteDataItem qdi = (SP_QuoteDataItem)m_sp.m_df.m_vQuoteData.elementAt(m_index);
			// The alert window opens at the selected quote's current price, placed 300 right and
			// 50 below the panel's screen position.
			ChangeFrame f = new ChangeFrame(qdi.symbol, (float)qdi.getPrice(), null);
			Point p = m_sp.getLocationOnScreen();
			f.setLocation(p.x+300, p.y+50);
			f.setResizable(false);
			f.show();
        }
        else if(o==mComposeFXQuoteScheme)
        {
        	// -1 asks the editor for a new scheme rather than an existing one.
        	editScheme(-1);
        }
    }
    public void setXIndex(int index)
    {
    	m_xIndex = index;
    }
    public void setIndex(int index)
    {
    	m_index = index;
        // A click outside the data rows only disables Delete; the other actions either check
        // m_index themselves or act on the whole table.
        if(index<0) 
        {
        	m_Delete.setEnabled(false);
        	return;
        }
        m_Delete.setEnabled(true);
		SP_QuoteDataItem di = (SP_QuoteDataItem)m_sp.m_df.m_vQuoteData.elementAt(index);
    }
    /**
     * Rounds a numeric string to num decimals, keeping an optional "label: " prefix and the sign.
     * Values above 100 in magnitude use 2 decimals, and Global.bExtraDecimalPlace adds one more.
     * Example: "1.23456" with 4 scales to 12345.6, rounds to 12346 and gives "1.2346". Null or
     * "NaN" gives "0.0"; a parse failure prints the error and returns "".
     */
    public static String Round(String s, int num)
    {
    	try{
    	if(s==null || s.equalsIgnoreCase("NaN"))return "0.0";
		String s1=null;
		if( s.indexOf(":") != -1 ) 
		{
			// Splits "label: value" on colon and space; the first token is kept as the label and
			// the second is rounded.
			StringTokenizer st = new StringTokenizer(s, ": ");
			s1 = st.nextToken();
			s = st.nextToken();
		}
    	double dd = (new Double(s)).doubleValue();
    	boolean bLITTLE = false;
    	if(dd<0) {dd = -dd; bLITTLE = true;}
    	if(dd>100.0)num=2;
    	
    	if(Global.bExtraDecimalPlace)
    	{
    		num++;
    	}
    	
    	int factor = 1;
    	for(int i=0; i<num; i++) factor*=10;
    	double d= dd;
    	d*=factor;
    	int ii=(int)(d+0.5);
    	String ss = (new Integer(ii)).toString();
    	int len = ss.length();
    	// Left-pads with zeros to num+1 digits so at least one digit precedes the point: 0.05 with
    	// 4 decimals gives 500, padded to "00500", then "0.0500".
    	for(int i=len; i<=num; i++) ss = "0"+ss;
    	len=ss.length();
    	String sss = ss.substring(0, len-num)+"."+ss.substring(len-num);
    	if(bLITTLE) sss="-"+sss;
    	if(s1!=null) sss=s1+": "+sss;
    	return sss;
    	}catch (Exception e)
    	{
    		System.out.println(e.toString());
    		e.printStackTrace();
    	}
    	return "";
    }
    /**
     * Finds a submenu by case-insensitive label or appends a new one; every existing item in menu
     * must be a Menu for the cast to hold.
     */
    Menu getMenu(Menu menu, String label)
    {
    	for(int i=0; i<menu.getItemCount(); i++ )
    	{
    		Menu mi = (Menu)menu.getItem(i);
    		if(mi.getLabel().equalsIgnoreCase(label))return mi;
    	}
    	Menu mi = new Menu(label);
    	menu.add(mi);
    	return mi;
    }
    /**
     * Regular symbols are grouped under submenus named by their first three characters, skipping
     * the last sCFD.length entries of the symbol list; every CFD entry goes under a "CFDs"
     * submenu.
     */
    public void addSymList(Menu menu)
    {
		int iNO = PanelMenuBar.sSymbolList.length;
		String[] sCFD = PanelMenuBar.sCFDList;
		FXMenuItem mi;
		Menu mC;
		
		for(int i=0; i<iNO; i++ )
		{
			if(i<iNO-sCFD.length)
			{
				String s = PanelMenuBar.sSymbolList[i];
				mC = getMenu(menu, s.substring(0,3));
				mi = new FXMenuItem(s);
				mi.sSym = s;
				mi.addActionListener(this);
				mC.add(mi);
			}
		}
		for(int i=0; i<sCFD.length; i++ )
		{
			mi = new FXMenuItem(sCFD[i]);
			mi.sSym = sCFD[i];
			mi.addActionListener(this);
			mC = getMenu(menu, "CFDs");
			mC.add(mi);
		}
	
    }
    
    public void itemStateChanged(ItemEvent ie) {
		Object o = ie.getSource();
		if(o==m_iDDE)
		{
			if(m_iDDE.getState())Global.iDDE=1;
			else Global.iDDE=0;
		}
		// Scheme checkboxes behave like a radio group: the one that fired becomes checked and its
		// position becomes the current scheme ID, and all others are unchecked.
		for(int i=0;i<v_FXQuoteSchemes.size();i++)
		{
			CheckboxMenuItem cm = (CheckboxMenuItem)v_FXQuoteSchemes.elementAt(i);
			if(v_FXQuoteSchemes.elementAt(i) == o)
			{
				Global.iCurrentFXQuoteSchemeID = i;
				cm.setState(true);
			}
			else cm.setState(false);
		}
	}
	/**
	 * Looks up a scheme checkbox by case-insensitive action command, returning null if none
	 * matches.
	 */
	public CheckboxMenuItem getcbx(String name) {
		for(int i=0; i<v_FXQuoteSchemes.size(); i++)
		{
			CheckboxMenuItem tmp = (CheckboxMenuItem)v_FXQuoteSchemes.elementAt(i);
			tmp.getActionCommand();
			if(tmp.getActionCommand().equalsIgnoreCase(name)) return tmp;
		}
		return null;
	}
	/**
	 * Rebuilds the scheme checkboxes from ChartConfig on every open so added or renamed schemes
	 * appear, and checks the one at Global.iCurrentFXQuoteSchemeID.
	 */
	public void show(Component c, int x, int y) {
		mFXQuoteSwitchScheme.removeAll();
		v_FXQuoteSchemes.removeAllElements();
		
		for(int i=0; i<ChartConfig.v_FXQuoteSchemes.size(); i++)
		{
			CheckboxMenuItem cbi = new CheckboxMenuItem(Global.Translate(ChartConfig.getFXQuoteScheme(i).sName), Global.iCurrentFXQuoteSchemeID==i);
			cbi.addItemListener(this);
			if(cbi.getName().equalsIgnoreCase(ChartConfig.getFXQuoteScheme(i).sName)) cbi.setState(true);
			v_FXQuoteSchemes.addElement(cbi);
			mFXQuoteSwitchScheme.add(cbi);
		}
		
		super.show(c, x, y);
	}
	/**
	 * Applies the system look and feel, then opens the option editor on the Swing event thread; if
	 * setting the look and feel throws, the trace is printed and the editor is not opened.
	 */
	static void editScheme(int isch) {
		//creating and showing this app's GUI.
		try{
			UIManager.setLookAndFeel(
			UIManager.getSystemLookAndFeelClassName());
			final int i=isch;
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					OptionEditor.createAndShowGUI(6, i);
				}
			});
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
