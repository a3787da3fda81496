/*
 * Keeps the chart's color settings in three layers. The first is a shared list of ColorScheme and
 * FXQuoteColorScheme objects, filled once by the static initializer from two built-ins plus
 * numbered ini entries. The second is a set of static named colors: changeCR writes them and
 * stores them under "Color_<name>" in the ini, getCR reads them back, and initCR reloads them. The
 * third is a pair of background band colors in each instance, switched between the light and dark
 * statics by changeBK. Changes to band colors reach open charts through ChartManager.resetBK, and
 * other changes reach them through a repaint of the chart page.
 */
package com.welroria;

import java.awt.Color;
import java.util.Vector;

public class ChartConfig {
    public static final int YELLOW = 0;
    public static final int GREEN = 1;
    public static final int BLACK = 2;
    public static final int PURPLE = 3;
    public static final int BLUE = 4;
    public static final int RED = 5;

    /**
     * Entries 0 and 1 are the built-in schemes; entries from index 2 match the ini keys Scheme2,
     * Scheme3 and so on, and saveScheme writes back only those.
     */
    static Vector v_schemes = new Vector(); //ColorScheme
    static Vector v_FXQuoteSchemes = new Vector(); //FXQuoteColorScheme
    /**
     * Defaults for these colors are repeated in setDefaultCR and in the null fallbacks of
     * changeCR, so a change here has to be made in all three places.
     */
    static Color DARKBK1 = new Color(51, 51, 51);
    static Color DARKBK2 = Color.black;
    static Color LIGHTBK1 = new Color(246, 249, 240);//淡黄色 浅黄色 米黄 
    static Color LIGHTBK2 = new Color(239, 243, 225); //浅黄色(比LIGHTBK1色稍深一点)
    /**
     * Index 0 holds the positive bar color and index 1 the negative one; both start null and
     * setDefaultCR sets them back to null.
     */
    static Color[] CCandleCR = new Color[2];
    static Color crLastUP = new Color(0, 196, 239);
    static Color crLastDOWN = new Color(255, 164, 16);
    static Color crXMarker = Color.black;
    static Color crYMarker = Color.black;
    static Color crSEP = new Color(120, 120, 120);
    static Color crLiveLabel = new Color(0, 127, 101);
    static Color crChartBK = new Color(15460579);
    static Color m_crTitle = Color.white;
    static Color m_crXLabel = Color.black;
    static Color m_crYLabel = Color.black;
    /**
     * Unlike the colors around it, this field belongs to each instance.
     */
    public Color m_crGrid = Color.gray;
    static Color m_crUpCandle = new Color(71, 101, 255);
    static Color m_crDownCandle = Color.red;
    static Color m_crMenuBar = Color.lightGray;
    static Color m_crMarker = Color.black;
    /**
     * getFontSize does not read this field; it reads the ini value instead.
     */
    static int m_FontSize = 10;

    /**
     * Per-instance band colors, copied from the static light or dark pair by changeBK.
     */
    Color m_crBKLine1;
    Color m_crBKLine2;
    /**
     * Toggle state: 1 after the light pair was applied, 0 after the dark pair; any other value
     * makes changeBK do nothing.
     */
    int cp = 0;

    static {
        loadSchemes();
    }

    /**
     * Numbering starts at 2 so the two built-ins keep indices 0 and 1. Reading stops at the first
     * missing key, so with Scheme2 and Scheme4 but no Scheme3, Scheme4 is never loaded.
     */
    static void loadSchemes() {
        v_schemes.addElement(ColorScheme.getScheme1());
        v_schemes.addElement(ColorScheme.getScheme2());
        int i = 2;
        String sScheme = Global.getValueFromIni("Scheme" + i);
        while (sScheme != null) {
            v_schemes.addElement(new ColorScheme(sScheme));
            i++;
            sScheme = Global.getValueFromIni("Scheme" + i);
        }

        v_FXQuoteSchemes.addElement(FXQuoteColorScheme.getScheme1());
        v_FXQuoteSchemes.addElement(FXQuoteColorScheme.getScheme2());
        i = 2;
        sScheme = Global.getValueFromIni("FXQuoteScheme" + i);
        while (sScheme != null) {
            v_FXQuoteSchemes.addElement(new FXQuoteColorScheme(sScheme));
            i++;
            sScheme = Global.getValueFromIni("FXQuoteScheme" + i);
        }
    }

