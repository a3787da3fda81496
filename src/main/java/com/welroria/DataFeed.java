/*
 * Holds the chosen data feed and that feed's instrument list in static state. init parses the ini
 * value "DFPairs" into parallel arrays of feed ids and names. setDF then picks an entry by
 * position, copies its market-close values into Global, calls loadSym, and sets the Global feed
 * flags from the id. loadSym uses loadDFinfo to fetch the feed's instruments over HTTP into
 * DFStatus, then fills the symbol lists of PanelMenuBar. The count and lookup methods scan
 * DFStatus linearly, so they reflect whatever loadDFinfo last stored. setDF rejects every index
 * until init has counted at least one feed.
 */
package com.welroria;

import java.util.StringTokenizer;
import java.util.Vector;

public class DataFeed
{
    /**
     * These ids index iMarketCloseBegin and iMarketCloseEnd, appear as the numeric tokens of
     * DFPairs, and are the cases of the switch in setDF.
     */
    public static final int FXCM = 0;
    public static final int COMSTOCK = 1;
    public static final int FXSOLUTIONS = 2;
    public static final int CBFX = 3;
    public static final int CMC = 4;
    public static final int HOTSPOT = 5;
    public static final int EFX = 6;
    public static final int FXDD = 7;
    public static final int COESFX = 8;
    public static final int GLOBAL1 = 9;
    public static final int IB = 10;
    /**
     * Indexed by feed id, not by position in the available list. Only the entry for id 2 differs
     * between the begin and end tables.
     */
    public static int iMarketCloseBegin[] = {
         1020, 1020, 990, 1020, 1020, 1020, 1020, 1020, 1020, 1020, 1020
        
    };
    public static int iMarketCloseEnd[] = {
        1020, 1020, 1020, 1020, 1020, 1020, 1020, 1020, 1020, 1020, 1020
    };
    /**
     * Fallback display names, indexed by feed id. init uses them when an id in DFPairs has no name
     * token after it.
     */
    public static final String sDefaultFeedName[] = {"FXCM", "Interactive Data Corp.", "FX Solutions", "CBFX","CMC", "HotSpot", "EFX", "FXDD"};
                                                   
    /**
     * totalDF is the number of usable entries init found. iDF and sDF are the current selection,
     * starting at id 0 with its default name.
     */
    public static int totalDF = 0;
    public static int iDF = 0;
    public static String sDF = sDefaultFeedName[0];
    public static int iAvailFeed[];
    public static String[] sAvailFeed;
    public static String[] sServer = {"http://feed.example:443/", "http://feed.example/DataService/"};
    public static String sSvr42_hardCode_rpc = "http://feed.example/";
    public static String sSvr28_hardCode_rpc = "http://backup.feed.example/";
    public static String[] sBKServer = {"" ,""};
    public static String[] sSNPServer = {"http://203.0.113.16:443/", "http://203.0.113.16/DataService/"};
    /**
     * Holds one InstrInfo per instrument of the current feed. loadDFinfo clears and refills it.
     */
    public static Vector DFStatus = new Vector();
    public DataFeed()
    {
    }
    
