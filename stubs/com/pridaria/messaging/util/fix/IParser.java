// Stand-in for the broker API's parser that a session strategy hands to the request processors: lots,
// offer IDs and the trading session status.
package com.pridaria.messaging.util.fix;

public interface IParser {
	long absoluteToLots(double aAmount, int aOfferID);
	int getOfferId(String aSymbol);
	TradingSessionStatusAdj getTradingSessionStatus();
}
