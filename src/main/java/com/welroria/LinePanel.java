/*
 * Builds and serves the right-click menu for a chart line, an alert or the price series. The
 * caller picks the target with setIndex or setLine, where index -2 means the line held in m_al,
 * and sets m_Alert for an alert. refreshMoveItem then rebuilds the items shown for that target,
 * including the dynamic Copy to and cross-over submenus. actionPerformed matches the clicked item
 * by identity and applies the change to the AddLine. For lines with bCALine set, it also updates
 * the matching indicator in the panel's series, then repaints.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JColorChooser;

/**
 *  Right-click context menu.
 */
public class LinePanel extends PopupMenu implements ActionListener
{
	/**
	 * When non-null, the menu acts on this alert, and refreshMoveItem shows only Modify and
	 * Delete.
	 */
	Alert m_Alert = null;
	Basic2DChart2 m_chart  ;
	Menu mColor ;

	MenuItem mDelete;
	MenuItem m0, m1, m2, m3, m4, m5;
	MenuItem mCColor;
	MenuItem defaultThick;
	MenuItem mModify = null;
	Menu mCThick ;
	Menu mMove;
	MenuItem m_NewChannel;
	Menu mCross  ;
	MenuItem mLineAlias;
	/**
	 * Items of the cross-over submenu, rebuilt by refreshMoveItem; their labels are the other
	 * lines' names.
	 */
	Vector m_vCL = new Vector();

	static String sMC[] = 		{"Yellow","Green","White/Black","Purple","Blue","Red","Default"};
	static String sM[] = 		{"Change Color","Change Positive Bar/Candle Color","Change Negative Bar/Candle Color"};
	Menu m_CS = new Menu(Global.Translate("Change Style")) ;
	MenuItem m_CSLine = new MenuItem(Global.Translate("Line")), m_CSHist = new MenuItem(Global.Translate("Hist.")), m_CSDot = new MenuItem(Global.Translate("Dot"));

	/**
	 * One color submenu per sM entry, each holding one item per sMC entry.
	 */
	Menu []mLineMC = new Menu[3];
	MenuItem [][]mLineMIC = new MenuItem[3][7];

	/**
	 * Copy to items in menu order: index 0 is Price Channel and index n is Channel n. The list is
	 * rebuilt by getMoveCH.
	 */
	Vector m_Channels = new Vector();
	Menu m_DeciP  ;
	MenuItem []m_DeciPs= new MenuItem[3];
	int []m_iDeciPs = {4,8,12};

	MenuItem mChangePM ;

	AddLine m_al;
	Vector m_lines;
	int m_index;
	MenuItem []m_Thick = new MenuItem[ChangeFrame.sThick.length];

	/**
	 * bMove only decides whether Copy to appears in this first layout; refreshMoveItem later
	 * re-adds items by its own rules.
	 */
	public LinePanel(Basic2DChart2 chart, Vector lines, boolean bMove) {
		m_lines = lines;
		m_chart = chart;
		  createMC();
          mCColor = new MenuItem(Global.Translate("Custom..."));
		  mCColor.addActionListener(this);
          mLineMC[0].add( mCColor);

		  mModify = new MenuItem(Global.Translate("Modify Alert"));
          mModify.addActionListener(this);

		  mCThick = new Menu(Global.Translate("Change Thickness")) ;
		  for(int i = 0; i<ChangeFrame.sThick.length; i++) {
			m_Thick[i] = new MenuItem(Global.Translate(ChangeFrame.sThick[i]));
			m_Thick[i].addActionListener(this);
			mCThick.add(m_Thick[i]);
		  }
		  defaultThick= new MenuItem(Global.Translate("Default"));
		  defaultThick.addActionListener(this);
		  mCThick.add(defaultThick);
		  add(mCThick);

	  m_CSLine.addActionListener(this);
	  m_CSHist.addActionListener(this);
	  m_CSDot.addActionListener(this);

		  m_CS.add(m_CSLine);
		  m_CS.add(m_CSHist);
		  m_CS.add(m_CSDot);

	  m_DeciP = new Menu(Global.Translate("Set Decimal Point")) ;
	  for(int i=0;i<m_DeciPs.length; i++)
	  {
		  m_DeciPs[i] = new MenuItem(""+m_iDeciPs[i]);
		  m_DeciPs[i].addActionListener(this);
		  m_DeciP.add(m_DeciPs[i]);
	  }
	  add(m_DeciP);

	  mDelete = new MenuItem(Global.Translate("Delete"));
	  mDelete.addActionListener(this);
	  mMove = new Menu(Global.Translate("Copy to")) ;
	  if(bMove)
		add(mMove);
	  add(mDelete);

		mLineAlias = new MenuItem(Global.Translate("Set Alias"));
		mLineAlias.addActionListener(this);
		add(mLineAlias);

		mCross = new Menu(Global.Translate("Set Cross Over Alert with")) ;
		if(!Global.bSlim || Global.bFXTrainer && Global.bSlim)
	  	  add(mCross);

		mChangePM = new MenuItem(Global.Translate("Change Parameters"));
		mChangePM.addActionListener(this);
		add(mChangePM);

	}

