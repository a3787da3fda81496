/*
 * AWT menu item that also carries a symbol, type and overlay flag.
 */
package com.welroria;

import java.awt.MenuItem;

public class FXMenuItem extends MenuItem {
	
	// the currency pair
	String sSym;
	
	int iType;
	
	boolean bOverLay = false;
	
	public FXMenuItem(String sName){
		super(sName);
	}
}