    /**
     * An out-of-range iSCH falls back to scheme 0 through getScheme.
     */
    static Color getColor(int iSCH, int index) {
        ColorScheme cs = getScheme(iSCH);
        return cs.getColor(index);
    }

    static void setColor(int iSCH, int index, Color cr) {
        ColorScheme cs = getScheme(iSCH);
        cs.setColor(index, cr);
    }

    /**
     * Only the ini value changes; getFontSize reads it back on each call.
     */
    static void setFontSize(int fontSize) {
        Global.addNVP2Ini(new NVP("LabelTextFontSize", Integer.toString(fontSize)));
    }

    /**
     * Returns 10 when the key is missing or empty; a value that is not a number makes parseInt
     * throw NumberFormatException.
     */
    static int getFontSize() {
        if (Global.getValueFromIni("LabelTextFontSize") != null && !Global.getValueFromIni("LabelTextFontSize").equals("")) {
            return Integer.parseInt(Global.getValueFromIni("LabelTextFontSize"));
        }
        return 10;
    }

    /**
     * Restores only the static named colors; instance band fields keep their old values until
     * changeBK or resetBK runs.
     */
    static void setDefaultCR() {
        DARKBK1 = new Color(51, 51, 51);
        DARKBK2 = Color.black;
        LIGHTBK1 = new Color(246, 249, 240);
        LIGHTBK2 = new Color(239, 243, 225);
        crChartBK = new Color(15460579);
        crLastUP = new Color(0, 196, 239);
        crLastDOWN = new Color(255, 164, 16);
        crYMarker = Color.black;
        crXMarker = Color.black;
        crSEP = new Color(120, 120, 120);
        crLiveLabel = new Color(0, 127, 101);
        CCandleCR[0] = null;
        CCandleCR[1] = null;
    }

    public ChartConfig() {
        setDefault();
    }

    /**
     * Starting from cp 0, the first changeBK applies the light pair and sets cp to 1, and the
     * second applies the dark pair and sets cp to 0, so a new instance starts dark.
     */
    public void setDefault() {
        changeBK();
        changeBK();
    }

    /**
     * Flips between the pairs, taking the current static values each time.
     */
    public void changeBK() {
        if (cp == 1) {
            m_crBKLine1 = DARKBK1;
            m_crBKLine2 = DARKBK2;
            cp = 0;
        } else if (cp == 0) {
            m_crBKLine1 = LIGHTBK1;
            m_crBKLine2 = LIGHTBK2;
            cp = 1;
        }
    }

    /**
     * Sets cp to match the pair chosen, so a later toggle flips to the other pair.
     */
    public void changeBK(boolean bk) {
        if (bk) {
            m_crBKLine1 = DARKBK1;
            m_crBKLine2 = DARKBK2;
            cp = 0;
        } else {
            m_crBKLine1 = LIGHTBK1;
            m_crBKLine2 = LIGHTBK2;
            cp = 1;
        }
    }

    /**
     * Two toggles end on the pair already in use: from cp 1 (light), it goes dark then light
     * again. This reloads the current mode from the statics without changing it.
     */
    public void resetBK() {
        changeBK();
        changeBK();
    }

