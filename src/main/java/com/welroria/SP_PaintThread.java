/*
 * Repaints a stream panel on its own thread, calling paintImage and then Global.sleep(1000) until
 * the volatile bTerminate is set; any exception prints and ends the loop.
 */
package com.welroria;

public class SP_PaintThread extends Thread{
	SP_StreamPanel m_sp;
	volatile boolean bTerminate = false;
	public SP_PaintThread( SP_StreamPanel sp ){
		super("Paint Thread");
		m_sp = sp;
	}
	public void run(){
		try{
		while( !bTerminate ){
			m_sp.paintImage();
			Global.sleep(1000);
		}
		}
		catch(Exception e){System.out.println(e.toString());}
	}
}