    public static void init()
    {
        // Both arrays have room for 10 feeds. They are reallocated on every call, even when
        // DFPairs turns out to be empty.
        iAvailFeed = new int[10];
        sAvailFeed = new String[10];
        String sDFPairs = null;
        // Ids and names alternate, separated by '*'. For example, "0*NameA*3*NameB" gives
        // iAvailFeed {0, 3, -1, …}, sAvailFeed {NameA, NameB, null, …} and totalDF 2. If the value
        // is missing or empty, the new arrays keep zeros and nulls and totalDF is left as it was.
        sDFPairs=Global.getValueFromIni("DFPairs");
        if(sDFPairs != null && sDFPairs.length()>0)
        {
            StringTokenizer st = new StringTokenizer(sDFPairs, "*");
            String token;
            int index = 0;
            while(st.hasMoreTokens())
            {
                token = st.nextToken();
                int id = Global.getInt(token);
                // feeds 1 and 2 are skipped together with their names
                if(id == 1)
                {
                    // This consumes the name so the next token read is an id again. A 1 or 2 with
                    // no token after it makes nextToken throw NoSuchElementException.
                    st.nextToken();
                }
                else if(id == 2)
                {
                    st.nextToken();
                }
                else
                {
                    iAvailFeed[index] = id;
                    if(st.hasMoreTokens())
                    {
                        String feedName = st.nextToken();
                        // One spelling of the name, ignoring case, is replaced by the display name
                        // used at sDefaultFeedName[COMSTOCK].
                        if(feedName.equalsIgnoreCase("Comstock"))//force change it
                            feedName = "Interactive Data Corp.";
                        sAvailFeed[index] = feedName;
                    }
                    else
                        sAvailFeed[index] = sDefaultFeedName[id];
                    index++;
                }
            }
            totalDF = index;
            // Unused slots are reset to -1 and null, so entries from an earlier call cannot stay
            // visible past totalDF.
            for(int j = index; j <= 9; j++)
            {
                iAvailFeed[j] = -1;
                sAvailFeed[j] = null;
            }
            
        }
        
    }
    public static void setDF(int index)
    {
        // index is a position in the available list, not a feed id. With the example above,
        // setDF(1) selects id 3.
        if(index<0 || index>=totalDF)
        {
            System.out.println("Invalid datafeed selection, exiting program.");
            return;
        }
        iDF = iAvailFeed[index];
        sDF = sAvailFeed[index];
        System.out.println(new StringBuilder("Datafeed selection is ").append(sDF).toString());
        Global.MarketCloseStart = iMarketCloseBegin[iDF];
        Global.MarketCloseEnd = iMarketCloseEnd[iDF];
        // The instrument list is loaded before the flags are set. A failed fetch therefore still
        // leaves the flags switched to the new feed.
        loadSym(iDF);
        // Global.bFXCM becomes false only for COMSTOCK and CMC, and CMC also sets Global.bCMC. No
        // case clears bCMC. Ids above 10 reach default and leave both flags unchanged.
        switch(iDF)
        {
        default:
            break;
            
        case FXCM:
            Global.bFXCM = true;
            break;

        case COMSTOCK:
            Global.bFXCM = false;
            break;

        case FXSOLUTIONS:
            Global.bFXCM = true;
            break;

        case CBFX:
            Global.bFXCM = true;
            break;
            
        case CMC:
            Global.bFXCM = false;
            Global.bCMC = true;
            break;
                    
        case HOTSPOT:
            Global.bFXCM = true;
            break;

        case EFX:
            Global.bFXCM = true;
            break;

        case FXDD:
            Global.bFXCM = true;
            break;
        case COESFX:
            Global.bFXCM = true;
            break;
        case GLOBAL1:
            Global.bFXCM = true;
            break;
                    
        case IB:
            Global.bFXCM = true;
            break;
        }
    }
    public static void loadSym(int dfid)
    {
        // If the fetch fails, DFStatus keeps the previous feed's list, and the menu lists are
        // rebuilt from it.
        loadDFinfo(dfid);
        if(DFStatus == null)
            return;
        // Each array is sized by its count first, so every slot gets filled. One instrument can
        // land in several lists. For example, A with type 2 and adv 1, plus B with tick 1, gives
        // sSymbolList {A, B}, sCFDList {A}, advList {A}, tickList {B} and an empty ddeList.
        int totsym = DFStatus.size();
        int lcfd = CFDcount();
        int ladv = Advcount();
        int ltick = Tickcount();
        int ldde = DDEcount();
        PanelMenuBar.sSymbolList = new String[totsym];
        PanelMenuBar.sCFDList = new String[lcfd];
        PanelMenuBar.advList = new String[ladv];
        PanelMenuBar.tickList = new String[ltick];
        PanelMenuBar.ddeList = new String[ldde];
        int icfd = 0;
        int iadv = 0;
        int itick = 0;
        int idde = 0;
        for(int i=0;i<DFStatus.size();i++)
        {
            InstrInfo onepair = (InstrInfo)DFStatus.elementAt(i);
            PanelMenuBar.sSymbolList[i]=onepair.fxpair;
            if(onepair.fxtype==2)
            {
                PanelMenuBar.sCFDList[icfd]=onepair.fxpair;
                icfd++;
            }
            if(onepair.fxadv==1)
            {
                PanelMenuBar.advList[iadv]=onepair.fxpair;
                iadv++;
            }
            if(onepair.fxtick==1)
            {
                PanelMenuBar.tickList[itick]=onepair.fxpair;
                itick++;
            }
            if(onepair.fxdde==1)
            {
                PanelMenuBar.ddeList[idde]=onepair.fxpair;
                idde++;
            }
        }

    }
    public static void loadDFinfo(int dfid)
    {
       // The feed id, not the position in the list, is sent as the df_id query value.
       String sLink = new StringBuilder("http://www.feed.example/dataservice/getdfinfo.asp?df_id=").append(dfid).toString();
       String wdfinfo = null;
       wdfinfo = Global.getStringbyURL(sLink);
       
       // A null reply or one shorter than 3 characters counts as failure. The method returns
       // before clearing DFStatus, so the old list survives.
       if(wdfinfo == null || wdfinfo.length() < 3)
       {
            return;
       }
        // Records are separated by '!', and the InstrInfo constructor parses each one.
        StringTokenizer stdf = new StringTokenizer(wdfinfo,"!");
        DFStatus.removeAllElements();
        while(stdf.hasMoreTokens())
        {
            DFStatus.addElement(new InstrInfo(stdf.nextToken()));
        }   
    }

