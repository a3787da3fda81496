/*
 * Keeps one process-wide TCP quote stream alive and feeds its ticks into SP_DataFetch. Start()
 * creates a single StreamData thread. That thread opens the socket through connect(), subscribes
 * the quote list, then loops in processData(). Each loop sends a poll command, waits for one reply
 * line through sendCommand() and recv(), and hands it to parseData2() or parseData3(). Those
 * parsers push every record through the shared qdi into SP_DataFetch.updateQDI(). detect() is
 * meant to be called periodically: it counts down iFail and iConnect, and reconnects or restarts
 * the thread when getReady() reports no recent data.
 */
package com.welroria;

import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;

public class StreamData extends Thread {
    /**
     * Connection objects are static, so the stream thread and detect() share one socket; connect()
     * and close() replace or null them together.
     */
    public static Socket m_socket;
    public static InputStream m_is;
    public static BufferedWriter m_os;
    public static boolean bReady = true;
    /**
     * Bytes of a line not yet ended by CR or LF, kept between recv() calls so a line split across
     * reads is joined.
     */
    private static String sBuffer = "";
    /**
     * One reusable item that every parser fills and passes to SP_DataFetch.updateQDI(), so any
     * field a record does not set keeps the previous record's value.
     */
    public static SP_QuoteDataItem qdi = new SP_QuoteDataItem();
    /**
     * Countdown of detect() calls without data. Each call made outside an update subtracts one and
     * reset() restores 120, so after 121 idle calls it reaches -1 and getReady() turns false
     * unless bUpdating is set.
     */
    public static int iFail = 120;
    /**
     * Reconnect back-off: a failed connect() sets it to 60, detect() lowers it by one per call,
     * and connect() makes no attempt while it is above zero.
     */
    public static int iConnect = 0;
    static boolean bUpdating = false;
    /**
     * Start time of the latest processData(), passed to BClock.isServerRestart() to decide whether
     * caught exceptions are printed.
     */
    static long lTime = 0;
    /**
     * Earliest time detect() may try another connect() or Start(); it is set 5000 ms ahead after
     * each attempt.
     */
    private static long reconTime = 0;

    /**
     * Health check that skips weekends, and skips times when the API feed is on and trading is not
     * stopped, the same test run() uses. When getReady() is false it reconnects the socket if
     * SP_DataFetch updated within 240000 ms, and calls Start() otherwise. It then calls Start() if
     * no thread exists or the thread has died.
     */
    public static void detect() {
        try {
            long currtime = MainFrame.gminBar.getLongTime();

            if (BClock.isWeekend(currtime)) return;

            if (Global.bapiFeed && !Global.bStopAllTrading) return;
            // iFail is left alone while a parser is inside updateQDI(), so a slow update is not
            // counted as silence.
            if (!bUpdating) iFail--;
            iConnect--;
            boolean brd = !getReady();

            if (Global.bDebug) System.out.println(
                    currtime - SP_DataFetch.lUpdateTime
                            + "bReady+iFail+bupdating+iConnect=" + bReady
                            + iFail + bUpdating + iConnect);
            if (brd) {
                if (Global.bDebug)
                    System.out
                            .println("StreamData is alive at "
                                    + MinBar.m_clock.getLocalTime()
                                    + "MainFrame.gminBar.getLongTime() - lTime="
                                    + (currtime - lTime));
                // Example: an update 100000 ms ago is under 60000 * 4 = 240000, so only the socket
                // is reopened; one 300000 ms ago leads to Start() instead.
                if (currtime - SP_DataFetch.lUpdateTime < 60000 * 4) {
                    if (currtime > reconTime) {
                        connect();
                        reconTime = currtime + 5000;
                        if (Global.bDebugs)
                            System.out
                                    .println("Restarts StreamData.connect at "
                                            + MinBar.m_clock.getLocalTime()
                                            + " bUpdating= " + bUpdating);
                    }
                } else

                if (currtime > reconTime) {
                    Start();
                    reconTime = currtime + 5000;
                    if (Global.bDebugs)
                        System.out
                                .println("Restarts 1 Whole StreamData at "
                                        + MinBar.m_clock.getLocalTime());
                }
            }
            if (th_stream == null || !th_stream.isAlive()) {

                if (Global.bDebugs)
                    System.out
                            .println("Restarts 2 Whole StreamData at "
                                    + MinBar.m_clock.getLocalTime());
                Start();
            }

        } catch (Exception e) {
            if(!BClock.isServerRestart(lTime))
           e.printStackTrace();;
        }
    }

