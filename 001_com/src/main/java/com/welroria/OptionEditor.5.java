package com.welroria;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * The frame is its own listener for window, mouse, action, item and focus events, so one handler
 * per event kind serves all of its controls.
 */
public class OptionEditor extends javax.swing.JFrame implements WindowListener, MouseListener, ActionListener, ItemListener, FocusListener{



	/**
	 * -1 means no scheme has been picked yet; initColorTab replaces it with the last scheme's
	 * index.
	 */
	private int m_ischeme = -1;
	private JPanel jPanel501;
	private JLabel jLabel121;
	private JTextField edtSchemeName;
	private JLabel jLabel122;
	private JComboBox cbxSchemeList;
	private JPanel jPanel502;
	private JLabel jLabel123;
	private JLabel jLabel124;
	private JLabel jLabel125;
	private JLabel jLabel126;
	private JLabel jLabel127;
	private JLabel jLabel128;
	private JLabel jLabel129;
	private JLabel jLabel130;
	private JLabel jLabel131;
	private JLabel jLabel132;
	private JLabel jLabel133;
	private JButton[] bColorList;
	private JButton[] rColorList;
	private JPanel jPanel503;
	private JButton btnNewScheme;
	private JButton btnSaveScheme;
	private JButton btnSchemeDelete;
	private JButton btnSchemeCopy;
	private JButton btnSchemePaste;
	
	



