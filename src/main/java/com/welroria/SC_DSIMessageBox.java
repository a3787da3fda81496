/*
 * Shows small non-modal AWT message dialogs over the main frame, each with a close button and an
 * alert sound. The constructors choose a layout: a single label with OK through set, multi-line
 * labels through setML, or a Close button with a link-opening button. Every variant centres
 * roughly on the screen, calls pack, shows at once and plays a sound. Closing the window,
 * releasing the mouse on the OK or Close button, or pressing Enter on a button disposes the
 * dialog.
 */
package com.welroria;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.URI;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * Display a message box, usually with a single input choice, i.e, [ OK ].
 * Constructors:
 * ----------------------------------------------------------------------------------
 * SC_DSIMessageBox (String title, String message) Sound: default
 * SC_DSIMessageBox (String title, String message, String wavfile) Sound: wavfile
 *
 * SC_DSIMessageBox (String title, String message, String SoundFile, int iInterval, int iTimes) 
 * Sound: wavfile, time interval, times #
 */ 

public class SC_DSIMessageBox extends Dialog implements WindowListener, MouseListener, KeyListener
{
   /**
    * m_learnMore exists only in the link variant and stays null otherwise.
    */
   public Button m_OK;
   public Button m_learnMore;
   /**
    * Stays null unless a URL is passed to the link constructor, in which case the browser opens
    * with no address.
    */
   private String moreURL;

/**
 * Uses a fixed translated title and picks the sound by whether the text contains "ITS".
 */
public SC_DSIMessageBox (String sinfo)
  {
    super(MainFrame.gFrame, Global.Translate("IT Signal"),  false );
    addWindowListener(this);
    setResizable(false);
    setBackground (SC_MessageBox.default_BK);
    setIconImage(AboutFrame.getImage("fxicn.gif"));

    setLayout(new GridLayout(2,1,0,0));
    add(new Label (sinfo));
    Panel p = new Panel (new FlowLayout(FlowLayout.CENTER, 0, 0));
    m_OK = new Button("     O K     ");
    m_OK.addMouseListener(this);
    m_OK.addKeyListener(this);
    p.add(m_OK);
    add(p);

  Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    // Placing the corner 100 pixels left of and above the screen centre centres a 200-pixel-wide
    // box. pack() later replaces the 200x80 size with the components' preferred size.
    setLocation(d.width/2 -100,d.height/2 -100);
   setSize (200,80);

   if(sinfo.indexOf("ITS")!= -1)
       NewWinJ.play("alert.wav", 2);
    else
	NewWinJ.play("alert2.wav", 2);

    pack();
    show();
   }

public SC_DSIMessageBox(String title, String sinfo)
  {
      super(MainFrame.gFrame, title,  false );
      addWindowListener(this);
      set( title, sinfo,null ,0,0);
      setIconImage(AboutFrame.getImage("fxicn.gif"));
  }

  public SC_DSIMessageBox(String title, String sinfo,  String sSound, int iInterval, int iTimes)
  {
      super(MainFrame.gFrame, title,  false );
      addWindowListener(this);
      set( title, sinfo, sSound,iInterval,iTimes);
      setIconImage(AboutFrame.getImage("fxicn.gif"));
  }

  public SC_DSIMessageBox(String title, String sinfo,  String sSound )
  {
      super(MainFrame.gFrame, title,  false );
      addWindowListener(this);
      setML( title, sinfo, sSound );
      setIconImage(AboutFrame.getImage("fxicn.gif"));
  }
  
  /**
   * With bextraButton false this behaves like the two-string constructor and ignores surl.
   */
  public SC_DSIMessageBox(String title, String sinfo,  boolean bextraButton, String surl )
  {
      super(MainFrame.gFrame, title,  false );
      addWindowListener(this);
      if(!bextraButton)
    	  set( title, sinfo,null ,0,0);
      else{
    	  if(surl!=null)
    		  moreURL = surl;
    	  setTitle( title );
    	      setResizable(false);
    	      setBackground (SC_MessageBox.default_BK);
    	      setIconImage(AboutFrame.getImage("fxicn.gif"));
    	      removeAll();
    	      setLayout(new GridLayout(2,1,0,0));
    	      add(new Label (sinfo));
    	      Panel q = new Panel (new FlowLayout(FlowLayout.CENTER, 25, 4));
    	      
    	      m_learnMore = new Button(" View Link ");
    	      m_learnMore.addMouseListener(this);
              m_learnMore.addKeyListener(this);
    	      
    	      m_OK = new Button("    Close    ");
    	      m_OK.addMouseListener(this);
              m_OK.addKeyListener(this);
              
    	      q.add(m_OK);
    	      q.add(m_learnMore);    	      
    	      add(q);
    	     
    	    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    	      setLocation(d.width/2 -100,d.height/2 -100);
    	     setSize (200,80);
    	    NewWinJ.play("alert2.wav", 2);
    	      pack();
    	      show();
      }
  }

