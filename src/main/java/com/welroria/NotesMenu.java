/*
 * Builds a popup menu for editing chart text notes and applies each choice to the shared
 * RefNotesSet. The constructor fills the menu in the order Color, Size, Style, Delete, Edit and
 * registers this object as the action listener on every item. actionPerformed matches the clicked
 * item either by source object (Edit, colors) or by its action-command text (Delete, sizes,
 * styles). It then forwards the choice to the notes set and asks the chart's panel to repaint.
 */
package com.welroria;

import java.awt.Component;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class NotesMenu
    extends PopupMenu
    implements ActionListener, ItemListener {
  Basic2DChart2 m_chart;
  RefNotesSet m_lines ;
  Menu mColor ;
  MenuItem mDelete ;

  MenuItem mWhite ;
  MenuItem mRed ;
  MenuItem mGreen ;
  MenuItem mBlue ;
  MenuItem mYellow ;

  Menu mFontSize ;
  MenuItem mF12 ;
  MenuItem mF16 ;
  MenuItem mF20 ;
  MenuItem mF24 ;
  MenuItem mF28 ;

  Menu mFontStyle ;
  MenuItem mFPLAIN ;
  MenuItem mFBOLD ;
  MenuItem mFITALIC ;

  /**
   * Labels are translated once, when the class loads; a note's color is sent to the notes set as
   * the position of its label in this array, so reordering entries changes which color each index
   * selects.
   */
  public static String[] crStr = {Global.Translate("Yellow"),Global.Translate("Green"),Global.Translate("Black"),
      Global.Translate("Purple"),Global.Translate("Blue"),Global.Translate("Red")
  } ;
  MenuItem[] mColors ;
  MenuItem mEdit ;
  public NotesMenu(Basic2DChart2 chart, RefNotesSet lines) {

    m_chart = chart ;

    m_lines = lines ;

    mColor = new Menu(Global.Translate("Color"));
    // One item per crStr entry, kept in mColors so actionPerformed can map the clicked source back
    // to its array index.
    mColors = new MenuItem[crStr.length] ;
    for( int i=0;i<crStr.length;i++ )
    {
      mColors[i] = new MenuItem(crStr[i]) ;
      mColors[i].addActionListener(this);
      mColor.add(mColors[i]);
    }

    mDelete = new MenuItem(Global.Translate("Delete"));

    add(mColor);
    
    mFontSize = new Menu( Global.Translate("Size") ) ;
    mF12 = new MenuItem("12") ;
    mF16 = new MenuItem("16") ;
    mF20 = new MenuItem("20") ;
    mF24 = new MenuItem("24") ;
    mF28 = new MenuItem("28") ;
    
    mF12.addActionListener(this) ;
    mF16.addActionListener(this) ;
    mF20.addActionListener(this) ;
    mF24.addActionListener(this) ;
    mF28.addActionListener(this) ;
    
    mFontSize.add(mF12) ;
    mFontSize.add(mF16) ;
    mFontSize.add(mF20) ;
    mFontSize.add(mF24) ;
    mFontSize.add(mF28) ;
    add(mFontSize) ;

    mFontStyle = new Menu( Global.Translate("Style") ) ;
    mFPLAIN = new MenuItem(Global.Translate("PLAIN")) ;
    mFBOLD = new MenuItem(Global.Translate("BOLD")) ;
    mFITALIC = new MenuItem(Global.Translate("ITALIC")) ;

    mFPLAIN.addActionListener(this) ;
    mFBOLD.addActionListener(this) ;
    mFITALIC.addActionListener(this) ;

    mFontStyle.add(mFPLAIN) ;
    mFontStyle.add(mFBOLD) ;
    mFontStyle.add(mFITALIC) ;
    
    add(mFontStyle) ;
    

    mDelete.addActionListener(this);
    add(mDelete);

    mEdit = new MenuItem(Global.Translate("Edit"));
    mEdit.addActionListener(this);
    add(mEdit);

  }

    public void itemStateChanged(ItemEvent ie) {
    }

    /**
     * Several checks run in sequence rather than as an else-chain; each item matches at most one
     * of them, and the repaint at the end runs for every action except a cancelled edit.
     */
    public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    Object o = e.getSource();
    if( o==mEdit )
    {
      RefNotes rn = m_lines.getSelected() ;
      if( rn!=null )
      {
        // A null result means the input box was cancelled, and the method then returns before the
        // repaint.
        String sN = InputBox.getInput(Global.Translate("Edit Text"), rn.sText, (Component) this.getParent());
        if (sN == null) {
          return;
        }
        rn.setText(sN);
      }
    }
    // The color is matched by object identity, so index i is the crStr position; picking Blue, for
    // example, calls setColor(4).
    for( int i=0;i<mColors.length;i++ )
      if( o==mColors[i] )
      {
        m_lines.setColor(i) ;
      }
    // Delete, size and style items are matched by their label text, compared against the same
    // translated strings used when the items were built.
    if (cmd.equalsIgnoreCase(Global.Translate("Delete"))) {
      m_lines.delSelected() ;
    }
    if (cmd.equalsIgnoreCase("12")) {
      m_lines.changeFontSize(12) ;
    }
    if (cmd.equalsIgnoreCase("16")) {
      m_lines.changeFontSize(16) ;
    }
    if (cmd.equalsIgnoreCase("20")) {
      m_lines.changeFontSize(20) ;
    }
    if (cmd.equalsIgnoreCase("24")) {
      m_lines.changeFontSize(24) ;
    }
    if (cmd.equalsIgnoreCase("28")) {
      m_lines.changeFontSize(28) ;
    }
    if (cmd.equalsIgnoreCase(Global.Translate("PLAIN"))) {
      // The values 0, 1 and 2 passed for plain, bold and italic equal the java.awt.Font PLAIN,
      // BOLD and ITALIC constants.
      m_lines.changeFontSytle(0) ;
    }
    if (cmd.equalsIgnoreCase(Global.Translate("BOLD"))) {
      m_lines.changeFontSytle(1) ;
    }
    if (cmd.equalsIgnoreCase(Global.Translate("ITALIC"))) {
      m_lines.changeFontSytle(2) ;
    }
    m_chart.getCP().threadPaint();
  }

}
