/*
 * Maps an action name, matched ignoring case, to one of six int codes and dispatches it to a
 * window or shutdown routine. Size and save actions go through MainFrame.getMainFrame(), CLOSE
 * goes through UpdateManager.exit, and CLOSE_WITHOUT_PROMPT ends the JVM. The single instance is
 * created lazily by getInstance.
 */
package com.welroria;

public class SocketCommandEFX {
	
	public static final int MINIMIZE = 0;
	public static final int MAXIMIZE = 1;
	public static final int RESTORE = 2;
	public static final int SAVEALL = 3;
	public static final int CLOSE = 4;
	public static final int CLOSE_WITHOUT_PROMPT = 5;
	private static SocketCommandEFX m_sc = null;
	
	private SocketCommandEFX(){}
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static SocketCommandEFX getInstance(){
		if(m_sc==null){
			m_sc = new SocketCommandEFX();
		}
		
		return m_sc;
	}
	
	public void performAction(String sActionFromEFX){
		// Stays -1 when the name matches none of the six, so the switch reaches default and
		// nothing happens; a null name throws NullPointerException at the first equalsIgnoreCase.
		int actionFromEFX = -1;
		if(sActionFromEFX.equalsIgnoreCase("MINIMIZE")) actionFromEFX = MINIMIZE;
		else if(sActionFromEFX.equalsIgnoreCase("MAXIMIZE")) actionFromEFX = MAXIMIZE;
		else	if(sActionFromEFX.equalsIgnoreCase("RESTORE")) actionFromEFX = RESTORE;
		else if(sActionFromEFX.equalsIgnoreCase("SAVEALL"))	actionFromEFX = SAVEALL;
		else if(sActionFromEFX.equalsIgnoreCase("CLOSE"))	actionFromEFX = CLOSE;
		else if(sActionFromEFX.equalsIgnoreCase("CLOSE_WITHOUT_PROMPT"))	actionFromEFX = CLOSE_WITHOUT_PROMPT;
	
		switch(actionFromEFX){
		case MINIMIZE:
			minimizeWelroRia();
			break;
		case MAXIMIZE:
			maximizeWelroRia();
			break;
		case RESTORE:
			restoreWelroRia();
			break;
		case SAVEALL:
			saveAllWelroRia();
			break;
		case CLOSE:
			closeWelroRia();
			break;	
		case CLOSE_WITHOUT_PROMPT:
			closeWelroRiaWithoutPrompt();
		default:
			break;
		}
	}
	
	private void closeWelroRiaWithoutPrompt() {
		// Ends the JVM at once with status 0, without calling any save routine.
		System.exit(0);
	}

	private void closeWelroRia() {		
		UpdateManager.exit();
	}

	private void saveAllWelroRia() {
		MainFrame.getMainFrame().groupSaveAll();
	}

	private void restoreWelroRia() {
		MainFrame.getMainFrame().restoreSize();
		
	}

	private void maximizeWelroRia() {
		MainFrame.getMainFrame().maxSize();
		
	}

	private void minimizeWelroRia() {
		MainFrame.getMainFrame().minSize();
		
	}
}
