/*
 * Holds one chart bar's enter, high, low and exit prices, volume and time, along with per-bar
 * lists of alerts, chart notes, named values and indicator values. Most lists are Vectors created
 * on first use and searched linearly, by case-insensitive name or, for image notes, by image
 * identity. The setters update a matching entry in place or append a new one, and lookups report a
 * miss with WRONG_FLOAT or WRONG_INT. toString and the String constructor share a '*'-separated
 * layout, while isValid, assign and addAlert use flags on Global to decide which bars and alerts
 * are accepted.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.util.StringTokenizer;
import java.util.Vector;

public class ChartTickInfo
{
	/**
	 * Set only in its initializer within this class.
	 */
	boolean bVerified = false;
	public static final int WRONG_INT = 0;
							// value returned when a value is missing
	public static final float WRONG_FLOAT = -9999.0f;

	public String m_sTime;

	public float m_fEnter;
	public float m_fExit;
	public float m_fHigh;
	public float m_fLow;
	public float m_fCalc;
	public float m_ftemp;

	public int m_iVolume;
	public Vector m_vAlerts = null; // Vector(AlertInfo)
	/**
	 * Entries are written by setValue and read by getValue and getType, which match names
	 * case-insensitively.
	 */
	public Vector m_vLastValue = null;
	/**
	 * Holds strings already reported by hasMail; entries are never removed.
	 */
	Vector m_vLastMail = null;
	public Vector m_vNotes = null; // to support several images at one time
							// Vector(ChartNote)
	Vector m_vCrossValue = null; // Vector(NVP)

	public Color m_Color = null;
	public boolean bDirty = true;
	public boolean bTrendUP = false;

	/**
	 * Upserts by case-insensitive Name; on a match only dValue is copied, so the existing entry
	 * object stays in vImages.
	 */
	void addImage(NVP nvp)
	{
		for (int i = 0; i < vImages.size(); i++)
		{
			NVP nim = (NVP) vImages.elementAt(i);
			if (nim.Name.equalsIgnoreCase(nvp.Name))
			{
				nim.dValue = nvp.dValue;
				return;
			}
		}
		vImages.addElement(nvp);
	}

	/**
	 * Check-and-record: the first call with a given string stores it and returns false, and any
	 * later call with the same string (ignoring case) returns true.
	 */
	boolean hasMail(String s)
	{
		if (m_vLastMail == null)
			m_vLastMail = new Vector();
		for (int i = 0; i < m_vLastMail.size(); i++)
		{
			String sM = (String) m_vLastMail.elementAt(i);
			if (sM.equalsIgnoreCase(s))
				return true;
		}
		m_vLastMail.addElement(s);
		return false;
	}

	/**
	 * Upserts one named float; a repeated name overwrites the value instead of adding a second
	 * entry.
	 */
	void setCrossValue(String sName, float f)
	{
		if (m_vCrossValue == null)
			m_vCrossValue = new Vector();
		for (int i = 0; i < m_vCrossValue.size(); i++)
		{
			NVP nvp = (NVP) m_vCrossValue.elementAt(i);
			if (nvp.Name.equalsIgnoreCase(sName))
			{
				nvp.dValue = f;
				return;
			}
		}
		NVP nvp = new NVP(sName, null);
		nvp.dValue = f;
		m_vCrossValue.addElement(nvp);
	}

	/**
	 * Returns WRONG_FLOAT (-9999) both when nothing was stored yet and when the name is absent.
	 */
	float getCrossValue(String sName)
	{
		if (m_vCrossValue == null)
			return WRONG_FLOAT;
		for (int i = 0; i < m_vCrossValue.size(); i++)
		{
			NVP nvp = (NVP) m_vCrossValue.elementAt(i);
			if (nvp.Name.equalsIgnoreCase(sName))
			{
				return (float) nvp.dValue;
			}
		}
		return WRONG_FLOAT;
	}

	public String m_sComments = null;
	int m_iDSIType;
	int m_iDSIID;

	boolean bTickUpdated = true;
	int iTrend = -1;
	int m_icr = -1;
	Vector v_Indicators = new Vector();
	Vector vImages = new Vector();
	Vector m_vTickV = new Vector(); // my indicators
	static final int TRENDUP = 0;
	static final int TRENDDOWN = 1;

	/**
	 * Find-or-create: it never returns null, and an unknown name is appended with a null value so
	 * later calls get the same object.
	 */
	NVP getInd(String s)
	{
		for (int i = 0; i < v_Indicators.size(); i++)
		{
			NVP nvp = (NVP) v_Indicators.elementAt(i);
			if (nvp.Name.equalsIgnoreCase(s))
				return nvp;
		}
		NVP nvp = new NVP(s, null);
		v_Indicators.addElement(nvp);
		return nvp;
	}

	public void setDirty(boolean b)
	{
		bDirty = b;
	}

	public boolean getDirty()
	{
		return bDirty;
	}

	public void setColor(Color cr)
	{
		m_Color = cr;
	}

	public void drawNotes(Graphics g, DataRange dr, ScreenRange sr, int iPos, Color[] crlist)
	{
		if (m_vNotes == null)
			return;
		for (int i = 0; i < m_vNotes.size(); i++)
		{
			ChartNote cn = (ChartNote) m_vNotes.elementAt(i);
			cn.draw(g, dr, sr, iPos, crlist);
		}
	}

	/**
	 * Compares image references, not image contents.
	 */
	public boolean hasNotes(Image im)
	{
		if (m_vNotes == null)
			return false;

		for (int i = 0; i < m_vNotes.size(); i++)
		{
			ChartNote cn = (ChartNote) m_vNotes.elementAt(i);
			if (cn.imImage == im)
				return true;
		}
		return false;
	}

	/**
	 * Matches an existing note by its text, ignoring case; a match moves it and replaces the
	 * text's case but keeps its original colour and font size.
	 */
	public void setNote(String txt, float v, int iShift, int yShift, Color txtColor,int iFontSize)
	{
		if (m_vNotes == null)
			m_vNotes = new Vector();
		for (int i = 0; i < m_vNotes.size(); i++)
		{
			ChartNote cn = (ChartNote) m_vNotes.elementAt(i);
			if (txt.equalsIgnoreCase(cn.txtNotes))
			{
				cn.txtNotes = txt;
				cn.fPos = v;
				cn.iShift = iShift;
				cn.iyShift = yShift;
				return;
			}
		}
		ChartNote cn = new ChartNote(txt, v, iShift, txtColor,iFontSize);
		cn.iyShift = yShift;
		m_vNotes.addElement(cn);
	}
	
	
	/**
	 * Same matching as the Color overload; icr and iFontSize apply only when a new note is
	 * created.
	 */
	public void setNote(String txt, float v, int iShift, int yShift, int icr ,int iFontSize)
	{
		if (m_vNotes == null)
			m_vNotes = new Vector();
		for (int i = 0; i < m_vNotes.size(); i++)
		{
			ChartNote cn = (ChartNote) m_vNotes.elementAt(i);
			if (txt.equalsIgnoreCase(cn.txtNotes))
			{
				cn.txtNotes = txt;
				cn.fPos = v;
				cn.iShift = iShift;
				cn.iyShift = yShift;
				return;
			}
		}
		ChartNote cn = new ChartNote(txt, v, iShift, icr, iFontSize);
		cn.iyShift = yShift;
		m_vNotes.addElement(cn);
	}

	/**
	 * Walks backwards so removing an element does not shift an unvisited one into the current
	 * index.
	 */
	public void removeBSNO()
	{
		if (m_vNotes == null || m_vNotes.size() == 0)
			return;
		for (int i = m_vNotes.size() - 1; i >= 0; i--)
		{
			ChartNote cn = (ChartNote) m_vNotes.elementAt(i);
			if (cn.imImage == BullFX.imgBNO || cn.imImage == BullFX.imgSNO)
				m_vNotes.removeElementAt(i);
		}
	}

	/**
	 * Image notes are matched by reference, so each image appears at most once per bar.
	 */
	public void setNote(Image im, float v, int iShift, int yShift)
	{
		if (m_vNotes == null)
			m_vNotes = new Vector();

		// With Global.bBullFX, placing imgBuy or imgSell first removes any imgBNO/imgSNO notes.
		if (Global.bBullFX)
		{

			if (im == BullFX.imgBuy || im == BullFX.imgSell)
			{ // remove others
				removeBSNO();
			}

		}

		for (int i = 0; i < m_vNotes.size(); i++)
		{
			ChartNote cn = (ChartNote) m_vNotes.elementAt(i);

			if (Global.bBullFX)
			{

				// Once a Buy or Sell note is present, a request for a BNO or SNO note returns
				// without changing anything.
				if ((cn.imImage == BullFX.imgBuy || cn.imImage == BullFX.imgSell) && (im == BullFX.imgBNO || im == BullFX.imgSNO))
					return;
			}

			if (im == cn.imImage)
			{
				cn.imImage = im;
				cn.fPos = v;
				cn.iShift = iShift;
				cn.iyShift = yShift;
				return;
			}
		}
		ChartNote cn = new ChartNote(im, v, iShift);
		cn.iyShift = yShift;
		m_vNotes.addElement(cn);
	}

	/**
	 * Matches by image only; sName is stored only on a newly created note, and removeNotes later
	 * selects notes by that name.
	 */
	public void setNote(String sName, Image im, float v, int iShift, int yShift)
	{
		if (m_vNotes == null)
			m_vNotes = new Vector();
		for (int i = 0; i < m_vNotes.size(); i++)
		{
			ChartNote cn = (ChartNote) m_vNotes.elementAt(i);
			if (im == cn.imImage)
			{
				cn.imImage = im;
				cn.fPos = v;
				cn.iShift = iShift;
				cn.iyShift = yShift;
				return;
			}
		}
		ChartNote cn = new ChartNote(im, v, iShift);
		cn.sName = sName;
		cn.iyShift = yShift;
		m_vNotes.addElement(cn);
	}

	public void clearNotes()
	{
		if (m_vNotes != null)
			m_vNotes.removeAllElements();
		// Comments are cleared even when no note list exists yet.
		m_sComments = null;
	}

	public void setValue(String name, float v, int drawType)
	{
		if (m_vLastValue == null)
		{
			m_vLastValue = new Vector();
		}
		for (int i = 0; i < m_vLastValue.size(); i++)
		{
			NVP nvp = (NVP) m_vLastValue.elementAt(i);
			if (nvp.Name.equalsIgnoreCase(name))
			{
				nvp.dValue = v;
				// The existing entry gets iType assigned directly, while a new entry uses setType.
				nvp.iType = drawType;
				return;
			}
		}
		NVP nvp = new NVP(name, v);
		nvp.setType(drawType);
		m_vLastValue.addElement(nvp);
	}

	public float getValue(String name)
	{
		if (m_vLastValue == null)
			return WRONG_FLOAT;
		for (int i = 0; i < m_vLastValue.size(); i++)
		{
			NVP nvp = (NVP) m_vLastValue.elementAt(i);
			if (nvp.Name.equalsIgnoreCase(name))
			{
				return (float) nvp.dValue;
			}
		}
		return WRONG_FLOAT;
	}

	/**
	 * WRONG_INT is 0, so a miss cannot be told apart from a stored type of 0.
	 */
	public int getType(String name)
	{
		if (m_vLastValue == null)
			return WRONG_INT;
		for (int i = 0; i < m_vLastValue.size(); i++)
		{
			NVP nvp = (NVP) m_vLastValue.elementAt(i);
			if (nvp.Name.equalsIgnoreCase(name))
			{
				return nvp.getType();
			}
		}
		return WRONG_INT;
	}

	/**
	 * Layout is enter*high*low*exit*volume*time followed by one '*'-joined token per alert; for
	 * example 1.2*1.3*1.1*1.25*40*t.
	 */
	public String toString()
	{
		String s = "";
		s = s + m_fEnter + "*" + m_fHigh + "*" + m_fLow + "*" + m_fExit + "*" + m_iVolume + "*" + m_sTime;
		if (m_vAlerts != null)
		{
			for (int i = 0; i < m_vAlerts.size(); i++)
			{
				AlertInfo ai = (AlertInfo) m_vAlerts.elementAt(i);
				s = s + "*" + ai.toString();
			}
		}
		return s;
	}

	/**
	 * All four prices equal f, so isFlat is true until high or low is changed.
	 */
	public ChartTickInfo(float f, String sTime)
	{
		m_fCalc = f;
		m_fLow = m_fHigh = m_fEnter = m_fExit = f;
		m_sTime = sTime;
	}

	/**
	 * Reads the first six tokens of the toString layout and ignores any alert tokens.
	 * StringTokenizer skips empty fields, so a missing field shifts the later values into the
	 * wrong members, and a non-numeric price makes Float.valueOf throw NumberFormatException.
	 */
	public ChartTickInfo(String s)
	{
		StringTokenizer st = new StringTokenizer(s, "*");
		if (st.hasMoreTokens())
			m_fEnter = (Float.valueOf(st.nextToken()).floatValue());
		if (st.hasMoreTokens())
			m_fHigh = (Float.valueOf(st.nextToken()).floatValue());
		if (st.hasMoreTokens())
			m_fLow = (Float.valueOf(st.nextToken()).floatValue());
		if (st.hasMoreTokens())
			m_fExit = (Float.valueOf(st.nextToken()).floatValue());
		if (st.hasMoreTokens())
			m_iVolume = Global.getInt(st.nextToken());
		if (st.hasMoreTokens())
			m_sTime = st.nextToken();
	}

	/**
	 * The -1 values mark an empty bar, and the null time makes isValid return false.
	 */
	public ChartTickInfo()
	{
		m_fEnter = m_fExit = m_fCalc = m_fHigh = m_fLow = -1.00f;
		m_iVolume = -1;
		m_sTime = null;
	}

	/**
	 * A bar is rejected without a time, when it is flat and Global.checkWeekend accepts its time,
	 * or when it is flat and Global.bRemoveFlat is set.
	 */
	public boolean isValid()
	{
		if (m_sTime == null)
			return false;
		if (isFlat() && Global.checkWeekend(m_sTime))
			return false;
		if (Global.bRemoveFlat && isFlat())
			return false;
		return true;
	}

	public boolean isValid(ChartTickInfo pre)
	{
		if (m_sTime == null)
			return false;
		if (isFlat() && Global.checkWeekend(m_sTime))
			return false;
		// An exit below 0.01 rejects the bar, and so does a null previous bar.
		if (this.m_fExit < 0.01)
			return false;

		if (pre == null)
			return false;

		// Here a flat bar is dropped only if the previous bar is also flat with the same exit: a
		// previous bar flat at 1.25 rejects a bar flat at 1.25 but accepts one flat at 1.26.
		if (Global.bRemoveFlat && isFlat())
		{
			if (pre.isFlat() && pre.m_fExit == this.m_fExit)
				return false;
		}

		return true;
	}

	/**
	 * Does nothing when info fails isValid(); m_fCalc is taken from the exit, and alerts and notes
	 * are not copied.
	 */
	public void assign(ChartTickInfo info)
	{
		if (!info.isValid())
			return;
		m_fEnter = info.m_fEnter;
		m_fExit = info.m_fExit;
		m_fCalc = info.m_fExit;
		m_fHigh = info.m_fHigh;
		m_fLow = info.m_fLow;
		m_iVolume = info.m_iVolume;
		m_sTime = info.m_sTime;
	}

	/**
	 * Returns false when the alert is refused. With Global.bOneEntryExit, a bar that already holds
	 * two or more alerts refuses all further ones.
	 */
	public boolean addAlert(AlertInfo ai, AlertInfo pre)
	{

		if (Global.bOneEntryExit && m_vAlerts != null && m_vAlerts.size() > 1)
			return false;

		// Sequence checking with AlertInfo.getValid runs only when there is a previous alert and
		// neither name contains "ITS".
		if (pre != null && pre.m_sName.indexOf("ITS") == -1 && ai.m_sName.indexOf("ITS") == -1)
		{
			if (!AlertInfo.getValid(pre.m_iAlertType, ai.m_iAlertType, ai.bVariLots))
				return false;
		}

		if (m_vAlerts == null)
			m_vAlerts = new Vector();
		m_vAlerts.addElement(ai);
		// The alert keeps a back-reference to the bar that holds it.
		ai.m_cti = this;

		// Under these modes a positive alert price widens the bar: with low 1.20 and high 1.30, a
		// price of 1.32 raises the high to 1.32.
		if (Global.bFXTrainer || Global.bProSignal)
		{
			if (ai.m_fPrice > 0)
			{
				if (ai.m_fPrice < m_fLow)
					m_fLow = ai.m_fPrice;
				if (ai.m_fPrice > m_fHigh)
					m_fHigh = ai.m_fPrice;
			}
		}

		return true;
	}

	/**
	 * Skips the one-entry, sequence and range rules of addAlert; pre is not used.
	 */
	public boolean addAlertNoCheck(AlertInfo ai, AlertInfo pre)
	{
		if (m_vAlerts == null)
			m_vAlerts = new Vector();
		m_vAlerts.addElement(ai);
		ai.m_cti = this;
		return true;
	}

	/**
	 * Uses the first alert whose name contains sName and also "Long" (-1) or "Short" (1), with
	 * Long tested first. An alert that contains sName but neither word lets the search continue; 0
	 * means no match.
	 */
	public float getAlertLongShort(String sName)
	{
		if (m_vAlerts == null)
			return 0.0f;
		for (int i = 0; i < m_vAlerts.size(); i++)
		{
			AlertInfo ai = (AlertInfo) m_vAlerts.elementAt(i);
			if (ai.m_sName.indexOf(sName) != -1)
			{
				if (ai.m_sName.indexOf("Long") != -1)
					return -1;
				if (ai.m_sName.indexOf("Short") != -1)
					return 1;
			}
		}
		return 0.0f;
	}

	/**
	 * Describes only the first alert. Types 1 to 4 map to buy/sell entry/exit labels, and any
	 * other type leaves the label empty in the ProSignal form.
	 */
	public String getAlertString()
	{
		if (m_vAlerts == null || m_vAlerts.size() == 0)
			return null;
		AlertInfo ai = (AlertInfo) m_vAlerts.elementAt(0);
		String type = "";
		if (ai.m_iAlertType == 1)
			type = "BuyEntry";
		if (ai.m_iAlertType == 2)
			type = "SellEntry";

		if (ai.m_iAlertType == 3)
			type = "BuyExit";
		if (ai.m_iAlertType == 4)
			type = "SellExit";

		if (Global.bProSignal)
			return "Signal: " + type + "   Price: " + ai.m_fPrice + "   Time: " + ai.m_sTime + "    ProSignal";

		return "Signal: " + ai.m_sName + "    Price: " + ai.m_fPrice + "    Time: " + ai.m_sTime + "    Lot: " + ai.m_lots + "    Contract: "
				+ ai.m_sMess;
	}

	/**
	 * Keeps alerts whose names contain "ITS" or "FXT" (case-sensitive) or "PROSIG" (any case), and
	 * removes all others.
	 */
	public void clearAlerts()
	{

		if (m_vAlerts == null)
			return;

		for (int i = m_vAlerts.size() - 1; i >= 0; i--)
		{
			AlertInfo ai = (AlertInfo) m_vAlerts.elementAt(i);
			if (ai.m_sName.indexOf("ITS") == -1 && ai.m_sName.indexOf("FXT") == -1 && ai.m_sName.toUpperCase().indexOf("PROSIG") == -1)
				m_vAlerts.removeElement(ai);
		}
	}

	public void removeAlertInfo(String s)
	{
		if (m_vAlerts == null)
			return;

		for (int i = m_vAlerts.size() - 1; i >= 0; i--)
		{
			AlertInfo ai = (AlertInfo) m_vAlerts.elementAt(i);
			if (ai.m_sName.indexOf(s) != -1)
				m_vAlerts.removeElementAt(i);
		}
	}

	/**
	 * Scans from the newest alert and skips names containing "ITS". The first type 1 alert returns
	 * +price and type 2 returns -price, so the sign gives the direction; types 3 and 4 return 0.
	 * Other types are passed over, and WRONG_FLOAT means nothing decided.
	 */
	public float getTradePosition()
	{
		if (m_vAlerts == null)
			return 0.0f;
		for (int i = m_vAlerts.size() - 1; i >= 0; i--)
		{
			AlertInfo ai = (AlertInfo) m_vAlerts.elementAt(i);

			if (ai.m_sName.indexOf("ITS") == -1)
			{
				if (ai.m_iAlertType == 1)
					return (ai.m_fPrice);
				else if (ai.m_iAlertType == 2)
					return (-ai.m_fPrice);
				else if (ai.m_iAlertType == 3 || ai.m_iAlertType == 4)
					return 0.00f;

			}
		}
		return WRONG_FLOAT;
	}

	boolean isFlat()
	{
		// Uses exact float equality, so a tiny high/low difference counts as not flat.
		if (m_fHigh == m_fLow)
			return true;
		return false;
	}

	void removeNotes(String sName)
	{
		if (m_vNotes == null)
			return;
		for (int i = 0; i < m_vNotes.size(); i++)
		{
			ChartNote cn = (ChartNote) m_vNotes.elementAt(i);
			if (cn.sName != null && cn.sName.equalsIgnoreCase(sName))
			{ // remove it
				m_vNotes.removeElement(cn);
				// Steps back after a removal so the element shifted into this index is checked
				// too.
				i--;
			}

		}
	}

	/**
	 * Returns -1.0 when the name is absent from m_vTickV.
	 */
	double getTick(String sName)
	{
		if (m_vTickV == null)
			return -1.00;
		for (int i = 0; i < m_vTickV.size(); i++)
		{
			NVP nvp = (NVP) m_vTickV.elementAt(i);
			if (nvp.Name.equalsIgnoreCase(sName))
				return nvp.dValue;
		}
		return -1.00;
	}

	/**
	 * Copies only the time and four prices into a fresh bar; m_fCalc and volume keep the -1
	 * defaults, and the alert, note and value lists are not carried over.
	 */
	public ChartTickInfo clone2()
	{
		ChartTickInfo cti = new ChartTickInfo();
		cti.m_sTime = this.m_sTime;
		cti.m_fEnter = this.m_fEnter;
		cti.m_fExit = this.m_fExit;
		cti.m_fHigh = this.m_fHigh;
		cti.m_fLow = this.m_fLow;
		return cti;
	}

}
