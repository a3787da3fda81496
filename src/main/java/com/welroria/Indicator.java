/*
 * Holds one indicator's name, channel, draw type and appearance; -1 marks an unset color index and
 * thickness.
 */
package com.welroria;

import java.awt.Color;

public class Indicator {
	String m_sName;
	int m_iColor = -1;
	int m_iChannel;
	int m_iDrawType = 0;
	Color m_Color;
	int m_iThickness = -1;

}
