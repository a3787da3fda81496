package com.welroria;

import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class OptionEditor extends JFrame implements WindowListener, MouseListener, ActionListener, ItemListener, FocusListener
{
	//general
	private JTextField txfSoundFile;
	private JButton btnSoundFile;
	private JButton btnExport;
	private JButton btnImport;
	private JList gcbxExport;
	private JList lstPreList;
	private DefaultListModel listModel1;
	private JFileChooser fc;
	
	private JCheckBox cbxTBK;			//Translucent BK color
	
	private JCheckBox chkFullPrint;
	private JTextField edtHeight;
	private JTextField edtLeft;
	private JTextField edtTop;
	private JTextField edtWidth;
	
	//color scheme
	private JButton[] bColorList;
	private JButton btnNewScheme;	
	private JButton btnSaveScheme;
	private JButton btnSchemeCopy;
	private JButton btnSchemeDelete;
	private JButton btnSchemePaste;	
	private JComboBox cbxSchemeList;
	private JTextField edtSchemeName;
	private int m_ischeme = -1;
	
	//FXQuote新配色方案
	private JButton  btnFXQuoteSchemeDelete;
	private JComboBox cbxFXQuoteSchemeList;
	private JTextField edtFXQuoteSchemeName;
			
	//printing
	private void savePrint() {
		Global.bTransPrint = cbxTBK.isSelected();
		Global.add2Ini("TransPrint", Global.bTransPrint);
		
		// Full-page printing clears the print area and stores "None" in place of coordinates.
		if(chkFullPrint.isSelected())
		{
			Global.tiPrint = null;
			Global.addNVP2Ini(new NVP("PrintPage", "None"));
		}
		else
		{
			try
			{
				// Any field that is not a number throws here; the exception is caught and nothing
				// is saved.
				float fl = new Float(edtLeft.getText()).floatValue();
				float ft = new Float(edtTop.getText()).floatValue();
				float fw = new Float(edtWidth.getText()).floatValue();
				float fh = new Float(edtHeight.getText()).floatValue();

				if(fw > 0 && fh > 0)
				{
					Global.tiPrint = new TriInt();
							
					// The order left, top, width, height must match getFloat(0..3) in
					// loadPrintOptions.
					Global.tiPrint.addFloat(fl);
					Global.tiPrint.addFloat(ft);
					Global.tiPrint.addFloat(fw);
					Global.tiPrint.addFloat(fh);
				}
					
				// The string is stored even when width or height is not positive. For example 10,
				// 20, 300, 400 gives "10.0*20.0*300.0*400.0".
				String s = fl + "*" + ft + "*" + fw + "*" + fh;
				Global.addNVP2Ini(new NVP("PrintPage", s));
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}				
		}
	}

	private void loadPrintOptions()
	{
		if(Global.tiPrint != null)
		{
			edtLeft.setText(Global.tiPrint.getFloat(0) + "");
			edtTop.setText(Global.tiPrint.getFloat(1) + "");
			edtWidth.setText(Global.tiPrint.getFloat(2) + "");
			edtHeight.setText(Global.tiPrint.getFloat(3) + "");
		}
		else
			chkFullPrint.setSelected(true);
		// Refreshes the controls that depend on the full-print box after it is set.
		chkFullPrint_stateChange();
		
		cbxTBK.setSelected(Global.bTransPrint);		
	}

	private void refreshSchemeList()
	{
		try
		{
			cbxSchemeList.removeAllItems();

			cbxSchemeList.addItem("Select one");
			// Combo item 0 is the "Select one" placeholder and schemes are listed from index 2, so
			// combo item k shows scheme k + 1.
			for(int i = 2; i < ChartConfig.v_schemes.size(); i++)
			{
				cbxSchemeList.addItem(ChartConfig.getScheme(i).sName);
			}
			// -1 means no scheme has been chosen yet; default to the first listed scheme.
			if(-1 == m_ischeme) m_ischeme = 2;
			cbxSchemeList.setSelectedIndex(0);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();				
		}
		// The 11 swatch buttons show color slots 0..10. Scheme 0 fills them while nothing is
		// selected.
		for(int i = 0; i < 11; i++)
			bColorList[i].setBackground(ChartConfig.getColor(0,i));

		enableDisableControlsOnColorTap(false);
	}

	private void cbxSchemeList_selectedIndexChanged()
	{			
		int index = cbxSchemeList.getSelectedIndex();
		// Maps the combo position back to the scheme index; the placeholder at 0 maps to scheme 1.
		if(-1 != index) 
			m_ischeme = index + 1;
		for(int i = 0; i < 11; i++)
			bColorList[i].setBackground(ChartConfig.getColor(m_ischeme,i));
	}

	private void btnNewScheme_click()
	{
		// The button toggles on its own caption: "New" enters new-scheme mode, any other caption
		// cancels it.
		if(btnNewScheme.getText().equalsIgnoreCase("New"))
		{
			setNewSchemeButton(true, "Cancel", "Cancel this new scheme setting.");

			enableDisableControlsOnColorTap(true);
			btnSchemeDelete.setEnabled(false);
			btnSchemeCopy.setEnabled(false);
			btnSchemePaste.setEnabled(false);
			btnSaveScheme.setEnabled(true);
			cbxSchemeList.setSelectedIndex(0);
			cbxSchemeList.setEnabled(false);
				
			Global.setNewColorScheme();
		}
		else
		{
			setNewSchemeButton(true, "New", 
					      "Enter a name next to the name edit box, then click New button. Then you can set the color for new scheme");
			
			enableDisableControlsOnColorTap(false);
			cbxSchemeList.setEnabled(true);			
		}            	
		
		//init
		edtSchemeName.setText("");
		for(int i = 0; i < 11; i++)
			bColorList[i].setBackground(ChartConfig.getColor(0,i));
	}

 	private void btnSaveScheme_click()
	{
		String s = edtSchemeName.getText();
		if(cbxSchemeList.getSelectedIndex() >= 1) //modify
		{
			if(null == s || s.isEmpty())
			{
				SC_MessageBox.setText(null, "Info", "Name cannot be empty. Please choose another name.");
				return;					
			}
			// The name check is case-insensitive and covers every scheme, including the one being
			// renamed, so only a case change of its own name is rejected.
			for(int i = 0; i < ChartConfig.v_schemes.size(); i++)
				if(ChartConfig.getScheme(i).sName.equalsIgnoreCase(s))
				{
					SC_MessageBox.setText(null, "Info", "The current name has already existed. Please choose another name.");
					return;
				}					
			ChartConfig.getScheme(m_ischeme).sName = s;
			refreshSchemeList();
		}
		else //add
		{
			if(Global.newColorScheme.hasScheme(s))
			{
				SC_MessageBox.setText(null, "Info", "The current name has already existed. Please choose another name.");
				return;					
			}
			m_ischeme = ChartConfig.cloneScheme(Global.newColorScheme, null);
			// An empty name keeps the name the cloned scheme already has.
			if(null != s && 0 != s.length())
				ChartConfig.getScheme(m_ischeme).sName = s;
			cbxSchemeList.addItem(ChartConfig.getScheme(m_ischeme).sName);
			cbxSchemeList.setSelectedIndex(m_ischeme - 2);
			enableDisableControlsOnColorTap(false);
		}
		
		btnSaveScheme.setEnabled(false);
		setNewSchemeButton(true, "New", "Enter a name next to the name edit box, then click New button. Then you can set the color for new scheme");
		
		cbxSchemeList.setEnabled(true);
		cbxSchemeList.setSelectedIndex(0);					
		edtSchemeName.setText("");
		for(int i = 0; i < 11; i++)
			bColorList[i].setBackground(ChartConfig.getColor(0,i));   		
		
		s = null;
	}	

	private void btnSchemeDelete_click()
	{
		// Runs only while more than two schemes exist. Schemes 0 and 1 never appear in the list,
		// so they are never deleted here.
		if(ChartConfig.v_schemes.size() > 2)
		{
			// The manager is told before the vector entry is removed, so it still finds the scheme
			// at m_ischeme.
			ChartManager.deleteScheme(m_ischeme);
			ChartConfig.v_schemes.removeElementAt(m_ischeme);
			
			cbxSchemeList.removeItemAt(m_ischeme - 1);
			cbxSchemeList.setSelectedIndex(0);					
			m_ischeme = 2;
		}		
	}

	private void btnSchemeCopy_click()
	{
		RBMenu.gischemecopy = m_ischeme;
		btnSchemePaste.setEnabled(true);
	}

	private void btnSchemePaste_click()
	{			
		// -1 means nothing has been copied. The source index lives in RBMenu.gischemecopy.
		if(RBMenu.gischemecopy != -1)
		{
			ChartConfig.setScheme(m_ischeme, RBMenu.gischemecopy);

			cbxSchemeList.setSelectedIndex(m_ischeme - 2);
			for(int i = 0; i < 11; i++)
				bColorList[i].setBackground(ChartConfig.getColor(m_ischeme,i));
		}
		// Paste is disabled after every attempt, so each paste needs a fresh copy.
		btnSchemePaste.setEnabled(false);
		btnSchemeCopy.setEnabled(false);
	}
	
	//sets the current color scheme index
	public void setColorScheme(int i) 
	{
		m_ischeme = i;
	}

	//general tab
	private void btnSoundFile_click()
	{
		JFileChooser fileChooser = new JFileChooser();
		ExtensionFilter filter = new ExtensionFilter("wav");
		fileChooser.setFileFilter(filter);
		fileChooser.setAcceptAllFileFilterUsed(false);
		fileChooser.setCurrentDirectory(new java.io.File(NewWinJ.sWorkingDir + "\\sound"));
		fileChooser.setDialogTitle("Choose A WAV File AS Message Alert Sound");
		int status = fileChooser.showOpenDialog(btnSoundFile);

		if(status == JFileChooser.APPROVE_OPTION)
		{
			File selectedFile = fileChooser.getSelectedFile();
			// Sizes are in bytes, so 50000 is the 50 KB limit in the message.
			if(selectedFile.length() > 50000)
			{
				SC_MessageBox.setText(null, "Info", "The size of the WAV file you choose cannot over 50 KB.");
				return;
			}
			String s = selectedFile.getAbsoluteFile().toString();
			if(!(s.substring(s.lastIndexOf(".") + 1).equalsIgnoreCase("WAV")) || !selectedFile.isFile()
				||(!selectedFile.exists()))
			{
				SC_MessageBox.setText(null, "Info", "Please choose a valid WAV file.");
				return;
			}
			else
			{
				txfSoundFile.setText(selectedFile.getAbsolutePath());
				Global.sMessageAlertSoundFile = txfSoundFile.getText();				
			}
		}
		else
		{
			SC_MessageBox.setText(null, "Info", "Please choose a WAV file.");
		}
	}

	private void btnSoundDefault_click()
	{
		txfSoundFile.setText("alert3.wav");
		Global.sMessageAlertSoundFile = txfSoundFile.getText();
	}
    
    private void btnExport_click()
    {
     	int[] indices = gcbxExport.getSelectedIndices();        	
     	if(indices.length <= 0) return;
     	
		int returnVal = fc.showSaveDialog(btnExport);
		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
			File f = fc.getSelectedFile();
			String sFile = f.getPath();
			if(null == sFile || sFile.length() == 0) return;
			
			// ".grp" is always appended, even if the chosen name already ends with it.
			FXTrekMain.gChartPage.startExport(sFile + ".grp");
			// Groups are written in list order between startExport and endExport.
			for(int i = 0; i < indices.length; i++)
				FXTrekMain.gChartPage.writeGroup(indices[i]);
			FXTrekMain.gChartPage.endExport();
		}
		else
		{
			return;
		}
    }
    
    private void btnImport_click()
    {
		int returnVal = fc.showOpenDialog(btnImport);
		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
			File f = fc.getSelectedFile();
			String sFile = f.getPath();
			if(null == sFile || sFile.length() == 0) return;
			
			FXTrekMain.gChartPage.addGroup(sFile);
			refreshGroupList();
		}
    }
    
    private void btnGroupDown_click()
    {
        int[] indices = gcbxExport.getSelectedIndices();
       	if(indices.length > 1)
       	{
       		JOptionPane.showMessageDialog(this, "Please select only one group on the left, then try again.");
       		return;
       	}
       	
       	int index = gcbxExport.getSelectedIndex();
		Vector v = ChartPage.m_pages;
		
		//last element or not selected
		if(index < 0 || index > v.size() - 2) return;
		
		NVP nvp = (NVP)v.elementAt(index);
		v.removeElement(nvp);
		v.insertElementAt(nvp, index + 1);
		
		// m_pagepos runs in step with m_pages, so it gets the same move to keep each page matched
		// to its window position.
		v = ChartPage.m_pagepos; //sync window poss
		nvp = (NVP)v.elementAt(index);
		v.removeElement(nvp);
		v.insertElementAt(nvp, index + 1);
					
		// The visible list is moved too, so it keeps following m_pages.
		String s = listModel1.getElementAt(index).toString();
		listModel1.remove(index);
		listModel1.insertElementAt(s, index + 1);
		
		gcbxExport.setSelectedIndex(index + 1);
		// The current index is looked up again because the pages have moved.
		ChartPage.m_index = ChartPage.getCurrentIndex();
    }

    private void btnGroupUP_click()
    {
        int[] indices = gcbxExport.getSelectedIndices();
       	if(indices.length > 1)
       	{
       		JOptionPane.showMessageDialog(this, Global.Translate("Please select only one group on the left, then try again."));
       		return;
       	}
       	
       	int index = gcbxExport.getSelectedIndex();
		// Returns when the first row is selected or nothing is.
		if(index <= 0) return;
		
		Vector v = ChartPage.m_pages;
		NVP nvp = (NVP)v.elementAt(index);
		v.removeElement(nvp);
		v.insertElementAt(nvp, index - 1);

		v = ChartPage.m_pagepos; //sync window poss
		nvp = (NVP)v.elementAt(index);
		v.removeElement(nvp);
		v.insertElementAt(nvp, index - 1);
			
		String s = listModel1.getElementAt(index).toString();
		listModel1.remove(index);
		listModel1.insertElementAt(s, index - 1);
		gcbxExport.setSelectedIndex(index - 1);
		ChartPage.m_index = ChartPage.getCurrentIndex();
    }
    
    private void btnPreAdd_click()
    {
		Object[] indexes = gcbxExport.getSelectedValues();
       	if(indexes.length <= 0) return;
       	
       	String s;
		for(int i = 0; i < indexes.length; i++)
		{
			s = (String) indexes[i];
			ChartPage.add2PreList(s);
	    }
		refreshPreList();
    }
        
    private void btnPreRemove_click()
    {
		Object[] indexes = lstPreList.getSelectedValues();
       	if(indexes.length <= 0) return;
		
		for(int i = 0; i < indexes.length; i++)
		{
			String s = (String) indexes[i];
			ChartPage.remove4PreList(s);
	    }
		refreshPreList();
    }
    
    private void btnClose_click()
    {
    	ChartPage.setDirty(true);
    	ColorScheme cs = ChartConfig.getScheme(m_ischeme);
		String s = edtSchemeName.getText();
		// A non-empty name box renames the current scheme when the window closes.
		if(0 != s.length()) cs.sName = s;
		ChartPage.refreshGroupList();
		FXTrekMain.gChartPage.updateAll();
    }

	public static void createAndShowGUI(final int iTab, final int iColor)
	{
		//Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);

		//Create and set up the window.
		final OptionEditor oe = new OptionEditor(iTab);
		// -1 means no scheme to preselect. Otherwise the editor opens in new-scheme mode on the
		// last entry of both the chart and FXQuote lists.
		if(iColor != -1)
		{
			oe.setColorScheme(iColor);
			oe.btnNewScheme_click();
			oe.cbxSchemeList.setSelectedIndex(oe.cbxSchemeList.getItemCount() - 1);
			oe.edtSchemeName.setText(oe.cbxSchemeList.getItemAt(oe.cbxSchemeList.getSelectedIndex()).toString()); 
			oe.btnSchemeDelete.setEnabled(false);
			oe.btnSchemeCopy.setEnabled(false);
			
			oe.setFXQuoteColorScheme(iColor);
			oe.btnFXQuoteNewScheme_click();
			oe.cbxFXQuoteSchemeList.setSelectedIndex(oe.cbxFXQuoteSchemeList.getItemCount() - 1);
			oe.edtFXQuoteSchemeName.setText(oe.cbxFXQuoteSchemeList.getItemAt(oe.cbxFXQuoteSchemeList.getSelectedIndex()).toString());
			oe.btnFXQuoteSchemeDelete.setEnabled(false);
		}
		
		//Display the window.
		oe.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		oe.pack();
		int x = MainFrame.gFrame.getX();
		int y = MainFrame.gFrame.getY();
		oe.setLocation(x + 80, y + 80);
		
		oe.setVisible(true);
		// After the window is shown, every activation, mouse click or mouse entry re-reads the
		// group options.
		oe.addWindowListener(new WindowAdapter()
		{
			public void windowActivated(WindowEvent evt) 
	        {	
				oe.getGroupOption();
				oe.repaint();
			}
		});
		oe.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt) 
	        {
				oe.getGroupOption();
				oe.repaint();	
	        }
			public void mouseEntered(MouseEvent evt) 
        	{
				oe.getGroupOption();
				oe.repaint();	
	        }
		});
	}
}
