/*
 * Exchanges newline-terminated text lines over a socket's input stream and buffered writer, with a
 * countdown deciding readiness. Each detect() call decrements iFail and iConnect, then calls
 * connect() when not ready and iConnect is negative. recv() polls available bytes without
 * blocking, and send() writes and flushes; both call connect() after an I/O exception.
 */
package com.welroria;

import java.io.BufferedWriter;
import java.io.InputStream;
import java.net.Socket;

public class TCPStream
{
    InputStream m_is;
    BufferedWriter m_os;
    Socket m_socket;
	String sFXTSignalServer = "192.168.0.7";
	int iFXTSignalPort = 8080;
	boolean bStop = false;
	boolean bReady = false;
	int iSPort;

	public TCPStream()
	{
	}

	public void detect()
	{
		try {
			iFail--;
			iConnect--;
			if (getReady() == false && iConnect < 0)
				connect();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void sleepEx(int i)
	{
		try {
		    Thread.sleep(i);
        } catch (Exception e)
        {
        	e.printStackTrace();
        }
	}

	boolean trySocket = false;
	/**
	 * From 120, 121 detect() calls without reset() bring iFail to -1, so getReady() returns false.
	 */
	int iFail = 120;
	int iConnect = 0;

	public void connect()
	{
	}

	public void setReady(boolean b)
	{
		// iFail of -1 makes getReady() false whatever bReady holds.
		if (b)
			reset();
		else
			iFail = -1;
	}

	public boolean getReady()
	{
		if (iFail < 0)
			return false;
		return bReady;
	}

	public void close()
	{
		try {
	        bReady = false;
			if (m_is != null)
			{
				m_is.close();
				m_is = null;
			}
			if (m_os != null)
			{
				m_os.close();
				m_os = null;
			}
			if (m_socket != null)
			{
				m_socket.close();
				m_socket = null;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void reset()
	{
		iFail = 120;
	}

	/**
	 * Holds a partial line across recv() calls until a terminator arrives.
	 */
	String sBuffer = "";

	public String recv()
	{
		String s = null;

		if (m_is == null)
			return null;
		try {
		    char ch;
			while(m_is.available() > 0)
			{
				ch = (char) m_is.read();
				// For CR LF, the LF finds the buffer empty and is skipped.
				if (ch == '\r' || ch == '\n')
				{
					if (sBuffer.length() > 0)
					{
						s = sBuffer;
						sBuffer = "";

						return s;
					}
					else
						sBuffer = "";
				}
				else
					sBuffer = sBuffer + ch;
			}
		} catch (Exception e) {
			e.printStackTrace();
			connect();
			return null;
		}
		return null;
	}

	public int send(String s)
	{
		if (m_os == null)
			return -1;
		try {
			m_os.write(s);
			m_os.flush();
			// Returns 1 on success, -1 when there is no writer or the write fails.
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			connect();
			return -1;
		}

	}


}
