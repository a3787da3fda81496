package com.welroria;
import java.util.Vector;

public class TAFormula
{
	public static String m_sError;
	public static final String[] m_sErrors = {
		"Invalid input parameter.",				// 0
		"Not enough prev data."							// 1
	};


	public static boolean rangeIndicator(Vector vTech, ChartPoint start1, ChartPoint end1, ChartPoint start2, ChartPoint end2) {

		/* Finds a range (two border lines) in the price data and writes the
		 * start and end coordinates of both lines into start1/end1 and start2/end2. */

		if( vTech == null ) {
			// m_sError is static, so all callers share the last error.
			m_sError = m_sErrors[0];
			return false;
		}
		// n is not checked. An empty vector throws at the first read, and fewer than 20 bars after
		// the shift throws in the volume loop. The line coordinates below read 40 bars back.
		int n=vTech.size();

		// The clone copies only the vector, so the ChartTickInfo objects are shared with vTech.
		// The high/low rewrites in the loop below also change the caller's last bar.
		Vector vTTech=(Vector) vTech.clone();
		Vector border1 = new Vector();
		Vector border2 = new Vector();
		int i,ishift,test1,test2,t1,t2,hx,h,g,f,e,d,c,b,a,maxj;
		int breakup,breakdown,crosstest,model,NoOfLines;
		float delta = 0,angle=0,angle1=0,angle2=0;
		float tmpx;
		float sumx = 0,hlrange;
		float d1,d2,d3;
		int lp,maxlp;
		float hi,lo,cls,opn;
		int l,Vavg,rating;
		float bntu, bntd, bhi, blo;
		float fdelta, fEntry, fStop;

	maxj = 0;

	// a flat last bar (high==low==open==close) shifts the end of the data by four bars
	i=1;
	ishift=0;
	hi=((ChartTickInfo)vTTech.elementAt(n-i)).m_fHigh;
	lo=((ChartTickInfo)vTTech.elementAt(n-i)).m_fLow;
	opn=((ChartTickInfo)vTTech.elementAt(n-i)).m_fEnter;
	cls=((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc;
	if(hi==lo && opn==cls && cls==hi) {
		ishift=1;
	}
	i=1;
	if(ishift==1 && hi==lo && opn==cls && cls==hi) {
		ishift=2;
	}
	i=2;
	if(ishift==2 && hi==lo && opn==cls && cls==hi) {
		ishift=3;
	}
	i=3;
	if(ishift==3 && hi==lo && opn==cls && cls==hi) {
		ishift=4;
	}
	n=n-ishift;

	// delta is a quarter of the average bar range (each range limited to 0..15)
	delta = 0;sumx = 0;
	for (i=0;i<n;i++) {
		tmpx=((ChartTickInfo)vTTech.elementAt(i)).m_fHigh-((ChartTickInfo)vTTech.elementAt(i)).m_fLow;
		if (tmpx>15) tmpx=15;
		if (tmpx<0) tmpx=0;
		sumx+=tmpx;
	}

	sumx/=(float) n;
	// Ranges 2, 20 and 4 count as 2, 15 and 4; their average 7 gives delta 1.75.
	delta=sumx/4;

/********************************** VOLUME ********************************************/

	// average volume of the last 20 bars
	Vavg=0;
	for (i=0;i<20;i++) {
		l=((ChartTickInfo)vTTech.elementAt(n+i-20)).m_iVolume;
		Vavg+=l;
	}
	rating=10;
	// Integer division truncates the average: volumes summing to 1999 give 99.
	Vavg/=20;

	// on high volume the last bar is tested in ten steps of its range
	maxlp=1;
	// With Vavg 1000 the last bar needs a volume over 1600 to get ten passes.
	if (((ChartTickInfo)vTTech.elementAt(n-1)).m_iVolume>1.6*Vavg) maxlp=10;

	hlrange=((ChartTickInfo)vTTech.elementAt(n-1)).m_fHigh-((ChartTickInfo)vTTech.elementAt(n-1)).m_fLow;
	// Each pass overwrites the last bar. On an up bar its high becomes low plus lp/maxlp of the
	// original range; otherwise its low becomes high minus that. With low 10, range 5 and maxlp 10
	// the highs run 10, 10.5 ... 14.5. The first pass always collapses the bar to one price.
	for (lp=0; lp<maxlp; lp++) {
		if (((ChartTickInfo)vTTech.elementAt(n-1)).m_fCalc>((ChartTickInfo)vTTech.elementAt(n-1)).m_fEnter) {
			((ChartTickInfo)vTTech.elementAt(n-1)).m_fHigh=((ChartTickInfo)vTTech.elementAt(n-1)).m_fLow+(lp*hlrange)/maxlp;
		}
		else {
			((ChartTickInfo)vTTech.elementAt(n-1)).m_fLow=((ChartTickInfo)vTTech.elementAt(n-1)).m_fHigh-(lp*hlrange)/maxlp;
		}

	test1=0; test2=0; t2=0; t1=0; hx=0;
	h=0; g=0; f=0; e=0; d=0;
	c=0; b=0; a=0; angle=0;

	/*	The first line is searched with rangeLine, the second line with rangeLine2,
		starting a little later in the data each time (the first elements are removed). */

	rangeLine(vTTech,delta,t1,t2,angle,1);
	if(t1==1)	{
		angle1=angle;
		vTTech.removeElementAt(0);
		vTTech.removeElementAt(0);

		rangeLine2(vTTech,delta,a,b,angle,2);
		// Later successful shifts overwrite maxj and angle2, so the last match in this order wins.
		// The single-bar retry after this chain runs last and sets maxj to 1.
		if(b==1)	{
			angle2=angle;
			maxj=2;
		}

		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,c,angle,2);
		if(c==1)	{
			angle2=angle;
			maxj=3;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,d,angle,2);
		if(d==1)	{
			angle2=angle;
			maxj=4;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,e,angle,2);
		if(e==1)	{
			angle2=angle;
			maxj=5;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,f,angle,2);
		if(f==1)	{
			angle2=angle;
			maxj=6;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,g,angle,2);
		if(g==1)	{
			angle2=angle;
			maxj=7;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,h,angle,2);
		if(h==1)	{
			angle2=angle;
			maxj=8;
		}
		vTTech=(Vector) vTech.clone();
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,hx,angle,2);
		if(hx==1)	{
			angle2=angle;
			maxj=1;
		}
	}
	// A fresh copy makes the second search start again from the full data.
	vTTech=(Vector) vTech.clone();
	rangeLine(vTTech,delta,t1,t2,angle,2);
	if(t2==1)	{
		angle1=angle;
		vTTech.removeElementAt(0);
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,b,angle,1);
		if(b==1)	{
			angle2=angle;
			maxj=2;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,c,angle,1);
		if(c==1)	{
			angle2=angle;
			maxj=3;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,d,angle,1);
		if(d==1)	{
			angle2=angle;
			maxj=4;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,e,angle,1);
		if(e==1)	{
			angle2=angle;
			maxj=5;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,f,angle,1);
		if(f==1)	{
			angle2=angle;
			maxj=6;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,g,angle,1);
		if(g==1)	{
			angle2=angle;
			maxj=7;
		}
		vTTech.removeElementAt(0);
		rangeLine2(vTTech,delta,a,h,angle,1);
		if(h==1)	{
			angle2=angle;
			maxj=8;
		}
		vTTech=(Vector) vTech.clone();
		vTTech.removeElementAt(0);

		rangeLine2(vTTech,delta,a,hx,angle,1);
		if(hx==1)	{
			angle2=angle;
			maxj=1;
		}
	}

	/* *********************************TESTING OF THE ANGLES *******************************************
	The closing price has to be out of the bounds of the found lines */

	if (t1==1&&(b==1||c==1||d==1||e==1||f==1||g==1||h==1||hx==1)
		&&(((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc>((ChartTickInfo)vTTech.elementAt(n-1)).m_fHigh
		||((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc<((ChartTickInfo)vTTech.elementAt(n-maxj)).m_fLow)) {
		test1=1;
		test2=0;
	} else {
		test1=0;
	}

	if (t2==1&&(b==1||c==1||d==1||e==1||f==1||g==1||h==1||hx==1)
		&&(((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc<((ChartTickInfo)vTTech.elementAt(n-1)).m_fLow
		||((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc>((ChartTickInfo)vTTech.elementAt(n-maxj)).m_fLow)) {
		test2=1;
		test1=0;
	} else {
		test2=0;
	}

	// both lines need nearly the same angle
	if(Math.abs(angle1-angle2)>0.4) {
		test1=0;
		test2=0;
	}

	breakup=0;
	breakdown=0;
	if ((test1==1||test2==1)&&((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc<((ChartTickInfo)vTTech.elementAt(n-1)).m_fLow) {
		breakdown=1;
	}
	if ((test1==1||test2==1)&&((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc>((ChartTickInfo)vTTech.elementAt(n-1)).m_fHigh) {
		breakup=1;
	}

	crosstest=0;
	d3=0; d2=0; d1=0;

	// fill the border vectors with the two line equations
	if (breakup==1) {
		if (test1==1)	{
			// n+20 entries extend the lines 20 bars past the data, so d3 can be read at n+15.
			for (i=0;i<n+20;i++) {
				border1.addElement(new Float(-(n-i)*angle1+((ChartTickInfo)vTTech.elementAt(n)).m_fLow));
				border2.addElement(new Float(-(n-i-maxj)*angle2+((ChartTickInfo)vTTech.elementAt(n-maxj)).m_fLow));
			}
			d1=((Float)border1.elementAt(n-6)-(Float)border2.elementAt(n-6));
			d2=((Float)border1.elementAt(n+3)-(Float)border2.elementAt(n+3));
			d3=((Float)border1.elementAt(n+15)-(Float)border2.elementAt(n+15));
		}
		if (test2==1)	{
			for (i=0;i<n;i++) {
				border1.insertElementAt(new Float(-(n-i-1)*angle1+((ChartTickInfo)vTTech.elementAt(n-1)).m_fLow),i);
				border2.insertElementAt(new Float(-(n-i-maxj)*angle2+((ChartTickInfo)vTTech.elementAt(n-maxj)).m_fHigh),i);
			}
			d1=((Float)border1.elementAt(n-6)-(Float)border2.elementAt(n-6));
			d2=((Float)border1.elementAt(n+3)-(Float)border2.elementAt(n+3));
			d3=((Float)border1.elementAt(n+15)-(Float)border2.elementAt(n+15));
		}
	}

	if (breakdown==1) {
		if (test1==1)	{
			for (i=0;i<n+20;i++) {
				border1.insertElementAt(new Float(-(n-i-1)*angle1+((ChartTickInfo)vTTech.elementAt(n-1)).m_fHigh),i);
				border2.insertElementAt(new Float(-(n-i-maxj)*angle2+((ChartTickInfo)vTTech.elementAt(n-maxj)).m_fLow),i);
			}
			d1=((Float)border1.elementAt(n-6)-(Float)border2.elementAt(n-6));
			d2=((Float)border1.elementAt(n+3)-(Float)border2.elementAt(n+3));
			d3=((Float)border1.elementAt(n+15)-(Float)border2.elementAt(n+15));
		}

		if (test2==1)	{
			for (i=0;i<n+20;i++) {
				border1.insertElementAt(new Float(-(n-i)*angle1+((ChartTickInfo)vTTech.elementAt(n)).m_fLow),i);
				border2.insertElementAt(new Float(-(n-i-maxj)*angle2+((ChartTickInfo)vTTech.elementAt(n-maxj)).m_fHigh),i);
			}
			d1=((Float)border1.elementAt(n-6)-(Float)border2.elementAt(n-6));
			d2=((Float)border1.elementAt(n+3)-(Float)border2.elementAt(n+3));
			d3=((Float)border1.elementAt(n+15)-(Float)border2.elementAt(n+15));
		}
	}

	// the lines cross each other -> no breakout
	if (d1*d3<0) {
		breakup=0;
		breakdown=0;
	}

	// fdelta is 0.25% of the close (0.125/50 = 0.0025), so a close of 200 gives 0.5.
	fdelta=(float)((0.125*((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc)/50);

	// The start and end points are written only when both border vectors were filled by a
	// breakout. Otherwise they keep their values and the method still returns true.
	if (border1.isEmpty()==false) if (border2.isEmpty()==false) {

		int Xstart1,Xend1,Xstart2,Xend2;
		float Ystart1,Yend1,Ystart2,Yend2;

		bntu = (Float)border1.elementAt(n-1);
		bntd = (Float)border2.elementAt(n-1);
		bhi=bntd;
		blo=bntu;
		if(bntu>bntd) {
			bhi=bntu;
			blo=bntd;
		}

		//	Volume helps detecting the trend direction
		if (breakup==1) {
			model=4;
			if(((ChartTickInfo)vTTech.elementAt(n-1)).m_iVolume>=1.5*Vavg)
			if(((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc>((ChartTickInfo)vTTech.elementAt(n-1)).m_fHigh) {
				if(((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc>((ChartTickInfo)vTTech.elementAt(n)).m_fEnter) {
					rating=2;
					fEntry=100*(bhi+4*fdelta)/100;
					fStop=100*(((ChartTickInfo)vTTech.elementAt(n)).m_fLow-0)/100;
					// The entry is kept at least 5*fdelta above the stop.
					if(fEntry<=fStop) fEntry=100*(fStop+5*fdelta)/100;
				}
			}
			if ((((ChartTickInfo)vTTech.elementAt(n-1)).m_iVolume<1.5*Vavg)) {
				if (((ChartTickInfo)vTTech.elementAt(n)).m_iVolume>0.75*Vavg) {
					if(((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc>((ChartTickInfo)vTTech.elementAt(n-1)).m_fHigh) {
						rating=1;
					}
				}
			}
			// Below three quarters of the average volume the rating is reset to 0, whatever was
			// set above.
			if((((ChartTickInfo)vTTech.elementAt(n-1)).m_iVolume<0.75*Vavg)) {
				rating=0;
			}
		}	// breakup==1

		if (breakdown==1)	{
			model=4;
			if (((ChartTickInfo)vTTech.elementAt(n-1)).m_iVolume>=1.5*Vavg) {
				if (((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc<((ChartTickInfo)vTTech.elementAt(n-1)).m_fLow) {
					if( ((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc<((ChartTickInfo)vTTech.elementAt(n)).m_fEnter ) {
						rating=-2;
						fEntry=100*(blo-4*fdelta)/100;
						fStop=100*(((ChartTickInfo)vTTech.elementAt(n-1)).m_fHigh+0)/100;
						if(fEntry>=fStop) fEntry=100*(fStop-5*fdelta)/100;
					}
				}
			}
			if((((ChartTickInfo)vTTech.elementAt(n-1)).m_iVolume<1.5*Vavg)) {
				if (((ChartTickInfo)vTTech.elementAt(n)).m_iVolume>0.75*Vavg) {
					if (((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc<((ChartTickInfo)vTTech.elementAt(n-1)).m_fLow) {
						if( ((ChartTickInfo)vTTech.elementAt(n-i)).m_fCalc<((ChartTickInfo)vTTech.elementAt(n)).m_fEnter ) {
							rating=-1;
						}
					}
				}
			}
			if(((ChartTickInfo)vTTech.elementAt(n-1)).m_iVolume<0.75*Vavg) rating=0;
		}	// if breakdown==1

		// This maps rating to 3-rating: 2 becomes 1, 0 becomes 3 and -2 becomes 5; the initial 10
		// becomes -7.
		rating=6-(rating+3);

		// ishift is added back so the output coordinates index the unshifted series.
		n+=ishift;

		NoOfLines=2;

		//	coordinates of line 1
		Xstart1 = 39;
		Ystart1 = (Float)border1.elementAt(n-40);
		Xend1 = 0;
		Yend1 = (Float)border1.elementAt(n-1);

		//	coordinates of line 2
		Xstart2 = 39;
		Ystart2 = (Float)border2.elementAt(n-40);
		Xend2 = 0;
		Yend2 = (Float)border2.elementAt(n);

		start1.xPos=Xstart1;
		start1.yPos=Ystart1;
		start2.xPos=Xstart2;
		start2.yPos=Ystart2;
		end1.xPos=Xend1;
		end1.yPos=Yend1;
		end2.xPos=Xend2;
		end2.yPos=Yend2;
	}

	}
	// True means only that vTech was not null, not that a range was found.
	return true;
	}
}
