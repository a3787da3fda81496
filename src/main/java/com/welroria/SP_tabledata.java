/*
 * Shared constants for the price table: field indexes and fixed colors.
 */
package com.welroria;

class SP_tabledata{
	
	/**
	 * The values, not the order of declaration, define the indexes: BID 0, ASK 1, CHANGE 2, HIGH
	 * 3, LOW 4, OPEN 5.
	 */
	public static final int ASK =1;
    public static final int BID =0;
    public static final int HIGH =3;
    public static final int LOW =4;
    public static final int OPEN =5;
    public static final int CHANGE =2;
	public static final java.awt.Color BORDER_COLOR = new java.awt.Color( 0,127,101 );
	public static final java.awt.Color BRIGHT_GREEN = new java.awt.Color( 176,223,210 );
	public static final java.awt.Color YELLOW_BACK = new java.awt.Color( 249,234,199 );
	public static final java.awt.Color RED_WORD=new java.awt.Color(255,52,0);
	public static final java.awt.Color GREEN_WORD=new java.awt.Color(0,153,0);

	// Streaming quote background color	
	public static final java.awt.Color G_BACK=new java.awt.Color(255,255,204);
	

}
