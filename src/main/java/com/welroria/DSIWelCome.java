/*
 * Shows a modeless, fixed-size welcome dialog whose text is painted line by line in paint, one
 * line per entry of s, in plain or bold type as the matching entry of iS says. The constructor
 * sizes the dialog from the number of lines and places one close button at the bottom right by
 * absolute coordinates. It registers the dialog for its own window and mouse events and for the
 * button's mouse and key events. Closing the window, releasing the mouse on the button or pressing
 * Enter on the button disposes the dialog. A mouse release on the dialog body instead starts an
 * external browser command.
 */
package com.welroria;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class DSIWelCome extends Dialog
    implements WindowListener, MouseListener, KeyListener
{

    /**
     * The lines are translated once, when the class loads, so later instances reuse the same text.
     * paint indexes iS by the same position, so iS needs at least as many entries as s.
     */
    public static String s[] = {
        Global.Translate("Welcome to International Trade Signals"),
        Global.Translate("  * First, make sure that your INTERNET connection is UP!"),
        Global.Translate("  * To open a group, click on Group/Open, then select the desired saved group"),
        Global.Translate("For support, please go to http://www.itsignal.com"),
        Global.Translate("Disclaimer : Performance Analysis data is calculated at optimal entry/exit price"),
        Global.Translate("                       levels and there is no consideration given for slippage in this data.")
    };
    // 1 marks a line of s drawn in bold
    public static int iS[];
    public Font f;
    public Font fB;
    /**
     * Static, so every instance shares it and each constructor call replaces it with the new
     * dialog's button.
     */
    public static Button bClose;

    /**
     * Only indices 4 and 5, the disclaimer and its continuation line, are set to 1. The first four
     * lines keep the default 0 and are drawn in the plain font.
     */
    static 
    {
        int[] flags = new int[6];
        flags[4] = 1;
        flags[5] = 1;
        iS = flags;
    }

    public DSIWelCome()
    {
        // The main frame is the owner, and false makes the dialog modeless.
        super(MainFrame.gFrame, Global.Translate("Welcome"), false);
        f = new Font("SansSerif", Font.PLAIN, 12);
        fB = new Font("SansSerif", Font.BOLD, 12);
        setResizable(false);
        // With the six lines of s this is 60 + 30 * 6 = 240 pixels. That covers text starting at
        // baseline 50 in 30-pixel steps, plus the button row.
        int iHeight = 60 + 30 * s.length;
        int iDialogHeight = iHeight;
        // The extra 25 pixels (240 becomes 265) go only to the window size. The button position
        // and the vertical centering below still use iHeight.
        if(!Global.bDesktop)
        {
            iDialogHeight += 25;
        }
        setSize(500, iDialogHeight);
        setBackground(SC_MessageBox.default_BK);
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        // Horizontal centering subtracts half of the fixed 500-pixel width.
        setLocation(dimension.width / 2 - 250, dimension.height / 2 - iHeight / 2);
        addWindowListener(this);
        // The null layout makes the setBounds call below decide where the button goes.
        setLayout(null);
        bClose = new Button(Global.Translate("Close Window"));
        add(bClose);
        // For six lines the button top is 210 and its bottom is 235. Its right edge is 410 + 85 =
        // 495, inside the 500-pixel width.
        bClose.setBounds(410, iHeight - 30, 85, 25);
        bClose.addMouseListener(this);
        bClose.addKeyListener(this);
        // This listener receives releases on the dialog area itself. Releases on the button report
        // the button as their source, so the two checks in mouseReleased do not overlap.
        addMouseListener(this);
    }
    public void paint(Graphics g)
    {
        g.setColor(Color.black);
        int x = 10;
        // The baselines run 50, 80, 110 … 200 for the six lines.
        int y = 50;
        for(int i = 0; i < s.length; i++)
        {
            if(iS[i] == 0)
                g.setFont(f);
            else
                g.setFont(fB);
            g.drawString(s[i], x, y);
            y += 30;
        }

    }

    public void windowActivated(WindowEvent windowevent)
    {
    }

    public void windowClosed(WindowEvent windowevent)
    {
    }

    public void windowClosing(WindowEvent windowevent)
    {
        dispose();
    }

    public void windowDeactivated(WindowEvent windowevent)
    {
    }

    public void windowDeiconified(WindowEvent windowevent)
    {
    }

    public void windowIconified(WindowEvent windowevent)
    {
    }

    public void windowOpened(WindowEvent windowevent)
    {
    }

    public void mouseClicked(MouseEvent mouseevent)
    {
    }

    public void mouseEntered(MouseEvent mouseevent)
    {
    }

    public void mouseExited(MouseEvent mouseevent)
    {
    }

    public void mousePressed(MouseEvent mouseevent)
    {
    }

    public void mouseReleased(MouseEvent mouseevent)
    {
        if(mouseevent.getSource() == bClose)
            dispose();
        if(mouseevent.getSource() == this)
        {
            try
            {
                // If the command cannot start, the exception is only logged and the dialog stays
                // open.
                Runtime.getRuntime().exec("cmd.exe /c start iexplore http://www.vendor.example");
            }
            catch(Exception ex)
            {
                Global.writeLog(ex);
            }
        }
    }

    public void keyPressed(KeyEvent keyevent)
    {
        // The listener is on the button, so this fires only while the button has focus.
        if(keyevent.getKeyCode() == KeyEvent.VK_ENTER)
            dispose();
    }

    public void keyReleased(KeyEvent keyevent)
    {
    }

    public void keyTyped(KeyEvent keyevent)
    {
    }

}
