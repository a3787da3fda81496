// Stand-in for the broker API's OrderCancelReject: a refused cancel or replace.
package com.pridaria.fix.trade;

import com.pridaria.fix.Code;
import com.pridaria.fix.FixOrderMessage;

public class OrderCancelReject extends FixOrderMessage {
	public Code cxlRejReason, cxlRejResponseTo;

	public void setCxlRejReason(Code c) { cxlRejReason = c; }
	public void setCxlRejResponseTo(Code c) { cxlRejResponseTo = c; }
}
