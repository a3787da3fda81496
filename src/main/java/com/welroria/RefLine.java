/*
 * Models one drawing object on a price chart: a trend line between two time/price anchors, a
 * horizontal price line or a vertical time line, with optional ratio levels, fan lines, arcs, a
 * Gann fan, three parallel lines through a third pivot point, and extra "Fibonels" lines. The
 * string constructor parses a '|'-delimited record into RefPoints, flags and the fDiv level
 * ratios, and toString(int) writes the fields back in the same order. On each draw, convert2RC
 * maps the anchors to pixels in m_rc and the draw methods render from there. Mouse hits in
 * onComponent record which part was grabbed, moveto edits m_rc, and updateElement turns pixels
 * back into anchors. The static parameter tables are shared by every line and are loaded from and
 * saved to the ini store.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Uses the inherited fields m_chart, iCR, iOnType, bMoving, sName, iStyle and iType. m_rc is not a
 * box: x,y hold the start pixel and width,height hold the end pixel.
 */
public class RefLine extends RefComponent {
	/**
	 * Values for iPointType. With STRICT (1), getPoint(p, 1) snaps an anchor's price to its bar's
	 * high, low, enter or exit value. FREEHAND keeps the stored price.
	 */
	static final int FREEHAND = 0;
	static final int STRICT = 1;
	
	int iPointType = FREEHAND;
	static Font ff = new Font("SansSerif",Font.PLAIN, 10);
	
	/**
	 * m_sTime is the time of a vertical line. toString(int) writes the V form only when it is
	 * longer than five characters.
	 */
	public String m_sTime = "";
	/**
	 * Price of a horizontal line. The value -1 makes toString(int) treat the line as not
	 * horizontal.
	 */
	public float m_fValue = -1f;
	
	private RefPoint start;
	private RefPoint end;
	/**
	 * seclast and last are points on the line projected onto recent bars by updateElement.
	 * TFchangeRC falls back on them when the start or end time is missing from the loaded data.
	 */
	private RefPoint seclast;
	private RefPoint last;
	/**
	 * pnt is the third, pivot anchor for the parallel lines; ppnt is its pixel, refreshed in
	 * convert2RC.
	 */
	private RefPoint pnt;
	private Point ppnt;

	private boolean bDrawPF; 
	/**
	 * Endpoint pixels: (x,y) is the start and (width,height) is the end. Starts as a placeholder
	 * until convert2RC or setRC replaces it.
	 */
	private Rectangle m_rc;

	private Color m_cr;
	/**
	 * bFibH draws horizontal levels (drawFibs type 0), bFibC draws lines from the start to each
	 * level (type 1), and bFibO draws arcs (type 2).
	 */
	boolean bFibH = false;
	boolean bFibC =  false;
	boolean bFibO = false;
	boolean bGannFan = false;
	public boolean bHor = false;
	public boolean bVer = false;
	
	public static Font m_fLabel;
	
	/**
	 * bFreezed only adds a square marker in drawLine. mCColor, when set, overrides the palette
	 * entry iCR.
	 */
	boolean bFreezed = false;
	Color mCColor = null;
	/**
	 * pClick and rcPrev are captured by onComponent so moveto can translate from the state at the
	 * moment of the click instead of accumulating offsets.
	 */
	Point pClick = null;
	Rectangle rcPrev = null;
	int iSpecialFlag = 0;
	/**
	 * iExtendFlag: 0 draws no extension, 1 draws a dotted extension clipped to the chart, and any
	 * other value calls drawMovingLine. iPip set to 1 prints the price difference at the end
	 * point.
	 */
	int iExtendFlag = 0;
	int iPip = 0;
	
	/**
	 * Row of gFibonelsParam copied into fFibonelsSeting by the constructor.
	 */
	int iFibonelsSet = 0;
	
	public Rectangle rc1 = new Rectangle();
	public Rectangle rc2 = new Rectangle();
	
	/**
	 * Row 0 holds retracement ratios and row 2 holds an alternative set; setParam picks one of
	 * them by Global.iFibParamSet. Row 1 is the ratio-line set copied into fRadioLine. Row 3 is
	 * only saved and loaded here. The value -1 marks an unused slot.
	 */
	public static float gParam[][] = { {0.382f, 0.5f, 0.618f, -1f, -1f, -1f, -1f, -1f, -1f, -1f, -1f, -1f},
								{8f, 4f, 3f, 2f, 0.5f, 0.333f, 0.25f, 0.125f, -1f, -1f, -1f, -1f},
								{0.2f, 0.4f, 0.6f, 0.8f, -1f, -1f, -1f, -1f, -1f, -1f, -1f, -1f},
								{0.382f, 0.764f, 1f, 1.382f, 1.618f, 2.618f, 3.618f, 4.236f, -1f, -1f, -1f, -1f}
	};
	
	/**
	 * Six selectable sets for the Fibonels lines. The value -9999 marks an unused slot, which
	 * drawFibonels skips.
	 */
	public static float gFibonelsParam[][] = {{0.382f, 0.5f, 0.618f, -9999f, -9999f, -9999f, -9999f, -9999f, -9999f, -9999f, -9999f, -9999f},
												{8f, 4f, 3f, 2f, 0.5f, 0.333f, 0.25f, 0.125f, -9999f, -9999f, -9999f, -9999f},
												{0.2f, 0.4f, 0.6f, 0.8f, -9999f, -9999f, -9999f, -9999f, -9999f, -9999f, -9999f, -9999f},
												{0.382f, 0.764f, 1f, 1.382f, 1.618f, 2.618f, 3.618f, 4.236f, -9999f, -9999f, -9999f, -9999f}, 
												{0.382f, 0.5f, 0.618f, -9999f, -9999f, -9999f, -9999f, -9999f, -9999f, -9999f, -9999f, -9999f},
												{8f, 4f, 3f, 2f, 0.5f, 0.333f, 0.25f, 0.125f, -9999f, -9999f, -9999f, -9999f}
												};
	public static String sFibonelsAlias[] = {"Set 1", "Set 2", "Set 3", "Set 4", "Set 5", "Set 6"};
	
	/**
	 * Per-line copy of the selected gFibonelsParam row.
	 */
	public float fFibonelsSeting[] = {0.382f, 0.5f, 0.618f, -9999f, -9999f, -9999f, -9999f, -9999f, -9999f, -9999f, -9999f, -9999f};
	
	/**
	 * Palette indices for each Fibonels slot. They are all 0 until getFibonelsParamIni loads them.
	 */
	public static int iFibonelsColor[] = new int[12];
	
	/**
	 * fDiv is the active level list read by drawFibs, drawGannFan and the isGann checks; -1 slots
	 * are skipped.
	 */
	private float fDiv[] = {0.382f, 0.5f, 0.618f, -1f, -1f, -1f, -1f, -1f, -1f, -1f, -1f, -1f};
	private float fRadioLine[] = {8f, 4f, 3f, 2f, 0.5f, 0.333f, 0.25f, 0.125f, -1f, -1f, -1f, -1f};
	
	/**
	 * Price cached for each fDiv level. The value -1 means it has not been computed yet; setRL and
	 * setDiv reset it.
	 */
	private float fDivValue[] = {-1f, -1f, -1f, -1f, -1f, -1f, -1f, -1f, -1f, -1f, -1f, -1f};
	/**
	 * Gann fan angles in degrees; -1 ends the used slots.
	 */
	public static float fGannFanAngles[] = {82.5f, 75f, 71.5f, 63.75f, 45f, 26.25f, 18.75f, 15f, 7.5f, -1f, -1f, -1f};
	
	/**
	 * True when fDiv holds the ratio-line set (8, 4, ...) that setRL copies in. drawFibs then
	 * measures levels from the start instead of the end.
	 */
	boolean isGann(){
		if(fDiv[0] == 8 && fDiv[1] == 4) return true;
		return false;
	}
	
	/**
	 * Matches the angle set loaded by setRL2, where slot 4 is 45. Once it matches, bGannFan is
	 * latched, so the line stays a fan even if fDiv changes later.
	 */
	boolean isGann2(){
		if (fDiv[4] != 45 && !bGannFan) return false;
		bGannFan = true;
		return true;
	}
	
	/**
	 * Runs in every constructor so each line starts from the current shared tables; later edits to
	 * gParam do not reach existing lines.
	 */
	private void setParam(){
		for (int i = 0; i < 12; i++){
			if (Global.iFibParamSet == 0){
				fDiv[i] = gParam[0][i];
			}else{
				fDiv[i] = gParam[2][i];
			}
			fRadioLine[i] = gParam[1][i];
		}
	}
	
	/**
	 * Switches the levels to the ratio lines. Cached prices are cleared so drawFibs recomputes
	 * them.
	 */
	public void setRL(){
		for (int i = 0; i < fDiv.length; i++){
			fDiv[i] = fRadioLine[i];
			fDivValue[i] = -1f;
		}
	}
	
