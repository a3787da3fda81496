/*
 * Runs a background polling loop for the desktop client. Every five minutes it checks that this
 * login is still the active one, fetches server commands and new messages, optionally calls a
 * signal server, and autosaves the workspace. All state is held in static fields: the login values
 * stored by login2 (iUserID, iOrderID, sLoginTime) are what checkLogin2 and logout2 later send to
 * the license pages. Server replies are plain text made of name=value pairs separated by '*'. They
 * are read by getValue, parseCommand and the two message parsers.
 */
package com.welroria;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.StringTokenizer;
import java.util.Vector;

//-------------------------------------------------------
// Desktop - Server Communication
//------------------------------------------------------
class CommandManager extends Thread
{
    public static String sServer = "http://www.chart-data.example/dataservice/getlivefxcmd.asp";
    /**
     * Highest CommandID acted on so far. Commands at or below it are ignored, so a command
     * repeated on later polls runs only once.
     */
    public static int m_iCommand = -1;
    public static int iOrder = 0;
    /**
     * Set from an OPT command, and set to 1 when another login takes over.
     */
    public static long iTT = -1;

    public static String sUserName;
    public static int iUserID; 
    public static int iOrderID;
    public static String sLoginTime;
    public static String sDS = "http://www.chart-data.example/dataservice/";
    public static String sLicGetNO = "dxLicGetLoginOrderNo.asp";
    public static String sLicGetLoginStatus = "dxLicGetLoginStatus.asp";
    public static String sLicSetLoginStatus = "dxLicSetLoginStatus.asp";
    public static String sLicLogout = "dxLicGetLoginOut.asp";
    public static String sDetectSignalServer = "DetectSignalServer.asp?pagename="; 
    
