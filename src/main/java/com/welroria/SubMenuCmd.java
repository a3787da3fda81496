/*
 * Runs one chart indicator command. It turns parameter sets into MenuCmdItem entries on a
 * ChartPanel, draws their result lines and alerts, writes them to and reads them from settings
 * text, and computes indicator values for alerts and formulas. doMenu either opens a ChangeFrame
 * dialog or calls paramDoMenu, which creates or changes an item and passes it to show and then to
 * showself, where the DevLine formula in m_dl runs over the panel's raw ticks. loadSetting splits
 * saved text into items and hands each one to loadItem, which feeds paramDoMenu. Callers set
 * iWindow, the overline and sChannelString before paramDoMenu, and paramDoMenu resets the overline
 * to Price afterwards.
 */
package com.welroria;

import java.awt.Dialog;
import java.awt.Image;
import java.awt.Menu;
import java.awt.Point;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Extends MenuCmd with parameter handling, chart drawing through a DevLine formula, cached
 * indicator calculation and a store of named variables kept on the panel's data series.
 */
public class SubMenuCmd extends MenuCmd
{
    /**
     * Symbol taken from an [S...] tag in loadSetting and shown by getTail for ChangeMenuCmd
     * commands; it is held once for the whole command, not per item.
     */
    String sSym;
    
    /**
     * When true, doMenu opens the parameter dialog even if v_nvp is empty.
     */
    boolean bShowParam = false;

    /**
     * Parameter name/value pairs; its size is the parameter count that getParam, calcInd and
     * getParamNO expect, and calcInd(NVP...) reads its values as defaults.
     */
    public Vector v_nvp = new Vector( );

    /**
     * Under Global.isDemo, addMenu disables this command's menu unless this flag is set.
     */
    public boolean bDemo = false;
    /**
     * When set, the putTimerExitPosition task may place an automatic order after it adds an alert.
     */
    public boolean bAuto = false;

    public ChartDataSeries m_cds;
    public ChartDataSeries m_cdsbefore;
    public ChartDataSeries t_cds;
    public ChartDataSeries t_cdsbefore;

    public int m_iBeforeNum = -1;
    public boolean bUpdateLine = false;

    /**
     * Channel string parsed by loadItem from a long parenthesised token; paramDoMenu gives it to
     * newly created items, and loadItem clears it before and after each call so it never carries
     * over to the next item.
     */
    public String sChannelString = null;

    public String sLastTime;

    /**
     * Buy and sell latches for changeBuySellSig; once set they force the last signal value to 1
     * until resetBuySellSig clears them.
     */
    public boolean bLastBuy = false;
    public boolean bLastSell = false;
    public String sLastSig = null;

    /**
     * Second name that loadItem accepts besides sName when matching saved items to this command.
     */
    public String sOtherName = null;

    /**
     * Result line names, ended by the first null slot; getRtnV, calcInd and getParamNO all stop at
     * that null, and calcInd(String...) searches only the first 10 slots.
     */
    public String sRtnList[] = new String[ 15 ];

    /**
     * When true, calcInd stores each result vector on the data series as an NVP so later lookups
     * can reuse it.
     */
    boolean bAlertCache = true;

    /**
     * Formula definition; showself returns at once when it is null, and calcInd then uses the
     * overload without a DevLine.
     */
    DevLine m_dl;
    /**
     * Builds the command from a DevLine: translated label, the upper/lower flag, parameters copied
     * into v_nvp and result names copied into sRtnList.
     */
    public SubMenuCmd( DevLine dl )
    {
        super( Global.Translate( dl.getName( ) ), dl.isUpper( ) );
        m_dl = dl;
        sName = dl.getName( );
        // Runs before the copy loop below, so names copied from v_Inds replace whatever
        // setRtnString writes at the same indexes.
        setRtnString( );

        Name = Global.Translate( dl.getName( ) );
        m_bUpper = dl.isUpper( );

        // Names and values are paired by index, so vPV must hold at least as many entries as vPN.
        for ( int i = 0 ; i < dl.vPN.size( ) ; i ++ )
        {
            String sN = ( String )dl.vPN.elementAt( i );
            String sV = ( String )dl.vPV.elementAt( i );
            addParam(
                sN,
                sV );
        }

        // Copies the formula's result names in order; sRtnList has 15 slots.
        for ( int i = 0 ; i < dl.v_Inds.size( ) ; i ++ )
        {
            String s = ( String )dl.v_Inds.elementAt( i );
            sRtnList[ i ] = s;
        }
    }

    /**
     * Writes each item as an optional '_' for a hidden name, then sName, [D displacement], [S
     * symbol], [T type], the channel string and '#overline' when the overline is not Price, then
     * '|' and the TriInt values joined by '|', with '|' between items. Example: an item displaced
     * by 2, type -1, on Price, with an empty channel string and ti.toString('|') giving 14, writes
     * RSI[D2]|14.
     */
    public String toString( )
    {
        String s = "";

        int size = menuitems.size( );
        for ( int i = 0 ; i < size ; i++ )
        {
            MenuCmdItem mci = ( MenuCmdItem )menuitems.elementAt( i );
            if ( mci.bHideName )
            {
                s += '_';
            }
            s += sName;
            TriInt ti = mci.getTI( );
            
            // An item without a TriInt ends the text right after its name, and later items are not
            // written.
            if ( ti == null )
            {
            	return s;
            }
            
            if ( ti.iDisplace != 0 )
            {
            	s += "[D"+ ti.iDisplace + ']';
            }
            if ( mci.sSym != null )
            {
                s += "[S"+ mci.sSym + ']';
            }
            if ( ti.iType != -1 )
            {
                s += "[T"+ ti.iType + ']';
            }
            s += mci.getChannelString( );
            if ( !mci.sOverLine.equalsIgnoreCase( "Price" ) )
            {
                s += '#' + mci.sOverLine;
            }

            // An item with no parameter values stops the loop, so it is written without a trailing
            // separator and the items after it are dropped.
            if ( ti.toString( '|' ).equalsIgnoreCase( "" ) )
            {
                break;
            }
            
            s += "|";
            s += ti.toString( '|' );
            // The separator goes only between items, never after the last one.
            if ( i < ( size - 1 ) )
            {
                s += "|";
            }
        }
        return s;
    }

    /**
     * Parses saved text: it drops the first and last characters, splits on '|', adds tokens that
     * start like numbers to the current TriInt, and treats any other token as the start of a new
     * item. The previous item is then split on '[' and ']' into its base name and D/S/T tags and
     * passed to loadItem. Example: "{RSI[D2]|14|MACD|12|26|9}" gives RSI with value 14 and
     * displacement 2, then MACD with 12, 26 and 9; loadItem ignores names that don't belong to
     * this command.
     */
    public void loadSetting( String s )
    {

        // Rewrites the PPeak name to Peak before parsing.
        s = s.replaceAll( "PPeak", "Peak" );

        String stmp = s.substring( 1, s.length( ) - 1 );
        StringTokenizer st = new StringTokenizer( stmp, "|" );
        TriInt ti = null;
        String sName = null;
        while ( st.hasMoreTokens( ) )
        {
            String str = st.nextToken( );
            char ch = str.charAt( 0 );

            if ( isNumber( ch ) )
            {
                // A value token needs a name token before it so that ti exists; a comma is read as
                // a decimal point, so "1,5" becomes 1.5.
                ti.addFloat( new Float( str.replace( ',', '.' ) ) );
            }
            else
            {
                // A new name token closes the previous item, which is finished here before the new
                // TriInt replaces it.
                if ( ti != null && sName != null )
                {
                   StringTokenizer stName = new StringTokenizer(sName, "[]");
                   if (stName.hasMoreTokens())
                   {
                      sName = stName.nextToken();
                   }
                   while (stName.hasMoreTokens())
                   {
                      String sParam = stName.nextToken();
                      if (sParam.charAt(0) == 'D')
                      {
                         ti.iDisplace = Global.getInt(sParam.substring(1));
                      }
                      else if (sParam.charAt(0) == 'S')
                      {
                         // The S tag sets the command-wide sSym, so the last item read decides it.
                         sSym = sParam.substring(1);
                      }
                      else if (sParam.charAt(0) == 'T')
                      {
                         // The T tag sets both the numeric type and its text form through
                         // pmSymList.
                         ti.iType = Integer.valueOf(sParam.substring(1));
                         ti.sType = pmSymList.getTypeString(ti.iType);
                      }
                      else
                      {
                         // Segments that match no tag are joined back onto the name, so "X[abc]"
                         // becomes "Xabc".
                         sName += sParam;
                      }
                   }

                   loadItem(sName, ti);
                }
                ti = new TriInt( );
                sName = str;
                continue;
            }
        }

        // The last item has no name token after it to close it, so it is finished here with the
        // same tag parsing.
        if ( ti != null && sName != null )
        {
           StringTokenizer stName = new StringTokenizer(sName, "[]");
           if (stName.hasMoreTokens())
           {
              sName = stName.nextToken();
           }
           while (stName.hasMoreTokens())
           {
              String sParam = stName.nextToken();
              if (sParam.charAt(0) == 'D')
              {
                 ti.iDisplace = Global.getInt(sParam.substring(1));
              }
              else if (sParam.charAt(0) == 'S')
              {
                 sSym = sParam.substring(1);
              }
              else if (sParam.charAt(0) == 'T')
              {
                 ti.iType = Integer.valueOf(sParam.substring(1));
                 ti.sType = pmSymList.getTypeString(ti.iType);
              }
              else
              {
                 sName += sParam;
              }
           }
           loadItem(sName, ti);
        }
    }

    /**
     * Builds a command from a stored name and a display name; m_bUpper is set after the super call
     * because super receives false.
     */
    public SubMenuCmd( String sname, String name, boolean isUpper )
    {
        super( Global.Translate( name ), false );
              
        sName = sname;
        setRtnString( );

        Name = Global.Translate( name );
        m_bUpper = isUpper;
    }

    /**
     * Takes the display name without translation and skips setRtnString, so sRtnList stays all
     * null and getRtnV returns an empty array.
     */
    public SubMenuCmd( 
        String sname, 
        String name, 
        boolean isUpper, 
        int iparent )
    {
        super( 
            name, 
            false,
            iparent );
        sName = sname;
        Name = name;
        m_bUpper = isUpper;
    }

    public void setNVP( 
        Vector nvp )
    {
        // Replaces the parameter list; null is allowed because addParam creates a new list when
        // needed.
        v_nvp = nvp;
    }

    public void addParam( 
        String name, 
        String value )
    {
        // A null list left by setNVP is replaced so that parameters can still be added.
        if ( v_nvp == null )
        {
            v_nvp = new Vector( );
        }
        NVP nvp = new NVP( name, value );
        v_nvp.addElement( nvp );
    }