	public void setRL2(){
		for (int i = 0; i < fDiv.length; i++){
			fDiv[i] = fGannFanAngles[i];
		}
	}
	
	/**
	 * No bounds check: index must be 0..11.
	 */
	public float getDiv(int index){
		return fDiv[index];
	}
	
	public void setDiv(float f, int index){
		fDiv[index] = f;
		fDivValue[index] = -1f;
	}
	
	/**
	 * Encodes the flags as a bitmask: bFibH=1, bFibC=2, bFibO=4. The ratio-line set overrides all
	 * of them with 8; for example, H and C on with fDiv[0]==8 gives 8, not 3.
	 */
	public int getFibHC(){
		int i = 0;
		if (bFibH) i++;
		if (bFibC) i += 2;
		if (bFibO) i += 4;
		if (fDiv[0] == 8.0f) i = 8;
		return i;
	}
	
	public void setFib(int iType, boolean bOn){
		switch(iType){
			case 0:
				bFibH = bOn;
				break;
			case 1:
				bFibC = bOn;
				break;
			case 2:
				bFibO = bOn;
				break;
		}
	}
	
	/**
	 * Decodes a getFibHC mask. Bit 8 wins over the others and leaves only bFibC on. Ends with a
	 * repaint, so the chart panel must exist, even during construction.
	 */
	public void setFibHC(int index){
		if ((index&0x01) > 0) setFib(0, true);
		else setFib(0, false);
		if ((index&0x02) > 0) setFib(1, true);
		else setFib(1, false);
		if ((index&0x04) > 0) setFib(2, true);
		else setFib(2, false);
		if ((index&0x08) > 0){
			setFib(0, false);
			setFib(2, false);
			setFib(1, true);
		}
		m_chart.getCP().threadPaint();
	}
	
	/**
	 * Tokens are split on '[', ']' and '|', so empty fields vanish. After the anchors come: chart
	 * number, RGB, a skipped flag, H, C, horizontal and vertical flags, the ratio-line flag, O,
	 * thickness, color, 8 levels, pivot, name, 4 levels, point type, special flag, extend flag,
	 * freeze, style, fan flag, pip flag and Fibonels set. This is the order toString(int) writes.
	 * Any trailing field may be absent.
	 */
	public RefLine(String s, ChartChannel chart){
		//initialize
		setParam();
		m_chart = chart;
		String sStart = null;
		String sEnd = null;
		String ssecLast = null;
		String sLast = null;
		//[X1|Y1][X2|Y2]
		StringTokenizer st = new StringTokenizer(s, "[]|");
		String ss = st.nextToken();
		// A leading 'H' gives a horizontal line at that price, and 'V' gives a vertical line at
		// that time. Otherwise the first two tokens are the start and end anchors.
		if(ss.charAt(0) == 'H'){
			m_fValue = new Float(ss.substring(1)).floatValue();
		}
		else if(ss.charAt(0) == 'V'){
			m_sTime = ss.substring(1);
		}
		else{		
			sStart = ss;
			sEnd = st.nextToken();
		}
		if (st.hasMoreTokens()) {
			String sChart = st.nextToken();
			// A token longer than ten characters here is not a chart number but the seclast
			// anchor, followed by last and then the real chart number.
			if (sChart.length() > 10){
				ssecLast = sChart;
				sLast = st.nextToken();
				sChart = st.nextToken();
			}
		    int iChart = Global.getInt(sChart);
		    setChart( iChart); 
		}
		if (st.hasMoreTokens()) {
			try {
				int ir = Global.getInt(st.nextToken());
				int ig = Global.getInt(st.nextToken());
				int ib = Global.getInt(st.nextToken());
				// A bad color is logged and m_cr stays null, which toString(int) writes as
				// 127,127,127.
				setlinecr( new Color(ir, ig, ib));
			} catch (Exception e) { Global.writeLog(e); }
		}
		// skip the unused flag
		if (st.hasMoreTokens()) {st.nextToken();}
		if (st.hasMoreTokens()) {
			if (st.nextToken().equalsIgnoreCase("True")) bFibH = true;
			else bFibH = false;
		}
		
		if (st.hasMoreTokens()) {
			if (st.nextToken().equalsIgnoreCase("True")) bFibC = true;
			else bFibC = false;
		}
		
		// hc stays -1 unless the stored ratio-line flag is True. The constructor then derives it
		// from the parsed flags through getFibHC.
		int hc =-1;
		if (st.hasMoreTokens()) {
			if (st.nextToken().equalsIgnoreCase("True")) bHor = true;
			else bHor = false;
		}
		
		if (st.hasMoreTokens()) {
			if (st.nextToken().equalsIgnoreCase("True")) bVer = true;
			else bVer = false;
		}
		
		
		// Setting hc to 8 makes setFibLine call setRL later, which replaces the level values
		// parsed below with the ratio-line set.
		if (st.hasMoreTokens()) {if (st.nextToken().equalsIgnoreCase("True")) hc = 8;}
		
		if (st.hasMoreTokens()) {
			if (st.nextToken().equalsIgnoreCase("True")) bFibO = true;
			else bFibO = false;
		}
			
		int iT = 1;
		if (st.hasMoreTokens()) {
			try { iT = Global.getInt(st.nextToken());}catch(Exception e){}
		}
		
		int iC = -1;
		if(st.hasMoreTokens()){
			String sColor = st.nextToken();
			// A color with an 'H' prefix is a full RGB value kept in mCColor. Otherwise it is a
			// palette index, applied to iCR only after setFibLine and setThick.
			if(sColor.charAt(0) == 'H'){
				mCColor = new Color(Global.getInt(sColor.substring(1)));
			}
			else{
				try{
					iC = Global.getInt(sColor);
				}
				catch(Exception e){}
			}
				
		}
			
		
		// Unparseable level values are printed and keep their defaults from setParam.
		for (int i = 0; i < 8; i++){
			try{
				if (st.hasMoreTokens()) {
					fDiv[i] = new Float(st.nextToken()).floatValue();  
				}
			}catch(Exception e){e.printStackTrace();}
		}
		
		if (st.hasMoreTokens()) {
			try{
				String sPNT = st.nextToken();
				if (!sPNT.equalsIgnoreCase("None")) pnt = new RefPoint(sPNT);
			}catch(Exception e){e.printStackTrace();}
		}
		
		if (st.hasMoreTokens()) {
			sName = st.nextToken();
			if (sName.equalsIgnoreCase("None")) sName = null;
		}
		
		for (int i = 8; i < 12; i++){
			try{
				if (st.hasMoreTokens()) {
					fDiv[i] = new Float(st.nextToken()).floatValue();  
				}
			}catch(Exception e){e.printStackTrace();}
		}
		
		if (st.hasMoreTokens()) {
			iPointType = Global.getInt(st.nextToken());
			// A stored -1 means no point type and maps to FREEHAND.
			if (iPointType == -1) iPointType = FREEHAND;
		}		
		
		if (st.hasMoreTokens()) {
			iSpecialFlag = Global.getInt(st.nextToken(), 0);
		}
		
		// Records without this field take the global default: extended when Global.bTLExtend is
		// true.
		if (st.hasMoreTokens()) {
			iExtendFlag = Global.getInt(st.nextToken(), 0);
		} else {
			// no extend flag stored: use the global default
			if (Global.bTLExtend){
				iExtendFlag = 1;
			} else {
				iExtendFlag = 0;
			}
		}
		
		if (st.hasMoreTokens()) {
			int iF = Global.getInt(st.nextToken(), 0);
			if (iF == 1) bFreezed = true;
			else bFreezed = false;
		}
		
		if (st.hasMoreTokens()) {
			iStyle = Global.getInt(st.nextToken(), 0);
		}
		if (st.hasMoreTokens()){
			if (st.nextToken().equalsIgnoreCase("True")) {
				bGannFan = true;
				// Reloads the static fan angles from the ini, which changes them for every line.
				getGannFanParamIni();
			}
		}
		
		if (st.hasMoreTokens()){
			iPip = Global.getInt(st.nextToken(), 0);
		}
		// The set index is read only when the Fibonels feature is on; otherwise the token, if any,
		// is ignored.
		if (Global.bFibonels && st.hasMoreTokens()){
			iFibonelsSet = Global.getInt(st.nextToken(), 0);
			for (int j=0; j < fFibonelsSeting.length; j++) fFibonelsSeting[j] = gFibonelsParam[iFibonelsSet][j];
		}
		
		// Recomputes the mask from the parsed flags. If the stored levels start with 8, this also
		// yields 8.
		if (hc != 8) hc = getFibHC();
		if (sStart != null) start = new RefPoint(sStart); 
		if (sEnd != null) end = new RefPoint(sEnd);
		if (ssecLast != null) seclast = new RefPoint(ssecLast);
		if (sLast != null) last = new RefPoint(sLast);


		// Placeholder pixels until the first convert2RC.
		m_rc = new Rectangle(10, 10, 10, 10);
		setThick(iT);
		setFibLine(hc);
		if (iC != -1) iCR = iC;
	}
	
