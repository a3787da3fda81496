package jmbt;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

public class SvSocket extends Thread {
static Vector vlist= new Vector();
/**
 * The first call to instance() starts the listener thread; later calls return the same one,
 * unless it could not bind its port, in which case the next call starts a new one.
 */
static SvSocket m_sSocket= null;
private SvSocket(){
	start();
}
public static SvSocket instance(){
 if( m_sSocket == null){
   m_sSocket= new SvSocket();
 }
 return m_sSocket;
}
public void run(){
Socket s;
ServerSocket ss;
 try{
  // This is a fixed port. If binding fails, the trace is printed and the thread ends without
  // accepting clients; the next call to instance() starts a new listener.
  ss= new ServerSocket( 7008);
  while( true){
    try{
      s= ss.accept();
      vlist.addElement( new CSocket( s));
    }
    catch( Exception ea){
      ea.printStackTrace();
    }
    try{
      sleep( 100);
    }
    catch( Exception eee){
      eee.printStackTrace();
    }
  }
 }
 catch( Exception e){
  e.printStackTrace();
  m_sSocket= null;
 }
}
public void SendQuotes( String s){
 CSocket cs;
 int i, sz= vlist.size();
 for( i= 0; i < sz; i++){
  cs= (CSocket)vlist.elementAt( i);
  cs.SendQuote( s);
  // A dead client is removed after the quote is queued. i and sz step back so the next client is
  // not skipped.
  if( cs.bGood == false){
   vlist.removeElementAt( i);
   i--;sz--;
  }
 }
}
}
