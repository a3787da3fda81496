/*
 * Status strip that draws a separator at the shared DIVISION x position and writes the current
 * text to its right, or the default text when the current text is empty. setText drops some
 * updates so certain messages are not overwritten.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;

class IndPanel extends Panel {
private String m_text = "";
private String m_deftext = "";
private int	m_iLight;
public void setLight(int i) {
	m_iLight = i;
	repaint();
}
/**
 * Static, so changing it moves the separator for every panel.
 */
public static int DIVISION = 485;
public void paint(Graphics g) {
	int iPos = DIVISION;
	addSep(g,iPos);
	g.setColor( Color.black );		
	if( m_text.length() > 0 )
		g.drawString( m_text,iPos + 5, 13 );
	else
		g.drawString( m_deftext, iPos+5,13);
}
public void setText(String s) {
	// An empty string does not clear text that starts with "Update". s must be non-null because
	// its length is read first.
	if( s.length() == 0 && m_text != null && m_text.startsWith("Update"))
		return;
	if( s != null && m_text != null && s.indexOf("Update")!=-1 ) {
		// Text containing "Update" does not replace text that shows "Comments" or "Signal".
		if( m_text.indexOf("Comments") != -1 || m_text.indexOf("Signal") != -1) {
			return;
		}
	}

	m_text = s;
	
	repaint();
}
public void setdefaultText(String s) {
	m_deftext = s;
	repaint();
}
public void addSep(Graphics g, int di) {
	Dimension d = getSize();
	g.setColor( Color.gray);
	g.drawLine( di-1, 1, di-1, d.height-2 );
	g.setColor( Color.white );
	g.drawLine( di, 1, di, d.height-2 );
	g.setColor( Color.black );
}

public void addLight(Graphics g, int iLight) {
	g.setColor(Color.black);
	// Draws four black dots 12 px apart, starting at DIVISION + 4. The chosen one is then refilled
	// in color; 2 lands at 485 + 24 + 4 = 513.
	for( int i = 0; i < 4; i ++ ){
			int iPos = DIVISION+i*12+4;
			g.fillOval( iPos, 3, 10, 10 );
	}
	// Values 2 and 3 are both green. Any value outside 0..3 keeps black and draws past the four
	// dots.
	switch( iLight ) {
		case 0:
			g.setColor( Color.red);
			break;
		case 1:
			g.setColor( Color.yellow);
			break;
		case 2:
			g.setColor( Color.green);
			break;
		case 3:
			g.setColor( Color.green);
			break;
	}
	int iPos = DIVISION+iLight*12+4;
	g.fillOval( iPos, 3, 10, 10 );	
	
}
}