	/**
	 * Anchors only, as "[start|end]" or with seclast and last appended. Returns "" when an anchor
	 * is null, because the NullPointerException is caught.
	 */
	@Override
	public String toString(){
		try{
			String setl = "[" + start.toString() + "|" +end.toString();
			if (seclast != null && last != null){
				setl += "|" + seclast.toString() + "|" +last.toString();
			}
			setl += "]";
			return setl;
		}catch(Exception e){
			return "";
		}
	}
	
	@Override
	public String getMnuString(){
		try{
			if (bHor) return "At Price " + m_fValue;
			if (bVer) return "On Time " + m_sTime;
			return "From " + start.getMnuString() + " To " +end.getMnuString();
		}catch(Exception e){
			return "";
		}
	}
	
	/**
	 * Full record in the layout the string constructor reads. number fills the chart slot, and
	 * "True" fills the flag the constructor skips. Any exception yields "".
	 */
	@Override
	public String toString(int number){
		try{
			String s = "";
			s += iType;
			// The type is chosen by value, not by bHor or bVer: a price other than -1 writes H,
			// and otherwise a time longer than five characters writes V.
			if (m_fValue!=-1f) s += "[H" + m_fValue;
			else if (m_sTime != null && m_sTime.length() >5) s += "[V" + m_sTime;
			else {
				s += "[" + start.toString() + "|" +end.toString();
				if (seclast != null && last != null){
					s += "|" + seclast.toString() + "|" +last.toString();
				}
			}
			if (m_cr == null){
				if(mCColor != null)
				{
					s += "|" + number + '|' + 127
							 + '|' + 127
							 + '|' + 127
							 + '|' + "True"
							 + '|' + bFibH
							 + '|' + bFibC
							 + '|' + bHor
							 + '|' + bVer
							 + '|' + ((getFibHC()&0x08)>0)
							 + '|' + bFibO
							 + '|' + getThick() + "|H" + mCColor.getRGB() + ']';
				}else{
					s += "|" + number + '|' + 127
							 + '|' + 127
							 + '|' + 127
							 + '|' + "True"
							 + '|' + bFibH
							 + '|' + bFibC
							 + '|' + bHor
							 + '|' + bVer
							 + '|' + ((getFibHC()&0x08)>0)
							 + '|' + bFibO
							 + '|' + getThick()
							 + '|' + iCR + ']';
				}
			} else{
				if(mCColor != null)
				{
					s += "|" + number + '|' + m_cr.getRed()
							 + '|' + m_cr.getGreen()
							 + '|' + m_cr.getBlue()
							 + '|' + "True"
							 + '|' + bFibH
							 + '|' + bFibC
							 + '|' + bHor
							 + '|' + bVer
							 + '|' + ((getFibHC() & 0x08) > 0)
							 + '|' + bFibO
							 + '|' + getThick() + "|H"
							 + mCColor.getRGB() + ']';
				}else{
					s += "|" + number + '|' + m_cr.getRed()
							 + '|' + m_cr.getGreen()
							 + '|' + m_cr.getBlue()
							 + '|' + "True"
							 + '|' + bFibH
							 + '|' + bFibC
							 + '|' + bHor
							 + '|' + bVer
							 + '|' + ((getFibHC() & 0x08) > 0)
							 + '|' + bFibO
							 + '|' + getThick()
							 + '|' + iCR
							 + ']';
				}
			}
			
			for (int i = 0; i < 8; i++){
				s += "|" + fDiv[i];
			}
			
			if (pnt != null) s += "|" + pnt.toString();
			else s += "|" + "None";
			
			if (sName != null) s += "|" + sName;
			else s += "|None";
			
			for (int i = 8; i < 12; i++){
				s += "|" + fDiv[i];
			}
			
			s += "|" + iPointType;
			
			s += "|" + iSpecialFlag;

			s += "|" + iExtendFlag;
			
			s += "|" + (bFreezed ? 1: 0);
			
			s += "|" + getStyle();
			
			s += "|" + bGannFan;
			
			s += "|" + iPip;
			
			if (Global.bFibonels) s += "|" + iFibonelsSet;
			
			s+= "]";
			return s;
		}catch(Exception e){
			return "";
		}
	}
	
	/**
	 * Same layout with prices scaled by pbase and times shifted by -ymove. It omits seclast, last
	 * and every field after iSpecialFlag, so a line parsed back takes constructor defaults for
	 * extend, freeze, style, fan, pip and set.
	 */
	@Override
	public String toString(int number, int ymove, float pbase){
		try{
			String s = "";
			s += iType;
			if (m_fValue!=-1f) s += "[H" + m_fValue * pbase;
			else if (m_sTime != null && m_sTime.length() >5) s += "[V" + MoneyTrek.distortTime(m_sTime, -ymove);
			else {
				s += "[" + start.toString(ymove, pbase) + "|" +end.toString(ymove, pbase);
			}
			if (m_cr == null){
				if(mCColor != null)
				{
					s += "|" + number + '|' + 127
							 + '|' + 127
							 + '|' + 127
							 + '|' + "True"
							 + '|' + bFibH
							 + '|' + bFibC
							 + '|' + bHor
							 + '|' + bVer
							 + '|' + ((getFibHC()&0x08)>0)
							 + '|' + bFibO
							 + '|' + getThick()	+ "|H" + mCColor.getRGB() + ']';
				}else{
				s += "|" + number + '|' + 127
							 + '|' + 127
							 + '|' + 127
							 + '|' + "True"
							 + '|' + bFibH
							 + '|' + bFibC
							 + '|' + bHor
							 + '|' + bVer
							 + '|' + ((getFibHC()&0x08)>0)
							 + '|' + bFibO
							 + '|' + getThick()
							 + '|' + iCR + ']';
				}
			} else{
				if(mCColor != null)
				{
					s += "|" + number + '|' + m_cr.getRed()
							 + '|' + m_cr.getGreen()
							 + '|' + m_cr.getBlue()
							 + '|' + "True"
							 + '|' + bFibH
							 + '|' + bFibC
							 + '|' + bHor
							 + '|' + bVer
							 + '|' + ((getFibHC() & 0x08) > 0)
							 + '|' + bFibO
							 + '|' + getThick() + "|H"
							 + mCColor.getRGB() + ']';
				}else{
					s += "|" + number + '|' + m_cr.getRed()
							 + '|' + m_cr.getGreen()
							 + '|' + m_cr.getBlue()
							 + '|' + "True"
							 + '|' + bFibH
							 + '|' + bFibC
							 + '|' + bHor
							 + '|' + bVer
							 + '|' + ((getFibHC() & 0x08) > 0)
							 + '|' + bFibO
							 + '|' + getThick()
							 + '|' + iCR
							 + ']';
				}
			}
			
			for (int i = 0; i < 8; i++){
				s += "|" + fDiv[i];
			}
			
			if (pnt != null) s += "|" + pnt.toString(ymove, pbase);
			else s += "|" + "None";
			
			if (sName != null) s += "|" + sName;
			else s += "|None";
			
			for (int i = 8; i < 12; i++){
				s += "|" + fDiv[i];
			}
			
			s += "|" + iPointType;
			
			s += "|" + iSpecialFlag;
			
			s+= "]";
			return s;
		}catch(Exception e){
			return "";
		}
	}
	
	/**
	 * setlinecr and setColor both write m_cr. m_cr only feeds the RGB fields of toString; drawing
	 * uses iCR or mCColor.
	 */
	public void setlinecr(Color cr){
		m_cr = cr;
	}
	
	public Color getlinecr(){
		return m_cr;
	}
	
	public void setColor(Color cr){
		m_cr = cr;
	}
	
	public Color getColor(){
		return m_cr;
	}
	
	int iTrend = 0;
	@Override
	public void draw(Graphics g){
		if (!bMoving) convert2RC();
		if (isGann2()) {iTrend = isUpTrend(); drawGannFan(g);}
		else {
			drawLine(g);
			drawFibs(g);
		}
	}
	