    // get parameters.
    public void doMenu( )
    {
        // Because && binds tighter than ||, the dialog opens when there are parameters or when
        // bShowParam is set; otherwise the indicator is added at once with TriInt(-1, -1, -1).
        if 
        ( 
            v_nvp != null && v_nvp.size( ) != 0
            || 
            bShowParam
        )
        {
            // Lower indicators get a fresh window from m_rcm.newWindow; upper ones draw in window
            // 0 with the price.
            if ( m_bUpper == false )
            {
                iWindow = getCP( ).m_rcm.newWindow( );
            }
            else
            {
                iWindow = 0;
            }

            Dialog f = null;

            f = new ChangeFrame( null, this, v_nvp );

            Point p = getCP( ).getLocationOnScreen( );
            // Places the dialog 300 pixels right of and 50 pixels below the panel's screen
            // position.
            f.setLocation( p.x + 300, p.y + 50 );

            f.setResizable( false );
            f.show( );
            return;
        }
        // Same window choice as the dialog path, because paramDoMenu reads iWindow.
        if ( m_bUpper == false )
        {
            iWindow = getCP( ).m_rcm.newWindow( );
        }
        else
        {
            iWindow = 0;
        }
        paramDoMenu( 
            null,
            new TriInt(-1, -1, -1 ) );
    }


    public void doMenu( 
        boolean b )
    {
    }

    /**
     * Creates an item when mci is null, and otherwise changes mci in place. A new item is refused,
     * with a warning box, when an existing item has an equal TriInt, the same overline and the
     * same displacement, or, when ti is null, the same indicator name field. The item then gets
     * its window, colours and channel string, is drawn through show with bUpdate set, and gets a
     * menu entry unless its name is hidden.
     */
    public void paramDoMenu( 
        MenuCmdItem mci, 
        TriInt ti )
    {
        boolean bChange = false;
        if (mci == null) // create new.
        {
            boolean duplicate = false;

            for ( int i = 0 ; i < menuitems.size( ) ; i++ )
            {
                MenuCmdItem menucmditem1 = ( MenuCmdItem )menuitems.elementAt( i );
                if (ti != null)
                {
                    // Displacement is compared as well as equals, so one indicator shifted by
                    // different tick counts counts as distinct items.
                    if ( menucmditem1.getTI( ).equals( ti ) 
                      && menucmditem1.sOverLine.equals(getOverLine())
                      && menucmditem1.getTI().iDisplace == ti.iDisplace)
                    {
                        duplicate = true;
                        menucmditem1 = null;
                        break;
                    }        
                }
                else
                {
                   if (menucmditem1.m_cmd.sPipClubIndicatorName.equalsIgnoreCase(sPipClubIndicatorName))
                   {
                     duplicate = true;
                     menucmditem1 = null;
                     break;
                   }
                }
            }
            if ( duplicate == false )
            {
                mci = vaddline( ti );
            }
            else
            {
                SC_MessageBox.setText(
                        getCP( ),
                        "Warning", 
                        "Duplicate indicators are not supported. Please make a change and try again.");
                return;
            }
        }
        else // change exist one.
        {
            // A change marks the page dirty and relabels the menu entry with the new parameter
            // text from getSName.
            ChartPage.setDirty( true );
            mci.sOverLine = getOverLine( );
            mci.getMenu( ).setLabel( getSName( ti ) );

            mci.setTI( ti );
            mci.bChange = true;
            bChange = true;
        }

        if ( mci != null )
        {
            if ( !bChange )
            {
                // Only new items take iWindow; a changed item keeps its current window.
                mci.setLoadWindow( iWindow );
            }
            // An upper indicator drawn on another line rather than on Price moves to that line's
            // first channel, so it shares that line's window.
            if (
                m_bUpper == true
                && getOverLine( ).equalsIgnoreCase( "Price" ) == false
                && getCP( ).m_rcm.getLine( getOverLine( ) ) != null 
                && bChange == false )
            {
                iWindow = getCP( ).m_rcm.getLine( getOverLine( ) 
                ).getFirstChannel( );
                mci.setLoadWindow( iWindow );
            }

            if ( ti != null )
            {
                // Colours and thickness come from the TriInt only when one was given.
                mci.iColor = ti.iColor;
                mci.iColorDown = ti.iColorDown;
                mci.iColorUp = ti.iColorUp;
                mci.iThick = ti.iThick;
            }

            if ( !bChange )
            {
                mci.setChannelString( sChannelString );
            }

            if ( bChange )
            {
                mci.bChange = true;
            }

            // bUpdate stays true only for this show call so that the drawing code recalculates the
            // whole line; the flags are cleared afterwards for later incremental updates.
            mci.bUpdate = true;
            show( mci );
            mci.bUpdate = false;
            mci.bChange = false;
            mci.setCreate( false );
            mci.bLoading = false;
        }
        else
        {
            // A null item here comes from vaddline returning nothing, and the chart is compacted
            // instead.
            getCP( ).m_rcm.compactChart( );
        }

        if ( ti != null )
        {
            // The menu entry is added when line names are enabled globally or when the chart is
            // not loading settings; hidden-name items are only marked.
            if ( Global.bLineName || 
            !getCP( ).m_chart.bLoadSetting )
            {
                if ( ti.bHideName == false )
                {
                    menu.add( mci.getMenu( ) );
                }
                else
                {
                    mci.bHideName = true;
                }
            }
        }
        else
        {
            mci.bHideName = true;
        }

        // Resets the overline so the next creation defaults to Price unless a caller sets it
        // again.
        setOverLine( "Price" );
        // Items of ICHMenuCmd also trigger updateCharts3 on the panel.
        if ( mci.m_cmd instanceof ICHMenuCmd )
        {
            getCP( ).updateCharts3( );
        }
    }

    /**
     * Redraws every item with the given update flag, skipping items still marked as loading.
     */
    public void update( 
        boolean bUpdate )
    {
        for ( int i = 0 ; i < menuitems.size( ) ; i++ )
        {
            MenuCmdItem mci = ( MenuCmdItem )menuitems.elementAt( i );
            if ( mci.bLoading )
            {
                continue;
            }
            mci.bUpdate = bUpdate;
            show( mci );
        }
    }

    /**
     * Prepares the item's window and then draws it through showself. Lower indicators set their
     * load window only when the item is new and flag a period change; upper indicators set it
     * unless the item is being changed. Exceptions from showself are printed so that the layout
     * change and the repaint still happen.
     */
    public void show( 
        MenuCmdItem mci )
    {
        ChartPanel cp = getCP( );

        if ( m_bUpper == false )
        {
            if ( mci.getCreate( ) )
            {
                mci.setLoadWindow( iWindow );
                if ( iWindow != -1 )
                {
                   // The window is fetched only for its side effect on m_rcm; the return value is
                   // not kept.
                   cp.m_rcm.getWindow( iWindow );
                }
            }

            cp.m_chart.iChangePeriod = true;
        }
        else
        {
            if ( mci.bChange == false )
            {
                mci.setLoadWindow( iWindow );
            }
        }

        try
        {
            if ( mci.bChange == false )
            {
                mci.bUpper = m_bUpper;
            }
            showself( mci );
        }
        catch ( Exception e )
        {
            e.printStackTrace( );
        }

        // The layout is rebuilt only for newly created items; a repaint is always requested.
        if ( mci.getCreate( ) )
        {
            cp.changeLayout( );
        }

        cp.threadPaint( );
    }

    // Names of the lines set through plot.
    private Vector v_LineList = new Vector( );

    /**
     * Adds a line name once; matching ignores case, so "RSI" and "rsi" count as the same name.
     */
    public void addLineName( 
        String name )
    {
        for ( int i = 0 ; i < v_LineList.size( ) ; i++ )
        {
            String s = ( String )v_LineList.elementAt( i );
            if ( s.equalsIgnoreCase( name ) )
            {
                return;
            }
        }
        v_LineList.addElement( name );
    }

    /**
     * Sizes dl to the series and copies each tick's high, low, enter and exit prices and time into
     * it by index.
     */
    public void fillDevLine( 
        ChartDataSeries cds, 
        DevLine dl )
    {
        int iSize = cds.GV( ).size(  );
        dl.setCount( iSize );
        for ( int i = 0 ; i < iSize ; i ++ )
        {
            ChartTickInfo cti = ( ChartTickInfo )cds.GV( 
            ).elementAt( i );

            dl.setValue( 
                i,
                cti.m_fHigh,
                cti.m_fLow,
                cti.m_fEnter,
                cti.m_fExit,
                cti.m_sTime );
        }
    }

