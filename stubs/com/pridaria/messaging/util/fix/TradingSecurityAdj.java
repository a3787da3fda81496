// Stand-in for the broker API's TradingSecurityAdj: the copy of a TradingSecurity that
// TradingSessionStatusAdj keeps.
package com.pridaria.messaging.util.fix;

import com.pridaria.fix.TradingSecurity;

public class TradingSecurityAdj extends TradingSecurity {
	public void fill(TradingSecurity s) { symbol = s.symbol; symID = s.symID; subscription = s.subscription; }
}