	/**
	 * Each ray starts at the start pixel and runs standLength (the larger of xmax and ymax) far
	 * enough to leave the chart. Angles above 45 fix the rise and use the cotangent for x; angles
	 * below 45 fix the run and use the tangent for y. For example, at 63.75° (tan≈2.03) with
	 * standLength 800, x moves about 394. iTrend flips the rays: 1 goes up, -1 goes down, and 0
	 * flattens all of them.
	 */
	public void drawGannFan(Graphics g){
		Color cr = m_chart.getCP().crlist[ iCR];
		if (mCColor != null) cr = mCColor;
		g.setColor(cr);
		cr = null;
		ScreenRange sr = m_chart.m_chartRgn;
		int standLength = (sr.m_xmax > sr.m_ymax ? sr.m_xmax : sr.m_ymax);
		for (int i = 0; i < 12; i++){
			if (fGannFanAngles[i] != -1f){
				int y=0, x=0;
				
				// The branch tests fDiv while the angle comes from fGannFanAngles; after setRL2
				// the two arrays hold the same values.
				if (fDiv[i] > 45){
					y = m_rc.y - standLength * iTrend;
					x = m_rc.x + (int)(standLength*(double)1/Math.tan(Math.toRadians(fGannFanAngles[i])));
				}
				if (fDiv[i] == 45){
					y = m_rc.y - standLength * iTrend;
					x = m_rc.x + standLength;
				}
				if (fDiv[i] < 45){
					y = m_rc.y - (int)(standLength*Math.tan(Math.toRadians(fGannFanAngles[i]))) * iTrend;
					x = m_rc.x + standLength;
				}
				rc1.setBounds(x, y, m_rc.width, y);
				
				rc2.setBounds(sr.m_xmin, sr.m_ymax, sr.m_xmax, sr.m_ymin);
				if (Global.bFibExtend) extendRC(rc1, rc2);
				MovingLine.drawThickStyleLine(g, rc1.x, rc1.y, m_rc.x, m_rc.y, getThick(), getStyle());
			}
		}		
	}
	
	/**
	 * Returns 1 when the trend point at the start's time is followed by an equal or higher value,
	 * -1 when it is followed by a lower one, and 0 when there is no panel or no match. The
	 * threshold is 10 pips: 0.001, or 0.1 for symbols containing JPY. The loop stops one early so
	 * the next element always exists.
	 */
	private int isUpTrend(){
		float f = 10;
		ChartPanel cp = m_chart.getCP();
		if(cp == null) return 0;
		int iNO = 10000;
		if (cp.getSymbol().indexOf("JPY") != -1) iNO = 100;
		f /= iNO;
		Vector vec = new Vector();
		Vector vecTrend = new Vector();
		new FXTrend().findTrend(cp.m_series.getRawData(cp), f, vec, vecTrend);
		FloatTimeInfo fti = null;
		String sTime = f_getX(m_rc.x).trim();
		for (int i=0; i < vec.size()-1; i++){
			fti = (FloatTimeInfo)vec.elementAt(i);
			if (fti.m_sTime.equalsIgnoreCase(sTime)){
				if (fti.m_fVal <=  ((FloatTimeInfo)vec.elementAt(i+1)).m_fVal) return 1;
				else return -1;
			}
		}
		return 0;
	}
	
	/**
	 * The segment is drawn from m_rc, with the color from mCColor or else palette entry iCR.
	 */
	public void drawLine(Graphics g){
		Color cr = m_chart.getCP().crlist[ iCR];
		if (mCColor != null) cr = mCColor;
		
		g.setColor(cr);
			
		MovingLine.drawThickStyleLine(g, m_rc.x, m_rc.y, m_rc.width, m_rc.height, getThick(), getStyle());
		if (iPip == 1 && start != null && end != null){
			int iNum = 4;
			// Prices above 50 use 2 decimals and others use 4. For example, start 1.2345 and end
			// 1.2395 print 0.005.
			if (start.m_fprice > 50) iNum = 2;
			g.drawString("Pips: " + Global.Round(Math.abs(end.m_fprice - start.m_fprice), iNum), m_rc.width + 5, m_rc.height + 5); 
		}
		
	    g.setFont(ff);
		// Draws three parallel lines. The first runs from the pivot to the segment midpoint; the
		// other two pass through the start and the end, offset from the pivot by minus and plus
		// half the segment. For example, pivot (100,200), start (300,100) and end (300,300) give
		// (100,200)-(300,200), (100,100)-(300,100) and (100,300)-(300,300).
		if(ppnt != null){
			Rectangle rc1 = new Rectangle(ppnt.x, ppnt.y, (m_rc.x+m_rc.width)/2, (m_rc.y+m_rc.height)/2);
			ScreenRange sr  = m_chart.getChartRange();
			Rectangle rc2 = new Rectangle(sr.m_xmin, sr.m_ymin, sr.m_xmax, sr.m_ymax);
			
			MovingLine.tailRC(rc1, rc2, false);
			if (Global.bFibonels){
				// adjustLeftPF writes into rc1 itself, because rc3 aliases its argument, so rc1.x
				// and rc1.y change too. Factor 1 bases the line at the midpoint and factor 2 at
				// the start.
				rc1.width = adjustLeftPF(rc1, sr, true, 1)[0];
				rc1.height = adjustLeftPF(rc1, sr, true, 1)[1];
			}
			MovingLine.drawThickStyleLine(g, ppnt.x, ppnt.y, rc1.width, rc1.height, getThick(), getStyle());
			rc1.x = ppnt.x-(m_rc.width-m_rc.x)/2;
			rc1.y = ppnt.y-(m_rc.height-m_rc.y)/2;
			rc1.width = m_rc.x;
			rc1.height = m_rc.y;
			MovingLine.tailRC(rc1, rc2);
			if (Global.bFibonels){
				rc1.width = adjustLeftPF(rc1, sr, true, 2)[0];
				rc1.height = adjustLeftPF(rc1, sr, true, 2)[1];
			}
			MovingLine.drawThickStyleLine(g, rc1.x, rc1.y, rc1.width, rc1.height, getThick(), getStyle());
			
			rc1.x = ppnt.x+(m_rc.width-m_rc.x)/2;
			rc1.y = ppnt.y+(m_rc.height-m_rc.y)/2;
			rc1.width = m_rc.width;
			rc1.height = m_rc.height;
			MovingLine.tailRC(rc1, rc2);
			MovingLine.drawThickStyleLine(g, rc1.x, rc1.y, rc1.width, rc1.height, getThick(), getStyle());			
			
			
			// Channel setting 0 draws the levels on the end side, 1 on the other side, and 2 on
			// both. The rc1 passed in is overwritten.
			if (Global.bFibonels && Global.iFibonelsChannel > -1 && (Global.iFibonelsChannel == 0 || Global.iFibonelsChannel==2 )) drawFibonels(g, rc1, sr, true);
			if (Global.bFibonels && Global.iFibonelsChannel > -1 && (Global.iFibonelsChannel == 1 || Global.iFibonelsChannel ==2)) drawFibonels(g, rc1, sr, false);
			
			// Changes only m_cr, which is serialized as the RGB fields; the on-screen color is
			// unaffected.
			setColor(Color.red);
		}
		if (sName != null && !bHor){
			if (m_fLabel == null) m_fLabel = new Font("SansSerif", RefNotes.iDefaultFontStyle, RefNotes.iDefaultFontSize); 
			g.setFont(m_fLabel);
			g.setColor(m_chart.getCP().crlist[RefNotes.iDefaultFontColor]);
			g.setFont(RefPanel.rpFont);
			// Vertical lines get their name near the top. Other lines get it 5 px above whichever
			// end has the smaller y.
			if (bVer) g.drawString(sName, m_rc.x, 20);
			else {
				int x, y;
				if (m_rc.y < m_rc.height) {x = m_rc.x; y = m_rc.y - 5;}
				else {x = m_rc.width; y = m_rc.height-5;
				}
				g.setFont(RefPanel.rpFont);
				g.drawString(sName, x, y);
			}
		}
		
		if (bHor){
			g.setFont(RefPanel.rpFont);
			float f = f_getY(m_rc.y);
			int iNum = 4;
			// Prices above 10 use 2 decimals and others use 4.
			if (f > 10) iNum = 2;
			String s = Global.Round(m_fValue, iNum);
			if (sName != null) s = sName + ": " + s;
			g.drawString(s, m_rc.x+10, m_rc.y);
		}
		if (bVer){
			String s = f_getX(m_rc.x);
			// Times longer than 16 characters show characters 11-16; longer ones show the first 5.
			// The label is centered on the line.
			if (s.length() > 16) s = s.substring(11, 16);
			else if (s.length() > 5) s = s.substring(0, 5);
			FontMetrics fm = g.getFontMetrics();
			int iL = fm.stringWidth(s);
			g.setFont(RefPanel.rpFont);
			g.drawString(s, m_rc.x - iL/2, m_rc.height-10);
			
		}
		if (bFreezed) g.fill3DRect(m_rc.x-3, m_rc.y-3, 6, 6, false);
		g.setColor(m_chart.getCP().crlist[5]);
		// Handles show while selection is enabled. iOnType 0 marks the start, 1 the end, and 2
		// both.
		if ((iOnType == 0 || iOnType == 2) && Global.bSelectLine){
			g.fillOval(m_rc.x-3, m_rc.y-3, 6, 6);
		}
		if ((iOnType == 1 || iOnType == 2) && Global.bSelectLine){
			g.fillOval(m_rc.width-3, m_rc.height-3, 6, 6);
		}
		g.setColor(cr);
		if (iExtendFlag == 0) return;
		//extend line
		if (iExtendFlag == 1){
			ScreenRange sr = m_chart.getChartRange();
			// For degenerate cases (no range, a vertical segment, or a horizontal one), a
			// horizontal line is dotted to the right edge if the end bar lies right of the start,
			// otherwise to the left edge. Any other case dots over the segment itself.
			if (sr == null || sr.m_xmin == sr.m_xmax || m_rc.x == m_rc.width || m_rc.y == m_rc.height) {
				if (end == null) return;
				if (m_rc.y == m_rc.height){ //draw horizontal extend
					if (getX(end.m_dt) > m_rc.x)
						MovingLine.drawDotLine(g, m_rc.x, m_rc.y, sr.m_xmax, m_rc.height);				
					else 
						MovingLine.drawDotLine(g, m_rc.x, m_rc.y, sr.m_xmin, m_rc.height);
				}
				else 
					MovingLine.drawDotLine(g, m_rc.x, m_rc.y, m_rc.width, m_rc.height);
				return;
			}
			Rectangle rct1 = new Rectangle();
			Rectangle rct2 = new Rectangle();
			rct1.setBounds(m_rc.x, m_rc.y, m_rc.width, m_rc.height);
			rct2.setBounds(sr.m_xmin, sr.m_ymin, sr.m_xmax, sr.m_ymax);
			// tailRC adjusts rct1 against the chart bounds. A horizontal result is then dotted out
			// to the far edge.
			MovingLine.tailRC(rct1, rct2);
			if (rct1.y == rct1.height){
				if(rct1.x < rct2.x)
					MovingLine.drawDotLine(g, rct1.x, rct1.y, sr.m_xmax, rct1.height);
				else
					MovingLine.drawDotLine(g, rct1.x, rct1.y, sr.m_xmin, rct1.height);
			}
			else 
				MovingLine.drawDotLine(g, rct1.x, rct1.y, rct1.width, rct1.height);
		}
		else MovingLine.drawMovingLine(g, m_rc.x, m_rc.y, m_rc.width, m_rc.height, false, false, m_chart.getChartRange(), getThick());
	}
	