	public void createMC() {
		  for(int i=0;i<sM.length; i++) {
			mLineMC[i] = new Menu(Global.Translate(sM[i]));
			for(int j=0;j<sMC.length; j++)
			{
				mLineMIC[i][j] = new MenuItem(Global.Translate(sMC[j]));
        		mLineMC[i].add(mLineMIC[i][j]);
				mLineMIC[i][j].addActionListener(this);
			}
		  }
          // Only the plain color submenu is added here; refreshMoveItem adds the bar and candle
          // color submenus for the price series.
          add(mLineMC[0]);
	}

	public void processMC(AddLine al, Object o) {
	  for(int i=0;i<sM.length; i++) {
		for(int j=0;j<sMC.length; j++)			{
			  if( mLineMIC[i][j] ==  o)
			  {
				  // Row 0 sets the line color. For an indicator line, Default (j 6) sets bBarColor
				  // and stores -1 as the indicator color, while any other j stores j. Rows 1 and 2
				  // set the positive or negative bar color through setLineCR(0 or 1, j).
				  if(i==0)
				  {
					  al.setColor(j);
					  if(al.bCALine)
					  {
						  al.bBarColor = (j==6)?true:false;
						  int mi = j;
						  if(mi==6) mi = -1;
						  m_chart.getCP().m_series.getInd(al.getName()).m_iColor = mi;
					  }
				  }
				  else al.setLineCR(i-1, j);
			  }
		  }
    }
	
	}
	/**
	 * An index at or past the end steps back by one, so with 3 lines setIndex(3) selects and
	 * stores 2. Other negative values leave m_al unchanged.
	 */
	public void setIndex(int i)		{
		if(i<m_lines.size() && i>=0)
			m_al = (AddLine)m_lines.elementAt(i);
		if(i>= m_lines.size())
		   m_al = (AddLine)m_lines.elementAt(--i);

		m_index = i;
	}

	public void setLine(AddLine al) {
		m_al = al;
	}

