/*
 * Bare holder for three x and four y integer coordinates.
 */
package com.welroria;

public class BarPoint {
	public int m_x1;
	public int m_x2;
	public int m_x3;
	public int m_y1;
	public int m_y2;
	public int m_y3;
	public int m_y4;

}
