// Stand-in for the broker API's OrderCancelReplaceRequest: a new price or size for a working order.
package com.pridaria.fix.trade;

import com.pridaria.fix.Code;
import com.pridaria.fix.FixOrderMessage;
import com.pridaria.fix.PegInstruction;

public class OrderCancelReplaceRequest extends FixOrderMessage {
	public Code contingencyType;
	public String contingencyID;
	public double leavesQty;
	public PegInstruction pegInstructions;

	public Code getContingencyType() { return contingencyType; }
	public String getFXCMContingencyID() { return contingencyID; }
	public double getLeavesQty() { return leavesQty; }
	public PegInstruction getPegInstructions() { return pegInstructions; }
}