    public static void reset() {
        iFail = 120;
    }

    /**
     * && binds tighter than ||, so bUpdating alone makes the stream ready; otherwise iFail must be
     * zero or more and bReady set.
     */
    public static boolean getReady() {
        if (iFail >= 0 && bReady || bUpdating)
            return true;
        return false;
    }

    /**
     * Passing false forces iFail to -1, so getReady() stays false until parsed data calls reset().
     */
    public static void setReady(boolean b) {
        if (b)
            reset();
        else
            iFail = -1;
    }

    public static StreamData th_stream;

    /**
     * Creates the thread only when streaming is enabled and no StreamData object exists; the
     * constructor starts it at once.
     */
    public static void Start() {
        if (Global.bStreamData && th_stream == null)
            th_stream = new StreamData();
    }

    public StreamData() {
        super("StreamData");
        System.out.println("Streaming Data Started!");
        start();
    }

    /**
     * Drops any open streams, then opens a socket to SP_DataFetch.getStreamIP() on port 443,
     * unless the iConnect back-off is still running. On success it sends FSTM, subscribes every
     * symbol and marks the stream ready. On failure it clears all connection fields, sets bReady
     * and Global.bDirect false, and sets iConnect to 60. A null IP leaves the connection closed.
     */
    public static synchronized void connect() {
        if (m_is != null || m_os != null) {
            try {
                close();
            } catch (Exception e) {
                if(!BClock.isServerRestart(lTime)) e.printStackTrace();;
            }
        }
        // Checked after close(), so a call during back-off still leaves the connection closed and
        // bReady false.
        if (iConnect > 0)
            return;
        String sIP = SP_DataFetch.getStreamIP();
        if (sIP != null)
            try {
                m_socket = new Socket(sIP, 443);
                m_is = m_socket.getInputStream();

                m_os = new BufferedWriter(new OutputStreamWriter(
                        m_socket.getOutputStream()));

                // create socket before addsymbol
                sendCommand("FSTM");
                addSymbol();
                reset();
                bReady = true;
                Global.bDirect = true;
                iConnect = 0;
                System.out.println("Successfully connected to TCP server "
                        + sIP + " on " + MinBar.m_clock.getLocalTime());
            } catch (Exception e) {
                System.out.println("Failed to connect to TCP Server " + sIP
                        + " on " + MinBar.m_clock.getLocalTime());
                Global.bDirect = false;
                bReady = false;
                try {
                    if (m_socket != null) m_socket.close();
                } catch (Exception ex) {
                }
                m_socket = null;
                m_is = null;
                m_os = null;
                iConnect = 60;
            }
    }

    /**
     * bReady is cleared first, so getReady() reports not ready even if a close throws; an
     * exception skips the remaining closes.
     */
    public static synchronized void close() {
        try {
            bReady = false;
            if (m_is != null) {
                m_is.close();
                m_is = null;
            }
            if (m_os != null) {
                m_os.close();
                m_os = null;
            }
            if (m_socket != null) {
                m_socket.close();
                m_socket = null;
            }
        } catch (Exception e) {
            if(!BClock.isServerRestart(lTime)) e.printStackTrace();;
        }
    }

    /**
     * Reads only bytes already available and appends them to sBuffer. It returns the text at the
     * first CR or LF that ends a non-empty line, and skips empty lines. It returns null when no
     * full line is ready, keeping partial text for the next call. An I/O error also returns null
     * after reconnecting.
     */
    public static synchronized String recv() {
        String s = null;
        if (m_is == null)
            return null;
        try {
            while (m_is.available() > 0) {
                char ch = (char) m_is.read();
                if (ch == '\r' || ch == '\n') {
                    if (sBuffer.length() > 0) {
                        s = sBuffer;
                        sBuffer = "";
                        return s;
                    } else
                        sBuffer = "";
                } else
                    sBuffer += ch;
            }
        } catch (Exception e) {
            if(!BClock.isServerRestart(lTime)) e.printStackTrace();;
            connect();
        }
        return null;
    }

