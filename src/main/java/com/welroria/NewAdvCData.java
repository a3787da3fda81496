/*
 * Lets the user pick a date range and a bar interval, starts a historical data load through
 * LoadHistData, and then hands the loaded series on. How it is opened sets the mode. With a
 * PanelMenuBar, the symbol comes from its applet and Apply runs a back test. Without one, the
 * symbol and TradeRecords come from static fields and Apply builds a chart. Get or Reload must run
 * before Apply, which stays disabled until then. The static gDialog points at the latest instance,
 * so setStatus and setComplete can reach it.
 */
package com.welroria;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.CalendarFactory;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class NewAdvCData extends JFrame implements ActionListener
{
	JLabel lStart;
	JLabel lEnd;
	JLabel lChartname;
	JLabel lInterval;
	JLabel lblStatus;
	
	CalendarComponent cc1;
	CalendarComponent cc2;
	
	JTextField edtName;
	JComboBox cbxInterval;

	JButton btnGet;
	JButton btnAbort;
	JButton btnCancel;
	JButton btnApply;
	JButton btnReload;
	
	/**
	 * Display labels whose positions match iMin; their trailing spaces carry into generated chart
	 * names.
	 */
	public static String intervals[]={"5 Min     ","10 Min    ","15 Min    ","20 Min    ","30 Min   ","45 Min    ","1 Hour    ","2 Hour    ","3 Hour    ", "4 Hour    "  ,"6 Hour    ","8 Hour    ",
	"1 Day    "};
	
	//interval length in minutes, matching the entries of intervals
	public static int iMin[] ={5,10,15,20,30,45,60,60*2,60*3,60*4,60*6,60*8,1440};
	/**
	 * Static, so the second createAndShowUI can hand them to the dialog it creates; a later call
	 * replaces them for all instances.
	 */
	static String tradingpair=null;
	static TradeRecords tablerecs = null;
	LoadHistData lhd;
	/**
	 * Set by each constructor call and cleared by Cancel; setStatus and setComplete do nothing
	 * while it is null.
	 */
	static NewAdvCData gDialog = null;
	PanelMenuBar m_pmb = null;
	
	public  NewAdvCData(PanelMenuBar pmb)
	{
		super(Global.Translate("Advanced Custom Data"));
		gDialog = this;
		
		// Must be assigned before getIntervalName runs below, since that method picks its naming
		// rule by whether m_pmb is null.
		m_pmb = pmb;
		getContentPane().setLayout(new BorderLayout());
		lStart = new JLabel(Global.Translate("Start Date:"));
		lEnd = new JLabel(Global.Translate("End Date:"));
		lChartname = new JLabel(Global.Translate("Chart Name:"));
		lInterval = new JLabel(Global.Translate("Interval:"));
		lblStatus = new JLabel(" ");
		
		

		edtName = new JTextField(15);

		cbxInterval = new JComboBox<>(intervals);
		// The selection is made before the listener is added at the end, so it triggers no rename;
		// the name field is then filled from it.
		cbxInterval.setSelectedIndex(0);
		edtName.setText(getIntervalName());
		btnGet = new JButton(Global.Translate("Get   "));
		btnReload = new JButton(Global.Translate("Reload"));		
		btnAbort = new JButton(Global.Translate("Abort "));
		btnApply = new JButton(Global.Translate("Apply "));
		btnCancel = new JButton(Global.Translate("Cancel"));
	
		
		
		CalendarFactory cf = CalendarFactory.getInstance();
		Date dt = new Date();
		//create GregorianCalendar and prepare a different date than the current date
		Calendar ca = new GregorianCalendar();
		ca.setTime(dt);
		// The start calendar defaults to 30 days before today and the end calendar to today.
		ca.add(Calendar.DATE,-30);
		cc2 = cf.createCalendarComponent(dt);
		cc1 = cf.createCalendarComponent(ca.getTime());
		cc1.setCalendarProperty(CalendarComponent.CHANGE_CURRENT_DATE_WHEN_YEAR_OR_MONTH_CHANGES, new Boolean(true));
		cc2.setCalendarProperty(CalendarComponent.CHANGE_CURRENT_DATE_WHEN_YEAR_OR_MONTH_CHANGES, new Boolean(true));
		
		btnApply.setEnabled(false);

		JPanel pTop = new JPanel(new BorderLayout());		
		JPanel q1 = new JPanel(new GridLayout(1,2));
		lStart.setHorizontalAlignment(SwingConstants.CENTER);
		lEnd.setHorizontalAlignment(SwingConstants.CENTER);
		
		q1.add(lStart);
		q1.add(lEnd);
		
		JPanel q2 = new JPanel(new GridLayout(1,2));
		q2.add (cc1.getComponent());
		q2.add (cc2.getComponent());
		
		JPanel q3 = new JPanel(new GridLayout(1,2));
		JPanel q31 = new JPanel();
		q31.add(lInterval);
		q31.add(cbxInterval);
		q3.add(q31);
			
		JPanel q32 = new JPanel();
		q32.add(lChartname);
		q32.add(edtName);
		q3.add(q32);
		
		pTop.add(q1, BorderLayout.NORTH);
		pTop.add(q2, BorderLayout.CENTER);
		pTop.add(q3, BorderLayout.SOUTH);
		getContentPane().add(pTop,BorderLayout.NORTH);
		
		JPanel pBottom = new JPanel(new FlowLayout());
		pBottom.add(btnGet);
		pBottom.add(btnReload);
		pBottom.add(btnAbort);
		pBottom.add(btnApply);
		pBottom.add(btnCancel);
		
		getContentPane().add(pBottom,BorderLayout.CENTER);
		getContentPane().add(lblStatus,BorderLayout.SOUTH);

		btnGet.addActionListener(this);
		btnReload.addActionListener(this);
		btnApply.addActionListener(this);
		btnAbort.addActionListener(this);
		btnCancel.addActionListener(this);
		cbxInterval.addActionListener(this);         
	}
	
	
	
	public static void createAndShowUI(PanelMenuBar pmb) {
		JFrame.setDefaultLookAndFeelDecorated(true);
        JFrame adv = new NewAdvCData(pmb);
        adv.setIconImage(AboutFrame.getImage("fxicn.gif"));
		// Places the frame 50 pixels below the second menu button by adding the applet and parent
		// offsets to the button's bounds. For example, a button at (10,5) that is 20 high, an
		// applet at (0,30) and a parent at (100,100) give (110,205).
		Rectangle rc3 = pmb.m_applet.getBounds();
		Rectangle rc2 = pmb.m_applet.getParent().getBounds();
		Rectangle rc = pmb.m_applet.m_menuBar.btn[1].getBounds();
		rc.x += rc2.x;
		rc.y += rc2.y;
		rc.x += rc3.x;
		rc.y += rc3.y;
		adv.setLocation(rc.x,rc.y+rc.height+50);
        adv.pack();
        adv.setVisible(true);         	
    }	
	
	public static void createAndShowUI(String tradesym, TradeRecords trec) {
		// A null menu bar puts the dialog in record mode, which uses the static pair and records
		// just stored.
		PanelMenuBar dumpb = null;
		tradingpair = tradesym;
		tablerecs = trec;
		JFrame.setDefaultLookAndFeelDecorated(true);
        JFrame adv = new NewAdvCData(dumpb);
        int x = MainFrame.gFrame.getX();
        int y = MainFrame.gFrame.getY();
        adv.setLocation(x + 150,y+150);
        adv.pack();
        adv.setVisible(true);         	
    }
	
	private void loadData(boolean reload)
	{
		Date dt1 = cc1.getDate();
		Date dt2 = cc2.getDate();
		GregorianCalendar g1 = new GregorianCalendar();
		g1.setTime(dt1);
		
		GregorianCalendar g2 = new GregorianCalendar();
		g2.setTime(dt2);
		
		int year1 = g1.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so one is added before the month is packed into the date
		// number.
		int month1 = g1.get(Calendar.MONTH)+1;
		int day1 = g1.get(Calendar.DAY_OF_MONTH);
		
		int year2 = g2.get(Calendar.YEAR);
		int month2 = g2.get(Calendar.MONTH)+1;
		int day2 = g2.get(Calendar.DAY_OF_MONTH);
		
		//history starts after Jan. 2 2001
		if(year1<2001 || (year1==2001 && month1 ==1 && day1<=2)){
			JOptionPane.showMessageDialog(this, Global.Translate("No data is available before Jan. 2 2001. Please select a later start date and try again."));
			return;
		}
		//dates encoded as yyyymmdd
		long lStart = year1*10000 + month1 *100 + day1;
		// Multiplying by 10000 and 100 packs year, month and day into one yyyymmdd number, so
		// later dates give larger values.
		long lEnd = year2*10000+ month2 *100 + day2;
		int index = cbxInterval.getSelectedIndex();
		String sym = tradingpair;
		if(m_pmb!=null)
			sym = m_pmb.m_applet.getSymbol();
		// The interval index picks minutes from iMin; for example, index 7 gives 120. Get and
		// Reload differ only in the reload flag passed here.
		lhd = LoadHistData.getHistData(sym, lStart, lEnd,iMin[index], reload);
	}
	
	public void actionPerformed (ActionEvent e) 
	{
		Object o = e.getSource();
		if (o == btnCancel)
		{
			// Clearing gDialog stops later status and completion updates from reaching this hidden
			// frame.
			gDialog = null;
			setVisible(false);
			return;
		}
		else if(o == btnGet){
			loadData(false);
			btnApply.setEnabled(true);
			return;
		}
		else if(o == btnAbort){
			if(lhd!=null){
				// The stop flag is static on LoadHistData and is set only after this dialog has
				// started a load.
				LoadHistData.bTerminate = true;
			}
			return;
		}
		else if(o == btnApply)
		{
			// Both branches read the static LoadHistData.cds, which holds whatever the last load
			// produced. An empty name falls back to the interval-based name.
			if(m_pmb==null)
			{
	        	if(lhd!=null)
	        	{
	        		String s = edtName.getText();
					if(s ==null || s.length()==0)
						s = getIntervalName();
	        		LoadHistData.cds.sCustName = s;
					LoadHistData.cds.bADVData = true;
					
					ChartBuilder cb = new ChartBuilder(s,LoadHistData.cds);
					// Signals tied to this series are removed before its records are loaded and
					// the chart is shown.
					if(FXLogin.gss !=null)
						FXLogin.gss.removeSig(LoadHistData.cds);
					LoadHistData.cds.loadRecords(tablerecs);
					cb.showChart();
				}
			
			}
			if(lhd!=null && m_pmb!=null)
			{
	        	String s = edtName.getText();
				if(s ==null || s.length()==0)
					s = getIntervalName();
				LoadHistData.cds.sCustName = s;
				LoadHistData.cds.bADVData = true;
				m_pmb.doBackTest(LoadHistData.cds);
			}


			setVisible(false);
			return;
		}
		else if(o == btnReload)
		{
			loadData(true);
			btnApply.setEnabled(true);
			return;
		}
		else if(e.getSource() == cbxInterval){
			// Changing the interval overwrites any name the user typed.
			edtName.setText(getIntervalName());
			return;
		}		
	}
	
	
	/**
	 * Without a menu bar, the name is the pair, an underscore, the padded label and (Record), e.g.
	 * ABC_5 Min     (Record). With a menu bar it is the applet symbol, plus an underscore and the
	 * label unless nothing is selected.
	 */
	private String getIntervalName(){
		int index = cbxInterval.getSelectedIndex();
		if(m_pmb==null)
			return tradingpair+"_"+(String)cbxInterval.getSelectedItem() + "(Record)";
		if(index == -1)
			return m_pmb.m_applet.getSymbol();
		else
			return m_pmb.m_applet.getSymbol() + "_"+(String)cbxInterval.getSelectedItem();
	}
	
	static void setStatus(String s)
	{
		if(gDialog!=null)
		gDialog.lblStatus.setText(s);
	}
	
	/**
	 * Re-enables Apply and reports completion on the current dialog, if there is one.
	 */
	static void setComplete()
	{
		if(gDialog!=null)
		{
			gDialog.btnApply.setEnabled(true);
			setStatus(Global.Translate("Load Completed."));
		}
	}
}
