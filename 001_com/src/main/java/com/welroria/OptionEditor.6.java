package com.welroria;
import java.awt.Dimension;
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

public class OptionEditor extends JFrame implements WindowListener, MouseListener, ActionListener, ItemListener, FocusListener
{
    private int m_iFXQuoteScheme = -1;

    private JPanel jPanel701;
    private JLabel jLabel141;
    private JTextField edtFXQuoteSchemeName;
    private JLabel jLabel142;
    private JComboBox cbxFXQuoteSchemeList;

    private JButton[] bFXQuoteColorList;
    private JButton[] rFXQuoteColorList;
    private JPanel jPanel702;
    private JLabel jLabel143;
    private JLabel jLabel144;
    private JLabel jLabel145;
    private JLabel jLabel146;
    private JLabel jLabel147;
    private JLabel jLabel148;
    private JLabel jLabel149;
    private JLabel jLabel150;
    private JLabel jLabel151;
    private JLabel jLabel152;
    private JLabel jLabel153;
    private JPanel jPanel703;
    private JButton btnFXQuoteNewScheme;
    private JButton btnFXQuoteSaveScheme;
    private JButton btnFXQuoteSchemeDelete;

    private JPanel jPanel801;
    private JLabel jLabel800;
    private JLabel jLabel801;
    private JLabel jLabel802;
    private JLabel jLabel803;
    private JLabel jLabel804;
    private JLabel jLabel805;
    private JLabel jLabel806;
    private JLabel jLabel807;
    private JLabel jLabel808;
    private JLabel jLabel809;
    private JLabel jLabel810;
    private JLabel jLabel811;
    private JLabel jLabel812;
    private JLabel jLabel813;
    private JLabel jLabel814;
    private JLabel jLabel815;
    private JLabel jLabel816;
    private JLabel jLabel817;
    private JTextField[] tfGannFan;

    private JButton btnResetGannFan;

