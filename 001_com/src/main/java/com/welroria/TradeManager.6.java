package com.welroria;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.table.DefaultTableModel;

public class TradeManager extends JFrame{

	public static String ordersymbol;
	public static int ordertype;
	public static boolean orderstatus;
	public int balertcount = 0;
	public static Vector NewOrderQueue;
	
	public float checkLossRatio = 0.99f;
	public float clearLossRatio = 0.99f;
	
	SP_DataFetch sdf;
	static TradeLists trlists;
	
	//tickets for which a stop/limit close order was already sent
	ArrayList slposition = new ArrayList();
	
	private JTable brokeropenTable;
	public static JButton btn_Cancel;
	private JTable clientopenTable;
	private JTable closeTable;
	private JTable sumTable;
	
	public boolean checkNewOrder(){
		String bstatus = "B";
		boolean ostatus = false;

		if(sdf == null){
			sdf = SP_DataFetch.getInstance();
		}
		
        if(NewOrderQueue.size() > 0){
			// Only the head of the queue is read and it is not removed here.
			openOrder norderRecord = (openOrder)NewOrderQueue.elementAt(0);
			TradingLog.writeatmLog("orderstatus=" + orderstatus + 
						"; neworderqueue size=" + NewOrderQueue.size() + "; ordertype=" + ordertype +
                        " bstatus=" + bstatus + " ordersymbol=" + ordersymbol);
			if(norderRecord.or_open == 0){
				// A zero open price is filled with the current close price on the "B" side.
				norderRecord.or_open = sdf.getClosePrice(norderRecord.or_currency, "B");
			}
			// Types 2 and 3 are sells; only types 1 and 2 open a new client position.
			if(norderRecord.or_type == 2 || norderRecord.or_type == 3){
				bstatus = "S";
			}
			if(norderRecord.filled){
		        if(norderRecord.or_bnew){
		            float sprd;
					if(norderRecord.or_type == 1 || norderRecord.or_type == 2){
                        // Incoming ticket numbers above 10000 are replaced by 1 before the client
                        // position is created.
                        if(norderRecord.or_tick > 10000){
                            norderRecord.or_tick = 1;
                        }
						sprd = 0;
						if(sdf != null){
							sprd = SP_DataFetch.getSpread(norderRecord.or_currency);
						}
						trlists.clientOpenPosition(norderRecord.or_tick, norderRecord.or_currency, norderRecord.or_lot, bstatus, 
					 			norderRecord.or_open, sprd, norderRecord.or_stop, norderRecord.or_limit, norderRecord.or_strategy, ostatus);
					}
                }
                else{
					// A filled order that is not new only updates stop, limit and strategy of an
					// existing position.
					trlists.clientUpdatePostion(norderRecord.or_tick, norderRecord.or_stop, norderRecord.or_limit, norderRecord.or_strategy);
				}
			}
			// The client list is refreshed whenever the queue is not empty, even when the head
			// order is not filled.
			updateAccountList();
			return true;
		}
		return false;
	}
	
	private void SaveLocalOpen(TradeLists tradlist){
		
		Global.addNVP2Ini(new NVP("ClientOpen", tradlist.clientOpenToString()));	
	}
	private void LoadLocalOpen(TradeLists tradlist){
	
		// Saved client positions are restored only when Global.bFat is set.
		if(!Global.bFat){
			return;
		}
		
		String s = Global.getValueFromIni("ClientOpen");
		
		tradlist.StringtoClientOpen(s);
	}
	
