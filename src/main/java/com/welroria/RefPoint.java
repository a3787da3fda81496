/*
 * Stores a reference point on the chart: a time string, a price, a delta and a draw-type code. It
 * writes itself as "(time,price,delta,type)", and the String constructor parses that form back.
 */
package com.welroria;

import java.util.StringTokenizer;

//
//  记录参考点信息。
//
public class RefPoint
{
  public  String    m_dt;
  public  float     m_fprice;
  
  float fDelta = 0;
  int   iDrawType = 0;
  /**
   * Draw-type codes for iDrawType.
   */
  static final int HIGH = 1;
  static final int LOW  = 2;
  static final int OPEN = 3;
  static final int CLOSE= 4;
  
  public RefPoint( String dt, float p){
    m_dt = dt;
    m_fprice = p;
  }
  
  public String toString(){
    String sTime = m_dt;
    
    return new StringBuilder().append("(").append(sTime).append(",").append(m_fprice).append(",").append(fDelta).append(",").append(iDrawType).append(")").toString();
  }
  
  /**
   * Writes the price multiplied by pbase and the time passed through MoneyTrek.distortTime shifted
   * by -ymove.
   */
  public String toString( int ymove, float pbase){
    String sTime = m_dt;
    
    return new StringBuilder().append("(").append(MoneyTrek.distortTime(sTime, -ymove)).append(",").append(m_fprice*pbase).append(",").append(fDelta).append(",").append(iDrawType).append(")").toString();
  }
  //**************************************************************************
  //  根据字符串，初始化
  //**************************************************************************
  public RefPoint( String s){
    // Tokens are split on parentheses and commas, so the time must contain none of these. Missing
    // trailing tokens keep their defaults; for example, "(t,1.5)" leaves fDelta and iDrawType at
    // 0.
    StringTokenizer st = new StringTokenizer( s, "(),");
    if( st.hasMoreTokens() )
      m_dt = st.nextToken();
    if( st.hasMoreTokens() )
      m_fprice = (new Float( st.nextToken())).floatValue();
    
    if( st.hasMoreTokens() )
      fDelta = (new Float( st.nextToken())).floatValue();
    if( st.hasMoreTokens() )
      iDrawType = Global.getInt( st.nextToken());    
  }
  //**************************************************************************
  //  参考点信息
  //**************************************************************************
  public String getMnuString(){
    // Prices of 10 or more are rounded to 2 places for the menu text, and smaller prices to 4.
    int iNum = 4;
    if( m_fprice >= 10)
      iNum = 2;
    return new StringBuilder().append("(T: ").append(m_dt).append(", P: ").append(Global.Round(m_fprice, iNum)).append(')').toString();
  }
}
