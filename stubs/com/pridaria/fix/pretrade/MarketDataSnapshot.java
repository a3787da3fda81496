// Stand-in for the broker API's MarketDataSnapshot: bid and ask of an instrument.
package com.pridaria.fix.pretrade;

import com.pridaria.fix.FixMessage;

public class MarketDataSnapshot extends FixMessage {
	public double bid, ask;

	public double getBidClose() { return bid; }
	public double getAskClose() { return ask; }
}
