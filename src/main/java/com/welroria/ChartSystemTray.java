/*
 * Shows a system tray icon that signals new messages and opens a list of them. createAndShowGUI
 * registers the icon and its popup menu. Activating the icon or choosing "Show Messages" builds
 * the list panel in showMessageListWindow and then calls resetTrayIcon to restore the default
 * image and tooltip. A background loop in run checks Global.bNewComingMsg every five seconds; when
 * the flag is set, it shows a balloon, switches to the new-mail image, may play a sound, and
 * clears the flag.
 */
package com.welroria;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class ChartSystemTray  extends Thread
{
	/**
	 * Both images are loaded once, when the class loads. image is the normal icon, and imageNewMsg
	 * replaces it while new messages are being signaled.
	 */
	static Image image = AboutFrame.getImage("images/fxicn.gif");
	static Image imageNewMsg = AboutFrame.getImage("images/new_mail.gif");
	
	static final String TOOLTIP_DEFAULT = Global.AppName + " Message Center";
	static final String TOOLTIP_NEW_COMING = "New " + Global.AppName + " Message Available";
	/**
	 * A single static tray icon shared by the menu handlers and the polling loop, so image and
	 * tooltip changes from either side act on the same object.
	 */
	final static TrayIcon trayIcon = new TrayIcon(image, TOOLTIP_DEFAULT);
	
	public ChartSystemTray()
	{
		// Passes this as the Runnable of a new thread, so the polling loop in run starts as soon
		// as the object is constructed.
		new Thread(this).start();
	}
	
   public static void createAndShowGUI() 
   {
       // initialize the popup menu
       final PopupMenu popup = new PopupMenu();
       
       // Populate menu items
       final MenuItem showMessages = new MenuItem("Show Messages");
       final MenuItem msgCenterSetting = new MenuItem("Message Center Setting");
       
       popup.add(showMessages);
       popup.addSeparator();
       // The settings item is added only when Global.bSlim is false, so only then can its listener
       // below be reached from the menu.
       if(!Global.bSlim) popup.add(msgCenterSetting);
       
       trayIcon.setImageAutoSize(true);
       
       final SystemTray tray = SystemTray.getSystemTray();
      
       trayIcon.setPopupMenu(popup);
       
       try {
           // If adding the icon fails, the method returns before any listener is attached, so none
           // of the menu actions work.
           tray.add(trayIcon);
       } catch (AWTException e) {
           System.out.println("TrayIcon could not be added.");
           return;
       }
       
       // show the message list when the tray icon is activated
       trayIcon.addActionListener(new ActionListener() 
       {
           public void actionPerformed(ActionEvent e) 
           {
        	   ChartSystemTray.showMessageListWindow();
 	
				// Opening the list returns the icon to its default image and tooltip.
				resetTrayIcon();
           };
       });
       
       showMessages.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) 
           {
              ChartSystemTray.showMessageListWindow();
              resetTrayIcon();
           };
       });
       
       msgCenterSetting.addActionListener(new ActionListener() 
       {
           public void actionPerformed(ActionEvent e)
           {
        	   OptionEditor.createAndShowGUI(0, -1);
           }
       });
  }
   
   @Override
   public void run()
   {
        while (true)
        {
        	try
        	{
            	// The flag is set outside this class, and this loop clears it after handling, so
            	// each time it is set one balloon is shown.
            	if(Global.bNewComingMsg)
            	{
            		// Example: with 3 queued messages the balloon shows the quoted last message,
            		// "and much more..." and "Total New Message(s): 3"; with 1 message the middle
            		// line is left out.
            		trayIcon.displayMessage("The Latest " + Global.AppName + " Message: ", "\"" + Global.sLastRetrievedMsg + "\"" + (CommandManager.vMsgContainer.size() > 1 ? "\n\nand much more...":"\n") +  "\nTotal New Message(s): " + CommandManager.vMsgContainer.size(), TrayIcon.MessageType.INFO);
            		trayIcon.setImage(imageNewMsg);
            		
            		if(Global.bEnableMessageAlertSound)
            		{
            			File f = new File(Global.sMessageAlertSoundFile);
            			// A missing sound file is replaced by "alert3.wav" in Global itself, so
            			// later alerts use that file too.
            			if(!f.exists())Global.sMessageAlertSoundFile = "alert3.wav";
                   		NewWinJ.play(Global.sMessageAlertSoundFile, 3);
            		}
            		
            		// Runs while bNewComingMsg is still true, so the tooltip becomes
            		// TOOLTIP_NEW_COMING before the flag is cleared.
            		trayIcon.setToolTip(setTrayIconToolTip());
            		
            		Global.bNewComingMsg = false;
            	}  
            	
                // Interrupting the thread only ends the current sleep early; the loop keeps
                // running.
                Thread.sleep(5000);
        	}
        	catch(InterruptedException ie){}
        }
   }
   
   
   private static void showMessageListWindow()
   {
	   ImageIcon noMessageIcon = new ImageIcon(AboutFrame.getImage("no_mail.gif"));
	   ImageIcon messageIcon = new ImageIcon(AboutFrame.getImage("mail.gif"));
	   ImageIcon messageReadIcon = new ImageIcon(AboutFrame.getImage("mail_read.gif"));
	   
	   // One label per queued entry. Each entry is a String[] whose index 1 holds the title and
	   // index 4 a status compared with "0".
	   JLabel labels[] = new JLabel[CommandManager.vMsgContainer.size()];
	   JPanel msgListFrame = new JPanel(); 
	   
	   msgListFrame.setLayout(new GridBagLayout());

	   String sMessageTitle = null;
	   
	   /* Contruct the JPanel*/
	   if(CommandManager.vMsgContainer.size() != 0 && Global.bEnableMessageCenter)
	   {
		   for(int i = 0; i < CommandManager.vMsgContainer.size(); i++)
		   {
			   sMessageTitle = ((String[])CommandManager.vMsgContainer.elementAt(i))[1].toString();

			   // A status of "0" selects the unread icon; any other value, including null, selects
			   // the read icon.
			   if("0".equals(((String[])CommandManager.vMsgContainer.elementAt(i))[4]))
			   {
			        labels[i] = new JLabel(sMessageTitle, messageIcon, SwingConstants.LEFT);
			   }
			   else
			   {
				    labels[i] = new JLabel(sMessageTitle, messageReadIcon, SwingConstants.LEFT);			   
			   }
		        
			    labels[i].setBorder(BorderFactory.createRaisedBevelBorder());
				labels[i].setFont(new Font("SansSerif", Font.BOLD, 10));
				labels[i].setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				labels[i].setIconTextGap(10);
				labels[i].setPreferredSize(new Dimension(180, 22));
				labels[i].setMaximumSize(labels[i].getPreferredSize());
				labels[i].setBackground(new Color(153, 244, 0));
				
				final GridBagConstraints gridBagConstraints = new GridBagConstraints();
				
				// Each label gets its own row i and is anchored to the left, which stacks the
				// messages vertically.
				gridBagConstraints.gridy = i;
				gridBagConstraints.anchor = GridBagConstraints.WEST;
				gridBagConstraints.insets = new Insets(0, 2, 0, 0);  
				
				msgListFrame.add(labels[i], gridBagConstraints);
		   }
	   }
	   else
	   {
		   // Shown when the queue is empty or the center is disabled. The disabled text takes
		   // priority, even if messages are queued.
		   JLabel labelNoMsg = new JLabel(Global.bEnableMessageCenter ? "No new message, currently.":"Message Center is disabled.", noMessageIcon, SwingConstants.LEFT);
		   labelNoMsg.setBorder(BorderFactory.createRaisedBevelBorder());
		   labelNoMsg.setFont(new Font("SansSerif", Font.BOLD, 10));
		   labelNoMsg.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		   labelNoMsg.setIconTextGap(10);
		   labelNoMsg.setPreferredSize(new Dimension(180, 22));
		   labelNoMsg.setMaximumSize(labelNoMsg.getPreferredSize());
		   labelNoMsg.setBackground(new Color(204, 204, 0));
		   
		   msgListFrame.add(labelNoMsg);
	   }
	   
	   MessageListWindow sw = new MessageListWindow();
	   sw.setContents(msgListFrame);
 	   sw.showWindow();
   }
   
   private static String setTrayIconToolTip()
   {	   
	   // The result depends on timing: it gives the new-message text only until run clears the
	   // flag.
	   if (Global.bNewComingMsg)
	   {
		   return TOOLTIP_NEW_COMING;
	   }
	   
	   return TOOLTIP_DEFAULT;
   }
   
   public ChartSystemTray getChartSystemTray() 
   {
	 return this;  
   }
   
   protected static void resetTrayIcon()
   {
		// Restores the normal image. The tooltip returns to TOOLTIP_DEFAULT only if bNewComingMsg
		// is already false.
		trayIcon.setImage(image);
		trayIcon.setToolTip(setTrayIconToolTip());		
   }
}
