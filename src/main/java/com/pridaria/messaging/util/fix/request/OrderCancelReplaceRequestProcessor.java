/*
 * Translates an order cancel/replace request into a server command and sends any validation
 * failure back to the user as an order cancel reject. Requests without contingency data become a
 * single CHANGE_ORDER_RATE command carrying the new quantities, trailing step, peg settings or
 * rate. Requests with a contingency type or ID become a CONTINGENCY_BULK command wrapped in a
 * BatchRequest. Both paths need OrderID and Account, and a GenericException raised while building
 * either one is caught and turned into a reject by sendReject.
 */
package com.pridaria.messaging.util.fix.request;

import com.pridaria.GenericException;
import com.pridaria.fix.CxlRejReasonFactory;
import com.pridaria.fix.CxlRejResponseToFactory;
import com.pridaria.fix.OrdStatusFactory;
import com.pridaria.fix.OrdTypeFactory;
import com.pridaria.fix.PegInstruction;
import com.pridaria.fix.UTCTimestamp;
import com.pridaria.fix.custom.BatchRequest;
import com.pridaria.fix.trade.OrderCancelReject;
import com.pridaria.fix.trade.OrderCancelReplaceRequest;
import com.pridaria.messaging.ITransportable;
import com.pridaria.messaging.util.fix.FXCMCommandType;
import com.pridaria.messaging.util.fix.ISessionStrategy;

import java.util.HashMap;

public class OrderCancelReplaceRequestProcessor extends ARequestProcessor {

	public OrderCancelReplaceRequestProcessor(ISessionStrategy aSession) {
		super(aSession);
	}

	public void process(ITransportable aTransportable) throws GenericException {
		OrderCancelReplaceRequest request = (OrderCancelReplaceRequest)aTransportable;
		if (mLogger.isDebugEnabled()) {
			mLogger.debug("OrderCancelReplaceRequest to send: " + request);
		}
		try {			
			HashMap map = new HashMap();
			// The plain rate change is used only when both contingency fields are null; either one
			// alone sends the request down the batch path.
			if (request.getFXCMContingencyID() == null && request.getContingencyType() == null) {
				if (request.getSecondaryClOrdID() != null) {
					map.put("QTXT", request.getSecondaryClOrdID());
				}
				if (request.getOrigClOrdID() != null) {
					map.put("OriginQID", request.getOrigClOrdID());
				}
				// The symbol must resolve to a non-zero offer ID. That ID is written back onto the
				// request's instrument before the quantity is converted to lots.
				if (request.getOrderQty() != 0 && request.getInstrument() != null) {
					int offerID = mSession.getParser().getOfferId(request.getInstrument().getSymbol());				
					if (offerID == 0) {
						throw new GenericException("Invalid currency pair: " + request.getInstrument());
					}
					request.getInstrument().setFXCMSymID(offerID);
					String qty = toQuantityStringSafe(request.getOrderQty(), offerID, "No Quantity specified");
					map.put("ORDR_QTY", qty); 
				}
				if (request.getLeavesQty() != 0 && request.getInstrument() != null) {
					int offerID = mSession.getParser().getOfferId(request.getInstrument().getSymbol());				
					if (offerID == 0) {
						throw new GenericException("Invalid currency pair: " + request.getInstrument());
					}
					request.getInstrument().setFXCMSymID(offerID);
					String qty = toQuantityStringSafe(request.getLeavesQty(), offerID, "No LeavesQuantity specified");
					map.put("Quantity", qty); 
				}
				PegInstruction pegInstructions = request.getPegInstructions();
				if (pegInstructions != null && pegInstructions.getFXCMPegFluctuatePts() != 0) {
					map.put("TrailUpdatePips", String.valueOf(pegInstructions.getFXCMPegFluctuatePts()));
				}
				// With neither a stop nor a limit price and a peg present, the order goes out as
				// pegged with PRICE_OFFSET_PIPS and no Rate. With neither price and no peg, rate
				// stays 0 and the Rate check below rejects the request.
				double rate = 0;
				boolean checkrate = true;
				if (request.getStopPx() == 0 && request.getPrice() == 0) {
					if (pegInstructions != null) {
						checkrate = false;
						// peg price types 3 and 4 map to server PEG_TYPE 0 and 1
						if (pegInstructions.getPegPriceType() == 3) {
							map.put("PEG_TYPE", "0");
						} else if (pegInstructions.getPegPriceType() == 4) {
							map.put("PEG_TYPE", "1");
						}					
						// PegOffsetValue must be non-zero. A peg price type other than 3 or 4
						// sends no PEG_TYPE but still sends the offset.
						map.put("PRICE_OFFSET_PIPS",
								toStringSafe(pegInstructions.getPegOffsetValue(), "Error: Must Supply PegOffsetValue"));
					}
				}  else {
					// For stop and stop-limit orders the peg offset wins, then StopPx, then Price.
					// A stop with StopPx 1.2050, Price 0 and no peg sends Rate "1.205". Other
					// order types use Price alone, so one carrying only StopPx is rejected for
					// having no price.
					if (request.getOrdType() == OrdTypeFactory.STOP || request.getOrdType() == OrdTypeFactory.STOP_LIMIT) {
						if (pegInstructions != null) {
							rate = pegInstructions.getPegOffsetValue();
						}
						if (rate == 0) {
							rate = request.getStopPx();
						}
						if (rate == 0) {
							rate = request.getPrice();
						}
					} else {
						rate = request.getPrice();
					}
				}

				if (checkrate) {
					map.put("Rate", toStringSafe(rate, "Error: No Price specified")); 
				}
				map.put("OrderID", toStringSafe(request.getOrderID(), "Error: Must Supply OrderID"));				
				map.put("AcctReportID", toStringSafe(request.getAccount(), "Error: Must Supply Account"));
				request(FXCMCommandType.CHANGE_ORDER_RATE, map, request.getRequestID());			
			} else {
				BatchRequest br = new BatchRequest();
				br.setRefMsgType("U54");     
				br.setFXCMCommandID(FXCMCommandType.CONTINGENCY_BULK.getType());
				// Integer.parseInt throws NumberFormatException for a non-numeric code. The
				// GenericException handler below does not catch it, so no reject is sent.
				if (request.getContingencyType() != null) {
					br.setContingencyType(Integer.parseInt(request.getContingencyType().getCode()));
				}
				if (request.getAccount() != null) {
					map.put("AcctReportID", request.getAccount());
				}
				map.put("OrderID", toStringSafe(request.getOrderID(), "Error: Must Supply OrderID"));				
				map.put("AcctReportID", toStringSafe(request.getAccount(), "Error: Must Supply Account"));
				// CONTINGENCY_TYPE goes into the parameters only when a contingency ID is also
				// present, though the batch itself carries the type either way.
				if (request.getContingencyType() != null && request.getFXCMContingencyID() != null) {
					map.put("CONTINGENCY_TYPE", request.getContingencyType().getCode());
				}
				if (request.getFXCMContingencyID() != null) {
					map.put("CONTINGENCY_ID", request.getFXCMContingencyID());
				}
				if (request.getParties() != null && request.getParties().getFXCMAcctID() != 0) {
					map.put("AcctID", String.valueOf(request.getParties().getFXCMAcctID()));				
				}
				br.addMessage(buildFXCMRequest(FXCMCommandType.CONTINGENCY_BULK, map, request.getRequestID()));
				mLogger.debug("br = " + br);
				mSession.sendToServer(br);
			}	
		} catch (GenericException e) {
			sendReject(request, e.getMessage());			
		}		
	}

