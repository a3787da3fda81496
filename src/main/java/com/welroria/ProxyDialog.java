/*
 * Modal dialog that edits the proxy host and port held in Global.gps, the web-proxy flag and the
 * static ProxySetting credentials. The constructor builds a two-column grid of labels and inputs,
 * then blocks in show() until the dialog is disposed. OK, or Enter in the host or port field, runs
 * settingProcess, which checks the input, applies and saves it, then closes. After the constructor
 * returns, m_bChanged tells the caller whether anything was applied.
 */
package com.welroria;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class ProxyDialog extends Dialog implements MouseListener,WindowListener, KeyListener
{
	/**
	 * Stays false after Cancel, closing the window, or a settingProcess call that fails its
	 * checks; only a successful settingProcess sets it true.
	 */
	public boolean m_bChanged;
	public Button m_OK, m_Cancel;
	public TextField m_sHost;
	public TextField m_sPort;
	public Checkbox m_Enable;
	public ProxyDialog()
	{
    	super(FC_MessageBox.gFrame, "Change Proxy Setting",true);	
 		setResizable(false);
		m_bChanged=false;
        setBackground(FC_MessageBox.default_BK);
		// Seven rows of pairs: host, port, user, password, the two checkboxes each beside an empty
		// label, and OK beside Cancel.
		setLayout(new GridLayout(7,2));
		Label l=new Label("Proxy Host:");
		add(l);
		String s=""; if(Global.gps.sHost!=null) s=Global.gps.sHost;
		m_sHost=new TextField(s,15);
		add(m_sHost);
		m_sHost.addKeyListener(this);

		l=new Label("Proxy Port:");
		add(l);
		// A port of -1 means none is stored, so the field starts blank; user and password always
		// start blank.
		s=""; if(Global.gps.iPort!=-1) s=Integer.toString(Global.gps.iPort);
		m_sPort=new TextField(s, 10);
		add(m_sPort);
		m_sPort.addKeyListener(this);
		
		l=new Label("User");
		add(l);
		m_sUser=new TextField("",10);
		add(m_sUser);
		
		l=new Label("Password");
		add(l);
		m_sPassword=new TextField("",10);
		add(m_sPassword);

		l=new Label("");
		add(l);
		// When checked, settingProcess turns the proxy off.
		m_Enable=new Checkbox("Disable Proxy", false);
		add(m_Enable);

		l=new Label("");
		add(l);
		
		mWebProxy = new Checkbox("Web Proxy");
		add(mWebProxy);
		
		m_OK=new Button("OK");
		add(m_OK);
		m_OK.addMouseListener(this);
		m_Cancel=new Button("Cancel");
		add(m_Cancel);
		m_Cancel.addMouseListener(this);

		pack();
	    addWindowListener(this);
	    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();			
		setLocation(d.width/2-200, d.height/2-50);
		// The dialog is modal, so show() returns only after dispose() and the constructor finishes
		// only once the user has closed it.
		show();
		m_sHost.requestFocus();
	}
	//MouseListener
	public void mouseClicked(MouseEvent e)
	{

	}

	//MouseListener
	public void mouseEntered(MouseEvent e)
	{

	}

	//MouseListener
	public void mouseExited(MouseEvent e)
	{

	}

	//MouseListener
	public void mousePressed(MouseEvent e)
	{

	}

	//MouseListener
	public void mouseReleased(MouseEvent e)
	{
		// The buttons act on mouse release; Cancel closes without applying anything and leaves
		// m_bChanged false.
		Object o = e.getSource();
		if(o==m_Cancel)
		{
			dispose();
			return;
		}
		if(o==m_OK)	
		{
		   settingProcess();
		}
	}
	//KeyListener
	public void keyPressed(KeyEvent e)
	{
		// Only the host and port fields have this listener: Tab moves from host to port and from
		// port to OK, and Enter in either field applies the settings.
		Object o = e.getSource();
		if (e.getKeyCode() == KeyEvent.VK_TAB) // tab
		{
			if(o==m_sHost) m_sPort.requestFocus();
			if(o==m_sPort) m_OK.requestFocus();
			if(o==m_OK) m_Cancel.requestFocus();
            if(o==m_Cancel) m_sHost.requestFocus();
		}
		if (e.getKeyCode() == KeyEvent.VK_ENTER) // enter
            settingProcess();
	}
	//KeyListener
	public void keyReleased(KeyEvent e)
	{

	}
	
	public void keyTyped(KeyEvent e)
	{	
	}
	//WindowListener
    public void windowActivated(WindowEvent e)
    {

    }

    //WindowListener
    public void windowClosed(WindowEvent e)
    {

    }

    //WindowListener
    public void windowClosing(WindowEvent e)
    {
        // Closing the window works like Cancel.
        dispose();
    }

    //WindowListener
    public void windowDeactivated(WindowEvent e)
    {

    }

    //WindowListener
    public void windowDeiconified(WindowEvent e)
    {

    }

    //WindowListener
    public void windowIconified(WindowEvent e)
    {

    }

    //WindowListener
    public void windowOpened(WindowEvent e)
    {

    }

    //Window
    public void dispose()
    {
        super.dispose();
    }
    public TextField m_sUser; 
    public TextField  m_sPassword;
    public Checkbox mWebProxy;
    
    /**
     * With Web Proxy checked, the flag is saved to the ini and the dialog closes without reading
     * any other field. Otherwise host and port must be non-empty and the port must parse as an
     * int: for example, "8080" passes while "80a" is cleared and refocused. A failed check returns
     * with the dialog still open.
     */
    public void settingProcess()
    {
      // Global.bWebProxy is overwritten on every call, set false when the box is unchecked, before
      // any other check.
      Global.bWebProxy=mWebProxy.getState();
	  if(Global.bWebProxy)
	  {
	  	Global.add2Ini("WebProxy", true);
					        m_bChanged = true;
							dispose();
             return;
       }
           
       String sH=m_sHost.getText();
       String sP=m_sPort.getText();
       if(sH==null||sH.length()==0)
       {
          m_sHost.requestFocus();
          return;
        }
        if(sP==null||sP.length()==0)
        {
          m_sPort.requestFocus();
          return;
        }
        try
        {
			Integer.parseInt(sP);
        }
        catch(Exception e)
        {
            m_sPort.setText("");
            m_sPort.requestFocus();
            return;
        }
        // Disabling still needs a valid host and port from the checks above, though this branch
        // stores neither.
        if(m_Enable.getState())
        {
			Global.gps.setEnable(false);
			Global.gps.changeSetting();
			Global.gps.saveSetting();
        
        }
       	else
       	{
			Global.gps.setEnable(true);
			Global.gps.sHost=sH;
			Global.gps.iPort=Integer.parseInt(sP);
			Global.gps.changeSetting();
        
			// An empty user or password field leaves the existing ProxySetting value in place;
			// both are assigned after changeSetting and before saveSetting.
			String sUser=m_sUser.getText();
			if(sUser!=null&&sUser.length()>0)
				 ProxySetting.sUser=sUser;
			String sPassword=m_sPassword.getText();
			if(sPassword!=null&&sPassword.length()>0)
				 ProxySetting.sPassword=sPassword;
			Global.gps.saveSetting();
        }
        m_bChanged=true;
        dispose();
 
    }

}
