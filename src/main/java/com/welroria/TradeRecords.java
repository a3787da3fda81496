/*
 * Holds trade records in two lists, one of AlertInfo entries and one of OneRecord entries, plus a
 * set of filter settings, and converts them to and from text. Records arrive through the AddRecord
 * overloads, from a header-and-body string, or from one of two CSV layouts read through
 * Global.getMLbyFile. sRecordToString and stringToRecords use the same field order, so a string
 * written by one can be read back by the other, which fills both lists. Times read from CSV input
 * are normalised to MM/dd/yyyy HH:mm:ss before they are stored.
 */
package com.welroria;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

public class TradeRecords{
	/**
	 * Holds AlertInfo entries added by the first two AddRecord overloads and by stringToRecords.
	 */
	public Vector v_records; 
	/**
	 * Holds OneRecord entries; this is the list that sRecordToString writes out and that both CSV
	 * readers replace.
	 */
	public Vector S_records;

	/**
	 * The filter settings travel in the string header, where "None" and zero mark unset values;
	 * filterLEcut is the only filter field not written to the header.
	 */
	public String filterSymbol;
	public int filterInterval;
	public String filterSTime;
	public String filterETime;
	public long filterLstart;
	public long filterLend;
	public long filterLcut;
	public long filterLEcut;
	public int filterbar;
	public int workType;
	
	public TradeRecords(){
		v_records=new Vector();
		S_records=new Vector();
		filterSymbol = "None";
		filterSTime = "None";
		filterETime = "None";
		filterInterval =0;
		filterLstart=0;
		filterLend=0;
		filterLcut=0;
		filterLEcut=0;
		filterbar=0;
		workType=-1;
	}
	
	/**
	 * Uses the given vector itself as v_records; the numeric filters keep Java's default of zero,
	 * which matches the other constructor.
	 */
	public TradeRecords(Vector v){
		v_records=v;
		S_records=new Vector();
		filterSymbol = "None";
		filterSTime = "None";
		filterETime = "None";
		workType=-1;
	}
	
	// clear all the vector
	public void clear(){
		// Empties both lists and restores every filter to the constructor defaults, so
		// stringToRecords can load into a blank state.
		v_records.clear();
		S_records.clear();
		filterSymbol = "None";
		filterSTime = "None";
		filterETime = "None";
		filterInterval =0;
		filterLstart=0;
		filterLend=0;
		filterLcut=0;
		filterLEcut=0;
		filterbar=0;
		workType=-1;
	}
	
	// add one record to V_record vector
	public void AddRecord(String sName, int lots, float f, String time, int iAlertType, String sMess) {
		AlertInfo cti = new AlertInfo( sName,  lots,  f,  time,  iAlertType,  sMess);
        v_records.addElement(cti);
	}
		
	// add one record to V_record vector
	public void AddRecord(int tickno, String sName, int lots, float f, 
			String time, int iAlertType, String sMess) {
		AlertInfo cti = new AlertInfo( tickno, sName,  lots,  f,  time,  iAlertType,  sMess);
        v_records.addElement(cti);
	}
	
	// add one record to S_record vector
	public void AddRecord(String stickno, String sCurrency, String slots, String stime, String sprice, String sBS){
		
		OneRecord srecord = new OneRecord();
		srecord.setRecord( stickno,  sCurrency,  slots,  stime,  sprice,  sBS);
		S_records.addElement(srecord);
	}
	
	// add one record to S_record vector
	public void AddRecord(String stickno, String sCurrency, String slots, String stime, String sprice, String sBS, String sStrategy){
				
		OneRecord srecord = new OneRecord();
		srecord.setRecord( stickno,  sCurrency,  slots, stime,  sprice,  sBS, sStrategy);
		S_records.addElement(srecord);
	}

	// add one record to S_record vector with target price and strategy
	public void AddRecord(String stickno, String sCurrency, String slots, String stime, String sprice, String sBS, 
			String sTp,	String sStrategy, String tstime, String tsprice ){
		
		OneRecord srecord = new OneRecord();
		srecord.setRecord( stickno,  sCurrency,  slots,  stime,  sprice,  sBS, sTp,  sStrategy, tstime, tsprice);
		S_records.addElement(srecord);
	}

