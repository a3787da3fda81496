package com.welroria;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.File;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Options frame whose tabs are filled by the init methods below. Each one resets the given panel
 * to GridBagLayout, creates new components and stores them in fields. Calling one twice leaves the
 * fields pointing only at the latest set.
 */
public class OptionEditor  extends JFrame implements WindowListener,MouseListener ,ActionListener,ItemListener ,FocusListener{
	static String iFontSize[] = {"12","16","20","24","28"};
	static String iLF[]={"10","12","14","16"};

	private JCheckBox cbxBold;
	private JCheckBox cbxItalic;
	private JComboBox cbxTxtColor;
	private JComboBox cbxTextSize;
	private JComboBox cbxDDFontSize;
	private JLabel jLabel32;
	private JLabel jLabel33;
	private JLabel jLabel34;
	private JLabel jLabel35;
	private JPanel jPanel301;
	private JPanel jPanel302;
	private JPanel jPanel303;
	private JLabel jLabel36;
	private JComboBox cbxXYAxisTextSize;
	private JButton btnExport;
	private JButton btnGroupDown;
	private JButton btnGroupUP;
	private JButton btnImport;
	private JButton btnPreAdd;
	private JButton btnPreRemove;
	private JLabel jLabel41;
	private JLabel jLabel42;
	private JPanel jPanel350;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JList gcbxExport;
	private JList lstPreList;
	private DefaultListModel listModel1;
	private DefaultListModel listModel2;
	private JFileChooser fc;
	private JCheckBox cbxTBK;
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
	private JPanel jPanel401;
	
