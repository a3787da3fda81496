/*
 * Momentum indicator command with one parameter, a period defaulting to 12, computed through
 * TAFormula.calcMomentum. showself draws the momentum series and a dotted zero line named L0 on
 * the chart panel. calcInd runs the same calculation over a data series and returns -9999 when it
 * fails.
 */
package com.welroria;

import java.util.Vector;

public class MomMenuCmd extends SubMenuCmd
{
	public MomMenuCmd()
	{
		super( "Mom", "Momentum", false );

		Vector v = new Vector();
		v.addElement( new NVP( "Momentum Period:", "12" ) );
		setNVP( v );
	}

	public void showself( MenuCmdItem mci )
	{
		int       p1 = mci.getTI().p1();
		mci.getTI().p2();
		mci.getTI().p3();

		ChartPanel cp = getCP();
		Vector vData = getChartData( mci );
		Vector prev = getPrev( p1, vData, mci.bUpdate );
		Vector vecMom = new Vector();
		boolean bRet = TAFormula.calcMomentum( vData, prev, p1, vecMom );
		if( bRet == false )
			return;

		Vector zero = createLine( 0f, vecMom );
		AddLine al = cp.m_rcm.addLine( vecMom, getSName2( mci, 0 ), 4, mci ); al.setDotLength( 5 );
		al = addLine( zero, "L0", 5, mci ); al.setDotLength( 2 ); al.setDrawType( AddLine.DRAW_DOTLINE );
	}

	public String getSName( MenuCmdItem mci, int i )
	{
		switch( i )
		{
		case 0:
			return Name + getTail( mci );
		}
		return null;
	}

	public float calcInd( ChartDataSeries cds, int index, float[] iParam, Vector[] vList, int ind, int off )
	{
		Vector vData = cds.GV();
		// The period comes from iParam[0], truncated to int. The series is written into vList[0],
		// and getLastValue picks the returned value from it using ind and off.
		Vector prev = cds.getPrev( (int)iParam[0] );
		boolean bRet = TAFormula.calcMomentum( vData, prev, (int)iParam[0], vList[0] );
		if( bRet == false )
			return -9999f;

		return getLastValue( vList[0], ind, off );
	}

	public void setRtnString()
	{
		sRtnList[0] = "Mom";
	}
}
