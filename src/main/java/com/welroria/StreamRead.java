/*
 * Reads minute-stamped prices from the first entry of a zip file under HistData. read() serves
 * bytes from an 8192-byte buffer and returns 0x100 at end of data or on error. readT() advances to
 * the next time marker and readF() to the next price. getPrice() combines them and only moves
 * forward, so requests need non-decreasing times.
 */
package com.welroria;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

public class StreamRead {
    boolean bReady = false;
    ZipInputStream m_zis;
    int m_iTime = -1;
    byte[] bBuffer = new byte[8192];
    int iLen = 0;
    int iPos = 0;

    public boolean getValid() {
        if (m_zis != null)
            return true;
        return false;
    }

    /**
     * A missing or unreadable file leaves m_zis null, so getValid() returns false.
     */
    public StreamRead(String sF) {
        try {
        	System.out.println(sF);
        	File f = new File("HistData\\"+sF);
            if (!f.exists()) return; 
     
            m_zis = new ZipInputStream(new FileInputStream(
                   "HistData\\"+sF));
            m_zis.getNextEntry();
            bReady = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips markers until m_iTime reaches iTime. It returns -1 if the time went past, otherwise
     * the price after the marker.
     */
    public float getPrice(int iTime) {
        while (m_iTime < iTime) {
            readT();
        }
        if (m_iTime > iTime)
            return -1;

        return readF();
    }

    public char read() {
        try {
            if (m_zis == null)
                return 0x100;
            // iPos is the index of the last byte returned; a new block is read only once it
            // reaches iLen - 1.
            if (iLen > 0 && iPos < iLen - 1) {
                iPos++;
                return (char) bBuffer[iPos];
            }
            if (m_zis.available() <= 0)
                return 0x100;

            iLen = m_zis.read(bBuffer);
            if (iLen <= 0)
                return 0x100;
            iPos = 0;

            return (char) bBuffer[0];
        } catch (Exception e) {
            e.printStackTrace();
            return 0x100;
        }
    }

    /**
     * Reads two hour digits after t, skips one character, then reads two minute digits: t09:30
     * gives 9 * 60 + 30 = 570. At end of data it sets 1500, ending getPrice() loops for smaller
     * requests.
     */
    public void readT() {
        char ch = read();
        String sT = "";
        // Bytes of 0x80 and above become chars above 0xff through the signed byte cast, so they
        // end the scan like 0x100.
        while (ch >= 0 && ch <= 0xff) {
            if (ch == 't') {
                sT = "";
                sT += read();
                sT += read();
                int iH = Global.getInt(sT);
                sT += read();
                sT = "";
                sT += read();
                sT += read();
                int iM = Global.getInt(sT);
                m_iTime = iH * 60 + iM;
                return;
            }
            ch = read();
        }

        m_iTime = 1500;
    }

    /**
     * Reads the text after b up to a 0x3 byte as a price; reaching a t first records that time and
     * returns -1.
     */
    public float readF() {
        char ch = read();
        String sP = "";
        String sT = "";
        while (ch > 0 && ch < 0xff) {
            if (ch == 'b') {
                ch = read();
                sP = "";
                while (ch != 0x3 && ch != 0x100) {
                    sP += ch;
                    ch = read();
                }
                if (ch == 0x100)
                    return -1;
                return new Float(sP).floatValue();
            }
            if (ch == 't') {
                sT = "";
                sT += read();
                sT += read();
                int iH = Global.getInt(sT);
                sT += read();
                sT = "";
                sT += read();
                sT += read();
                int iM = Global.getInt(sT);
                m_iTime = iH * 60 + iM;
                return -1;
            }
            ch = read();
        }
        return -1;
    }

}
