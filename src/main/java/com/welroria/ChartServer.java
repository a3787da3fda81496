/*
 * Runs a listening socket on its own thread, wraps each accepted connection in a SocketCommand
 * thread kept in a shared static list, and broadcasts messages to every connection in that list.
 * The alert senders turn a signal into a text message and drop it when its time is more than one
 * minute behind the MinBar clock.
 */
package com.welroria;

import java.net.ServerSocket;
import java.net.Socket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Vector;

public class ChartServer extends Thread {
	static ServerSocket m_ss;
	static Vector m_vsockets = new Vector();
	
	public void startListen(){
		this.start();
	}
	public void run(){
		try {
		// Defaults to 5186 unless the ini file gives ListenPort; the port actually bound is
		// written back, which matters when 0 lets the system choose one.
		int iPort = 5186;
		String sP = Global.getValueFromIni("ListenPort");
		if (sP != null){
			iPort = Global.getInt(sP);
		}
		
			m_ss = new ServerSocket(iPort);
			iPort = m_ss.getLocalPort();
			NewWinJ.writeProp("ListenPort",Integer.toString(iPort));
			// Any exception, including a failed accept, ends the loop and with it the listening
			// thread.
			while (true){
				Socket s = m_ss.accept();
				if (s !=null){
					SocketCommand sc = new SocketCommand(s);
					m_vsockets.addElement(sc);
					sc.start();
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public static void close(SocketCommand sc){
		m_vsockets.removeElement(sc);
	}
	public static void send(int iType,String message){
		// Iterates a snapshot array, so a connection removed through close while sending does not
		// disturb the loop.
		Object[] socks = m_vsockets.toArray();
		for(int i=0;i<socks.length;i++){
			SocketCommand sc = (SocketCommand)socks[i];
			System.out.println("autox ChartServer send msg " + message);
			sc.send(iType,message);
		}
		
	}
	public static void send(ChartDataSeries cds,AlertInfo ai, String strageyName){
		
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		long l = 0;
		// If the time fails to parse, l stays 0 and the age check below compares the clock value
		// against zero.
		try{
			l = df.parse(ai.m_sTime).getTime();
		}catch(ParseException e){
			
		}
		if(MinBar.m_clock.getLongTime() - l > 1*60*1000 ){
			return;
		}	
			
		String s = "FXNSIG*";
		s += cds.m_sSymbol + "*";
		s += cds.getInterval(cds.m_iType) + "*";
		s += (ai.m_iAlertType-1) + "*";
		s += ai.m_fPrice + "*";
		s += ai.m_sTime + "*";
		s += ai.m_sMess + "*";
		s += strageyName + "*" + ai.m_lots ;
		send(3,s);
	}
	public static void sendAlert(int iR,String sSystem, ChartDataSeries cds,AlertInfo ai){
		if (iR < 0) {
			return;
		}
		SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		long l = 0;
		try{
			l = df.parse(ai.m_sTime).getTime();
		}catch(ParseException e){
			
		}
		if(MinBar.m_clock.getLongTime() - l > 1*60*1000 ){
			return;
		}
		// Builds a message of the form <iR,stockId,interval,alertType-1,price,millis>.
		String s = "<";
		s += iR + ",";
		s += cds.m_iStockID + ",";
		s += cds.getInterval(cds.m_iType) + ",";
		s += (ai.m_iAlertType-1) + ",";
		s += ai.m_fPrice + ",";
		s += l ;
		s += ">";
		System.out.println(s);
		send(2,s);
	}
	
}
