/*
 * Shows a borderless list window at the bottom right of the usable desktop and hides it again on
 * timers. setContents must be called before showWindow, which reads the first child of the
 * contents as a JLabel to work out the position. An eight-second timer hides the window unless the
 * mouse enters it, and leaving or clicking starts a two-second timer instead. Clicking a row maps
 * the click height to an index into CommandManager.vMsgContainer and opens that message in a
 * MessageDisplayWindow.
 */
package com.welroria;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.Timer;

public class MessageListWindow implements MouseListener
{

	public void mouseEntered(MouseEvent event) {
	}

	public void mouseClicked(MouseEvent event) {
	}

	public void mousePressed(MouseEvent event) {
	}

	public void mouseReleased(MouseEvent event) {
	}

	public void mouseExited(MouseEvent event) {
	}
	
  	Rectangle desktopBounds;
	JComponent contents;
	JWindow msgListWindow = new JWindow();

	int startX, startY;

	public MessageListWindow ()
	{
		initDesktopBounds();
	}

	protected void initDesktopBounds()
	{
		// usable desktop area, used to place the window at the bottom
		GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
		desktopBounds = env.getMaximumWindowBounds();
	}

	protected void setContents(JComponent contents)
	{
		this.contents = contents;
		msgListWindow.getContentPane().add(contents);
	}

	protected void showWindow()
	{
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();

		// Right-aligns by the first label's width with a 2-pixel gap, and startY is the bottom of
		// the usable desktop: a 1920-wide screen and a 200-wide label give x 1718, and a desktop
		// bottom of 1040 with a 120-high window gives y 920.
		startX = screenSize.width - (int)((JLabel)contents.getComponent(0)).getPreferredSize().getWidth() - 2;
		startY = desktopBounds.y + desktopBounds.height;

		msgListWindow.getContentPane().removeAll();
		msgListWindow.getContentPane().removeAll();
		msgListWindow.getContentPane().add(contents);

		msgListWindow.pack();
		msgListWindow.setAlwaysOnTop(true);
		msgListWindow.setVisible(true);
		msgListWindow.setLocation (startX, startY - msgListWindow.getSize().height);
		msgListWindow.paintAll(msgListWindow.getGraphics());
		msgListWindow.repaint();

		// Set up timers that hide the window
		ActionListener animationLogic = new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				hideWindow();
			}
		};

		final Timer t = new Timer(8000, animationLogic);
		final Timer tMouseAction = new Timer(2000, animationLogic);
		t.setRepeats(false);
		tMouseAction.setRepeats(false);

		msgListWindow.addMouseListener(new MouseAdapter()
		{
			JComponent c = contents;
			public void mouseEntered(MouseEvent event)
			{
				t.stop();
			}
			public void mouseClicked(MouseEvent event)
			{
				// A disabled message center or an empty container returns before the two-second
				// timer starts, so only the eight-second timer or a later exit hides the window.
				if (!Global.bEnableMessageCenter)
				{
					return;
				}

				int i = 0;

				if(CommandManager.vMsgContainer.size() == 0)
				{
				 	return;
				}

				// find the index of the clicked row
				int iHeight = ((JLabel)c.getComponentAt(event.getX(), event.getY())).getHeight();

				// Assumes equal-height rows starting at y 0: with 20-pixel rows, a click at y 45
				// passes 20 and 40 and stops at i 2.
				while (event.getY() > iHeight * (i+1))
				{
					i++;
				}

				if (event.getClickCount() == 1)
				{
					new MessageDisplayWindow().createAndShowGUI(i);
				}
				tMouseAction.start();

			}
			public void mouseExited(MouseEvent event)
			{
				tMouseAction.start();
			}
		});

		t.start();
	}

	private void hideWindow()
	{
		msgListWindow.remove(contents);
		msgListWindow.pack();
		msgListWindow.repaint();
		msgListWindow.removeAll();
		msgListWindow.dispose();
	}
}
