/*
 * Loads historical price bars for one symbol into the shared static series cds, downloading
 * per-day files into a local HistData folder unless a cached copy exists and no reload was
 * requested. Entry points store the request in static fields, then either start this thread, whose
 * run turns yyyymmdd bounds into dates, or load on the calling thread. Each day's zipped file is
 * read line by line and feedLine folds its rows into bars of the requested width; one-minute
 * requests use a different file name and ChartDataSeries.MfillDS. When the range reaches today,
 * newer bars from LoadManager are appended, optional fillCDS hooks run, and bdatacomplete is
 * raised unless bTerminate was set. All state is static, so a new request overwrites the
 * parameters of any load still running.
 */
package com.welroria;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipInputStream;

public class LoadHistData extends Thread{
	/**
	 * Checked by every day loop; setting it stops a load early and also keeps bdatacomplete from
	 * being raised.
	 */
	static boolean bTerminate = false;
	static boolean bComplete = false;
	static long lStart = -1, lEnd = -1;
	static int iInterval = -1;
	static String sSym;
	static boolean breLoad = false;
	static volatile boolean bdatacomplete = false;
	static ChartDataSeries cds;
	static String sWeb = DataFeed.sSvr28_hardCode_rpc;
	
	/**
	 * Row 1 lists bar widths in minutes; row 0 holds the type code used for the same column.
	 */
	static int [][] lTSP = {
		{505, 510, 515, 530, 545, 516, 526, 536, 546, 566, 586, 61},
		{5, 10, 15, 30, 45, 60, 120, 180, 240, 360, 480, 1440}
	};
	
	/**
	 * Looks up the type code for a bar width, e.g. 30 finds column 3 and returns 530; 1 and 20 are
	 * special-cased, and an unlisted width such as 7 returns -1, which later skips the same-day
	 * merge.
	 */
	public static int getType(int iMin){
		if(iMin == 1) return 1201;
		
		if(iMin == 20) return 520;
		
		for(int i = 0;i < lTSP[1].length;i++){
			if(lTSP[1][i] == iMin) return lTSP[0][i];
		}
		return -1;
	}
	
	/**
	 * Here ls and le are yyyymmdd numbers, decoded in run; the thread is started only after the
	 * static fields are set because run reads them.
	 */
	static LoadHistData getHistData(String sym, long ls, long le, int iMin, boolean b){
		LoadHistData lhd = new LoadHistData();
		bTerminate = false;
		
		sSym = sym;
		lStart = ls;
		lEnd = le;
		iInterval = iMin;
		
		bdatacomplete = false;
		breLoad = b;
		lhd.start();
		return lhd;
	}
	static LoadHistData getMoneyTrekData(String sym, long ls, long le, int iMin, boolean b){
		LoadHistData lhd = new LoadHistData();
		bTerminate = false;
		
		sSym = sym;
		lStart = ls;
		lEnd = le;
		iInterval = iMin;
		
		bdatacomplete = false;
		
		// Bars of 60 minutes or more are loaded on the calling thread, and the returned object is
		// never started.
		if(iMin >= 60){
			// A yyyymmdd value splits as year = value / 10000, month = (value - year * 10000) /
			// 100, day = value % 100.
			int sy = (int)(ls / 10000);
			int sm = (int)((ls - sy * 10000) / 100);
			int sd = (int)(ls % 100);
			int ey = (int)(le / 10000);
			int em = (int)((le - ey * 10000) / 100);
			int ed = (int)(le % 100);

			GregorianCalendar sdt = new GregorianCalendar(sy, sm - 1, sd, 2, 0, 0);
			GregorianCalendar edt = new GregorianCalendar(ey, em - 1, ed, 2, 0, 0);
	
			cds = BKDoc.loadHist(sSym, iMin, sdt.getTime().getTime(), edt.getTime().getTime());
			bTerminate = true;
			bdatacomplete = true;
			breLoad = b;
			cds.bADVData = true;
			cds.m_sSymbol = sSym;
			return lhd;
		}
		breLoad = b;
		lhd.start();
		return lhd;
	}

