/*
 * Fixed-capacity stack of up to 100 characters, with peeks at the top two entries and a count that
 * skips 'N' and '!'.
 */
package com.welroria;

class charStack {
	private static int IMAX = 100;
	private char [] vch;
	private int  cIndex;
	
	charStack() {
		vch = new char[IMAX];
		cIndex = 0;
	}
	
	public void reset() {
		cIndex = 0;
	}
	
	public void push(char ch) {
		// A 101st push overflows the array and throws, since the capacity never grows.
		vch[cIndex++] = ch;
	}

	public char pop() {
		if(cIndex == 0) {
			// An empty stack returns 'E' instead of failing.
			return 'E';
		} else {
			return vch[--cIndex];
		}
	}
	public char charAt(int i) {
		return vch[i];
	}
	public char getLast() {
		return vch[cIndex - 1];
	}
	public char get2Last() {
		return vch[cIndex - 2];
	}
	public int size() {
		return cIndex;
	}
	
	// count the elements other than 'N' and '!'
	public int asize() {
		int iS = 0;
		for(int i = 0; i < cIndex; i++) {
			if(vch[i] != 'N' && vch[i] != '!') iS++;
		}
		return iS;
	}
}