    private void initFXQuoteColorTab(JPanel coloritem)
    {
        jPanel701 = new JPanel();
        jLabel141 = new JLabel();
        edtFXQuoteSchemeName = new JTextField();
        jLabel142 = new JLabel();
        cbxFXQuoteSchemeList = new JComboBox();

        jPanel702 = new JPanel();
        jLabel143 = new JLabel();
        jLabel144 = new JLabel();
        jLabel145 = new JLabel();
        jLabel146 = new JLabel();
        jLabel147 = new JLabel();
        jLabel148 = new JLabel();
        jLabel149 = new JLabel();
        jLabel150 = new JLabel();
        jLabel151 = new JLabel();
        jLabel152 = new JLabel();
        jLabel153 = new JLabel();

        jPanel703 = new JPanel();
        btnFXQuoteNewScheme = new JButton();
        btnFXQuoteSaveScheme = new JButton();
        btnFXQuoteSchemeDelete = new JButton();

        // This frame is the single listener for every button and the combo box, so one handler
        // receives events from all of them.
        btnFXQuoteNewScheme.addActionListener(this);
        btnFXQuoteSaveScheme.addActionListener(this);
        btnFXQuoteSchemeDelete.addActionListener(this);
        cbxFXQuoteSchemeList.addItemListener(this);

        // Both arrays have 12 slots, but the loop below creates only indices 0 to 6, so slots 7 to
        // 11 stay null. bFXQuoteColorList[i] is the colour swatch and rFXQuoteColorList[i] is its
        // "Default" button for the same colour entry.
        rFXQuoteColorList = new JButton[12];
        bFXQuoteColorList = new JButton[12];
        // Index 6 ("Unchanged Price") is laid out in the first row next to index 0, not after
        // index 5, so screen order differs from index order.
        for(int i=0;i < 7;i++) {
            bFXQuoteColorList[i] = new JButton();
            // The swatch is sized to a fixed 20 by 20 square.
            bFXQuoteColorList[i].setPreferredSize(new Dimension(20, 20));
            rFXQuoteColorList[i] = new JButton(Global.Translate("Default"));
            bFXQuoteColorList[i].addActionListener(this);
            rFXQuoteColorList[i].addActionListener(this);
        }

        coloritem.setLayout(new GridBagLayout());
        jLabel141.setText(Global.Translate("  Name:     "));
        jPanel701.add(jLabel141);

        edtFXQuoteSchemeName.setColumns(20);
        jPanel701.add(edtFXQuoteSchemeName);
        jLabel142.setText(Global.Translate("  Switch to:     "));
        jPanel701.add(jLabel142);
        jPanel701.add(cbxFXQuoteSchemeList);

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        coloritem.add(jPanel701, gridBagConstraints);

        jPanel702.setLayout(new GridBagLayout());
        jPanel702.setBorder(new TitledBorder(Global.Translate("Colors:")));

        // The first row sets no gridy, so the RELATIVE defaults place each component right after
        // the previous one. That row ends up with six cells (band 0 and entry 6) while rows 1 to 5
        // have three.
        jLabel143.setText(Global.Translate("Title Background Band"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        jPanel702.add(jLabel143, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel702.add(bFXQuoteColorList[0], gridBagConstraints);
        jPanel702.add(rFXQuoteColorList[0], new GridBagConstraints());

        jLabel144.setText(Global.Translate("Unchanged Price"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The wider left inset sets the second label/swatch/default group apart from the first one
        // in the same row.
        gridBagConstraints.insets = new Insets(0, 10, 0, 0);
        jPanel702.add(jLabel144, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel702.add(bFXQuoteColorList[6], gridBagConstraints);
        jPanel702.add(rFXQuoteColorList[6], new GridBagConstraints());

        // Rows 1 to 5 hold colour entries 1 to 5 in index order.
        jLabel145.setText(Global.Translate("Background Band 1"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        jPanel702.add(jLabel145, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(0, 4, 0, 4);
        jPanel702.add(bFXQuoteColorList[1], gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        jPanel702.add(rFXQuoteColorList[1], gridBagConstraints);

        jLabel147.setText(Global.Translate("Background Band 2"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        jPanel702.add(jLabel147, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel702.add(bFXQuoteColorList[2], gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        jPanel702.add(rFXQuoteColorList[2], gridBagConstraints);

        jLabel149.setText(Global.Translate("New Price Background"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        jPanel702.add(jLabel149, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel702.add(bFXQuoteColorList[3], gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        jPanel702.add(rFXQuoteColorList[3], gridBagConstraints);

        jLabel151.setText(Global.Translate("Up Price"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        jPanel702.add(jLabel151, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel702.add(bFXQuoteColorList[4], gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        jPanel702.add(rFXQuoteColorList[4], gridBagConstraints);

        jLabel153.setText(Global.Translate("Down Price"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 2, 0, 0);
        jPanel702.add(jLabel153, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new Insets(0, 5, 0, 5);
        jPanel702.add(bFXQuoteColorList[5], gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        jPanel702.add(rFXQuoteColorList[5], gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        // gridx 0 with a relative gridy puts the colour panel in the first column under the name
        // row.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        coloritem.add(jPanel702, gridBagConstraints);

        btnFXQuoteNewScheme.setText(Global.Translate("New"));
        btnFXQuoteNewScheme.setToolTipText(Global.Translate("Enter a name next to the name edit box, then click New button. Then you can set the color for new scheme"));
        jPanel703.add(btnFXQuoteNewScheme);
        
        btnFXQuoteSaveScheme.setText(Global.Translate("Save"));
        btnFXQuoteSaveScheme.setToolTipText(Global.Translate("Save the new scheme setting to the scheme list."));
        jPanel703.add(btnFXQuoteSaveScheme);

        btnFXQuoteSchemeDelete.setText(Global.Translate("Delete"));
        btnFXQuoteSchemeDelete.setToolTipText(Global.Translate("To delete a color scheme, select it from the drop down list, then click on Delete button"));
        jPanel703.add(btnFXQuoteSchemeDelete);

        gridBagConstraints = new GridBagConstraints();
        // An explicit row 2 keeps the New/Save/Delete buttons below the colour panel.
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        coloritem.add(jPanel703, gridBagConstraints);

        // No scheme chosen yet: clone scheme 0 when there are exactly two, then select the last one.
        if(m_iFXQuoteScheme == -1) {
            // This runs only while no scheme is chosen, so an index that is already set is kept
            // rather than reset to the last entry.
            int m_iSize = ChartConfig.v_FXQuoteSchemes.size();
            if( m_iSize == 2 ) {
                ChartConfig.cloneFXQuoteScheme(0, null);
            }

            m_iSize = ChartConfig.v_FXQuoteSchemes.size();
            // This selects the last entry of the list. With an empty list the index stays -1 and
            // is passed on to getFXQuoteScheme as is.
            m_iFXQuoteScheme = m_iSize - 1;
        }

        // The index is settled above before this fetch and before the combo box is refilled.
        ChartConfig.getFXQuoteScheme(m_iFXQuoteScheme);
        refreshFXQuoteSchemeList();
    }

    private void initGannFanTab(JPanel linerule)
    {
        jPanel801 = new JPanel();
        jLabel800 = new JLabel();
        jLabel801 = new JLabel();
        jLabel802 = new JLabel();
        jLabel803 = new JLabel();
        jLabel804 = new JLabel();
        jLabel805 = new JLabel();
        jLabel806 = new JLabel();
        jLabel807 = new JLabel();
        jLabel808 = new JLabel();
        jLabel809 = new JLabel();
        jLabel810 = new JLabel();
        // There is one field per fan line: tfGannFan[i] is "Line i+1".
        tfGannFan = new JTextField[12];

        // The bound comes from ColorPallete.getSize(). It must not exceed 12, the array length.
        // The layout below reads all 12 fields, so any slot this loop does not fill is null there.
        for(int i=0;i < ColorPallete.getSize(); i++)
        {
            // Each field starts with the angle's float text. For example, 45.0f shows as "45.0"
            // and 1.5f as "1.5".
            tfGannFan[i] = new JTextField(Float.toString(RefLine.fGannFanAngles[i]));
        }

        jLabel811 = new JLabel();
        jLabel812 = new JLabel();
        jLabel813 = new JLabel();
        jLabel814 = new JLabel();
        jLabel815 = new JLabel();
        jLabel816 = new JLabel();
        jLabel817 = new JLabel();
        btnResetGannFan = new JButton();

        btnResetGannFan.addActionListener(this);

        linerule.setLayout(new GridBagLayout());
        jPanel801.setLayout(new GridBagLayout());
        jPanel801.setBorder(new TitledBorder(Global.Translate("Default Line Properties")));

        jLabel800.setText(Global.Translate("Name:"));
        // Row 0 holds two Name/Angles header pairs, one above each column of lines.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        jPanel801.add(jLabel800, gridBagConstraints);

        jLabel803.setText(Global.Translate("Angles:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(jLabel803, gridBagConstraints);

        jLabel804.setText(Global.Translate("Name:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(0, 30, 0, 10);
        // The 30-pixel left inset starts the right-hand column. The same inset on the Line 7 to 12
        // labels keeps them aligned under this header.
        jPanel801.add(jLabel804, gridBagConstraints);

        jLabel805.setText(Global.Translate("Angles:"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(jLabel805, gridBagConstraints);

        // Lines 1 to 6 (fields 0 to 5) fill the left column and lines 7 to 12 (fields 6 to 11)
        // fill the right one. A field's row is index mod 6 plus 1, so field 8 goes to row 3.
        jLabel806.setText(Global.Translate("Line 1"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(jLabel806, gridBagConstraints);

        // Six columns keep every angle field the same width.
        tfGannFan[0].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[0], gridBagConstraints);

        jLabel807.setText(Global.Translate("Line 7"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 30, 0, 0);
        jPanel801.add(jLabel807, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[6], gridBagConstraints);

        tfGannFan[6].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[6], gridBagConstraints);

        // Line 2

        jLabel808.setText(Global.Translate("Line 2"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(jLabel808, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[1], gridBagConstraints);

        tfGannFan[1].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[1], gridBagConstraints);

        jLabel809.setText(Global.Translate("Line 8"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 30, 0, 0);
        jPanel801.add(jLabel809, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[7], gridBagConstraints);

        tfGannFan[7].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[7], gridBagConstraints);

        // Line 3

        jLabel810.setText(Global.Translate("Line 3"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(jLabel810, gridBagConstraints);

        tfGannFan[2].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[2], gridBagConstraints);

        jLabel811.setText(Global.Translate("Line 9"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 30, 0, 0);
        jPanel801.add(jLabel811, gridBagConstraints);
        
        tfGannFan[8].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[8], gridBagConstraints);

        // Line 4

        jLabel812.setText(Global.Translate("Line 4"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(jLabel812, gridBagConstraints);

        tfGannFan[3].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[3], gridBagConstraints);

        jLabel813.setText(Global.Translate("Line 10"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 30, 0, 0);
        jPanel801.add(jLabel813, gridBagConstraints);
        
        tfGannFan[9].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[9], gridBagConstraints);

        // Line 5

        jLabel814.setText(Global.Translate("Line 5"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(jLabel814, gridBagConstraints);

        tfGannFan[4].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[4], gridBagConstraints);

        jLabel815.setText(Global.Translate("Line 11"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 30, 0, 0);
        jPanel801.add(jLabel815, gridBagConstraints);

        tfGannFan[10].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[10], gridBagConstraints);

        // Line 6

        jLabel816.setText(Global.Translate("Line 6"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(jLabel816, gridBagConstraints);

        tfGannFan[5].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[5], gridBagConstraints);

        jLabel817.setText(Global.Translate("Line 12"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 30, 0, 0);
        jPanel801.add(jLabel817, gridBagConstraints);

        tfGannFan[11].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(tfGannFan[11], gridBagConstraints);

        // The reset button sits in row 7, below the last pair of lines.
        btnResetGannFan.setText(Global.Translate("Default"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel801.add(btnResetGannFan, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // NORTHWEST pins the panel to the top-left corner when the tab is larger than the panel.
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        linerule.add(jPanel801, gridBagConstraints);
    }
}