	/**
	 * Builds the reject from the request. A missing or empty OrderID becomes "NONE" and
	 * OrigClOrdID becomes "[N/A]", and the request ID becomes ClOrdID. The status is REJECTED with
	 * reason OTHER, and the error text fills both the error details and Text. The reject goes back
	 * to the user rather than to the server.
	 */
	private void sendReject(OrderCancelReplaceRequest aRequest, String aError) {
		OrderCancelReject reject = new OrderCancelReject();
		String s = aRequest.getOrderID();
		if (s == null || s.length() == 0) {
			s = "NONE";
		}
		reject.setOrderID(s);
		s = aRequest.getOrigClOrdID();
		if (s == null || s.length() == 0) {
			s = "[N/A]";
		}
		reject.setOrigClOrdID(s);
		reject.setAccount(aRequest.getAccount());
		reject.setClOrdID(aRequest.getRequestID());
		reject.setSecondaryClOrdID(aRequest.getSecondaryClOrdID());
		reject.setTradingSessionID(mSession.getTradingSessionID());
		reject.setTradingSessionSubID(mSession.getTradingSessionSubID());
		reject.setTransactTime(new UTCTimestamp());
		reject.setCxlRejReason(CxlRejReasonFactory.OTHER);
		reject.setCxlRejResponseTo(CxlRejResponseToFactory.ORDER_CANCEL_REPLACE_REQUEST);
		reject.setFXCMRequestRejectReason(0);
		reject.setOrdStatus(OrdStatusFactory.REJECTED);
		reject.setFXCMErrorDetails(aError);
		reject.setText(aError);		
		mSession.sendBackToUser(reject);
	}	
	
}