    /**
     * Runs the formula for one item. It builds a "Price" DevLine from the panel's raw ticks,
     * writes the item's TriInt values into m_dl.vPV, resets the formula, fills each dependent line
     * from its own series, calculates, then turns signal results into alerts on the ticks and the
     * other results into chart lines.
     */
    public void showself( 
        MenuCmdItem mci )
    {
        if ( m_dl == null )
        {
            return;
        }

        
        ChartPanel cp = getCP( );
        int iSize = cp.m_series.getRawData( cp ).size(  );
        DevLine dl = new DevLine( "Price", iSize );
        for ( int i = 0 ; i < iSize ; i ++ )
        {
            ChartTickInfo cti = ( ChartTickInfo )cp.m_series.getRawData( 
            cp ).elementAt( i );
            dl.setValue( 
                i,
                cti.m_fHigh,
                cti.m_fLow,
                cti.m_fEnter,
                cti.m_fExit,
                cti.m_sTime );
        }

        // Parameter values are stored as text, so 14f is written as "14.0".
        for ( int i = 0 ; i < m_dl.vPV.size( ) ; i ++ )
        {
            m_dl.vPV.setElementAt(
                mci.getTI( ).getFloat( i ) + "", 
                i );
        }
        m_dl.reset( dl );

        //
        //	fill the dependent lines with their own series.
        //
        for ( int i = 0 ; i < m_dl.dlList.length ; i ++ )
        {
            DevLine dll = m_dl.dlList[ i ];
            // The dependent line list ends at the first null slot.
            if ( dll == null ) break;

            // A dependent line without a known type uses the panel's type, and one without a
            // symbol uses the panel's symbol.
            int iType = PanelMenuBar.getType( dll.sTypeString );
            if ( iType == -1 )
            {
                iType = cp.getType( );
            }

            String s = dll.sSymbol;
            if ( s == null )
            {
               s = cp.getSymbol( );
            }

            // When no series is available for a dependent line, it is left as reset made it.
            ChartDataSeries cds = LoadManager.getCDS( s, iType, null );
            if ( cds != null )
            {
                fillDevLine( cds, dll );
            }
        }

        m_dl.calc( dl );

        //
        //	make results.
        //
        for ( int i = 0 ; i < m_dl.vLines.size( ) ; i ++ )
        {
            DevLine dl2 = ( DevLine )m_dl.vLines.elementAt( i );

            if ( dl2.isSignalLine( ) )
            {
                // Old alerts for this signal line are removed first so that a recalculation
                // doesn't add them twice.
                cp.m_series.removeAlerts( dl2.getName( ) );
                for ( int j = 0  ; j < iSize ; j ++ )
                {
                    ChartTickInfo cti = ( ChartTickInfo )cp.m_series.getRawData( 
                    cp
                    ).elementAt( j );
                    if ( dl2.m_vData[ j ] instanceof DevSignal )
                    {
                        DevSignal ds = ( DevSignal )dl2.m_vData[ j ];
                        AlertInfo pre = cp.m_series.getPrevAlertInfo(
                            j + 1,
                            dl2.getName( ) );

                        float f = ds.getSignalPrice( );

                        AlertInfo ai = new AlertInfo( 
                            dl2.getName( ),
                            f,
                            cti.m_sTime,
                            ds.getSignalType( ),
                            dl2.getName( ) );

                        // The position is calculated only when addAlert reports the alert as
                        // added.
                        boolean b = cti.addAlert( ai, pre );

                        if ( b )
                        {
                            cp.m_series.calculatePosition(
                                j,
                                ai );
                        }
                    }
                }
                continue;
            }

            float fPrev = 0;
            Vector v = new Vector( );
            for ( int j = 0 ; j < iSize ; j ++ )
            {
                // NaN and zero values repeat the last non-zero value, so closes 0, 5, NaN, 7 are
                // drawn as 0, 5, 5, 7.
                float f = dl2.close( j );

                if ( Float.isNaN( f ) ) f = 0;

                if ( f == 0 )
                {
                    f = fPrev;
                }
                else
                {
                    fPrev = f;
                }

                ChartTickInfo cti = ( ChartTickInfo )cp.m_series.getRawData( 
                cp
                ).elementAt( j );
                v.addElement( 
                    new FloatTimeInfo(
                        f,
                        cti.m_sTime,
                        dl2.color( i ) ) );
            }

            // The line is registered against mci so it belongs to this item; bDrawZero is turned
            // off for it.
            AddLine al = cp.m_rcm.addLine( 
                v,
                dl2.getName(  ),
                0,
                mci );

            al.bDrawZero = false;
        }
    }

    /**
     * Returns one value per raw tick for the named plot: it reuses and overwrites the existing
     * line's vector when the line exists, or builds a new one, growing it to the tick count and
     * copying each tick's named value and time.
     */
    public Vector getLineVector( 
        String name )
    {
        ChartPanel cp = getCP( );

        Vector v = null;
        AddLine al = cp.m_rcm.getLine( name );
        if ( al != null )
        {
            v = al.getLine( );
        }
        else
        {
            v = new Vector( );
        }

        int iSize = cp.m_series.getRawData( cp ).size(  );
        for (  int i = 0 ; i < iSize ; i ++ )
        {
            FloatTimeInfo fti;
            if ( i >= v.size( ) )
            {
                fti = new FloatTimeInfo( );
                v.addElement( fti );
            }
            else
            {
                fti = ( FloatTimeInfo )v.elementAt( i );
            }

            ChartTickInfo cti = getTick( i );

            fti.m_fVal = cti.getValue( name );
            fti.m_sTime = cti.m_sTime;
        }

        return v;
    }

    /**
     * Returns the raw tick at index from the panel's series; the index must be within the raw
     * data.
     */
    public ChartTickInfo getTick( 
        int index )
    {
        ChartTickInfo cti = ( ChartTickInfo )getCP( 
        ).m_series.getRawData( 
            getCP( ) ).elementAt( 
            index );
        return cti;
    }

    /**
     * Stores f on the tick under name with a zero third argument and records the name once in
     * v_LineList.
     */
    public void plot(
        String name,
        int index,
        float f,
        int iType )
    {
        ChartTickInfo cti = getTick( index );
        cti.setValue( name, f, 0 );

        addLineName( name );
    }

    /**
     * Plots the constant 1 under "RSI" at the given index.
     */
    public void calcBar( 
        int index )
    {
        plot( "RSI", index, 1, 0 );
    }

    /**
     * Builds the label suffix from the parameters: "(" + values joined by ',' + the Bollinger
     * average kind + the displacement + ")". Example: if ti.toString(',') gives 20,2, a Bollinger
     * command whose p3() returns 0 with displacement -3 gets "(20,2,SMA,Left 3 Ticks)". With no
     * parameters the suffix is empty.
     */
    public String getTail( TriInt ti )
    {
        if ( v_nvp == null || v_nvp.size( ) == 0 )
        {
            return "";
        }
        String s = "";
        s += "(";
        s += ti.toString( ',' );
        if ( this instanceof BollingerMenuCmd )
        {
            if ( ti.p3( ) == 1 )
            {
                s += ",EMA";
            }
            else
            {
                s += ",SMA";
            }
        }
        if ( ti.iDisplace > 0 )
        {
            s += ",Right " + ti.iDisplace + " Ticks";
        }
        else if ( ti.iDisplace < 0 )
        {
            s += ",Left " + (-ti.iDisplace) + " Ticks";
        }
        s += ")";

        return s;
    }

    /**
     * Same suffix as the TriInt version, with two differences: ChangeMenuCmd commands show
     * "(symbol overline)" instead, and a non-Price overline appends "On " plus its name with no
     * space before it, as in "(14)On MACD".
     */
    public String getTail( MenuCmdItem mci )
    {
        TriInt ti = mci.getTI( );

        if ( this instanceof ChangeMenuCmd )
        {
            return "(" + sSym + " " + mci.sOverLine + ")";
        }

        if ( v_nvp == null || v_nvp.size( ) == 0 )
        {
            return "";
        }
        String s = "";
        s += "(";
        s += ti.toString( ',' );
        if ( this instanceof BollingerMenuCmd )
        {
            if ( ti.p3( ) == 1 )
            {
                s += ",EMA";
            }
            else
            {
                s += ",SMA";
            }
        }
        if ( ti.iDisplace > 0 )
        {
            s += ",Right " + ti.iDisplace + " Ticks";
        }
        else if ( ti.iDisplace < 0 )
        {
            s += ",Left " + ( -ti.iDisplace ) + " Ticks";
        }
        s += ")";

        if ( mci.sOverLine.equalsIgnoreCase( "Price" ) == false )
        {
            s += "On " + mci.sOverLine;
        }

        return s;

    }

    /**
     * Display label: the translated name plus the item's suffix.
     */
    public String getSName( MenuCmdItem mci )
    {
        return Name + getTail( mci );
    }

    public String getSName( TriInt ti )
    {
        return Name + getTail( ti );
    }

    /**
     * Only index 0 has a label, using the untranslated name; any other index gives null.
     */
    public String getSName(
        MenuCmdItem mci,
        int i )
    {
        switch ( i )
        {
        case 0:
            return sName + getTail( mci );
        default:
            return null;
        }
    }

    /**
     * After the base menu is built, demo mode disables commands without bDemo, and removes them
     * from the popup menu when Global.bVisible is false.
     */
    public void addMenu( 
        Menu ppm, 
        ChartPanel c )
    {
        super.addMenu( ppm, c );
        if ( Global.isDemo && bDemo == false )
        {
            menu.setEnabled( false );

            if ( Global.bVisible == false )
            {
                ppm.remove( menu );
            }
        }
    }

    /**
     * Passes on to the three-argument form with bUpdate false.
     */
    public Vector getPrev(
        int count,
        Vector v )
    {
        return getPrev( count, v, false );
    }

    public Vector getPrev( 
        int count, 
        Vector v, 
        boolean bUpdate )
    {
        // Only count reaches the panel's getPrev, which is always called with false.
        return getCP( ).getPrev( count, false );
    }

    /**
     * Builds a constant line at f with the times of v; for f = 50 over three entries it gives
     * three entries of 50 with those times.
     */
    public Vector createLine( 
        float f, 
        Vector v )
    {
        Vector rv = new Vector( );
        for ( int i = 0 ; i < v.size( ) ; i ++ )
        {
            rv.addElement( 
                new FloatTimeInfo( 
                    f, 
                    ( ( FloatTimeInfo )v.elementAt( i ) ).m_sTime ) );
        }
        return rv;
    }

    /**
     * Reports whether any item has a TriInt matching ti through equal and the same displacement; a
     * null item list means no match.
     */
    boolean hasSame( 
        TriInt ti )
    {
        if ( menuitems == null )
        {
            return false;
        }

        for ( int i = 0 ; i < menuitems.size( ) ; i ++ )
        {
            MenuCmdItem mci = 
                ( MenuCmdItem )menuitems.elementAt( i );
            TriInt ti2 = mci.getTI( );
            if ( ti2.equal( ti ) )
            {
               if (ti2.iDisplace == ti.iDisplace)
               {
               return true;
               }
            }
        }

        return false;
    }

    /**
     * Applies one saved item if its name belongs to this command. "name#overline" sets the
     * overline, and tokens in parentheses follow the name: one of under 3 characters sets the
     * window to one more than Global.getInt of it, a longer one becomes the channel string. A
     * leading '_' marks a hidden name. Example: "_RSI(2)#MACD" gives overline MACD, name RSI,
     * window token "2" and a hidden name.
     */
    public void loadItem( String sName, TriInt ti )
    {
        int iw = -1;
        String sName2 = "";

        // Cleared first so that a channel string from an earlier item cannot reach this one.
        sChannelString = null;

        int ind = sName.indexOf( "#" );
        if ( ind != -1 )
        {
            setOverLine( sName.substring( ind + 1 ) );
            sName = sName.substring( 0, ind );
        }
        else
        {
            setOverLine( "Price" );
        }

        StringTokenizer st2 = new StringTokenizer( sName, "()" );
        sName2 = st2.nextToken( );
        while ( st2.hasMoreTokens( ) )
        {
            String s = st2.nextToken( );
            if ( s.length( ) < 3 )
            {
                iw = Global.getInt( s ) + 1;
            }
            else
            {
                iw = -1;
                sChannelString = s;
            }
        }

        boolean bHideName = false;
        // The underscore is the hidden-name marker written by toString.
        if ( sName2.length( ) > 0
            && sName2.charAt( 0 ) == '_' )
        {
            sName2 = sName2.substring( 1 );
            bHideName = true;
        }

        if ( sName2.equalsIgnoreCase( this.sName )
            || 
            sOtherName != null && sOtherName.equalsIgnoreCase(
            sName2 ) 
            )
        {
            // The parsed window is used only for lower indicators; upper ones always use window 0.
            if ( m_bUpper == false )
            {
               iWindow = iw;
            }
            else
            {
                iWindow = 0;
            }
           ti.bHideName = bHideName;
           paramDoMenu(
              null,
              ti );
        }

        // Cleared again so that later calls to paramDoMenu see no channel string.
        sChannelString = null;
    }

