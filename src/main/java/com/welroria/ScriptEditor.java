/*
 * A modal dialog for editing a script as plain text, with toolbar buttons and a right-click popup
 * menu for clipboard and selection actions. Both sets of controls feed one actionPerformed, which
 * matches the event source by identity. Save and OK copy the text area into the script field and
 * pass it to the owning AlertEditor through sets1Text. Save leaves the dialog open; OK disposes it
 * after passing the text. Cancel and the window close button dispose it without passing anything.
 * createAndShowGUI builds, packs and shows the dialog.
 */
package com.welroria;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.MatteBorder;

public class ScriptEditor extends JDialog implements ActionListener
{
	private AlertEditor parent = null;
	/**
	 * Holds the text from the last Save or OK; the text area is edited live, and this field is
	 * only refreshed by those two buttons.
	 */
	public String script = "";
	private JButton btnSave,btnOK,btnCancel;
	private JButton btnCut,btnCopy,btnPaste,btnDelete;
	private JButton btnSlctAll;
	private JTextArea  taContent;

	private JPopupMenu pmenu;
	private JMenuItem jmiCut;
	private JMenuItem jmiCopy;
	private JMenuItem jmiPaste;
	private JMenuItem jmiDelete;
	private JMenuItem jmiSelectAll;

	public ScriptEditor(AlertEditor AE, String script)
	{
		super(AE, Global.Translate("Script Editor"), true);

		// A null or empty argument leaves the field as "", so the text area never receives null.
		if (script != null && script.length() != 0)
			this.script = script;

		this.parent = AE;

		btnSave = new JButton(Global.Translate("Save"));
		btnOK   = new JButton(Global.Translate(" OK"));
		btnCancel   = new JButton(Global.Translate("Cancel"));

		btnCut = new JButton(Global.Translate("Cut"));
		btnCopy = new JButton(Global.Translate("Copy"));
		btnPaste = new JButton(Global.Translate("Paste"));
		btnDelete =   new JButton(Global.Translate("Delete"));
		btnSlctAll =   new JButton(Global.Translate("Select All"));

		taContent = new JTextArea(this.script);
		taContent.setTabSize(2);
		// The popup check runs on both press and release because the mouse event that counts as a
		// popup trigger differs between platforms.
		taContent.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent e) { taShowPopup(e);}
				public void mouseReleased(MouseEvent e) { taShowPopup(e);}
				});

		pmenu = new JPopupMenu();
		jmiCut = new JMenuItem(Global.Translate("Cut"));
		jmiCopy = new JMenuItem(Global.Translate("Copy"));
		jmiPaste = new JMenuItem(Global.Translate("Paste"));
		jmiDelete = new JMenuItem(Global.Translate("Delete"));
		jmiSelectAll = new JMenuItem(Global.Translate("Select All"));

		pmenu.add(jmiCut);
		pmenu.add(jmiCopy);
		pmenu.add(jmiPaste);
		pmenu.add(jmiDelete);
		pmenu.addSeparator();
		pmenu.add(jmiSelectAll);

		jmiCut.addActionListener(this);
		jmiCopy.addActionListener(this);
		jmiPaste.addActionListener(this);
		jmiDelete.addActionListener(this);
		jmiSelectAll.addActionListener(this);

		getContentPane().setLayout(new BorderLayout());

		JPanel pTop = new JPanel(new FlowLayout());
		pTop.setAlignmentX((float)0.5);
		pTop.add(btnCut);
		pTop.add(btnCopy);
		pTop.add(btnPaste);
		pTop.add(btnDelete);
		pTop.add(btnSlctAll);

		btnCut.addActionListener(this);
		btnCopy.addActionListener(this);
		btnPaste.addActionListener(this);
		btnDelete.addActionListener(this);
		btnSlctAll.addActionListener(this);

		getContentPane().add(pTop, BorderLayout.NORTH);

		JPanel pBottom = new JPanel(new FlowLayout());
		pBottom.add(btnSave);
		pBottom.add(btnOK);
		pBottom.add(btnCancel);

		btnSave.addActionListener(this);
		btnOK.addActionListener(this);
		btnCancel.addActionListener(this);

		getContentPane().add(pBottom, BorderLayout.SOUTH);

		JScrollPane pCenter = new JScrollPane(taContent,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		pCenter.setBorder(new MatteBorder(5, 5, 5, 5, Color.darkGray));
		pCenter.setPreferredSize(new Dimension(700, 450));

		getContentPane().add(pCenter, BorderLayout.CENTER);

		// Closing the window only disposes it, so it behaves like Cancel and passes no text back.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	}
	public void actionPerformed(ActionEvent e)
	{
		Object o = e.getSource();

		if (o == btnSave) {
			script = taContent.getText();
			// The owner is updated but the dialog stays open, so the user can keep editing and
			// save again.
			parent.sets1Text(script);
		}
		else if (o == btnOK) {
			script = taContent.getText();
			parent.sets1Text(script);
			dispose();
		}
		else if (o == btnCancel)
			dispose();
		else if (o == btnCut || o == jmiCut)
			cutProcess();
		else if (o == btnCopy || o == jmiCopy)
			copyProcess();
		else if (o == btnPaste || o == jmiPaste)
			pasteProcess();
		else if (o == btnDelete || o == jmiDelete)
			deleteProcess();
		else if (o == btnSlctAll || o == jmiSelectAll)
			selectAllProcess();
	}
	private void cutProcess()
	{
		taContent.cut();
		// The toolbar button took focus when clicked, so focus goes back to the text area to keep
		// the caret and selection visible.
		taContent.requestFocus();
	}
	private void copyProcess()
	{
		taContent.copy();
		taContent.requestFocus();
	}
	private void pasteProcess()
	{
		taContent.paste();
		taContent.requestFocus();
	}
	private void deleteProcess()
	{
		// With no selection there is nothing to remove; replaceRange deletes the range without
		// touching the clipboard, unlike cut.
		if (taContent.getSelectedText() == null)
			return;

		int start = taContent.getSelectionStart();
		int end = taContent.getSelectionEnd();
		//Replace a section of Text, given start position, end position, insert text.
			taContent.replaceRange("", start, end);
		taContent.requestFocus();
	}
	private void selectAllProcess()
	{
		// Focus is requested first so that the selection made next is shown in the focused text
		// area.
		taContent.requestFocus();
    taContent.selectAll();
	}
  private void taShowPopup(MouseEvent e)
	{
		// Only popup-trigger events show the menu, placed at the click point in the text area's
		// coordinates.
		if (e.isPopupTrigger())
			pmenu.show(e.getComponent(), e.getX(), e.getY());
  }
	public static void createAndShowGUI(AlertEditor ae, String s)
	{
		ScriptEditor se = new ScriptEditor(ae, s);
		se.setResizable(true);
		se.pack();
		// For a modal dialog this call blocks until the dialog is disposed by OK, Cancel or close.
		se.setVisible(true);
		}
}
