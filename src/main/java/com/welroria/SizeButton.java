/*
 * Shows caller-given text as a plain AWT Label, adding no behavior.
 */
package com.welroria;

import java.awt.Label;

public class SizeButton extends Label
{
  public SizeButton(String sName) 
	{
    // The Label constructor makes sName the initially displayed text.
    super(sName);
  }    
}
