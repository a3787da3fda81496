package jmbt;

public interface IMbt {
//Manager Id's
public final static int MBT_COM_MGR	      = 0;
/**
 * These manager ids arrive as uiManager in OnEvent.
 */
public final static int MBT_ORDER_CLIENT  = 1;
public final static int MBT_QUOTE_CLIENT  = 2;
//
// com server messages
//
//Health Update
//bstrText0 - Text=problem solution
//bstrText1 - Level=high/low
//bstrText2 - Status=noframe/informational/intermittent/urgent/responding/...
//bstrText3 - Extended Text
public final static int COM_ON_HEALTH_UPDATE = 1;

//Alert Added from the server!!
//  ulValue0 - Id
//  ulValue1 - Base Id
//  ulValue2 - Created Date
//  ulValue3 - Updated Date
//  ulValue4 - Time
//  ulValue5 - Expiration Date
//  ulValue6 - Flags
//  bstrText0 - Squat Name
//  bstrText1 - Alert Type
//  bstrText2 - Note
public final static int COM_ON_ALERT_ADDED = 2;
/**
 * Order and quote actions reuse the same numbers as these, so uiAction only has meaning together
 * with uiManager.
 */
public final static int COM_ON_HOT_KEYS_MODIFIED = 3;
public final static int COM_ON_ALERTS_REFRESH = 4;
public final static int COM_ON_CRITICAL_SHUTDOWN = 5;
//
// order client messages
//
public final static int ORDER_ON_CONNECT			 = 1;
public final static int ORDER_ON_CLOSE			     = 2;
public final static int ORDER_ON_LOGON_SUCCEED       = 3;
public final static int ORDER_ON_ACCOUNT_LOADING  =17;
public final static int ORDER_ON_ACCOUNT_LOADED   =18;
//
// quote client
//
public final static int QUOTE_ON_CONNECT			  =1;
public final static int QUOTE_ON_CLOSE			      =2;
public final static int QUOTE_ON_LOGON_SUCCEED         =3;
/**
 * Both tables start with "ILG" and end with "MAX"; entries are looked up by index.
 */
public final static String[] Servers= {
	"ILG",
	"Quotes",
	"Perms",  
	"Orders", 
	"MAX",
};
public final static String[] States= {
	"ILG",
	"Disconnected", 
	"Connecting", 
	"Connected", 
	"LoggingIn", 
	"LoggedIn", 
	"Indeterminate", 

	"MAX"
};
public void OnMessage( String bstrSrcDest);
/**
 * Args carries the text fields listed above (bstrText0, bstrText1, ...) in order.
 */
public void OnEvent( int uiManager, int uiAction, String[] Args);
public void OnQuoteReceived(
  double dBid
  ,String bstrSymbol
  ,double dAsk
  ,double dHigh
  ,double dLow
  ,double dOpen
  ,double dClose
  ,double dPrevClose
  ,double dLast
  ,double dNetChange
  ,double dPctChange
  ,int iBidSize
  ,int iAskSize
  ,int iBidCount
  ,int iAskCount
  ,int iTimeStamp
  );

}
