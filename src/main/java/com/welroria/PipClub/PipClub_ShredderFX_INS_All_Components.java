package com.welroria.PipClub;

import com.welroria.MenuCmd;
import com.welroria.MenuCmdItem;
import com.welroria.SC_MessageBox;
import com.welroria.SubMenuCmd;

import java.awt.CheckboxMenuItem;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/*
 * ShredderFX INS All Components.java
 *
 * Turns on all of the INS Components:
 *   ShredderFX Camarillea
 *   ShredderFX FiboPivots
 *   ShredderFX DP30
 *   ShredderFX SCS1000
 *   ShredderFX SCS500
 */

public class PipClub_ShredderFX_INS_All_Components
       extends SubMenuCmd
       implements ItemListener
{
	/**
	 * Each pair refers to one object: the MenuCmd field is used for setup, and the SubMenuCmd one
	 * to show and stop.
	 */
	private MenuCmd 	mcdCamarilla;
	private SubMenuCmd 	subMcdCamarilla;
    private MenuCmd 	mcdFiboPivots;
	private SubMenuCmd 	subMcdFiboPivots;
    private MenuCmd 	mcdDP30;
	private SubMenuCmd 	subMcdDP30;
    private MenuCmd 	mcdSCS1000;
	private SubMenuCmd 	subMcdSCS1000;
    private MenuCmd 	mcdSCS500;
	private SubMenuCmd 	subMcdSCS500;
	
	public PipClub_ShredderFX_INS_All_Components()
    {
        super("PipClub_FXTargets_INS_All", "ShredderFX INS Components", true);

        sPipClubIndicatorName = "All INS Components";
    }
	
	@Override
	public void showself(MenuCmdItem mci) 
	{
		// New instances are made only when the checkbox was off; later calls redraw the existing
		// ones.
		if(!isCheck())
		{
	        cbmi.setState(true); // Force the checkbox to be enabled
	        initializeAllINS();	        
        }
	    	        
		startShow();
	}

	@Override
    public String  getSName(MenuCmdItem mci, int period) {return null;}

	@Override
	public void itemStateChanged(ItemEvent e)
	{
		if (!((CheckboxMenuItem)e.getSource()).getState())
		{
            ((MenuCmdItem )menuitems.firstElement()).removePipClubItem();        	
        	getCP().threadPaint();
        	stopShow();
        	return;
        } 
		
	  	// Re-checking replaces every component with a new instance before the menu is rebuilt.
	  	initializeAllINS();
		doPipClubMenu(null);
	}
	
	/**
	 * Loads each component by class name; each must be a SubMenuCmd with a no-argument
	 * constructor. setCP must come before showself, because Camarillea's drawing reads its chart
	 * panel through getCP().
	 */
	private void initializeAllINS()
	{
	    try {
	        
	    	// Camarilla
	    	mcdCamarilla = (MenuCmd) Class.forName("com.welroria.PipClub.PipClub_ShredderFX_INS_Camarillea").newInstance();
	    	
	    	mcdCamarilla.setCP(getCP()); // Set up the ChartPanel properly
	    	subMcdCamarilla = (SubMenuCmd) mcdCamarilla;
       
	    	// FiboPivots
	        mcdFiboPivots = (MenuCmd) Class.forName("com.welroria.PipClub.PipClub_ShredderFX_INS_FiboPivots").newInstance();
	        mcdFiboPivots.setCP(getCP()); // Set up the ChartPanel properly
	        subMcdFiboPivots = (SubMenuCmd) mcdFiboPivots;
	  
	        // DP30
	        mcdDP30 = (MenuCmd) Class.forName("com.welroria.PipClub.PipClub_ShredderFX_INS_DP30").newInstance();
	        mcdDP30.setCP(getCP()); // Set up the ChartPanel properly
	        subMcdDP30 = (SubMenuCmd) mcdDP30;
	  
	        // SCS1000
	        mcdSCS1000 = (MenuCmd) Class.forName("com.welroria.PipClub.PipClub_ShredderFX_INS_SCS1000").newInstance();
	        mcdSCS1000.setCP(getCP()); // Set up the ChartPanel properly
	        subMcdSCS1000 = (SubMenuCmd) mcdSCS1000;
	        
	        // SCS500
	        mcdSCS500 = (MenuCmd) Class.forName("com.welroria.PipClub.PipClub_ShredderFX_INS_SCS500").newInstance();
	        mcdSCS500.setCP(getCP()); // Set up the ChartPanel properly
	        subMcdSCS500 = (SubMenuCmd) mcdSCS500;
	        
	    } catch (ClassNotFoundException ex) {
	    	// A missing class ends loading here. Components set before it hold new instances, and
	    	// later ones keep their previous values. Access and instantiation errors are ignored.
	    	SC_MessageBox.setText(null,"PipClub", "ShredderFX INS All class not found.");
	    	return;
	    } catch (IllegalAccessException ex) {
	    } catch (InstantiationException ex) {
	    }
		
	}
	
	/**
	 * Components are shown with a null menu item, so their showself must not rely on it.
	 */
	private void startShow()
	{      
        // Show Camarilla
        subMcdCamarilla.showself(null);
        
        // Show FiboPivots
        subMcdFiboPivots.showself(null);

        // Show DP30
        subMcdDP30.showself(null);
        
        // Show SCS1000
        subMcdSCS1000.showself(null);
        
        // Show SCS500
        subMcdSCS500.showself(null);       
        
	} // end of startShow()
    
	/**
	 * Relays to every component and needs initializeAllINS() to have run.
	 */
	@Override
	public void stopShow()
	{              
		
	    // stop Camarilla
	    subMcdCamarilla.stopShow();
	    
	    // stop FiboPivots
        subMcdFiboPivots.stopShow();

	    // stop DP30
        subMcdDP30.stopShow();
       
        // Stop SCS1000
        subMcdSCS1000.stopShow();
        
        // Stop SCS500
        subMcdSCS500.stopShow();
        
	} // end of stopShow
    
}