	// Builds the color tab: scheme name and selection controls, color pickers
	// with their labels and reset buttons, and the scheme buttons.
	private void initColorTab(JPanel pTab) {
		
		jPanel501 = new JPanel();	
		jLabel121 = new JLabel();
		edtSchemeName = new JTextField();
		jLabel122 = new JLabel();
		cbxSchemeList = new JComboBox();
		jPanel502 = new JPanel();
		jLabel123 = new JLabel();
		jLabel124 = new JLabel();
		jLabel125 = new JLabel();
		jLabel126 = new JLabel();
		jLabel127 = new JLabel();
		jLabel128 = new JLabel();
		jLabel129 = new JLabel();
		jLabel130 = new JLabel();
		jLabel131 = new JLabel();
		jLabel132 = new JLabel();
		jLabel133 = new JLabel();
		jPanel503 = new JPanel();
		btnNewScheme = new JButton();
		btnSaveScheme = new JButton();
		btnSchemeDelete = new JButton();
		btnSchemeCopy = new JButton();
		btnSchemePaste = new JButton();

		{
			//Put action handler for the colortab's control here...
			btnNewScheme.addActionListener(this);
			btnSaveScheme.addActionListener(this);
			btnSchemeDelete.addActionListener(this);
			btnSchemeCopy.addActionListener(this);
			btnSchemePaste.addActionListener(this);
			
			cbxSchemeList.addItemListener(this);
			
		}
		
		{
			//Specified for colortab
			rColorList = new JButton[12];
			bColorList = new JButton[12];
			// Only slots 0 to 10 get buttons; slot 11 of both arrays stays null, so any loop over
			// these arrays must stop at 11 entries or skip nulls.
			for(int i=0; i<11; i++){
				bColorList[i] = new JButton();
				// A fixed 20 by 20 preferred size keeps every color picker the same square size
				// whatever its content.
				bColorList[i].setPreferredSize(new java.awt.Dimension(20, 20));
				
				rColorList[i] = new JButton(Global.Translate("Default"));
				
				// The frame is the listener for every color and reset button, so the handler has
				// to tell them apart by source, and each picker bColorList[i] pairs with the reset
				// button rColorList[i] at the same index.
				bColorList[i].addActionListener(this);
				rColorList[i].addActionListener(this);
				
			}
			
		}

		pTab.setLayout(new GridBagLayout());

		jLabel121.setText(Global.Translate("  Name:     "));
		jPanel501.add(jLabel121);

		// 20 columns sets the preferred width of the name field in the flow of the top panel.
		edtSchemeName.setColumns(20);
		jPanel501.add(edtSchemeName);

		jLabel122.setText(Global.Translate("  Switch to:     "));
		jPanel501.add(jLabel122);

		jPanel501.add(cbxSchemeList);

		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		pTab.add(jPanel501, gridBagConstraints1);

		jPanel502.setLayout(new GridBagLayout());
		jPanel502.setBorder(new TitledBorder(Global.Translate("Colors:")));
		jLabel123.setText(Global.Translate("Background Band 1"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 2, 0, 0);
		jPanel502.add(jLabel123, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		// The grid has two columns of label, picker and reset triples. Row r holds index r on the
		// left and index r+6 on the right for rows 0 to 4, so row 0 pairs 0 with 6 and row 4 pairs
		// 4 with 10. Row 5 holds only index 5.
		jPanel502.add(bColorList[0], gridBagConstraints1);
		
		gridBagConstraints1 = new GridBagConstraints();
		jPanel502.add(rColorList[0], gridBagConstraints1);
				

		jLabel124.setText(Global.Translate("Y-Axis Label"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		// The wider left inset of 10 on right-column labels sets them apart from the left column,
		// whose labels use 2.
		gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
		jPanel502.add(jLabel124, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		jPanel502.add(bColorList[6], gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		jPanel502.add(rColorList[6], gridBagConstraints1);

		jLabel125.setText(Global.Translate("Background Band 2"));
		gridBagConstraints1 = new GridBagConstraints();
		// Row 0 leaves gridy at its default, which puts it in the first row; later rows set it
		// explicitly.
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 2, 0, 0);
		jPanel502.add(jLabel125, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.insets = new Insets(0, 4, 0, 4);
		jPanel502.add(bColorList[1], gridBagConstraints1);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 1;
		jPanel502.add(rColorList[1], gridBagConstraints1);

		jLabel126.setText(Global.Translate("X-Axis Label"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
		jPanel502.add(jLabel126, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		jPanel502.add(bColorList[7], gridBagConstraints1);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 1;
		jPanel502.add(rColorList[7], gridBagConstraints1);

		jLabel127.setText(Global.Translate("Positive Bar"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 2, 0, 0);
		jPanel502.add(jLabel127, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		jPanel502.add(bColorList[2], gridBagConstraints1);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 2;
		jPanel502.add(rColorList[2], gridBagConstraints1);

		jLabel128.setText(Global.Translate("Calendar Day Marker"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
		jPanel502.add(jLabel128, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		jPanel502.add(bColorList[8], gridBagConstraints1);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 2;
		jPanel502.add(rColorList[8], gridBagConstraints1);

		jLabel129.setText(Global.Translate("Negative Bar"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 2, 0, 0);
		jPanel502.add(jLabel129, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		jPanel502.add(bColorList[3], gridBagConstraints1);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 3;
		jPanel502.add(rColorList[3], gridBagConstraints1);

		jLabel130.setText(Global.Translate("Live Price"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
		jPanel502.add(jLabel130, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 3;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		jPanel502.add(bColorList[9], gridBagConstraints1);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 3;
		jPanel502.add(rColorList[9], gridBagConstraints1);

		jLabel131.setText(Global.Translate("Positive Last Bar"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 2, 0, 0);
		jPanel502.add(jLabel131, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		jPanel502.add(bColorList[4], gridBagConstraints1);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 4;
		jPanel502.add(rColorList[4], gridBagConstraints1);

		jLabel132.setText(Global.Translate("Chart Margin"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 10, 0, 0);
		jPanel502.add(jLabel132, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 4;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		jPanel502.add(bColorList[10], gridBagConstraints1);
		
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 4;
		jPanel502.add(rColorList[10], gridBagConstraints1);
		
		jLabel133.setText(Global.Translate("Negative Last Bar"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 5;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		gridBagConstraints1.insets = new Insets(0, 2, 0, 0);
		jPanel502.add(jLabel133, gridBagConstraints1);

		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 5;
		gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
		jPanel502.add(bColorList[5], gridBagConstraints1);
		
		rColorList[5].setText(Global.Translate("Default"));
		gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridy = 5;
		jPanel502.add(rColorList[5], gridBagConstraints1);
		

		gridBagConstraints1 = new GridBagConstraints();
		// gridx = 0 with the default relative gridy places this panel under the name panel in the
		// same column.
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		pTab.add(jPanel502, gridBagConstraints1);

		btnNewScheme.setText(Global.Translate("New"));
		// This tip describes the intended order: type a name in edtSchemeName first, then press
		// New.
		btnNewScheme.setToolTipText(Global.Translate("Enter a name next to the name edit box, then click New button. Then you can set the color for new scheme"));
		jPanel503.add(btnNewScheme);

		btnSaveScheme.setText(Global.Translate("Save"));
		btnSaveScheme.setToolTipText(Global.Translate("Save the new scheme setting to the scheme list."));
		jPanel503.add(btnSaveScheme);

		btnSchemeDelete.setText(Global.Translate("Delete"));
		btnSchemeDelete.setToolTipText(Global.Translate("To delete a color scheme, select it from the drop down list, then click on Delete button"));
		jPanel503.add(btnSchemeDelete);

		btnSchemeCopy.setText(Global.Translate("Copy"));
		jPanel503.add(btnSchemeCopy);

		btnSchemePaste.setText(Global.Translate("Paste"));
		jPanel503.add(btnSchemePaste);

		gridBagConstraints1 = new GridBagConstraints();
		// gridy = 2 puts the scheme buttons in the third row, under the colors panel.
		gridBagConstraints1.gridy = 2;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		pTab.add(jPanel503, gridBagConstraints1);
		
		//--------------------------------------------------------------------
		// With no scheme chosen yet, select the last one, cloning the first
		// scheme when exactly two exist.
		if(m_ischeme == -1) {
			// Size is read again after the clone because cloning may change it. With an empty
			// scheme list m_ischeme ends up as -1 again, and with two schemes the last one
			// selected is the clone.
			int size = ChartConfig.v_schemes.size();
			if(size == 2)
				ChartConfig.cloneScheme(0, null);
			size = ChartConfig.v_schemes.size();
			m_ischeme = size-1;
		}
		
		// m_ischeme is passed on as is, which can be -1 when no schemes exist.
		ChartConfig.getScheme(m_ischeme);
		
		// The scheme list is filled only after m_ischeme is settled.
		refreshSchemeList();
		
		// Paste is enabled only while RBMenu.gischemecopy is not -1, and it is set once here when
		// the tab is built.
		btnSchemePaste.setEnabled(RBMenu.gischemecopy != -1);
		
	}


}