  private void setML(String title, String sinfo, String sSound )
  {
      	setTitle( title );
    
	       setBackground (SC_MessageBox.default_BK);
	       removeAll();
	       setLayout(new BorderLayout() );
	         
	       Panel p = new Panel();
	       Vector v = new Vector();
	       String line;
	       // Each CR or LF separates lines, and empty lines are dropped by the tokenizer.
	       StringTokenizer st = new StringTokenizer(sinfo,"\r\n");  /// seperator in the sinfo
	       while (st.hasMoreTokens())
	       {
	           line = (String)st.nextElement();
	           v.addElement(line);
	       }
	       int size = v.size();
	       // One more row than lines, leaving an empty row at the bottom of the grid.
	       p.setLayout( new GridLayout(size + 1, 1 ));
	       for (int i = 0; i < size; i++)
	       {
	           line = (String)v.elementAt(i);
	           p.add(new Label(line));
	       }
	       add(p,BorderLayout.CENTER);
	       Panel pBottom = new Panel(new FlowLayout(FlowLayout.CENTER, 0, 0));
	       m_OK = new Button("     O K     ");
	       m_OK.addMouseListener(this);
	       m_OK.addKeyListener(this);
	       pBottom.add(m_OK);
	       add(pBottom,BorderLayout.SOUTH);
	
	       Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	       setLocation(d.width/2 -100,d.height/2 -100);
	       pack();
        
        show();

        // A null sound falls back to alert3.wav.
        if(sSound ==null) sSound = "alert3.wav";
        
        NewWinJ.play(sSound, 3);

  }


  public void set( String title, String sinfo, String sSound, int iInterval, int iTimes )
  {
      setTitle( title );
      setResizable(false);
      setBackground (SC_MessageBox.default_BK);
      removeAll();
      setLayout(new GridLayout(2,1,0,0));
      add(new Label (sinfo));
      Panel p = new Panel (new FlowLayout(FlowLayout.CENTER, 0, 4));
      m_OK = new Button("     O K     ");
      m_OK.addMouseListener(this);
      m_OK.addKeyListener(this);
      p.add(m_OK);
      add(p);

      Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
      setLocation(d.width/2 -100,d.height/2 -100);
      setSize (200,80);

        // A given sound uses the caller's interval and repeat count, otherwise the choice depends
        // on "ITS" as in the single-argument constructor.
        if(sSound != null)
            NewWinJ.play( sSound, iInterval, iTimes );
        else if(sinfo.indexOf("ITS")!= -1)
       NewWinJ.play("alert.wav", 2);
        else
	NewWinJ.play("alert2.wav", 2);
      
      pack();
      show();
  }

  public void windowActivated(WindowEvent e) {}
  public void windowClosed(WindowEvent e) {}
  public void windowClosing(WindowEvent e) { dispose(); }
  public void windowDeactivated(WindowEvent e) {}
  public void windowDeiconified(WindowEvent e){}
  public void windowIconified(WindowEvent e){}
  public void windowOpened(WindowEvent e){}
  public void mouseClicked(MouseEvent e) { }
  public void mouseEntered(MouseEvent e) { }
  public void mouseExited(MouseEvent e) { }
  public void mousePressed(MouseEvent e) { }
  public void mouseReleased(MouseEvent e)
  {
      if( e.getSource() == m_OK  )
          dispose();
     // This runs even after the OK branch, and m_learnMore is null for dialogs without the link
     // button.
     if( e.getSource() == m_learnMore  ){
         
         try {
    		String[] sLink;
    		// The URL is converted to ASCII through URI, which throws URISyntaxException on bad
    		// syntax, and quoted so that cmd.exe passes it as one argument.
    		if(moreURL != null)
    			sLink = new String[] { "cmd.exe", "/c", "start", "iexplore",
    					"\"" + new URI(moreURL).toASCIIString() + "\"" };
    		else
    			sLink = new String[] { "cmd.exe", "/c", "start", "iexplore" };
    		Runtime.getRuntime().exec(sLink);
          }catch(Exception ee){
          	ee.printStackTrace();
          	// Any failure, including a bad URL, opens a second box with the same title.
          	new SC_DSIMessageBox(getTitle(), "Unable to open the link.");
          } 
    	  
      }
  }
  /**
   * Enter closes the dialog from whichever button has focus.
   */
  public void keyPressed(KeyEvent e)
  {
      if(e.getKeyCode()==KeyEvent.VK_ENTER)
          dispose();
  }
  public void keyReleased(KeyEvent e){}
  public void keyTyped(KeyEvent e){}


  public void paint(Graphics g)
  {
      
      
  }


}
