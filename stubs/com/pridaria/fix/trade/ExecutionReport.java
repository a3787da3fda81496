// Stand-in for the broker API's ExecutionReport: the state of an order (filled, working or rejected).
package com.pridaria.fix.trade;

import com.pridaria.fix.Code;
import com.pridaria.fix.FixOrderMessage;

public class ExecutionReport extends FixOrderMessage {
	public String execID, massStatusReqID;
	public Code fxcmOrdType, timeInForce;
	public int totNumReports;

	public String getExecID() { return execID; }
	public Code getExecType() { return status; }
	public Code getFXCMOrdStatus() { return status; }
	public Code getFXCMOrdType() { return fxcmOrdType; }
	public String getMassStatusReqID() { return massStatusReqID; }
	public Code getTimeInForce() { return timeInForce; }
	public int getTotNumReports() { return totNumReports; }
}