    /**
     * A token starting with a sign, a digit or '.' counts as a value in loadSetting, so an item
     * name must not start with one of these.
     */
    private boolean isNumber( char ch )
    {
        if ( ch == '-' || ch == '+' )
        {
            return true;
        }
        if ( ch >= '0' && ch <= '9' )
        {
            return true;
        }

        if ( ch == '.' )
        {
            return true;
        }

        return false;
    }

    /**
     * Latches buy (buysell 0) or sell (any other value) signals on the last entry of v, which must
     * not be empty. While the latch is off, it switches on when the last value is within 0.0001 of
     * 1; once on, every later call forces the last value to 1.
     */
    protected void changeBuySellSig( Vector v, int buysell )
    {
        FloatTimeInfo fti = ( FloatTimeInfo )v.lastElement( );
        if ( buysell == 0 )
        {
            if ( bLastBuy )
            {
                fti.m_fVal = 1;
            }
            else
            {
                bLastBuy = Math.abs( fti.m_fVal - 1 ) < 0.0001;
            }
        }
        else
        {
            if ( bLastSell )
            {
                fti.m_fVal = 1;
            }
            else
            {
                bLastSell = Math.abs( fti.m_fVal - 1 ) < 0.0001;
            }
        }
    }

    /**
     * Clears both latches and the last signal so that the next signal is judged afresh.
     */
    protected void resetBuySellSig( )
    {
        bLastBuy = false;
        bLastSell = false;
        sLastSig = null;
    }

    /**
     * Adds a line to the panel's chart manager on behalf of mci.
     */
    public AddLine addLine( 
        Vector v, 
        String name, 
        int cr,
        MenuCmdItem mci )
    {
        ChartPanel cp = getCP( );
        return cp.m_rcm.addLine( 
            v,
            name,
            cr,
            mci );
    }

    /**
     * Splits a formula call into its option and numbers. Alert.calcExpr on the text after '('
     * gives, through iType, the option's length; the option is cut out and the remaining numbers
     * fill iParam, which starts as 10, 5, 5. Example: "RSI(Close,14)" with a reported length of 5
     * gives option "Close" and remaining text "RSI(14)", so iParam[0] becomes 14. It returns null
     * when the count of numbers differs from the v_nvp size.
     */
    public String getParam( String sName, float iParam[ ] )
    {
        int iPos1 = sName.indexOf( "(" );
        int iPos2 = Alert.calcExpr( null, sName.substring( iPos1 + 1 ), -1 ).iType;

        int iPos = iPos1 + iPos2 + 1;

        String sName2 = sName.substring( 
            0, iPos1 + 1 ) + sName.substring( iPos + 1 );

        StringTokenizer st = new StringTokenizer( sName2, ",()" );
        // The first token is the indicator name and is skipped; text with no tokens at all yields
        // "Close".
        if ( st.hasMoreTokens( ) )
        {
            st.nextToken( );
        }
        else
        {
            return "Close";
        }

        String sOpt = sName.substring( iPos1 + 1, iPos );
        int iNum = 0;

        if ( v_nvp != null )
        {
            iNum = v_nvp.size( );
        }

        iParam[ 0 ] = 10;
        iParam[ 1 ] = 5;
        iParam[ 2 ] = 5;

        int iN = 0;
        while ( st.hasMoreElements( ) )
        {
            iParam[ iN ] = Float.valueOf( st.nextToken( ) ).floatValue( );
            iN ++;
        }

        if ( iN != iNum )
        {
            return null;
        }
        return sOpt;
    }

    /**
     * Computes one value for a formula reference such as "RSI[1](Close,14)". The base name is the
     * text before the first '[' or '(' (9999 marks a missing one), and it must appear among the
     * first 10 result names, or -9999f is returned. Parameters come from getParam, the series
     * switches to the option, and the concrete calcInd fills the result vectors; each result name
     * that sName starts with is then stored on the series under the full sName.
     */
    public float calcInd(
        String sName,
        ChartDataSeries cds,
        int index )
    {
        int iPos1 = sName.indexOf( "[" );
        if ( iPos1 == -1 ) iPos1 = 9999;
        int iPos2 = sName.indexOf( "(" );
        if ( iPos2 == -1 ) iPos2 = 9999;

        int iPos = Math.min( iPos1, iPos2 );
        if ( iPos == 9999 )
        {
            iPos = sName.length( );
        }
        String sn = sName.substring( 0, iPos );

        int j = 0;
        for ( ; j < 10 ; j ++ )
        {
            if ( sRtnList[ j ] == null )
            {
                // The first null slot ends the result list, so the name is not one of this
                // command's results.
                return -9999f;
            }
            if ( sn.equalsIgnoreCase( sRtnList[ j ] ) )
            {
                break;
            }
        }
        if ( j == 10 )
        {
            return -9999f;
        }

        float iParam[ ] = new float[ 10 ];
        String sOpt = getParam( sName, iParam );
        if ( sOpt == null )
        {
            return -9999f;
        }

        if ( cds == null )
        {
            return ( float )Math.random( );
        }

        // The option text selects which price the series exposes before the calculation reads it.
        cds.changeOpt( sOpt );

        // Offset back from index, found by Alert.getLast from the reference text.
        int off = Alert.getLast( cds, sName, index );
        Vector vList[ ] = getRtnV( );

        float fR;
        if ( m_dl != null )
        {

            fR = calcInd( 
                m_dl,
                cds, 
                j,
                iParam,
                vList,
                index, 
                off );
        }
        else
        {
            fR = calcInd( 
	                cds, 
	                j,
	                iParam,
	                vList,
	                index,
	                off );
        }

        if ( cds != null && bAlertCache )
        {
            for ( int i = 0 ; i < sRtnList.length ; i ++ )
            {
                if ( sRtnList[ i ] != null 
                    &&
                    Alert.startsWith( sName, sRtnList[ i ] ) )
                {
                    NVP nvp = new NVP( 
                        sName,
                        null );
                    nvp.vValue = vList[ i ];
                    nvp.iType = 1;
                    cds.addNVP( nvp );
                }
            }
        }
        else
        {
            return fR;
        }
   
        return fR;
    }

    /**
     * Computes a value for a parsed reference node, reusing cached results. It builds a key from
     * the result name, the node's second string and each parameter with a trailing comma; if
     * getString(1) gives Close and the only parameter is 14, the RSI key is "RSI(Close)(14.0,)". A
     * cached NVP under that key answers at once through getLastValue; otherwise the formula runs
     * and each non-empty result vector is stored under its own name plus the same suffix.
     */
    public float calcInd( 
        NVP ni,
        ChartDataSeries cds,
        int index,
        Vector vVParam )
    {
        int iL = ni.getLast( 
            0,
            cds, 
            index,
            vVParam );
        String sL = ni.getString( 0 );
        if ( sL == null ) sL = "0";
        String sParam = "(" + ni.getString( 1 );
        sParam += ")(";

        float iParam[ ] = new float[ 10 ];
        int j = 0;
        int iNO = 0;
        if ( v_nvp != null )
        {
            iNO = v_nvp.size( );
        }

        for ( ; j < iNO ; j ++ )
        {
            //
            //	take the value from vVParam, else the default value.
            //
            iParam[ j ] = ( float )ni.getValue( 
               2 + j, 
               cds, 
               index,
               vVParam );
            // -9999f from the node means no value was given, so the default from v_nvp is used.
            if (iParam[ j ] == -9999f)
            {
               NVP n = (NVP)v_nvp.elementAt(j);
               iParam[j] = (new Float(n.Value)).floatValue();
            }

            sParam += iParam[ j ] + ",";
        }
        sParam += ')';

        String sInd = sRtnList[ ni.iStart ] + sParam;

        NVP nInd = cds.getNVP( sInd );

        if ( nInd != null && nInd.vValue != null )
        {
            return getLastValue(
            		nInd.vValue, index, iL );
        }

        Vector vList[ ] = getRtnV( );

            // The series carries the node's second parameter, renamed to this command's Name, or
            // else the parameter vector, during the calculation; both are cleared straight after.
            cds.nON = ( NVP )ni.lParam[ 1 ];
            if ( cds.nON != null )
            {
               cds.nON.Name = Name;
            }
            else
            {
               cds.nVParam = vVParam;
            }
        float fR;
        if ( m_dl != null )
        {
            fR = calcInd( 
                m_dl,
                cds, 
                ni.iStart,
                iParam,
                vList,
                index, 
                iL );
        }
        else
        {
               fR = calcInd(
                  cds,
                  ni.iStart,
                  iParam,
                  vList,
                  index,
                  iL);
               // With Global.bLogInd set, prints one row per raw tick with each result vector's
               // value at that row.
               if (Global.bLogInd)
               {

                  System.out.println("Log " + Name + " Result: ");
                  for (int i = 0; i < cds.getRawData(getCP()).size(); i++)
                  {
                     for (int k = 0; k < vList.length; k++)
                     {
                        if (vList[k] != null && vList[k].size() > i)
                        {
                           FloatTimeInfo fti = (FloatTimeInfo)vList[k].elementAt(i);
                           System.out.print(fti.m_fVal + "  ");
                        }
                     }
                     System.out.println();
                  }
               }
        }

        cds.nON = null;
        cds.nVParam = null;
        if ( cds != null && bAlertCache )
        {
            // Caching every result line lets later references to sibling results with the same
            // parameters skip the calculation.
            for ( int i = 0 ; i < sRtnList.length ; i ++ )
            {
                if ( sRtnList[ i ] != null &&
                    vList[ i ] != null )
                {
                    if (vList[i].size() > 0)
                    {
                        NVP nvp = new NVP( 
                            sRtnList[ i ] + sParam,
                            null );
                        nvp.vValue = vList[ i ];
                        nvp.iType = 1;
                        cds.addNVP( nvp );
                    }
                }
            }
        }
        else
        {
            return fR;
        }

        return fR;
    }

    /**
     * Returns -9999f, the value the other overloads treat as not available.
     */
    public float calcInd( 
        ChartDataSeries cds, 
        int index, 
        float iParam[ ],
        Vector vList[ ],
        int ind, 
        int off )
    {
        return -9999f;
    }