	// convert records as String
	// header: filter fields separated by '*', ended by '!'
	// body: tick number, product type, lots, datetime, price, B/S, strategy; records separated by '|'
	public String sRecordToString(){
		String sRecord="";
		
		// An empty S_records yields "None", which stringToRecords treats as nothing to load, so no
		// header is written.
		if (S_records.size()<1) return "None";
			

		// start tag
		sRecord =sRecord+filterSymbol+'*'+filterInterval+'*'+filterSTime+'*'+filterETime+
			'*'+filterLstart+'*'+filterLend+'*'+filterLcut+'*'+filterbar+'*'+workType+'!';			
			
		// Fields are joined with '*' and every record, the last included, is closed by '|', so the
		// text splits on '!', then '|', then '*'.
		for(int i=0; i<S_records.size(); i++){
			OneRecord Orecord=(OneRecord)(S_records.elementAt(i));		
			sRecord =sRecord+Orecord.ord_tickno+'*'+Orecord.ord_Currency+'*'+
							Orecord.ord_lots+'*'+Orecord.ord_time+'*'+Orecord.ord_price+
							'*'+Orecord.ord_BS+'*'+Orecord.ord_Strategy+'|';
			
				
		}			
					
		return sRecord;
	}
	
	// move String record to S_record vector
	public void stringToRecords(String srec){
		String ptickno="", pcurrent="", plot="", ptime="", pprice="", pBS="", pstrategy="";
		String lasttick = "";
		
		// Null or "None" leaves both lists and all filters unchanged.
		if (srec==null ||srec.equalsIgnoreCase("None")) return;
					
		// clear also resets the filters and v_records, but it only runs when S_records already
		// holds entries.
		if(S_records.size()>0) clear();		
		
		String shead= new String();
		String sbody= new String();
		String rds="";
		// Splits at '!' into header and body; a string without '!' is read as a header only, and
		// the body stays empty.
		StringTokenizer headbody= new StringTokenizer(srec, "!");
		shead = headbody.nextToken();
		if(headbody.hasMoreTokens()) sbody = headbody.nextToken();
		
		// load filter string into header
		if(shead!=null){
			StringTokenizer headsplit= new StringTokenizer(shead, "*");			
			filterSymbol = headsplit.nextToken();
			if (headsplit.hasMoreTokens()) 
			{
				rds=headsplit.nextToken();
				// Parsed as a float and then truncated, so a header value of "15.0" yields 15;
				// filterbar and workType are read the same way.
				filterInterval=Float.valueOf(rds).intValue();
			}
			if (headsplit.hasMoreTokens()) filterSTime = headsplit.nextToken();				
			if (headsplit.hasMoreTokens()) filterETime = headsplit.nextToken();
			// The three long filters go through getLongfromString rather than library parsing.
			if (headsplit.hasMoreTokens()) { rds = headsplit.nextToken(); filterLstart = getLongfromString(rds); }
			if (headsplit.hasMoreTokens()) { rds = headsplit.nextToken(); filterLend = getLongfromString(rds); }
			if (headsplit.hasMoreTokens()) { rds = headsplit.nextToken(); filterLcut = getLongfromString(rds); }
			if (headsplit.hasMoreTokens()) 
				{ rds = headsplit.nextToken(); filterbar=Float.valueOf(rds).intValue();}
			if (headsplit.hasMoreTokens()) 
				{ rds = headsplit.nextToken(); workType = Float.valueOf(rds).intValue(); }	
		}
		
		
		// load records into vector
		if(sbody!=null){
			StringTokenizer bodysplit= new StringTokenizer(sbody, "|");			
			while(bodysplit.hasMoreTokens()){
				String oneRd = bodysplit.nextToken();
				// Pieces shorter than 20 characters are dropped without being parsed.
				if (oneRd.length()<20) continue; // skip empty record;
				StringTokenizer fsplit= new StringTokenizer(oneRd, "*");	
				ptickno = fsplit.nextToken();
				pcurrent = fsplit.nextToken();				
				plot = fsplit.nextToken();		
				
				// strip the trailing K unit marker
				if(plot.indexOf("K")>0){
					plot=plot.substring(0,plot.length()-1);
				}
								
				ptime = fsplit.nextToken();
				pprice = fsplit.nextToken();
				pBS = fsplit.nextToken();
				if (fsplit.hasMoreTokens()) pstrategy = fsplit.nextToken();
				// Each record is stored twice: as text in S_records here, and as typed values in
				// v_records below, with the tick number passed as the message.
				AddRecord(ptickno, pcurrent, plot, ptime, pprice, pBS, pstrategy);


				int itype=0;
				int dlots = Integer.valueOf(plot).intValue();
				float dprice = Float.valueOf(pprice).floatValue();

				// Type codes: a first B is 1 and a first S is 2; a record whose tick matches the
				// one just before it is the closing side, where S becomes 3 and B becomes 4; any
				// other side gives 0. For example, tick 7/B followed by 7/S gives types 1 and then
				// 3.
				itype = 0;
				if (pBS.equalsIgnoreCase("B")) itype = 1;
				if (pBS.equalsIgnoreCase("S")) itype = 2;
				// second record of the same tick is the closing side
				if (ptickno.equalsIgnoreCase(lasttick)) {
					itype=0;
					if (pBS.equalsIgnoreCase("B")) itype=4;
					if (pBS.equalsIgnoreCase("S")) itype=3;
				}

				AddRecord(pcurrent, dlots, dprice, ptime, itype, ptickno);
				// Only the immediately preceding record is compared, so the records of one tick
				// must be adjacent to pair up.
				lasttick = ptickno;

			}				
						
		}			
	}
	
