/*
 * Serves one connected client on its own thread: run opens a reader and a writer on the socket,
 * passes each line to SocketCommandEFX and then to processCMD, and writes back any reply. A
 * handshake word sets iClientType, which send uses to pick the pushed messages this client gets.
 * Stream failures end the thread through ChartServer.close.
 */
package com.welroria;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.StringTokenizer;

public class SocketCommand extends Thread
{
	Socket m_s;
	BufferedReader br;
	BufferedWriter bw;
	/**
	 * Type of client, one of the client type constants below.
	 */
	int iClientType=-1;
	
	static final int ELWAVECLIENT = 0; 
	static final int FXNEWS		  = 1;
	static final int FXALERT	  = 2;
	static final int FXSIGNAL	  = 3;
	static final int FXINDEX	  = 4;
	static final int FXNSIGX	  = 5;

	public SocketCommand(Socket s)
	{
		super();
		m_s=s;
	}
	public void run()
	{
		try
		{
		  br = new BufferedReader(new InputStreamReader(m_s.getInputStream()));
		  bw = new BufferedWriter(new OutputStreamWriter(m_s.getOutputStream()));	
		}
		catch(Exception e)
		{ 
			e.printStackTrace();
			ChartServer.close(this);
			return;
		}
		
		try
		{
			while (true)
			{
				String scmd=null;
				String sret=null;
				// A null or empty line gives no reply; an exception inside processCMD is printed
				// and the loop goes on.
				scmd=br.readLine(); 
				
				//handle special actions: minimize, maximize, restore, save all and close
				SocketCommandEFX.getInstance().performAction(scmd);
				
				try
				{
					sret=processCMD(scmd);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				if (sret!=null)
				{
					bw.write(sret);  
					bw.flush();	
				}
				
				Global.sleep(10);
			}	
		}
		catch(Exception e)
		{ 
			e.printStackTrace();
			ChartServer.close(this);
			return;
		}
		
	}
	public String processCMD(String scmd)
	{
		if (scmd==null || scmd.length()==0) return null;
		if (scmd.equalsIgnoreCase("FXNEWS"))
		{
			iClientType= FXNEWS;
			return "Client Accept\r\n";
		}
		if (scmd.equalsIgnoreCase("FXALERT"))
		{
			iClientType= FXALERT;
			return "Client Accept\r\n";
		}
		if (scmd.equalsIgnoreCase("FXINDEX"))
		{
			iClientType= FXINDEX;
			return "Client Accept\r\n";
		}
		if (scmd.equalsIgnoreCase("FXSIGNAL"))
		{
			iClientType= FXSIGNAL;
			return "Client Accept\r\n";
		}
		if (scmd.equalsIgnoreCase("FXNSIGX"))
		{
			iClientType= FXNSIGX;
			return "AutoX Accept\r\n";
		}
		if (scmd.startsWith("FXGPOS"))
		{
			StringTokenizer st=new StringTokenizer(scmd,"*");
			try
			{
				st.nextToken();
				String sym=st.nextToken();
				int iMin=Global.getInt(st.nextToken());						
				AlertInfo ai=getLastSig(sym, iMin);
				if(ai==null) return "None\r\n";
				return "FXGPOS*"+sym+"*"+iMin+"*"+(ai.m_iAlertType-1)+"*"+ai.m_fPrice+"*"+ai.m_sTime+"\r\n";
			}		
			catch (Exception e)
			{
				return "None\r\n";
			}
		}
		// Once an FXSIGNAL client has made its handshake, it gets an empty reply to any other
		// command.
		if (iClientType==FXSIGNAL) return "";
		
		// Other commands read CMD*symbol*resolution, and GET adds a bar pointer; a missing token
		// throws, which run prints, and no reply is sent.
		StringTokenizer st=new StringTokenizer(scmd,"*");
		String sc=st.nextToken();//command
		String sym=st.nextToken();
		String res=st.nextToken();int iRes=Global.getInt(res);
		int iPointer=-1;
		boolean bReal=false;
		
		if (sc.equalsIgnoreCase("GET"))
		{
			iPointer=Global.getInt(st.nextToken());
			ChartDataSeries cds=LoadManager.getSeries(sym,iRes);
			if (cds==null)
			{
				// Pointer -1 asks for the latest bar; if the series is not loaded, this also
				// starts loading it, and the reply says there is no new bar yet.
				if (iPointer==-1)
				{
					NVP nvp = new NVP(sym,null,iRes);
					UpdateManager.gUM.addChart(nvp);
				}
				return "0No New Bar";
			}
			else
			{
				if (iPointer==-1)
				{
					bReal=true;
					iPointer=cds.GV().size()-1;
				}
				int iHist=0;
				// A pointer past the end is clamped to the last bar and makes the reply's leading
				// digit 1 instead of 0.
				if (iPointer>=cds.GV().size())
				{
					iHist=1;
					iPointer=cds.GV().size()-1;
				}
				ChartTickInfo cti=(ChartTickInfo)cds.GV().elementAt(iPointer);
				String sTime=cti.m_sTime;
				// Intraday times are shifted: a bar before the last takes its own time moved by
				// iMin*-60000 ms, e.g. -300000 for 5 minutes; the last bar reached by an explicit
				// or clamped pointer takes the previous bar's time.
				if((iRes==44301) || Global.isInterday(iRes))
				{    		
					//do nothing
				}
				else
				{
					if (iPointer!=(cds.GV().size()-1))
					{
						String sTime2=((ChartTickInfo)cds.GV().elementAt(iPointer)).m_sTime;
						int iMin=ChartDataSeries.getInterval(iRes);
						sTime=Global.adjustTime(sTime2,iMin*(-60l)*1000l);
					}
					else
					{
						if (!bReal && iPointer>0)
						{
							sTime=((ChartTickInfo)cds.GV().elementAt(iPointer-1)).m_sTime;
						}
					}
				}
				sTime=convertTime(sTime);
				
				// Prices keep four decimals, or two when the high exceeds 10; resolution 44301
				// repeats the exit price in all four fields.
				int iNum=4;
				if (cti.m_fHigh>10.0f) iNum=2;
				String s;
				
				if(iRes==44301)
					s=iHist+convertSym(cds.m_sSymbol)+","+Global.Round(cti.m_fExit,iNum)+","+Global.Round(cti.m_fExit,iNum)+","+Global.Round(cti.m_fExit,iNum)+","+Global.Round(cti.m_fExit,iNum)+","+sTime;
				else
					s=iHist+convertSym(cds.m_sSymbol)+","+Global.Round(cti.m_fEnter,iNum)+","+Global.Round(cti.m_fHigh,iNum)+","+Global.Round(cti.m_fLow,iNum)+","+Global.Round(cti.m_fExit,iNum)+","+sTime;
				return s;
			}
		}
		else if (sc.equalsIgnoreCase("REQ"))
		{
			NVP nvp=new NVP(sym,null,iRes);
			UpdateManager.gUM.addChart(nvp);
			iClientType=ELWAVECLIENT;
			return "Started";
		}
		else
		{
			return "0No Action";
		}		
	}
	String convertSym(String s)
	{
		// A seven-character symbol loses its fourth character, so "EUR/USD" becomes "EURUSD";
		// other lengths pass unchanged.
		if (s==null || s.length()!=7) return s;
		return s.substring(0,3)+s.substring(4);
	}
	String convertTime(String s)
	{

		// Input is month/day/year with optional time, and strings under 12 characters get midnight
		// appended; years below 50 gain 2000, and the output runs year, month and day together,
		// then HH:mm:ss.
		if(s.length() < 12) s += " 00:00:00";
		
		StringTokenizer st=new StringTokenizer(s,"/: ");
		int m=Global.getInt(st.nextToken());
		int d=Global.getInt(st.nextToken());
		int y=Global.getInt(st.nextToken());
		if(y < 50) y += 2000;
		int H=Global.getInt(st.nextToken());
		int M=Global.getInt(st.nextToken());
		int S=Global.getInt(st.nextToken());
 
		return ""+y+SP_DataFetch.fillZero(m,2)+SP_DataFetch.fillZero(d,2)+" "+SP_DataFetch.fillZero(H,2)+":"+SP_DataFetch.fillZero(M,2)+":"+SP_DataFetch.fillZero(S,2);
	}
	public void send(int iType, String s)
	{
		// Type -1 goes to every client and any other type only to a client that declared it;
		// nothing is sent before run has opened the writer.
		if (iType!=-1 && iType!=iClientType) return;
		if (bw==null)
		{
			return;
		}
		try
		{
			bw.write(s+"\r\n"); 
			bw.flush();
			System.out.println("autox socket send msg "+s);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			ChartServer.close(this);
		}
		return;
		
	}

	static AlertInfo getLastSig(String sym, int iMin)
	{
		// Returns the last alert of the newest bar with alerts, from the first series matching the
		// symbol in any case and the interval in minutes; null if there is none.
		for (int i=0;i<LoadManager.gvSeries.size();i++)
		{
			ChartDataSeries cds=(ChartDataSeries)LoadManager.gvSeries.elementAt(i);
			if (cds.m_sSymbol.equalsIgnoreCase(sym) && ChartDataSeries.getInterval(cds.m_iType)==iMin)
			{
				for(int j=cds.GV().size()-1;j>=0;j--)
				{
					ChartTickInfo cti=(ChartTickInfo)cds.GV().elementAt(j);
					if (cti.m_vAlerts!=null)
						return (AlertInfo)cti.m_vAlerts.lastElement();
				}
			}
		}
		return null;
	}
}
