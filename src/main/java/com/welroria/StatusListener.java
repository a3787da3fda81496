/*
 * Filters session status messages: null, blank and request-progress notices are dropped and the
 * rest logged. A "No route to host" message sets the global flags that stop all trading and
 * request reconnection; status code 10 is logged as a connection failure.
 */
package com.welroria;

import com.pridaria.external.api.transport.listeners.IStatusMessageListener;
import com.pridaria.messaging.ISessionStatus;

public class StatusListener implements IStatusMessageListener {
    
    public void messageArrived(ISessionStatus status) {

        String statusMessage = status.getStatusMessage();
        if (statusMessage == null || !(statusMessage.trim().length() > 0)) return;
        if (statusMessage.startsWith("Sending request") || statusMessage.startsWith("Request sent")) return;
        TradingLog.writeatmLog("STATUS LISTENER msg = "+statusMessage);
        if (statusMessage.indexOf("No route to host") != -1)
        {
        	TradingLog.writeLog("Time="+TradingLog.timestamp()+" Attention: Connection is lost! "+statusMessage);
        	TradingLog.writeatmLog("Attention: Connection is lost!");
        	Global.bStopAllTrading = true;
        	Global.bRecon = true;
        }
        if (status.getStatusCode() == 10)
        	TradingLog.writeatmLog("STATUS LISTENER CONNFAILED");
    }
}