	// add records from incoming CSV file
	public void CSVToRecords(String sF){		
		// Source 1 selects the 12-hour AM/PM pattern in StandardTimeFormat.
		int source=1;
		String sR = Global.getMLbyFile( sF);
		String ptickno="", pcurrent="", plot="", ptime="", pprice="", pBS="";
		
		if (sR==null) return;
					
		// Only S_records is emptied; v_records and the filters are kept.
		if(S_records.size()>0) S_records.clear();		
		
		boolean returnDel =true;
		String rtick="", rcurrent="", rvol="", rdate="", rsell="",rbuy="", dumb="";
		
		StringTokenizer st =new StringTokenizer(sR,"\n");
		while  (st.hasMoreTokens()){
			String oneRd =st.nextToken();
			// Delimiters come back as tokens, so an empty field shows up as a bare "," where a
			// value would be; each branch below reads a value and then its following comma.
			StringTokenizer stt =new StringTokenizer(oneRd,",", returnDel);
			String token = stt.nextToken().trim();
			if(!token.equals(",")){  // 1.source tick number
				rtick=token;
				dumb=stt.nextToken().trim();
				rcurrent=stt.nextToken().trim();
				dumb =stt.nextToken().trim();
				rvol = stt.nextToken().trim();					
				dumb=stt.nextToken().trim();
				rdate = stt.nextToken().trim();
				dumb =stt.nextToken().trim();
			}else {
				// A row that starts with a comma has empty tick, currency and volume fields, which
				// gives three comma tokens before the date.
				rtick="";
				dumb =stt.nextToken().trim();
				dumb =stt.nextToken().trim();
				rdate = stt.nextToken().trim();
				dumb =stt.nextToken().trim();
			}
			token = stt.nextToken().trim();
			// A non-empty sell value is followed by a comma and an optional buy value; when the
			// sell field is empty, the next token is the buy price.
			if(!token.equals(",")){  // 1.source sell price
				rsell=token;
				dumb =stt.nextToken().trim();
				rbuy= stt.hasMoreTokens() ? stt.nextToken().trim() : "";
			}else {
				rsell="";
				rbuy = stt.nextToken().trim();
			}
			
			if (Global.bDebug) System.out.println("parsed record string:  "+ rtick+"|"+rcurrent+"|"+
					rvol+"|"+ rdate+"|"+rsell+"|"+rbuy);



			// Rows with an empty tick keep the tick, currency and lots of the last row that had
			// one, so such continuation rows join that trade.
			if (rtick.length()>0) {
				ptickno=rtick ;
				pcurrent=rcurrent;
				plot=rvol;
			}
			ptime=StandardTimeFormat(rdate, source);				
			// A non-empty sell price marks the row as S; otherwise it is a buy at the buy price.
			if (rsell.length()>0){
				pBS="S";
				pprice=rsell;				
			}else{
				pBS="B";
				pprice=rbuy;
			}
		
			AddRecord(ptickno, pcurrent, plot, ptime, pprice, pBS);
		}
	}

