/*
 * Shows a non-modal dialog owned by MainFrame.gFrame that draws a grid of NVP cells holding either
 * text or an image. The setData overloads create or update cells: text cells are coloured by the
 * direction of their value, and image cells carry a flash deadline. paint draws off-screen, lays
 * out columns by weight from the header row, and records cell edges that getX and getY use to turn
 * mouse positions into cell indices. Hit-testing therefore reflects the last paint. NVP fields are
 * reused: iType holds a column weight, or a pixel width when bValue is true; dValue holds the last
 * number or the flash deadline; iStart holds the direction; and iOver holds the flash minutes.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

public class FXTable extends JDialog implements WindowListener, ComponentListener {
	static Font f = new Font("SansSerif", Font.PLAIN, 10);
	static Font f2 = new Font("SansSerif", Font.PLAIN, 12);
	/**
	 * Cells are indexed by row and then column.
	 */
	NVP v_table[][];
	boolean bDirty = false;
	int iHList[];
	int iWList[];

	boolean bShow = false;
	Image m_im = null;
	int iRowNumber = 1;

	public FXTable(String sName, int iW, int iH, int col, int row) {
		super(MainFrame.gFrame, sName, false);
		v_table = new NVP[row][col];
		setBackground(Color.white);
		setSize(iW, iH);
		addWindowListener(this);
		addComponentListener(this);
		show();

		
		// These hold the right edge of each column and the bottom edge of each row, both filled by
		// paint.
		iHList = new int[row];
		iWList = new int[col];
	}

	void setData(NVP nvp, int i, int j, int iW, boolean bFix) {
		v_table[i][j] = nvp;
		v_table[i][j].iType = iW;
		v_table[i][j].bValue = bFix;
	}

	void setData(String s, int i, int j, int iW, boolean bFix) {
		setData(s, i, j, iW, bFix, 0);
	}

	/**
	 * Indices beyond the table are ignored, and null text is treated as empty.
	 */
	void setData(String s, int i, int j, int iW, boolean bFix, double d) {
		if (i >= v_table.length)
			return;
		if (j >= v_table[i].length)
			return;
		if (s == null)
			s = "";
		boolean bCom = false;
		// Colouring compares values only when both the new and the stored value are nonzero; the
		// flag is computed before dValue is overwritten at the end.
		if (d != 0 && v_table[i][j] != null && v_table[i][j].dValue != 0)
			bCom = true;
		// Clearing the image lets a text update replace an arrow icon in the same cell.
		if (v_table[i][j] != null)
			v_table[i][j].im = null;
		if (v_table[i][j] == null) {
			v_table[i][j] = new NVP("", s);
			v_table[i][j].cr = Color.black;
			v_table[i][j].iType = iW;
			v_table[i][j].bValue = bFix;
			bDirty = true;
			repaint();
		} else if (!s.equalsIgnoreCase(v_table[i][j].Value)) {
			v_table[i][j].iType = iW;
			v_table[i][j].bValue = bFix;
			bDirty = true;
			v_table[i][j].Value = s;
			// colour the cell by the direction of the value change
			if (bCom) {
				// For example, a stored 1.2350 replaced by 1.2345 turns red on yellow, and a rise
				// turns green on yellow.
				if (v_table[i][j].dValue > d) {
					v_table[i][j].cr = SP_tabledata.RED_WORD;
					v_table[i][j].bkcr = SP_tabledata.YELLOW_BACK;
				} else if (v_table[i][j].dValue < d) {
					v_table[i][j].cr = SP_tabledata.GREEN_WORD;
					v_table[i][j].bkcr = SP_tabledata.YELLOW_BACK;
				} else {
					v_table[i][j].cr = null;
					v_table[i][j].bkcr = null;
				}
			} else {
				v_table[i][j].cr = null;
				v_table[i][j].bkcr = null;
			}
			repaint();
		} else {
			// If the text is unchanged, the highlight is cleared, so a colour lasts only until the
			// next identical update.
			v_table[i][j].cr = null;
			v_table[i][j].bkcr = null;
		}

		v_table[i][j].dValue = d;
	}

	/**
	 * The cell is repainted only when the image object changes, but the direction and flash data
	 * are refreshed on every call.
	 */
	void setData(Image im, int i, int j, int iW, boolean bFix, int at, long lLocalTime, int iType) {
		if (i >= v_table.length)
			return;
		if (j >= v_table[i].length)
			return;
		if (v_table[i][j] == null) {
			v_table[i][j] = new NVP("", "");
			v_table[i][j].cr = Color.black;
			v_table[i][j].iType = iW;
			v_table[i][j].bValue = bFix;
			v_table[i][j].im = im;
			bDirty = true;
			repaint();
		} else if (v_table[i][j].im != im) {
			v_table[i][j].iType = iW;
			v_table[i][j].bValue = bFix;
			bDirty = true;
			v_table[i][j].im = im;
			repaint();
		}
		v_table[i][j].iStart = at;
		v_table[i][j].iOver = iType;
		// time until which the signal icon flashes
		v_table[i][j].dValue = lLocalTime + (long)iType * 60 * 1000;
	}

	/**
	 * Counts the rows that have at least one non-null cell; paint then draws that many rows
	 * starting from row 0.
	 */
	int getRow() {
		int i, j;
		int iNO = 0;
		for (i = 0; i < v_table.length; i++) {
			for (j = 0; j < v_table[i].length; j++)
				if (v_table[i][j] != null) {
					iNO++;
					break;
				}
		}
		return iNO;
	}

	/**
	 * Sums the header-row weights of the proportional columns, while getFixWidth sums the fixed
	 * pixel widths.
	 */
	int getWeight() {
		int iNO = 0;
		for (int i = 0; i < v_table[0].length; i++) {
			if (v_table[0][i] != null && !v_table[0][i].bValue)
				iNO += v_table[0][i].iType;
		}
		return iNO;
	}

	int getFixWidth() {
		int iNO = 0;
		for (int i = 0; i < v_table[0].length; i++) {
			if (v_table[0][i] != null && v_table[0][i].bValue)
				iNO += v_table[0][i].iType;
		}
		return iNO;
	}

	public void setRow(int row) {
		iRowNumber = row;
	}

	public void paint(Graphics gg) {
		// The first paint only creates the buffer and requests another paint.
		if (m_im == null) {
			Dimension d = getSize();
			m_im = createImage(d.width, d.height);
			repaint();
			return;
		}
		Graphics g = m_im.getGraphics();
		if (v_table == null)
			return;

		Dimension d = getSize();
		Insets is = getInsets();
		int iDW = d.width - is.left - is.right;
		int iDH = d.height - is.top - is.bottom;

		int iR = getRow();
		
		FontMetrics fm = g.getFontMetrics();
		// For example, an inner width of 580 with no fixed columns and weights totalling 29 gives
		// 20 px per unit, so a 3-unit column is 60 px wide.
		float fXT = (float) (iDW - getFixWidth()) / getWeight();
		float fYT = (float) iDH / iR;
		float x = is.left, y = is.top;
		for (int i = 0; i < iR; i++) {
			x = is.left;
			for (int j = 0; j < v_table[i].length; j++) {
				NVP nvp = v_table[i][j];
				float xW;
				if (nvp == null)
					xW = fXT;
				else {
					xW = nvp.iType;
					if (!nvp.bValue)
						xW = nvp.iType * fXT;
				}
				// The header row is bright green and other rows alternate between two chart
				// colours, unless the cell sets its own background.
				if (nvp == null || nvp.bkcr == null) {
					if (i == 0)
						g.setColor(SP_tabledata.BRIGHT_GREEN);
					else if (i % 2 == 1)
						g.setColor(ChartConfig.getColor(1, 0));
					else
						g.setColor(ChartConfig.getColor(1, 1));
				} else
					g.setColor(nvp.bkcr);
				g.fillRect((int) x - 1, (int) y , (int) xW + 1, (int) fYT + 1);

				// Edges come from row 0 for columns and column 0 for rows, and getX and getY read
				// them.
				if (i == 0)
					iWList[j] = (int)x + (int)xW;
				if (j == 0)
					iHList[i] = (int)y + (int)fYT+1;
				if (nvp != null && nvp.im != null) {
					int iWW = nvp.im.getWidth(this);
					int iHH = nvp.im.getHeight(this);
					// Centres the image in the cell, pinning it to the left or top edge when the
					// image is larger than the cell.
					iWW = ((int) xW - iWW) / 2;
					if (iWW < 0)
						iWW = 0;
					iHH = ((int) fYT - iHH) / 2;
					if (iHH < 0)
						iHH = 0;
					g.drawImage(nvp.im, (int)x + iWW, (int)(y + iHH), this);
				} else {
					String sDraw = "";
					if (nvp != null)
						sDraw = nvp.Value;
					if (nvp != null && nvp.cr != null)
						g.setColor(nvp.cr);
					else
						g.setColor(Color.black);

					int iWW = fm.stringWidth(sDraw);
					iWW = ((int) xW - iWW) / 2;
					if (iWW < 0)
						iWW = 0;
					int iHH = fm.getHeight();
					iHH = ((int) fYT - iHH) / 2;
					if (iHH < 0)
						iHH = 0;
					// The text baseline sits iHH above the cell bottom, which centres it
					// vertically.
					if (sDraw.length() > 0)
						g.drawString(sDraw, (int) x + iWW, (int) (y + fYT - iHH));
				}
				x += xW;
			}
			y += fYT;
		}

		gg.drawImage(m_im, 0, 0, this);
		g.dispose();
	}

	public void windowActivated(WindowEvent e) {
		bShow = true;
	}

	public void windowClosed(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
		bShow = false;
		// Closing hides the table and records that it is hidden, so saveSetting stores it as not
		// shown.
		dispose();
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) {
	}

	public void componentResized(ComponentEvent e) {
		Dimension d = getSize();
		getInsets();
		// The buffer is recreated at the new size, because paint only allocates one when none
		// exists.
		m_im = createImage(d.width , d.height);
		repaint();
	}

	public void componentShown(ComponentEvent e) {
	}

	public void repaint() {
		super.repaint();
		bDirty = false;
	}

	/**
	 * Returns the first column whose right edge lies beyond x, or -1 past the last column or
	 * before any paint has stored edges.
	 */
	int getX(int x) {
		for (int i = 0; i < iWList.length; i++)
			if (x < iWList[i])
				return i;
		return -1;
	}

	int getY(int y) {
		for (int i = 0; i < iHList.length; i++)
			if (y < iHList[i])
				return i;
		return -1;
	}

	public void update(Graphics g) {
		paint(g);
	}

	public void show() {
		super.show();
		bShow = true;
	}
	
	public void show(boolean b) {
		super.show(b);
		bShow = b;
	}
	
	/**
	 * Only image cells with a positive flash time are visited. Until the deadline they show
	 * FXTTrend's flashing arrows, and after it the steady ones; iStart 1 selects the down arrow. A
	 * repaint happens only if some image changed.
	 */
	public void updateFlash() {
		int j;
		long l = MinBar.getLongTime();
		boolean bFlash, bChange = false;
		for (int i = 0; i < v_table.length; i++) {
			for (j = 0; j < v_table[i].length; j++) {
				if (v_table[i][j] == null || v_table[i][j].iOver <= 0)
					continue;
				bFlash = false;
				if (l <= v_table[i][j].dValue)
					bFlash = true;
				Image im = null;
				if (bFlash) {
					im = FXTTrend.m_fup;
					if (v_table[i][j].iStart == 1)
						im = FXTTrend.m_fdown;
				} else {
					im = FXTTrend.m_up;
					if (v_table[i][j].iStart == 1)
						im = FXTTrend.m_down;
				}
				if (v_table[i][j].im != im) {
					v_table[i][j].im = im;
					bChange = true;
				}
			}
		}
		if (bChange)
			repaint();
	}
}
