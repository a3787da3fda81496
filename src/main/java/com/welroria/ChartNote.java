/*
 * Holds one annotation, text or an image, tied to a data value and a bar position, and paints it
 * onto a chart. draw maps the value to a screen y through the data and screen ranges and centres
 * the note horizontally on the given x plus its own shift.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class ChartNote 
{
	static public final float WRONG_FLOAT = -9999;
	public String txtNotes = null;
	public Image imImage = null;
	public float fPos = ChartNote.WRONG_FLOAT;
	public int iShift = 0;
	public int iyShift=0;
	public Color cr;
	public Font font;
	public String sName;
	int icr=-1;
	
	/**
	 * A null colour falls back to red, and font sizes below 10 are raised to 10.
	 */
	public ChartNote(String text, float fBar, int iShift,Color color, int size)
	{
		this.txtNotes = text;
		this.fPos = fBar;
		this.iShift = iShift;
		this.cr = color;
		if(this.cr==null) this.cr=Color.red;
		if(size<10) size=10;
		font = new Font("SansSerif", Font.BOLD, size);
	}
	/**
	 * Colours the note through an index into the colour list passed to draw, rather than a fixed
	 * colour; cr stays null.
	 */
	public ChartNote(String text, float fBar, int iShift,int color, int size)
	{
		this.txtNotes = text;
		this.fPos = fBar;
		this.iShift = iShift;
		this.icr = color;
		if(size<10) size=10;
		font = new Font("SansSerif", Font.BOLD, size);
	}
	public ChartNote(Image im, float fBar, int iShift){
		this.imImage = im;
		this.fPos = fBar;
		this.iShift = iShift;
	}
	
	public void draw(Graphics g, DataRange datarange, ScreenRange screenrange, int iPos, Color[] crlist){
		int y =0;	
		y = Global.getYValue(screenrange, datarange, fPos, false);
		int x = iPos + iShift;
		y+=iyShift;
		// The text baseline is placed one ascent below y, so the top of the text sits at the
		// mapped point; an icr of -1 selects the fixed colour cr.
		if (txtNotes != null){
			if(icr==-1)
				g.setColor(cr);
			else
				g.setColor(crlist[icr]);
			g.setFont(font);
			FontMetrics fm = g.getFontMetrics();
			int iW = fm.stringWidth(txtNotes);
			int iH = fm.getAscent();
			
			g.drawString(txtNotes, x - iW/2, y + iH );
		}
		if (imImage != null){
			int iW = imImage.getWidth(MainFrame.gFrame);
			
			g.drawImage(imImage, x - iW/2, y , MainFrame.gFrame);
		}
	}
}
