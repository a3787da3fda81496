package com.welroria;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.border.TitledBorder;

/**
 * Options window. initFibTab builds the Fibonacci tab into a panel supplied by the caller and
 * keeps every editor it creates in a field of this class.
 */
public class OptionEditor extends JFrame implements WindowListener, MouseListener, ActionListener, ItemListener, FocusListener
{

   private javax.swing.JCheckBox cbxA;
   private javax.swing.JCheckBox cbxC;
   private javax.swing.JCheckBox cbxFibExtend;
   private javax.swing.JCheckBox cbxH;
   private javax.swing.JLabel jLabel11;
   private javax.swing.JLabel jLabel12;
   private javax.swing.JLabel jLabel13;
   private javax.swing.JLabel jLabel14;
   private javax.swing.JLabel jLabel15;
   private javax.swing.JLabel jLabel16;
   private javax.swing.JLabel jLabel17;
   private javax.swing.JLabel jLabel18;
   private javax.swing.JLabel jLabel19;
   private javax.swing.JLabel jLabel20;
   private javax.swing.JLabel jLabel21;
   private javax.swing.JLabel jLabel22;
   private javax.swing.JLabel jLabel23;
   private javax.swing.JLabel jLabel24;
   private javax.swing.JLabel jLabel25;
   private javax.swing.JLabel jLabel26;
   private javax.swing.JLabel jLabel27;
   private javax.swing.JLabel jLabel28;
   private javax.swing.JLabel jLabel29;
   private javax.swing.JLabel jLabel30;
   private javax.swing.JLabel jLabel31;
   private javax.swing.JLabel jLabel310;
   private javax.swing.JPanel jPanel11;
   private javax.swing.JPanel jPanel12;
   /**
    * The four arrays run in parallel. Index i holds the color, first retracement, second
    * retracement and projection editors of line i+1, so "Line 1" is index 0 and "Line 12" is index
    * 11.
    */
   private javax.swing.JComboBox[] lFibColor;
   private javax.swing.JTextField[] lFibSet1;
   private javax.swing.JTextField[] lFibSet2;
   private javax.swing.JTextField[] lFibPSet;

