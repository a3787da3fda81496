/*
 * A small AWT dialog pinned to the bottom-left corner of the screen, with two buttons that each
 * bring back a group of TAFrame windows. Frames are registered in order by addTAFrame into eight
 * slots. Group 1 restores slots 0 to 3 and Group 2 restores slots 4 to 7. Restoring a slot also
 * calls CloseRefPanel on its mirror slot. Closing the dialog disposes every registered frame and
 * then the dialog itself. Moving or resizing the dialog snaps it back to its fixed place.
 */
package com.welroria;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class ShowFrame extends Dialog implements MouseListener,
WindowListener, ComponentListener
{
	/**
	 * With HEIGHT at 100 the dialog is 70 tall and its top sits 100 above the screen bottom; on a
	 * 1080-high screen it spans y 980 to 1050.
	 */
	public static int HEIGHT=100;
	/**
	 * A shared owner Frame that is never shown, needed because an AWT Dialog requires an owner.
	 */
	public static Frame gFrame = new Frame();
  public Button btn[];
  public TAFrame taframe[];
	/**
	 * The next free slot in taframe; it only increases.
	 */
	public int i=0;
  public ShowFrame()
  {
    super(gFrame);
    this.setTitle("Show Group");
    btn = new Button[2];
    taframe = new TAFrame[8];
    btn[0] = new Button("Group 1");
    btn[0].addMouseListener(this);
    btn[1] = new Button("Group 2");
    btn[1].addMouseListener(this);

    this.setLayout(new GridLayout(1,2));
    this.add(btn[0]);
    this.add(btn[1]);

    setPosition ();

    addWindowListener(this);
    addComponentListener(this);
    addComponentListener(this);
  }
	public void	addTAFrame (TAFrame ta)
	{
		// Slots fill in call order, so the ninth call overruns the eight-slot array and throws.
		taframe[i++]=ta;
	}
  public void setPosition ()
  {
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    this.setBounds(0,d.height-HEIGHT,200,HEIGHT-30);
		this.setLocation(0,d.height-HEIGHT);
    // show makes the dialog visible again after every reposition, including the first one in the
    // constructor.
    show();
  }


  //---  MouseListener------------------------------------------------
  public void mouseClicked (MouseEvent me){}
  public void mouseEntered (MouseEvent me){}
  public void mouseExited (MouseEvent me){}
  public void mousePressed(MouseEvent me){}
  public void mouseReleased(MouseEvent me)
  {
    if (me.getSource() == btn[0])
    {
			// Slots are restored in the order 1, 2, 3, then 0, so slot 0 is handled last; the
			// second group follows the same pattern with 4 last.
			showFrame (1);
			showFrame (2);
			showFrame (3);
			showFrame (0);
    }
    else
    {
			showFrame (5);
			showFrame (6);
			showFrame (7);
			showFrame (4);
    }
  }
  //---  window -------------------------------------------
  public void windowActivated (WindowEvent we){}
  public void windowClosed(WindowEvent we){}
  public void windowClosing(WindowEvent we)
	{
		// Every non-null slot is disposed, from 7 down to 0, before the dialog itself.
		for (int j = 7 ; j >= 0; j--)
		{
			if (this.taframe[j] != null)
				this.taframe[j].dispose();
		}
		this.dispose();
	}
  public void windowDeactivated(WindowEvent we){}
  public void windowDeiconified(WindowEvent we){}
  public void windowIconified(WindowEvent we){}
  public void windowOpened(WindowEvent we){}
  //---  component-------------------------------------------
  public void componentHidden(ComponentEvent ce){}
  public void componentMoved(ComponentEvent ce)
  {
    this.setPosition ();
  }
  public void componentResized(ComponentEvent ce)
  {
    this.setPosition ();
  }
  public void componentShown(ComponentEvent ce){}

	public void showFrame (int i)
	{
		try
		{
			// The mirror slot is length-1-i, so slot 1 pairs with 6 and slot 4 pairs with 3. An
			// empty mirror slot throws, and the exception is only logged.
			if (this.taframe[i] != null)
				this.taframe[i].reStore();
			this.taframe[taframe.length -i -1].CloseRefPanel();
		}
		catch (Exception e)
		{
			Global.writeLog(e);
		}
	}

}
