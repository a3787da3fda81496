/*
 * Modal dialog that prompts for a single text value. Because the dialog is modal, the show() call
 * at the end of the constructor blocks until dispose. Each static getInput overload therefore
 * reads sValue only after the user has finished. The value is null on Cancel or window close, and
 * it holds the field text on OK or Enter.
 */
package com.welroria;

import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Point;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class InputBox extends Dialog implements WindowListener, MouseListener, KeyListener {
	String sValue = null;
	TextField t_tf;
	Button m_OK;	
	Button m_Cancel;
	static String getInput( String sName, String sV ){
		InputBox ib = new InputBox( Global.Translate("Input"), sName, sV, null);
		return ib.sValue;
	}	
	static String getInput( String sTitle, String sName, String sV ){
		InputBox ib = new InputBox( sTitle, sName, sV, null);
		ib.setTitle(sTitle);
		return ib.sValue;
	}
	static String getInput( String sName, String sV, Component c ){
		InputBox ib = new InputBox( Global.Translate("Input"), sName, sV, c);
		return ib.sValue;
	}	
	static String getInput( String sTitle, String sName, String sV, Component c ){
		InputBox ib = new InputBox( sTitle, sName, sV, c);
		ib.setTitle(sTitle);
		return ib.sValue;
	}	
	public InputBox(String sTitle, String sName, String sV, Component c) {
		super(MainFrame.gFrame, sTitle, true);		
		
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();		 
		// Centers a dialog of about 200 by 100 on the screen, or on component c when c is showing.
		int x =  d.width/2 - 100;			
		int y = d.height/2 - 50;
		if( c != null && c.isShowing() ){
			
			Point p = c.getLocationOnScreen();
			x = p.x + c.getSize().width/2 - 100;			
			y = p.y + c.getSize().height/2 - 50;			
		}		
		setLocation(x, y);		
		
		// The 2 by 2 grid fills in add order: label, field, OK, Cancel.
		setLayout(new GridLayout(2,2) );
		add( new Label(sName) );
		if( sV == null )
			t_tf = new TextField(10); 
		else
			t_tf = new TextField(sV,10);
		t_tf.addKeyListener(this);
		add( t_tf );			
		m_OK = new Button(Global.Translate("OK") );
		m_OK.addMouseListener( this );		
		m_Cancel = new Button(Global.Translate("Cancel"));
		m_Cancel.addMouseListener(this);
		add(m_OK);
		add(m_Cancel);
		addWindowListener(this);
		pack();
		show();
	}
	public void windowActivated(WindowEvent e) {
		
	}
	public void windowClosed(WindowEvent e) {
		
	}
	/**
	 * Closing the window leaves sValue null, the same as Cancel.
	 */
	public void windowClosing(WindowEvent e) {
		dispose();
	}
	public void windowDeactivated(WindowEvent e) {
		
	}
	public void windowDeiconified(WindowEvent e) {
		
	}
	public void windowIconified(WindowEvent e) {
		
	}
	public void windowOpened(WindowEvent e) {
		
	}
	public void mouseClicked(MouseEvent e) {
		
	}
	public void mouseEntered(MouseEvent e) {
		
	}
	public void mouseExited(MouseEvent e) {
		
	}
	public void mousePressed(MouseEvent e) {
		
	}
	public void mouseReleased(MouseEvent e) {
		if( e.getSource() == m_Cancel ) {			
			sValue = null;			
			dispose();
		}		
		if( e.getSource() == m_OK ) {
			sValue = t_tf.getText();
			dispose();
		}
	}
	public void keyPressed(KeyEvent e) {
		// Enter accepts the text exactly as OK does.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			sValue = t_tf.getText();
			dispose();
		}			
	}
	public void keyReleased(KeyEvent e) {
	}
	public void keyTyped(KeyEvent e) {
	}
}
