/*
 * Passes each of its three constructor forms straight to SC_DSIMessageBox and adds no behaviour.
 */
package com.welroria;

public class FXMessageBox extends SC_DSIMessageBox {
	public  FXMessageBox(String sinfo){
		super(sinfo);
	}
	public  FXMessageBox(String title, String sinfo){
		super(title, sinfo);
	}	
	public  FXMessageBox(String title, String sinfo, String sSound, int iInterval, int iTimes){
		super(title, sinfo, sSound, iInterval, iTimes);
	}	
}
