/*
 * Keeps twelve integer palette entries in static state, loaded from the ini keys ColorPAL0 to
 * ColorPAL11 when the class initialises. setValue updates the array and writes the entry back
 * through Global.
 */
package com.welroria;

import java.awt.Color;

public class ColorPallete
{
static String[] sColor = {"Yellow","Green","Black","Purple","Blue","Red"};
static int iSize = 12;

static int crFib[] = new int[12];

static Color bRefLineCR1 = new Color(102,102,102);
static Color bRefLineCR2 = new Color(174,174,174);

static
{	
	for (int i=0;i<iSize;i++)
		crFib[i] = loadValueIni(i);
}

static int getSize(){ return iSize;}
static int getValue(int index){ return crFib[index];}
/**
 * Returns a display name of the form Line_n, which differs from the ColorPAL ini key for the same
 * index.
 */
static String getName(int index){ return "Line_"+index;}

static void setValue(int index,int value)
{
	// The array is updated before setValueIni runs, because setValueIni reads the value back
	// through getValue.
	crFib[index] = value; 
	setValueIni(index);
}	

static int loadValueIni(int index)
{
	String sValue = Global.getValueFromIni("ColorPAL"+index);
	if (sValue!=null)
		return Global.getInt(sValue);
	// A missing ini value falls back to 2.
	return 2;
}

static void setValueIni(int index)
{
	Global.addNVP2Ini(new NVP("ColorPAL"+index,Integer.toString(getValue(index))));
	return ;
}

}
