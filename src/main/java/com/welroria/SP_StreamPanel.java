/*
 * Panel that shows a table of streaming quotes and its right-click menu. The table's row 0 is a
 * header, and data row i matches entry i-1 of the shared SP_DataFetch quote list, so getIndex,
 * delByIndex and the menu all shift by one. A paint thread started in the constructor calls
 * paintImage, which redraws only when the fetcher flags new data. refreshSize lays the cells out
 * to fill the parent, and removing the panel from its container terminates the fetcher.
 */
package com.welroria;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class SP_StreamPanel extends Panel implements MouseListener

{
	public SP_table m_tbl;
	SP_DataFetch m_df;
	SP_PaintThread m_pt;
	SP_StreamMenu m_menu;

	public static String sp_Font = null;
	public static int sp_FontSize = -1;

   	public SP_StreamPanel(int width) {
		
		m_tbl = new SP_table(width);
   		
   		m_df = SP_DataFetch.getInstance();
		m_pt = new SP_PaintThread(this);
		m_pt.start();
		addMouseListener(this);
		m_menu = new SP_StreamMenu(this, 0);
		add(m_menu);
	}
	
    public void paint(Graphics g) {
    	paintImage(g);
    }
   	
   	/**
   	 * Redraws through getGraphics only when the fetcher flagged a change, then clears the flag so
   	 * later calls skip drawing until new data arrives; the Graphics is disposed because it was
   	 * obtained here.
   	 */
   	public void paintImage() {
   		if(m_df == null )
   		{
   			return;
   		}
 		if(m_df.bTerminate) return;
   		
   		Graphics g = this.getGraphics();
   		if( m_df.bDataChanged && g != null ) {
   			m_tbl.drawTable(g);
   			m_df.bDataChanged = false; 
   		}
   		if( g != null ) g.dispose();
   	}
   	/**
   	 * Used by paint, so a system repaint always draws the full table whatever the data flag says.
   	 */
   	public void paintImage(Graphics g) {
   		if(m_df == null )
   		{
   			return;
   		}
 		if(m_df.bTerminate) return;
 		
   		if(g != null) m_tbl.drawTable(g);
   	}
	/**
	 * Non-FX symbols and symbols the fetcher refuses return null without touching the table; the
	 * symbol is upper-cased before it is added.
	 */
	public SP_QuoteDataItem addSymbol(String sym)
	{
		if(!ChartDataSeries.isFXSymbol(sym))return null;
		
		String symbol = null;
		if( (symbol=hasSymbol(sym)) == null ) return null;
		symbol=symbol.toUpperCase();

		SP_QuoteDataItem qdi = m_df.addSymbol(symbol);
		if(qdi==null) return null;
		m_tbl.addSymbol(qdi);
		qdi.setDDEID();
		paintImage();
		refreshSize();
		return qdi;
	}
    public static String hasSymbol(String symbol) {
    	return symbol;
    }
    public static boolean inStreamList(String symbol)
    {
    	String[] vList2 = PanelMenuBar.sSymbolList;
		int iNO = vList2.length;
		// When DataFeed.iDF is 0, the last entry of the symbol list is not counted.
		if(DataFeed.iDF==0) iNO--;
		for(int i=0; i<iNO; i++) 
		{
			if( vList2[i].equalsIgnoreCase(symbol) ) return true;
		}
    	return false;
    }
    public Dimension getPreferredSize() {
    	return new Dimension(100, 40);
  	}
	public void mouseClicked(MouseEvent me)   {
  	}
	public void mouseEntered(MouseEvent me)   {
	}
	public void mouseExited(MouseEvent me)   {
	}
	public void mousePressed(MouseEvent me)   {
	}
	public void mouseReleased(MouseEvent me){
		// only the right mouse button opens the menu
		if(me.getModifiers()!=MouseEvent.BUTTON3_MASK) return;
		int index = getIndex(me.getY());
		int xIndex = getXIndex(me.getX());
		// Both indices are set before show, since the menu's actions read them.
		m_menu.setXIndex(xIndex);
        m_menu.setIndex(index);
		m_menu.show(this, me.getX(), me.getY());
	}

  	public void showHis(int index )
  	{
    }

    public void delByIndex(int index)
    {
        SP_QuoteDataItem qdi = (SP_QuoteDataItem)m_df.m_vQuoteData.elementAt(index);
        // The quote is flagged deleted before it leaves the list.
        qdi.bDel=true;
    	m_df.m_vQuoteData.removeElementAt(index);
    	// row 0 is the header row
    	index++;
    	m_tbl.m_vRows.removeElementAt(index);
    	
		refreshSize();
	    repaint();
    }
    
    public String setDDE(int index)
    {
    	// -1 flags every quote for DDE and returns null. Otherwise the quote posts its current
    	// values, is flagged, and its symbol is returned for building the formula.
    	if(index==-1)
    	{
    		int iSize = m_df.m_vQuoteData.size();
    			for(int i=0; i<iSize; i++)setDDE(i);
    		return null;
    	}
     	SP_QuoteDataItem qdi = (SP_QuoteDataItem)m_df.m_vQuoteData.elementAt(index);
     	qdi.postQuote();
     	qdi.bDDE=true;
     	return qdi.symbol;
    }
    public int getIndex( int y )
  	{
  		int len = m_tbl.m_vRows.size();
  		int i = 0;
		for(; i<len; i++ )
		{
        	SP_cell cell = ((SP_Row)m_tbl.m_vRows.elementAt( i )).cells[0];
            if( cell.inCell( y )) break;
        }
        // No hit gives -1, and a hit on the header row also gives -1 after the shift.
        if(i==len) return -1;
        return i-1;
  	}
  	
    public int getXIndex( int x )
  	{
  		// Column boundaries are taken from the header row.
  		SP_Row r = (SP_Row)m_tbl.m_vRows.elementAt(0);
  		return r.getXIndex(x);
  	}
  	
   	// And any necessary clean-up.
  	public void stop() {
   		if( m_df != null ) m_df.terminate();
	}
    public void removeNotify() {
    	stop();
    	super.removeNotify();
    }
   
    public void start() {
	} 
	/**
	 * Splits the parent's inner area evenly into rows and columns, with the last column taking the
	 * leftover width: 400 pixels across 3 columns gives 133, 133 and 134.
	 */
	public void refreshSize()
	{
		Container c = getParent();
		Dimension d = c.getSize();
		Insets is = c.getInsets();

		int iRow = m_tbl.m_vRows.size();
		int iCol = ((SP_Row)m_tbl.m_vRows.elementAt(0)).cells.length;
		int iWW = d.width-is.left-is.right;
		int iW = iWW/iCol;
		int iH = (d.height - is.top-is.bottom)/iRow;
		int iX = 0;
		int iY = 0;
		for(int i=0; i<iRow; i++)
		{
			SP_Row o = (SP_Row)m_tbl.m_vRows.elementAt(i);
			for(int j=0; j<iCol; j++)
			{
				// the last column takes up the remaining width
				if(j==iCol-1) o.cells[j].setSize(iX, iY, iWW-iX, iH);
				else o.cells[j].setSize(iX, iY, iW, iH);
				iX+=iW;
			}
			iX = 0;
			iY += iH;
		}
		repaint();
	}
	
	public int getDDEid(String symbol)
	{
		return DataFeed.getIdbySymbol(symbol);
	}
}
