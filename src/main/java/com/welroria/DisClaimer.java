/*
 * Shows a modal dialog whose text is downloaded from a URL, with a read-only text area and an OK
 * button. set reads the URL line by line into the static m_sDis, builds and centres the layout,
 * then shows the dialog. The text reaches the area only from componentResized. With bwhatnew set,
 * the text goes in unchanged; otherwise it is re-wrapped to the area's width using font metrics.
 * Releasing the mouse on OK, or closing the window, hides and disposes the dialog.
 */
package com.welroria;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.StringTokenizer;

class DisClaimer extends Dialog implements WindowListener, MouseListener, ComponentListener
{	public TextArea m_ta;
	public Button m_OK;

	/**
	 * Static, so every dialog shares it and each set call replaces the text of earlier ones.
	 */
	static String m_sDis;
   boolean bwhatnew;

	void set(String sLink)
	{
		setBackground(Color.lightGray);

		String sLine = null;
		// Reset before reading; any exception is swallowed, so on failure the text is empty or
		// holds the lines read before the error.
		m_sDis = "";
		BufferedReader br = null;
		try
		{
			br = new BufferedReader(new InputStreamReader(new URL(sLink).openStream()));
			while ((sLine = br.readLine()) != null)
			{
				// readLine strips line ends, so "\n" is put back; componentResized later splits on
				// it.
				m_sDis += sLine;
				m_sDis += "\n";
			}
		}
		catch (Exception e)	{}
		finally
		{
			if (br != null)
			{
				try { br.close(); } catch (Exception e) {}
			}
		}

		m_ta = new TextArea();
 		m_ta.setBackground(Color.white);
	   if (bwhatnew) m_ta.setFont(new Font("SansSerif", Font.PLAIN, 12));
	   else  m_ta.setFont(new Font("SansSerif", Font.BOLD, 10));
		m_ta.setEditable(false);
		m_OK = new Button("      O K      ");
		m_OK.addMouseListener(this);

		setLayout(new BorderLayout(2,2));

		setSize(400, 500);

		add(m_ta, BorderLayout.CENTER);
		Panel p = new Panel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		p.add(m_OK);
		add(p, BorderLayout.SOUTH);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres the fixed 400x500 size, e.g. a 1920x1080 screen gives (760, 290).
		setLocation(d.width/2 - 200, d.height/2 - 250);
		addWindowListener(this);
		// Without this listener setText is never called and the area stays blank.
		m_ta.addComponentListener(this);
		// On a modal dialog this blocks until the dialog is hidden, so the constructor returns
		// only after dismissal.
		show();
	}

	public DisClaimer(String sLink)
	{ super(MainFrame.gFrame, "Disclaimer", true);
	   set(sLink);
	}

	public DisClaimer(String sTitle, String sLink)
	{ super(MainFrame.gFrame, sTitle, true);
	  bwhatnew=true;
	  set(sLink);
	}

  // Handling window events
	public void windowActivated(WindowEvent e) {}
   public void windowClosed(WindowEvent e) {}
   public void windowClosing(WindowEvent e)
   {	hide();
		dispose();
	}
   public void windowDeactivated(WindowEvent e) {}
   public void windowDeiconified(WindowEvent e) {}
   public void windowIconified(WindowEvent e) {}
   public void windowOpened(WindowEvent e) {}

	public void mouseClicked(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
	public void mousePressed(MouseEvent e) {}
	/**
	 * Only mouse release on OK closes it; activating the button by keyboard fires no mouse event
	 * here.
	 */
	public void mouseReleased(MouseEvent e)
	{	if (e.getSource() == m_OK)
		{	hide();
			dispose();
     }
	}

	// Handling component events
	public void componentHidden(ComponentEvent e) {}
   public void componentMoved(ComponentEvent e) {}
   public void componentResized(ComponentEvent e)
	{
	  if (bwhatnew){m_ta.setText(m_sDis); return;}

      Graphics g = m_ta.getGraphics();
      // Graphics is null until the area is displayed; that resize then sets no text.
      if (g == null)
         return;

      FontMetrics fm = g.getFontMetrics();
      if (fm == null)
         return;

      Dimension d = m_ta.getSize();

      int x;
      String word;

      String s = "";

      // StringTokenizer skips empty tokens, so blank lines in the source vanish from the wrapped
      // text.
      StringTokenizer st = new StringTokenizer(m_sDis, "\n");
      while (st.hasMoreTokens())
      {  String sLine = st.nextToken();

         StringTokenizer st2 = new StringTokenizer(sLine, " ");
         x = 0;

         while (st2.hasMoreTokens())
         {
            // Each word gets a trailing space; a "<TAB>" token, in any case, becomes four spaces.
            word = st2.nextToken() + ' ';
            if (word.equalsIgnoreCase("<TAB> "))
               word = "    ";

            x += fm.stringWidth(word);
            // Wraps when the running width passes the area width minus 30: at width 400 the limit
            // is 370, and a word taking x to 380 starts a new line with x reset to that word's
            // width.
            if (x > d.width-30)
            {  x = fm.stringWidth(word);
               s += "\n\r";
            }

            s += word;
         }
         s += "\n\r";
      }

		m_ta.setText(s);
	}

	public void componentShown(ComponentEvent e) {}
}