	/**
	 * iX,iY is the midpoint of the anchor pixels. For b true, each base sits between the end and
	 * the midpoint at ratio f from the end; for example, end y 300, mid 200 and f=0.5 give 250.
	 * For b false it lies past the midpoint at 1-f. Each line runs from its base to the chart edge
	 * with the slope of pivot→midpoint.
	 */
	public void drawFibonels(Graphics g, Rectangle rc, ScreenRange sr, boolean b){
		Color c = g.getColor();
		ChartPanel cp = m_chart.getCP();
		
		Rectangle rc3 = new Rectangle();
		rc3 = rc;
		
		int iX = getPoint(end).x-(getPoint(end).x-getPoint(start).x)/2;
		int iY = getPoint(end).y-(getPoint(end).y-getPoint(start).y)/2;
		
		for (int i = 0; i <= fFibonelsSeting.length; i++){
			// Guards the loop's extra pass at i == length.
			if (i<0||i>fFibonelsSeting.length-1) break;
			if (fFibonelsSeting[i] != -9999){
				if(b){
				    rc3.x = getPoint(end).x - (int)((getPoint(end).x-iX)*fFibonelsSeting[i]);
				    rc3.y = getPoint(end).y - (int)((getPoint(end).y-iY)*fFibonelsSeting[i]);
				}else{
					rc3.x = iX - (int)((getPoint(end).x-iX)*(1-fFibonelsSeting[i]));
					rc3.y = iY - (int)((getPoint(end).y-iY)*(1-fFibonelsSeting[i]));
					
				}
                
				if (iX > ppnt.x){
					rc3.width = sr.m_xmax;
					rc3.height = (iY-ppnt.y)*(sr.m_xmax-rc3.x)/(iX-ppnt.x)+rc3.y;
				}else{
					rc3.width = sr.m_xmin;
					try{
					// Here iX ≤ ppnt.x, so an equal x makes the integer division throw. The catch
					// stops drawing the remaining levels.
					rc3.height = (ppnt.y-iY)*(rc3.x-sr.m_xmin)/(iX-ppnt.x)+rc3.y;
					}catch(Exception e){
						if(Global.bDebug) {
							System.out.println(e.toString());
							System.out.println("iX: " + iX);
							System.out.println("ppnt.x: " + ppnt.x);
							System.out.println("rc3.y: " + rc3.y);
						}
						return;
					}
				}

				g.setColor(cp.crlist[iFibonelsColor[i]]);
				MovingLine.drawThickStyleLine(g, rc3.x, rc3.y, rc3.width, rc3.height, getThick(), getStyle());
								
			}
		}
		// Restores the caller's color.
		g.setColor(c);
		c = null;
		cp = null;
	}
	
	/**
	 * Same geometry as drawFibonels with an integer factor. Returns the far end {x, y} at the left
	 * or right edge. It returns {0,0} when pivot and midpoint share x on the left-side branch.
	 */
	private int[] adjustLeftPF(Rectangle rc, ScreenRange sr, boolean b, int iFactor){
		int[] position = new int[2];
		Rectangle rc3 = new Rectangle();
		rc3 = rc;
		int iX = getPoint(end).x-(getPoint(end).x-getPoint(start).x)/2;
		int iY = getPoint(end).y-(getPoint(end).y-getPoint(start).y)/2;
		
		if(b){
			rc3.x = getPoint(end).x - (getPoint(end).x-iX)*iFactor;
			rc3.y = getPoint(end).y - (getPoint(end).y-iY)*iFactor;
		}else{
			rc3.x = iX - (getPoint(end).x-iX)*iFactor;
			rc3.y = iY - (getPoint(end).y-iY)*iFactor;	
		}
		
		if (iX > ppnt.x){
			rc3.width = sr.m_xmax;
			rc3.height = (iY-ppnt.y)*(sr.m_xmax-rc3.x)/(iX-ppnt.x)+rc3.y;
		}else{
			rc3.width = sr.m_xmin;
			try{
			rc3.height = (ppnt.y-iY)*(rc3.x-sr.m_xmin)/(iX-ppnt.x)+rc3.y;
			}catch(Exception e){
				if(Global.bDebug) {
					System.out.println(e.toString());
					System.out.println("adjustLeftPF: " + iX);
				}
				return position;
			}
		}
		position[0] = rc3.width;
		position[1] = rc3.height;
		return position;
	}

	
	/**
	 * Levels are measured from the end pixel back toward the start: y = end.y - dy*f. The
	 * ratio-line set measures from the start instead. For example, start y 100, end y 300 and f
	 * 0.382 give y 224 (76.4 truncates to 76). The arc radius is the segment length scaled by f:
	 * dx=dy=200 at 0.5 gives 141.
	 */
	public void drawFibs(Graphics g, int iType/*0:horizontal*/){
		ChartPanel cp = m_chart.getCP();
		for (int i = 0; i < fDiv.length; i++){
			if (fDiv[i] != -1f){
				int y = m_rc.height - (int)((m_rc.height - m_rc.y)*fDiv[i]);
				if (isGann()) y = (int)((m_rc.height - m_rc.y)*fDiv[i]) + m_rc.y;
				int w = (int)((m_rc.width - m_rc.x)*fDiv[i]);
				int h = (int)((m_rc.height - m_rc.y)*fDiv[i]);
				w = (int)Math.sqrt(w*w + h*h);
				Color cr = cp.crlist[ ColorPallete.crFib[i]];
				g.setColor(cr);
				if (iType == 1){
					ScreenRange sr = m_chart.m_chartRgn;
									// Fan line from the start to (end x, level y). rc2 carries
									// xmin as x, xmax as width and ymin as height, the limits
									// extendRC reads.
									rc1.setBounds(m_rc.x, m_rc.y, m_rc.width, y);
					rc2.setBounds(sr.m_xmin, sr.m_ymax, sr.m_xmax, sr.m_ymin);
					if (Global.bFibExtend) extendRC(rc1, rc2);
					MovingLine.drawMovingLine(g, rc1.x, rc1.y, rc1.width, rc1.height, false, true, sr, getThick());
				}
				if (iType == 0){
					ScreenRange sr = m_chart.m_chartRgn;
					float f = m_chart.getPV(y);
					// The level's price is taken once and then only refreshed while dragging, so
					// the label keeps the price fixed at the last edit.
					if (bMoving || fDivValue[i] == -1) fDivValue[i] = f;
					
					int iNum = 4;
					if (f > 50) iNum = 2;
					
					if (Global.bFibExtend)
						MovingLine.drawMovingLine(g, sr.m_xmin, y, sr.m_xmax, y, false, true, sr, getThick());
					else
						MovingLine.drawMovingLine(g, m_rc.x, y, m_rc.width, y, false, true, sr, getThick());
					String sF = Global.Round(fDivValue[i], iNum) + " (" + Global.Round(fDiv[i]*100,1) + "%)";
					g.setFont(RefPanel.rpFont);
					if (Global.bFibExtend) g.drawString(sF, sr.m_xmin+10, y);
					else
						g.drawString(sF, Math.min(m_rc.x, m_rc.width)+10, y);
				}
				if (iType == 2){ //concentric circles
					ScreenRange sr = m_chart.m_chartRgn;
					int iCW = 2;
					// The sign passed to drawMovingLine is -2 when the start has the smaller y,
					// and 2 otherwise.
					if (m_rc.y < m_rc.height) iCW = -2;
					MovingLine.drawMovingLine(g, m_rc.x-w, m_rc.y-w, 2*w, iCW, true, true, sr, getThick());
				}
			}
		}
	}
	
