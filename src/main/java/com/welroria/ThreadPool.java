/*
 * Hands each ThreadURL to the first idle ThreadGet, claiming it by clearing bReady, or creates a
 * new worker when none is idle. Workers stay in a static list and are never removed.
 */
package com.welroria;

import java.util.Vector;

public class ThreadPool {

	static Vector vThreads = new Vector(); 
	static ThreadPool gtp = new ThreadPool();
	
	static void doURL(ThreadURL tu) {
		gtp.getURL(tu);
	}
 
	void getURL(ThreadURL tu) {
	 
		ThreadGet tg = getFree();
		
		if (tg == null) {
			tg = new ThreadGet(tu);
			vThreads.addElement(tg);
		} else {
			tg.m_tu = tu;
		}
	}

	ThreadGet getFree() {
		
		for (int i = 0; i < vThreads.size(); i++) {
			ThreadGet tg = (ThreadGet)vThreads.elementAt(i);
			if (tg.bReady) {
				tg.bReady = false;
				return tg;
			}
		}
		
		return null;
	}
}
