/*
 * Holds one plotted point: a float value with its time string, plus a color or a comment when the
 * matching constructor sets one.
 */
package com.welroria;

import java.awt.Color;

public class FloatTimeInfo
    {
        public float m_fVal;		// price
        public String m_sTime;	// time
        public Color m_Color;
        public String m_sComments;

        int m_icr = -1;    // the collection relation(dot line etc)
        int m_ith = -1;	  // the hand type of line, 0-3 , normal/alert/enter/exit
        float m_fPrice = 0;

        /**
         * The no-argument form marks an empty point, with value -1 and no time.
         */
        public FloatTimeInfo()
        {
            m_fVal = -1;
            m_sTime = null;
        }

        public FloatTimeInfo(float fVal, String sTime)
        {
            m_fVal = fVal;
            m_sTime = sTime;
        }

        public FloatTimeInfo(float fVal, String sTime, Color cr)
        {
            m_fVal = fVal;
            m_sTime = sTime;
            m_Color = cr;
        }

        public FloatTimeInfo(float fVal, String sTime, String sComm)
        {
            m_fVal = fVal;
            m_sTime = sTime;
            m_sComments = sComm;
        }
   }
