// Stand-in for the broker API's FXCMRequest: one server command with its parameters.
package com.pridaria.fix.custom;

import com.pridaria.fix.FixMessage;
import java.util.Hashtable;

public class FXCMRequest extends FixMessage {
	public int commandID;
	public Hashtable params;
	public String testReqID;

	public int getFXCMCommandID() { return commandID; }
	public void setFXCMCommandID(int i) { commandID = i; }
	public Hashtable getParams() { return params; }
	public void setParams(Hashtable h) { params = h; }
	public void setTestReqID(String s) { testReqID = s; }
}
