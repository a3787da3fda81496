/*
 * Keeps the crosshair drawn over a chart: a vertical and a horizontal line plus two text labels,
 * each on a small background. The value label sits at the right edge and the time label at the
 * bottom. setLocation moves all six pieces to a new point, setVisible draws or removes them, and
 * reset recolors them. The lines use an XOR color passed in by the caller.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

public class LineCanvas
{
	private MovingLine m_mly, m_mlx;
	private MovingText m_mtx, m_mty;
	private Color m_txtCR = Color.red, m_lblCR = Color.black;
	private com.welroria.ChartPanel m_cp;
	private MovingBackground m_mbgx, m_mbgy;
	private Color m_bgCR = Color.lightGray ;
	
	public LineCanvas(com.welroria.ChartPanel cp)
	{
		m_cp = cp;
		m_mly = new MovingLine(0,0,0,0, m_lblCR);
		m_mlx = new MovingLine(0,0,0,0, m_lblCR);

		m_mbgx =  new MovingBackground(0,0,0,0, m_bgCR);
		m_mbgy =  new MovingBackground(0,0,0,0, m_bgCR);

		m_mtx = new MovingText("", 0, 0, m_txtCR);
		m_mty = new MovingText("", 0, 0, m_txtCR);
	}
	
	/**
	 * Positions are derived from the panel size d. For width 500, the horizontal line runs from x
	 * 10 to 434, and the value box starts at 435 and is 65 wide, so it fills the right margin.
	 */
	public void setLocation(Graphics g, int x, int y, Dimension d, Color xor, String s, String time)
	{
		m_mly.moveTo(g, x, 10, x, d.height-30, m_lblCR, xor, (float)0.);
		m_mlx.moveTo(g, 10, y, d.width-66, y, m_lblCR, xor, (float)0.);

		// Label backgrounds follow the cursor only when s and time both differ from the ""
		// literal. Otherwise they are closed and only the text moves.
		if(s != "" && time != ""){
			m_mbgx.moveTo(g, d.width-65, y-6, 65, 15, m_bgCR);
			m_mbgy.moveTo(g, x-16, d.height-12, 30, 15, m_bgCR);
		}else{
			m_mbgx.closeBackground(g);
			m_mbgy.closeBackground(g);
		}

		m_mtx.moveTo(g, s, d.width-55, y+5, m_txtCR, Color.white);
		m_mty.moveTo(g, time, x-15, d.height-2, m_txtCR, Color.white);
	}

	public void setVisible(Graphics g, boolean vi)
	{
		// Each background is drawn before its text so the text stays on top.
		if(vi){
			m_mlx.drawLine(g);
			m_mly.drawLine(g);

			m_mbgx.drawBackground(g);
			m_mtx.drawText(g);
			m_mbgy.drawBackground(g);
			m_mty.drawText(g);
		}
		else{
			m_mlx.closeLine(g);
			m_mly.closeLine(g);

			m_mbgx.closeBackground(g);
			m_mtx.closeText(g);
			m_mbgy.closeBackground(g);
			m_mty.closeText(g);
		}
	}

	public void reset(Graphics g, Color xor)
	{
		m_mlx.reset(g, m_lblCR, xor);
		m_mly.reset(g, m_lblCR, xor);
		m_mbgx.reset(g, m_bgCR, Color.lightGray);
		m_mtx.reset(g, m_txtCR, Color.white);
		m_mbgy.reset(g, m_bgCR, Color.lightGray);
		m_mty.reset(g, m_txtCR, Color.white);
	}

}