    /**
     * Names match without regard to case, and only the first match acts. An unknown name does
     * nothing. LINE also does nothing when al is null, and a LINE color is set on al without being
     * stored in the ini.
     */
    static void changeCR(String sName, Color cr, AddLine al) {
        if (sName.equalsIgnoreCase("LINE") && al != null) {
            al.CLineCR = cr;
            FXTrekMain.gChartPage.repaintAll();
            return;
        }
        // The bar colors accept null as given; every later name replaces null with its default
        // color.
        if (sName.equalsIgnoreCase("Positive_BAR")) {
            CCandleCR[0] = cr;
            Global.addColor2Ini("Color_" + sName, cr);
            FXTrekMain.gChartPage.repaintAll();
            return;
        }
        if (sName.equalsIgnoreCase("Negative_BAR")) {
            CCandleCR[1] = cr;
            Global.addColor2Ini("Color_" + sName, cr);
            FXTrekMain.gChartPage.repaintAll();
            return;
        }
        // Band changes go through ChartManager.resetBK rather than a repaint, because the
        // instances hold copies of the band colors.
        if (sName.equalsIgnoreCase("Light_Background_Band1")) {
            if (cr == null) {
                cr = new Color(246, 249, 240);
            }
            LIGHTBK1 = cr;
            Global.addColor2Ini("Color_" + sName, cr);
            ChartManager.resetBK();
            return;
        }
        if (sName.equalsIgnoreCase("Light_Background_Band2")) {
            if (cr == null) {
                cr = new Color(239, 243, 225);
            }
            LIGHTBK2 = cr;
            Global.addColor2Ini("Color_" + sName, cr);
            ChartManager.resetBK();
            return;
        }
        if (sName.equalsIgnoreCase("Dark_Background_Band1")) {
            if (cr == null) {
                cr = new Color(51, 51, 51);
            }
            DARKBK1 = cr;
            Global.addColor2Ini("Color_" + sName, cr);
            ChartManager.resetBK();
            return;
        }
        if (sName.equalsIgnoreCase("Dark_Background_Band2")) {
            if (cr == null) {
                cr = Color.black;
            }
            DARKBK2 = cr;
            Global.addColor2Ini("Color_" + sName, cr);
            ChartManager.resetBK();
            return;
        }
        if (sName.equalsIgnoreCase("Margin")) {
            if (cr == null) {
                cr = new Color(15460579);
            }
            crChartBK = cr;
            Global.addColor2Ini("Color_" + sName, cr);
            FXTrekMain.gChartPage.repaintAll();
            return;
        }
        if (sName.equalsIgnoreCase("Positive_Last_Bar")) {
            if (cr == null) {
                cr = new Color(0, 196, 239);
            }
            crLastUP = cr;
            Global.addColor2Ini("Color_" + sName, cr);
            FXTrekMain.gChartPage.repaintAll();
            return;
        }
        if (sName.equalsIgnoreCase("Negative_Last_Bar")) {
            if (cr == null) {
                cr = new Color(255, 164, 16);
            }
            crLastDOWN = cr;
            Global.addColor2Ini("Color_" + sName, cr);
            FXTrekMain.gChartPage.repaintAll();
            return;
        }
        if (sName.equalsIgnoreCase("Y_Marker")) {
            if (cr == null) {
                cr = Color.black;
            }
            crYMarker = cr;
            Global.addColor2Ini("Color_" + sName, cr);
            FXTrekMain.gChartPage.repaintAll();
            return;
        }
        if (sName.equalsIgnoreCase("X_Marker")) {
            if (cr == null) {
                cr = Color.black;
            }
            crXMarker = cr;
            Global.addColor2Ini("Color_" + sName, cr);
            FXTrekMain.gChartPage.repaintAll();
            return;
        }
        if (sName.equalsIgnoreCase("X_Seperator")) {
            if (cr == null) {
                cr = new Color(120, 120, 120);
            }
            crSEP = cr;
            Global.addColor2Ini("Color_" + sName, cr);
            FXTrekMain.gChartPage.repaintAll();
            return;
        }
        if (sName.equalsIgnoreCase("Live_Price")) {
            if (cr == null) {
                cr = new Color(0, 127, 101);
            }
            crLiveLabel = cr;
            Global.addColor2Ini("Color_" + sName, cr);
            FXTrekMain.gChartPage.repaintAll();
            return;
        }
    }

