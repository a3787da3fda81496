/*
 * Keeps the rows of the streaming price table, with a title row at index 0 created in the
 * constructor and one row appended per symbol. drawTable paints row 0 in the title color, odd rows
 * in scheme entry 1 and even rows in entry 2, and then clears has_changed.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Vector;

public class SP_table {
  public Vector  m_vRows = new Vector();
  int m_width;
  public boolean has_changed=false;
  public Color cr1 = Color.white;
  public Color cr2 = Global.crWindowGray;
  
  // Table title color
  static Color cT = ChartConfig.getFXQuoteColor(Global.iCurrentFXQuoteSchemeID,0);
static {
	  	// The title color starts as scheme entry 0 and is replaced by the QUOTETITLECR ini value
	  	// when one is present.
	  	String sCR = Global.getValueFromIni("QUOTETITLECR");
	  	if (sCR != null)
	  		cT = Global.composeCR(sCR);
  }
  public SP_table(int width) {
    m_width = width;
    //  create and add title row
    m_vRows.addElement( SP_Row.createTitleRow(width) );
  }

  public void drawTable(Graphics g) {
    for(int i = 0;i < m_vRows.size();i++) {
      SP_Row row = (SP_Row)m_vRows.elementAt(i);
      // title, alternate row color
      Color cr = null;
      if(i==0)
    	  cr = cT;
      else
      if(i%2==1)
    	  cr = ChartConfig.getFXQuoteColor(Global.iCurrentFXQuoteSchemeID,1);
      else
    	  cr = ChartConfig.getFXQuoteColor(Global.iCurrentFXQuoteSchemeID,2);
      row.drawCells(g, true, cr);
    }
    has_changed=false;
  }

  // add symbol row to table
  public SP_Row addSymbol(SP_QuoteDataItem qdi) {
    // size()-1 leaves out the title row, so the first symbol gets row index 0.
    SP_Row row = SP_Row.createRow( m_vRows.size()-1, m_width, qdi );
    m_vRows.addElement( row );
    	return row;
  }
}