	public void updateAccountList(){
		
		//clear openlist
		DefaultTableModel openmodel = (DefaultTableModel)clientopenTable.getModel();
		int opensize = openmodel.getRowCount();
        if(opensize > 0){
        	// Rows are removed from the end so the remaining indices stay valid.
        	for(int i = opensize - 1; i >= 0; i--){
                openmodel.removeRow(i);
            }
        }
		        
		for(int i = 0; i < trlists.client_opens.size(); i++){
			openRecord mopen = (openRecord)trlists.client_opens.elementAt(i);

			if(mopen.or_lot <= 0){
				continue;
			}
			
			Vector addopenrow = new Vector();
			
			// Prices of 10 or more are shown with 2 decimals, smaller ones with 4.
			int iNum = 4;
			if(mopen.or_open >= 10){
				iNum = 2;
			}
	        float fstopp=mopen.or_stop;
	        float flimitt=mopen.or_limit;
	        String stickno = mopen.or_tick + "Unconfirmed" + mopen.or_time;
	        //whole numbers are stop/limit distances in pips, convert them to prices
	        if(Math.ceil(fstopp) == Math.floor(fstopp) && Math.ceil(flimitt) == Math.floor(flimitt)){
	        	if(mopen.or_bs.equalsIgnoreCase("B")){
					fstopp = mopen.or_close - pipToprice(mopen.or_currency, mopen.or_stop);
					flimitt = mopen.or_close + pipToprice(mopen.or_currency, mopen.or_limit);
				}
				else{
					fstopp = mopen.or_close + pipToprice(mopen.or_currency, mopen.or_stop);
					flimitt = mopen.or_close - pipToprice(mopen.or_currency, mopen.or_limit);
				}
	        }
	        // Tickets above 10000 are shown as plain numbers, lower ones are labelled unconfirmed
	        // with their time.
	        if(mopen.or_tick > 10000){
	        	stickno = mopen.or_tick + "";
	        }
	        addopenrow.addElement(Global.Translate(stickno));
			addopenrow.addElement(mopen.or_currency);
			addopenrow.addElement(mopen.or_lot + "");
			addopenrow.addElement(mopen.or_bs);                
			addopenrow.addElement(Global.Round(mopen.or_open, iNum) + "");
		
			// A stop equal to the close price, which comes from a zero pip distance, or a
			// near-zero stop is shown blank.
			if(fstopp == mopen.or_close || fstopp < 0.00001){
	            addopenrow.addElement("");
	        }
	        else{
	            addopenrow.addElement(Global.Round(fstopp, iNum) + "");
	        }
	        if(flimitt== mopen.or_close || flimitt < 0.0001){
	            addopenrow.addElement("");
	        }
	        else{
	            addopenrow.addElement(Global.Round(flimitt, iNum) + "");
	        }
	        addopenrow.addElement(mopen.or_strategy);
	        
	    	openmodel.addRow(addopenrow);	    	
		}
		
		for(int i = 0; i < trlists.client_failorders.size(); i++){
			openRecord mopen = (openRecord)trlists.client_failorders.elementAt(i);

			if(mopen.or_lot <= 0){
				continue;
			}
			
			Vector addopenrow = new Vector();
			
			int iNum = 4;
			if(mopen.or_open >= 10){
				iNum = 2;
			}
	        float fstopp=mopen.or_stop;
	        float flimitt=mopen.or_limit;
	        String stickno = "Unsuccessful " + mopen.or_time;
	        if(Math.ceil(fstopp) == Math.floor(fstopp) && Math.ceil(flimitt) == Math.floor(flimitt)){
	        	if(mopen.or_bs.equalsIgnoreCase("B")){
					fstopp = mopen.or_close - pipToprice(mopen.or_currency, mopen.or_stop);
					flimitt = mopen.or_close + pipToprice(mopen.or_currency, mopen.or_limit);
				}
				else{
					fstopp = mopen.or_close + pipToprice(mopen.or_currency, mopen.or_stop);
					flimitt = mopen.or_close - pipToprice(mopen.or_currency, mopen.or_limit);
				}
	        }
	        addopenrow.addElement(Global.Translate(stickno));
			addopenrow.addElement(mopen.or_currency);
			addopenrow.addElement(mopen.or_lot + "");
			addopenrow.addElement(mopen.or_bs);                
			addopenrow.addElement(Global.Round(mopen.or_open, iNum) + "");
		
			if(fstopp == mopen.or_close || fstopp < 0.00001){
	            addopenrow.addElement("");
	        }
	        else{
	            addopenrow.addElement(Global.Round(fstopp, iNum) + "");
	        }
	        if(flimitt== mopen.or_close || flimitt < 0.0001){
	            addopenrow.addElement("");
	        }
	        else{
	            addopenrow.addElement(Global.Round(flimitt, iNum) + "");
	        }
	        addopenrow.addElement(mopen.or_strategy);
	        
	    	openmodel.addRow(addopenrow);	    	
		}
	}
	public void updateBrokerAccountList(){
		//clear sumlist
		DefaultTableModel summodel = (DefaultTableModel)sumTable.getModel();
		int sumsize = summodel.getRowCount();
        if(sumsize > 0){
        	for(int i = sumsize - 1; i >= 0; i--){
                summodel.removeRow(i);
            }
        }
        
		Vector addsumrow = new Vector();

		addsumrow.addElement(trlists.broker_sum.sr_account + "");
		addsumrow.addElement(trlists.broker_sum.sr_balance + "");
		addsumrow.addElement("");
		addsumrow.addElement(trlists.broker_sum.sr_usdmr + "");
		addsumrow.addElement("");
		addsumrow.addElement("");
		
		summodel.addRow(addsumrow);

		
		BrokerAccountInfo.AcctEquity = trlists.broker_sum.sr_equity;
		BrokerAccountInfo.FreeMargin = trlists.broker_sum.sr_usblmr;
		
		// With no used margin, free margin is taken as the full balance.
		if(trlists.broker_sum.sr_usdmr == 0){
			BrokerAccountInfo.FreeMargin = trlists.broker_sum.sr_balance;
		}
		BrokerAccountInfo.GrossPL = trlists.broker_sum.sr_pl;

		//update open list
		DefaultTableModel bopenmodel = (DefaultTableModel)brokeropenTable.getModel();
		bopenmodel.setNumRows(0);
		
		if(trlists.broker_opens.size() > 0){
			for(int i = 0; i < trlists.broker_opens.size(); i++){
				openRecord bopen = (openRecord)trlists.broker_opens.elementAt(i);
				
				// Broker rows with a ticket of zero or less are not listed.
				if(bopen.or_tick <= 0){
					continue;
				}
				
				Vector addopenrow = new Vector();
				
				addopenrow.addElement(bopen.or_tick + "");
				addopenrow.addElement(bopen.or_currency);
				addopenrow.addElement(bopen.or_lot + "");
				addopenrow.addElement(bopen.or_bs);                
				addopenrow.addElement(bopen.or_open + "");
				addopenrow.addElement("");
				addopenrow.addElement(bopen.or_time);
		        
		        bopenmodel.addRow(addopenrow);
								
			}
		}//if(trlist)
				
		//update close list
		DefaultTableModel bclosemodel = (DefaultTableModel)closeTable.getModel();
		bclosemodel.setNumRows(0);
		
		float totalp = 0;
		float totall = 0;
		if(trlists.broker_closes.size() > 0){
			for(int i = 0; i < trlists.broker_closes.size(); i++){
				closeRecord bclose = (closeRecord)trlists.broker_closes.elementAt(i);
				totall += bclose.cr_lot;
				totalp += bclose.cr_pl;
				Vector addcloserow = new Vector();
				
				addcloserow.addElement(bclose.cr_tick + "");
				addcloserow.addElement(bclose.cr_currency);
				addcloserow.addElement(bclose.cr_lot + "");
				addcloserow.addElement(bclose.cr_bs);                
				addcloserow.addElement(bclose.cr_open + "");
				addcloserow.addElement(bclose.cr_close + "");
				addcloserow.addElement(bclose.cr_pl + "");
				addcloserow.addElement(bclose.cr_entryTime);
				addcloserow.addElement(bclose.cr_exitTime);
				addcloserow.addElement(bclose.cr_strategy);
		        
		        bclosemodel.addRow(addcloserow);
								
			}
			
			// The total row is added only when there is at least one closed trade.
			Vector addtotalcloserow = new Vector();
			
			addtotalcloserow.addElement(Global.Translate("Total"));
			addtotalcloserow.addElement("");
			addtotalcloserow.addElement(totall + "");
			addtotalcloserow.addElement("");                
			addtotalcloserow.addElement("");
			addtotalcloserow.addElement("");
			addtotalcloserow.addElement(Global.Round(totalp, 2) + "");
			addtotalcloserow.addElement("");
			addtotalcloserow.addElement("");
			addtotalcloserow.addElement("");
	        
			bclosemodel.addRow(addtotalcloserow);
			
		}//if
		
	}//updateBroker
	//JPY pairs quote pips at the second decimal, others at the fourth
	public static float pipToprice(String sym, float fpip){
		if(sym.indexOf("JPY") >= 0){
			return (fpip / 100.0f);
		}
		else{
			return (fpip / 10000.0f);
		}
	}
	