    public CommandManager()
    {
        // The loop runs on a second Thread wrapping this object, so run executes on that wrapper
        // rather than through this Thread's own start.
        Thread t= new Thread(this);
        t.start();
    }
    static boolean bLoadTemp = false;
    static int iCounter =0;
    public void run()
    {
        while(true)
        {
            try
            {
                // Settings are loaded only on the first pass. Because bLoadTemp is static, a
                // second CommandManager would skip this step.
                if(!bLoadTemp)
                {
                    bLoadTemp = true;
                    Global.refreshSettingString(); 
                    Global.refreshSettings(); 
                }
                // Runs before any fetch, and may end the process if the server reports a different
                // login time.
                checkLogin(); 
                if(Global.bDesktop)
                {
                String sLink = sServer;
                String sResult =           Global.getStringbyURL(sLink);
                
                // A null reply means the fetch failed, and the command step is skipped for this
                // round.
                if(sResult!=null) 
                    parseCommand(sResult);
                //---MessageID PartnerID Type MemberID
                sLink = sDS + sGetMessage + 
                    Global.iPreLastRetrievedMsgID 
                    + "&partnerID=" + FXLogin.iPartnerID
                    + "&type="+Global.pd_id
                    + "&mid=" + Global.mbr_id;
                sResult = Global.getMLbyURL(sLink);
                if(sResult!=null)
                if(!sResult.equalsIgnoreCase("")&&
                    !sResult.equalsIgnoreCase("<>\n"))
                {
                    setMsg(sResult);
                    // setMsg stores the last parsed ID in iCurrentLastRetrievedMsgID. Only a
                    // higher ID raises the new-message flag and advances the ID sent on the next
                    // poll. For example, with previous 40 and records 41 then 42, the flag is set
                    // and 42 is sent next time.
                    if(Global.iCurrentLastRetrievedMsgID>Global.iPreLastRetrievedMsgID)
                    {
                        Global.bNewComingMsg = true;
                        Global.iPreLastRetrievedMsgID = Global.iCurrentLastRetrievedMsgID;
                    }
                }
                }//--- check new message.
               if(Global.bDesktop&&Global.bModelServer)
                {
                    String sLink = sDS + sDetectSignalServer;
                    String sSignal = Global.getValueFromIni("WhichSignal");
                    // With no WhichSignal entry in the ini, no request is made; the reply is never
                    // used.
                    if(sSignal!=null)
                        Global.getStringbyURL(sLink + sSignal);
                }
            }
            catch(Exception e)
            {
                // An Exception in one round is printed, and the loop still goes on to the sleep
                // and autosave steps.
                e.printStackTrace();
            }
            //-----------------------------------------
            // time to wait for the next retrieve, 5 min.
            //----------------------------------------
            try
            {
                // 300000 ms is the five-minute poll interval. An interrupt is printed, and the
                // round continues to autosave.
                Thread.sleep(300000);
                iCounter=(iCounter+1)/4;
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            //-----------------------------------------
            // Auto Resource Saving
            //----------------------------------------
            if(Global.bAutoSave)
            try
            {
                // Runs after every sleep while bAutoSave is set, whether or not the polling step
                // succeeded.
                MainFrame.gFrame.m_chartpage.saveWorkSpace();
                UpdateManager.saveStatus(); 
                Global.forceWriteIni();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            
        }   
    }
    //------------------------------------------------------
    // lines of name=value pairs separated by '*'
    //------------------------------------------------------
    public void parseCommand(String s)
    {
        // Each line is read as alternating names and values, split on both '=' and '*', so
        // 'CommandID=5*Message=Hi' gives the pairs CommandID/5 and Message/Hi. CommandID must come
        // before Message or OPT on the same line, because those act only when the line's ID
        // exceeds m_iCommand. With m_iCommand at 3, that line shows the box and raises m_iCommand
        // to 5; the same line on the next poll does nothing.
        StringTokenizer stt 
            = new StringTokenizer(s,"\n");
        while(stt.hasMoreTokens())
        {
            StringTokenizer st 
                = new StringTokenizer(stt.nextToken(),"=*");
            String sName = null;
            String sValue = null;
            // Starts at the stored ID, so a line without CommandID never passes the greater-than
            // test.
            int iCommand = m_iCommand;
            while(st.hasMoreTokens())
            {
                sName = st.nextToken();
                if(st.hasMoreTokens())
                    sValue = st.nextToken();
                else
                {
                    // A name left without a value ends parsing of the whole reply, not just this
                    // line, after the line's ID has been saved.
                    if(iCommand>m_iCommand)
                        m_iCommand = iCommand;
                    return;
                }

                if((sName==null)
                    ||(sValue==null))
                    break;

                if(sName.equalsIgnoreCase("CommandID")) 
                    iCommand=Global.getInt(sValue);

                if(sName.equalsIgnoreCase("Message")
                    && iCommand > m_iCommand)
                {
                    new SC_DSIMessageBox("Message", sValue);
                }

                if(sName.equalsIgnoreCase("OPT")
                    && iCommand > m_iCommand)
                {
                    // A non-numeric value throws NumberFormatException, which ends this parse and
                    // is caught in run.
                    iTT = Long.parseLong(sValue);
                }

            }
            
            if(iCommand>m_iCommand)
                m_iCommand = iCommand;
        }
    }
    public static boolean login(String sUser, int id, boolean bPrompt)
    {
        return login2(sUser, id, bPrompt);
    }
    public static boolean checkLogin()
    {
        return checkLogin2();
    }    
    public static boolean logout()
    {
        return logout2();
    }    
    
    //=======================================================
    // value of TTIME in a '*'-separated name=value list
    //------------------------------------------------------
    public static String getTime(String s)
    {
        // Same result as getValue(s, "TTIME"), but s must not be null.
        StringTokenizer st = new StringTokenizer(s,"*");
        while(st.hasMoreTokens())
        {
            String sNVP = st.nextToken();
            StringTokenizer st2 = new StringTokenizer(sNVP,"=");
            if(st2.hasMoreTokens())
            {
                String sName=st2.nextToken();
                if(st2.hasMoreTokens())
                {
                    String sValue = st2.nextToken();
                    if(sName.equalsIgnoreCase("TTIME"))
                    {
                        if(sValue.equalsIgnoreCase("NULL"))
                            return null;
                        else
                            return sValue;
                    }
                }
            }
        }
        return null;
    }
    //=======================================================
    // value of sProp in a '*'-separated name=value list
    //------------------------------------------------------
    public static String getValue(String s, String sProp)
    {
        if(s==null||sProp==null)
            return null;
        // The first pair whose name matches, ignoring case, wins. Only the text between the first
        // and second '=' is returned, so 'a=b=c' yields 'b'. A value of NULL in any case yields
        // null, as does a name that is not present.
        StringTokenizer st = new StringTokenizer(s,"*");
        while(st.hasMoreTokens())
        {
            String sNVP = st.nextToken();
            StringTokenizer st2 = new StringTokenizer(sNVP,"=");
            if(st2.hasMoreTokens())
            {
                String sName=st2.nextToken();
                if(st2.hasMoreTokens())
                {
                    String sValue = st2.nextToken();
                    if(sName.equalsIgnoreCase(sProp))
                    {
                        if(sValue.equalsIgnoreCase("NULL"))
                            return null;
                        else
                            return sValue;
                    }
                }
            }
        }
        return null;
    }
    public static TriInt getOrderNO(int mbr_id)
    {
        // Status and order number come from the ReturnStatus and OrderNO fields; the third TriInt
        // slot is always -1.
        String sLink = FXLogin.sServer + 
            sLicGetNO + "?mbr_id="+mbr_id + "&prod_id="+Global.pd_id;
        String sR = Global.getStringbyURL(sLink);
        int iStatus = Global.getInt(getValue(sR, "ReturnStatus"));
        int iOrderNO = Global.getInt(getValue(sR, "OrderNO"));
        return new TriInt(iStatus, iOrderNO, -1);
    }
    /**
     * Reads the login time the server holds for this order. setLoginTime registers a new time and
     * returns it, and checkLogin2 compares the two.
     */
    public static String getLoginTime(int mbr_id, int orderno)
    {
        String sLink = FXLogin.sServer + 
            sLicGetLoginStatus + "?mbr_id="+mbr_id + "&prod_id="+Global.pd_id+"&orderno="+orderno;
        String sR = Global.getStringbyURL(sLink);
        return getValue(sR, "ttime");
    }
    public static String setLoginTime(int mbr_id, int orderno)
    {
        String sLink = FXLogin.sServer + 
            sLicSetLoginStatus + "?mbr_id="+mbr_id + "&prod_id="+Global.pd_id+"&orderno="+orderno;
        String sR = Global.getStringbyURL(sLink);
        return getValue(sR, "ttime");
    }
    public static boolean logout2()
    {
        
        // The logout page is called first, and its reply is ignored.
        String sLink = FXLogin.sServer + 
            sLicLogout + "?mbr_id="+iUserID + "&prod_id="+Global.pd_id+ "&orderno="+iOrderID;
        Global.getStringbyURL(sLink);        // free the login ID.
        String osName = System.getProperty("os.name");
        String sLink1 = FXLogin.sServer 
            +"dxfeaturerec.asp?mbr_id="+iUserID 
            + "&datafeed="+Global.enCode(DataFeed.sDF)
            + "&version=" + Global.enCode(Global.sVersion1)
                + "&os=" +Global.enCode(osName) ;
        // Adds one query parameter per feature name, paired with the count at the same index in
        // featureCount. featureCount must therefore be at least as long as featureList.
        for(int i=0; i< Global.featureList.length; i++)
        {
            sLink1 = sLink1 + "&" + Global.featureList[i] + "="+Global.featureCount[i];
        }
        sLink1=sLink1+"&fxcmID="+Global.fxcmID;
        Global.getStringbyURL(sLink1);
        // Returns true whatever the server replies.
        return true;        
    }
    public static boolean login2(String sUser, int id, boolean bPrompt)
    {
        //------------------------------------------------------------
        // 1. get the login order number from the server.
        //------------------------------------------------------------
        if(!Global.bCheckLogin)
            return true;
        // Set before any server call, so checkLogin2 and logout2 use this ID even if login ends
        // here.
        iUserID = id;
        TriInt ti = getOrderNO(id);
        iOrderID = ti.p2();
        // A status of 10 or more means another session is registered. Without bPrompt, login
        // ignores it and proceeds. When the dialog returns 0, the settings are written and this
        // process exits.
        if((ti.p1()>=10)&&bPrompt)
        {
            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            String sWarning = "Login Info<" + 12 + "<"+16711680+"<1";
            if(SC_MessageBox.getInput( d.width/2-200, d.height/2-50, 
             Global.Translate("Information!"), 
             Global.Translate(sWarning+"|Another Desktop Application is running, clicking 'OK' will close that Desktop Application and allow you to login."), 
             Global.Translate("OK"), 
             Global.Translate("Cancel")) == 0)
            {
                System.out.println("Kick out1.");
                Global.forceWriteIni();
                System.exit(0);
                return false;
            }
        }
        //------------------------------------------------------------
        // 2. register the login time on the server, retrying
        // until it answers.
        //------------------------------------------------------------
        sLoginTime = setLoginTime(iUserID, iOrderID);
        // Retries with no pause until the server returns a ttime, so login blocks for as long as
        // the server does not answer.
        while(sLoginTime==null)
        {
            sLoginTime = setLoginTime(iUserID, iOrderID);
        }
        sUserName = sUser;
        return true;
    }
    //-----------------------------------------------------------
    // quit when the server reports a different login time.
    //-----------------------------------------------------------
    public static boolean checkLogin2()
    {
        // A disabled check or a non-desktop run always counts as still logged in.
        if(!Global.bCheckLogin)
            return true;
        if(!Global.bDesktop)
            return true;
        String sTime = getLoginTime(iUserID, iOrderID);
        // A null reply, for example from a failed fetch, also counts as still logged in. Only a
        // different time string, compared ignoring case, ends the process.
        if(sTime==null)
        {
            return true;
        }    
        if(sTime.equalsIgnoreCase(sLoginTime))
            return true;
        // Marks the takeover before exiting.
        iTT = 1;
        //------------------------------------------------------------
        // another login took over: quit.
        //------------------------------------------------------------
        try
        {
            System.out.println("Kick out2.");
            Global.forceWriteIni();
            System.exit(0);
            return false;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            System.exit(0);
        }    
        return false;
    }
//=================================================================

static int iMessageID = -1;
public static String sGetMessage = "dxMsgGet.asp?messageID=";

/**
 * Holds one String[5] per stored message: ID, title, text, date, and a flag.
 */
static Vector vMsgContainer = new Vector();
public void parseMessage(String s)
{
    // Everything from the last '>' onward is cut, then records are split on '<' and '>'. Each
    // record of the form ID*Title*comment opens a box with a sound. A record with fewer than three
    // fields throws, is reported, and is skipped.
    int j = s.lastIndexOf(">");
    if(j!=-1)
        s = s.substring(0,j);
    StringTokenizer stt 
        = new StringTokenizer(s,"<>");
    while(stt.hasMoreTokens())
    {
        StringTokenizer st 
            = new StringTokenizer(stt.nextToken(),"*");
        String s1 = null;
        String s2 = null;
        String s3 = null;
        while(st.hasMoreTokens())
        {
            try
            {
                s1 = st.nextToken();    // ID
                int i = Global.getInt(s1);
                s2 = st.nextToken();    // Title
                s3 = st.nextToken();    // comment
                iMessageID = i;
                new SC_DSIMessageBox( s2, s3, "Alert3.wav");
            }
            catch(Exception e)
            {
                System.out.println("invalid message received, skip message "+s);
            }                
        }
    }
}
//=================================================================
// store received messages as ID, title, text, date, flag
//=================================================================
    private void setMsg(String s)
    {
        // Records have the form ID*Title*Text*Date. In the text, each backslash followed by n
        // becomes a line break plus two spaces, so '<7*News*A\nB*D>' stores 7, News, A, a break,
        // two spaces and B, then D and 0.
        int j = s.lastIndexOf(">");
        if(j!=-1)
            s = s.substring(0,j);
        StringTokenizer stt 
            = new StringTokenizer(s,"<>");
        while(stt.hasMoreTokens())
        {
            StringTokenizer st 
                = new StringTokenizer(stt.nextToken(),"*");
            String msgStructure[] = new String[5];
            
            String s1 = null;
            String s2 = null;
            String s3 = null;
            String s4 = null;
            
            while(st.hasMoreTokens())
            {
                try
                {
                    s1 = st.nextToken();  
                    msgStructure[0]=s1;
                    int i = Global.getInt(s1);    // ID
                    s2 = st.nextToken();          // Title
                    msgStructure[1]=s2;
                    s3 = st.nextToken();          // text
                    msgStructure[2]= s3.replace("\\n","\n  ");
                    s4 =st.nextToken();           // Date added
                    msgStructure[3]= s4;
                    // The flag starts at "0" for each new message.
                    msgStructure[4]="0";
                    iMessageID = i;
                    vMsgContainer.addElement(msgStructure);
                    // Ends as the ID of the last record in the reply. run compares that ID, not
                    // the largest one, with the previous ID.
                    Global.iCurrentLastRetrievedMsgID = iMessageID;
                    Global.sLastRetrievedMsg = msgStructure[1];
                   
                }
                catch(Exception e)
                {
                    // A record missing a field is reported and dropped; earlier records stay
                    // stored.
                    System.out.println("invalid message received, skip message "+s);
                }                
            }
        }
        
    }   
}