    /**
     * Writes and flushes the string. Returns 1 on success and -1 when not connected or on error;
     * an error also reconnects.
     */
    public static synchronized int send(String s) {
        if (m_os == null)
            return -1;
        try {
            m_os.write(s);
            m_os.flush();
            return 1;
        } catch (Exception e) {
            if(!BClock.isServerRestart(lTime)) e.printStackTrace();;
            connect();
        }
        return -1;
    }

    /**
     * Polls recv() every 50 ms up to 100 times, so it waits at most about 5000 ms and returns the
     * first reply line or null. The debug flag marks waits of 20 polls, 1000 ms, or more.
     */
    static String sendCommand(String s) {
        if (Global.bDebug)
            System.out.println("Command: " + s);
        if (send(s) < 0)
            return null;
        int iCount = 0;
        String sR = null;
        while (iCount < 100 && ((sR = recv()) == null))
            try {
                Global.sleep(50);
                iCount++;
            } catch (Exception e) {
            }
        if (Global.bDebug)
            System.out.println("Response: " + (iCount * 50) + "LongTime" + (iCount >= 20));
        return sR;
    }

    /**
     * Subscribes one symbol as A, the symbol, then @, only while streaming is on and a socket
     * exists.
     */
    public static void addSymbol(String s) {
        if (Global.bStreamData && m_socket != null) {
            String sC = "A" + s + "@";
            sendCommand(sC);
        }
    }

    /**
     * Subscribes the whole quote list in one command: A, then each symbol passed through
     * Global.fillZero with width 7, then @.
     */
    public static void addSymbol() {
        Vector v = SP_DataFetch.m_vQuoteData;
        String s = "A";
        for (int i = 0; i < v.size(); i++) {
            SP_QuoteDataItem qdi = (SP_QuoteDataItem) v.elementAt(i);
            s += Global.fillZero(qdi.symbol, 7);
        }
        s += "@";
        sendCommand(s);
    }

    /**
     * Handles a comma-separated symbol, bid, ask and time line. TestTick only refreshes the fail
     * countdown. A line with fewer than four fields returns 0 and updates nothing. A full line
     * updates qdi, calls updateQDI() and returns 1.
     */
    public static int parseData(String s) {
        if (s.equalsIgnoreCase("TestTick")) {
            reset();
            return 0;
        }
        if (Global.bDebug)
            System.out.println(s);
        StringTokenizer st = new StringTokenizer(s, ",");
        String sym = "";
        double bid = -1;
        double ask = -1;
        String sTime = "";

        if (st.hasMoreTokens()) {
            sym = st.nextToken();
            if (st.hasMoreTokens()) {
                bid = new Double(st.nextToken()).doubleValue();
                if (st.hasMoreTokens()) {
                    ask = new Double(st.nextToken()).doubleValue();
                    if (st.hasMoreTokens()) {
                        sTime = st.nextToken();
                    } else
                        return 0;
                } else
                    return 0;
            } else
                return 0;
        } else
            return 0;
        qdi.symbol = Global.convertSymbol(sym, 7);
        qdi.bid = bid;
        qdi.ask = ask;
        qdi.timestamp = 0;
        // Inserts 20 after the sixth character of the time field before Global.adjustTime() sees
        // it.
        qdi.updateTime = sTime.substring(0, 6) + "20" + sTime.substring(6);
        qdi.updateTime = Global.adjustTime(qdi.updateTime);
        // timestamp stays 0 when getTimeStamp() returns -1.
        int its2 = SP_DataFetch.getTimeStamp(qdi.updateTime);
        if (its2 != -1)
            qdi.timestamp = its2;
        // Only characters 11 to 15 of the adjusted time are kept for display.
        qdi.updateTime = qdi.updateTime.substring(11, 16);
        qdi.bUpdated = true;
        if (Global.bDebug)
            System.out.println("Streaming Data ARR");
        // While set, bUpdating keeps getReady() true and stops detect() counting down iFail.
        bUpdating = true;
        try {
            SP_DataFetch.updateQDI(qdi);
        } catch (Exception e) {
            if(!BClock.isServerRestart(lTime)) e.printStackTrace();;
        }
        bUpdating = false;
        reset();
        return 1;
    }

