/*
 * Models one line of an eight-column quote table whose cells share the given pixel width equally,
 * with the last cell taking the remainder. The title row sits at y 0. Each data row is placed one
 * cell height lower per row number and is bound to a quote item. On every paint, drawCells copies
 * the item's symbol, prices and time into the cells before drawing them.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

public class SP_Row {
	public SP_cell[] cells = new SP_cell[8];
	public static final int col = 8;

	public SP_cell getCell(int index) {
		return cells[index];
	}
	public static Font f = new Font("SansSerif", Font.PLAIN, 10);
	public static Font fB = new Font("SansSerif", Font.BOLD, 10);

	public static SP_Row createTitleRow(int width) {
		SP_Row row = new SP_Row();

		// The last column absorbs the leftover width: a width of 805 gives seven columns of 100
		// and a last one of 105.
		int len = width / 8;
		int xPos = 0;
		int height = 0;
		Rectangle rc = null;
		Color cr = SP_tabledata.BRIGHT_GREEN;
		String sCR = Global.getValueFromIni("QUOTETITLECR");
		if (sCR != null) cr = Global.composeCR(sCR);
		for (int i = 0; i < col; i++) {
			if (i == col - 1) {
				rc = new Rectangle(xPos, height, width - xPos, SP_cell.CELL_HEIGHT);
			} else {
				rc = new Rectangle(xPos, height, len, SP_cell.CELL_HEIGHT);
				xPos = xPos + len;
			}
			
			row.cells[i] = new SP_cell(Color.black, cr,
							Global.Translate(SP_langConstant.strCol[i]), fB, rc);
		}

		return row;
	}

	public static SP_Row createRow(int no, int width, SP_QuoteDataItem qdi) {
		SP_Row row = new SP_Row();

		int len = width / 8;
		int xPos = 0;
		// The extra CELL_HEIGHT leaves room for the title row, so row 0 sits directly below it.
		int height = no * SP_cell.CELL_HEIGHT + SP_cell.CELL_HEIGHT;
		Rectangle rc = null;
		for (int i = 0; i < col; i++) {
			if (i == col - 1)
				rc = new Rectangle(xPos, height, width - xPos, SP_cell.CELL_HEIGHT);
			else {
				rc = new Rectangle(xPos, height, len, SP_cell.CELL_HEIGHT);
				xPos = xPos + len;
			}

			if (i == 0)
				row.cells[i] = new SP_cell(ChartConfig.getFXQuoteColor(Global.iCurrentFXQuoteSchemeID, 6), Color.white, "0.0", fB, rc);
			else
				row.cells[i] = new SP_cell(ChartConfig.getFXQuoteColor(Global.iCurrentFXQuoteSchemeID, 6), Color.white, "0.0", f, rc);
			
			// Column 3 shows the day change, so it gets the CHANGEZERO change type.
			if(i==3)
				row.cells[i].setChangeType(SP_cell.CHANGEZERO);
		}
		row.m_qdi = qdi;
		return row;
	}

	public SP_QuoteDataItem m_qdi;

	public void drawCells(Graphics g, boolean has_changed, Color cr) {
		if (m_qdi != null) {
			getCell(0).setCaption(m_qdi.symbol);
			getCell(1).setCaption(m_qdi.bid);
			getCell(2).setCaption(m_qdi.ask);
			getCell(3).setCaption(m_qdi.day_change);
			getCell(4).setCaption(m_qdi.day_high);
			getCell(5).setCaption(m_qdi.day_low);
			getCell(6).setCaption(m_qdi.day_open);
			getCell(7).setCaption(m_qdi.updateTime);
		}

		for (int i = 0; i < cells.length; i++) {
			// The last argument tells each cell whether the row has no quote item bound.
			getCell(i).drawCell(g, cr, m_qdi == null);
		}
	}

	public void moveUp() {
		for (int i = 0; i < cells.length; i++) {
			if (cells[i] != null)
				cells[i].moveUp();
		}
	}

	/**
	 * Starts at 1, so the symbol column is never returned. Any x outside the columns falls back to
	 * 6, the open column.
	 */
	public int getXIndex(int x) {
		for (int i = 1; i < cells.length; i++)
			if (cells[i] != null && cells[i].inXCell(x))
				return i;
		return 6; // open
	}
}
