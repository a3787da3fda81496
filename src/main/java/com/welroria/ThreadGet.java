/*
 * Worker thread that starts itself on construction and polls every 10 ms for an assigned
 * ThreadURL. It runs the request's get, marks it completed, then flags itself ready for reuse.
 */
package com.welroria;

public class ThreadGet extends Thread {

	ThreadURL m_tu = null;
	boolean bReady;
	 	 
	public ThreadGet(ThreadURL tu) {
		super("Thread Get");
		m_tu = tu;
		start();
	}
	
	public void run() {
		
		while(true) {
			try {
				while(true) {
					if (m_tu != null) {
						bReady = false;
						m_tu.get();
						m_tu.bCompleted = true;
						m_tu = null;
						bReady = true;
					} else {
						Global.sleep(10);
					}
				}
			} catch (Exception ex) {
				// The loop resumes after any exception, so the thread never ends.
				ex.printStackTrace();
			}
		}
	}
}
