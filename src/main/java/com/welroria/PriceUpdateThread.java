/*
 * A background thread that calls updatePrice on the modify-limit/stop pane every 300 ms until
 * bTerminate is set. Any exception ends the loop and is printed.
 */
package com.welroria;

public class PriceUpdateThread extends Thread {
	ModifyLimitStopPane mlspane;
    boolean bTerminate=false;

	public PriceUpdateThread(ModifyLimitStopPane Mpane ){
		 super("Price Update Thread"); 
		mlspane=Mpane;
 }
   public void run() //main body for Thread
   { try{
    	   	while (!bTerminate){
   				if (mlspane!=null){
   				mlspane.updatePrice();
   				}
	    	   	Global.sleep(300);
   	}
   	    	
   	   }catch(Exception e){System.out.println(e.toString());}
   	}
}
