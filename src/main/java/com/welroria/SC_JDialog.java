/*
 * Shows a Swing confirmation dialog with a titled border holding a heading label, a scrolling
 * read-only message and a checkbox, plus two buttons. The first button stays disabled until the
 * checkbox is ticked, and the checkbox listeners keep the two in step. A button press records the
 * choice in iChoice and hides the dialog. For a modal dialog, setVisible(true) in the constructor
 * blocks until then, so getAnswer can be read once the constructor returns.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class SC_JDialog extends JDialog  implements ActionListener, MouseListener, KeyListener {
	/**
	 * Returns 1 for the first button, 2 for the second, or -1 if neither recorded a choice.
	 */
	public int getAnswer(){
		return iChoice;
	}	
	
	GridLayout gridLayout = new GridLayout(3,0,0,0);
	Image image = AboutFrame.getImage("images/fxicn.gif");
	JButton btnOne = new JButton();
	JButton btnTwo = new JButton();
	JCheckBox jC;
	int iChoice = -1;
	private final String newLine = "\n";
	
	public SC_JDialog(JFrame frame, boolean modal, String sTile, String sMessage, String sMessage2, String sMessage3,  int iW, int iH, 
			String  sButtonOne, String sButtonTwo){ 
		super(frame, modal);
		
		JPanel p1 = new JPanel(new GridBagLayout());
		GridBagConstraints c = null;
		
        Border emptyBrdr = BorderFactory.createEmptyBorder(10,10,10,10);
        Border titledEmptyBrdr = 
            BorderFactory.createTitledBorder(emptyBrdr, sTile,
                                             TitledBorder.LEFT,
                                             TitledBorder.DEFAULT_POSITION,
                                             new Font("SansSerif",Font.BOLD,12),
                                             Color.black);
        p1.setBorder(titledEmptyBrdr);
		
		JLabel jL = new JLabel(Global.Translate(sMessage2));
		jL.setFont(new Font("SansSerif", Font.PLAIN,11));
		// Each '|' in the message becomes a line break. The regex needs the escape because '|'
		// alone means alternation.
		JTextArea msgTextArea = new JTextArea(sMessage.replaceAll("\\|", newLine));
		msgTextArea.setLineWrap(true);
        msgTextArea.setWrapStyleWord(true);
        msgTextArea.setEditable(false);
        msgTextArea.setMargin(new Insets(10, 10, 10, 10));
        msgTextArea.setFont(new Font("SansSerif", Font.PLAIN,11));
        JScrollPane scrollPane = new JScrollPane(msgTextArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPane.setWheelScrollingEnabled(true);
		jC = new JCheckBox(Global.Translate(sMessage3));
		jC.addMouseListener(this);
		jC.addActionListener(this);

		c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridx = 0;
		c.gridy = 0;
		c.anchor=GridBagConstraints.CENTER;
		
		p1.add(jL, c);
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 1;
		// The internal padding sizes the scroll pane from the caller's width and height, and the
		// dialog's preferred size adds 30 and 180 around the same values.
		c.ipadx = iW-40;
		c.ipady = iH;
		c.insets=new Insets(5,0,0,0);
		c.anchor=GridBagConstraints.CENTER;
		
		p1.add(scrollPane, c);
		c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 2;
		c.anchor=GridBagConstraints.FIRST_LINE_START;
		
		p1.add(jC, c);
		
		//Add the buttons.
        JPanel p2 = new JPanel();
        btnOne.setText(sButtonOne);
        btnOne.setActionCommand(sButtonOne);
        btnOne.setEnabled(false);
        btnOne.addKeyListener(this);
        btnOne.addActionListener(this);
        
		btnTwo.setText(sButtonTwo);
		btnTwo.setActionCommand(sButtonTwo);
		btnTwo.addKeyListener(this);
		btnTwo.addActionListener(this);
        p2.add(btnOne);
        p2.add(btnTwo);
		
		JPanel outPane = new JPanel();
		outPane.setLayout(new BoxLayout(outPane, BoxLayout.PAGE_AXIS));
        outPane.add(p1);
        outPane.add(p2);
        
        add(outPane);
		
        setResizable(false);
		// The dialog's own title is fixed, while sTile appears only in the panel's border.
		setTitle(Global.Translate("Information"));
        setIconImage(image); 
		setPreferredSize(new Dimension(iW+30,iH+180));
		pack();
	    setLocationRelativeTo(frame);
		setVisible(true);
	};
	
	
	
    public void actionPerformed(ActionEvent e){
		// A checkbox toggle only updates the first button and leaves the dialog open.
		if (jC == e.getSource()){
			btnOne.setEnabled(jC.isSelected());
			return;
		}
		if (btnOne == e.getSource()){
			// The first button records 1 only while the checkbox is ticked. Otherwise iChoice
			// keeps its value and the dialog still hides.
			if(jC.isSelected())
				iChoice = 1;
		}
		else if (btnTwo == e.getSource())
			iChoice = 2;
		
		// Hiding rather than disposing lets a modal caller resume and read getAnswer.
		setVisible(false);	
	}
	
	public void keyPressed(KeyEvent e){
		if(e.getKeyCode()==KeyEvent.VK_ENTER){
			Object o = e.getSource();
			if(o == btnOne)	iChoice = 1;
			if(o == btnTwo)	iChoice = 2;
			setVisible(false);
		}
	}	
	public void keyReleased(KeyEvent e){}
	public void keyTyped(KeyEvent e){}
	public void mouseEntered(MouseEvent e) { }
	public void mouseClicked(MouseEvent e) { }
	public void mousePressed(MouseEvent e) { }
	/**
	 * Repeats the checkbox check on mouse release, setting the button from the current checkbox
	 * state.
	 */
	public void mouseReleased(MouseEvent e){
		if(jC == e.getSource()){
			if(jC.isSelected())
				btnOne.setEnabled(true);
			else
				btnOne.setEnabled(false);
		}
	}
	public void mouseExited(MouseEvent e) { }
	
	public void windowClosing(WindowEvent e) { 
		iChoice = -1;
		dispose(); 
	}			   	

}
