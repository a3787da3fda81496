/*
 * Adds the Parabolic SAR indicator with two parameters, the acceleration step and the maximum
 * acceleration factor. showself draws the computed SAR series on the chart as boxes, and calcInd
 * computes the same series for one data series and returns one value from it. Parameters can
 * arrive as integers scaled by 10000, which both the display name and the drawing scale back down.
 */
package com.welroria;

import java.util.Vector;

public class SARMenuCmd extends SubMenuCmd
{
   public SARMenuCmd()
   {
       super("SAR", "Parabolic SAR", true);
       Vector v = new Vector();
       // The default step is 0.02 and the default maximum factor is 0.2.
       NVP nvp = new NVP("Acceleration:", "0.02" ); 
       v.addElement(nvp);
       nvp = new NVP("AF Max:", "0.2" );     
       v.addElement(nvp);
       setNVP(v);
   }
   
   public void showself(MenuCmdItem mci)
   {
       float f1 = mci.getTI().getFloat(0);
       float f2 = mci.getTI().getFloat(1);


       
       // Values above 100 are treated as scaled by 10000: 200 becomes 0.02 and 2000 becomes 0.2.
       if (f1 > 100) f1 = f1/10000;
       if (f2 > 100) f2 = f2/10000;


       ChartPanel cp = getCP();
       Vector vData = getChartData(mci);

       Vector prev = getPrev(5, vData, mci.bUpdate);


       Vector vecSAR = new Vector();
       
       boolean bRet = TAFormula.calcSAR( vData, prev, 1, f1, f2, vecSAR);
	   if (!bRet) return;

      
       AddLine al = cp.m_rcm.addLine( vecSAR, getSName2(mci, 0), 1 ,  mci );
       al.setDrawType( AddLine.DRAW_BOX );
   }

    public String getSName(MenuCmdItem mci,int i)
    {
        switch(i)
        {
            case 0: return sName + getTail(mci);
            default: return null;
        }
    }

    /**
     * Builds a suffix such as " (0.02,0.2)" from the integer parameters 200 and 2000. It reads at
     * most three parameters and returns an empty string when none are defined.
     */
    public String getTail(TriInt ti)
   {
        if (v_nvp == null || v_nvp.size() == 0) return "";
        String s = " ";
        s += "(";

        for (int i = 0; i < v_nvp.size(); i++)
        {
            if (i != 0)
                s += ",";
            if (i == 0)
                s += delMin(ti.getInt(0));
            if (i == 1)
                s += delMin(ti.getInt(1));
            if (i == 2) s += delMin(ti.getInt(2));
            
            
        }
        s += ")";
        return s;

    }
   public String delMin(int i)
   {
       float f = ((float) i)/10000f;
       return new Float(f).toString();
   }

   public float calcInd(ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off)
   {
       Vector vData = cds.GV();
       Vector prev = cds.getPrev(5);

       boolean bRet = TAFormula.calcSAR( vData, prev, 1, iParam[0], iParam[1],  vList[0]);
       // -9999 marks a failed calculation to the caller.
       if (!bRet) return -9999;
       return getLastValue( vList[0], ind, off );
   }

   public void setRtnString( )
    {
        sRtnList [0] = "SAR";
    }

   }
