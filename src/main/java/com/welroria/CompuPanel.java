/*
 * A strip panel for a ChartPanel that holds LIGHTNUM LightDlg indicators, a note text, and two
 * clickable images along its bottom edge. setText replaces the note and calls flash. flash blinks
 * the note on a separate thread through the bDisp flag, which paint reads. Releasing the mouse in
 * the bottom strip starts the system browser through cmd.exe, on either a configured link or a
 * fixed page. The images, font and colors are static and shared by every instance.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class CompuPanel extends Panel
    implements  
     MouseListener, Runnable
{
    //===================================
    // dynamic part, 
    //===================================
    public final static int  LIGHTNUM = 5;
    public LightDlg [] m_light = new LightDlg[LIGHTNUM];
    //===================================
    // reference to the owning chart panel.
    //===================================
    public ChartPanel m_cp;

    //===================================
    // static
    //===================================
    public static Color cFore= new Color(255,246,179);
    public String sNotes = "";
    public static Color cBK=new Color(102,102,102);
    public static Font m_f = new Font("SansSerif",Font.BOLD,15);
    public static Image iViewTrend=null;
    public static Image iShowComments=null;
    public CompuPanel(ChartPanel cp)
    {
        m_cp = cp;    
        this.setBackground(cBK); 
        addMouseListener(this);
        // The images load only once and are then shared by every panel.
        if(iViewTrend==null)
            iViewTrend  = AboutFrame.getImage("viewTrend.gif");
        if(iShowComments==null)
            iShowComments  = AboutFrame.getImage("ShowComment.gif");
        this.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
        for(int i=0; i<LIGHTNUM; i++)
        {
            // Each light gets its index, 0 to 4, and the same ChartPanel.
            m_light[i] = new LightDlg(cp, i); 
            this.add(m_light[i]);
            m_light[i].setLocation(i*34, 0);
        }
    }
    //===================================
    // refresh
    //===================================
    public void refreshLight()
    {
        for(int i=0; i<LIGHTNUM; i++)
        {
            m_light[i].repaint();  
        }
    }
    //===================================
    // show new text, with sound and flashing
    //===================================
    public boolean bDisp=true;
    public boolean bFirst = true;
    public void setText(String s)
    {
        // Only non-null text that differs from the current note, ignoring case, triggers a repaint
        // and a flash. The first call never plays the sound but still flashes.
        if((s!=null)&&(!s.equalsIgnoreCase(sNotes)))
        {
            sNotes = s;
            this.repaint();
            if(!bFirst)
                NewWinJ.play("alert.wav", 5);
            flash();
        }
        // Cleared even when the text was null or unchanged, so only the very first call is silent.
        bFirst = false;
    }
    public void paint(Graphics g)
    {
        g.setColor(cFore);
        g.setFont(m_f);
        // run toggles bDisp, so the note appears and disappears in step with the flash.
        if(bDisp)
            g.drawString(sNotes, 190, 18);
        Dimension d = getSize();
        if(iViewTrend!=null)
        {
            g.drawImage(iViewTrend,d.width-110,d.height-10, this);
            if(Global.bCompuSig&&iShowComments!=null)
                g.drawImage(iShowComments,d.width/2-100,d.height-10, this);
        }
    }
    public Dimension  getPreferredSize()
    {
        return new Dimension(100,34);
    }
    //===================================
    // Mouse Listener
    //===================================
    public void mouseClicked(MouseEvent e){;}
    public void mouseEntered(MouseEvent e){;}
    public void mouseExited(MouseEvent e){;}
    public void mousePressed(MouseEvent e){;}
    public void mouseReleased(MouseEvent e)
    {
        Dimension d = getSize();
        // The hit areas are the bottom 10 pixels. On a 600 by 34 panel, x above 470 opens the
        // link; otherwise, x above 190 shows comments when bCompuSig is set. The first test wins.
        if((e.getX()>(d.width-130))&&
            (e.getY()>(d.height-10)))
        {
            try
            {
                String sLink = "cmd.exe /c start iexplore ";
                // The configured link is escaped before being appended; the two fixed pages are
                // used only when no link is set.
                if(Global.sCompuLink!=null)
                    sLink+=escapeForCommandLine(Global.sCompuLink);
                    else
                if(Global.bBullFX)
                    sLink+="http://www.yahoo.com";
                else
                    sLink+="http://www.signal-partner.example/login.html";

                // exec(String) splits the command on whitespace, so a space left in the link would
                // break it into separate arguments; escapeForCommandLine encodes spaces for this
                // reason.
                Runtime.getRuntime().exec(sLink);
            }
            catch(Exception ee)
            {
                Global.writeLog(ee);
            }  
        }
        else
            if(Global.bCompuSig &&(e.getX()>(d.width/2-110))&&
            (e.getY()>(d.height-10)))
        {
            showComments();
        }
            
    }
    //===================================
    // keep a link a single literal argument of the cmd.exe line
    //===================================
    private static String escapeForCommandLine(String s)
    {
        // Double quotes, spaces and control characters become % plus two hex digits, for example
        // space becomes %20 and tab becomes %09. The cmd.exe operators & | < > ^ ( ) get a caret
        // prefix, for example & becomes ^&. All other characters pass through unchanged.
        StringBuffer sb = new StringBuffer();
        for(int i=0; i<s.length(); i++)
        {
            char c = s.charAt(i);
            if(c=='"'||c<=' ')
            {
                String sHex = Integer.toHexString(c).toUpperCase();
                sb.append('%');
                if(sHex.length()<2)
                    sb.append('0');
                sb.append(sHex);
            }
            else if("&|<>^()".indexOf(c)>=0)
                sb.append('^').append(c);
            else
                sb.append(c);
        }
        return sb.toString();
    }
    public void flash()
    {
        new Thread(this).start();    
    }
    //===================================
    // blink the text five times
    //===================================
    public void run()
    {
        try{ 
            // Five cycles of 750 ms shown and 250 ms hidden, about five seconds in all.
            for(int i=0; i<5; i++)
            {
                bDisp = true;
                this.repaint();
                Global.sleep(750);
                bDisp = false;
                this.repaint();
                Global.sleep(250);
            }      
        }
        catch(Exception e){
            Global.writeLog(e);
        }
        // The note always ends visible, even after an exception.
        bDisp = true;
        this.repaint();
    }
    
    public void showComments()
    {
       try
            {
                String sLink = "cmd.exe /c start iexplore ";
                sLink+="http://www.messages-partner.example/messages.html";

                Runtime.getRuntime().exec(sLink);
            }
            catch(Exception ee)
            {
                Global.writeLog(ee);
            }  
    }
    
}
