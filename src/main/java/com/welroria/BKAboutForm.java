/*
 * Opens a window that shows a read-only RTF help text, loaded with Global.getMLbyFile, in a scroll
 * pane of fixed size. main opens the window on the Swing event thread.
 */
package com.welroria;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class BKAboutForm extends JFrame {

	public BKAboutForm() {
		initComponents();
	}

	private void initComponents() {

		jScrollPane40 = new JScrollPane();
		BDTHelp = new JEditorPane();

		// Closing the window disposes only this frame and does not end the program.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Tick Back Lab Help");
		setIconImage(AboutFrame.getImage("fxicn.gif"));
		// The minimum, maximum and preferred sizes are all 652×576, so pack() gives the window
		// that size.
		jScrollPane40.setMaximumSize(new Dimension(652, 576));
		jScrollPane40.setMinimumSize(new Dimension(652, 576));
		jScrollPane40.setPreferredSize(new Dimension(652, 576));

		BDTHelp.setEditable(false);
		BDTHelp.setFont(new Font("Arial", Font.PLAIN, 14));
		// The content type is set before setText so the text is parsed as RTF.
		BDTHelp.setContentType("text/rtf");
		BDTHelp.setText(Global.getMLbyFile("TickHelp.rtf"));
		jScrollPane40.setViewportView(BDTHelp);

		getContentPane().add(jScrollPane40, java.awt.BorderLayout.EAST);

		pack();
	}

	public static void main(String args[]) {

		// The frame is built and shown on the event dispatch thread, as Swing requires.
		EventQueue.invokeLater(new Runnable() {

			public void run() {
				new BKAboutForm().setVisible(true);
			}
		});
	}

	private JEditorPane BDTHelp;
	private JScrollPane jScrollPane40;
}
