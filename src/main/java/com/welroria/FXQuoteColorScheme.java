/*
 * Holds one named set of seven quote-table colors, indexed by the constants below, together with
 * built-in dark and light presets. A scheme is saved as text by toString and rebuilt by the String
 * constructor. Names are kept unique against ChartConfig's list of schemes, and lookups there
 * ignore case.
 */
package com.welroria;

import java.awt.Color;
import java.util.StringTokenizer;

public class FXQuoteColorScheme {
	static final int TITLEBAND = 0;
	static final int BAND1 = 1;
	static final int BAND2 = 2;
	static final int NEWPRICEBACKGROUND = 3;
	static final int UPPRICE = 4;
	static final int DOWNPRICE = 5;
	static final int UNCHANGEDPRICE = 6;

	public FXQuoteColorScheme() {
	}

	/**
	 * One slot per constant from TITLEBAND to UNCHANGEDPRICE.
	 */
	Color[] lColors = new Color[7];
	String sName = null;
	
	public Color getColor(int i) {
		// An index outside 0..6 falls back to slot 0, so getColor(9) returns the title band color.
		if (i < 0 || i >= 7) i =0;
		return lColors[i];
	}
	
	public void setColor(int i, Color cr) {
		if (i < 0 || i >= 7) i =0;
		lColors[i] = cr;
	}
	
	static FXQuoteColorScheme getScheme1() {
		FXQuoteColorScheme cs = new FXQuoteColorScheme();
		
		cs.sName = "Default Scheme 1 (Dark)";
		cs.lColors[TITLEBAND]=new Color(0, 85, 35);
		cs.lColors[BAND1]=new Color(51,51,51);
		cs.lColors[BAND2]=Color.black;
		cs.lColors[NEWPRICEBACKGROUND]=new Color(80, 13, 69);
		cs.lColors[UPPRICE]=SP_tabledata.GREEN_WORD;
		cs.lColors[DOWNPRICE]=SP_tabledata.RED_WORD;
		cs.lColors[UNCHANGEDPRICE]=Color.white;
		
		return cs;
	}
	
	static FXQuoteColorScheme getScheme2() {
		FXQuoteColorScheme cs = new FXQuoteColorScheme();
		
		cs.sName = "Default Scheme 2 (Light)";
		cs.lColors[TITLEBAND]=SP_tabledata.BRIGHT_GREEN;
		cs.lColors[BAND1]=new Color(246, 249, 240);
		cs.lColors[BAND2]=new Color(239, 243, 225);
		cs.lColors[NEWPRICEBACKGROUND]=SP_tabledata.YELLOW_BACK;
		cs.lColors[UPPRICE]=SP_tabledata.GREEN_WORD;
		cs.lColors[DOWNPRICE]=SP_tabledata.RED_WORD;
		cs.lColors[UNCHANGEDPRICE]=Color.black;
		
		return cs;
	}
	
	static FXQuoteColorScheme getScheme0() {
		FXQuoteColorScheme cs = new FXQuoteColorScheme();
		
		cs.sName = "Default Scheme 1 (Dark)";
		cs.lColors[TITLEBAND]=new Color(0, 85, 35);
		cs.lColors[BAND1]=new Color(51,51,51);
		cs.lColors[BAND2]=Color.black;
		cs.lColors[NEWPRICEBACKGROUND]=new Color(173, 1, 86);
		
		cs.lColors[UPPRICE]=SP_tabledata.GREEN_WORD;
		cs.lColors[DOWNPRICE]=SP_tabledata.RED_WORD;
		cs.lColors[UNCHANGEDPRICE]=Color.white;
		
		return cs;
	}

	boolean getWB() {
		// True only when every channel of the title band is at least 127; the dark preset's (0,
		// 85, 35) gives false.
		if (lColors[TITLEBAND].getRed()>=127
				&& lColors[TITLEBAND].getGreen()>=127
				&& lColors[TITLEBAND].getBlue()>=127)
			return true;
		return false;
	}
	
	FXQuoteColorScheme clone2(String s) {
		FXQuoteColorScheme cs = new FXQuoteColorScheme();
		// Copies the color references; AWT Color objects are immutable, so the two schemes can
		// share them.
		for (int i=0; i< lColors.length; i++) cs.lColors[i] = lColors[i];
		if (s == null) s = getName(null);
		else
			s = s = getName(s);
		cs.sName = s;
		return cs;
	}
	
	public String getName(String sName) {
		// A free name is returned as it is; a taken name, or null (which uses the base
		// "FXQuoteMyScheme"), gets suffixes "-1" to "-99". With "Blue" and "Blue-1" taken the
		// result is "Blue-2", and if all 99 are taken the "-99" name is returned anyway.
		String sT = sName;
		if (sT != null) {
			if (!hasScheme(sT)) return sT;
		}
		if (sName == null) sName = "FXQuoteMyScheme";
		for (int i = 1; i < 100; i++) {
			sT = sName + "-"+i;
			if (!hasScheme(sT)) return sT;
		}
		return sT;
	}
	
	public boolean hasScheme(String sName) {
		for (int i=0; i< ChartConfig.v_FXQuoteSchemes.size(); i++) {
			if (ChartConfig.getFXQuoteScheme(i).sName.equalsIgnoreCase(sName))
				return true;
		}
		return false;
	}
	
	public static int getSchemeID(String sName) {
		// Returns the index of the first scheme whose name matches ignoring case, or 1 when none
		// matches.
		for (int i=0; i< ChartConfig.v_FXQuoteSchemes.size(); i++) {
			if (ChartConfig.getFXQuoteScheme(i).sName.equalsIgnoreCase(sName))
				return i;
		}
		return 1;
	}
	
	public String toString() {
		// Gives the name, then each color's ARGB int after a '|'; (0, 85, 35) becomes -16755421
		// because alpha 255 sets the sign bit.
		String s = sName;
		for (int i = 0; i < 7; i++) {
			s = s+"|"+lColors[i].getRGB();
		}
		return s;
	}
	
	public FXQuoteColorScheme(String s) {
		// Reverses toString, so the name must not contain '|'. Missing trailing values leave those
		// slots null.
		StringTokenizer st = new StringTokenizer(s, "|");
		if (st.hasMoreTokens()) {
			sName = st.nextToken();
		}
		for (int i = 0; i < 7; i++) {
			if (st.hasMoreTokens()) {
				lColors[i] = new Color(Global.getInt(st.nextToken()));
			}
		}
	}
	
	public void setColor(FXQuoteColorScheme cs) {
		// Takes the other scheme's colors but keeps this scheme's name.
		for (int i=0; i<7; i++) lColors[i] = cs.lColors[i];
	}

}
