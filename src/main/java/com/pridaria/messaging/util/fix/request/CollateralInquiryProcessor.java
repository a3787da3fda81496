/*
 * Maps a collateral inquiry to one of five account-list commands and sends it under the inquiry's
 * request ID. The command is chosen from the user kind, the party account ID, the login ID and the
 * account.
 */
package com.pridaria.messaging.util.fix.request;

import com.pridaria.GenericException;
import com.pridaria.fix.posttrade.CollateralInquiry;
import com.pridaria.messaging.ITransportable;
import com.pridaria.messaging.util.fix.FXCMCommandType;
import com.pridaria.messaging.util.fix.ISessionStrategy;

import java.util.HashMap;

public class CollateralInquiryProcessor extends ARequestProcessor {
	
	private static final int cFLAG = 1;
	
	public CollateralInquiryProcessor(ISessionStrategy aSession) {
		super(aSession);
	}

	public void process(ITransportable aObj) throws GenericException {
		CollateralInquiry ci = (CollateralInquiry)aObj;
		FXCMCommandType cmd = FXCMCommandType.GET_TRADER_ACCOUNTS;			
		HashMap params = new HashMap();	
		if (mSession.getUserKind() == 24) {
			cmd = FXCMCommandType.GET_DEALER_ACCOUNTS;  
		}		
		if (ci.getParties() != null) {
			// An account ID other than 0 and cFLAG selects a lookup by that ID. Otherwise a login
			// ID, if present, selects a lookup by login.
			if (ci.getParties().getFXCMAcctID() != 0 && ci.getParties().getFXCMAcctID() != cFLAG) {
				cmd = FXCMCommandType.GET_ACCT_ACCOUNTS;
				params.put("AcctID", String.valueOf(ci.getParties().getFXCMAcctID()));		
			} else if (ci.getParties().getFXCMTraderLoginId() != null) {
				params.put("LoginID", ci.getParties().getFXCMTraderLoginId());				
				cmd = FXCMCommandType.GET_LOGIN_ACCOUNTS;  				
			}
		}
		if (ci.getAccount() != null) {
			// A party account ID equal to cFLAG switches to the account-ID command only when an
			// account is given. ID 1 with account "A" sends GET_ACCT_ACCOUNTS with only
			// AcctReportID, while ID 1 with no account falls back to the login or default command.
			if (ci.getParties() != null && ci.getParties().getFXCMAcctID() == cFLAG) {
				cmd = FXCMCommandType.GET_ACCT_ACCOUNTS;
			}
			params.put("AcctReportID", ci.getAccount());
		}
		request(cmd, params, aObj.getRequestID());		
	}

}
