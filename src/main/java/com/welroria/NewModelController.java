/*
 * Shows the alerts held in MainFrame.v_AlertList in an AWT window, where the user can open one in
 * the alert editor, generate historical signals for every data series of the selected alert, or
 * toggle the shared Global.bModelRun live-run flag. Each time the window is activated the list is
 * rebuilt from v_AlertList, so a list row's index is used directly as an index into that vector.
 * Status text goes through the static gstatus label, which activation points at this frame's own
 * label.
 */
package com.welroria;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Date;

public class NewModelController extends Frame implements MouseListener, WindowListener
{
	Button btnEdit = new Button("Edit");
	Button btnGenHist = new Button("Gen Hist");
	Button btnRun = new Button("Run Live");
	TextField edtPreBarCount = new TextField("100");
	List lstModels;
	Label m_status;
	/**
	 * Static so the static setStatus can write to it; it stays null until a window is first
	 * activated, and until then setStatus does nothing.
	 */
	static Label gstatus = null;
	Label label1 = new Label("Pre Bar Count");
	
	public NewModelController()
	{
		super("Model Controller");
		lstModels = new List(10);
		m_status = new Label("");
		add(m_status, "South");
		
		Panel p = new Panel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(4, 4, 4, 4);

		c.weightx = 0.3;
		c.weighty = 0.0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.CENTER;
		p.add(btnEdit, c);

		c.gridx = 0;
		c.gridy = 1;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.CENTER;
		p.add(btnGenHist, c);
		
		c.gridx = 0;
		c.gridy = 2;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.CENTER;
		p.add(btnRun, c);
		
		c.gridx = 0;
		c.gridy = 3;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridwidth = 1;
		c.gridheight = GridBagConstraints.RELATIVE;
		c.anchor = GridBagConstraints.CENTER;
		p.add(label1, c);

		c.gridx = 0;
		c.gridy = 4;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridwidth = 1;
		c.gridheight = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		p.add(edtPreBarCount, c);

		c.gridx = 1;
		c.gridy = 0;
		c.weightx = 0.7;
		c.weighty = 1.0;
		c.gridwidth = 1;
		c.gridheight = 5;
		c.anchor = GridBagConstraints.CENTER;
		// The model list sits in column 1, spans all five rows, and takes all spare height and 0.7
		// of spare width.
		p.add(lstModels, c);

		add(p, "Center");
		
		btnEdit.addMouseListener(this);
		btnGenHist.addMouseListener(this);
		btnRun.addMouseListener(this);
		
		addWindowListener(this);

		setSize(getPreferredSize());
		setBackground(new Color(205, 205, 205));
		pack();
	}
	
	public void genHist(Alert alert, String sym, int iType)
	{
		long lNow = new Date().getTime();
		// The Date constructor counts years from 1900 and months from 0, so the range runs from 1
		// January 2004, 02:00 local time, to now.
		LoadHistData.getDataNT(sym, (new Date(2004 - 1900, 0, 1, 2, 0, 0)).getTime(), lNow,
				ChartDataSeries.getInterval(iType), false);

		// The loaded series is read back from the static LoadHistData.cds field, so it has to be
		// taken straight after the load call.
		ChartDataSeries cds = LoadHistData.cds;
		
		if (cds == null)
			return;
		
		// The pre-bar count comes from the text field, with 100 passed to Global.getInt as the
		// second argument.
		cds.divDS(Global.getInt(edtPreBarCount.getText(), 100));
		
		alert.addCDS(cds, false);

		alert.genHis();
		
	}
	
	public void mouseClicked(MouseEvent e) 
	{
	}

	public void mouseEntered(MouseEvent e) 
	{
		if (e.getSource() == btnGenHist)
			setStatus("Del Hist. Signals in DB before Action");
	}

	public void mouseExited(MouseEvent e) 
	{
	}

	public void mousePressed(MouseEvent e) 
	{
	}

	public void mouseReleased(MouseEvent e) 
	{
		Object o = e.getSource();
		if (o == btnEdit)
		{
			int index = lstModels.getSelectedIndex();
			
			if (index == -1)
				return;

			// This works only while v_AlertList keeps the same order it had when refreshML last
			// filled the list.
			Alert alert = (Alert)MainFrame.v_AlertList.elementAt(index);
		
			MainFrame.showAlertEditor(alert, null, null, -1);
			
			return;
		}
		else if (o == btnGenHist)
		{
			// Live running is paused and the Run button is disabled while generating, and both
			// exits below restore the saved flag and re-enable the button.
			boolean bR = Global.bModelRun;
			Global.bModelRun = false;
			btnRun.setEnabled(false);
			setStatus("Start Hist Model");
			int index = lstModels.getSelectedIndex();
			
			if (index == -1)
			{
				btnRun.setEnabled(true);
				Global.bModelRun = bR;
				return;
			}

			Alert alert = (Alert)MainFrame.v_AlertList.elementAt(index);

			for (int i = 0 ; i < alert.m_vseries.size(); i++)
			{
				ChartDataSeries cds = (ChartDataSeries)alert.m_vseries.elementAt(i);
				// For each series, genHist gets alert.clone2() rather than the listed alert, along
				// with that series' symbol and type.
				genHist(alert.clone2(), cds.m_sSymbol, cds.m_iType);
			}

			setStatus("Generate Complete!");
			btnRun.setEnabled(true);
			Global.bModelRun = bR;
			return;
		}
		else if (o == btnRun)
		{
			// The Run button toggles the shared flag, and setRunModel relabels the button to match
			// it.
			Global.bModelRun = !Global.bModelRun;
			
			setRunModel(Global.bModelRun);
		}
	}

	public void windowActivated(WindowEvent e) 
	{
		// Activating this window makes its label the target of setStatus.
		gstatus = m_status;
		refreshML();

		setRunModel(Global.bModelRun);
	}

	public void windowClosed(WindowEvent e) 
	{
	}

	public void windowClosing(WindowEvent e) 
	{
		dispose();
	}

	public void windowDeactivated(WindowEvent e) 
	{
	}

	public void windowDeiconified(WindowEvent e) 
	{
	}

	public void windowIconified(WindowEvent e) 
	{
	}

	public void windowOpened(WindowEvent e) 
	{
	}

	void refreshML()
	{
		lstModels.removeAll();
		for (int i = 0; i < MainFrame.v_AlertList.size(); i++)
		{
			Alert alert = (Alert)MainFrame.v_AlertList.elementAt(i);
			lstModels.add(alert.getName());
		}
	}
	
	void setRunModel(boolean b)
	{
		if (b)
			btnRun.setLabel("Stop Live");
		else
			btnRun.setLabel("Run Live");
	}

	static void setStatus(String s)
	{
		if (gstatus != null)
			gstatus.setText(s);
	}
}