	private void initFontTab(JPanel panel) {
		jPanel301 = new JPanel();
		jPanel302 = new JPanel();
		jPanel303 = new JPanel();

		jLabel32 = new JLabel();
		// The size choices are strings, so the selected item is a String and must be parsed to get
		// a number.
		cbxTextSize = new JComboBox(iFontSize);
		jLabel33 = new JLabel();
		cbxBold = new JCheckBox();
		cbxItalic = new JCheckBox();
		jLabel34 = new JLabel();
		cbxTxtColor = new JComboBox(ColorPallete.sColor);
		jLabel35 = new JLabel();
		// Both size combos are built from the same iLF array, but each JComboBox copies it into
		// its own model, so their selections stay independent.
		cbxDDFontSize = new JComboBox(iLF);
		jLabel36 = new JLabel();
		cbxXYAxisTextSize = new JComboBox(iLF);

		// This replaces the caller's layout. The GridBagConstraints passed to add below take
		// effect only under GridBagLayout.
		panel.setLayout(new GridBagLayout());

		jPanel301.setLayout(new GridBagLayout());
		jPanel301.setBorder(new TitledBorder(Global.Translate("Text On Chart")));
		
		jLabel32.setText(Global.Translate("Size:"));
		// A constraint left at the default RELATIVE places a component right after the previous
		// one, so this label lands at column 0, row 0 and the combo box at column 1. Later rows
		// set only gridy, which starts them at column 0 and continues rightward.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 30;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel301.add(jLabel32, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 30;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel301.add(cbxTextSize, gridBagConstraints);

		jLabel33.setText(Global.Translate("Style:"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipadx = 30;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel301.add(jLabel33, gridBagConstraints);

		cbxBold.setText(Global.Translate("Bold"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel301.add(cbxBold, gridBagConstraints);

		cbxItalic.setText(Global.Translate("Italic"));
		gridBagConstraints = new GridBagConstraints();
		// Column 1 of row 2 puts Italic directly under Bold and leaves column 0 empty, so the
		// single "Style:" label heads both check boxes.
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel301.add(cbxItalic, gridBagConstraints);

		jLabel34.setText(Global.Translate("Color:"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 3;
		gridBagConstraints.ipadx = 30;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel301.add(jLabel34, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 3;
		gridBagConstraints.ipadx = 30;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 10, 0, 0);
		jPanel301.add(cbxTxtColor, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		// With gridx fixed and gridy RELATIVE, the box goes below whatever already sits in column
		// 0. The tab is still empty here, so it takes row 0.
		gridBagConstraints.gridx = 0;

		// ipadx widens the Text On Chart box by 60 pixels over its natural width.
		gridBagConstraints.ipadx = 60;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		panel.add(jPanel301, gridBagConstraints);

		jPanel302.setLayout(new GridBagLayout());
		jPanel302.setBorder(new TitledBorder(Global.Translate("Font for Display Data Window")));
		jLabel35.setText(Global.Translate("Size:"));
		gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.ipadx = 30;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel302.add(jLabel35, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 28;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 30, 0, 0);
		jPanel302.add(cbxDDFontSize, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		// ipadx and ipady add 66 and 68 pixels to this box's width and height, beyond what its
		// single row needs.
		gridBagConstraints.ipadx = 66;
		gridBagConstraints.ipady = 68;
		gridBagConstraints.gridx = 0;
		// Only the order of gridy values matters here. GridBagLayout gives empty rows zero height,
		// so rows 60 and 120 just stack this box below jPanel301 and jPanel303 below this one.
		gridBagConstraints.gridy = 60;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		panel.add(jPanel302, gridBagConstraints);

		jPanel303.setLayout(new GridBagLayout());
		jPanel303.setBorder(new TitledBorder(Global.Translate("Font for X and Y Axis labels on the Chart")));
		jLabel36.setText(Global.Translate("Size:"));
		gridBagConstraints = new GridBagConstraints();

		gridBagConstraints.ipadx = 30;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel303.add(jLabel36, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 28;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 30, 0, 0);
		jPanel303.add(cbxXYAxisTextSize, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 66;
		gridBagConstraints.ipady = 68;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 120;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		panel.add(jPanel303, gridBagConstraints);
	}
	private void initGroupsTab(JPanel panel) {
		jLabel41 = new JLabel();
		jLabel42 = new JLabel();
		listModel1= new DefaultListModel();
		listModel2= new DefaultListModel();
		gcbxExport = new JList(listModel1);
		lstPreList = new JList(listModel2);
		gcbxExport.setVisibleRowCount(12);
		lstPreList.setVisibleRowCount(12);
		// The prototype fixes every cell's width and height from this one string, so list width
		// does not follow group names, and longer names are cut off. Together with 12 visible
		// rows, it also sets each scroll pane's preferred size.
		gcbxExport.setPrototypeCellValue("My Group has a long name");
		lstPreList.setPrototypeCellValue("My Group has a long name");
		jScrollPane1 = new JScrollPane(gcbxExport);
		jScrollPane2 = new JScrollPane(lstPreList);
		jPanel350 = new JPanel();
		btnExport = new JButton();
		btnImport = new JButton();
		btnGroupUP = new JButton();
		btnGroupDown = new JButton();
		btnPreAdd = new JButton();
		btnPreRemove = new JButton();

		// Column 0 holds Saved Groups, column 1 the buttons and column 2 the Preload Group List.
		// The labels share row 0 and the lists row 1.
		panel.setLayout(new GridBagLayout());

		jLabel41.setText(Global.Translate("Saved Groups:"));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 3, 0);
		panel.add(jLabel41, gridBagConstraints);

		jLabel42.setText(Global.Translate("Preload Group List:"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 3, 0);
		panel.add(jLabel42, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		panel.add(jScrollPane1, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		panel.add(jScrollPane2, gridBagConstraints);

		// Six rows of one column give the six buttons equal size, top to bottom in the order they
		// are added.
		jPanel350.setLayout(new GridLayout(6, 1));

		btnExport.setText(Global.Translate("Export"));
		btnExport.setToolTipText(Global.Translate("To export a group/groups to an external group file"));
		// All six buttons report to this frame's actionPerformed, so that one handler receives the
		// events of every button.
		btnExport.addActionListener(this);
		jPanel350.add(btnExport);
		btnImport.setText(Global.Translate("Import"));
		btnImport.setToolTipText(Global.Translate("To import a group from an external group file"));
		btnImport.addActionListener(this);
		jPanel350.add(btnImport);
		btnGroupUP.setText(Global.Translate("Move Up"));
		btnGroupUP.setToolTipText(Global.Translate("To move up one selected group in Saved Groups List"));
		btnGroupUP.addActionListener(this);
		jPanel350.add(btnGroupUP);
		btnGroupDown.setText(Global.Translate("Move Down"));
		btnGroupDown.setToolTipText(Global.Translate("To move down one selected group in Saved Groups List"));
		btnGroupDown.addActionListener(this);
		jPanel350.add(btnGroupDown);
		btnPreAdd.setText(Global.Translate("Add>>"));
		btnPreAdd.setToolTipText(Global.Translate("To add selected groups to Preload Group List"));
		btnPreAdd.addActionListener(this);
		jPanel350.add(btnPreAdd);
		btnPreRemove.setText(Global.Translate("<<Remove"));
		btnPreRemove.setToolTipText(Global.Translate("To remove selected groups from Preload Group List"));
		btnPreRemove.addActionListener(this);
		jPanel350.add(btnPreRemove);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		panel.add(jPanel350, gridBagConstraints);
		// Any exception here is only printed. If the chooser itself fails, fc stays null. A later
		// failure leaves fc without the filter or the start directory; for example, a null
		// NewWinJ.sWorkingDir makes new File(...) throw NullPointerException after the filter is
		// already set.
		try {
			fc = new JFileChooser();
			ExtensionFilter filter = new ExtensionFilter("grp");
			fc.setFileFilter(filter);
			fc.setCurrentDirectory(new File(NewWinJ.sWorkingDir));
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initPrintTab(JPanel panel) {
		chkFullPrint = new JCheckBox();
		cbxTBK = new JCheckBox();
		jPanel401 = new JPanel();
		jLabel101 = new JLabel();
		edtLeft = new JTextField();
		jLabel102 = new JLabel();
		jLabel103 = new JLabel();
		edtTop = new JTextField();
		jLabel104 = new JLabel();
		jLabel105 = new JLabel();
		edtWidth = new JTextField();
		jLabel106 = new JLabel();
		jLabel107 = new JLabel();
		edtHeight = new JTextField();
		jLabel108 = new JLabel();

		panel.setLayout(new GridBagLayout());

		chkFullPrint.setText(Global.Translate("Full Page Print"));
		// Only Full Page Print reports state changes to this frame; cbxTBK has no listener.
		chkFullPrint.addItemListener(this);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		panel.add(chkFullPrint, gridBagConstraints);

		cbxTBK.setText(Global.Translate("Print with Transparent Background"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		panel.add(cbxTBK, gridBagConstraints);

		jPanel401.setLayout(new GridBagLayout());
		jPanel401.setBorder(new TitledBorder(Global.Translate("Print Size")));

		jLabel101.setText(Global.Translate("Left Margin:"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// The 21-pixel right inset on each caption and the leading spaces in "    Inch" keep the
		// three columns apart. Those spaces are part of the string passed to Global.Translate, so
		// trimming them changes what is looked up.
		gridBagConstraints.insets = new Insets(0, 0, 0, 21);
		jPanel401.add(jLabel101, gridBagConstraints);

		edtLeft.setColumns(8);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel401.add(edtLeft, gridBagConstraints);

		jLabel102.setText(Global.Translate("    Inch"));
		gridBagConstraints = new GridBagConstraints();
		// Only gridy is set, so the unit label takes the next free column of row 0, which is
		// column 2 after the text field.
		gridBagConstraints.gridy = 0;
		jPanel401.add(jLabel102, gridBagConstraints);

		jLabel103.setText(Global.Translate("Top Margin:"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 21);
		jPanel401.add(jLabel103, gridBagConstraints);

		edtTop.setColumns(8);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel401.add(edtTop, gridBagConstraints);

		jLabel104.setText(Global.Translate("    Inch"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		jPanel401.add(jLabel104, gridBagConstraints);

		jLabel105.setText(Global.Translate("Width:"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 21);
		jPanel401.add(jLabel105, gridBagConstraints);

		edtWidth.setColumns(8);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel401.add(edtWidth, gridBagConstraints);

		jLabel106.setText(Global.Translate("    Inch"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 2;
		jPanel401.add(jLabel106, gridBagConstraints);

		// This row's caption reads "Length:", but the field beside it is edtHeight.
		jLabel107.setText(Global.Translate("Length:"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 0, 0, 21);
		jPanel401.add(jLabel107, gridBagConstraints);

		edtHeight.setColumns(8);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		jPanel401.add(edtHeight, gridBagConstraints);

		jLabel108.setText(Global.Translate("    Inch"));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 3;
		jPanel401.add(jLabel108, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		// Row 2 puts the Print Size box below the two check boxes in rows 0 and 1, with a 3-pixel
		// left inset.
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 3, 0, 0);
		panel.add(jPanel401, gridBagConstraints);
	}
}
