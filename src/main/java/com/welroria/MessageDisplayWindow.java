/*
 * Shows one stored message in its own always-on-top frame with Close and Discard buttons.
 * createAndShowGUI builds the static frame first and then the panel, because the panel's
 * constructor needs that frame to make Close the default button. The message array is taken from
 * CommandManager.vMsgContainer by index and kept on the panel as shownMsg. Once the frame is
 * shown, the array's element 4 is set to "1". Discard removes that same array from the container,
 * while Close only disposes the frame.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class MessageDisplayWindow extends JPanel implements ActionListener, MouseListener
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

	static MessageDisplayWindow newMessageDisplayWindow;
	static JFrame frame;
	static GridLayout gridLayout = new GridLayout(3,0);
	static Image image = AboutFrame.getImage("images/fxicn.gif");
	static int iCurrentPosition = 0;
	private String[] shownMsg;

	public MessageDisplayWindow()
	{
	}

	/**
	 * Element 1 becomes the border title, and the text area shows element 3, a blank line, then
	 * element 2, so msgParts needs at least four elements; the text wraps at word boundaries and
	 * scrolls only vertically.
	 */
	public MessageDisplayWindow(String[] msgParts)
	{
		JPanel titlePanel = new JPanel();
		Border emptyBrdr = BorderFactory.createEmptyBorder(10,10,10,10);
		Border titledEmptyBrdr = BorderFactory.createTitledBorder(emptyBrdr, msgParts[1], TitledBorder.LEFT, TitledBorder.DEFAULT_POSITION, new Font("Arial", Font.BOLD, 12), Color.black);
		titlePanel.setBorder(titledEmptyBrdr);

		JTextArea msgTextArea = new JTextArea(msgParts[3] + "\n\n" + msgParts[2]);
		msgTextArea.setLineWrap(true);
		msgTextArea.setWrapStyleWord(true);
		msgTextArea.setEditable(false);
		msgTextArea.setMargin(new Insets(10,10,10,10));

		JScrollPane scrollPane = new JScrollPane(msgTextArea,
											   	  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
											   	  JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollPane.setPreferredSize(new Dimension(300,240));
		scrollPane.setWheelScrollingEnabled(true);
		titlePanel.add(scrollPane);

		JPanel buttonPanel = new JPanel();
		JButton btnClose = new JButton();
		btnClose.setText("Close");
		btnClose.setActionCommand("Close");
		
		// Uses the static frame, so createAndShowGUI must assign it before this constructor runs;
		// pressing Enter in the frame then triggers Close.
		frame.getRootPane().setDefaultButton(btnClose);
		btnClose.addActionListener(this);

		JButton btnDiscard = new JButton();
		btnDiscard.setText("Discard");
		btnDiscard.setActionCommand("Discard");
		btnDiscard.addActionListener(this);

		buttonPanel.add(btnClose);
		buttonPanel.add(btnDiscard);

		// Three rows with zero columns lets GridLayout derive the column count, which stacks the
		// title panel above the button panel.
		JPanel mainPanel = new JPanel(gridLayout);
		mainPanel.add(titlePanel);
		mainPanel.add(buttonPanel);
		
		this.add(mainPanel);
	}

	public static void createAndShowGUI (int iPosition)
	{
		frame = new JFrame();
		frame.setTitle(Global.AppName + " Message");
		frame.setIconImage(image);
		frame.setAlwaysOnTop(true);
		frame.setResizable(false);
		frame.setPreferredSize(new Dimension(330,380));

		// Stored statically as the most recently opened index. Each window keeps its own message
		// for Discard.
		iCurrentPosition = iPosition;

		// get screen size and set initial position
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Dimension screenSize = toolkit.getScreenSize();

		// Places the frame 100 pixels left of and above the screen centre, then 10 pixels lower,
		// so on a 1920x1080 screen it lands at (860, 450).
		Point location = new Point ((screenSize.width/2)-100, (screenSize.height/2)-100);
		frame.setLocation(location.x,location.y+10);

		newMessageDisplayWindow = new MessageDisplayWindow((String[])CommandManager.vMsgContainer.elementAt(iPosition));		
		newMessageDisplayWindow.shownMsg = (String[])CommandManager.vMsgContainer.elementAt(iPosition);
		
		newMessageDisplayWindow.setOpaque(true); //content panes must be opaque
		frame.setContentPane(newMessageDisplayWindow);

		frame.pack();
		frame.setVisible(true);

		// mark the message as read
		((String[])CommandManager.vMsgContainer.elementAt(iPosition))[4] = "1";
	}

	/**
	 * getTopLevelAncestor is the frame whose content pane this panel is, so both buttons close the
	 * whole window; only Discard also changes the message container.
	 */
	public void actionPerformed(ActionEvent event)
	{
		if("Close".equalsIgnoreCase(event.getActionCommand()))
		{
			this.setVisible(false);
			((JFrame)this.getTopLevelAncestor()).dispose();
		}

		if("Discard".equalsIgnoreCase(event.getActionCommand()))
		{
			// Removed by identity, since removing shifts every later message down by one index.
			CommandManager.vMsgContainer.removeElement(shownMsg);
			this.setVisible(false);
			((JFrame)this.getTopLevelAncestor()).dispose();
		}
	}
}
