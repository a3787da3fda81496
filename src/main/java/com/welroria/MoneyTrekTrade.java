/*
 * Keeps a simulated trading account: a list of open positions, a list of closed ones, and a
 * five-value summary of balance, equity, margin used, free margin and floating profit. addPosition
 * opens orders in the net direction and nets opposite ones first-in-first-out against the oldest
 * positions, moving their profit into the balance. freshOpenSum and bfreshOpenSum reprice every
 * open position and close everything when free margin turns negative, while stopLimitChecker
 * closes single positions that touched their stop or limit. tradesToString and StringTotrades
 * write and read the whole state as text, with "!" between sections, "|" between records and "*"
 * between fields.
 */
package com.welroria;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class MoneyTrekTrade{
    /**
     * Kept in opening order; addPosition nets against index 0 first, so the oldest position is
     * closed first.
     */
    public Vector mtt_opens ; //opened position
    public Vector mtt_closes; //closed position
    public float [] summ = new float[]{      //five elements: (a0)balance, (a1)equity, (a2)margin in use, (a3)free margin, (a4)profit
    				   0, //0    : balance
    				   0, //1    : equity  = a0 + a4(openprofit)
    				   0, //2    : margin used
    				   0, //3   : free margin = a1 - a2
    				   0  //4    : profit(floating) =  openprofit
    				};
    /**
     * Ticket counter, raised before each use so the first ticket is 1; a partial close also takes
     * a new number for the remaining lots, and Reset sets it back to 0.
     */
    private int ticksequence = 0;
    public MoneyTrekTrade(  )
    {
    	mtt_opens = new Vector();
    	mtt_closes = new Vector();
    }
	/**
	 * Empties both lists but leaves the summary and the ticket counter untouched; Reset also
	 * restores the summary.
	 */
	public void clear()
    {
		if(mtt_opens != null)
			mtt_opens.clear();
		if(mtt_closes != null)
			mtt_closes.clear();
    }
    /**
     * direction is 1 for buy and -1 for sell; trate serves as both open and current price of any
     * new position, and stop and limit go only to newly opened positions. Returns false when free
     * margin cannot cover 5.0 per new lot.
     */
    public boolean addPosition(float trate  , float stop , float limit , int atlot , int direction, String ttime ){
	
		float margincheck =0;
    	boolean bsuccess = true;
    	int cctick =0;
    	String ccbs = "";
    	float ccfopen = 0 ;
    	float ccfstop =stop ;
    	float ccflimit = limit;
    	float ocfstop =0 ;
    	float ocflimit = 0;
    	float ccfclose = 0;
    	String ccenter_time = "";
    	String ccexit_time =ttime;
    	String bs = "";
    	if(direction == 1) {bs = "B";ccbs = "S" ;}
    	if(direction == -1) { bs = "S";ccbs = "B" ;}
    	int posNow = checkPosition();
    	// A zero product means a flat account and a positive one an order in the held direction;
    	// both just add a position. Example: long 3 and buy 2 gives 1*3 = 3, a new position; sell
    	// 2 gives -1*3 = -3, netting.
    	if(direction * posNow >=0)
	    	{
	    		
					// margin check!
				margincheck = summ[3] - atlot *5.0f;
				if(margincheck < 0)
					return false;
	   	
				MoneyTrekOpen mto = new MoneyTrekOpen();
				ticksequence ++;
				mto.setOpenPosition(  ticksequence, atlot,  bs,  trate,  trate,  ccfstop,  ccflimit, ttime);
				mtt_opens.addElement(mto);
	    	
	    	}
    	else //position direction != current direction
    	{
    		int tlot = 0;
    		float partprofit = 0.0f;
    		int residuallot = atlot ;
    		// Consumes the oldest positions until the order's lots are used up or no open position
    		// remains.
    		while( residuallot >0 && !mtt_opens.isEmpty())
    		{
    			// Fields are copied first because the position is removed or rewritten below,
    			// while the close record still needs its original ticket, price and entry time.
    			MoneyTrekOpen lmto = (MoneyTrekOpen)mtt_opens.elementAt(0);
    			cctick = lmto.m_tickno ; 
				ccfopen = lmto.m_fopen ;
				ccfclose = lmto.m_fclose;
				ocfstop = lmto.m_fstop;
				ocflimit = lmto.m_flimit;
				ccenter_time = lmto.m_enter_time;
				tlot = lmto.m_lot;
				if (residuallot >= lmto.m_lot){ 
    					mtt_opens.removeElement(lmto);
    					
    				}
    			else 
    			{
    				// Example: a 5-lot position hit by 2 lots records a 2-lot close under the old
    				// ticket, and 3 lots stay at index 0 under a new ticket.
    				tlot = residuallot;
    				ticksequence ++;
    				lmto.setOpenPosition(ticksequence, lmto.m_lot - tlot ,   lmto.m_bs,  ccfopen,  ccfclose,  ocfstop, ocflimit, ccenter_time);
    				
    			}
    			MoneyTrekClose mtc = new MoneyTrekClose();
				// The close price is the position's stored m_fclose, not trate.
				mtc.setClosePosition( cctick,  tlot, ccbs, ccfopen,  ccfclose, ccenter_time, ccexit_time);
				mtt_closes.addElement(mtc);
				partprofit += mtc.m_cfprofit;
				residuallot -= tlot ;
	    	}
	    	
    		// Realised profit moves from floating profit into the balance, so the sum kept in
    		// equity is not changed by the netting itself.
    		summ[4] -= partprofit ; //open profit
			summ[0] += partprofit ; // balance
			summ[1] =  summ[0]+ summ[4] ;	//equity
			// Margin after netting. Example: 3 lots long, then sell 1: 2 lots are left and margin is
			// (3-1)*5 = 10. Selling 5 instead closes all 3, and the reversed 2 lots add 10 once opened.
			summ[2] = Math.max(Math.abs(posNow) - atlot, 0)*5.0f; // margin of the positions left open
			summ[3] =summ[1] - summ[2];
			// Lots beyond the old net position open the other way. Example: long 3 and sell 5
			// leave mm = 2, a 2-lot short at trate; a false return here keeps the closes already
			// recorded.
			int mm = atlot- Math.abs(posNow) ;
			if(mm > 0) 
			{
				margincheck = summ[3] - mm *5.0f;
				if(margincheck < 0)
					return false;
				ticksequence ++;
				MoneyTrekOpen nmto = new MoneyTrekOpen();
				nmto.setOpenPosition(  ticksequence, mm,  bs,  trate,  trate,  ccfstop,  ccflimit, ttime);
				mtt_opens.addElement(nmto);
				summ[2] += mm *5.0f; // margin of the reversed position
				summ[3] =summ[1] - summ[2];
			}
    		
    	}   	
    	return bsuccess ;
    }
    
    /**
     * Returns the signed total of open lots, 0 for none. Example: sells of 2 and 1 give -3; one
     * sell record makes the whole total negative.
     */
    public int checkPosition()
    {
    	int posval=0;
    	int totlot = 0;
    	int dirf = 1;
    	for(int i = 0;i < mtt_opens.size() ; i ++)
    	{
    		MoneyTrekOpen mto = (MoneyTrekOpen)mtt_opens.elementAt(i);
    		totlot += mto.m_lot;
    		if(mto.m_bs.equalsIgnoreCase("S"))
    			dirf = -1;
    	}
    	
    	posval = totlot * dirf;
    	return posval;
    }
    
    /**
     * Sets stop and limit on every open position with the given ticket; an unknown ticket changes
     * nothing.
     */
    public void updateStopLimit(int tick, float stopv, float limitv)
    {
    	for(int i = 0;i < mtt_opens.size() ; i ++)
    	{
    		MoneyTrekOpen mto = (MoneyTrekOpen)mtt_opens.elementAt(i);
    		if(mto.m_tickno == tick)
    		{
    			mto.m_flimit = limitv;
    			mto.m_fstop = stopv;
    		}
    	}
    }

    /**
     * Uses the bar's high and low: a buy's stop is hit when the low reaches it and its limit when
     * the high does, and a sell mirrors this. A zero stop or limit counts as unset. Example: a buy
     * with stop 1.20 and low 1.19 gives 1*(1.19-1.20) = -0.01 <= 0, so it closes at 1.20. The stop
     * is tested first, so a bar touching both closes at the stop. Each close is also reported to
     * mtk.
     */
    public void stopLimitChecker(float pclose, float pHigh, float pLow, String tclose , MoneyTrek mtk)
    {

    	int osize = mtt_opens.size();
    	for(int i = 0;i < osize  ; i ++)
    	{
    		int    idirect = 1; //1 for buy
    		float sref = pLow;
    		float lref = pHigh;
    		MoneyTrekOpen mto = (MoneyTrekOpen)mtt_opens.elementAt(i);
    		
    		if(mto.m_bs.equalsIgnoreCase("S")){
    			idirect = -1 ; //-1 for sell
    			sref = pHigh;
    			lref = pLow;
    		}
    		if(mto.m_fstop > 0f && idirect * (sref - mto.m_fstop) <= 0) //hit the stop
    			{
    				closeTrade(mto.m_tickno, mto.m_fstop,  tclose);
    				mtk.moneytrekaddcloseAI(idirect, mto.m_lot, mto.m_fstop, tclose);
    				// closeTrade removed element i, so the loop bound shrinks with the list.
    				osize --;
    				i --; // the removed position's slot now holds the next one
    			}
    		else if (mto.m_flimit > 0f && idirect * (lref - mto.m_flimit) >= 0) //hit the limit
    		{
    			closeTrade(mto.m_tickno, mto.m_flimit,  tclose);
    			mtk.moneytrekaddcloseAI(idirect, mto.m_lot, mto.m_flimit, tclose);
    			osize --;
    			i --; // the removed position's slot now holds the next one
    		}
    		
    	}
    }
    
    /**
     * Closes only the first open position with the ticket at closep, moves its profit into the
     * balance and frees 5.0 margin per lot; an unknown ticket changes nothing.
     */
    public void closeTrade(int tick, float closep, String closetime)
    {
    	for(int i = 0;i < mtt_opens.size() ; i ++)
    	{
    		MoneyTrekOpen mto = (MoneyTrekOpen)mtt_opens.elementAt(i);
    		if(mto.m_tickno == tick)
    		{
    			MoneyTrekClose mtc = new MoneyTrekClose();
    			mtc.setClosePosition( mto.m_tickno,mto.m_lot,mto. m_bs, mto.m_fopen, closep, mto.m_enter_time, closetime);
    			mtt_closes.addElement(mtc);
    			mtt_opens.removeElement(mto);
    			summ[4] -= mtc.m_cfprofit ; //open profit
    			summ[0] += mtc.m_cfprofit ; // balance
    			summ[1] =  summ[0]+ summ[4] ;	//equity
    			summ[2] -=  mtc.m_clot*5.0f; // release the margin of the closed position
    			summ[3] =summ[1] - summ[2];
    			return ;
    		}
    	}
    }
    
    
    /**
     * Rebuilds floating profit and margin from scratch at trate while the balance stays as it was.
     * Negative free margin triggers a margin call that closes every position.
     */
    public void freshOpenSum(float trate , String ttime, MoneyTrek mtk){ //update the current profit and margin
    	float totudmargin ,totprofit;
    	totudmargin = totprofit= 0;
    	
    	for(int i = 0;i < mtt_opens.size() ; i ++)
    	{
    		MoneyTrekOpen mto = (MoneyTrekOpen)mtt_opens.elementAt(i);
    		mto.updateOpenPosition(trate);//set profit and margin value for each position
    		totudmargin += mto.m_fusdmargin ;
    		totprofit +=  mto.m_fprofit;
    	}
    		 summ[4] =   totprofit; //open profit
			summ[1] =  summ[0]+ summ[4] ;	//equity
			summ[2] =  totudmargin;
			summ[3] =summ[1] - totudmargin;
			if(summ[3] < 0.0) {
				// The dialog is modal, so the call waits here until it is dismissed.
				JOptionPane.showMessageDialog(MoneyTrek.timeValue, "Margin call! The positions will be closed","Alert", JOptionPane.PLAIN_MESSAGE) ;
				// Each position is reported to mtk at its m_fclose here, before closeAll empties
				// the list.
				for(int kk = 0;kk < mtt_opens.size(); kk ++)
				{
					MoneyTrekOpen cmto = (MoneyTrekOpen)mtt_opens.elementAt(kk);
					int idir = 1;
					if(cmto.m_bs.equalsIgnoreCase("S")) idir = -1;
					mtk.moneytrekaddcloseAI( idir, cmto.m_lot, cmto.m_fclose,  ttime);
				}
				// The overload without mtk is used, so positions are not reported a second time.
				closeAll(summ[3],  ttime);
			}
			// The chart refresh runs whether or not a margin call happened.
			mtk.m_chartInfo.m_cbChart.m_cds.updatePositions( mtk);
    }
    
    /**
     * Same recalculation as freshOpenSum without dialog, reports or chart refresh; returns true
     * only when a margin call closed all positions.
     */
    public boolean bfreshOpenSum(float trate,String ttime){ //update the current profit and margin
    	float totudmargin ,totprofit;
    	boolean bclose = false;
    	totudmargin = totprofit= 0;
    	
    	for(int i = 0;i < mtt_opens.size() ; i ++)
    	{
    		MoneyTrekOpen mto = (MoneyTrekOpen)mtt_opens.elementAt(i);
    		mto.updateOpenPosition( trate);//set profit and margin value for each position
    		totudmargin += mto.m_fusdmargin ;
    		totprofit +=  mto.m_fprofit;
    	}
    		 summ[4] =   totprofit; //open profit
			summ[1] =  summ[0]+ summ[4] ;	//equity
			summ[2] =  totudmargin;
			summ[3] =summ[1] - summ[2];
			if(summ[3] < 0.0) {
				closeAll(summ[3],ttime);
				bclose = true;
			}
			return bclose;
    }

    /**
     * Records a close at each position's m_fclose, then sets the balance to 5.0 per closed lot
     * plus less. Example: 4 lots and less = -3 give 20 - 3 = 17 for balance, equity and free
     * margin, with margin and floating profit 0.
     */
    public void closeAll(float less, String ttime)
    {
    	int openprev = mtt_opens.size();
    	int ttlot = 0;
    	for(int k = 0;k < openprev; k++)
    	{
    		MoneyTrekClose cmtc = new MoneyTrekClose();
    		MoneyTrekOpen cmto = (MoneyTrekOpen)mtt_opens.elementAt(k);
    		ttlot += cmto.m_lot ;
    		cmtc.setClosePosition( cmto.m_tickno,cmto.m_lot,cmto. m_bs, cmto.m_fopen, cmto.m_fclose, cmto.m_enter_time, ttime);
    		mtt_closes.addElement(cmtc);
    	}
    	summ[0] = ttlot*5f + less;
		summ[1] =  summ[0] ;	//equity
		summ[2] =  0;
		summ[3] =summ[0];
		summ[4] = 	0;
    	mtt_opens.clear();
    }
    /**
     * Same as the overload above, but also reports each position to mtk and refreshes the chart.
     */
    public void closeAll(float less, String ttime, MoneyTrek mtk)
    {
    	int openprev = mtt_opens.size();
    	int ttlot = 0;
    	for(int k = 0;k < openprev; k++)
    	{
    		MoneyTrekClose cmtc = new MoneyTrekClose();
    		MoneyTrekOpen cmto = (MoneyTrekOpen)mtt_opens.elementAt(k);
    		ttlot += cmto.m_lot ;
    		cmtc.setClosePosition( cmto.m_tickno,cmto.m_lot,cmto. m_bs, cmto.m_fopen, cmto.m_fclose, cmto.m_enter_time, ttime);
    		mtt_closes.addElement(cmtc);
    		int idir = 1;
    		if(cmto.m_bs.equalsIgnoreCase("S")) idir = -1;
			mtk.moneytrekaddcloseAI( idir, cmto.m_lot, cmto.m_fclose,  ttime);
    	}
    	summ[0] = ttlot*5f + less;
		summ[1] =  summ[0] ;	//equity
		summ[2] =  0;
		summ[3] =summ[0];
		summ[4] = 	0;
    	mtt_opens.clear();
    	mtk.m_chartInfo.m_cbChart.m_cds.updatePositions(mtk);
    }
    
    /**
     * Closes every position at cprice and adds the close records' profits to the balance. Example:
     * balance 100 with profits 8 and -3 ends at 105, which equity and free margin then equal.
     */
    public void closeAll(String ttime,float cprice, MoneyTrek mtk)
    {
    	int openprev = mtt_opens.size();
    	int ttlot = 0; float totalprof = 0;
    	for(int k = 0;k < openprev; k++)
    	{
    		MoneyTrekClose cmtc = new MoneyTrekClose();
    		MoneyTrekOpen cmto = (MoneyTrekOpen)mtt_opens.elementAt(k);
    		ttlot += cmto.m_lot ;
    		cmtc.setClosePosition( cmto.m_tickno,cmto.m_lot,cmto. m_bs, cmto.m_fopen, cprice, cmto.m_enter_time, ttime);
    		totalprof += cmtc.m_cfprofit;
    		
    		mtt_closes.addElement(cmtc);
    		int idir = 1;
    		if(cmto.m_bs.equalsIgnoreCase("S")) idir = -1;
			mtk.moneytrekaddcloseAI( idir, cmto.m_lot, cprice,  ttime);
    	}
    	summ[0] = totalprof + summ[0];
		summ[1] =  summ[0] ;	//equity
		summ[2] =  0;
		summ[3] =summ[0];
		summ[4] = 	0;
    	mtt_opens.clear();
    	mtk.m_chartInfo.m_cbChart.m_cds.updatePositions(mtk);
    }

    /**
     * Clears both lists, restarts tickets, and sets balance, equity and free margin to ibalance
     * with no margin or floating profit.
     */
    public void Reset(float ibalance)
    {
    	ticksequence = 0;
    	if(mtt_opens.size() > 0)
    		mtt_opens.removeAllElements();
    	if(mtt_closes.size() > 0)
    		mtt_closes.removeAllElements();
    	summ[0] =  ibalance;
		summ[1] =  ibalance;
		summ[2] =  0;
		summ[3] =  ibalance;
		summ[4] = 0;
    }
    /**
     * Summary fields end with "!", then open records joined by "|" and ended with "!" (or
     * "None!"), then close records joined by "|". Open records hold ticket, lot, side, open, stop,
     * limit, profit, margin and entry time; close records hold ticket, lot, side, open, close,
     * profit, entry and exit time. Example: a fresh 100 account gives
     * "100.0*100.0*0.0*100.0*0.0!None!None!".
     */
    public String tradesToString()
    {
    	String strades="";
    	strades = strades + summ[0] + "*"+ summ [1] + "*"+summ[2] + "*"+summ[3]+ "*"+summ[4]+ "!";//output summary
    	if(mtt_opens != null )
    	{
	    	for(int i =0;i< mtt_opens.size();i++)
	    	{
	    		MoneyTrekOpen mto = (MoneyTrekOpen) mtt_opens.elementAt(i);
	    		strades = strades + mto.m_tickno+"*"+ mto.m_lot+"*"+ mto.m_bs+
	    		"*"+ mto.m_fopen+ "*"+ mto.m_fstop+ "*"+ mto.m_flimit+ "*"+ mto.m_fprofit+
	    		"*"+ mto.m_fusdmargin+ "*"+ mto.m_enter_time;
	    		if (i ==(mtt_opens.size() -1 ))
	    			strades += "!" ;
	    		else
	    			strades += "|";
	    	}
	    	// Reached with size 0 only after an empty loop, so an empty list still fills its
	    	// section.
	    	if(mtt_opens.size() ==0 )
	    		strades += "None!";
    	}
    	else
    		strades += "None!";
    	if(mtt_closes != null)
    	{
	    	for(int j =0;j< mtt_closes.size();j++)
	    	{
	    		MoneyTrekClose mtc = (MoneyTrekClose) mtt_closes.elementAt(j);
	    		strades = strades + mtc.m_ctickno+"*"+mtc.m_clot+"*"+mtc.m_cbs+"*"+
	    		mtc.m_cfopen+"*"+mtc.m_cfclose+"*"+mtc.m_cfprofit+"*"+mtc.m_center_time+"*"+mtc.m_cexit_time;
	    		if(j < mtt_closes.size()-1)
	    			strades += "|";
	    	}
	    	if(mtt_closes.size() ==0 )
	    		strades += "None!";
    	}
    	else 
    		strades += "None";

    	return strades;
    	
    }
    /**
     * Same layout, but prices and money values are multiplied by fbase and each time goes through
     * MoneyTrek.distortTime with -tbase; tickets, lots and sides are written as they are.
     */
    public String tradesToString(float fbase, int tbase)
    {
    	String strades="";
    	strades = strades + summ[0] + "*"+ summ [1] + "*"+summ[2] + "*"+summ[3]+ "*"+summ[4]+ "!";//output summary
    	if(mtt_opens != null )
    	{
	    	for(int i =0;i< mtt_opens.size();i++)
	    	{
	    		MoneyTrekOpen mto = (MoneyTrekOpen) mtt_opens.elementAt(i);
	    		strades = strades + mto.m_tickno+"*"+ mto.m_lot+"*"+ mto.m_bs+
	    		"*"+ mto.m_fopen*fbase+ "*"+ mto.m_fstop*fbase+ "*"+ mto.m_flimit *fbase+ "*"+ mto.m_fprofit*fbase+
	    		"*"+ mto.m_fusdmargin*fbase+ "*"+ MoneyTrek.distortTime(mto.m_enter_time,-tbase);
	    		if (i ==(mtt_opens.size() -1 ))
	    			strades += "!" ;
	    		else
	    			strades += "|";
	    	}
	    	if(mtt_opens.size() ==0 )
	    		strades += "None!";
    	}
    	else
    		strades += "None!";
    	if(mtt_closes != null)
    	{
	    	for(int j =0;j< mtt_closes.size();j++)
	    	{
	    		MoneyTrekClose mtc = (MoneyTrekClose) mtt_closes.elementAt(j);
	    		strades = strades + mtc.m_ctickno+"*"+mtc.m_clot+"*"+mtc.m_cbs+"*"+
	    		mtc.m_cfopen*fbase+"*"+mtc.m_cfclose*fbase+"*"+mtc.m_cfprofit*fbase+"*"+MoneyTrek.distortTime(mtc.m_center_time,-tbase)+"*"+MoneyTrek.distortTime(mtc.m_cexit_time,-tbase);
	    		if(j < mtt_closes.size()-1)
	    			strades += "|";
	    	}
	    	if(mtt_closes.size() ==0 )
	    		strades += "None!";
    	}
    	else 
    		strades += "None";

    	return strades;
    	
    }
    /**
     * Replaces the whole state: Reset(0) runs first, so null or any input under 10 characters
     * leaves an empty account with a zero summary.
     */
    public void StringTotrades(String sMTrecords)
    {
    	
    	Reset(0);
    	if(sMTrecords == null || sMTrecords.length() < 10) return;
    	String ssum  =new String();
    	String sopen =new String();
    	String sclose =new String();
    	StringTokenizer sect = new StringTokenizer(sMTrecords, "!");
    	 ssum = sect.nextToken();
    	 StringTokenizer sumsplit = new StringTokenizer(ssum,"*");
    	 summ[0] = Float.valueOf(sumsplit.nextToken()).floatValue();
    	 summ[1] = Float.valueOf(sumsplit.nextToken()).floatValue();
    	 summ[2] = Float.valueOf(sumsplit.nextToken()).floatValue();
    	 summ[3] = Float.valueOf(sumsplit.nextToken()).floatValue();
    	 summ[4] = Float.valueOf(sumsplit.nextToken()).floatValue();

    	 // With no further section sopen stays empty and no open record is read.
    	 if(sect.hasMoreTokens())
    	 sopen =  sect.nextToken();
    	 StringTokenizer opensplit = new StringTokenizer(sopen,"|");    	 
    	 while(opensplit.hasMoreTokens())
    	 {
    		 String oneop = opensplit.nextToken() ;
    		 // Skips the "None" placeholder and any other record under 10 characters.
    		 if(oneop.length() <10)
    			 continue;
    		 StringTokenizer fsplit = new StringTokenizer(oneop, "*");
    		 MoneyTrekOpen mto = new MoneyTrekOpen();
    		 int ptickno = Integer.valueOf(fsplit.nextToken()).intValue();
    		 int plot = Integer.valueOf(fsplit.nextToken()).intValue();
    		 String pbs = fsplit.nextToken();
    		 float pfopen = Float.valueOf(fsplit.nextToken()).floatValue();
    		 float pfstop = Float.valueOf(fsplit.nextToken()).floatValue();
    		 float pflimit = Float.valueOf(fsplit.nextToken()).floatValue();
    		 float pfprofit = Float.valueOf(fsplit.nextToken()).floatValue();
    		 float pfusdmargin = Float.valueOf(fsplit.nextToken()).floatValue();
    		 String penter_time = fsplit.nextToken();
    		 // The stored open price serves as both open and current price of the restored
    		 // position.
    		 mto.setOpenPosition(ptickno,plot,pbs,pfopen,pfopen,pfstop,pflimit, penter_time);
    		 mtt_opens.addElement(mto);
    		 
    	 }
    	
    	if(sect.hasMoreTokens())
    	 sclose =  sect.nextToken();
    	 StringTokenizer closesplit = new StringTokenizer(sclose,"|");    	 
    	 while(closesplit.hasMoreTokens())
    	 {
    		 String onecs = closesplit.nextToken() ;
    		 if(onecs.length() < 10)
    			 continue;
    		 StringTokenizer fsplit = new StringTokenizer(onecs, "*");
    		 MoneyTrekClose mtc = new MoneyTrekClose();
    		 int    ptickno = Integer.valueOf(fsplit.nextToken()).intValue();
    		 int plot = Integer.valueOf(fsplit.nextToken()).intValue();
    		 String pbs = fsplit.nextToken();
    		 float pfopen = Float.valueOf(fsplit.nextToken()).floatValue();
    		 float pfclose = Float.valueOf(fsplit.nextToken()).floatValue();
    		 float pfprofit = Float.valueOf(fsplit.nextToken()).floatValue();
    		 String penter_time = fsplit.nextToken();
    		 String pexit_time  = fsplit.nextToken();
    		 
    		 mtc.setClosePosition(ptickno,  plot, pbs,  pfopen,  pfclose, penter_time, pexit_time);
    		 mtt_closes.addElement(mtc);
    		 
    	 }
    	

    }
    
}
