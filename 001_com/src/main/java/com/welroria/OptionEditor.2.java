package com.welroria;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Options window that is also its own listener; initGeneralTab registers it for focus on the
 * backup drive field and for actions on the message center checkbox and both sound buttons, while
 * other controls get no listener here.
 */
public class OptionEditor extends JFrame implements WindowListener, MouseListener, ActionListener, ItemListener, FocusListener{

	private javax.swing.JCheckBox cbxACleanUP;
	private javax.swing.JCheckBox cbxAutoDDE;
	private javax.swing.JCheckBox cbxAutoLogin;
	private javax.swing.JCheckBox cbxAutoSave;
	private JTextField txtBackUpDrive;
	private javax.swing.JCheckBox cbxChartCloseWarning;
	private javax.swing.JCheckBox cbxBarColorHC;
	private javax.swing.JCheckBox cbxCAlertPop;
	private javax.swing.JCheckBox cbxCalMarker;
	private javax.swing.JCheckBox cbxDFData;
	private javax.swing.JCheckBox cbxDLTest ;
	private javax.swing.JCheckBox cbxExtendLine;
	private javax.swing.JCheckBox cbxFLPosition;
	private javax.swing.JCheckBox cbxGridLine;
	private javax.swing.JCheckBox cbxHGridLine;
	private javax.swing.JCheckBox cbxLCRefPanel;
	private javax.swing.JCheckBox cbxOneEX;
	private javax.swing.JCheckBox cbxPADelete;
	private javax.swing.JCheckBox cbxPivotMS;
	private javax.swing.JCheckBox cbxPivotDP;	
	private javax.swing.JCheckBox cbxSelectLine;
	private javax.swing.JCheckBox cbxShowPA;
	private javax.swing.JCheckBox cbxStartupGen;
	private javax.swing.JCheckBox cbxExtraDecimalPlace;
	private javax.swing.JCheckBox cbxUseYAxisFixedScale;
	private javax.swing.JTextField edtFBarCount;
	private javax.swing.JTextField edtMarkerHour;
	private javax.swing.JTextField edtMaxBar;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private javax.swing.JLabel jLabel5;
	private javax.swing.JLabel jLabel6;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JPanel jPanel2;
	private javax.swing.JPanel jPanel3;
	private javax.swing.JPanel jPanel4;
	private javax.swing.JPanel jPanel5;
	private javax.swing.JPanel jPanel6;
	
	private JCheckBox cbxEnableMsgCenter;
	private JCheckBox cbxEnableSound;
	private JButton btnSoundDefault;
	private JTextField txfSoundFile;
	private JButton btnSoundFile;
	private JLabel lblSoundFile;
		