	public void actionPerformed(ActionEvent e)
	{
		AddLine al = getLine(m_index);
		ChartPanel cp = m_chart.getCP();
		// Every menu action marks the page as changed, even when nothing below matches.
		ChartPage.setDirty(true);

		Object o = e.getSource();
		// Style changes need a line. For indicator lines, the series entry's draw type is set as
		// well.
		if(al!=null) {
		if(o == m_CSLine) {
			if(al.bCALine)
			cp.m_series.getInd(al.getName()).m_iDrawType=AddLine.DRAW_LINE;
		  al.setDrawType(AddLine.DRAW_LINE);
		}

		if(o == m_CSHist) {
			if(al.bCALine)
			cp.m_series.getInd(al.getName()).m_iDrawType=AddLine.DRAW_DIFF;

		  al.setDrawType(AddLine.DRAW_DIFF);
		}

		if(o == m_CSDot) {
			if(al.bCALine)
			cp.m_series.getInd(al.getName()).m_iDrawType=AddLine.DRAW_DOTLINE;

		  al.setDrawType(AddLine.DRAW_DOTLINE);
		}
		}

		if(o == mDelete) {
			// For an alert, the alert is stopped and its lines removed. Otherwise the overlay
			// series is cleared and the line is removed from its chart, followed by a relayout.
			if(m_Alert != null	&& m_chart != null) { //Delete Alert
				if(m_chart.getCP()!= null && m_chart.getCP().m_series!= null) {
					m_Alert.stop(m_chart.getCP().m_series);
		       		cp.removeAlertLines();
		       		m_chart.getCP().threadPaint();
				}
			return;
			} else	{		//remove indicator and line
				if(cp.m_seriesOverlay != null)
					cp.m_seriesOverlay = null;
		        cp.m_rcm.removeLine(al, m_chart);
				cp.changeLayout();
    			cp.threadPaint();
				return;
			}

		}

		  	// Picking up oscillators' properties and changing
		  	if(mChangePM == o)
		  	{
			    Dialog f = null;
	  		    // Casts the line's menu command to SubMenuCmd. Its name/value pairs seed the
	  		    // dialog, which opens 300, 50 from the panel's screen corner.
	  		    SubMenuCmd smc = (SubMenuCmd)al.m_mci.m_cmd;
				f = new ChangeFrame(al.m_mci, smc, smc.v_nvp);
			    Point p = cp.getLocationOnScreen();
			    f.setLocation(p.x+300, p.y+50);
	  		    f.setResizable(false);
	  		    f.show();
  				return ;
  			}				

			if(mCColor ==  o)
			{
				// showDialog returns null when cancelled, which leaves the color unchanged; the
				// panel is repainted either way.
				Color selectedC = JColorChooser.showDialog(m_chart,"Change Color",null);

				if(selectedC!=null)
					al.CLineCR = selectedC;

				cp.threadPaint();
				return;
			}

			// No return here, so control falls through the remaining checks to the repaint at the
			// end.
			if(defaultThick == o)	{
				al.bBarThick = true;
				if(al.bCALine)
					cp.m_series.getInd(al.getName()).m_iThickness = -1;
			}
			if(o ==  mLineAlias)	{
				if(al!=null)
					new ChangeFrame(al);
				return ;
			}

			// Choosing another line's name writes a script that adds a buy entry when the two
			// lines cross upward and a sell entry when they cross downward. It then opens the
			// alert editor with that script.
			for(int i=0;i<m_vCL.size(); i++) {
				MenuItem m = (MenuItem)m_vCL.elementAt(i) ;
				if(m==o)	{
					String s1 = al.sIndName;
					String s2 = m.getLabel();
					String s = "IF CrossUP("+s1+" , "+s2+")  THEN\r\n  AddBuyEntry\r\nENDIF\r\n" ;
					s+= "IF CrossDOWN("+s1+" , "+s2+")  THEN\r\n  AddSellEntry\r\nENDIF\r\n" ;
					m_chart.m_rbMenu.m_chart = m_chart;
					MainFrame.showAlertEditor(null, m_chart.getCP(), s,-1);
					return ;
				}
			}

			if(o ==  mModify)	{
				MainFrame.showAlertEditor(m_Alert, m_chart.getCP(), null,-1);
				return ;
			}

			// Copy to items are handled before the per-line properties, and they act on m_al
			// rather than al.
			processChannel(o);
			if(al!=null) {
				processMC(al, o);
				// Thickness items are 1-based: item 0 sets thickness 1. bBarThick is cleared for
				// any chosen value.
				for(int i = 0; i<ChangeFrame.sThick.length; i++) {
					if(m_Thick[i] == o) {
						al.setThick(i+1);
						al.bBarThick = false;
						if(al.bCALine)
							cp.m_series.getInd(al.getName()).m_iThickness = i+1;
						}

				}
				for(int i = 0; i<m_DeciPs.length; i++) {
					if(o == m_DeciPs[i]) {
						al.setABSDotLength(m_iDeciPs[i]);
					}
				}
				cp.threadPaint();
			}
	}

	/**
	 * Item i of m_Channels copies m_al to target i, with 0 being the price channel. New Channel
	 * targets iSize+1, so with two numbered channels (three items) it copies to 4. Each copy is
	 * followed by a relayout.
	 */
	public void processChannel(Object o)				{
		int iSize = m_Channels.size();
		for(int i=0; i<iSize;i++) {
			if(m_Channels.elementAt(i) == o) {
				m_chart.getCP().m_rcm.copyLine(m_al, i);
				m_chart.getCP().changeLayout();
			}
		}

		if(o == m_NewChannel)		{
			m_chart.getCP().m_rcm.copyLine(m_al, iSize+1);
			m_chart.getCP().changeLayout();
		}
	}