	// add records from incoming CSV file with open and close on one line
	public void c2CSVToRecords(String sF){
		// Source 2 selects the 24-hour M/d/yy HH:mm pattern.
		int source = 2;
		int tickno;
		String sR = Global.getMLbyFile( sF);
		String ptickno="", pcurrent="", plot="", ptime="", pprice="", pBS="";

		if (sR==null) return;

		if(S_records.size()>0) S_records.clear();

		String rcurrent="", rvol="";
		String oaction="", openp="", odate="";
		String caction="", closep="", cdate="";
		String dumb="";

		StringTokenizer st =new StringTokenizer(sR,"\n");
		tickno = 0;
		while  (st.hasMoreTokens()){
			String oneRd =st.nextToken();
			if (oneRd==null) continue;
			// Lines containing three commas in a row are skipped, as is any blank line.
			if (oneRd.indexOf(",,,")>=0) continue;
			if (oneRd.length()<=0) continue;
			// Kept lines are numbered in order starting at 1, and the open and close records of a
			// line share that number.
			tickno++;

			StringTokenizer stt =new StringTokenizer(oneRd,",");
			oaction = stt.nextToken().trim(); // open action		
			rvol = stt.nextToken().trim();  // volume
			rcurrent= stt.nextToken().trim(); // currency			
			openp = stt.nextToken().trim();  // open price
			odate = stt.nextToken().trim(); // open data and time string

			caction = stt.nextToken().trim();; // close action
			dumb = stt.nextToken().trim();  // unused field
			closep =stt.nextToken().trim(); // close price
			cdate = stt.nextToken().trim(); // close data and time string

			ptickno = tickno+"";
			pcurrent=rcurrent;
			plot=rvol;
			// Any action starting with "S" counts as a sell; everything else counts as a buy.
			pBS="B"; if (oaction.startsWith("S")) pBS="S";
			ptime=StandardTimeFormat(odate, source);
			pprice=openp;
			AddRecord(ptickno, pcurrent, plot, ptime, pprice, pBS);

			pBS="B"; if (caction.startsWith("S")) pBS="S";
			ptime=StandardTimeFormat(cdate, source);
			pprice=closep;
			AddRecord(ptickno, pcurrent, plot, ptime, pprice, pBS);
		}
	}


	// convert the source time string to the standard time format
	// "MM/dd/yyyy HH:mm:ss"; returns the input unchanged if it cannot be parsed
	public String StandardTimeFormat(String stime, int source){		
		SimpleDateFormat informat = new SimpleDateFormat("MM/dd/yy hh:mm aaa", Locale.US);
		// Any source other than 2 uses the 12-hour pattern with an AM/PM marker.
		if (source==2) informat = new SimpleDateFormat("M/d/yy HH:mm", Locale.US);
		// Neither input pattern carries seconds, so the output shows :00 for them.
		SimpleDateFormat outformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		String stdtime=stime;
		try
		{
		  java.util.Date inDate = informat.parse(stime);		  
		  stdtime=outformat.format(inDate);
		}
		catch (ParseException pe)
		{
		  // The error is only printed, and the caller still receives the raw string unchanged.
		  System.out.println("ERROR: could not parse date in string \"" +
				  stime + "\"");
		}  
		return stdtime;
	}
	
	/**
	 * Reads decimal digits from right to left, weighting each one by a growing power of ten; "305"
	 * gives 5*1 + 0*10 + 3*100 = 305. Null returns 0, and an empty string also gives 0 because the
	 * loop never runs.
	 */
	public long getLongfromString(String ldata){
		long kd=1, ld=0;
		if(ldata==null) return 0;
		

	    for(int j=ldata.length()-1; j>=0;j--){
	    	ld+=kd*(ldata.charAt(j)-48);
	    	kd=kd*10;
	      
	    } // end of for J
		return ld;
	}
	

}