    /**
     * Parses the compressed reply to C@, whose records are separated by < or >. Each record is
     * split on the letters s, b, a, h, l and t into symbol, bid, integer ask, high and low
     * offsets, and an optional time. It returns the number of records pushed, -1 for empty input,
     * or 0 after a parse error. By then, earlier records are already applied.
     */
    public static int parseData3(String s) {
        try {
            if (s == null || s.length() == 0)
                return -1;

            StringTokenizer st = new StringTokenizer(s, "<>");
            String sym = "";
            double bid = -1;
            double ask = -1;
            int iTime = 0;
            double high = -1;
            double low = -1;
            int iTick = 0;

            while (st.hasMoreTokens()) {
                StringTokenizer stt = new StringTokenizer(st.nextToken(), "sbahlt");

                sym = stt.nextToken();
                bid = new Double(stt.nextToken()).doubleValue();

                int iAsk = Integer.parseInt(stt.nextToken());
                int iH = Integer.parseInt(stt.nextToken());
                int iL = Integer.parseInt(stt.nextToken());
                iTime = -1;
                if (stt.hasMoreTokens())
                    iTime = Integer.parseInt(stt.nextToken());

                // Offsets are divided by 10000, or by 100 when bid exceeds 50. Example: bid 1.2345
                // with ask offset 3 gives 1.2348; bid 110.25 with offset 3 gives 110.28.
                double iM = 10000.0;
                if (bid > 50)
                    iM = 100;

                ask = bid + iAsk / iM;
                high = bid + iH / iM;
                low = bid + iL / iM;
                qdi.symbol = Global.removeZero(sym);
                qdi.bid = bid;
                qdi.ask = ask;

                // Times strictly between 100000000 and 1000000000 are divided by 6.
                if (iTime > 100000000 && iTime < 1000000000)
                    iTime /= 6;

                // A record without a time keeps the timestamp qdi held from the previous record.
                if (iTime != -1)
                    qdi.timestamp = iTime;

                qdi.minH = high;
                qdi.minL = low;

                qdi.updateTime = qdi.gettime(true);

                iTick++;

                if (Global.bDebug)
                    System.out.println("Streaming Data ARR");
                bUpdating = true;
                SP_DataFetch.updateQDI(qdi);
            }
            bUpdating = false;
            reset();
            return iTick;
        } catch (Exception e) {
            bUpdating = false;
            if(!BClock.isServerRestart(lTime)) e.printStackTrace();;
            return 0;
        }

    }

    /**
     * Sends C@ in compressed mode or G@ otherwise and parses any reply with the matching parser.
     * It then pauses 500 ms unless fast TCP is on, and always returns 1.
     */
    public int processData() {
        lTime = MainFrame.gminBar.getLongTime();
        String sR = null;
        if (Global.bCompressGet)
            sR = sendCommand("C@");
        else
            sR = sendCommand("G@");

        if (Global.bDebug) {
            System.out.println("Send Command in " + (MainFrame.gminBar.getLongTime() - lTime));
        }
        if (Global.bDebug && sR != null && sR.length() > 10)
            System.out.println("get stream data by Streamer socket connection");

        if (sR != null) {
            if (Global.bCompressGet) {
                parseData3(sR);
            } else {
                parseData2(sR);
            }
            if (Global.bDebug) {
                System.out.println("Parse Data in " + (MainFrame.gminBar.getLongTime() - lTime));
            }
        }

        if (!Global.bFastTCP)
            Global.sleep(500);
        return 1;
    }

