package com.welroria;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/*
 * Option editor frame. Loads option values into the controls, reads them back, and
 * manages the font, group, Fibonacci, Gann fan, Fibonels and datafeed settings.
 */
public class OptionEditor
    extends JFrame
    implements WindowListener, MouseListener, ActionListener, ItemListener,
    FocusListener {

  static String[] iFontSize = {
      "12", "16", "20", "24", "28"};
  static String[] iLF = {
      "10", "12", "14", "16"};


  private JCheckBox cbxACleanUP;
  private JCheckBox cbxAutoDDE;
  private JCheckBox cbxAutoLogin;
  private JCheckBox cbxAutoSave;
  private JTextField txtBackUpDrive;
  private JCheckBox cbxChartCloseWarning;
  private JCheckBox cbxBarColorHC;
  private JCheckBox cbxCAlertPop;
  private JCheckBox cbxCalMarker;
  private JCheckBox cbxDFData;
  private JCheckBox cbxDLTest;
  private JCheckBox cbxExtendLine;
  private JCheckBox cbxFLPosition;
  private JCheckBox cbxGridLine;
  private JCheckBox cbxHGridLine;
  private JCheckBox cbxLCRefPanel;
  private JCheckBox cbxOneEX;
  private JCheckBox cbxPADelete;
  private JCheckBox cbxPivotMS;
  private JCheckBox cbxPivotDP;
  private JCheckBox cbxSelectLine;
  private JCheckBox cbxShowPA;
  private JCheckBox cbxStartupGen;
  private JCheckBox cbxExtraDecimalPlace;
  private JCheckBox cbxUseYAxisFixedScale;
  private JTextField edtFBarCount;
  private JTextField edtMarkerHour;
  private JTextField edtMaxBar;
  private JCheckBox cbxEnableMsgCenter;
  private JCheckBox cbxEnableSound;
  private JCheckBox cbxA;
  private JCheckBox cbxC;
  private JCheckBox cbxFibExtend;
  private JCheckBox cbxH;
  private JComboBox lFibColor[];
  private JTextField lFibSet1[];
  private JTextField lFibSet2[];
  private JTextField lFibPSet[];
  private JCheckBox cbxBold;
  private JComboBox cbxDDFontSize;
  private JCheckBox cbxItalic;
  private JComboBox cbxTextSize;
  private JComboBox cbxTxtColor;
  private JComboBox cbxXYAxisTextSize;
  private JList gcbxExport;
  private DefaultListModel listModel1;
  private DefaultListModel listModel2;
  private JCheckBox chkFullPrint;
  private JTextField edtHeight;
  private JTextField edtLeft;
  private JTextField edtTop;
  private JTextField edtWidth;
  private JLabel jLabel101;
  private JLabel jLabel102;
  private JLabel jLabel103;
  private JLabel jLabel104;
  private JLabel jLabel105;
  private JLabel jLabel106;
  private JLabel jLabel107;
  private JLabel jLabel108;
  private JTextField tfGannFan[];
  JComboBox lFibonelsColor[];
  JTextField lFibonelsSet1[];
  JTextField lFibonelsSet2[];
  JTextField lFibonelsSet3[];
  JTextField lFibonelsSet4[];
  JTextField lFibonelsSet5[];
  JTextField lFibonelsSet6[];
  JTextField lFibonelsSet7[];
  private JCheckBox cbxFibonelsUpper;
  private JCheckBox cbxFibonelsLower;
  private ButtonGroup cbgDatafeed;
  private JPanel jPanel601;
  private JRadioButton rbMarClose;
  private JRadioButton rbMarOpen;

  private void initDatafeedTab(JPanel pFrame) {
    cbgDatafeed = new ButtonGroup();
    jPanel601 = new JPanel();
    rbMarClose = new JRadioButton();
    rbMarOpen = new JRadioButton();
    pFrame.setLayout(new GridBagLayout());

    jPanel601.setLayout(new BoxLayout(jPanel601, 1));

    jPanel601.setBorder(new TitledBorder(Global.Translate(
        "Set Interactive Data Corp. Datafeed Schedule:")));
    cbgDatafeed.add(rbMarClose);
    rbMarClose.setText(Global.Translate("Open Sunday 2PM ET / Close Friday 5PM ET"));
    jPanel601.add(rbMarClose);
    cbgDatafeed.add(rbMarOpen);
    rbMarOpen.setText(Global.Translate("Run continuously 24 Hours by 7 days a week"));
    jPanel601.add(rbMarOpen);
    pFrame.add(jPanel601, new GridBagConstraints());
  }

  /**
   * Component initialization.
   */
  private void initialize(){
    loadOptions();
    getFontOption();
    getGroupOption();
    loadPrintOptions();
  }

  private void loadOptions() {
    cbxAutoSave.setSelected(Global.bAutoSave);
    cbxEnableMsgCenter.setSelected(Global.bEnableMessageCenter);
    setMessageCenterControls(cbxEnableMsgCenter.isSelected());
    cbxEnableSound.setSelected(Global.bEnableMessageAlertSound);
    cbxGridLine.setSelected(Global.bChartDot);
    cbxHGridLine.setSelected(Global.bHChartDot);
    cbxCalMarker.setSelected(!Global.bDrawSep);
    // Datafeed schedule options apply only when neither FXCM nor CMC is used
    if (!Global.bFXCM && !Global.bCMC) {
      rbMarClose.setSelected(Global.bSNPMarClose);
      rbMarOpen.setSelected(!Global.bSNPMarClose);
    }

    cbxExtendLine.setSelected(Global.bTLExtend);
    cbxShowPA.setSelected(Global.bPAInd);
    cbxDFData.setSelected(Global.bRemoveFlat);
    cbxFLPosition.setSelected(!Global.bMoveWhenAdd);

    cbxDLTest.setSelected(!Global.bUpdateLine);
    cbxStartupGen.setSelected(Global.bStartupGen);
    cbxPADelete.setSelected(Global.bPADelete);
    cbxLCRefPanel.setSelected(!Global.bLCRefPanel);
    cbxSelectLine.setSelected(Global.bSelectLine);
    cbxACleanUP.setSelected(Global.bACleanUP);
    cbxCAlertPop.setSelected(Global.bCAlertPOP);
    cbxOneEX.setSelected(Global.bOneEntryExit);
    cbxBarColorHC.setSelected(Global.bBarColorHC);
    cbxFibExtend.setSelected(Global.bFibExtend);
    cbxExtraDecimalPlace.setSelected(Global.bExtraDecimalPlace);
    if (!Global.bHadFixscaleValue) {
      if (Global.getValueFromIni("YAxisFixedScale") == null) {
        Global.bFixscale = false;
      }
      else {
        Global.bFixscale = !Global.getValueFromIni("YAxisFixedScale").equalsIgnoreCase("false");
      }
      Global.bHadFixscaleValue = true;
    }
    cbxUseYAxisFixedScale.setSelected(Global.bFixscale);
    String s;
    s = Global.getValueFromIni("Password");
    if (s == null || s.equalsIgnoreCase("None")) {
      cbxAutoLogin.setSelected(false);
    }
    else {
      cbxAutoLogin.setSelected(true);
    }
    s = Global.getValueFromIni("AutoDDE");
    if (s == null || !s.equalsIgnoreCase("True")) {
      cbxAutoDDE.setSelected(false);
    }
    else {
      cbxAutoDDE.setSelected(true);
    }
    cbxChartCloseWarning.setSelected(Global.bChartCloseWarning);
    cbxPivotMS.setSelected(Global.bPivotMs);
    edtFBarCount.setText("" + Global.iChartAdvBars);
    edtMarkerHour.setText("" + Global.iMarkerHour);
    edtMaxBar.setText("" + Global.iMaxBars);
    cbxPivotDP.setSelected(Global.bPivotDP);
    if ( (Global.iFibStyle & 1) != 0) {
      cbxH.setSelected(true);
    }
    else {
      cbxH.setSelected(false);
    }
    if ( (Global.iFibStyle & 2) != 0) {
      cbxA.setSelected(true);
    }
    else {
      cbxA.setSelected(false);
    }
    if ( (Global.iFibStyle & 4) != 0) {
      cbxC.setSelected(true);
    }
    else {
      cbxC.setSelected(false);
    }
  }

  private void getFontOption()  {
    int i, index, index2, iSize, iSize2;
    cbxTextSize.setSelectedIndex(0);
    for (i = 0; i < iFontSize.length; i++) {
      if (Integer.parseInt(iFontSize[i]) == RefNotes.iDefaultFontSize) {
        cbxTextSize.setSelectedIndex(i);
      }
    }
    if ( (RefNotes.iDefaultFontStyle & Font.BOLD) > 0) {
      cbxBold.setSelected(true);
    }
    else {
      cbxBold.setSelected(false);
    }
    if ( (RefNotes.iDefaultFontStyle & Font.ITALIC) > 0) {
      cbxItalic.setSelected(true);
    }
    else {
      cbxItalic.setSelected(false);
    }
    cbxTxtColor.setSelectedIndex(RefNotes.iDefaultFontColor);
    iSize = 10;
    iSize2 = 10;
    if (RefPanel.rpFont != null) {
      iSize = RefPanel.rpFont.getSize();
    }
    iSize2 = ChartConfig.getFontSize();
    index = 0;
    index2 = 0;
    for (i = 0; i < iLF.length; i++) {
      if (Integer.parseInt(iLF[i]) == iSize) {
        index = i;
      }
      if (Integer.parseInt(iLF[i]) == iSize2) {
        index2 = i;
      }
    }
    cbxDDFontSize.setSelectedIndex(index);
    cbxXYAxisTextSize.setSelectedIndex(index2);
  }

  private void refreshGroupList() {
    listModel1.removeAllElements();

    Vector vData = ChartPage.m_pages;
    for (int i = 0; i < vData.size(); i++) {
      NVP dp = (NVP) vData.elementAt(i);
      listModel1.addElement(dp.Name);
    }
  }

  private void getGroupOption() {
    refreshGroupList();
    for (int i = 0; i < ChartPage.m_pages.size(); i++) {
      NVP dp = (NVP) ChartPage.m_pages.elementAt(i);
      if (dp.bValue) {
        gcbxExport.setSelectedIndex(i);
      }
    }

    refreshPreList();
  }

  private void refreshPreList() {
    listModel2.removeAllElements();
    String s = Global.getValueFromIni("PreLoadGroupList");

    if (s == null) {
      return;
    }

    StringTokenizer st = new StringTokenizer(s, "*");
    while (st.hasMoreTokens()) {
      String nt = st.nextToken();
      if (nt.length() > 0) {
        listModel2.addElement(Global.deCode(nt));
      }
    }
  }

  private void saveFont() {
    int iS, iSize, iColor;
    iS = 0;
    if (cbxBold.isSelected()) {
      iS |= Font.BOLD;
    }
    if (cbxItalic.isSelected()) {
      iS |= Font.ITALIC;
    }
    iSize = cbxTextSize.getSelectedIndex();
    if (iSize == -1) {
      iSize = 0;
    }
    iColor = cbxTxtColor.getSelectedIndex();
    if (iColor == -1) {
      iColor = 5;
    }
    RefNotes.setDefaultFont(iS, Integer.parseInt(iFontSize[iSize]),
                            iColor);

    RefLine.m_fLabel = null;

    int iF;
    iF = cbxDDFontSize.getSelectedIndex();
    if (iF != -1) {
      RefPanel.rpFont = new Font("ScansSerif", Font.PLAIN, Integer.parseInt(iLF[iF]));
      NVP nvp1 = new NVP("DDFontSize", Integer.toString(RefPanel.rpFont.getSize()));
      Global.addNVP2Ini(nvp1);
    }

    iF = cbxXYAxisTextSize.getSelectedIndex();
    if (iF != -1) {
      ChartPage.setDirty(true);
      ChartConfig.setFontSize(Integer.parseInt(iLF[iF]));
    }
  }

  private void saveGeneral() {
    Global.sBackUpDrive = txtBackUpDrive.getText();
    Global.addNVP2Ini(new NVP("BackUpDrive", txtBackUpDrive.getText()));
    ChartPage.m_mf.refreshBK();

    Global.bAutoSave = cbxAutoSave.isSelected();
    Global.add2Ini("AutoSave", Global.bAutoSave);
    Global.bChartDot = cbxGridLine.isSelected();
    Global.add2Ini("ChartDotLine", Global.bChartDot);
    Global.bHChartDot = cbxHGridLine.isSelected();
    Global.add2Ini("HChartDotLine", Global.bHChartDot);
    Global.bDrawSep = !cbxCalMarker.isSelected();
    Global.add2Ini("DrawSep", Global.bDrawSep);
    Global.bTLExtend = cbxExtendLine.isSelected();
    Global.add2Ini("TLExtend", Global.bTLExtend);
    Global.bPAInd = cbxShowPA.isSelected();
    Global.add2Ini("PAInd", Global.bPAInd);
    Global.bRemoveFlat = cbxDFData.isSelected();
    Global.add2Ini("RemoveFlat", Global.bRemoveFlat);
    Global.bMoveWhenAdd = !cbxFLPosition.isSelected();
    Global.add2Ini("MoveWhenAdd", Global.bMoveWhenAdd);
    Global.bUpdateLine = !cbxDLTest.isSelected();
    Global.add2Ini("UpdateLine", Global.bUpdateLine);
    Global.bStartupGen = cbxStartupGen.isSelected();
    Global.add2Ini("StartupGen", Global.bStartupGen);
    Global.bPADelete = cbxPADelete.isSelected();
    Global.add2Ini("PADelete", Global.bPADelete);
    Global.bACleanUP = cbxACleanUP.isSelected();
    Global.add2Ini("TLACleanUP", Global.bACleanUP);
    Global.bLCRefPanel = !cbxLCRefPanel.isSelected();
    Global.add2Ini("LCRefPanel", Global.bLCRefPanel);
    Global.bExtraDecimalPlace = cbxExtraDecimalPlace.isSelected();
    Global.add2Ini("ExtraDecimalPlace", Global.bExtraDecimalPlace);

    Global.bFixscale = cbxUseYAxisFixedScale.isSelected();
    Global.add2Ini("YAxisFixedScale", Global.bFixscale);

    Global.bSelectLine = cbxSelectLine.isSelected();
    Global.add2Ini("ChartPSelectLine", Global.bSelectLine);
    Global.bCAlertPOP = cbxCAlertPop.isSelected();
    Global.add2Ini("CAlertPOP", Global.bCAlertPOP);
    Global.bOneEntryExit = cbxOneEX.isSelected();
    Global.add2Ini("OneEntryExit", Global.bOneEntryExit);
    Global.bBarColorHC = cbxBarColorHC.isSelected();
    Global.add2Ini("BarColorHC", Global.bBarColorHC);
    if (cbxAutoLogin.isSelected()) {
      Global.addNVP2Ini(new NVP("Password", FXLogin.sPasswd));
    }
    else {
      Global.addNVP2Ini(new NVP("Password", "None"));
    }

    Global.add2Ini("AutoDDE", cbxAutoDDE.isSelected());

    Global.bChartCloseWarning = cbxChartCloseWarning.isSelected();
    Global.add2Ini("ChartCloseWarning", Global.bChartCloseWarning);
    Global.bPivotMs = cbxPivotMS.isSelected();
    Global.add2Ini("PivotMS", Global.bPivotMs);
    Global.bPivotDP = cbxPivotDP.isSelected();
    Global.add2Ini("PivotDP", Global.bPivotDP);
    Global.iChartAdvBars = Global.getInt(edtFBarCount.getText(), 0);
    Global.addNVP2Ini(new NVP("FutureBar", "" + Global.iChartAdvBars));
    Global.iMarkerHour = Global.getInt(edtMarkerHour.getText(), 0);
    Global.addNVP2Ini(new NVP("MarkerHour", "" + Global.iMarkerHour));
    int itick = Global.getInt(edtMaxBar.getText(), 0);
    if (itick > 800) {
      itick = 800;
    }
    Global.iMaxBars = itick;
    Global.addNVP2Ini(new NVP("MaxTick", "" + itick));

    Global.bEnableMessageCenter = cbxEnableMsgCenter.isSelected();
    Global.add2Ini("EnableMessageCenter", Global.bEnableMessageCenter);
    Global.bEnableMessageAlertSound = cbxEnableSound.isSelected();
    Global.add2Ini("EnableMessageAlertSound", Global.bEnableMessageAlertSound);
    Global.addNVP2Ini(new NVP("MessageAlertSoundFile", Global.sMessageAlertSoundFile));
  }

  private void saveDatafeed() {
    // Datafeed schedule options apply only when neither FXCM nor CMC is used
    if (!Global.bFXCM && !Global.bCMC) {
      Global.bSNPMarClose = rbMarClose.isSelected();
      Global.add2Ini("SNPMarClose", Global.bSNPMarClose);
    }
  }

  private void saveFibParams() {
    for (int i = 0; i < 12; i++) {
      if (lFibColor[i].getSelectedIndex() != -1) {
        ColorPallete.setValue(i, lFibColor[i].getSelectedIndex());
      }
      try {
        float d1 = (new Float(lFibSet1[i].getText())).floatValue();
        RefLine.gParam[0][i] = d1;
      }
      catch (Exception ee) {
        ee.printStackTrace();
      }
      try {
        float d2 = (new Float(lFibSet2[i].getText())).floatValue();
        RefLine.gParam[2][i] = d2;
      }
      catch (Exception ee) {
        ee.printStackTrace();
      }
      try {
        float d3 = (new Float(lFibPSet[i].getText())).floatValue();
        RefLine.gParam[3][i] = d3;
      }
      catch (Exception ee) {
        ee.printStackTrace();
      }
    }
    RefLine.saveParam2Ini();

    int iStyle = 0;
    if (cbxH.isSelected()) {
      iStyle += 1;
    }
    if (cbxA.isSelected()) {
      iStyle += 2;
    }
    if (cbxC.isSelected()) {
      iStyle += 4;
    }
    Global.iFibStyle = iStyle;

    Global.bFibExtend = cbxFibExtend.isSelected();
    Global.add2Ini("FibExtend", Global.bFibExtend);
  }

  private void saveGannFan() {
    for (int i = 0; i < 12; i++) {
      try {
        RefLine.fGannFanAngles[i] = (new Float(tfGannFan[i].getText())).floatValue();
      }
      catch (Exception ee) {
        ee.printStackTrace();
      }
    }
    RefLine.saveGannFanParam2Ini();
  }

  private void saveFibonels() {
    if (!Global.bFibonels) {
      return;
    }
    for (int j = 0; j < 12; j++) {
      try {
        RefLine.iFibonelsColor[j] = lFibonelsColor[j].getSelectedIndex();
        RefLine.gFibonelsParam[0][j] = (new Float(lFibonelsSet1[j].getText())).floatValue();
        RefLine.gFibonelsParam[1][j] = (new Float(lFibonelsSet2[j].getText())).floatValue();
        RefLine.gFibonelsParam[2][j] = (new Float(lFibonelsSet3[j].getText())).floatValue();
        RefLine.gFibonelsParam[3][j] = (new Float(lFibonelsSet4[j].getText())).floatValue();
        RefLine.gFibonelsParam[4][j] = (new Float(lFibonelsSet5[j].getText())).floatValue();
        RefLine.gFibonelsParam[5][j] = (new Float(lFibonelsSet6[j].getText())).floatValue();
      }
      catch (Exception ee) {
        System.out.println("Fibonels save sets exceptions");
        ee.printStackTrace();
      }
    }

    for (int i = 0; i < 6; i++) {
      try {
        RefLine.sFibonelsAlias[i] = lFibonelsSet7[i].getText();
      }
      catch (Exception e) {
        System.out.println("Fibonels save alias exceptions");
        e.printStackTrace();
      }
    }
    RefLine.saveFibonelsParam2Ini();

    // Channel: 0 = lower, 1 = upper, 2 = both, -1 = none
    if (cbxFibonelsLower.isSelected()) {
      Global.iFibonelsChannel = 0;
    }
    if (cbxFibonelsUpper.isSelected()) {
      Global.iFibonelsChannel = 1;
    }
    if (cbxFibonelsLower.isSelected() && cbxFibonelsUpper.isSelected()) {
      Global.iFibonelsChannel = 2;
    }
    if (!cbxFibonelsLower.isSelected() && !cbxFibonelsUpper.isSelected()) {
      Global.iFibonelsChannel = -1;
    }
    Global.addNVP2Ini(new NVP("FibonelsChannel", String.valueOf(Global.iFibonelsChannel)));
  }

  private void chkFullPrint_stateChange() {
    boolean b = ! (chkFullPrint.isSelected());
    jLabel101.setEnabled(b);
    jLabel102.setEnabled(b);
    jLabel103.setEnabled(b);
    jLabel104.setEnabled(b);
    jLabel105.setEnabled(b);
    jLabel106.setEnabled(b);
    jLabel107.setEnabled(b);
    jLabel108.setEnabled(b);
    edtLeft.setEnabled(b);
    edtTop.setEnabled(b);
    edtWidth.setEnabled(b);
    edtHeight.setEnabled(b);
  }

}
