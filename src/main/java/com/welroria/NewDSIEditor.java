/*
 * An AWT window that edits a list of signal entries, each shown as "symbol(period)". The user
 * picks a symbol and one of its allowed periods, and adds the pair. The user can also remove
 * selected rows and toggle popup alerts. The constructor fills both choices and loads the existing
 * entries from a backing vector: FXLogin.gss.vList in trainer mode, otherwise StartManager.gv_DSI.
 * It then lays out the controls and registers the frame as its own listener. Button releases add
 * and remove entries, and changing the symbol rebuilds the period choice. List row indexes must
 * stay aligned with the backing vector for removal to hit the right element.
 */
package com.welroria;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;

public class NewDSIEditor
	extends Frame
	implements MouseListener, ItemListener, WindowListener

	{
	Choice cbxSymbol = new Choice();
	Choice cbxType;
	Button btnAdd;
	Checkbox cbxPopM;
	Label label1;
	List lstDSI;
	Button btnOK;
	Button btnRemove;
	// Number of leading list rows that were loaded from gv_DSI.
	int iLoadedDSI;
	
	public NewDSIEditor()
		{
		super(Global.Translate("IT Signal Editor"));

		//Add Symbols to symbol dropdown
		String[] sl = PanelMenuBar.sSymbolList;
		// Symbols are filtered through gss.inSList only when FXLogin.gss is set; with gss null
		// every symbol in sSymbolList is offered.
		for (int i = 0; i < sl.length; ++i)
			{
			if (FXLogin.gss == null || FXLogin.gss.inSList(sl[i]))
				cbxSymbol.addItem(sl[i]);
			}
		cbxSymbol.select(0);



		//Add Periods + length to the TS dropdown
		cbxType = new Choice();
		String sym = cbxSymbol.getSelectedItem();
		String[] sll = pmSymList.sTSList;
		// The label at index i is tested with the interval of iTSList[i], so sTSList and iTSList
		// must stay index-aligned; itemStateChanged repeats this loop.
		for (int i = 0; i < sll.length; ++i)
			{
			//Only add to the TSDD if the symbol has that period
			if (FXLogin.gss == null || FXLogin.gss.inWList(sym, ChartDataSeries.getInterval(pmSymList.iTSList[i])))
				cbxType.addItem(sll[i]);
			}
		// If the symbol has no allowed period, cbxType stays empty, getSelectedItem returns null
		// and Add does nothing.
		if (cbxType.getItemCount() > 0)
			cbxType.select(0);

		btnAdd = new Button(Global.Translate("Add>>"));
		cbxPopM = new Checkbox(Global.Translate("Disable Popup Alerts"));
		label1 = new Label(Global.Translate("Selected ITS Signals:"));
		lstDSI = new List(15,true);
		btnOK = new Button(Global.Translate("Close Editor"));
		btnRemove = new Button(Global.Translate("Remove Selected Items"));
	
		
		// Trainer mode lists gss.vList using each entry's iType; the other mode lists gv_DSI using
		// Value. iLoadedDSI is set only in the other mode and stays 0 in trainer mode.
		if (Global.bFXTrainer)
			{
			String sTitle = "TPFX Signal Editor";
			String sText = "TPFX Signal List:";
			if (Global.bPipback)
				{
				sTitle = "PipBack Signal Editor";
				sText = "PipBack Signal List:";
				}
			//FXI partner
			if (FXLogin.iPartnerID == 108)
				{
				sTitle = "FXI Signal Editor";
				sText = "FXI Signal List:";
				}
			setTitle(sTitle);
			label1.setText(sText);
			
			for (int i = 0; i < FXLogin.gss.vList.size(); ++i)
				{
				NVP nvp = (NVP)FXLogin.gss.vList.elementAt(i);
				lstDSI.add(nvp.Name + '(' + pmSymList.getString(nvp.iType) + ')');
				}
			}
		else
			{
			for (int i = 0; i < StartManager.gv_DSI.size(); ++i)
				{
				NVP nvp = (NVP)StartManager.gv_DSI.elementAt(i);
				lstDSI.add(nvp.Name + '(' + pmSymList.getString(nvp.Value) + ')');
				}
			iLoadedDSI = StartManager.gv_DSI.size();
			}

		// The checkbox shows the inverse of PopupDSI: only a stored "False" (any case) ticks it,
		// and a missing or other value leaves it unticked.
		String s = Global.getValueFromIni("PopupDSI");
		if (s != null && s.equalsIgnoreCase("False"))
			cbxPopM.setState(true);
		else
			cbxPopM.setState(false);
	
		//############################################################
		//Gridbag stuff...
		Panel bigpanel = new Panel(new GridBagLayout());
		// One constraints object is reused for every add, so fields not reset carry over; for
		// example, fill HORIZONTAL set for cbxSymbol also applies to lstDSI and every later
		// component.
		GridBagConstraints c = new GridBagConstraints();

		c.insets = new Insets(2,5,2,10);
		c.weightx = 0.5;
		c.weighty= 0.1;
		c.gridx= 2;				// column
		c.gridy= 0;				// row
		c.gridwidth = 1;

		c.anchor= GridBagConstraints.WEST;
		bigpanel.add(label1,c);

		//LEFT SIDE
		c.insets = new Insets(2,10,5,2);
		c.weightx = 0.4;
		c.gridx= 0;				// column
		c.gridy= 1;				// row
		c.gridheight = 1;

		c.anchor= GridBagConstraints.SOUTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		bigpanel.add(cbxSymbol,c);
		
		//RIGHT SIDE
		c.insets= new Insets(2, 5, 2, 10);
		c.weighty = 0.8;
		c.weightx = 0.5;
		c.gridx= 2;				// column
		c.gridy= 1;				// row
		// lstDSI spans rows 1 to 3 in column 2, beside the symbol choice, the period/Add row and
		// the checkbox.
		c.gridheight = 3;
		c.gridwidth = 1;

		c.anchor= GridBagConstraints.WEST;
		bigpanel.add(lstDSI,c);
			
		c.insets= new Insets(10,10,2,2);
		c.weightx = 0.4;
		c.weighty = 1.0;
		c.gridx= 0;				// column
		c.gridy= 2;				// row
		c.gridheight = 1;
		c.gridwidth = 1;
		
		c.anchor= GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		bigpanel.add(cbxType,c);
			
		//BUTTONS
		c.insets= new Insets(2,5,2,5);
		c.weightx = 0.1;
		c.weighty = 1.0;
		c.gridx= 1;				// column
		c.gridy= 2;				// row
		c.gridheight = 1;
		c.gridwidth = 1;

		bigpanel.add(btnAdd,c);
		
		c.insets= new Insets(2,10,2,2);
		c.weightx = 0.4;
		c.gridy= 3;				// row
		c.weighty = 0.1;
		c.gridx= 0;				// column
		c.gridheight = 1;

		c.anchor= GridBagConstraints.NORTH;
		bigpanel.add(cbxPopM,c);
			
		c.insets= new Insets(2,10,5,5);
		c.weighty = 0.1;
		c.weightx = 0.4;
		c.gridy= 4;				// row
		c.gridx= 0;				// column
		bigpanel.add(btnOK,c);
			
		//RIGHT SIDE
		c.insets= new Insets(2,2,5,2);
		c.gridx= 2;				// column
		c.gridy= 4;				// row
		c.weightx = 0.5;
		c.weighty = 0.1;

		bigpanel.add(btnRemove,c);
		//END BUTTONS
		//GRIDBAG stuff is FINISHED
		//############################################################

		add(bigpanel,"Center");
		
		// Buttons act only in mouseReleased; cbxType has no listener and is read when Add is
		// released.
		btnAdd.addMouseListener(this);
		btnRemove.addMouseListener(this);
		btnOK.addMouseListener(this);
		cbxSymbol.addItemListener(this);

		addWindowListener(this);

		setSize( getPreferredSize() );
		setBackground(new Color(205, 205, 205));
		pack();
		}

	public void mouseClicked(MouseEvent e)
		{
		}
	public void mouseEntered(MouseEvent e)
		{
		}
	public void mouseExited(MouseEvent e)
		{
		}
	public void mousePressed(MouseEvent e)
		{
		}

 	@Override
	public void mouseReleased(MouseEvent e)
 		{
 		Object o = e.getSource();
 		
 		if (o == btnOK)
 			{
 			// The stored value is the inverse of the checkbox and uses the same PopupDSI key the
 			// constructor reads.
 			Global.bPopupDSI = !cbxPopM.getState();
 			if (Global.bPopupDSI)
 				Global.addNVP2Ini(new NVP("PopupDSI","True"));
 			else
 				Global.addNVP2Ini(new NVP("PopupDSI","False"));
 			dispose();
 			}

 		if (o == btnAdd)
 			{
 			String sym = cbxSymbol.getSelectedItem();
 			String stype = cbxType.getSelectedItem();
 			// Only a symbol of exactly 7 characters is accepted; for example, "EUR/USD" passes.
 			if (sym != null && sym.length() == 7 && stype != null)
 				{
 				String s = sym + '(' + stype + ')';

				// In trainer mode the row is shown only when gss.addNVPEX returns true, and the
				// method returns before the duplicate scan below.
				if (Global.bFXTrainer)
					{
					if (FXLogin.gss.addNVPEX(sym, Global.getInt(pmSymList.getType(stype))))
						{
						lstDSI.add(s);
						LoadManager.checkTrainer();
						}
					return;
					}
				
				// Pro-signal server mode adds the row without checking addNVPEX's result or
				// existing rows, then returns.
				if ( (Global.bProSignal) && (Global.bProSigServer) )
					{
					FXLogin.gpss.addNVPEX(sym, Global.getInt(pmSymList.getType(stype)));
					lstDSI.add(s);
					LoadManager.checkProsig();
					return;
					}
				
 				// In the default mode, a case-insensitive match on the whole "symbol(period)" text
 				// means the entry exists, so nothing is added.
 				for (int i = 0; i < lstDSI.getItemCount(); ++i)
 					{
 					String ss = lstDSI.getItem(i);
 					if (s.equalsIgnoreCase(ss))
 						return;
 					}

 				lstDSI.add(s);
  				StartManager.addDSI(sym, Global.getInt(pmSymList.getType(stype)) );
 				}
 			return;
 			}

 		if (o == btnRemove)
 			{
			// Rows are removed from the last selected index down, so each removal leaves the lower
			// indexes still pointing at the same rows. The list rows and the backing vector (vList
			// or gv_DSI) are removed at the same index, so both must stay in the same order; in
			// pro-signal server mode rows added after the loaded gv_DSI rows map to vList.
			int[] iT = lstDSI.getSelectedIndexes();

 			for (int i = iT.length - 1; i >= 0; --i)
 				{
 				int index = iT[i];

				if (index == -1)
 					return;
 				String s = lstDSI.getItem(index);
 				lstDSI.remove(index);
				
				// For example, in pro-signal server mode with iLoadedDSI 3, removing row 4 deletes
				// vList element 1. Rows below 3 fall through to gv_DSI.
				if (Global.bFXTrainer)
					FXLogin.gss.vList.removeElementAt(index);
				else
				if ( (Global.bProSignal) && (Global.bProSigServer) && (index >= iLoadedDSI) )
					FXLogin.gpss.vList.removeElementAt(index - iLoadedDSI);
				else
					{
					// Lowering iLoadedDSI keeps the boundary between loaded rows and added rows
					// right. For example, with 3 loaded rows, removing row 1 leaves 2.
					if (index < iLoadedDSI)
						--iLoadedDSI;
					StartManager.gv_DSI.removeElementAt(index);
					// Splitting the row text on '(' and ')' gives back the symbol and the period
					// label; the label is mapped through getType as in Add.
					StringTokenizer st = new StringTokenizer(s,"()");
				
					String sym = st.nextToken();
					String stype = st.nextToken();
 				
					StartManager.removeDSI(sym, Global.getInt(pmSymList.getType(stype)));
					}
				}
 			}
		}

	
  	@Override
	public void itemStateChanged(ItemEvent e)
 		{
		Object o = e.getSource();
 		if (o == cbxSymbol)
			{
 	 		//Add Periods + length to the TSPL dropdown
 	 		cbxType.removeAll();
 	 		String sym = cbxSymbol.getSelectedItem();
 	 		String[] sll = pmSymList.sTSList;
 	 		for (int i = 0; i < sll.length; ++i)
 		  		{
 	 			//Only add to the TSDD if the symbol has that period
 				if (FXLogin.gss == null || FXLogin.gss.inWList(sym, ChartDataSeries.getInterval(pmSymList.iTSList[i])))
 					cbxType.addItem(sll[i]);
 				}

 	 		if (cbxType.getItemCount() > 0)
 	 			cbxType.select(0);
 			return;
 			}
		}

	public void windowActivated(WindowEvent e) {
	}


	public void windowClosed(java.awt.event.WindowEvent e) {
	}


	/**
	 * Closing the window only disposes it; unlike Close Editor, the popup setting is not saved.
	 */
	public void windowClosing(java.awt.event.WindowEvent e) {
		dispose();
	}

	public void windowDeactivated(java.awt.event.WindowEvent e) {
	}


	public void windowDeiconified(java.awt.event.WindowEvent e) {
	}


	public void windowIconified(java.awt.event.WindowEvent e) {
	}


	public void windowOpened(java.awt.event.WindowEvent e) {
	}
}
