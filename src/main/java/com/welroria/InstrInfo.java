/*
 * Parses instrument settings from a string of "*"-separated fields: a required numeric id, then an
 * optional pair name and four optional integers.
 */
package com.welroria;

import java.util.StringTokenizer;

class InstrInfo {
	int		fxid;
	String 	fxpair;
	int		fxtype;
	int		fxadv;
	int		fxtick;
	int		fxdde;
	InstrInfo() {
		fxpair = new String();
	}
	InstrInfo(String sdfinfo) {
		// Null or very short input leaves every field at its default; fxpair stays null in that
		// case.
		if( sdfinfo == null || sdfinfo.length() < 3 )
			return;
		StringTokenizer stdf = new StringTokenizer(sdfinfo,"*");
		// The first token must be an integer, or valueOf throws NumberFormatException. Later
		// fields that are missing stay 0.
		fxid = Integer.valueOf(stdf.nextToken()).intValue();
		if( stdf.hasMoreTokens() )			
			fxpair = Global.removeZero(stdf.nextToken());
		if( stdf.hasMoreTokens() )			
			fxtype = Integer.valueOf(stdf.nextToken()).intValue();
		if( stdf.hasMoreTokens() )			
			fxadv = Integer.valueOf(stdf.nextToken()).intValue();	
		if( stdf.hasMoreTokens() )			
			fxtick = Integer.valueOf(stdf.nextToken()).intValue();
		if( stdf.hasMoreTokens() )			
			fxdde = Integer.valueOf(stdf.nextToken()).intValue();					
	}
}
