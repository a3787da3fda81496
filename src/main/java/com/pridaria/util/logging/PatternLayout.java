/*
 * Extends the log4j PatternLayout with a settable header that getHeader returns in place of the
 * parent's once set.
 */
package com.pridaria.util.logging;

public class PatternLayout extends org.apache.log4j.PatternLayout {

  //
  // fields
  //
  String mHeader = null;

  //
  // constructor
  //
  public PatternLayout(){
    super();
  }

  public PatternLayout(String pattern) {
    super(pattern);
  }

  //
  // methods
  //
  public String getHeader(){
    if (mHeader == null){
      return super.getHeader();
    } else {
      return mHeader;
    }
  }

  /**
   * Null is ignored, so any earlier header stays.
   */
  public void setHeader(String aHeader){
    if (aHeader != null){
      mHeader = aHeader + "\n";
    }
  }

}
