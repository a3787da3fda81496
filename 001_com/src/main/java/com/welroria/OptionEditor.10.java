package com.welroria;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Options window; one instance listens for its own buttons, check boxes, combo boxes, focus, mouse
 * and window events and sends each to a handler by comparing the event source.
 */
@SuppressWarnings({ "serial", "unchecked" })
public class OptionEditor extends JFrame implements WindowListener, MouseListener, ActionListener, ItemListener,
		FocusListener{

	private JTabbedPane tabpane;

	private JButton btnApply;
	private JButton btnClose;
	
	private JTextField txtBackUpDrive;
	private JCheckBox cbxEnableMsgCenter;
	
	private JCheckBox cbxEnableSound;
	private JButton btnSoundDefault;
	private JTextField txfSoundFile;
	private JButton btnSoundFile;         
	
	private JButton btnExport;            
	private JButton btnGroupDown;         
	private JButton btnGroupUP;           
	private JButton btnImport;            
	private JButton btnPreAdd;            
	private JButton btnPreRemove;         
	
	private JCheckBox chkFullPrint;       
	
	private JButton[] bColorList;           //button list for new schemes
	private JButton btnNewScheme;
	private JButton btnSaveScheme;
	private JButton btnSchemeCopy;
	private JButton btnSchemeDelete;
	private JButton btnSchemePaste;
	private JComboBox cbxSchemeList; 
	private JTextField edtSchemeName; 
	private JButton[] rColorList;           //button list for the color reference
	// -1 until a scheme is chosen; otherwise the index in ChartConfig of the chart color scheme
	// being edited.
	private int m_ischeme = -1;             //the current selected scheme
	
	private JButton[] bFXQuoteColorList;           //button list for new schemes of FX Quote Table
	private JButton btnFXQuoteNewScheme;
	private JButton btnFXQuoteSaveScheme;
	private JButton btnFXQuoteSchemeDelete;
	private JComboBox cbxFXQuoteSchemeList; 
	private JTextField edtFXQuoteSchemeName; 
	private JButton[] rFXQuoteColorList;           //button list for the color reference
	// -1 until set; otherwise the index in ChartConfig.v_FXQuoteSchemes. Combo item k maps to
	// scheme k + 1, so item 1 is scheme 2.
	private int m_iFXQuoteScheme = -1;             //the current selected scheme
	
	private JTextField[] tfGannFan; 
	private JButton btnResetGannFan;

	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src == btnClose){
			btnClose_click();
			setVisible(false);
			return;
		}
		if (src == btnApply){
			// Apply saves only the selected tab; tabs 3, 5, 6 and any index above 9 save nothing
			// but still refresh the charts below.
			int index = tabpane.getSelectedIndex();
			switch (index){
				case 0:
					saveGeneral();
					break;
				case 1:
					saveFibParams();;
					break;
				case 2:
					saveFont();;
					break;
				case 4:
					savePrint();;
					break;
				case 7:
					saveGannFan();
					break;
				case 8:
					saveFibonels();;
					break;
				case 9:
					saveDatafeed();
					break;
				default:
					break;
			}
			// Runs after the save so every open chart window picks up the new values.
			refreshAllChartsInAGroup();
			
			SC_MessageBox.setText(this, "Info", "Your current setting has been applied.");
			
			btnClose_click();
			toFront();
			return;
		}
		if (src == btnSoundFile){
			btnSoundFile_click();
			return;
		}
		if (src == btnSoundDefault){
			btnSoundDefault_click();
			return;
		}
		if (src == btnExport){
			btnExport_click();
			return;
		}
		if (src == btnImport){
			btnImport_click();
			return;
		}
		if (src == btnGroupDown){
			btnGroupDown_click();
			return;
		}
		if (src == btnGroupUP){
			btnGroupUP_click();
			return;
		}
		if (src == btnPreAdd){
			btnPreAdd_click();
			return;
		}
		if (src == btnPreRemove){
			btnPreRemove_click();
			return;
		}
		if (src == btnNewScheme){
			btnNewScheme_click();
			return;
		}
		if (src == btnSaveScheme){
			btnSaveScheme_click();
			return;
		}
		if (src == btnSchemeDelete){
			btnSchemeDelete_click();
			return;
		}
		if (src == btnSchemeCopy){
			btnSchemeCopy_click();
			return;
		}
		if (src == btnSchemePaste){
			btnSchemePaste_click();
			return;
		}
		if (src == btnFXQuoteNewScheme){
			btnFXQuoteNewScheme_click();
			return;
		}
		if (src == btnFXQuoteSaveScheme){
			btnFXQuoteSaveScheme_click();
			return;
		}
		if (src == btnFXQuoteSchemeDelete){
			btnFXQuoteSchemeDelete_click();
			return;
		}
		if (src == btnResetGannFan){
			btnResetGannFan_click();
			return;
		}
		
		// The 11 chart color buttons. Combo index 0, or nothing selected, edits the pending new
		// scheme; otherwise the scheme at m_ischeme is changed directly.
		for (int i=0; i<11; i++){
			if (src == bColorList[i] ){
				Color c = JColorChooser.showDialog(bColorList[i], Global.Translate("Choose Color"), bColorList[i].getBackground());
				if (c != null){
					bColorList[i].setBackground(c);
					if (cbxSchemeList.getSelectedIndex() < 1)
						Global.newColorScheme.setColor(i, c);
					else
						ChartConfig.setColor(m_ischeme, i, c);
					
					// A cancelled chooser returns null, so nothing is repainted.
					FXTrekMain.gChartPage.repaintAll();
				}
				return;
			}
			else if (src == rColorList[i]){
				// The reference button copies the color from scheme 0 into the same slot.
				if (cbxSchemeList.getSelectedIndex() < 1)
					Global.newColorScheme.setColor(i, ChartConfig.getColor(0, i));
				else
					ChartConfig.setColor(m_ischeme, i, ChartConfig.getColor(0, i));
				bColorList[i].setBackground(ChartConfig.getColor(0, i));
				FXTrekMain.gChartPage.repaintAll();
				return;
			}
		}
		// Same rules as the loop above, for the 7 quote table colors.
		for (int i=0; i<7; i++){
			if (src == bFXQuoteColorList[i] ){
				Color c = JColorChooser.showDialog(bColorList[i], Global.Translate("Choose Color"), bFXQuoteColorList[i].getBackground());
				if (c != null){
					bFXQuoteColorList[i].setBackground(c);
					if (cbxFXQuoteSchemeList.getSelectedIndex() < 1)
						Global.newFXQuoteColorScheme.setColor(i, c);
					else
						ChartConfig.setFXQuoteColor(m_iFXQuoteScheme, i, c);
					
					FXTrekMain.gChartPage.repaintAll();
				}
				return;
			}
			else if (src == rFXQuoteColorList[i]){
				if (cbxFXQuoteSchemeList.getSelectedIndex() < 1)
					Global.newFXQuoteColorScheme.setColor(i, ChartConfig.getFXQuoteColor(0, i));
				else
					ChartConfig.setFXQuoteColor(m_iFXQuoteScheme, i, ChartConfig.getFXQuoteColor(0, i));
				bFXQuoteColorList[i].setBackground(ChartConfig.getFXQuoteColor(0, i));
				FXTrekMain.gChartPage.repaintAll();
				return;
			}
		}
		if (src == cbxEnableMsgCenter){
			if(cbxEnableMsgCenter.isSelected() == false){
				// The offsets of 200 and 50 place the dialog's corner left of and above the screen
				// centre, e.g. (760, 490) on a 1920x1080 screen.
				int toPage = SC_MessageBox.getInput((int)Toolkit.getDefaultToolkit().getScreenSize().width/2 - 200, 
						(int)Toolkit.getDefaultToolkit().getScreenSize().height / 2 - 50, 
						Global.Translate("Important!"), 
						Global.Translate("Warning!<12<16711680<1|Checking this box will disable the Emergency Broadcast tool. " +
								"|You will no longer receive urgent messages regarding the Charts. " +
								"|Are you sure you wish to disable this feature?"), Global.Translate("OK"), Global.Translate("Cancel"));
				// A result of 0 puts the check back and returns, so the message center controls
				// stay enabled.
				if (toPage == 0){
					cbxEnableMsgCenter.setSelected(true);
					toFront();
					return;
				}
			}
			this.setMessageCenterControls(cbxEnableMsgCenter.isSelected());
		}
		this.toFront();
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		Object src = e.getSource();
		if (src == chkFullPrint){
			chkFullPrint_stateChange();
			return;
		}
		// A combo box fires DESELECTED before SELECTED, so only SELECTED is handled here;
		// DESELECTED falls through to the block below.
		if ((src == cbxSchemeList) && (e.getStateChange() == ItemEvent.SELECTED)){
			cbxSchemeList_selectedIndexChanged();
			return;
		}
		if ((src == cbxFXQuoteSchemeList) && (e.getStateChange() == ItemEvent.SELECTED)){
			cbxFXQuoteSchemeList_selectedIndexChanged();
			return;
		}
		// Index 0 is the "Select one" entry: the editing controls are locked and only New is
		// available.
		if (cbxSchemeList.getSelectedIndex() == 0){
			enableDisableControlsOnColorTap(false);
			btnNewScheme.setEnabled(true);
			edtSchemeName.setText("");
		}
		else {
			enableDisableControlsOnColorTap(true);
			btnNewScheme.setEnabled(false);
			if (cbxSchemeList.getSelectedIndex() > 0){
				edtSchemeName.setText(cbxSchemeList.getItemAt(cbxSchemeList.getSelectedIndex()).toString());
			}
		}
		if (cbxFXQuoteSchemeList.getSelectedIndex() == 0){
			enableDisableControlsOnFXQuoteColorTap(false);
			btnFXQuoteNewScheme.setEnabled(true);
			edtFXQuoteSchemeName.setText("");
		}
		else {
			enableDisableControlsOnFXQuoteColorTap(true);
			btnFXQuoteNewScheme.setEnabled(false);
			if (cbxFXQuoteSchemeList.getSelectedIndex() > 0){
				edtFXQuoteSchemeName.setText(cbxFXQuoteSchemeList.getItemAt(cbxFXQuoteSchemeList.getSelectedIndex()).toString());
			}
		}
	}
	

	
	// Accepts exactly one letter and upper-cases it. Empty text, more than one character or a
	// non-letter resets both the field and Global.sBackUpDrive to "C". Events from other sources
	// return false.
	public boolean validateBackUpDrive(FocusEvent e){
		Object source = e.getSource();
		if (source == txtBackUpDrive) {
			if (txtBackUpDrive.getText().length() > 1) {
				SC_MessageBox.setText(null, "Info",
					"Please put your valid drive.");
				txtBackUpDrive.setText("C");
				Global.sBackUpDrive = "C";
				return false;
			}
			Pattern maskPattern = Pattern.compile("[a-zA-Z]");
			String maskMatch = String.valueOf(txtBackUpDrive.getText());
			Matcher matcher = maskPattern.matcher(maskMatch);
			if (matcher.find()) {
				txtBackUpDrive.setText(txtBackUpDrive.getText()
						.toUpperCase());
				return true;
			} else {
				SC_MessageBox.setText(null, "Info",
					"Please put your valid drive.");
				txtBackUpDrive.setText("C");
				Global.sBackUpDrive = "C";
				return false;
			}
		}
		return false;
	}
	
	public void enableDisableControlsOnColorTap(boolean b){
		for (int i=0; i<11; i++){
			bColorList[i].setEnabled(b);
			rColorList[i].setEnabled(b);
		}
		edtSchemeName.setEnabled(b);
		btnSchemeDelete.setEnabled(b);
		btnSchemeCopy.setEnabled(b);
		btnSaveScheme.setEnabled(b);
	}

	public void setNewSchemeButton(boolean b, String text, String toolTips){
		btnNewScheme.setEnabled(b);
		btnNewScheme.setText(Global.Translate(text));
		btnNewScheme.setToolTipText(Global.Translate(toolTips));
	}
	
	// The window is built on the event dispatch thread, as Swing requires.
	public static void main(String[] args) {
		//Schedule a job for the event-dispatching thread: 
		//creating and showing this application's GUI. 
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createAndShowGUI(0, -1); 
			} 
		}); 
	} 
	
	//fxquote
	private void refreshFXQuoteSchemeList(){
		try{
			cbxFXQuoteSchemeList.removeAllItems();
			cbxFXQuoteSchemeList.addItem("Select one");
			// Schemes 0 and 1 are built in and never listed, so the list holds "Select one"
			// followed by the schemes from index 2 on.
			for (int i = 2; i < ChartConfig.v_FXQuoteSchemes.size(); i++){
				cbxFXQuoteSchemeList.addItem(ChartConfig.getFXQuoteScheme(i).sName);
			}
			if (m_iFXQuoteScheme == -1)
				m_iFXQuoteScheme = 2;
			// Selecting item 0 locks editing until a user scheme is chosen.
			cbxFXQuoteSchemeList.setSelectedIndex(0);
		}catch(Exception e){
			e.printStackTrace();
		}
		for (int i=0; i<7; i++){
			bFXQuoteColorList[i].setBackground(ChartConfig.getFXQuoteColor(0, i));
		}
		enableDisableControlsOnFXQuoteColorTap(false);
	}
	
	private void cbxFXQuoteSchemeList_selectedIndexChanged(){
		int index = cbxFXQuoteSchemeList.getSelectedIndex();
		if (index != -1)
			m_iFXQuoteScheme = index + 1;
		for (int i=0; i<7; i++){
			bFXQuoteColorList[i].setBackground(ChartConfig.getFXQuoteColor(m_iFXQuoteScheme, i));
		}
	}
	
	private void btnFXQuoteNewScheme_click(){
		// New and Cancel share one button; its caption decides which branch runs.
		if (btnFXQuoteNewScheme.getText().equalsIgnoreCase("New")){
			setFXQuoteNewSchemeButton(true, "Cancel", "Cancel this new scheme setting.");
			enableDisableControlsOnFXQuoteColorTap(true);
			btnFXQuoteSchemeDelete.setEnabled(false);
			btnFXQuoteSaveScheme.setEnabled(true);
			// Item 0 is selected and the list locked, so color edits go to
			// Global.newFXQuoteColorScheme until the new scheme is saved or cancelled.
			cbxFXQuoteSchemeList.setSelectedIndex(0);
			cbxFXQuoteSchemeList.setEnabled(false);
			Global.setFXQuoteNewColorScheme();
		}
		else{
			setFXQuoteNewSchemeButton(true, "New", "Enter a name next to the name edit box, then click New button. Then you can set the color for new scheme");
			enableDisableControlsOnFXQuoteColorTap(false);
			cbxFXQuoteSchemeList.setEnabled(true);
		}
		edtFXQuoteSchemeName.setText("");
		for (int i=0; i<7; i++){
			bFXQuoteColorList[i].setBackground(ChartConfig.getFXQuoteColor(0, i));
		}
	}
	
	private void btnFXQuoteSaveScheme_click(){
		String s = edtFXQuoteSchemeName.getText();
		if (cbxFXQuoteSchemeList.getSelectedIndex() >= 1){
			//change the current selected scheme.
			if (s == null || s.isEmpty()){
				SC_MessageBox.setText(null, "Info", "Name cannot be empty. Please choose another name.");
				return;
			}
			// The check covers every scheme, including the one being renamed, so a name that
			// differs from the current one only in case is also rejected.
			for (int i=0; i<ChartConfig.v_FXQuoteSchemes.size(); i++){
				if (ChartConfig.getFXQuoteScheme(i).sName.equalsIgnoreCase(s)){
					SC_MessageBox.setText(null, "Info", "The current name has already existed. Please choose another name.");
					return;
				}
			}
			ChartConfig.getFXQuoteScheme(m_iFXQuoteScheme).sName = s;
			refreshFXQuoteSchemeList();
		}
		else{
			//save the new scheme.
			if (Global.newFXQuoteColorScheme.hasScheme(s)){
				SC_MessageBox.setText(null, "Info", "The current name has already existed. Please choose another name.");
				return;
			}
			// Returns the index of the new scheme. An empty name keeps the name given by the
			// clone.
			m_iFXQuoteScheme = ChartConfig.cloneFXQuoteScheme(Global.newFXQuoteColorScheme, null);
			if (s != null && s.length() != 0){
				ChartConfig.getFXQuoteScheme(m_iFXQuoteScheme).sName = s;
			}
			cbxFXQuoteSchemeList.addItem(ChartConfig.getFXQuoteScheme(m_iFXQuoteScheme).sName);
			cbxFXQuoteSchemeList.setSelectedIndex(m_iFXQuoteScheme - 2);
			enableDisableControlsOnFXQuoteColorTap(false);
		}
		btnFXQuoteSaveScheme.setEnabled(false);
		setFXQuoteNewSchemeButton(true, "New", "Enter a name next to the name edit box, then click New button. Then you can set the color for new scheme");
		cbxFXQuoteSchemeList.setEnabled(true);
		// After saving, the list always goes back to "Select one" and the color buttons show
		// scheme 0.
		cbxFXQuoteSchemeList.setSelectedIndex(0);
		edtFXQuoteSchemeName.setText("");
		for (int i=0; i<7; i++){
			bFXQuoteColorList[i].setBackground(ChartConfig.getFXQuoteColor(0, i));
		}
		s = null;
	}
	
	private void btnFXQuoteSchemeDelete_click(){
		//the first two schemes are built in and are never deleted.
		if (ChartConfig.v_FXQuoteSchemes.size() > 2){
			Global.iCurrentFXQuoteSchemeID--;
			ChartConfig.v_FXQuoteSchemes.removeElementAt(m_iFXQuoteScheme);
			cbxFXQuoteSchemeList.removeItemAt(m_iFXQuoteScheme - 1);
			cbxFXQuoteSchemeList.setSelectedIndex(0);
			m_iFXQuoteScheme = 2;
		}
	}
	
	public void setFXQuoteColorScheme(int i){
		m_iFXQuoteScheme = i;
	}
	
	private void enableDisableControlsOnFXQuoteColorTap(boolean b){
		for (int i=0; i<7; i++){
			bFXQuoteColorList[i].setEnabled(b);
			rFXQuoteColorList[i].setEnabled(b);
		}
		edtFXQuoteSchemeName.setEnabled(b);
		btnFXQuoteSchemeDelete.setEnabled(b);
		btnFXQuoteSaveScheme.setEnabled(b);
	}
	
	private void setFXQuoteNewSchemeButton(boolean b, String text, String toolTips){
		btnFXQuoteNewScheme.setEnabled(b);
		btnFXQuoteNewScheme.setText(Global.Translate(text));
		btnFXQuoteNewScheme.setToolTipText(Global.Translate(toolTips));
	}
	
    /**
     * This method is used to set enable or disable of those buttons
     * on controls after user select to reset message center controls.
     */
	private void setMessageCenterControls(boolean b){
		cbxEnableSound.setEnabled(b);
		txfSoundFile.setEnabled(b);
		btnSoundFile.setEnabled(b);
		btnSoundDefault.setEnabled(b);
		// Turning the message center off also resets the tray icon.
		if (!b){
			ChartSystemTray gCST = Global.gCST;
			ChartSystemTray.resetTrayIcon();
		}
	}
	
	private void btnResetGannFan_click(){
		// Writes 12 default values; indexes 9 to 11 get -1.0.
		tfGannFan[0].setText("82.5");
		tfGannFan[1].setText("75.0");
		tfGannFan[2].setText("71.5");
		tfGannFan[3].setText("63.75");
		tfGannFan[4].setText("45.0");
		tfGannFan[5].setText("26.25");
		tfGannFan[6].setText("18.75");
		tfGannFan[7].setText("15.0");
		tfGannFan[8].setText("7.5");
		tfGannFan[9].setText("-1.0");
		tfGannFan[10].setText("-1.0");
		tfGannFan[11].setText("-1.0");
	}
	
	protected void refreshAllChartsInAGroup(){
		for (int i=0; i<ChartPage.m_windows.size(); i++){
			// Every entry in ChartPage.m_windows is cast to TADialog. Each chart gets
			// Global.iChartAdvBars before updateCharts3 runs, so it redraws with the current
			// count.
			TADialog p = (TADialog)ChartPage.m_windows.elementAt(i);
			p.cp.iAdvBars = Global.iChartAdvBars;
			p.cp.updateCharts3();
		}
	}
	
	
}