    /**
     * Uses the same names as changeCR, except LINE. Returns null for an unknown name, and for the
     * bar colors when none has been set.
     */
    static Color getCR(String sName) {
        if (sName.equalsIgnoreCase("Positive_BAR")) {
            return CCandleCR[0];
        }
        if (sName.equalsIgnoreCase("Negative_BAR")) {
            return CCandleCR[1];
        }
        if (sName.equalsIgnoreCase("Light_Background_Band1")) {
            return LIGHTBK1;
        }
        if (sName.equalsIgnoreCase("Light_Background_Band2")) {
            return LIGHTBK2;
        }
        if (sName.equalsIgnoreCase("Dark_Background_Band1")) {
            return DARKBK1;
        }
        if (sName.equalsIgnoreCase("Dark_Background_Band2")) {
            return DARKBK2;
        }
        if (sName.equalsIgnoreCase("Margin")) {
            return crChartBK;
        }
        if (sName.equalsIgnoreCase("Positive_Last_Bar")) {
            return crLastUP;
        }
        if (sName.equalsIgnoreCase("Negative_Last_Bar")) {
            return crLastDOWN;
        }
        if (sName.equalsIgnoreCase("Y_Marker")) {
            return crYMarker;
        }
        if (sName.equalsIgnoreCase("X_Marker")) {
            return crXMarker;
        }
        if (sName.equalsIgnoreCase("X_Seperator")) {
            return crSEP;
        }
        if (sName.equalsIgnoreCase("Live_Price")) {
            return crLiveLabel;
        }
        return null;

    }

    /**
     * Each key missing from the ini leaves the current value in place. Values are parsed with
     * Global.getInt and passed to Color(int), which uses the low 24 bits as RGB and full opacity.
     */
    static void initCR() {
        String sCR = Global.getValueFromIni("Color_" + "Light_Background_Band1");
        if (sCR != null) {
            LIGHTBK1 = new Color(Global.getInt(sCR));
        }
        sCR = Global.getValueFromIni("Color_" + "Light_Background_Band2");
        if (sCR != null) {
            LIGHTBK2 = new Color(Global.getInt(sCR));
        }
        sCR = Global.getValueFromIni("Color_" + "Dark_Background_Band1");
        if (sCR != null) {
            DARKBK1 = new Color(Global.getInt(sCR));
        }
        sCR = Global.getValueFromIni("Color_" + "Dark_Background_Band2");
        if (sCR != null) {
            DARKBK2 = new Color(Global.getInt(sCR));
        }
        sCR = Global.getValueFromIni("Color_" + "Margin");
        if (sCR != null) {
            crChartBK = new Color(Global.getInt(sCR));
        }
        sCR = Global.getValueFromIni("Color_" + "Positive_Last_Bar");
        if (sCR != null) {
            crLastUP = new Color(Global.getInt(sCR));
        }
        sCR = Global.getValueFromIni("Color_" + "Negative_Last_Bar");
        if (sCR != null) {
            crLastDOWN = new Color(Global.getInt(sCR));
        }
        sCR = Global.getValueFromIni("Color_" + "Y_Marker");
        if (sCR != null) {
            crYMarker = new Color(Global.getInt(sCR));
        }
        sCR = Global.getValueFromIni("Color_" + "X_Marker");
        if (sCR != null) {
            crXMarker = new Color(Global.getInt(sCR));
        }
        sCR = Global.getValueFromIni("Color_" + "X_Seperator");
        if (sCR != null) {
            crSEP = new Color(Global.getInt(sCR));
        }
        sCR = Global.getValueFromIni("Color_" + "Live_Price");
        if (sCR != null) {
            crLiveLabel = new Color(Global.getInt(sCR));
        }

        sCR = Global.getValueFromIni("Color_" + "Positive_BAR");
        if (sCR != null) {
            CCandleCR[0] = new Color(Global.getInt(sCR));
        }
        sCR = Global.getValueFromIni("Color_" + "Negative_BAR");
        if (sCR != null) {
            CCandleCR[1] = new Color(Global.getInt(sCR));
        }

    }

