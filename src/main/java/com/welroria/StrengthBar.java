/*
 * Draws a fixed-size gradient bar with a marker, the strength number and a legend inside an AWT
 * Label, at the stored offset (iX, iY). The constructors and setters only store colours, the
 * number and the offset. paint() reads them on every repaint and restores the original Graphics
 * colour at the end.
 */
package com.welroria;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Label;

public class StrengthBar extends Label {
    private Color cBarColor = Color.green;
    private Color cBarEndColor = null; 
    private Color cLegendColor = Color.blue;
    private int iStrengthNum = 0;
    private int iX = 0;
    private int iY = 0;
    Graphics2D g2d = null;

    public StrengthBar() {
        this.setColor(Color.green);
        this.setBarEndColor(Color.black);
        this.setStrengthNumber(0);
        this.setPosition(100,200);
    }

    public StrengthBar(Color c, Color cEnd, int i,  int x, int y) {
        this.setColor(c);
        this.setBarEndColor(cEnd);
        this.setStrengthNumber(i);
        this.setPosition(x,y);
    }

    public void setColor(Color c) {
        cBarColor = c; 
    }

    public void setBarEndColor(Color c) {
       cBarEndColor = c;
    }

    
    public void setLegendColor(Color c) {
       cLegendColor = c;
    }

    public void setStrengthNumber(int inum) {
       iStrengthNum = inum;
    }

    public void setPosition(int w, int h) {
    	iX = w; iY = h;
    }

    public void paint(Graphics g) {
        Color preColor = g.getColor(); 
        int iWidth = 80; int iHigh = 7; int iMitiplier = 1;

        Graphics2D g2 = (Graphics2D)g;
     
        // The bar is 80 by 7 pixels at iY + 2. Its shading starts from the end colour 5 pixels
        // left of the bar, since 80 * 1 / 15 is 5 in integer math, and reaches the bar colour at
        // the right edge.
        g2.setPaint(new GradientPaint(iX - iWidth * 1/15, iY, cBarEndColor, 
                                      iX + iWidth, iY, cBarColor, false));
        
        g2.fillRect(iX, iY + 2, iWidth, iHigh);

        g2.setColor(cBarColor);

        g2.draw3DRect(iX, iY + 2, iWidth, iHigh, true);
     
        // The marker offset steps with strength. Since (80 - 3) / 5 = 15, values 1 to 3 give 15, 4
        // to 7 give 30, 8 to 10 give 45 and 11 to 17 give 60. Values above 17 give 74, and values
        // of 0 or below stay at 1.
        if( iStrengthNum == 0 ) 
          iMitiplier = 1;
        if( iStrengthNum <= 3 && iStrengthNum > 0 )
          iMitiplier = (iWidth -3)/5;
        if( iStrengthNum <= 7 && iStrengthNum > 3 )
          iMitiplier = (iWidth - 3)/5 * 2;
        if( iStrengthNum <= 10 && iStrengthNum > 7 )
          iMitiplier = (iWidth - 3)/5 * 3;
        if( iStrengthNum <= 17 && iStrengthNum > 10 )
          iMitiplier = (iWidth - 3)/5 * 4;
        if( iStrengthNum > 17 )
          iMitiplier = (iWidth - 3)/5 * 5 - 1;

        // The number sits under the marker, with its baseline 18 pixels below iY.
        g.drawString(String.valueOf(iStrengthNum), iX + iMitiplier -2, iY + 4 + iHigh * 2);
        
        g2.setColor(Color.lightGray);
        g2.drawLine(iX + iMitiplier, iY + 2, iX + iMitiplier, iY + 2 + iHigh);
        
        g.setColor(cLegendColor);

        // The legend starts 86 pixels right of iX, just past the bar.
        g.drawString("Entry/Exit strength Bar", iX + 2 + iWidth + 4 , iY + 2 + iHigh);

        g.setColor(preColor);

     }
}