	/**
	 * An alert gets Modify and Delete. The price series (index -2) gets positive and negative
	 * colors when drawn as bars or candles, plus thickness for bars; otherwise it gets color and
	 * thickness. An overlay line stops after Delete and returns before the cross-over list is
	 * rebuilt. Other lines get the full set, with style, alias, decimals and Copy to hidden when
	 * both bSlim and bFXTrainer are set.
	 */
	public void refreshMoveItem() {
		removeAll();
		if(m_Alert!=null) {
			add(mModify);
			add(mDelete);
		}
		else if(m_index == -2) {
			  	AddLine al = getLine(m_index);
			  	if(al.getDrawType() == AddLine.DRAW_BAR || al.getDrawType() == AddLine.DRAW_CANDLE ) {
			  		add(mLineMC[1]);	add(mLineMC[2]);
			  		if	( al.getDrawType() == AddLine.DRAW_BAR)
			      		add(mCThick);
			  	} else {
					add(mLineMC[0]);	add(mCThick);
				}
			}
		else {
		add(mLineMC[0]);
		add(mCThick);
		if(getLine(m_index).bOverlay) {
			add(mDelete);
			return;
		}

		add(mChangePM);
		if(!Global.bSlim || !Global.bFXTrainer)	{
			add(m_CS);
			add(mLineAlias);
			add(m_DeciP);
			add(mMove);
		}

		add(mDelete);
		getMoveCH();

		if(!Global.bSlim || Global.bFXTrainer && Global.bSlim)
			 add(mCross);
		}

		// The cross-over list is filled from the main chart's lines and then from each channel's
		// lines, skipping the target itself and lines without a name.
		if(Global.bSlim) return ;
			mCross.removeAll();		// For Cross Over Alerts
                        m_vCL.removeAllElements();
			AddLine al = getLine(m_index);

			if(al!=null)			{
				String sA = al.sIndName;
				if(sA == null) return ;
		
				for(int i=0; i<m_chart.getCP().m_chart.m_vecAddLines.size(); i++) 	{
					AddLine all = (AddLine)(m_chart.getCP().m_chart.m_vecAddLines.elementAt(i)) ;
					if(all == al || all.sIndName==null)
						continue;
			
					MenuItem m = new MenuItem(all.sIndName);
					m_vCL.addElement(m);
					m.addActionListener(this);
					mCross.add(m);
				}

				Vector v = m_chart.getCP().m_vRC;
				for(int j=0;j<v.size();j++) {
					ChartChannel cc = (ChartChannel)v.elementAt(j);
					for(int i=0; i<cc.m_vecAddLines.size(); i++) 	{
						AddLine all = (AddLine)(cc.m_vecAddLines.elementAt(i)) ;

						if(all == al || all.sIndName==null)
							continue;
			
						MenuItem m = new MenuItem(all.sIndName);
						m_vCL.addElement(m);
						m.addActionListener(this);
						mCross.add(m);
					}
				}
			}
	}

	/**
	 * compactChart runs before the channel count is read, so the numbered items match the channels
	 * that remain. New Channel is created once and re-added on each rebuild.
	 */
	public void getMoveCH()				{
		m_Channels.removeAllElements();
		mMove.removeAll();
		ChartPanel cp = m_chart.getCP();
		if(cp == null) return ;
		cp.m_rcm.compactChart();
		int iNum = cp.m_rcm.getRefChartCount();
		String str = "Price Channel";
		MenuItem mi = new MenuItem(Global.Translate(str));
		mi.addActionListener(this);
		m_Channels.addElement(mi);
		mMove.add(mi);


		for(int i=0; i<iNum; i++) {
			str = "Channel "+(i+1);
			mi = new MenuItem(Global.Translate(str));
			mi.addActionListener(this);
			m_Channels.addElement(mi);
			mMove.add(mi);
		}

		if(iNum>0) mMove.addSeparator();

		if(m_NewChannel == null) {
			m_NewChannel = new MenuItem(Global.Translate("New Channel"));
			m_NewChannel.addActionListener(this);
		}
		mMove.add(m_NewChannel);

	}

	/**
	 * -2 returns m_al, a null or empty list gives null, and an index at or past the end steps back
	 * by one.
	 */
	public AddLine getLine(int index) {
		if(index == -2) return m_al;
		
		if(m_lines == null || m_lines.size() == 0)
			return null;

		if(index >= m_lines.size())  --index; 
		return (AddLine)m_lines.elementAt(index);
	}

}
