/*
 * Holds one named set of eleven chart colors, indexed by the BAND1 to MARGIN constants, and builds
 * the built-in dark and light sets. A scheme round-trips through text: toString writes the name
 * and then each color's packed RGB value, separated by '|', and the String constructor reads that
 * form back. The name lookups in hasScheme, getName and getSchemeID, and clone2 through getName,
 * compare case-insensitively against the schemes held by ChartConfig. They therefore depend on
 * that list being filled.
 */
package com.welroria;

import java.awt.Color;
import java.util.StringTokenizer;

public class ColorScheme
{
    //----------------------------------------
    // Color Scheme ID 
    // starting from 0, to 10.
    //---------------------------------------
    static final int BAND1=0;
    static final int BAND2=1;
    static final int POSITIVEBAR=2;
    static final int NEGATIVEBAR=3;
    static final int LASTPBAR=4;
    static final int LASTNBAR=5;
    static final int YMARKER=6;
    static final int XMARKER=7;
    static final int XSEP = 8;
    static final int LIVEPRICE = 9;
    static final int MARGIN = 10;
    /**
     * Sized 11 to match indexes 0 to MARGIN. toString, setColor(ColorScheme) and the parsing
     * constructor each loop a fixed 11 times, so adding an index means growing this array and
     * those loops together.
     */
    Color[] lColors = new Color[11];
    String sName=null;
    //----------------------------------------
    // Return ColorScheme Status.
    //---------------------------------------
    public Color getColor(int i)
    {
        // An out-of-range index falls back to 0, so getColor(11) or getColor(-1) returns the BAND1
        // color instead of throwing.
        if(i<0||i>=lColors.length)
            i=0;
        return lColors[i];
    }
    //----------------------------------------
    // set ColorScheme Status.
    //---------------------------------------
    public void setColor(int i, Color cr)
    {
        // Uses the same clamp as getColor, so an out-of-range index overwrites BAND1.
        if(i<0||i>=lColors.length)
            i=0;
        lColors[i]=cr;
    }
    //----------------------------------------
    // Construction
    //---------------------------------------
    public ColorScheme()
    {
    }