    /**
     * This and the other is… checks scan the whole list without stopping early. They return true
     * if any entry with that id has the flag, and false for an unknown id.
     */
    public static boolean isCFD(int fid)
    {
        boolean bCFD = false;
        for(int i=0;i<DFStatus.size();i++)
        {
            InstrInfo onepair = (InstrInfo)DFStatus.elementAt(i);
            if(onepair.fxid == fid && onepair.fxtype==2)
            {
                bCFD = true;
            }
        }
        return bCFD;
    }
    public static int CFDcount()
    {
        int iCFD = 0;
        for(int i=0;i<DFStatus.size();i++)
        {
            InstrInfo onepair = (InstrInfo)DFStatus.elementAt(i);
            if(onepair.fxtype==2)
            {
                iCFD++;
            }
        }
        return iCFD;
    }

    public static boolean isAdvAvailable(int fid)
    {
        boolean bAdv = false;
        for(int i=0;i<DFStatus.size();i++)
        {
            InstrInfo onepair = (InstrInfo)DFStatus.elementAt(i);
            if(onepair.fxid == fid && onepair.fxadv==1)
            {
                bAdv = true;
            }
        }
        return bAdv;
    }
    public static int Advcount()
    {
        int iAdv = 0;
        for(int i=0;i<DFStatus.size();i++)
        {
            InstrInfo onepair = (InstrInfo)DFStatus.elementAt(i);
            if(onepair.fxadv==1)
            {
                iAdv++;
            }
        }
        return iAdv;
    }

    public static boolean isTickAvailable(int fid)
    {
        boolean bTick = false;
        for(int i=0;i<DFStatus.size();i++)
        {
            InstrInfo onepair = (InstrInfo)DFStatus.elementAt(i);
            if(onepair.fxid == fid && onepair.fxtick==1)
            {
                bTick = true;
            }
        }
        return bTick;
    }
    public static int Tickcount()
    {
        int iTick = 0;
        for(int i=0;i<DFStatus.size();i++)
        {
            InstrInfo onepair = (InstrInfo)DFStatus.elementAt(i);
            if(onepair.fxtick==1)
            {
                iTick++;
            }
        }
        return iTick;
    }

    public static boolean isDDEAvailable(int fid)
    {
        boolean bDDE = false;
        for(int i=0;i<DFStatus.size();i++)
        {
            InstrInfo onepair = (InstrInfo)DFStatus.elementAt(i);
            if(onepair.fxid == fid && onepair.fxdde==1)
            {
                bDDE = true;
            }
        }
        return bDDE;
    }
    public static int DDEcount()
    {
        int iDDE = 0;
        for(int i=0;i<DFStatus.size();i++)
        {
            InstrInfo onepair = (InstrInfo)DFStatus.elementAt(i);
            if(onepair.fxdde==1)
            {
                iDDE++;
            }
        }
        return iDDE;
    }

        
    /**
     * The match ignores case, and every entry is checked, so the id of the last match wins.
     * Returns -1 when nothing matches.
     */
    public static int getIdbySymbol(String str)
    {
        int id = -1;
        for(int i=0;i<DFStatus.size();i++)
        {
            InstrInfo onepair = (InstrInfo)DFStatus.elementAt(i);
            if(onepair.fxpair.equalsIgnoreCase(str))
            {
                id = onepair.fxid;
            }
        }
        return id;
    }
    /**
     * Unlike getIdbySymbol, this returns the first match, or null when no entry has the id.
     */
    public static String getSym4ID(int id)
    {
        for(int i=0;i<DFStatus.size();i++)
        {
            InstrInfo onepair = (InstrInfo)DFStatus.elementAt(i);
            if(onepair.fxid == id)
            {
                return onepair.fxpair;
            }
        }
        return null;
    }
}