    /**
     * Runs the DevLine formula over the series. The fourth price given to the formula is each
     * tick's m_fCalc, not its exit price as in showself. Result lines are appended to vList by
     * index, with zero and NaN values repeating the last non-zero value, and the value for ind and
     * off is read from vList[index].
     */
    public float calcInd( 
        DevLine dll,
        ChartDataSeries cds, 
        int index, 
        float iParam[ ],
        Vector vList[ ],
        int ind, 
        int off )
    {
        if ( dll == null )
        {
            return -9999f;
        }
        //
        //	calculate formula.
        //

        int iSize = cds.GV( ).size(  );
        DevLine dl = new DevLine( "Price", iSize );
        for ( int i = 0 ; i < iSize ; i ++ )
        {
            ChartTickInfo cti = ( ChartTickInfo )cds.GV( 
            ).elementAt( i );

            dl.setValue( 
                i,
                cti.m_fHigh,
                cti.m_fLow,
                cti.m_fEnter,
                cti.m_fCalc,
                cti.m_sTime );
        }

        for ( int i = 0 ; i < dll.vPV.size( ) ; i ++ )
        {
            // Parameters are written into the formula as text before reset and calc read them.
            dll.vPV.setElementAt(
                iParam[ i ] + "",
                i );
        }

        dll.reset( dl );
        dll.calc( dl );

        //
        //	make results.
        //
        for ( int i = 0 ; i < dll.vLines.size( ) ; i ++ )
        {
            DevLine dl2 = ( DevLine )dll.vLines.elementAt( i );


            float fPrev = 0;
            for ( int j = 0 ; j < iSize ; j ++ )
            {
                float f = dl2.close( j );

                if ( Float.isNaN( f ) ) f = 0;

                if ( f == 0 )
                {
                    f = fPrev;
                }
                else
                {
                    fPrev = f;
                }

                ChartTickInfo cti = ( ChartTickInfo )cds.GV( 
                ).elementAt( j );
                // vList must hold one vector per result line; getRtnV sizes it from sRtnList.
                vList[ i ].addElement( 
                    new FloatTimeInfo( 
                    f,
                    cti.m_sTime ) );
            }
        }

        return getLastValue( vList[ index ], ind, off );
    }

    /**
     * Clears the first result slot, which leaves an empty result list until names are copied in.
     */
    public void setRtnString( )
    {
        sRtnList[ 0 ] = null;
    }

    /**
     * Reads the value off entries before index, clamped to the vector; v must not be empty.
     * Example: with 100 entries, index 99 and off 3 read entry 96, index 2 and off 5 read entry 0,
     * and index 150 and off 0 read entry 99.
     */
    public float getLastValue( 
        Vector v, 
        int index,
        int off )
    {
        int ind = index - off;
        if ( ind < 0 ) ind = 0;
        if ( ind >= v.size( ) ) ind = v.size( ) - 1;
        FloatTimeInfo fti = ( FloatTimeInfo )v.elementAt( 
            ind );
        return fti.m_fVal;
    }

    /**
     * Makes one empty vector per result name, counting names up to the first null slot.
     */
    public Vector[ ] getRtnV( )
    {
        int i = 0;
        for ( ; sRtnList[ i ] != null ; i ++ )
        {
        }
        Vector v[ ] = new Vector[ i ];
        for ( int j = 0 ; j < i ; j ++ )
        {
            v[ j ] = new Vector( );
        }
        return v;
    }

    /**
     * Returns -1 when s starts with none of the result names, and otherwise the number of
     * parameters, which is 0 when v_nvp is null.
     */
    public int getParamNO( 
        String s )
    {
        int index = 0;
        do
        {
            if ( sRtnList[ index ] == null )
            {
                return -1;
            }

            if ( Alert.startsWith( s, sRtnList[ index ++ ] ) )
            {
                break;
            }
        }
        while ( true );

        if ( v_nvp == null )
        {
            return 0; 
        }
        return v_nvp.size( );
    }

    /**
     * True only when the panel series' interval from getInterval is 30.
     */
    public boolean getPopupBull( )
    {
        ChartDataSeries cds = getCP( ).m_series;
        if ( ChartDataSeries.getInterval( 
            cds.m_iType ) == 30 )
        {
            return true;
        }
        return false;
    }

    /**
     * Replaces zero values with the last non-zero value; leading zeros stay zero, so 0, 3, 0, 0, 4
     * becomes 0, 3, 3, 3, 4.
     */
    void extendInd(	Vector v )
    {
        if ( v == null ) return;
        float f = 0;
        for ( int i = 0 ; i < v.size( ) ; i ++ )
        {
            FloatTimeInfo fti = ( FloatTimeInfo )v.elementAt( i );
            if ( fti.m_fVal == 0 ) 
            {
                fti.m_fVal = f;
            }
            else
            {
                f = fti.m_fVal;
            }
        }
    }

    //
    //	Trigger when flat happens.
    //
    public void flatTrigger( 
        Vector vData, 
        Vector v1, 
        Vector v2 )
    {
        // Multiplies v1 by each tick's high and v2 by each tick's low, then fills zeros with the
        // last positive product, so flag values 1, 0, 1 over highs 10, 11, 12 become 10, 10, 12.
        // Each non-null vector must be at least as long as vData.
        float b = 0;
        float s = 0;
        for ( int i = 0 ; i < vData.size( ) ; i ++ )
        {
            ChartTickInfo cti = ( ChartTickInfo )vData.elementAt( i );
            if ( v1 != null )
            {
                FloatTimeInfo fti0 = ( FloatTimeInfo )v1.elementAt( i );
                fti0.m_fVal *= cti.m_fHigh;

                if ( fti0.m_fVal > 0 ) b = fti0.m_fVal;

                if ( fti0.m_fVal == 0 )
                {
                    fti0.m_fVal = b;
                }
            }

            if ( v2 != null ) 
            {
                FloatTimeInfo fti1 = ( FloatTimeInfo )v2.elementAt( i );
                fti1.m_fVal *= cti.m_fLow;

                if ( fti1.m_fVal > 0 ) s = fti1.m_fVal;

                if ( fti1.m_fVal == 0 )
                {
                    fti1.m_fVal = s;
                }
            }
        }
    }

    /**
     * Builds mci.sIndName as "NAME[0](Close, a, b...)" from the TriInt's integer values up to the
     * first -1, then returns the label for index i; that label is null for any index but 0.
     */
    public String getSName2( MenuCmdItem mci, int i )
    {
        int ii;

        if ( sRtnList[ i ] != null )
        {
            mci.sIndName = sRtnList[ i ] + "[0](Close";
            ii = 0;
            int iNO = mci.getTI( ).getInt( ii );
            while ( iNO != -1 )
            {
                mci.sIndName += ", " + iNO;
                ii ++;
                iNO = mci.getTI( ).getInt( ii );
            }
            mci.sIndName += ")";
        }
        else
        {
            mci.sIndName = null;
        }

        return getSName(  mci, i );
    }

    /**
     * Copies the list only; the new vector holds the same element objects.
     */
    public Vector duplicateV( Vector v )
    {
        Vector vv = new Vector( );
        for ( int i = 0 ; i < v.size( ) ; i ++ )
        {
            vv.addElement( v.elementAt( i ) );
        }
        return vv;
    }

    /**
     * Rounds values to 4 decimals, or 2 when the symbol contains JPY, and only when
     * Global.bQuoteRate is set. Example: 1.234567 becomes 1.2346, and 110.456 on a JPY symbol
     * becomes 110.46.
     */
    public void roundVector( String sym, Vector v )
    {
        if ( Global.bQuoteRate == false )
        {
            return;
        }
        int iR = 4;
        if ( sym != null && sym.indexOf( "JPY" ) != -1 )
        {
            iR = 2;
        }

        for ( int i = 0 ; i < v.size( ) ; i ++ )
        {
            FloatTimeInfo fti = ( FloatTimeInfo )v.elementAt( i );
            double d = fti.m_fVal;
            // The scaling is done in double and the result is cast back to float at the end.
            for ( int bit = 0 ; bit < iR ; bit ++ )
            {
                d *= 10;
            }
            d = Math.round( d );
            for ( int bit = 0 ; bit < iR ; bit ++ )
            {
                d /= 10;
            }
            fti.m_fVal = ( float )d;
        }
    }

    /**
     * Pads v1 at the front with zero values until it is as long as v2, taking the times from v2's
     * first entries. Example: with v2 of 10 and v1 of 7, three zeros are inserted at 0 to 2 with
     * v2's first three times; a v1 that is already as long adds nothing.
     */
    void fixLength( Vector v1, Vector v2 )
    {
        int iSize = v2.size( ) - v1.size( );
        for ( int i = 0 ; i < iSize ; i ++ )
        {
            String s = null;
            Object o = v2.elementAt( i );
            if ( o instanceof ChartTickInfo )
            {
                s = ( ( ChartTickInfo )o 
                ).m_sTime;
            }
            if ( o instanceof FloatTimeInfo )
            {
                s = ( ( FloatTimeInfo )o 
                ).m_sTime;
            }
            v1.insertElementAt( 
                new FloatTimeInfo( 0, s ),
                i );
        }
    }

    /**
     * Copies values into each tick's m_fCalc up to the shorter of the two vectors.
     */
    void fillValue( 
        Vector vData, 
        Vector vF )
    {
        for ( int i = 0 ; i < vF.size( ) && i < vData.size( ) ; i
            ++ )
        {
            ChartTickInfo cti = ( ChartTickInfo )vData.elementAt( i );
            FloatTimeInfo fti = ( FloatTimeInfo )vF.elementAt( i );
            cti.m_fCalc = fti.m_fVal;
        }
    }

    /**
     * Returns ticks as they are and wraps a FloatTimeInfo entry in a new ChartTickInfo with its
     * value and time.
     */
    ChartTickInfo getV( Vector v, int iPos )
    {
        Object o = v.elementAt( iPos );
        if ( o instanceof ChartTickInfo )
        {
            return ( ChartTickInfo )o;
        }
        else
        {
            FloatTimeInfo fti = ( FloatTimeInfo )o;
            return new ChartTickInfo( fti.m_fVal, fti.m_sTime 
            );
        }
    }