	/**
	 * Loads synchronously; unlike run, ls and le are taken as epoch milliseconds and passed
	 * straight to Date.
	 */
	static LoadHistData getDataNT(String sym, long ls, long le, int iMin, boolean b){
		LoadHistData lhd = new LoadHistData();
		bTerminate = false;
		
		sSym = sym;
		lStart = ls;
		lEnd = le;
		iInterval = iMin;
		breLoad = b;

		cds = new ChartDataSeries();
		cds.m_sSymbol = sSym;
		cds.m_iStockID = DataFeed.getIdbySymbol(sym);
		// The series type encodes the width, e.g. 5 minutes gives 52.
		cds.m_iType = 2 + iMin * 10;
	
		loadData(sym, new Date(ls), new Date(le), iMin);
		
		return lhd;
	}
	static LoadHistData getDataNT(String sym, long ls, long le, int iMin, boolean b, int ipre){
		LoadHistData lhd = new LoadHistData();
		bTerminate = false;
		
		sSym = sym;
		lEnd = le;
		iInterval = iMin;
		breLoad = b;

		cds = new ChartDataSeries();
		cds.m_sSymbol = sSym;
		
		// Moves the start back ipre bars; when a step lands on a weekend per isWeekendA it jumps
		// two more days so the bars come from trading time.
		for(int i = 0;i < ipre;i++){
			ls -= iMin * 60L * 1000L;
			if(cds.isWeekendA(ls )) ls -= 60L * 60L * 1000L * 24L * 2L;
		}
		
		lStart = ls;
		cds.m_iStockID = DataFeed.getIdbySymbol(sym);
		cds.m_iType = 2 + iMin * 10;
	
		loadData(sym, new Date(ls), new Date(le), iMin);
		
		return lhd;
	}
	
	public void run(){
		cds = new ChartDataSeries();
		cds.m_sSymbol = sSym;
		cds.lStart = lStart;
		cds.lEnd = lEnd;
		cds.m_iStockID = DataFeed.getIdbySymbol(sSym);
		cds.m_iType = 2 + iInterval * 10;

		int sy = (int)(lStart / 10000);
		int sm = (int)((lStart - sy * 10000) / 100);
		int sd = (int)(lStart % 100);
		int ey = (int)(lEnd / 10000);
		int em = (int)((lEnd - ey * 10000) / 100);
		int ed = (int)(lEnd % 100);

		// Hour 2 is used for both bounds, so the day loops compare whole days at a fixed time.
		GregorianCalendar sdt = new GregorianCalendar(sy, sm - 1, sd, 2, 0, 0);
		GregorianCalendar edt = new GregorianCalendar(ey, em - 1, ed, 2, 0, 0);
		
		loadData(sSym, sdt.getTime(), edt.getTime(), iInterval);
	}
	