	public void drawFibs(Graphics g){
		if (bFibH) drawFibs(g, 0);
		if (bFibC) drawFibs(g, 1);
		if (bFibO) drawFibs(g, 2);
	}
	
	/**
	 * Sets bit 2^no in the mask; for example, no=1 turns on bFibC. With the ratio-line set the
	 * mask is 8, so adding bit 1 gives 9 and bit 8 still forces C only.
	 */
	public void addFibLine(int no){
		int iBit = 1;
		for (int i = 0; i< no; i++ ){
			iBit *= 2;
		}
		int iHC = getFibHC();
		if ((iHC&iBit) <=0){ iHC += iBit;}
		setFibHC(iHC);
	}
	
	/**
	 * Clears bit 2^no if it is set. It always repaints, even when nothing changed.
	 */
	public void removeFibLine(int no){
		int iBit = 1;
		for (int i = 0; i< no; i++ ){
			iBit *= 2;
		}
		int iHC = getFibHC();
		if ((iHC&iBit) > 0){ iHC -= iBit;}
		setFibHC(iHC);
	}
	
	/**
	 * Bit 8 first swaps the levels for the ratio lines, then setFibHC applies the flags and
	 * repaints.
	 */
	public void setFibLine(int hc){
		//1: hor; 2: con; 8: typical FIBO
		if ((hc&0x08) > 0) setRL();
		setFibHC(hc);
	}
	/**
	 * Starts from pixels only. The anchors stay null until updateElement converts m_rc.
	 */
	public RefLine(Rectangle rc, ChartChannel chart){
		setParam();
		m_chart = chart;
		Color[] crlist = m_chart.getCP().crlist;
		m_rc = rc;


		start = null;
		end = null;
		seclast = null;
		last = null;
	}
	
	/**
	 * iOpt 1 makes a horizontal line and iOpt 2 a vertical one; other values make a plain line.
	 */
	public RefLine(Rectangle rc, ChartChannel chart, int iOpt){
		setParam();
		m_chart = chart;
		m_rc = rc;
		
		start = null;
		end = null;
		seclast = null;
		last = null;
		
		if (iOpt == 1) bHor = true;
		if (iOpt == 2) bVer = true;
	}
	
	public RefLine(RefPoint s, RefPoint e, RefPoint sl, RefPoint l, ChartChannel chart){
		setParam();
		m_chart = chart;
		Color[] crlist = m_chart.getCP().crlist;
		start = s;
		end = e;
		seclast = sl;
		last = l;
	}
	
	public RefLine(RefPoint s, RefPoint e, ChartChannel chart){
		setParam();
		m_chart = chart;
		Color[] crlist = m_chart.getCP().crlist;
		start = s;
		end = e;
	}
	
	public void setRC(Rectangle rc){
		m_rc = rc;
	}
	
	public Rectangle getRC(){
		return m_rc;
	}
	
	/**
	 * After a hit, iOnType 0 moves the start and any other value except 2 moves the end. A body
	 * drag, and any drag of a horizontal or vertical line, shifts both ends by the offset from
	 * pClick applied to rcPrev. Horizontal lines keep their x and vertical lines their y. Without
	 * a hit, the end follows the cursor during creation.
	 */
	@Override
	public void moveto(Graphics g, int x, int y, int xprev, int yprev){
		if (pClick != null && rcPrev != null){// dragging after a click on the line
			if (!bHor && !bVer && iOnType == 0){
				m_rc.x = x;
				m_rc.y = y;
			} else if (!bHor && !bVer && iOnType !=2){
				m_rc.width = x;
				m_rc.height = y;
			} else {
				int dx = x - pClick.x;
				int dy = y - pClick.y;
				if (!bHor) {m_rc.x = rcPrev.x + dx; m_rc.width = rcPrev.width + dx;}
				if (!bVer) {m_rc.y = rcPrev.y + dy; m_rc.height = rcPrev.height + dy;}
			}
			updateElement(m_rc);
			return;
		}
		
		m_rc.width = x;
		m_rc.height = y;
		updateElement(m_rc);
	}
	
	/**
	 * True when x lies within the segment's x span with 5 px slack. This keeps body hits off the
	 * line's extension.
	 */
	private boolean between(int x){
		int max, min;
		if(m_rc.x > m_rc.width){
			max = m_rc.x; min =m_rc.width;
		}
		else{
			min = m_rc.x; max = m_rc.width;
		}
		if(x <= max+5 && x >= min-5) return true;
		return false;
	}
	
	/**
	 * End handles are checked first, in a 5 px box, with the start winning ties. The body test
	 * takes the distance from the point to the line by Heron's formula (twice the area over the
	 * base). For example, segment (0,0)-(100,0) and click (50,3) give area 150 and h = 3, which is
	 * a hit.
	 */
	@Override
	public RefComponent onComponent(int x, int y){
		if(Math.abs(x-m_rc.x) < 5 && Math.abs(y-m_rc.y) < 5){
			iOnType = 0; pClick = new Point(x, y);
			rcPrev = new Rectangle(m_rc.x, m_rc.y, m_rc.width, m_rc.height);
			return this;
		}
		if(Math.abs(x-m_rc.width) < 5 && Math.abs(y-m_rc.height) < 5){
			iOnType = 1; pClick = new Point(x, y);
			rcPrev = new Rectangle(m_rc.x, m_rc.y, m_rc.width, m_rc.height);
			return this;
		}
		
		// distance from the point to the line through both ends
		double l1 = length(m_rc.x, m_rc.y, m_rc.width, m_rc.height);
		double l2 = length(x, y, m_rc.x, m_rc.y);
		double l3 = length(x, y, m_rc.width, m_rc.height);
		double s = (l1 + l2 + l3)/2;
		double ss = Math.sqrt(s*(s-l1)*(s-l2)*(s-l3));
		double h = ss * 2 / l1;
		
		if (h < 5 && between(x)){
				iOnType = 2; pClick = new Point(x, y);
				rcPrev = new Rectangle(m_rc.x, m_rc.y, m_rc.width, m_rc.height);
				return this;
		}
		//check is pf line
		if (ppnt != null && length(ppnt.x, ppnt.y, x, y) < 5){
			m_chart.getCP().PFLine = this;
		}
		iOnType = -1;
		return null;
	}
	
	/**
	 * Shifts both x coordinates (x and width, which holds the end x) of a copy; the original is
	 * not changed.
	 */
	public Rectangle getDrawRC(Rectangle rc, int xoffset){
		Rectangle drawrc = new Rectangle(rc);
		drawrc.x -= xoffset;
		drawrc.width -= xoffset;
		return drawrc;
	}
	
	/**
	 * Moves the end of rc along its line. It goes to the right edge (src.width) when x grows, or
	 * the left edge (src.x) otherwise, if the y there stays beyond src.height; else the end goes
	 * to where the line meets src.height. For example, (0,100)-(100,50) with width 400 and height
	 * 0 gives y -100 at the edge, so the end becomes (200,0). Integer arithmetic truncates.
	 */
	public void extendRC(Rectangle rc, Rectangle src){
		int y = 0, x = 0;
		if (rc.x < rc.width){
			if (rc.width == rc.x) y = rc.y;
			else y = rc.y + (rc.height-rc.y)*(src.width-rc.x)/(rc.width-rc.x);
			if (y > src.height) {
				rc.width = src.width;
				rc.height  = y;
			}
			else{
				if (rc.height == rc.y) x = rc.x;
				else x = rc.x + (rc.width - rc.x)*(src.height - rc.y)/(rc.height-rc.y);
				rc.width = x;
				rc.height = src.height;
			}
		}
		else {
			if (rc.width == rc.x) y = rc.y;
			else y = rc.y + (rc.height-rc.y)*(src.x-rc.x)/(rc.width-rc.x);
			if (y > src.height) {
				rc.width = src.x;
				rc.height  = y;
			}
			else{
				if (rc.height == rc.y) x = rc.x;
				else x = rc.x + (rc.width - rc.x)*(src.height - rc.y)/(rc.height-rc.y);
				rc.width = x;
				rc.height = src.height;
			}
		}
	}
	