    //
    //	Put the last i1 entries into vd and the i2 entries before them into vp,
    //	reaching back into v2 when v1 is too short.
    //
    void divVector( 
        Vector v1, 
        Vector v2, 
        int i1, 
        int i2,
        Vector vd,
        Vector vp )
    {
        // Example: with v1 of 3 entries, v2 of 5, i1 = 2 and i2 = 3, vd gets v1[1] and v1[2], and
        // vp gets v2[3], v2[4] and v1[0]. When both vectors are too short, v1[0] is repeated, so
        // v1 must not be empty.
        if ( v2 == null )
        {
            v2 = new Vector( );
        }
        for ( int i = 0 ; i < i1 ; i ++ )
        {
            int iPos = v1.size( ) - i1 + i;
            if ( iPos >= 0 )
            {
                vd.addElement( getV( v1,
                iPos ) );
            }
            else
            {
                iPos = v2.size( ) + iPos;
                if ( iPos >= 0 )
                {
                    vd.addElement( getV( v2, iPos ) );
                }
                else
                {
                    vd.addElement( getV( v1, 0 ) );
                }
            }
        }

        for ( int i = 0 ; i < i2 ; i ++ )
        {
            int iPos = v1.size( ) - i1 - i2 + i;
            if ( iPos >= 0 )
            {
                vp.addElement( getV( v1, iPos ) );
            }
            else
            {
                iPos = v2.size( ) + iPos;
                if ( iPos >= 0 )
                {
                    vp.addElement( getV( v2, iPos ) );
                }
                else
                {
                    vp.addElement( getV( v1, 0 ) );
                }
            }
        }
    }

    /**
     * Adds the indicator straight from trit with no dialog, choosing the window as doMenu does,
     * and marks the page dirty.
     */
    public void doPipClubMenu( TriInt trit )
    {
        if ( m_bUpper == false )
        {
            iWindow = getCP( ).m_rcm.newWindow( );
        }
        else
        {
            iWindow = 0;
        }
        paramDoMenu( null, trit ); 
        ChartPage.setDirty( true );
    }

    public void stopShow(	)
    {
        
    }

    /**
     * Calculates the whole indicator vector and returns the entry iNBar bars before the last real
     * bar, which sits iAdvBars + 1 from the end. Example: 200 entries, iAdvBars 5 and iNBar 1 read
     * entry 193.
     */
    public float getIndValue( String sInd, String sSymbol, int iTimeScale, MenuCmdItem mci, int iperiod, int iNBar, TriInt tri)  
    {
        Vector vecValue = getFTI(sInd, sSymbol, iTimeScale, iperiod, tri); 
        float f = ((FloatTimeInfo)vecValue.elementAt(vecValue.size() - getCP().iAdvBars - 1 - iNBar)).m_fVal;
        vecValue.removeAllElements();
        vecValue = null;
        return f;
         
    }
    
	/** Compare d1 and d2 and return false for loading previous bar values if not all previous bar are loaded yet for the current bar time. For example, compare 04/06/2009 06:00:00AM to 04/06/2009 07:00:00AM and it returns false which means the vector size for the older time must be increased by one to include the current bar time .    
	 * @param d1 for date 1
	 * @param d2 for date 2
	 * @return true if d1 is not earlier than d2, or if a date can't be parsed.
	 */
	private boolean isUpdate(String d1, String d2)
	{
       String sFormat = null;
	   // The format is chosen from d1's length alone and also used for d2; longer than 10
	   // characters means a date with a time.
	   if (d1.length() > 10)
	   {
		  sFormat = "MM/dd/yyyy HH:mm:ss";
	   }
	   else
	   {
          sFormat = "MM/dd/yyyy";
	   }
       DateFormat formatter = new SimpleDateFormat(sFormat);
       try
       {
    	  if (formatter.parse(d1).getTime() >= formatter.parse(d2).getTime())
                  return true;
          else
        	  return false;
       }
       catch (Exception e)
       {
    	  System.out.println("SubMenuCmd previous bar time comparing exception");
    	  // A parse failure counts as "not earlier", so callers take the in-place update branch.
    	  return true;
       }
	}
	
	/**
	 * Returns a line for an indicator. With mci.bUpdate set, it recalculates the full vector and
	 * shifts it by fAdjustPoint. Otherwise it updates the stored line incrementally: if the line's
	 * time just before the current bar is earlier than the chart's, a new bar has started, so a
	 * value is inserted and the oldest dropped; else the current value is overwritten.
	 */
	public Vector getIndAllValue( String sInd, String sSymbol, int iTimeScale, int iperiod, MenuCmdItem mci, int iLineNo, float fAdjustPoint, TriInt tri, boolean bFXMADaily)  
    {
		Vector vData = getChartData(getCP().getDataSeries());
		Vector vecValue;
		
		if( mci.bUpdate )
        {
			vecValue = getFTI(sInd,sSymbol,iTimeScale, iperiod, tri); 
			if (fAdjustPoint != 0)
			   adjustVecValue(vecValue, mci, fAdjustPoint);
				
        } 
        else 
        {
        	// Index of the current bar in the stored line, which ends with iAdvBars advance
        	// entries.
        	int iSize = mci.getLine(iLineNo).getLine().size()- getCP().iAdvBars - 1;
		    float fAdjust  = getIndValue( sInd,sSymbol,iTimeScale, mci, iperiod, 0, tri) + fAdjustPoint;
		    if (! isUpdate(((FloatTimeInfo) mci.getLine(iLineNo).getLine().elementAt(iSize - 1)).m_sTime, ((ChartTickInfo) vData.elementAt(iSize - 1)).m_sTime))
            {
              // For the daily FX moving average, the new bar takes the previous bar's value (iNBar
              // 1) instead of the current one.
              if (bFXMADaily)
              {
                 fAdjust = getIndValue( sInd,sSymbol,iTimeScale, mci, iperiod, 1,tri) + fAdjustPoint;
              }
              // Example: a line of 205 with iAdvBars 5 gives iSize 199; the value is inserted at
              // 199 and entry 0 removed, so the line keeps 205 entries.
              mci.getLine(iLineNo).getLine().add(iSize, new FloatTimeInfo(fAdjust, ((ChartTickInfo) vData.elementAt(iSize - 1)).m_sTime));
              // The retime loop below stops above index 0, so the first entry keeps its own time.
              mci.getLine(iLineNo).getLine().remove(0);
              
              //Resetting previous candlestick (bar) time 
              for (int i = vData.size() - 1; i > 0; i--)
              {
              //	Get the current candlestick timestamp   
                 ((FloatTimeInfo) mci.getLine(iLineNo).getLine().elementAt(i)).m_sTime = ((ChartTickInfo)vData.elementAt(i)).m_sTime;
              }
			}
		    else
		    {
              ((FloatTimeInfo) mci.getLine(iLineNo).getLine().elementAt(iSize)).m_fVal = fAdjust;
		    }
		    vecValue =mci.getLine(iLineNo).getLine();
        }
		return vecValue; 
     
    }
	
	 /**
	  * Like the other getIndAllValue but keeps its line through addLineFTI and getLineFTI. A new
	  * bar is detected when the stored previous-bar time differs, as a string, from the time of
	  * the chart bar iAdvBars + 2 from the end.
	  */
	 public Vector getIndAllValueFTI( String sInd, String sSymbol, int iTimeScale, int iperiod, MenuCmdItem mci, int iLineNo, float fAdjustPoint, TriInt tri )  
	 {
	    Vector vData = getChartData(getCP().getDataSeries());
	    Vector vecValue;
		if( mci.bUpdate )
        {
			vecValue = getFTI(sInd,sSymbol,iTimeScale, iperiod, tri);
			if (fAdjustPoint != 0)
			adjustVecValue(vecValue, mci, fAdjustPoint);
			mci.addLineFTI(vecValue, iLineNo);
        } 
        else 
        {
        	// vData must hold at least iAdvBars + 2 entries for the time check below.
        	int iSize = vData.size() - getCP().iAdvBars - 1;
		    float fAdjust  = getIndValue( sInd,sSymbol,iTimeScale, mci, iperiod, 0, tri) + fAdjustPoint;
		    if (mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase(((ChartTickInfo) vData.elementAt( vData.size() - getCP().iAdvBars - 2)).m_sTime))
            {
			   iSize = mci.getLineFTI(iLineNo).size()- getCP().iAdvBars - 1;
               ((FloatTimeInfo) mci.getLineFTI(iLineNo).elementAt(iSize)).m_fVal = fAdjust;
            }
            else{
                mci.getLineFTI(iLineNo).add( mci.getLineFTI(iLineNo).size() - getCP().iAdvBars, new FloatTimeInfo(fAdjust, ((ChartTickInfo) vData.elementAt( iSize-1 )).m_sTime));
			    mci.getLineFTI(iLineNo).remove(0);
            }
		    vecValue = mci.getLineFTI(iLineNo);
        }
		 return vecValue;
     
    }
	 
//Used by FTI indicators 
//Vector v is passed from invoking program where the invoking program instantiates the object

public Vector prepareIndAllValue( String sInd, String sSymbol, ChartDataSeries cds, int iCalTimeScale, int iPeriod, int iLineNo, MenuCmdItem mci, Vector v, TriInt tri) 
{
   Vector vBaseData = getChartData(cds);
   int iSize = vBaseData.size();
   float fAdjust = getIndValue( sInd, sSymbol, iCalTimeScale, mci, iPeriod, 0,tri);
   String sTime = null;
   if( mci.bUpdate )
   {
	  Vector vInd = getFTI(sInd, sSymbol, iCalTimeScale, iPeriod, tri);
	  for (int i = 0; i < iSize; i++)
	  {
	     sTime = ((ChartTickInfo) vBaseData.elementAt(i)).m_sTime;
         // Each base bar takes the value at its own time or the next later indicator time, and 0
         // when none matches.
         Float fVal = new Float(getFValue(vInd, sTime));
         v.add(new FloatTimeInfo(fVal.floatValue(), sTime));
	  }
	  vInd = null;
	   
      for(int i = getCP().iAdvBars; i > 0; i--)
      {
         ((FloatTimeInfo) v.elementAt(v.size() - i - 1)).m_fVal = fAdjust;
      }
	  mci.addLineFTI(v, iLineNo);
	  sTime = null;
	  vBaseData = null;
   }
   else 
   {
      iSize = vBaseData.size() - getCP().iAdvBars - 1;
	  if(mci.sPreBarTimeBeforeCurrentTick.equalsIgnoreCase( ((ChartTickInfo) vBaseData.elementAt( iSize-1 )).m_sTime))
      {
	     
         ((FloatTimeInfo) mci.getLineFTI(iLineNo).elementAt(iSize)).m_fVal = fAdjust;
	  }
      else
      {
         mci.getLineFTI(iLineNo).add( iSize, new FloatTimeInfo(fAdjust, ((ChartTickInfo) vBaseData.elementAt( iSize-1 )).m_sTime));
	     mci.getLineFTI(iLineNo).remove(0);         
   	  }
	  v = mci.getLineFTI(iLineNo);
   }
   vBaseData = null;
   return v;
}