    //----------------------------------------
    // This scheme is dark.
    //---------------------------------------
    static ColorScheme getScheme1()
    {
        ColorScheme cs=new ColorScheme();
        cs.sName=Global.Translate("Default Scheme 1 (Dark)");
        //--- background
        cs.lColors[BAND1]= new Color(51,51,51); 
        cs.lColors[BAND2]= Color.black;
        
        //--- bars
        cs.lColors[POSITIVEBAR]= new Color(71,101,255);
        cs.lColors[NEGATIVEBAR]=   Color.red;
        cs.lColors[LASTPBAR]  = new Color(0,196,239); 
        cs.lColors[LASTNBAR] = new Color(255, 164,16);

        //--- markers
        cs.lColors[YMARKER] = Color.black;
        cs.lColors[XMARKER] = Color.black;
        cs.lColors[XSEP]=new Color(120,120,120); 
        cs.lColors[LIVEPRICE] = new Color(0, 127, 101);
        // Built from a packed RGB int; the one-argument Color constructor ignores any alpha bits.
        cs.lColors[MARGIN] = new Color(15460579);
        
        return cs;
    }
    //----------------------------------------
    // This scheme is light.
    //---------------------------------------
    static ColorScheme getScheme2()
    {
        ColorScheme cs=new ColorScheme();
        cs.sName=Global.Translate("Default Scheme 2 (Light)");
        
        //--- background
        cs.lColors[BAND1]= new Color(246,249,240); 
        cs.lColors[BAND2]= new Color(239,243,225); 
        
        //--- markers
        cs.lColors[YMARKER] = Color.black;
        cs.lColors[XMARKER] = Color.black;
        cs.lColors[XSEP]=new Color(120,120,120); 
        
        //--- bars
        cs.lColors[POSITIVEBAR]= new Color(71,101,255);
        cs.lColors[NEGATIVEBAR]= Color.red;
        cs.lColors[LASTPBAR]  = new Color(0,196,239); 
        cs.lColors[LASTNBAR] = new Color(255, 164,16);
        cs.lColors[LIVEPRICE] = new Color(0, 127, 101);
        cs.lColors[MARGIN] = new Color(15460579);
        
        return cs;
    }
    //----------------------------------------
    // This scheme is dark.
    //---------------------------------------
    static ColorScheme getScheme0()
    {
        // Builds the same colors and the same translated name as getScheme1, so hasScheme and
        // getSchemeID cannot tell the two results apart by name.
        ColorScheme cs=new ColorScheme();
        cs.sName=Global.Translate("Default Scheme 1 (Dark)");
        //--- background
        cs.lColors[BAND1]= new Color(51,51,51); 
        cs.lColors[BAND2]= Color.black;
        
        //--- bars
        cs.lColors[POSITIVEBAR]= new Color(71,101,255);
        cs.lColors[NEGATIVEBAR]=   Color.red;
        cs.lColors[LASTPBAR]  = new Color(0,196,239); 
        cs.lColors[LASTNBAR] = new Color(255, 164,16);

        //--- markers
        cs.lColors[YMARKER] = Color.black;
        cs.lColors[XMARKER] = Color.black;
        cs.lColors[XSEP]=new Color(120,120,120); 
        cs.lColors[LIVEPRICE] = new Color(0, 127, 101);
        cs.lColors[MARGIN] = new Color(15460579);
        
        return cs;
    }
    //----------------------------------------
    // return true if this scheme has a light background.
    //---------------------------------------
    boolean getWB()
    {
        // Only BAND1 is tested, and all three channels must reach 127. The dark scheme's
        // (51,51,51) gives false; the light scheme's (246,249,240) gives true.
        if(lColors[BAND1].getRed()>=127
            &&lColors[BAND1].getGreen()>=127
            &&lColors[BAND1].getBlue()>=127)
            return true;
        else
            return false;
    }
    //----------------------------------------
    // copy of this scheme under a name not yet in use
    //---------------------------------------
    ColorScheme clone2(String sName)
    {
        ColorScheme cs=new ColorScheme();
        // Color objects are immutable, so sharing the references yields an independent copy.
        // Replacing a slot in the clone with setColor leaves this scheme untouched.
        for(int i=0; i<lColors.length; i++)
            cs.lColors[i]=lColors[i];
        
        String sNewName=sName;
        // A null name makes getName produce a MyScheme-N name. A given name is kept if no scheme
        // uses it, and otherwise gets a numeric suffix.
        if(sNewName==null)
            sNewName=this.getName(null);
        else
            sNewName=this.getName(sNewName);
        
        cs.sName=sNewName;
        
        return cs;
    }
    //----------------------------------------
    // first free name, adding "-1" .. "-99" when taken
    //---------------------------------------
    public String getName(String sNewName)
    {
        // A requested name that no scheme in ChartConfig uses is returned as it is. Otherwise the
        // base becomes the request, or MyScheme when null, and the suffixes -1 to -99 are tried in
        // turn. For example, with MyScheme-1 taken, null yields MyScheme-2.
        String sT=sNewName;
        if(sT!=null)
            if(this.hasScheme(sT)==false)
                return sT;
        if(sNewName==null)
            sNewName = "MyScheme";
        for(int i=1; i<100; i++)
        {
            sT=sNewName+"-"+i;
            if(this.hasScheme(sT)==false)
                return sT;
        }
        // When every suffix up to -99 is taken, the last candidate, base-99, is returned.
        return sT;
    }
    public boolean hasScheme(String sName)
    {
        // The comparison ignores case, so 'dark' matches 'Dark'.
        for(int i=0; i< ChartConfig.v_schemes.size(); i++ )
        {
            if(ChartConfig.getScheme(i).sName.
                equalsIgnoreCase(sName))
                return true;
        }
        return false;
    }
    public static int getSchemeID(String sName)
    {
        for(int i=0; i< ChartConfig.v_schemes.size(); i++ )
            if(ChartConfig.getScheme(i).sName.
                equalsIgnoreCase(sName))
                return i;
        // An unknown name maps to index 1 rather than to an error value.
        return 1; 
    }
    //----------------------------------------
    // name|rgb|rgb|...
    //---------------------------------------
    public String toString()
    {
        // getRGB packs alpha into the high byte, so opaque colors come out as negative numbers;
        // Color.black gives -16777216. A null name is written as the text null.
        String s=sName;
        for(int i=0; i<11; i++)
        {
            s=s+"|"+
                lColors[i].getRGB();
        }
        return s;
    }
    //----------------------------------------
    // parse the form written by toString()
    //---------------------------------------
    public ColorScheme(String s)
    {
        // StringTokenizer drops empty fields. An empty name, or a name containing '|', therefore
        // shifts every color by one slot. Slots with no matching token stay null.
        StringTokenizer st 
            = new StringTokenizer(s,"|");
        if(st.hasMoreTokens())
            sName=st.nextToken();
            
        for(int i=0; i<11; i++)
        {
            if(st.hasMoreTokens())
            lColors[i]=
                new Color(Global.getInt(
                st.nextToken()));
        }
    }
    /**
     * Copies all 11 color references from cs and keeps this scheme's own name.
     */
    public void setColor(ColorScheme cs)
    {
        for(int i=0; i<11; i++)
        {    
            lColors[i] = cs.lColors[i];
        }
    }
}
