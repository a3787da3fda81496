package com.welroria;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Options window. This part builds the Fibonels tab from the values held in RefLine and Global.
 */
public class OptionEditor extends JFrame implements WindowListener, MouseListener, ActionListener, ItemListener,
        FocusListener {

    /**
     * One colour combo per line. Index i is drawn on grid row i+1, because row 0 is the header.
     */
    JComboBox[] lFibonelsColor;
    /**
     * Set1..Set6 show rows 0..5 of RefLine.gFibonelsParam, one field per line. Set7 holds the
     * alias texts, one per parameter set.
     */
    JTextField[] lFibonelsSet1, lFibonelsSet2, lFibonelsSet3, lFibonelsSet4, lFibonelsSet5, lFibonelsSet6, lFibonelsSet7;

    /**
     * Together these two boxes show Global.iFibonelsChannel. See the mapping where they are set.
     */
    private JCheckBox cbxFibonelsUpper, cbxFibonelsLower;

    /**
     * Grid of per-line colours, values and aliases, titled "Default Properties".
     */
    private JPanel jPanel901;
    /**
     * Vertical stack of the channel style checkboxes, placed below jPanel901.
     */
    private JPanel jPanel902;


    /**
     * Builds the Fibonels tab: per-line colour and value fields, the alias
     * fields, and the channel style checkboxes.
     */
    private void initFibonelsTab(JPanel tab) {
        // jLabel901..jLabel908 form the header row, jLabel910..jLabel921 label lines 1 to 12, and
        // jLabel900 and jLabel922 sit on the alias row.
        jLabel900 = new JLabel();
        jLabel901 = new JLabel();
        jLabel902 = new JLabel();
        jLabel903 = new JLabel();
        jLabel904 = new JLabel();
        jLabel905 = new JLabel();
        jLabel906 = new JLabel();
        jLabel907 = new JLabel();
        jLabel908 = new JLabel();
        jLabel909 = new JLabel();
        jLabel910 = new JLabel();
        jLabel911 = new JLabel();
        jLabel912 = new JLabel();
        jLabel913 = new JLabel();
        jLabel914 = new JLabel();
        jLabel915 = new JLabel();
        jLabel916 = new JLabel();
        jLabel917 = new JLabel();
        jLabel918 = new JLabel();
        jLabel919 = new JLabel();
        jLabel920 = new JLabel();
        jLabel921 = new JLabel();
        jLabel922 = new JLabel();

        // The sizes are fixed: 12 lines and 6 aliases. The layout code below reads indices 0..11
        // and 0..5 directly. Every slot must be filled by the loops that follow, or the first
        // setColumns call on an empty slot throws NullPointerException.
        lFibonelsColor = new JComboBox[12];
        lFibonelsSet1 = new JTextField[12];
        lFibonelsSet2 = new JTextField[12];
        lFibonelsSet3 = new JTextField[12];
        lFibonelsSet4 = new JTextField[12];
        lFibonelsSet5 = new JTextField[12];
        lFibonelsSet6 = new JTextField[12];
        lFibonelsSet7 = new JTextField[6];

        // This is called before the loops so that they read the RefLine arrays as this call leaves
        // them.
        RefLine.getFibonelsParamIni();

        // The bound comes from RefLine, not from the 12 slots above. iFibonelsColor needs exactly
        // 12 entries: more overruns the arrays here, and fewer leaves slots empty. gFibonelsParam
        // needs at least six rows, each at least that long.
        for (int i = 0; i < RefLine.iFibonelsColor.length; ++i) {
            lFibonelsColor[i] = new JComboBox<>(ColorPallete.sColor);
            // JComboBox.setSelectedIndex throws IllegalArgumentException for any index below -1 or
            // past the end of the list. The stored value must therefore be a position in
            // ColorPallete.sColor, or -1 for no selection.
            lFibonelsColor[i].setSelectedIndex(RefLine.iFibonelsColor[i]);
            // The float is shown in Float.toString form. For example, 2f shows as "2.0", 0.618f as
            // "0.618", and 0.0001f as "1.0E-4".
            lFibonelsSet1[i] = new JTextField(Float.toString(RefLine.gFibonelsParam[0][i]));
            lFibonelsSet2[i] = new JTextField(Float.toString(RefLine.gFibonelsParam[1][i]));
            lFibonelsSet3[i] = new JTextField(Float.toString(RefLine.gFibonelsParam[2][i]));
            lFibonelsSet4[i] = new JTextField(Float.toString(RefLine.gFibonelsParam[3][i]));
            lFibonelsSet5[i] = new JTextField(Float.toString(RefLine.gFibonelsParam[4][i]));
            lFibonelsSet6[i] = new JTextField(Float.toString(RefLine.gFibonelsParam[5][i]));
        }
        // sFibonelsAlias needs exactly 6 entries. A seventh overruns lFibonelsSet7, and fewer
        // leaves a slot that the alias row below dereferences.
        for (int i = 0; i < RefLine.sFibonelsAlias.length; ++i) {
            lFibonelsSet7[i] = new JTextField(RefLine.sFibonelsAlias[i]);
        }
        jPanel901 = new JPanel();
        jPanel902 = new JPanel();
        cbxFibonelsUpper = new JCheckBox();
        cbxFibonelsLower = new JCheckBox();


        // In every row below, gridx is left at its RELATIVE default. Each add on the same gridy
        // lands right of the previous one, so the order of the add calls is the column order.
        // Reordering them moves fields under the wrong header.
        tab.setLayout(new GridBagLayout());
        jPanel901.setLayout(new GridBagLayout());
        jPanel901.setBorder(new TitledBorder(Global.Translate("Default Properties")));

        jLabel901.setText(Global.Translate(""));
        // Header row, gridy 0. The blank cell, "Color:" and "Set 1:".."Set 6:" take columns 0..7.
        // The ipadx of 10 and the right inset of 10 widen column 0 so the "Line n" labels below
        // have room.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        jPanel901.add(jLabel901, gridBagConstraints);

        jLabel902.setText(Global.Translate("Color:"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel902, gridBagConstraints);

        jLabel903.setText(Global.Translate("Set 1:"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel903, gridBagConstraints);

        jLabel904.setText(Global.Translate("Set 2:"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel904, gridBagConstraints);

        jLabel905.setText(Global.Translate("Set 3:"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel905, gridBagConstraints);

        jLabel906.setText(Global.Translate("Set 4:"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel906, gridBagConstraints);

        jLabel907.setText(Global.Translate("Set 5:"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel907, gridBagConstraints);

        jLabel908.setText(Global.Translate("Set 6:"));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel908, gridBagConstraints);

        // Each line row has the same shape: the "Line n" label in column 0, the colour combo in
        // column 1, and Set1..Set6 in columns 2..7. Row gridy is the array index plus one. Only
        // this row sets gridx = 0 explicitly. The other rows get column 0 because their label is
        // the first add on that gridy.
        jLabel910.setText(Global.Translate("Line 1"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel910, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[0], gridBagConstraints);



        // setColumns(6) only sets the preferred width to about six characters. A longer text such
        // as "1.0E-4" is kept whole and scrolls inside the field.
        lFibonelsSet1[0].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[0], gridBagConstraints);

        lFibonelsSet2[0].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[0], gridBagConstraints);

        lFibonelsSet3[0].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[0], gridBagConstraints);

        lFibonelsSet4[0].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[0], gridBagConstraints);

        lFibonelsSet5[0].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[0], gridBagConstraints);

        lFibonelsSet6[0].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[0], gridBagConstraints);

        // Same shape as line 1, using index 1 on gridy 2.
        jLabel911.setText(Global.Translate("Line 2"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel911, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[1], gridBagConstraints);



        lFibonelsSet1[1].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[1], gridBagConstraints);

        lFibonelsSet2[1].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[1], gridBagConstraints);

        lFibonelsSet3[1].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[1], gridBagConstraints);

        lFibonelsSet4[1].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[1], gridBagConstraints);

        lFibonelsSet5[1].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[1], gridBagConstraints);

        lFibonelsSet6[1].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[1], gridBagConstraints);

        jLabel912.setText(Global.Translate("Line 3"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel912, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[2], gridBagConstraints);



        lFibonelsSet1[2].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[2], gridBagConstraints);

        lFibonelsSet2[2].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[2], gridBagConstraints);

        lFibonelsSet3[2].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[2], gridBagConstraints);

        lFibonelsSet4[2].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[2], gridBagConstraints);

        lFibonelsSet5[2].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[2], gridBagConstraints);

        lFibonelsSet6[2].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[2], gridBagConstraints);

        jLabel913.setText(Global.Translate("Line 4"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel913, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[3], gridBagConstraints);


        lFibonelsSet1[3].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[3], gridBagConstraints);

        lFibonelsSet2[3].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[3], gridBagConstraints);

        lFibonelsSet3[3].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[3], gridBagConstraints);

        lFibonelsSet4[3].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[3], gridBagConstraints);

        lFibonelsSet5[3].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[3], gridBagConstraints);

        lFibonelsSet6[3].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[3], gridBagConstraints);

        jLabel914.setText(Global.Translate("Line 5"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel914, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[4], gridBagConstraints);


        lFibonelsSet1[4].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[4], gridBagConstraints);

        lFibonelsSet2[4].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[4], gridBagConstraints);

        lFibonelsSet3[4].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[4], gridBagConstraints);

        lFibonelsSet4[4].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[4], gridBagConstraints);

        lFibonelsSet5[4].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[4], gridBagConstraints);

        lFibonelsSet6[4].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[4], gridBagConstraints);

        jLabel915.setText(Global.Translate("Line 6"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel915, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[5], gridBagConstraints);


        lFibonelsSet1[5].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[5], gridBagConstraints);

        lFibonelsSet2[5].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[5], gridBagConstraints);

        lFibonelsSet3[5].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[5], gridBagConstraints);

        lFibonelsSet4[5].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[5], gridBagConstraints);

        lFibonelsSet5[5].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[5], gridBagConstraints);

        lFibonelsSet6[5].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[5], gridBagConstraints);

        jLabel916.setText(Global.Translate("Line 7"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel916, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[6], gridBagConstraints);


        lFibonelsSet1[6].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[6], gridBagConstraints);

        lFibonelsSet2[6].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[6], gridBagConstraints);

        lFibonelsSet3[6].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[6], gridBagConstraints);

        lFibonelsSet4[6].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[6], gridBagConstraints);

        lFibonelsSet5[6].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[6], gridBagConstraints);

        lFibonelsSet6[6].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[6], gridBagConstraints);

        jLabel917.setText(Global.Translate("Line 8"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel917, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[7], gridBagConstraints);


        lFibonelsSet1[7].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[7], gridBagConstraints);

        lFibonelsSet2[7].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[7], gridBagConstraints);

        lFibonelsSet3[7].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[7], gridBagConstraints);

        lFibonelsSet4[7].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[7], gridBagConstraints);

        lFibonelsSet5[7].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[7], gridBagConstraints);

        lFibonelsSet6[7].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 8;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[7], gridBagConstraints);

        jLabel918.setText(Global.Translate("Line 9"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel918, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[8], gridBagConstraints);


        lFibonelsSet1[8].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[8], gridBagConstraints);

        lFibonelsSet2[8].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[8], gridBagConstraints);

        lFibonelsSet3[8].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[8], gridBagConstraints);

        lFibonelsSet4[8].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[8], gridBagConstraints);

        lFibonelsSet5[8].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[8], gridBagConstraints);

        lFibonelsSet6[8].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 9;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[8], gridBagConstraints);

        jLabel919.setText(Global.Translate("Line 10"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel919, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[9], gridBagConstraints);


        lFibonelsSet1[9].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[9], gridBagConstraints);

        lFibonelsSet2[9].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[9], gridBagConstraints);

        lFibonelsSet3[9].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[9], gridBagConstraints);

        lFibonelsSet4[9].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[9], gridBagConstraints);

        lFibonelsSet5[9].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[9], gridBagConstraints);

        lFibonelsSet6[9].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[9], gridBagConstraints);

        jLabel920.setText(Global.Translate("Line 11"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel920, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[10], gridBagConstraints);


        lFibonelsSet1[10].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[10], gridBagConstraints);

        lFibonelsSet2[10].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[10], gridBagConstraints);

        lFibonelsSet3[10].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[10], gridBagConstraints);

        lFibonelsSet4[10].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[10], gridBagConstraints);

        lFibonelsSet5[10].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[10], gridBagConstraints);

        lFibonelsSet6[10].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 11;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[10], gridBagConstraints);

        // Last line row: gridy 12 uses index 11, the final slot of the 12-element arrays.
        jLabel921.setText(Global.Translate("Line 12"));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel921, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsColor[11], gridBagConstraints);


        lFibonelsSet1[11].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet1[11], gridBagConstraints);

        lFibonelsSet2[11].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet2[11], gridBagConstraints);

        lFibonelsSet3[11].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet3[11], gridBagConstraints);

        lFibonelsSet4[11].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet4[11], gridBagConstraints);

        lFibonelsSet5[11].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet5[11], gridBagConstraints);

        lFibonelsSet6[11].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 12;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet6[11], gridBagConstraints);

        // Alias row, gridy 13. The label takes column 0.
        jLabel900.setText(Global.Translate("Alias: "));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(jLabel900, gridBagConstraints);



        // This spacer fills column 1, the colour column, so the alias fields start in column 2 and
        // line up under the Set columns. It uses the same ipadx and right inset as the header's
        // blank cell.
        jLabel922.setText(Global.Translate("     "));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 13;
        gridBagConstraints.ipadx = 10;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 0, 0, 10);
        jPanel901.add(jLabel922, gridBagConstraints);

        // Alias i lands in column i+2, under "Set i+1:". The six aliases therefore pair one-to-one
        // with parameter rows 0..5, and the add order must stay 0..5.
        lFibonelsSet7[0].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet7[0], gridBagConstraints);
        lFibonelsSet7[1].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet7[1], gridBagConstraints);
        lFibonelsSet7[2].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet7[2], gridBagConstraints);
        lFibonelsSet7[3].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet7[3], gridBagConstraints);
        lFibonelsSet7[4].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet7[4], gridBagConstraints);
        lFibonelsSet7[5].setColumns(6);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridy = 13;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        jPanel901.add(lFibonelsSet7[5], gridBagConstraints);

        // gridy is left RELATIVE. Since this is the first component added to tab, it takes row 0.
        // NORTHWEST keeps the grid at the top left when the tab is larger than its content.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        tab.add(jPanel901, gridBagConstraints);

        // Y_AXIS stacks the boxes vertically in add order, so Upper is shown above Lower.
        jPanel902.setLayout(new BoxLayout(jPanel902, BoxLayout.Y_AXIS));
        jPanel902.setBorder(new TitledBorder(Global.Translate("Style:")));
        jPanel902.setAlignmentY(Component.TOP_ALIGNMENT);

        cbxFibonelsUpper.setText(Global.Translate("Upper Channel"));
        cbxFibonelsLower.setText(Global.Translate("Lower Channel"));
        // Channel mapping: 0 checks Lower only, 1 checks Upper only, and 2 checks both. Any other
        // value leaves both unchecked. This method only reads Global.iFibonelsChannel and never
        // writes it.
        if (Global.iFibonelsChannel == 0) cbxFibonelsLower.setSelected(true);
        if (Global.iFibonelsChannel == 1) cbxFibonelsUpper.setSelected(true);
        if (Global.iFibonelsChannel == 2) {
            cbxFibonelsLower.setSelected(true);
            cbxFibonelsUpper.setSelected(true);
        }

        jPanel902.add(cbxFibonelsUpper);
        jPanel902.add(cbxFibonelsLower);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // gridy 1 places the style panel directly below the grid panel in column 0. The left inset
        // of 3 offsets it slightly from the grid panel's edge.
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 3, 0, 0);
        tab.add(jPanel902, gridBagConstraints);
    }

    /**
     * Labels for the Fibonels tab, created in initFibonelsTab. Their roles are listed at the start
     * of that method.
     */
    private JLabel jLabel900;
    private JLabel jLabel901;
    private JLabel jLabel902;
    private JLabel jLabel903;
    private JLabel jLabel904;
    private JLabel jLabel905;
    private JLabel jLabel906;
    private JLabel jLabel907;
    private JLabel jLabel908;
    private JLabel jLabel909;
    private JLabel jLabel910;
    private JLabel jLabel911;
    private JLabel jLabel912;
    private JLabel jLabel913;
    private JLabel jLabel914;
    private JLabel jLabel915;
    private JLabel jLabel916;
    private JLabel jLabel917;
    private JLabel jLabel918;
    private JLabel jLabel919;
    private JLabel jLabel920;
    private JLabel jLabel921;
    private JLabel jLabel922;
}