	public void updatePriceInfoOnly(){
		DefaultTableModel bopenmodel = (DefaultTableModel)brokeropenTable.getModel();
		bopenmodel.getDataVector().removeAllElements();

		if(sdf == null){
			sdf = SP_DataFetch.getInstance();
		}
		
		int totallot = 0;
		float totalpl = 0;
		if(trlists.broker_opens.size() > 0){
			for(int i = 0; i < trlists.broker_opens.size(); i++){
				openRecord bopen = (openRecord)trlists.broker_opens.elementAt(i);
				
				Vector addopenrow = new Vector();
				
				//get current price
				float priceCurrent = sdf.getClosePrice(bopen.or_currency, bopen.or_bs);
				
				int mdig = 6;
				float pfactor = 10000;
				if(bopen.or_currency.indexOf("JPY") >= 0){
					pfactor = 100;
					mdig = 4;
				}
				
				// Raw P/L is the price move times lots over ten, e.g. EUR/USD bought at 1.1000,
				// now 1.1050, 1 lot gives 0.005 * 1 / 10 = 0.0005, shown below as 10000 * 0.0005 =
				// 5.
				double pld = (priceCurrent - bopen.or_open) * bopen.or_lot / 10.0;
				// For pairs quoted with USD first, the result is rescaled by the current price so
				// it stays in USD terms.
				if(bopen.or_currency.indexOf("USD") == 0){
					pld = pld * 10000 / (pfactor * priceCurrent);
				}
				if(bopen.or_currency.indexOf("USD") < 0){
					//convert to USD
					String refCurrency = "USD/" + bopen.or_currency.substring(4, 7);
					float refpriceCurrent = sdf.getClosePrice(refCurrency, bopen.or_bs);
					// A near-zero price means no USD/quote feed, so the inverse quote/USD pair is
					// used instead.
					if(refpriceCurrent < 0.00001){
						refCurrency = bopen.or_currency.substring(4, 7) + "/USD";
						refpriceCurrent = 1 / sdf.getClosePrice(refCurrency, bopen.or_bs);
					}
					pld = pld * 10000 / (pfactor * refpriceCurrent);
				}
				
				// Ticket numbers are stored as strings, so each ticket triggers at most one
				// stop/limit close order.
				if(!slposition.contains(bopen.or_tick + "")){
					int markettrigger = 0;
					int closetype = 3;
					boolean bclient = true;
					boolean bbnew = true;
					
					String cssendtime = MinBar.m_clock.getLocalTime();
					String csstrategy = "Stop Logic";
					String cschart = "stop/limit order directly, not from ";

					//bs
					if(bopen.or_bs.equalsIgnoreCase("S")){
						// A sell is closed with type 4 and a buy with type 3; a sell stop triggers
						// at or above the stop, a sell limit at or below the limit.
						closetype = 4;
						if(bopen.or_stop > 0 && priceCurrent >= bopen.or_stop){
							markettrigger = 1;
						}
						// The limit check runs after the stop check, so when both hit, the order
						// is labelled "Limit Logic".
						if(bopen.or_limit > 0 && priceCurrent <= bopen.or_limit){
							markettrigger = 1;
							csstrategy = "Limit Logic";
						}
					}
					else{
						if(bopen.or_stop > 0 && priceCurrent <= bopen.or_stop){
							markettrigger = 1;
						}
						if(bopen.or_limit > 0 && priceCurrent >= bopen.or_limit){
							markettrigger = 1;
							csstrategy = "Limit Logic";
						}
					}
					if(markettrigger == 1){									
						addOrder(bopen.or_tick, bopen.or_currency, bopen.or_lot, bopen.or_stop, bopen.or_limit, 
								closetype, cssendtime, priceCurrent, csstrategy, cschart, bclient, bbnew);
						slposition.add(bopen.or_tick + "");
					}					
				}
				
				pld = Global.mround(pld, mdig);
				
				//bs again
				if(bopen.or_bs.equalsIgnoreCase("S")){
					// Sign is flipped after rounding, so a falling price shows as profit on a
					// sell.
					pld *= -1.0;
				}
				//pip
				float plf = (float)(pfactor * pld);
				
				addopenrow.addElement(bopen.or_tick + "");
				addopenrow.addElement(bopen.or_currency);
				addopenrow.addElement(bopen.or_lot + "");
				addopenrow.addElement(bopen.or_bs);                
				addopenrow.addElement(bopen.or_open + "");
				addopenrow.addElement(plf + "");
				addopenrow.addElement(bopen.or_time);
				
				bopenmodel.addRow(addopenrow);
				
				totalpl += plf;
				totallot += bopen.or_lot;
								
			}

			int tmdig = 2;
			totalpl = (float)Global.mround(totalpl, tmdig);
			Vector addtotalopenrow = new Vector();
			
			addtotalopenrow.addElement(Global.Translate("Total"));
			addtotalopenrow.addElement("");
			addtotalopenrow.addElement(totallot + "");
			addtotalopenrow.addElement("");                
			addtotalopenrow.addElement("");
			addtotalopenrow.addElement(totalpl + "");
			addtotalopenrow.addElement("");
	        
			bopenmodel.addRow(addtotalopenrow);

		}//if(trlist)
		
		//update summary list
		DefaultTableModel summodel = (DefaultTableModel)sumTable.getModel();
		int sumsize = summodel.getRowCount();
        if(sumsize > 0){
        	for(int i = sumsize - 1; i >= 0; i--){
                summodel.removeRow(i);
            }
        }
				
		trlists.broker_sum.sr_pl = totalpl;
		// Equity is balance plus open P/L, and free margin is equity less used margin.
		float fequity = trlists.broker_sum.sr_balance + totalpl;
		float fusblmr = fequity - trlists.broker_sum.sr_usdmr;
		trlists.broker_sum.sr_equity = (float)Global.mround(fequity, 2);
		trlists.broker_sum.sr_usblmr = (float)Global.mround(fusblmr, 2);
        
		Vector addsumrow = new Vector();
			
		addsumrow.addElement(trlists.broker_sum.sr_account + "");
		addsumrow.addElement(trlists.broker_sum.sr_balance + "");
		addsumrow.addElement(trlists.broker_sum.sr_equity + "");
		addsumrow.addElement(trlists.broker_sum.sr_usdmr + "");
		addsumrow.addElement(trlists.broker_sum.sr_usblmr + "");
		addsumrow.addElement(trlists.broker_sum.sr_pl + "");
			
		summodel.addRow(addsumrow);

		BrokerAccountInfo.AcctEquity = trlists.broker_sum.sr_equity;
		BrokerAccountInfo.FreeMargin = trlists.broker_sum.sr_usblmr;
		BrokerAccountInfo.GrossPL = trlists.broker_sum.sr_pl;

		//check loss alert
		float ratio = trlists.broker_sum.sr_pl / trlists.broker_sum.sr_balance;
		
		if(Global.bCheckBalance){
			if(ratio < -1 * checkLossRatio){
				balertcount ++;
				//send mail
				String checkmess = "Your total positions' loss over account balance is " + ratio + 
						" at " + MinBar.m_clock.getLocalTime();
				// Mail is sent only on the first consecutive breach; the counter resets once the
				// ratio recovers.
				if(balertcount == 1){
					NewWinJ.sendMail("Loss Alert", checkmess);
				}
			}
			else{
				balertcount = 0;
			}//if
		}//if-check balance
		
		//clear trading decisions
		if(Global.bcleartd  && ratio < -1 * clearLossRatio){
			//close all positions
			for(int k = 0; k < clientopenTable.getRowCount(); k++){
				closePosition(k);
			}
				
			Global.bStopAutoTrading = true;
			String cstopmess = "Your positions' total loss over account balance is " + (-100 * ratio) + "%. " +
					"Autotrading is stopped. Please logout and relogin to resume autotrading!";
			JOptionPane.showMessageDialog(btn_Cancel, cstopmess, "Message", JOptionPane.WARNING_MESSAGE);
		}
		
				
	}//updatepriceinfo
	
	private static JTextPane ta_Status;
	public static void setStatus(String s){
 		ta_Status.setText(s);
 		// Moving the caret to the end keeps the newest status text in view.
 		ta_Status.setCaretPosition(ta_Status.getDocument().getLength());
 	}

}//trademanager