    /**
     * Calls delIni with the Color_ prefix that changeCR uses for its keys, then restores defaults
     * and refreshes the band colors of the instances.
     */
    static void resetColors() {
        Global.delIni("Color_");
        setDefaultCR();
        ChartManager.resetBK();
    }

    /**
     * An index below 0 or past the end falls back to scheme 0 instead of throwing.
     */
    static ColorScheme getScheme(int i) {
        if (i < 0 || i >= v_schemes.size()) {
            i = 0;
        }
        return (ColorScheme) v_schemes.elementAt(i);
    }

    /**
     * Appends a renamed clone and returns its new index, which is always the last position; it is
     * not stored until saveScheme runs.
     */
    static int cloneScheme(int i, String sName) {
        ColorScheme cs = getScheme(i);
        v_schemes.addElement(cs.clone2(sName));
        return v_schemes.size() - 1;
    }

    static int cloneScheme(ColorScheme cs, String sName) {
        v_schemes.addElement(cs.clone2(sName));
        return v_schemes.size() - 1;
    }

    /**
     * Deletes and rewrites from index 2, so key numbers stay equal to list positions and
     * loadSchemes can read them back without gaps. Exceptions are only printed.
     */
    static void saveScheme() {
        try {
            Global.delIni("Scheme");

            for (int i = 2; i < v_schemes.size(); i++) {
                Global.addNVP2Ini(new NVP("Scheme" + i, getScheme(i).toString()));
            }

            Global.delIni("FXQuoteScheme");
            for (int i = 2; i < v_FXQuoteSchemes.size(); i++) {
                Global.addNVP2Ini(new NVP("FXQuoteScheme" + i, getFXQuoteScheme(i).toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the colors of scheme iOther into scheme i; both indices are clamped by getScheme.
     */
    static void setScheme(int i, int iOther) {
        ColorScheme cs1 = getScheme(i);
        cs1.setColor(getScheme(iOther));
    }

    /**
     * Clamps the index the same way getScheme does, falling back to entry 0.
     */
    static FXQuoteColorScheme getFXQuoteScheme(int i) {
        if (i < 0 || i >= v_FXQuoteSchemes.size()) {
            i = 0;
        }
        return (FXQuoteColorScheme) v_FXQuoteSchemes.elementAt(i);
    }

    static int cloneFXQuoteScheme(int i, String sName) {
        FXQuoteColorScheme cs = getFXQuoteScheme(i);
        v_FXQuoteSchemes.addElement(cs.clone2(sName));
        return v_FXQuoteSchemes.size() - 1;
    }

    static int cloneFXQuoteScheme(FXQuoteColorScheme cs, String sName) {
        v_FXQuoteSchemes.addElement(cs.clone2(sName));
        return v_FXQuoteSchemes.size() - 1;
    }

    static void setFXQuoteScheme(int i, int iOther) {
        FXQuoteColorScheme cs1 = getFXQuoteScheme(i);
        cs1.setColor(getFXQuoteScheme(iOther));
    }

    static Color getFXQuoteColor(int iSCH, int index) {
        FXQuoteColorScheme cs = getFXQuoteScheme(iSCH);
        return cs.getColor(index);
    }

    static void setFXQuoteColor(int iSCH, int index, Color cr) {
        FXQuoteColorScheme cs = getFXQuoteScheme(iSCH);
        cs.setColor(index, cr);
    }
}