	static void loadData(String sSym, Date sdt, Date edt){
		while(sdt.getTime() < edt.getTime() && !bTerminate){
			int iDW = sdt.getDay();
			if(iDW != 7){
				int sy = sdt.getYear() + 1900;
				int sm = sdt.getMonth() + 1;
				int sd = sdt.getDate();
				
				NewAdvCData.setStatus("Loading " + sy + "/" + sm + "/" + sd);
				NewModelController.setStatus("Loading " + sy + "/" + sm + "/" + sd);
				
				// Drops the fourth character of the symbol, e.g. EUR/USD becomes EURUSD, then
				// appends the yyyymmdd number of the day.
				String sFile = sSym.substring(0, 3) + sSym.substring(4) + (sy * 10000 + sm * 100 + sd) + ".Dat";
				
				if(downloadFile(sFile, breLoad)){
					long  ls = sdt.getTime();
					long  le = edt.getTime();
					
					loadData(sFile, false);
				}
			}
			
			sdt = new Date(sdt.getTime() + 60 * 60 * 1000 * 24);
			// 172800000 ms is two days; days after that point are not requested.
			if(sdt.getTime() > (Calendar.getInstance()).getTime().getTime() - 172800000){ //2days
				//We reach the last day
				break;
			}
		}
		
		int esy = edt.getYear();
		int esm = edt.getMonth();
		int esd = edt.getDate();
		
		int iType = getType(iInterval);
		Date dtNow = Calendar.getInstance().getTime();
		
		int eny = dtNow.getYear();
		int enm = dtNow.getMonth();
		int end = dtNow.getDate();

		// Runs only when the range ends in the current month of the current year on or after
		// today's date, the width has a type code, and at least one bar was loaded.
		if(iType != -1 && eny == esy && enm == esm && end <= esd && cds.GV().size() > 0){//Same day
			ChartDataSeries cds2 = LoadManager.gLM.getCDS3(sSym, iType, null, 5);
			
			Vector v = cds2.GV();
			
			ChartTickInfo lcti = (ChartTickInfo)cds.GV().lastElement();
			
			for(int i = 0;i < cds2.GV().size();i++){
				ChartTickInfo cti = (ChartTickInfo)v.elementAt(i);
				
				// Only bars later than the last loaded bar are cloned in, so the two sources do
				// not overlap.
				if(Global.later(cti.m_sTime, lcti.m_sTime) > 0){
					cds.GV().addElement(cti.clone2());
				}
			}
		}
		
		cds.bADVData = true;
		
		if(Global.bFXTrainer){
			FXLogin.gss.fillCDS(cds);
		}
		
		if(Global.bProSignal && Global.bProSigServer){
			FXLogin.gpss.fillCDS(cds);
		}

		if(!bTerminate){
			NewAdvCData.setComplete();
			bdatacomplete = true;
		}
	}
	static void loadData(String sSym, Date sdt, Date edt, int intv){
		if(intv != 1){
			loadData(sSym, sdt, edt);

		}else{
			// The bound is pushed one day past edt so the end day itself is loaded.
			while(sdt.getTime() < edt.getTime() + 60 * 60 * 1000 * 24 && !bTerminate){
				int iDW = sdt.getDay();

				if(iDW != 7){
					int sy = sdt.getYear() + 1900;
					int sm = sdt.getMonth() + 1;
					int sd = sdt.getDate();
					
					NewAdvCData.setStatus("Loading " + sy + "/" + sm + "/" + sd);
					NewModelController.setStatus("Loading " + sy + "/" + sm + "/" + sd);
					
					String sym = BKDoc.getSym(sSym);
					
					// Minute files are named M, the symbol from BKDoc.getSym, then year offset by
					// 100 from getYear, month and day, each formatted by BKDoc.fz.
					String sF = "M" + sym + BKDoc.fz(sdt.getYear() - 100) + BKDoc.fz(sdt.getMonth() + 1) + BKDoc.fz(sdt.getDate()) + ".dat";
					if(ChartDataSeries.downloadFile(DataFeed.sSvr28_hardCode_rpc + "MinRec/" + sym + "/", sF, breLoad)){
						ChartDataSeries.MfillDS(cds, sF, sdt);
					}
				}
				
				sdt = new Date(sdt.getTime() + 60 * 60 * 1000 * 24);
			}
			
			int iType = getType(iInterval);
			Date dtNow = Calendar.getInstance().getTime();
			if(iType != -1 && dtNow.getYear() == edt.getYear() && dtNow.getMonth() == edt.getMonth() && dtNow.getDate() <= edt.getDate() && cds.GV().size() > 0){//Same day
				ChartDataSeries cds2 = LoadManager.gLM.getCDS3(sSym, iType, null, 5);
				
				Vector v = cds2.GV();
				
				ChartTickInfo lcti = (ChartTickInfo)cds.GV().lastElement();
				
				for(int i = 0;i < cds2.GV().size();i++){
					ChartTickInfo cti = (ChartTickInfo)v.elementAt(i);
					
					if(Global.later(cti.m_sTime, lcti.m_sTime) > 0){
						cds.GV().addElement(cti.clone2());
					}
				}
			}
			
			cds.bADVData = true;
			
			if(Global.bFXTrainer){
				FXLogin.gss.fillCDS(cds);
			}
			
			if(Global.bProSignal && Global.bProSigServer){
				FXLogin.gpss.fillCDS(cds);
			}

			if(!bTerminate){
				NewAdvCData.setComplete();
				bdatacomplete = true;
			}
		}
	}	
	/**
	 * Each line holds time, open, close, high and low separated by asterisks; the row is merged
	 * into the last bar or starts a new one.
	 */
	public static void feedLine(String sLine){
		StringTokenizer st = new StringTokenizer(sLine, "*");
		String sT = st.nextToken();
		float fe = (new Float(st.nextToken())).floatValue();
		float fc = (new Float(st.nextToken())).floatValue();
		float fh = (new Float(st.nextToken())).floatValue();
		float fl = (new Float(st.nextToken())).floatValue();

		long l = Date.parse(sT);
		long l1 = Date.parse(sT.substring(0, 10));
		
		// Rounds the offset from the start of the day up to the next interval boundary, e.g. with
		// a width of 5, 7 minutes becomes 10; the next line keeps an exact multiple such as 10
		// minutes at 10.
		long lA = l1 + ((l - l1) / 1000 / 60 / iInterval + 1) * 60 * 1000 * iInterval;
		if(((l - l1) % (60000L * iInterval)) == 0) lA = l1 + ((l - l1) / 1000 / 60 / iInterval) * 60 * 1000 * iInterval;
		
		Vector v = cds.GV();
		ChartTickInfo cti;
		
		if(v.size() != 0){
			cti = (ChartTickInfo)v.lastElement();
			
			// Stored bar times include the local-time offset, so it is removed before comparing
			// with lA.
			long lB = Date.parse(cti.m_sTime) - Global.iLocalTime * 60L * 1000L;
			// A bar whose end is at or after the row's boundary absorbs the row: close is replaced
			// and the high and low are widened.
			if(lB >= lA){
				cti.m_fExit = fc;
				if(cti.m_fLow > fl) cti.m_fLow = fl;
				if(cti.m_fHigh < fh) cti.m_fHigh = fh;
				
			}else{
				cti = new ChartTickInfo();
				cti.m_fEnter = fe;
				cti.m_fExit = fc;
				cti.m_fHigh = fh;
				cti.m_fLow = fl;
				cti.m_sTime = Global.getTime(new Date(lA + Global.iLocalTime * 60L * 1000L), true);
				v.addElement(cti);
			}
		}else{
			cti = new ChartTickInfo();
			cti.m_fEnter = fe;
			cti.m_fExit = fc;
			cti.m_fHigh = fh;
			cti.m_fLow = fl;
			cti.m_sTime = Global.getTime(new Date(lA + Global.iLocalTime * 60L * 1000L), true);
			v.addElement(cti);	
		}
		
	}
	
