/*
 * Writes queued lines to one client socket on a thread that the constructor starts. SendQuote
 * queues a line but drops it once 1000 are waiting. run prints the oldest line, or sleeps 20 ms
 * when the queue is empty.
 */
package jmbt;

import java.io.PrintStream;
import java.net.Socket;
import java.util.Vector;

public class CSocket extends Thread
{
  Socket  m_s;
  PrintStream os;
  Vector  vLine= new Vector();
  volatile boolean bGood = true;
 
  public CSocket( Socket s){
    setName( "CSocket" + activeCount());
    activeCount();
    this.toString();
    m_s = s;
    try{
      os = new PrintStream( m_s.getOutputStream(),  true);
    }
    catch( Exception e){
      e.printStackTrace();
    }
    start();
  }
  public void SendQuote( String s){
    if( vLine.size() < 1000){
      vLine.addElement( s);
    }
  }
  public void run(){
    while( bGood ){
      try{
        if( vLine.size() > 0){
          os.println( (String)vLine.firstElement());
          // A write error closes the socket and clears bGood, so the loop stops after this pass.
          if( os.checkError()) close();
          vLine.removeElementAt( 0);
        }
        else{
          sleep( 20);
        }
      }
      catch( Exception e){
        close();
      }
    }
  }
  public void close(){
    try{
      if( os != null){
        os.close();
      }
      if( m_s != null){
        m_s.close();
      }
    }
    catch( Exception e){
      e.printStackTrace();
    }
    bGood = false;
  }
}
