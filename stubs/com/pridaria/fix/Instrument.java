// Stand-in for the broker API's Instrument: a symbol and its offer ID.
package com.pridaria.fix;

public class Instrument {
	public String symbol;
	public int symID;

	public Instrument() {
	}

	public Instrument(String aSymbol) { symbol = aSymbol; }

	public String getSymbol() {
		if (symbol == null) throw new NotDefinedException("Symbol");
		return symbol;
	}

	public int getFXCMSymID() { return symID; }
	public void setFXCMSymID(int id) { symID = id; }
	public String toString() { return symbol; }
}