	/**
	 * Reads only the first zip entry. With bLast set it returns true at the first row whose
	 * getTime field 3 is below 17; otherwise it returns false after the last line or on any
	 * exception.
	 */
	static boolean loadData(String sFile, boolean bLast){
		ZipInputStream zis = null;
		try{
			zis = new ZipInputStream(new FileInputStream("HistData\\" + sFile));
			zis.getNextEntry();
			
			BufferedReader	br = new BufferedReader(new InputStreamReader(zis));
			
			if(br == null) return false;
			
			String sLine;
			
			sLine = br.readLine();
			while(sLine!= null){
				feedLine(sLine);
				
				if(bLast){
					int iHour = Global.getTime(new StringTokenizer(sLine, "*").nextToken(), 3);
					if(iHour < 17) return true;
				}

				sLine = br.readLine();
			}
			
			return false;
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			try{ if(zis != null) zis.close(); }catch(Exception e){}
		}

		return false;
	}
	
	static boolean downloadFile(String sFile, boolean reLoad){
		File f = new File("HistData");
		if(!f.exists()) f.mkdir();
		
		// A cached file is reused unless reLoad is set; a reload overwrites it.
		if(!reLoad){
			f = new File("HistData\\" + sFile);
			if(f.exists()) return true;
		}
			
		InputStream is = null;
		FileOutputStream os = null;
		try{
			// The first six characters of the file name pick the server folder, matching the
			// symbol prefix built in loadData.
			String sSym = sFile.substring(0, 6);
			WebProxy wp = new WebProxy(sWeb + "download/fxdata/" + sSym + "/" + sFile);
			is = wp.getInputStream();
			if(is == null) return false;
		
			os = new FileOutputStream("HistData\\" + sFile);
			byte b[] = new byte[1024];
			int iLen = 0;
			while((iLen = is.read(b, 0, 1000)) > 0){
				os.write(b, 0, iLen);
				os.flush();
			}

			os.close();
			is.close();
			wp.close();
			
			return true;
		}catch(Exception ex){
			ex.printStackTrace();
			try{ if(is != null) is.close(); }catch(Exception e){}
			// A partly written file is deleted so a later call does not take it for a cached copy.
			if(os != null){
				try{ os.close(); }catch(Exception e){}
				new File("HistData\\" + sFile).delete();
			}
		}
		
		return false;
	}
	
}