   /**
    * Each call creates new components, overwrites the fields and adds them to jPanel8 without
    * removing anything. Calling it twice on the same panel therefore shows two copies, and the
    * fields point only at the second.
    */
   private void initFibTab(javax.swing.JPanel jPanel8)
   {
      jPanel11 = new javax.swing.JPanel();
      jLabel11 = new javax.swing.JLabel();
      jLabel12 = new javax.swing.JLabel();
      jLabel13 = new javax.swing.JLabel();
      jLabel14 = new javax.swing.JLabel();
      jLabel15 = new javax.swing.JLabel();
      jLabel16 = new javax.swing.JLabel();
      jLabel17 = new javax.swing.JLabel();
      jLabel18 = new javax.swing.JLabel();
      jLabel19 = new javax.swing.JLabel();
      jLabel18 = new javax.swing.JLabel();
      jLabel19 = new javax.swing.JLabel();
      // The arrays hold 12 entries, but the loop below stops at ColorPallete.getSize(), and the
      // layout then uses indices 0 to 11 directly. getSize() must therefore be exactly 12. A
      // smaller size leaves null slots, and setColumns then throws NullPointerException. A larger
      // one throws ArrayIndexOutOfBoundsException on the store.
      lFibColor = new JComboBox[12];
      lFibSet1 = new javax.swing.JTextField[12];
      lFibSet2 = new javax.swing.JTextField[12];
      lFibPSet = new javax.swing.JTextField[12];

      // Entry i takes its starting values from column i of RefLine.gParam. Row 0 feeds
      // Retracements 1, row 2 feeds Retracements 2 and row 3 feeds Projections; row 1 is not read
      // here. Each of those rows needs at least 12 entries.
      for (int i = 0; i < ColorPallete.getSize(); i++)
      {
         lFibColor[i] = new javax.swing.JComboBox(ColorPallete.sColor);
         // ColorPallete.getValue(i) is used as an index into ColorPallete.sColor.
         // JComboBox.setSelectedIndex throws IllegalArgumentException for any value outside 0 to
         // size-1 other than -1, and -1 clears the selection.
         lFibColor[i].setSelectedIndex(ColorPallete.getValue(i));
         // Float.toString gives the shortest text that reads back as the same float, so 0.618f
         // shows as "0.618". Values below 0.001 or at least 10^7 come out in E notation, such as
         // "1.0E-4".
         lFibSet1[i] = new javax.swing.JTextField(Float.toString(RefLine.gParam[0][i]));
         lFibSet2[i] = new javax.swing.JTextField(Float.toString(RefLine.gParam[2][i]));
         lFibPSet[i] = new javax.swing.JTextField(Float.toString(RefLine.gParam[3][i]));
      }
      jLabel20 = new javax.swing.JLabel();
      jLabel21 = new javax.swing.JLabel();
      jLabel22 = new javax.swing.JLabel();
      jLabel23 = new javax.swing.JLabel();
      jLabel24 = new javax.swing.JLabel();
      jLabel25 = new javax.swing.JLabel();
      jLabel26 = new javax.swing.JLabel();
      jLabel27 = new javax.swing.JLabel();
      jLabel28 = new javax.swing.JLabel();
      jLabel29 = new javax.swing.JLabel();
      jLabel30 = new javax.swing.JLabel();
      jLabel31 = new javax.swing.JLabel();
      jLabel310 = new javax.swing.JLabel();
      jPanel12 = new javax.swing.JPanel();
      cbxH = new javax.swing.JCheckBox();
      cbxA = new javax.swing.JCheckBox();
      cbxC = new javax.swing.JCheckBox();
      cbxFibExtend = new javax.swing.JCheckBox();

      // This replaces whatever layout jPanel8 had. Its three children stack in column 0: the line
      // table in row 0, the style box in row 1 and the extend check box in row 2.
      jPanel8.setLayout(new GridBagLayout());

      //
      // Fibonacci line options panel
      //
      jPanel11.setLayout(new GridBagLayout());
      // Every label text goes through Global.Translate with its English wording as the key, so
      // both column groups pass the same "Name:", "Color:" and similar keys.
      jPanel11.setBorder(new TitledBorder(Global.Translate("Default Line Properties")));
      jLabel11.setText(Global.Translate("Name:"));
      // Apart from a few row labels, no constraint in this method sets gridx. GridBagLayout
      // therefore puts each component to the right of the last one already in its gridy row, and
      // the order of the add calls fixes the columns. Row 0 gets ten headers: Name, Color,
      // Retracements 1, Retracements 2 and Projections, then the same five again. Every table row
      // must add exactly ten components in that same order for the editors to sit under their
      // headers. Swapping two adds swaps their columns on screen.
      GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.ipadx = 10;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      // The right inset of 10 widens column 0, which holds the "Line n" labels of every row below.
      gridBagConstraints2.insets = new Insets(0, 0, 0, 10);
      jPanel11.add(jLabel11, gridBagConstraints2);
      jLabel12.setText(Global.Translate("Color:"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel12, gridBagConstraints2);
      jLabel13.setText(Global.Translate("Retracements 1:"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.ipadx = 10;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel13, gridBagConstraints2);
      jLabel14.setText(Global.Translate("Retracements 2:"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.ipadx = 10;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel14, gridBagConstraints2);
      jLabel31.setText(Global.Translate("Projections:"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel31, gridBagConstraints2);
      jLabel15.setText(Global.Translate("Name:"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.ipadx = 10;
      gridBagConstraints2.anchor = GridBagConstraints.NORTH;
      // The left inset of 30 opens the gap between the two five-column groups. The "Line 7" to
      // "Line 12" labels repeat the same inset of 30 in column 5, so the gap holds in every row.
      gridBagConstraints2.insets = new Insets(0, 30, 0, 10);
      jPanel11.add(jLabel15, gridBagConstraints2);
      jLabel16.setText(Global.Translate("Color:"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel16, gridBagConstraints2);
      jLabel17.setText(Global.Translate("Retracements 1:"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.ipadx = 10;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel17, gridBagConstraints2);
      jLabel18.setText(Global.Translate("Retracements 2:"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.ipadx = 10;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel18, gridBagConstraints2);
      jLabel310.setText(Global.Translate("Projections:"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel310, gridBagConstraints2);
      // Row r, for r from 1 to 6, shows line r (index r-1) on the left and line r+6 (index r+5) on
      // the right. For example, row 3 holds lFibColor[2] as "Line 3" and lFibColor[8] as "Line 9".
      jLabel19.setText(Global.Translate("Line 1"));
      gridBagConstraints2 = new GridBagConstraints();
      // The explicit gridx of 0 gives the same cell that relative placement gives the first
      // component of an empty row. Rows that leave gridx unset still start in column 0.
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel19, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[0], gridBagConstraints2);
      // setColumns(6) fixes the preferred width at six column widths. No constraint here sets
      // fill, so each field keeps that width, and longer text scrolls inside the field instead of
      // widening the column.
      lFibSet1[0].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[0], gridBagConstraints2);
      lFibSet2[0].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[0], gridBagConstraints2);
      lFibPSet[0].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[0], gridBagConstraints2);
      jLabel20.setText(Global.Translate("Line 7"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 30, 0, 0);
      jPanel11.add(jLabel20, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[6], gridBagConstraints2);
      lFibSet1[6].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[6], gridBagConstraints2);
      lFibSet2[6].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[6], gridBagConstraints2);
      lFibPSet[6].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[6], gridBagConstraints2);
      jLabel21.setText(Global.Translate("Line 2"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel21, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[1], gridBagConstraints2);
      lFibSet1[1].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[1], gridBagConstraints2);
      lFibSet2[1].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[1], gridBagConstraints2);
      lFibPSet[1].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[1], gridBagConstraints2);
      jLabel22.setText(Global.Translate("Line 8"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 30, 0, 0);
      jPanel11.add(jLabel22, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[7], gridBagConstraints2);
      lFibSet1[7].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[7], gridBagConstraints2);
      lFibSet2[7].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[7], gridBagConstraints2);
      lFibPSet[7].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[7], gridBagConstraints2);
      jLabel23.setText(Global.Translate("Line 3"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel23, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[2], gridBagConstraints2);
      lFibSet1[2].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[2], gridBagConstraints2);
      lFibSet2[2].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[2], gridBagConstraints2);
      lFibPSet[2].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[2], gridBagConstraints2);
      jLabel24.setText(Global.Translate("Line 9"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 30, 0, 0);
      jPanel11.add(jLabel24, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[8], gridBagConstraints2);
      lFibSet1[8].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[8], gridBagConstraints2);
      lFibSet2[8].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[8], gridBagConstraints2);
      lFibPSet[8].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 3;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[8], gridBagConstraints2);
      jLabel25.setText(Global.Translate("Line 4"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel25, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[3], gridBagConstraints2);
      lFibSet1[3].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[3], gridBagConstraints2);
      lFibSet2[3].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[3], gridBagConstraints2);
      lFibPSet[3].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[3], gridBagConstraints2);
      jLabel26.setText(Global.Translate("Line 10"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 30, 0, 0);
      jPanel11.add(jLabel26, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[9], gridBagConstraints2);
      lFibSet1[9].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[9], gridBagConstraints2);
      lFibSet2[9].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[9], gridBagConstraints2);
      lFibPSet[9].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 4;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[9], gridBagConstraints2);
      jLabel27.setText(Global.Translate("Line 5"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel27, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[4], gridBagConstraints2);
      lFibSet1[4].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[4], gridBagConstraints2);
      lFibSet2[4].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[4], gridBagConstraints2);
      lFibPSet[4].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[4], gridBagConstraints2);
      jLabel28.setText(Global.Translate("Line 11"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 30, 0, 0);
      jPanel11.add(jLabel28, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[10], gridBagConstraints2);
      lFibSet1[10].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[10], gridBagConstraints2);
      lFibSet2[10].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[10], gridBagConstraints2);
      lFibPSet[10].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 5;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[10], gridBagConstraints2);
      jLabel29.setText(Global.Translate("Line 6"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(jLabel29, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[5], gridBagConstraints2);
      lFibSet1[5].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[5], gridBagConstraints2);
      lFibSet2[5].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[5], gridBagConstraints2);
      lFibPSet[5].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[5], gridBagConstraints2);
      jLabel30.setText(Global.Translate("Line 12"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 30, 0, 0);
      jPanel11.add(jLabel30, gridBagConstraints2);

      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibColor[11], gridBagConstraints2);
      lFibSet1[11].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet1[11], gridBagConstraints2);
      lFibSet2[11].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibSet2[11], gridBagConstraints2);
      lFibPSet[11].setColumns(6);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridy = 6;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      jPanel11.add(lFibPSet[11], gridBagConstraints2);

      // gridy stays RELATIVE while gridx is 0, so the table goes below anything already in column
      // 0 of jPanel8. In a panel that starts empty, that is row 0.
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
      jPanel8.add(jPanel11, gridBagConstraints2);

      // The three style check boxes stack vertically in their own titled panel, which then takes a
      // single cell of jPanel8.
      jPanel12.setLayout(new BoxLayout(jPanel12, BoxLayout.Y_AXIS));
      jPanel12.setBorder(new TitledBorder(Global.Translate("Style:")));
      jPanel12.setAlignmentY(0.0F);
      // All four check boxes start unselected, and this method never sets their state.
      cbxH.setText(Global.Translate("Horizontal"));
      jPanel12.add(cbxH);
      cbxA.setText(Global.Translate("Angle"));
      jPanel12.add(cbxA);
      cbxC.setText(Global.Translate("Circle"));
      jPanel12.add(cbxC);
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 3, 0, 0);
      jPanel8.add(jPanel12, gridBagConstraints2);

      cbxFibExtend.setText(Global.Translate("Extend Fibonacci Lines to whole chart"));
      gridBagConstraints2 = new GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 2;
      gridBagConstraints2.anchor = GridBagConstraints.WEST;
      gridBagConstraints2.insets = new Insets(0, 2, 0, 0);
      jPanel8.add(cbxFibExtend, gridBagConstraints2);

   }
}