    /**
     * Same as prepareIndAllValue on a full update, except that the aligned vector is returned
     * without being stored. Incremental updates use isUpdate on the stored line, insert and retime
     * on a new bar, and otherwise overwrite the current value. Errors are printed with the sizes
     * involved, and the stored line is returned anyway.
     */
    public Vector getIndAllValue( String sInd, String sSymbol, ChartDataSeries cds, int iCalTimeScale, int iPeriod, MenuCmdItem mci, int iLineNo, TriInt tri)  
    {
        Vector vBaseData = getChartData(cds);
        float fAdjust = getIndValue( sInd, sSymbol, iCalTimeScale, mci, iPeriod, 0,tri);
        String sTime = null;
        if( mci.bUpdate )
        {
             int iSize = vBaseData.size();
             Vector v = new Vector();
		     Vector vInd = getFTI(sInd, sSymbol, iCalTimeScale, iPeriod, tri);
		     for (int i = 0; i < iSize; i++)
		     {
		        sTime = ((ChartTickInfo) vBaseData.elementAt(i)).m_sTime;
                Float fVal = new Float(getFValue(vInd, sTime));
                v.add(new FloatTimeInfo(fVal.floatValue(), sTime));
             }
	         vInd = null;

                for(int i = getCP().iAdvBars; i > 0; i--)
                {
                   ((FloatTimeInfo) v.elementAt(v.size() - i - 1)).m_fVal = fAdjust;
                }
                sTime = null;
                vBaseData = null;
                return v;		     
              } 
              else 
              {
		          int iSize = vBaseData.size() - getCP().iAdvBars - 1;

	          try
	          {
	             if (! isUpdate(mci.sPreBarTimeBeforeCurrentTick, ((ChartTickInfo) vBaseData.elementAt(iSize - 1)).m_sTime))
                 {
                    mci.getLine(iLineNo).getLine().add(iSize, new FloatTimeInfo(fAdjust, ((ChartTickInfo) vBaseData.elementAt(iSize - 1)).m_sTime));
                    mci.getLine(iLineNo).getLine().remove(0);
                    // Copies the chart times onto the advance entries after the inserted value.
                    for (int i = iSize; i < iSize + getCP().iAdvBars; i++)
                    {
                    //	Get the current candlestick timestamp
                       ((FloatTimeInfo) mci.getLine(iLineNo).getLine().elementAt(i)).m_sTime = ((ChartTickInfo)vBaseData.elementAt(i)).m_sTime;
                    }
                    //Resetting previous candlestick (bar) time 
                    for (int i = vBaseData.size() - 1; i > 0; i--)
                    {
                    //	Get the current candlestick timestamp
                       ((FloatTimeInfo) mci.getLine(iLineNo).getLine().elementAt(i)).m_sTime = ((ChartTickInfo)vBaseData.elementAt(i)).m_sTime;
                    }
                  }  
                  else
	              {
                     ((FloatTimeInfo) mci.getLine(iLineNo).getLine().elementAt(iSize)).m_fVal = fAdjust;
                  }
              }
              catch (Exception e)
              {
                 System.out.println("------>Start Record Data Error at" + (new Date()));
                 System.out.println("iSize: " + iSize);
                 System.out.println("Vector size: " + mci.getLine(iLineNo).getLine().size());
                 System.out.println("------>End Record Data Error");
                 System.out.println(e.toString());
              }
              vBaseData = null;
              return mci.getLine(iLineNo).getLine();
              }
    }
    
    /**
     * Loads the series for the symbol and time scale and calculates the named indicator into a
     * vector, ignoring case. SlowD, SlowK, CoG1 and CoG2 compute two outputs and keep the one
     * asked for; Schaff_Trend_Cycle uses fixed lengths 3, 55 and 89, and LRSI uses 0.55. An
     * unknown name returns an empty vector.
     */
    private Vector getFTI(String sInd, String sSymbol, int iCalTimeScale, int iPeriod, TriInt tri) 
    {

       Vector vData = new Vector();
       Vector Prev = new Vector();
       Vector vValue = new Vector();
       ChartDataSeries cds = LoadManager.getCDS(sSymbol, iCalTimeScale, this);
	   vData = getChartData(cds);
	   // Earlier bars before the chart data, given to each formula so it can start with iPeriod
	   // bars of history.
	   Prev = cds.getPrev(iPeriod);
	   if (sInd.equalsIgnoreCase("EMA"))
	   {
	      TAFormula.calcEMA2(vData, Prev, iPeriod, vValue);
	   }
	   if (sInd.equalsIgnoreCase("RSI"))
	      TAFormula.calcRSI(vData, Prev, iPeriod, vValue);
	      
	   if (sInd.equalsIgnoreCase("SRSI"))
	      TAFormula.SRSI(vData, Prev, iPeriod, vValue);
	      
       if (sInd.equalsIgnoreCase("SlowD") || sInd.equalsIgnoreCase("SlowK"))
       {
          Vector vecK = new Vector();
          Vector vecD = new Vector();
          
		  TAFormula.calcSlowKD(vData, Prev, tri.p1(), tri.p2(), tri.p3(), vecK, vecD);
         if (sInd.equalsIgnoreCase("SlowD"))
         {
            vValue = vecD;
            vecK = null;
         }
         else
         {
           vValue = vecK; 
           vecD = null;
         }     
       }
	   if (sInd.equalsIgnoreCase("Schaff_Trend_Cycle"))
	      TAFormula.schaff_TC(vData, Prev, 3, 55, 89, vValue);
	   if (sInd.equalsIgnoreCase("LRSI"))
	      TAFormula.LaguerreRSI(vData, 0.55f, vValue);
       if (sInd.equalsIgnoreCase("WilliamR"))
      	  TAFormula.calcWilliamsR(vData, Prev, iPeriod, vValue);
       if (sInd.equalsIgnoreCase("CoG1") || sInd.equalsIgnoreCase("CoG2") )
       {
          Vector vecCOG1 = new Vector();
          Vector vecCOG2 = new Vector();

          TAFormula.CoG(vData, Prev, iPeriod, vecCOG1, vecCOG2);
         if (sInd.equalsIgnoreCase("CoG1"))
         {
            vValue = vecCOG1;
            vecCOG2 = null;
         }
         else
         {
           vValue = vecCOG2; 
           vecCOG1 = null;
         }     
          
       }
       if (sInd.equalsIgnoreCase("SMA"))
		  TAFormula.calcMA(vData, Prev, iPeriod, vValue, new Vector());
       if (sInd.equalsIgnoreCase("IFISH"))
		  TAFormula.IFish(vData, Prev, tri.p1(), tri.p2(), vValue);
       if (sInd.equalsIgnoreCase("HMA"))
       {
          TAFormula.calcHMA(vData, Prev, iPeriod, vValue);	
       }      
       vData = null;
       Prev = null;
       cds = null;
       return vValue;
    }
    
//Used by FTIs for retrieving corresponding value for the given time
    
    public float getFValue(Vector vFTI, String sTime)
    {
    	
      // The vector's time granularity comes from its first entry: more than 10 characters means
      // intraday. sTime is parsed by its own length, and entries in the vector's granularity, so a
      // date-only vector is compared at the start of each day against a full time.
      boolean bIntraday = false;
      float fValue = 0;
      
      //determines whether the timestamp has 24H
      if ( ((FloatTimeInfo)vFTI.firstElement()).m_sTime.length() > 10 )        
    	  bIntraday=true;
      else
    	  bIntraday=false;
        
      // Walking in vector order, the first entry at or after this time supplies the value.
      long lTime = getLongTime(sTime, sTime.length() > 10);  
    	
      for (int i = 0; i < vFTI.size(); i++)
      {
    	 if (getLongTime(((FloatTimeInfo)vFTI.elementAt(i)).m_sTime, bIntraday) == lTime)
         {
            fValue = ((FloatTimeInfo) vFTI.elementAt(i)).m_fVal;
            break;
         }
        if (getLongTime(((FloatTimeInfo)vFTI.elementAt(i)).m_sTime, bIntraday) > lTime)
         {
            fValue = ((FloatTimeInfo)vFTI.elementAt(i)).m_fVal;
            break;
         }
      }
      return fValue;	   
    }
    
  /*
   * Change String MM/dd/yyyy HH:mm:ss to milliseconds since epoch
   */
  private long getLongTime( String sTime , boolean b)
  {
	  // With b set, a 10-character date gains 17:00:00 and is parsed as a full time; without it
	  // only the first 10 characters are parsed as a date. A parse failure gives -1.
	  SimpleDateFormat timeformat = null;
	  if ( b )
		  {
		  timeformat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		  if (sTime.length() <= 10)
		  {
			// Date only: use 17:00:00 as the time.
		    sTime = sTime + " 17:00:00" ;
		  }
		  }
	  else {
		  timeformat = new SimpleDateFormat("MM/dd/yyyy");
		  sTime = sTime.substring(0, 10) ;
	  }
      try {
		Date inDate = timeformat.parse(sTime) ;
		timeformat = null;
		return inDate.getTime();
		} 
      catch (ParseException pe) 
      {
          System.out.println("ERROR: could not parse date in string in SubMenu for PipClub\"" + sTime + "\"");
		  return -1;
  				}	  
  				}	

     Vector getVecForInd( String slink, Vector v)
     {
     	// The vector passed in is replaced by the loaded one; it is returned unchanged only if the
     	// first load throws.
     	try
     	{
     		v = DataServerAgent.loadTickVector(slink);
			int iNum = 0;
			// Tries up to five more loads while the result is null or empty, six in all.
			while ( iNum < 5 && ( v == null || v.size( ) == 0 ) )
			{
                v = DataServerAgent.loadTickVector(slink);
                iNum ++;
			}	

			if ( v == null )
			{
				v = new Vector( );
			}
			//
			// 	if load fail, add 5 NULL ticks.
			//
			if ( v.size( ) == 0 )
			{
				// Placeholder ticks with every price and the volume set to 1 at five hourly times,
				// so that callers never receive an empty vector.
				for ( int i = 0 ; i < 5 ; i ++ )
				{
					ChartTickInfo cti = new ChartTickInfo( );
					cti.m_iVolume = 1;
					cti.m_fEnter = cti.m_fExit = cti.m_fHigh = cti.m_fLow = 1;
					cti.m_sTime = "03/04/2003 0" + i + ":00:00";
					v.addElement( cti );
				}
			}
        }
     	catch(Exception e)
     	{
     	   e.printStackTrace( );
     	}
		return v;
     	}