	/**
	 * Builds the general tab into jPanel0 as a two-column GridBagLayout: column 0 stacks General,
	 * Groups, IntelliScript and Message Center in rows 0 to 3; column 1 holds Charts, spanning
	 * those four rows. Only the sound file and backup drive fields are filled from Global here;
	 * checkbox states are not set in this method.
	 */
	private void initGeneralTab(JPanel jPanel0)
	{
		jPanel1 = new JPanel();
		cbxAutoLogin = new javax.swing.JCheckBox();
		cbxAutoDDE = new javax.swing.JCheckBox();
		cbxChartCloseWarning = new javax.swing.JCheckBox();
		jPanel2 = new JPanel();
		cbxAutoSave = new javax.swing.JCheckBox();
		// The argument is a column count, so the preferred width fits one character; with the
		// BoxLayout row below, the field may still take up spare width.
		txtBackUpDrive = new javax.swing.JTextField(1);
		// Focus events on this field reach this frame's FocusListener methods, so edits can be
		// handled when the user leaves the field.
		txtBackUpDrive.addFocusListener(this);
		jPanel3 = new JPanel();
		cbxShowPA = new javax.swing.JCheckBox();
		cbxPADelete = new javax.swing.JCheckBox();
		cbxStartupGen = new javax.swing.JCheckBox();
		cbxCAlertPop = new javax.swing.JCheckBox();
		cbxOneEX = new javax.swing.JCheckBox();
		jPanel4 = new JPanel();
		cbxHGridLine = new javax.swing.JCheckBox();
		cbxGridLine = new javax.swing.JCheckBox();
		cbxExtendLine = new javax.swing.JCheckBox();
		cbxDFData = new javax.swing.JCheckBox();
		cbxFLPosition = new javax.swing.JCheckBox();
		cbxSelectLine = new javax.swing.JCheckBox();
		cbxDLTest = new javax.swing.JCheckBox();
		cbxLCRefPanel = new javax.swing.JCheckBox();
		cbxCalMarker = new javax.swing.JCheckBox();
		cbxPivotMS = new javax.swing.JCheckBox();
		cbxPivotDP = new javax.swing.JCheckBox();
		cbxACleanUP = new javax.swing.JCheckBox();
		cbxBarColorHC = new javax.swing.JCheckBox();	
		cbxExtraDecimalPlace = new javax.swing.JCheckBox();
		cbxUseYAxisFixedScale = new javax.swing.JCheckBox();
		jPanel5 = new JPanel();
		jLabel1 = new javax.swing.JLabel();
		edtFBarCount = new javax.swing.JTextField();
		jLabel2 = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		edtMarkerHour = new javax.swing.JTextField();
		jLabel4 = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();
		edtMaxBar = new javax.swing.JTextField();
		jLabel6 = new javax.swing.JLabel();
		jPanel6 = new JPanel();
		cbxEnableMsgCenter = new javax.swing.JCheckBox();
		cbxEnableSound = new javax.swing.JCheckBox();
		txfSoundFile = new javax.swing.JTextField();
		// The sound file path is shown but not typed in; it changes only through the Choose Sound
		// and Default Sound buttons, which are wired to this frame below.
		txfSoundFile.setText(Global.sMessageAlertSoundFile);
		txfSoundFile.setPreferredSize(new Dimension(30,20));
		txfSoundFile.setEditable(false);
		// Keeps the read-only field white so it doesn't look like a disabled control.
		txfSoundFile.setBackground(Color.white);
		btnSoundFile = new JButton(Global.Translate("Choose Sound"));
		lblSoundFile = new JLabel(Global.Translate("Sound File: (Only .wav files accepted)"));
		// Ties the label to the field so assistive tools announce them together.
		lblSoundFile.setLabelFor(txfSoundFile);
		btnSoundDefault = new JButton(Global.Translate("Default Sound"));		
		
		jPanel0.setLayout(new GridBagLayout());
		jPanel1.setLayout(new GridBagLayout());
		jPanel1.setBorder(new TitledBorder(Global.Translate("General")));
		
		cbxAutoLogin.setText(Global.Translate("Auto Login"));
		cbxAutoLogin.setToolTipText(Global.Translate("When selected, you do not have to enter username and password each time you open the chart"));
		 // Both checkboxes in row 0 have weightx 1, so extra width is split evenly between the two
		 // columns.
		 GridBagConstraints gridBagConstraints = new GridBagConstraints();
	      gridBagConstraints.gridx = 0;
	      gridBagConstraints.gridy = 0;
	      gridBagConstraints.weightx=1;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
		jPanel1.add(cbxAutoLogin,gridBagConstraints);
		
		cbxAutoDDE.setText(Global.Translate("Auto Start DDE"));
		cbxAutoDDE.setToolTipText(Global.Translate("When selected, DDE server will be started when you open the chart"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
	      gridBagConstraints.gridy = 0;
	      gridBagConstraints.weightx=1;
		gridBagConstraints.anchor = GridBagConstraints.WEST ;
		jPanel1.add(cbxAutoDDE,gridBagConstraints);
		
		cbxChartCloseWarning.setText(Global.Translate("Warning when closing individual chart"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	      gridBagConstraints.gridy = 1;
	      // Spans both columns of row 0 because this label is wider than either cell.
	      gridBagConstraints.gridwidth = 2;
	      gridBagConstraints.weightx=1;
		gridBagConstraints.anchor = GridBagConstraints.WEST ;
		jPanel1.add(cbxChartCloseWarning,gridBagConstraints);
		
	      gridBagConstraints = new GridBagConstraints();
	      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	      gridBagConstraints.gridx = 0;
	      gridBagConstraints.gridy = 0;
	      gridBagConstraints.anchor = GridBagConstraints.LINE_START ;
	      jPanel0.add(jPanel1,gridBagConstraints);
		// end of General
		
			
	      // Begin of Groups
		jPanel2.setLayout(new javax.swing.BoxLayout(jPanel2, javax.swing.BoxLayout.X_AXIS));
		jPanel2.setBorder(new TitledBorder(Global.Translate("Groups")));

		cbxAutoSave.setText(Global.Translate("Enable Group Auto Save "));
		cbxAutoSave.setToolTipText(Global.Translate("When selected, all groups settings will be saved automatically every 5 minutes and when chart being closed"));
		jPanel2.add(cbxAutoSave);
	
		jPanel2.add(new JLabel(Global.Translate("    BackUp Drive:")));
	
			
		// The stored drive value goes through Global.Translate just like the fixed captions.
		txtBackUpDrive.setText(Global.Translate(Global.sBackUpDrive));
		txtBackUpDrive.setToolTipText(Global.Translate("Your local drive for storing your all backups."));
		jPanel2.add(txtBackUpDrive);
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	      gridBagConstraints.gridy = 1;
	      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;		
	      gridBagConstraints.insets = new Insets(1,1,1,1);
	      jPanel0.add(jPanel2,gridBagConstraints);

	     // End of Groups
	
		// Begin of IntellisScript
		jPanel3.setLayout(new javax.swing.BoxLayout(jPanel3, javax.swing.BoxLayout.Y_AXIS));
		jPanel3.setBorder(new TitledBorder(Global.Translate("IntelliScript:")));


		cbxShowPA.setText(Global.Translate("Show Price Alert on Chart"));
		cbxShowPA.setToolTipText(Global.Translate("When selected, price alerts added will be visually displayed on chart"));
		
		jPanel3.add(cbxShowPA);

		cbxPADelete.setText(Global.Translate("Price Alert: Set to Alert First Instance Only"));
		cbxPADelete.setToolTipText(Global.Translate("To invoke price alert only the first time the condition is met"));
		
		jPanel3.add(cbxPADelete);


		cbxStartupGen.setText(Global.Translate("Auto Re-generate Historical Alerts"));
		cbxStartupGen.setToolTipText(Global.Translate("If selected, when chart is opened, if it has a script attached, the script will be re-calculated for historical signals"));
		
		jPanel3.add(cbxStartupGen);

		cbxCAlertPop.setText(Global.Translate("Enable Popup Window for Custom Alert"));
		cbxCAlertPop.setToolTipText(Global.Translate("If selected, a popup window and audio sound will occur for each signal generated by custom alert"));
		
		jPanel3.add(cbxCAlertPop);

		cbxOneEX.setText(Global.Translate("Only one Entry/Exit per Pricebar"));
		cbxOneEX.setToolTipText(Global.Translate("If selected, IntelliScript would only generate one signal at most per price bar"));
		
		jPanel3.add(cbxOneEX);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	      gridBagConstraints.gridy = 2;
	      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;		
	      gridBagConstraints.insets = new Insets(1,1,1,1);
	      jPanel0.add(jPanel3,gridBagConstraints);
		//End of IntellisScript
		
		jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6, javax.swing.BoxLayout.Y_AXIS));
		jPanel6.setBorder(new TitledBorder(Global.Translate("Message Center")));

		cbxEnableMsgCenter.setText(Global.Translate("Enable Message Center"));
		cbxEnableMsgCenter.setToolTipText(Global.Translate("When selected, new messages will be availabe."));
		cbxEnableMsgCenter.addActionListener(this);
		// BoxLayout lines children up by alignmentX; every child of jPanel6 that sets it uses
		// LEFT_ALIGNMENT so they share one left edge instead of shifting sideways.
		cbxEnableMsgCenter.setAlignmentX(LEFT_ALIGNMENT);
		
		cbxEnableSound.setText(Global.Translate("Enable Message Notification Sound"));
		cbxEnableSound.setToolTipText(Global.Translate("When selected, alert sound will be played for a new coming message."));
		cbxEnableSound.setAlignmentX(LEFT_ALIGNMENT);
		
		JPanel pnlSoundButtons = new JPanel(new FlowLayout());
		btnSoundFile.addActionListener(this);
		btnSoundFile.setAlignmentX(LEFT_ALIGNMENT);
		btnSoundDefault.addActionListener(this);
		btnSoundDefault.setAlignmentX(LEFT_ALIGNMENT);
		pnlSoundButtons.add(btnSoundFile);
		pnlSoundButtons.add(btnSoundDefault);
		pnlSoundButtons.setAlignmentX(LEFT_ALIGNMENT);
		jPanel6.add(cbxEnableMsgCenter);
		jPanel6.add(cbxEnableSound);
		jPanel6.add(lblSoundFile);
		jPanel6.add(txfSoundFile);
		jPanel6.add(pnlSoundButtons);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	      gridBagConstraints.gridy = 3;
	      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	      gridBagConstraints.insets = new Insets(1,1,1,1);
	      jPanel0.add(jPanel6,gridBagConstraints);
				
		//Begin of Charts
		jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.Y_AXIS));
		jPanel4.setBorder(new TitledBorder(Global.Translate("Charts:")));
		// Fixed preferred size; adding more checkboxes to this panel needs a larger height, or
		// they get squeezed or clipped.
		jPanel4.setAlignmentX(0.4F);
		jPanel4.setPreferredSize(new java.awt.Dimension(330,410));

		cbxUseYAxisFixedScale.setText(Global.Translate("Enable Y-Axis Fixed Scale"));
		cbxUseYAxisFixedScale.setToolTipText(Global.Translate("To enable Y-Axis Fixed Scale on chart"));
		// The checkbox is always created and configured, but it is shown only when Global.bSlim is
		// false, so reading its state never hits null.
		if(!Global.bSlim)
			jPanel4.add(cbxUseYAxisFixedScale);
			
		cbxHGridLine.setText(Global.Translate("Enable Grid Lines: Horizontal"));
		cbxHGridLine.setToolTipText(Global.Translate("To enable horizontal grid lines on chart"));
		jPanel4.add(cbxHGridLine);

		cbxGridLine.setText(Global.Translate("Enable Grid Lines: Vertical"));
		cbxGridLine.setToolTipText(Global.Translate("To enable vertical grid lines on chart"));
		jPanel4.add(cbxGridLine);
		
		cbxExtendLine.setText(Global.Translate("Extend Trend Line"));
		cbxExtendLine.setToolTipText(Global.Translate("If selected, trend line will be extended with dashed line to the right side of the chart"));
		jPanel4.add(cbxExtendLine);

		cbxDFData.setText(Global.Translate("Hide Flat Data Line (Requires restart)"));
		cbxDFData.setToolTipText(Global.Translate("If selected, flat data lines will not be displayed in chart. Restart the chart is required for this change to take effect"));
		jPanel4.add(cbxDFData);

		cbxFLPosition.setText(Global.Translate("Enable Freeze Line Position when Adding Line"));
		jPanel4.add(cbxFLPosition);


		cbxSelectLine.setText(Global.Translate("Trend Line Markers: Show End Points"));
		cbxSelectLine.setToolTipText(Global.Translate("If selected, a red dot will be displayed as end point when drawing trend lines"));
		jPanel4.add(cbxSelectLine);


		cbxLCRefPanel.setText(Global.Translate("Disable Display Data from left mouse click"));
		cbxLCRefPanel.setToolTipText(Global.Translate("If selected, when you left click on the chart, a little window with price information would NOT popup"));
		
		jPanel4.add(cbxLCRefPanel);
		
		cbxCalMarker.setText(Global.Translate("Disable Calendar Day Marker"));
		cbxCalMarker.setToolTipText(Global.Translate("If selected, calendar day marker(vertical line), will not be displayed"));
		jPanel4.add(cbxCalMarker);

		cbxPivotMS.setText(Global.Translate("Pivot Calculator: Show Mid-Point Lines"));
		cbxPivotMS.setToolTipText(Global.Translate("If not selected, Pivot Calculator only shows support and resistance lines. If selected, middle lines are also shown"));
		jPanel4.add(cbxPivotMS);

		cbxPivotDP.setText(Global.Translate("Pivot Calculator: Show Central Pivot"));
		cbxPivotDP.setToolTipText(Global.Translate("If nt seleted, Pivot Calculator won't show the middle Pivot lines"));
		jPanel4.add(cbxPivotDP);
		
		cbxACleanUP.setText(Global.Translate("Trend Line: Auto-remove out of range line(s)"));
		cbxACleanUP.setToolTipText(Global.Translate("If selected, out of chart range trend line will be automatically removed"));
		jPanel4.add(cbxACleanUP);

		cbxBarColorHC.setText(Global.Translate("Identify Bar Color by Close if close < or > (H+L)/2"));
		cbxBarColorHC.setToolTipText(Global.Translate("If selected, positive bar is defined as C>(H+L)/2, while negative bar is defined as C<(H+L)/2"));
		jPanel4.add(cbxBarColorHC);


		cbxExtraDecimalPlace.setText(Global.Translate("Enable Extra Decimal Place on Prices (for fractional Pips)"));
		cbxExtraDecimalPlace.setToolTipText(Global.Translate("If selected, there will be an extra decimal place displayed in Price"));
		
		jPanel4.add(cbxExtraDecimalPlace);

		// Row order follows gridy, not the order of add calls: row 0 is day marker time, row 1 is
		// extend X-axis, row 2 is tick chart bars.
		jPanel5.setLayout(new GridBagLayout());
		// alignmentX 0 places this panel's left edge on jPanel4's BoxLayout alignment line.
		jPanel5.setAlignmentX(0.0F);
		jPanel5.setAlignmentY(0.0F);
		jPanel5.setPreferredSize(new java.awt.Dimension(200,31));

		
		jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel1.setText(Global.Translate("Extend X-axis by:"));
		jLabel1.setToolTipText(Global.Translate("To add extra space between last candle and Y-axis"));
		jLabel1.setFocusable(false);
		jLabel1.setHorizontalTextPosition(SwingConstants.LEFT);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	      gridBagConstraints.gridy = 1;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
		jPanel5.add(jLabel1,gridBagConstraints);

	
		edtFBarCount.setPreferredSize(new java.awt.Dimension(40,19));
		// Default text carries leading spaces; Integer.parseInt on it without trim() throws
		// NumberFormatException, because "  5" is not a plain integer.
		edtFBarCount.setText("  5");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
	      gridBagConstraints.gridy = 1;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
	      jPanel5.add(edtFBarCount,gridBagConstraints);
		
		jLabel2.setText(Global.Translate("  Bar/Candle"));
		jLabel2.setFocusable(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
	      gridBagConstraints.gridy = 1;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
	      jPanel5.add(jLabel2,gridBagConstraints);
		

		jLabel3.setText(Global.Translate("Day Marker Time:"));
		jLabel3.setToolTipText(Global.Translate("A vertical line is drawn on the chart at defined time to mark days"));
		jLabel3.setFocusable(false);
		jLabel3.setHorizontalTextPosition(SwingConstants.LEFT);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	      gridBagConstraints.gridy = 0;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
	      jPanel5.add(jLabel3,gridBagConstraints);
		
		edtMarkerHour.setPreferredSize(new java.awt.Dimension(40,19));
		// The field holds only the hour, and the fixed ":00:00" label after it fills in the rest,
		// so 9 reads as 9:00:00. Like the bar count, the default has leading spaces.
		edtMarkerHour.setText("  0");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
	      gridBagConstraints.gridy = 0;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
		jPanel5.add(edtMarkerHour,gridBagConstraints);

		// Left untranslated because it is a time suffix, not words.
		jLabel4.setText("  :00:00");
		jLabel4.setFocusable(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
	      gridBagConstraints.gridy = 0;
	      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
		jPanel5.add(jLabel4,gridBagConstraints);


		jLabel5.setText(Global.Translate("Tick Chart Bars:"));
		jLabel5.setToolTipText(Global.Translate("The tick numbers will be shown in a tick chart."));
		jLabel5.setFocusable(false);
		jLabel5.setHorizontalTextPosition(SwingConstants.LEFT);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
	      gridBagConstraints.gridy = 2;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
	      jPanel5.add(jLabel5,gridBagConstraints);

		
		edtMaxBar.setPreferredSize(new java.awt.Dimension(40,19));
		// Default is 300; the label beside it names 800 as the maximum, but this method does not
		// enforce that limit.
		edtMaxBar.setText("300");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
	      gridBagConstraints.gridy = 2;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
		
		jPanel5.add(edtMaxBar,gridBagConstraints);
		
		jLabel6.setText(Global.Translate(" Max number:800"));
		jLabel6.setFocusable(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
	      gridBagConstraints.gridy = 2;
	      gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
	      gridBagConstraints.anchor = GridBagConstraints.WEST ;
		jPanel5.add(jLabel6,gridBagConstraints);
		
		jPanel4.add(jPanel5);
		gridBagConstraints = new GridBagConstraints();
		// Column 1, rows 0 to 3: gridheight 4 lets the Charts panel stand beside all four
		// left-hand panels.
		gridBagConstraints.gridx = 1;
	      gridBagConstraints.gridy = 0;
	      gridBagConstraints.gridheight = 4;
	      jPanel0.add(jPanel4,gridBagConstraints);
	      
	}

}