	public ScreenRange getScreenRange(){
		return m_chart.m_chartRgn;
	}
	/**
	 * Writes all 48 values row by row, each followed by '*'.
	 */
	public static void saveParam2Ini(){
		String s= "";
		for (int i = 0; i < 4; i++){
			for (int j =0; j < 12; j++){
				s += gParam[i][j] + "*";
			}
		}
		Global.addNVP2Ini(new NVP("FibParams", s));
	}
	
	/**
	 * Reads back in the same order. Missing tokens keep their values, and a bad number stops the
	 * load there with the earlier slots already set.
	 */
	public static void getParamIni(){
		String s = Global.getValueFromIni("FibParams");
		if (s == null) return;
		try{
		StringTokenizer st = new StringTokenizer(s, "*");
		for (int i = 0; i< 4; i++){
			for (int j =0; j < 12; j++){
				if (st.hasMoreTokens()){
					String temp = st.nextToken();
					gParam[i][j] = new Float(temp).floatValue();
				}
			} 
		}
		}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Stores the 12 fan angles, each followed by '*'.
	 */
	public static void saveGannFanParam2Ini(){
		String s= "";

			for (int j =0; j < 12; j++){
				s += fGannFanAngles[j] + "*";
			}
		Global.addNVP2Ini(new NVP("GannFanParams", s));
	}
	
	public static void getGannFanParamIni(){
		String s = Global.getValueFromIni("GannFanParams");
		if (s == null) return;
		try{
		StringTokenizer st = new StringTokenizer(s, "*");
		for (int j =0; j < 12; j++){
			if (st.hasMoreTokens()){
				String temp = st.nextToken();
				fGannFanAngles[j] = new Float(temp).floatValue();
			}
		} 
		}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Each set is stored as its 12 values joined by '*', then its alias, then '|'. Colors go under
	 * a separate key.
	 */
	public static void saveFibonelsParam2Ini(){
		String s= "";
		for (int i = 0; i < 6; i++){
			for (int j =0; j < 12; j++){
				s += gFibonelsParam[i][j] + "*";
			}
			s += sFibonelsAlias[i] + "|";
		}
		NVP nvp = new NVP("FibonelsParams", s);
		Global.addNVP2Ini(nvp);
		
		s = "";
		
		for (int i = 0; i < iFibonelsColor.length; i++)	s += String.valueOf(iFibonelsColor[i])+ "*";
		nvp = new NVP("FibonelsColor", s);
		
		Global.addNVP2Ini(nvp);
	}
	
	/**
	 * Both keys must exist or nothing loads. Within each '|' section, the 13th '*' token is the
	 * alias.
	 */
	public static void getFibonelsParamIni(){
		String s = Global.getValueFromIni("FibonelsParams");
		if (s == null) return;
		String s2 = Global.getValueFromIni("FibonelsColor");
		if (s2 == null) return;
		try{
		StringTokenizer st2 = new StringTokenizer(s, "|");
		for (int i = 0; i< 6; i++){
			if (st2.hasMoreTokens()){
				StringTokenizer st = new StringTokenizer(st2.nextToken(), "*");
				for (int j =0; j < 12; j++){
					if (st.hasMoreTokens()){
						String temp = st.nextToken();
						gFibonelsParam[i][j] = new Float(temp).floatValue();
					}
				}
				if (st.hasMoreTokens()){
					sFibonelsAlias[i] = st.nextToken();
				}
			}
		}
		
		StringTokenizer st3 = new StringTokenizer(s2, "*");
		for (int i = 0; i < iFibonelsColor.length; i++){
			if (st3.hasMoreTokens()) iFibonelsColor[i] = new Integer(st3.nextToken()).intValue();
		}
		
		}catch(Exception e){e.printStackTrace();}
	}
	
	/**
	 * Turns a pixel into an anchor: the bar under x gives the time and y gives the price. fDelta
	 * is the offset from the bar's pixel in units of bar spacing, using the previous bar when x is
	 * on the last bar; for example, x1=200, x2=210 and x=204 give 0.4. Returns null off the data.
	 */
	RefPoint getRefP(Rectangle rc, int x, int y){
		int index = getXIndexFromInt(x);
		Vector vData = m_chart.getRawData();
		if (index < 0 || index >= vData.size()) return null;
		String sTime = Global.getTime(m_chart.getRawData().elementAt(index));
		
		float fy1 = f_getY(y);
		RefPoint rp = new RefPoint(sTime, fy1);
		int index1 = index + 1;
		if (index1 >= vData.size()) index1 = index - 1;
		int x1 = Global.getXValue(m_chart.m_chartRgn, m_chart.m_dataRange, index); 
		int x2 = Global.getXValue(m_chart.m_chartRgn, m_chart.m_dataRange, index1); 
		if (x1 != x2){
			rp.fDelta = (float)(x - x1)/Math.abs(x1-x2);
		}
		return rp;
	}
	
	/**
	 * Horizontal lines keep only the price at rc.y, and vertical ones only the time at rc.x. For
	 * other lines an end off the data keeps its old anchor.
	 */
	public void updateElement(Rectangle rc){
		int x = rc.x;
		int y = rc.y;
		
		if(bHor){
			float fy1 = f_getY(y);
			m_fValue = fy1;
			
			setRC(rc);
			return;
		}
		if(bVer){
			String sTime = f_getX(x);
			
			m_sTime = sTime;
			setRC(rc);
			return;
		}
		RefPoint rp = getRefP(rc, x, y);
		
		if(rp != null) start = rp;
		
		x = rc.width;
		y = rc.height;
		
		rp = getRefP(rc, x, y);
		if(rp != null) end = rp;
		if (start == null || end == null) {
			setRC(rc);
			return;
		}
		//re-calculate the last point
		int index = m_chart.getRawData().size() - 2 - m_chart.getCP().iAdvBars;
		if (index - 2 < 0) {
			setRC(rc);
			TFchangeRC();
			return;
		}
		RefPoint tlast = new RefPoint(Global.getTime(m_chart.getRawData().elementAt(index)), Global.getFloatValue(m_chart.getRawData().elementAt(index)));
		RefPoint tslast = new RefPoint(Global.getTime(m_chart.getRawData().elementAt(index-2)), Global.getFloatValue(m_chart.getRawData().elementAt(index-2)));
		
		Point pLast = getPoint(tlast);
		Point psLast = getPoint(tslast);
		Point pStart = getPoint(start);
		Point pEnd = getPoint(end);
		if (pEnd.x != pStart.x){
			pLast.y = pStart.y + (pLast.x-pStart.x)*(pEnd.y-pStart.y)/(pEnd.x-pStart.x);
			psLast.y = pStart.y + (psLast.x-pStart.x)*(pEnd.y-pStart.y)/(pEnd.x-pStart.x);
		}
		last = new RefPoint(Global.getTime(m_chart.getRawData().elementAt(index)),f_getY(pLast.y));
		seclast = new RefPoint(Global.getTime(m_chart.getRawData().elementAt(index-2)),f_getY( psLast.y));
		// The projected points reuse the end's fractional bar offset.
		last.fDelta = end.fDelta;
		seclast.fDelta = end.fDelta;
		setRC(rc);
		TFchangeRC();
	}
	
	public int iGetX(int x){
		int index = getXIndexFromInt(x);
		return Global.getXValue(m_chart.m_chartRgn, m_chart.m_dataRange, index);		
	}
	
	/**
	 * Returns the line's y at x, or y unchanged for a vertical segment or a slope above 20. For
	 * example, (0,0)-(10,5) at x 4 gives 2.
	 */
	public int adjustY(Rectangle rc, int x, int y){
		if(rc.width == rc.x) return y;
		float k = (float)(rc.height-rc.y)/(rc.width - rc.x);
		if (k > 20) return y;
		return rc.y + (rc.height-rc.y)*(x - rc.x)/(rc.width-rc.x);
	}
	
	public String toString(Rectangle rc, boolean bIntraday){
		if(bHor) return "AT: " + Global.Round(Float.toString(m_fValue), 4);
		if(bVer) return "On: " + m_sTime;
		if(start == null || end == null) return "";
		return " From:("+start.m_dt + "," + Global.Round(Float.toString(start.m_fprice), 4) + ") To:("+end.m_dt + "," + Global.Round(Float.toString(end.m_fprice), 4) + ")";
	}

	/**
	 * Inverse of getRefP's fDelta: for example, 200 + |200-210|*0.4 = 204. Falls back to the bar
	 * pixel when both bars share x.
	 */
	int getX(String sTime, float fD){
		int index = getIndexFromTime(sTime);
		Vector v = m_chart.getRawData();
		int index1 = index + 1;
		if (index1 >= v.size()) index1 = index - 1;
		
		int x1 = Global.getXValue(m_chart.m_chartRgn, m_chart.m_dataRange, index); 
		int x2 = Global.getXValue(m_chart.m_chartRgn, m_chart.m_dataRange, index1); 
		if (x1 == x2) return x1;
		return x1 + (int)(Math.abs(x1 - x2)*fD);
	}
	
	/**
	 * Recomputes m_rc from the anchors, including fractional offsets but without price snapping.
	 * Both anchors must be set.
	 */
	public Rectangle getRectangle(){
		RefLine fl = this;
		RefPoint fp1 = fl.start;
		RefPoint fp2 = fl.end;

		String sTime = fp1.m_dt;
		
		float fprice = fp1.m_fprice;
		
		int x1 = getX(sTime, fp1.fDelta);
		int y1 = getY(fprice);

		sTime = fp2.m_dt;
		fprice = fp2.m_fprice;		

		int x2 = getX(sTime, fp2.fDelta);
		int y2 = getY(fprice);
		Rectangle rc = new Rectangle(x1, y1, x2, y2);
		fl.setRC(rc);
		return rc;
	}
	
	/**
	 * Bar pixel only; the fractional offset is ignored.
	 */
	Point getPoint(RefPoint p){
		float fprice = p.m_fprice;
    	int x1 = getX(p.m_dt);
    	int y1 = getY(fprice);
    	return new Point(x1, y1);
	}
	
	/**
	 * Changes p itself. While dragging, a price within 0.0001 of the high or low snaps to it, and
	 * a price strictly inside snaps to the nearer of enter and exit; for example, low 1.10, high
	 * 1.20, enter 1.13, exit 1.18 and price 1.16 give exit. Otherwise the stored iDrawType
	 * re-reads that value from the bar.
	 */
	Point getPoint(RefPoint p , int iT){
    	int x1 = getX(p.m_dt, p.fDelta);
    	if (iT == 1){
    		int index = getIndexFromTime(p.m_dt);
    		if (index >= 0){
    			ChartPanel cp = m_chart.getCP();
    			Vector v = cp.m_series.getRawData(cp);
    			if (index < v.size()){
    				ChartTickInfo cti = (ChartTickInfo)v.elementAt(index);
    				// snap to the bar's high, low, enter or exit price
    				if (bMoving){
	    				if(p.m_fprice > cti.m_fHigh - 0.0001){p.m_fprice = cti.m_fHigh; p.iDrawType = RefPoint.HIGH;}
	    				if(p.m_fprice < cti.m_fLow + 0.0001){p.m_fprice = cti.m_fLow; p.iDrawType = RefPoint.LOW;}
	    				if(p.m_fprice > cti.m_fLow && p.m_fprice < cti.m_fHigh){
	    					float f2 = Math.abs(cti.m_fEnter-p.m_fprice);
	    					float f3 = Math.abs(cti.m_fExit-p.m_fprice);
	    					if (f2 < f3){p.m_fprice = cti.m_fEnter; p.iDrawType = RefPoint.OPEN;}
	    					else {p.m_fprice = cti.m_fExit; p.iDrawType = RefPoint.CLOSE;}
	    				}
    				}
    				else{
    					switch(p.iDrawType){
    						case RefPoint.HIGH:
    							p.m_fprice = cti.m_fHigh;
    							break;
    						case RefPoint.LOW:
    							p.m_fprice = cti.m_fLow;
    							break;
    						case RefPoint.OPEN:
    							p.m_fprice = cti.m_fEnter;
    							break;
    						case RefPoint.CLOSE:
    							p.m_fprice = cti.m_fExit;
    							break;
    					}
    				}
    			}
    		}
    	}
    	int y1 = getY(p.m_fprice);
    	return new Point(x1, y1);
	}
	
	Point getPoint(RefPoint p , int iT, RefPoint spt, RefPoint ept){// y at the chart's left edge on the line through spt and ept
    	int x1 = m_chart.m_chartRgn.getXMin();
    	int y1 = getY(p.m_fprice);
	   	Point spoint = getPoint(spt, iT);
    	Point epoint = getPoint(ept, iT);
    	// Points with equal x keep p's own price y.
    	if (spoint.x != epoint.x) y1 = epoint.y + (x1 - epoint.x)*(spoint.y - epoint.y)/(spoint.x - epoint.x);
    	return new Point(x1, y1);
	}
	
	/**
	 * Horizontal lines span the full x range and vertical ones the full y range. Exceptions are
	 * printed and leave m_rc as it was.
	 */
	public void convert2RC(){
		try{
			if (bHor) {
	    		int y1 = getY(m_fValue);
	    		ScreenRange sr = m_chart.m_chartRgn;
	    		this.setRC(new Rectangle(sr.m_xmin, y1, sr.m_xmax, y1));
	    		return;
	    	}
	    	if (bVer) {
	    		int x1 = getX(m_sTime);
	    		ScreenRange sr = m_chart.m_chartRgn;
	    		this.setRC(new Rectangle(x1, sr.m_ymin, x1, sr.m_ymax));
	    		return;
	    	}
	    	if (start == null || end == null) return;	

	    	TFchangeRC();
	    	if (pnt != null) ppnt = getPoint(pnt);
		}catch (Exception e){e.printStackTrace();return;}
	}
	
	
	void changeRC(){
		Point ps = getPoint(start, iPointType);
		Point pe = getPoint(end, iPointType);
		setRC(new Rectangle(ps.x, ps.y, pe.x, pe.y));
	}
	
	/**
	 * When an anchor time is missing from the data and the line is not horizontal levels, the
	 * projected last point becomes the end. With both missing, the start goes to the left edge on
	 * the seclast-last line and the stored end is overwritten with seclast. With one missing, the
	 * start goes to the left edge on the line from the present anchor to last. Levels, or lines
	 * without last, are pinned 10 px right of the left edge.
	 */
	void TFchangeRC(){
		int checksindex = getIndexFromTime(start.m_dt);
		int checkeindex = getIndexFromTime(end.m_dt);
		Point ps = getPoint(start, iPointType);
		Point pe = getPoint(end, iPointType);
		if (!bFibH && last != null){
			if (checksindex < 0 || checkeindex < 0){
				pe = getPoint(last, iPointType);
				if (checksindex < 0 && checkeindex < 0) { 
					ps = getPoint(start, iPointType, seclast, last);
					end.m_dt = seclast.m_dt;
					end.m_fprice = seclast.m_fprice;
				}
				else if (checksindex >= 0) ps = getPoint(end, iPointType, start, last);
				else ps = getPoint(start, iPointType, end, last);
			}
		}
		else{
			if (checksindex < 0 && checkeindex < 0){
				ps.x = m_chart.m_chartRgn.getXMin() + 10;
				ps.y = getY(start.m_fprice);
				pe.x = m_chart.m_chartRgn.getXMin() + 10;
				pe.y = getY(end.m_fprice);
			}
		}
		setRC(new Rectangle(ps.x, ps.y, pe.x, pe.y));
	}
	
	public void select(Graphics g){
		
	}
	
	/**
	 * Takes the pivot from a pixel and caches its screen point.
	 */
	public void movePNT(int x, int y){
		pnt = getRefP(null, x, y);
		ppnt = getPoint(pnt);
	}

	public void setDrawPF(boolean b){
		bDrawPF = b;
	}
	
	/**
	 * True when both ends lie at or left of the first point from getPointData.
	 */
	boolean isOLD(){
		Vector v = getPointData();
		if (v == null) return false;
		Point p = (Point)v.firstElement();
		if (m_rc.x <= p.x && m_rc.width <= p.x) return true;
		return false;
	}
	
	/**
	 * Returns -9999 unless the name matches and the line is not vertical. Horizontal lines give
	 * their price; others give the price where the line crosses the x of point index.
	 */
	float getValue(String sN, int index){
		if (sName == null) return -9999;
		if (!sName.equalsIgnoreCase(sN)) return -9999;
		if (bVer) return -9999;
		if (bHor) return m_fValue;
		Vector v = getPointData();
		if (v == null) return -9999;
		Point p = (Point)v.elementAt(index);
		double k = (double)(m_rc.height - m_rc.y)/(m_rc.width - m_rc.x);
		int y = (int)(k*(p.x-m_rc.x) + m_rc.y);
		return Global.getFYValue(m_chart.getChartRange(), m_chart.getDataRange(), y, false);
	}
	
	@Override
	public void setCR(int i){
		iCR = i;
		mCColor =null;
	}
	
	/**
	 * Returns true when there is no data to check against. Returns false when both anchor times,
	 * or a vertical line's time, are absent from the data.
	 */
	boolean isValid(){
		if (m_chart == null || m_chart.getCP()==null || m_chart.getCP().m_series == null || m_chart.getCP().m_series.m_vCDS == null || m_chart.getCP().m_series.getRawData(m_chart.getCP()).size() == 0) return true; 
		if (start!=null && end != null && start.m_dt != null && end.m_dt != null && getIndexFromTime(start.m_dt)== -1 && getIndexFromTime(end.m_dt)== -1) return false;
		if (bVer && m_sTime != null && getIndexFromTime(m_sTime) == -1) return false;
		return true;
	}
}