    /**
     * Builds chart data with iAdvBars advance entries through buildVector and ConvertCalc in mode
     * 0, and also runs ConvertCalc on the series' m_vPrev.
     */
    public Vector getChartData(ChartDataSeries cds)
    {	
    	try {
    	   Vector v_data = null;

    	   NVP nvp = new NVP( getCP( ).iDType );
    	   nvp.iStart = getCP( ).iAdvBars ;
    	   v_data = ConvertCalc( 
    			cds.buildVector(
    					cds.GV( ), 
    					nvp ), 
    					0 );
	       ConvertCalc( 
	    		  cds.m_vPrev, 
	    		  0 );

	     return v_data;
    	}
    	catch (Exception e)
		{
			// On failure it falls back to the raw data, or, if that is unavailable, to three
			// references to one placeholder tick priced 1, so a change to one entry shows in all
			// three.
			if (getCP() != null && cds != null && cds.getRawData(getCP()) != null)
			{
			  return cds.getRawData(getCP());
			}
			else
			{
				Vector v = new Vector( );
				ChartTickInfo cti = new ChartTickInfo( );
				cti.m_fEnter = cti.m_fExit = cti.m_fHigh = cti.m_fLow = 1;
				cti.m_fCalc = 1;
				cti.m_sTime = "03/04/2003 00:00:00";
				v.addElement( cti );
				v.addElement( cti );
				v.addElement( cti );
				return v;
			}

		}
    }
    
    // To add global variable
    public void addGlobalVariable(Object o)
    {
       // o must be an NVP. An existing variable with the same name, ignoring case, takes o's
       // numeric and text values; only an unknown name is appended.
       boolean bExist = false;
       for (int i = getCP().m_series.vGlobalVariable.size() - 1; i >= 0; i--)
       {
          NVP var = (NVP)getCP().m_series.vGlobalVariable.elementAt(i);
          if (var.Name.equalsIgnoreCase(((NVP) o).Name))
          {
             bExist = true;
             var.dValue = ((NVP) o).dValue;
             var.Value = ((NVP) o).Value;
             return;
          }
       }
       if (!bExist)
       {
          getCP().m_series.vGlobalVariable.addElement(o);
       }
    }
    
    public void removeGlobalVariable(String sName)
    {
       // Removes every variable with the name; walking backwards keeps the later indexes valid
       // after each removal.
       for (int i = getCP().m_series.vGlobalVariable.size() - 1; i >= 0; i--)
       {
          NVP var = (NVP)getCP().m_series.vGlobalVariable.elementAt(i);
          if (var.Name.equalsIgnoreCase(sName))
          {
             getCP().m_series.vGlobalVariable.remove(i);
          } 
       }
    }

    public void removeAllGlobalVariable()
    {
       // Clears every variable on the panel's series, including those set by other commands that
       // share it.
       getCP().m_series.vGlobalVariable.removeAllElements();
    }

    public float getGlobalVariable(String sName)
    {
       // Searches from the end, so among duplicate names the one added last wins; a missing name
       // gives -1.
       for (int i = getCP().m_series.vGlobalVariable.size() - 1; i >= 0; i--)
       {
          NVP var = (NVP)getCP().m_series.vGlobalVariable.elementAt(i);
          if (var.Name.equalsIgnoreCase(sName))
          {
             return (float)var.dValue;
          }
       }
       return -1;
    }
    
    public String getGlobalStringVariable(String sName)
    {
       for (int i = getCP().m_series.vGlobalVariable.size() - 1; i >= 0; i--)
       {
          NVP var = (NVP)getCP().m_series.vGlobalVariable.elementAt(i);
          if (var.Name.equalsIgnoreCase(sName))
          {
             return var.Value;
          }
       }
       // A missing name gives an empty string.
       return "";
    }

    public void  setGlobalVariable(String sName, float fValue)
    {
       // Updates only the numeric value of an existing variable; an unknown name is added as a new
       // NVP.
       for (int i = getCP().m_series.vGlobalVariable.size() - 1; i >= 0; i--)
       {
		   NVP var = (NVP)getCP().m_series.vGlobalVariable.elementAt(i);
		   if (var.Name.equalsIgnoreCase(sName))
		   {
			   var.dValue = (double)fValue;
			   return;
		   }
       }
       addGlobalVariable(new NVP(sName, fValue));
    }

    public void  setGlobalVariable(String sName, String sValue)
    {
    	// Updates only the text value of an existing variable; an unknown name is added as a new
    	// NVP.
    	for (int i = getCP().m_series.vGlobalVariable.size() - 1; i >= 0; i--)
    	{
		   NVP var = (NVP)getCP().m_series.vGlobalVariable.elementAt(i);
		   if (var.Name.equalsIgnoreCase(sName))
		   {
			   var.Value = sValue;
			   return;
		   }
    	}
    	addGlobalVariable(new NVP(sName, sValue));
    }
    
    public float prepareGlobalvariable(String sName, float fValue)
    {
       // Stores fValue only when getGlobalVariable reports -1, and otherwise returns the stored
       // number.
       if (getGlobalVariable(sName) == -1) // no such variable
       {
          setGlobalVariable(sName, fValue);
          return fValue;
       }
       else
       {
          return getGlobalVariable(sName);
       }
    }
    
    public String prepareGlobalStringVariable(String sName, String sValue)
    {
       // Existence is judged through the numeric lookup; when the name is found, the stored text
       // is returned.
       if (getGlobalVariable(sName) == -1) // no such variable
       {
          setGlobalVariable(sName, sValue);
          return sValue;
       }
       else
       {
          return getGlobalStringVariable(sName);
       }
    } 
    

    // Convert pips to a price difference for the symbol.
	public float point(ChartDataSeries cds, float p)
	{
	   // Example: 15 pips are 0.15 on a JPY symbol and 0.0015 on other symbols; a null series uses
	   // the divisor 10000.
	   if (cds != null && cds.m_sSymbol.indexOf("JPY") != -1)
	   {
		  p = p / 100f;
	   }
	   else
	   {
		  p = p / 10000f;
	   }
	   return p;
	}
	
	/**
	 * Adds ipoint to every value on a full update, and otherwise only to the current bar, iAdvBars
	 * + 1 from the end; for 105 entries and iAdvBars 5 that is entry 99. The same vector is
	 * returned.
	 */
	public Vector adjustVecValue( Vector v, MenuCmdItem mci , float ipoint)
	{
	   int iSize = v.size();
	   if (mci.bUpdate)
	   {
		  for (int i = v.size() - 1; i >= 0; i--)
		     ((FloatTimeInfo) v.elementAt(i)).m_fVal += ipoint;
	      return v;
	   }
	   else
	   {
	      ((FloatTimeInfo) v.elementAt(iSize - getCP().iAdvBars - 1)).m_fVal += ipoint;
	      return v;
	   }
	}
	
  /**
   * Appends a constant line at f to vNew, one entry per time in v, and returns vNew.
   */
  public Vector createLine( float f, Vector v,  Vector vNew)
  {
  
    
    for ( int i = 0 ; i < v.size() ; i++)
    {
        vNew.addElement( 
            new FloatTimeInfo( 
                f, 
                ( ( FloatTimeInfo )v.elementAt( i ) ).m_sTime ) );
    }
    return vNew;
  }
  
  /**
   * A full update builds a new constant line with the times of v; otherwise only the stored line's
   * current bar, iAdvBars + 1 from the end of v, is set to f, and the stored line is returned.
   */
  public Vector createLine(float f, Vector v, int iLineNo, MenuCmdItem mci)
  {   
	  if( mci.bUpdate )
	  {
		  Vector vNew = new Vector();
		  for ( int i = 0 ; i < v.size() ; i++)
		    {
		        vNew.addElement( 
		            new FloatTimeInfo( 
		                f, 
		                ( ( FloatTimeInfo )v.elementAt( i ) ).m_sTime ) );
		    }
		 return vNew;
	  }
	  else {
		    int iSize = v.size() - getCP().iAdvBars - 1;
		    ((FloatTimeInfo) mci.getLine(iLineNo).getLine().elementAt(iSize)).m_fVal = f;
		    return mci.getLine(iLineNo).getLine();
		 }
  }
	 
	 
	/**
	 * Appends the symbol with its type, the last exit price and its time, with translated labels,
	 * to the message and shows it in an SC_DSIMessageBox with a sound.
	 */
	public void addAlertOnly(ChartDataSeries cds, String s)
	{
		 ChartTickInfo cti = (ChartTickInfo)cds.GV().lastElement();
         String sym = cds.m_sSymbol + "(" + PanelMenuBar.getTypeString(cds.m_iType) + ")";
         s += " on " + sym + Global.Translate(" Price: ") + cti.m_fExit + Global.Translate(" Time: ") + cti.m_sTime;
         new SC_DSIMessageBox( "Customized Alert", s, "sound\\alert2.wav", 1000, 3 );
         sym = null;
         cti = null;
	 }

	// Mail the alert to the MailList from the ini.
	public void sendMail(String sobj, String sbody)
	{
	   // Sends only when the list read from the ini is non-empty; send failures are printed and
	   // not rethrown.
	   String ml = Global.getValueFromIni("MailList");
	   if (ml != null && ml.length() != 0)
	   {
          try {
			NewWinJ.sendMail(sobj, sbody, ml, null, null);
		  } catch (Exception e) {
		    e.printStackTrace();
	      }
	   }
	}
	
	/**
	 * Adds the alert to the latest tick and, in auto mode, places the default order.
	 */
	public class putTimerExitPosition extends TimerTask
	{
	   private Image imgPosition = null;
       private ChartPanel cp = null;
       private Timer timer = null;
       private int p = 0;
       private ChartTickInfo cti = null;
       private AlertInfo ai= null;
		       
       /**
        * Keeps the panel, the timer that runs this task and the alert to add.
        */
       public putTimerExitPosition(ChartPanel cp, Timer timer, AlertInfo ai)
       {
         this.cp = cp;
	     this.timer = timer;
	     this.ai = ai;
       }
		       
       /**
        * Adds the alert to the last tick of the panel's series; only when it is added and the
        * outer command's bAuto is set does it look up the default index for type "P" and place an
        * order if one exists. The timer is then cancelled, so the task runs once, and the panel is
        * repainted.
        */
       public void run()
	  	{
          cti = (ChartTickInfo)cp.getDataSeries().GV().lastElement();
		  boolean pcAlert = cti.addAlert(ai, null);
		  if (pcAlert && bAuto)
		  {
			 String cstypes = "P";
			 
			 int fatindex = StartManager.getDefaultFAT(cstypes, 
					                                   cp.m_series.m_sSymbol, 
					                                   cp.m_series.m_iType, 
					                                   ai.m_sName); 
			 if (fatindex != -1)
				TradeManager.autoOrder(fatindex, ai, cp);
		  }
	
	      timer.cancel();
		  cp.threadPaint();
		  
        }
	}

}
