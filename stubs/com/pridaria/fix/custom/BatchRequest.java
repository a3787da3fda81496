// Stand-in for the broker API's BatchRequest: server commands sent as one batch.
package com.pridaria.fix.custom;

import java.util.Vector;

public class BatchRequest extends FXCMRequest {
	public final Vector messages = new Vector();
	public int contingencyType;
	public String refMsgType;

	public void addMessage(FXCMRequest r) { messages.add(r); }
	public void setContingencyType(int i) { contingencyType = i; }
	public void setRefMsgType(String s) { refMsgType = s; }
}
