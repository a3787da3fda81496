/*
 * Supplies an input stream for a data link, either through a relay socket on the local host or
 * straight from the URL. With the proxy flag on, the String constructor connects, sends the link
 * as one CRLF-terminated line and keeps the socket's stream; otherwise it only builds the URL,
 * which getInputStream opens on demand. Exceptions are swallowed, so getInputStream can return
 * null.
 */
package com.welroria;

import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.URL;

//when Global.bWebProxy is set, data is fetched through a local proxy socket instead of a direct URL
public class WebProxy {
	Socket m_s;
	BufferedWriter m_bw;
	InputStream m_is;
	URL m_url;
	
	public WebProxy(String sLink){	
		try{
			if(Global.bWebProxy){
				m_s = new Socket("127.0.0.1", 39873);
				// Linger on with a zero timeout makes close reset the connection at once rather
				// than wait for unsent data.
				m_s.setSoLinger(true, 0);
				m_is = m_s.getInputStream();
				 
				m_bw = new BufferedWriter(new OutputStreamWriter(m_s.getOutputStream()));	    	
		    	
	    		m_bw.write(sLink + "\r\n");
	    		m_bw.flush();
			}else{
				m_url = new URL(sLink);
			}
    	}catch(Exception e){
    	}    	
	}
	
	public WebProxy(URL url){
		m_url = url;
	}
	
	//close the inputstream and the sockets
	public void close(){
		try{
			if(m_is != null)
				m_is.close();
			if(m_bw != null)
				m_bw.close();
			if(m_s != null)
				m_s.close();
		}catch(Exception e){}		
	}
	
	/**
	 * Checks Global.bWebProxy again at call time, so the result follows the flag's current value
	 * rather than its value at construction.
	 */
	public InputStream getInputStream(){
		if(Global.bWebProxy)
			return this.m_is;
		else{
			try{
				m_is = m_url.openStream();
			}catch(Exception e){
				System.out.println("No datafile at " + (m_url != null ? m_url.getFile() : null));
			}			
			return m_is;
		}
	}	
}