    /**
     * Connects once, then polls without end. Polling runs only when the API feed is off or trading
     * is stopped; exceptions are printed and the loop continues.
     */
    public void run() {
        System.out.println("StreamData starts or restarts at "
                + MinBar.m_clock.getLocalTime());

        connect();
        boolean btest = true;
        while (btest) {
            try {
                if (!Global.bapiFeed || Global.bStopAllTrading) {
                    processData();
                }
                if (Global.bDebug)
                    System.out.println("StreamData thread is alive on "
                            + MinBar.m_clock.getLocalTime());
            } catch (Exception e) {
                if(!BClock.isServerRestart(lTime)) e.printStackTrace();;
            }
        }
        System.out.println("StreamData starts is out at "
                + MinBar.m_clock.getLocalTime());
    }

    /**
     * Thread.sleep is static, so this pauses the calling thread.
     */
    public void sleepEx(int i) {
        try {

            this.sleep(i);
        } catch (Exception e) {
            if(!BClock.isServerRestart(lTime)) e.printStackTrace();;
        }
    }

    /**
     * Parses the reply to G@, whose records are separated by < or >, each a list of name=value
     * pairs split on = or ,. Only the first letter of a name counts (s, b, a, t, h, l); others are
     * ignored. Example: s=XYZ,b=1.5,a=1.6,t=50000 sets symbol XYZ, bid 1.5, ask 1.6 and time
     * 50000. It returns the records pushed, -1 for short input, or 0 on error.
     */
    public int parseData2(String s) {
        try {
            if (s == null || s.length() < 2)
                return -1;

            StringTokenizer st = new StringTokenizer(s, "<>");
            String sym = "";
            // Declared outside the record loop, so a field missing from one record carries over
            // from the previous one.
            double bid = -1;
            double ask = -1;
            int iTime = 0;

            double high = -1;
            double low = -1;
            int iTick = 0;

            while (st.hasMoreTokens()) {
                StringTokenizer stt = new StringTokenizer(st.nextToken(), "=,");

                while (stt.hasMoreTokens()) {
                    String sName = stt.nextToken();
                    // A name with no value makes nextToken() throw, which ends the parse with 0.
                    String sValue = stt.nextToken();

                    if (sName == null && sValue == null)
                        continue;

                    if (sName.charAt(0) == 's')
                        sym = sValue;

                    if (sName.charAt(0) == 'b')
                        bid = new Double(sValue).doubleValue();

                    if (sName.charAt(0) == 'a')
                        ask = new Double(sValue).doubleValue();

                    if (sName.charAt(0) == 't')
                        iTime = Global.getInt(sValue);
                    if (sName.charAt(0) == 'h')
                        high = new Double(sValue).doubleValue();
                    if (sName.charAt(0) == 'l')
                        low = new Double(sValue).doubleValue();

                }

                if (iTime > 100000000 && iTime < 1000000000)
                    iTime /= 6;

                // A time below 10000 stops the whole parse with -1. Records already pushed stay
                // applied and reset() is not called.
                if (iTime < 10000) {
                    bUpdating = false;
                    return -1;
                }

                qdi.symbol = Global.removeZero(sym);
                qdi.bid = bid;
                qdi.ask = ask;
                qdi.timestamp = iTime;
                qdi.minH = high;
                qdi.minL = low;
                qdi.updateTime = qdi.gettime(true);

                iTick++;

                if (Global.bDebug)
                    System.out.println("Streaming Data ARR");
                bUpdating = true;
                SP_DataFetch.updateQDI(qdi);
            }
            bUpdating = false;
            reset();
            return iTick;
        } catch (Exception e) {
            bUpdating = false;
            if(!BClock.isServerRestart(lTime)) {
                e.printStackTrace();
                System.out.println("Got Invalid stream data");
            }
            return 0;
        }
    }

    /**
     * SimpleDateFormat prints any year pattern other than two letters as the full year.
     */
    DateFormat formatter;
    {
        formatter=new SimpleDateFormat("MM/dd/yyy HH:mm:ss");
    }
    Calendar cal=Calendar.getInstance();
}
