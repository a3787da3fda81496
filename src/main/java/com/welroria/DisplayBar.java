/*
 * Builds the strip under a chart: a row of five value labels and a horizontal scrollbar that pans
 * the ChartPanel. The constructor fills the BorderLayout panel m_p with the labels at West and the
 * scrollbar at Center. GridBag weights then stretch m_p over this panel, and addLaunchButton can
 * put a button at East. The two changeDisplayValues overloads rewrite the label texts. paint draws
 * a three-line bevel along the top edge.
 */
package com.welroria;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DisplayBar extends Panel implements AdjustmentListener, ItemListener
{
	public ChartPanel m_chartpanel;
	private String space = "            ";
	public Panel p;
	protected Panel m_pTrend;
	protected Choice m_chceTrend;
	protected Panel m_pValues;
   public Label m_lblDisplayDateTime;
	protected Label m_lblDisplayHigh;
	protected Label m_lblDisplayLow;
	protected Label m_lblDisplayPrice;
	protected Label m_lblDisplayVolume;

	protected int m_iConfig = 1;
	public 	int m_iSelectValue;


	private Panel lPanel2;

	static int launchnum=0;

	private Color buttongray=Global.crWindowGray;

 	public static String SDATE=Global.Translate("       Date        ");

	/**
	 * Default label texts; the constructor swaps index 4 for "Volume" in stock mode before
	 * addLabels reads them.
	 */
	protected String[] labelString = {"Date", "High", "Low", "Price", "Point Value"};
   protected Font m_fntDisplayValues = new Font("SansSerif", Font.BOLD, 11);

   private int ip[]	= new int[3];

	protected Panel m_p;
	public String ds = "";
	public Scrollbar m_sbPos;

   public void setScroll(boolean b) {	m_sbPos.setVisible(b); }

   /**
    * 1.0 sets the visible amount to the whole 0..100 range, leaving the thumb no room to move; any
    * other value sets it to 1.
    */
   public void setScroll(float f) {	int num = (f==1.0f ? 100:1);
		                     m_sbPos.setVisibleAmount(num);
   }


	public DisplayBar(ChartPanel cp)
	{	m_chartpanel=cp;

    	// Must run before addLabels, which reads this font and labelString.
    	if (Global.isStock)
    	{    m_fntDisplayValues = new Font("SansSerif", Font.PLAIN, 11);
         labelString[4] = Global.Translate("Volume");
       }

		m_p = new Panel(new BorderLayout());
		m_p.setBackground(buttongray);

		addLabels();

      GridBagLayout layout = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();

      setLayout(layout);

      c.anchor = GridBagConstraints.NORTHWEST;
      c.fill = GridBagConstraints.BOTH;
      c.weightx = 1.0;
      c.weighty = 1.0;
      // The 3-pixel top inset leaves the painted bevel rows uncovered.
      c.insets = new Insets(3, 0, 0, 0);

      layout.setConstraints(m_p, c);

      setBackground(buttongray);

	   // Range 0..100 with visible amount 1; setScroll(1.0f) right after widens the visible amount
	   // to 100.
	   m_sbPos = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 100);
      m_sbPos.addAdjustmentListener(this);
      setScroll(1.0f);
	   m_p.add(m_sbPos, "Center");

		this.add(m_p);

	}

	  public void addLabels()
	  {
		    m_lblDisplayDateTime = new PressLabel(Global.Translate(labelString[0]), 100);
		    m_lblDisplayHigh = new PressLabel(Global.Translate(labelString[1]), 70);
		    m_lblDisplayLow = new PressLabel(Global.Translate(labelString[2]), 70);
		    m_lblDisplayPrice = new PressLabel(Global.Translate(labelString[3]), 70);
		    m_lblDisplayVolume = new PressLabel(Global.Translate(labelString[4]), 90);

			 m_lblDisplayDateTime.setBackground(buttongray);
			 m_lblDisplayHigh.setBackground(buttongray);
			 m_lblDisplayLow.setBackground(buttongray);
			 m_lblDisplayPrice.setBackground(buttongray);
			 m_lblDisplayVolume.setBackground(buttongray);

			  m_lblDisplayDateTime.setFont(m_fntDisplayValues);
			  m_lblDisplayHigh.setFont(m_fntDisplayValues);
			  m_lblDisplayLow.setFont(m_fntDisplayValues);
			  m_lblDisplayPrice.setFont(m_fntDisplayValues);
			  m_lblDisplayVolume.setFont(m_fntDisplayValues);

			  p=new Panel(new FlowLayout(FlowLayout.LEFT,1,0));

       	  p.add(m_lblDisplayDateTime);
       	  p.add(m_lblDisplayHigh);
       	  p.add(m_lblDisplayLow);
       	  p.add(m_lblDisplayPrice);
       	  p.add(m_lblDisplayVolume);
    	    // Also kept in the field p so refreshLayout can lay this row out again.
    	    m_p.add(p, "West");
	  }


	public void paint(Graphics g)
	{
   		Dimension d = getSize();

   		g.setColor(Global.crWindowGray);

   		// Gray rows 0 and 2 around a white row 1 form the bevel.
   		g.drawLine(0, 0, d.width, 0);
   		g.drawLine(0, 2, d.width, 2);

   		g.setColor(Color.white);
   		g.drawLine(0, 1, d.width, 1);

	}

	public void drawRect(Graphics g, Color cr, int ip, int num, int iw)
	{
		// Swatch x is 347 + (iw-50)/2 + num*iw, and the text sits 19 pixels further right; iw 70
		// and num 1 give a swatch at 427 and text at 446.
		int start = 347+ (iw-50)/2;
      String sip = "MA "+((new Integer(ip)).toString());

		g.setColor(cr);
		g.fill3DRect(start + num*iw, 2,14, 14, true);

		g.setColor(Color.black);
		g.drawString(sip, start +19 + num*iw, 15);
	}


	public Dimension getPreferredSize()
	{ return new Dimension(300, 21);
	}

	public Dimension getMinimumSize()
	{ return new Dimension(300, 21);
	}

	/**
	 * num indexes the three-slot ip array, so only 0 to 2 are valid.
	 */
	public void setPeriod(int num, int period){	ip[num] = period;		repaint(); }

	public void refreshLayout()
	{	doLayout();
		if(m_p != null) m_p.doLayout();
		if(p != null) p.doLayout();
	}



	/**
	 * Places a new LaunchButton at East, pointed at this bar's chart panel.
	 */
	public void addLaunchButton()
	{	LaunchButton lb=new LaunchButton();
		lb.m_applet=m_chartpanel;
		m_p.add(lb,"East");
	}


	//set the values for display
	  public void changeDisplayValues (String dateTime, String high, String low,
		                                 String price, String volume)
	  {   m_lblDisplayDateTime.setText(dateTime);
		    m_lblDisplayHigh.setText(Global.Round(high, 4));
        m_lblDisplayLow.setText(Global.Round(low, 4));
        m_lblDisplayPrice.setText(Global.Round(price, 4));

       // Strings starting with "PV" are rounded to 4 places, unless they contain "-Infi", which
       // blanks the label; any other value, including null, goes in unchanged.
       if (volume!=null && volume.startsWith("PV"))
       {
      	  if (volume.indexOf("-Infi")!=-1)
             m_lblDisplayVolume.setText("");
          else
		       m_lblDisplayVolume.setText(Global.Round(volume, 4));
       }
       else m_lblDisplayVolume.setText(volume);
	 } //changeDisplayValues


	  public void changeDisplayValues (String dateTime, float high, float low,
		                                 float price, float volume)
	  {   m_lblDisplayDateTime.setText(dateTime);


		    // The four numbers fill the existing labels with prefixes O, H, L and C in argument
		    // order, so the high argument appears as "O: ".
		    m_lblDisplayHigh.setText(Global.Translate("O: ")+Global.Round(high, 4));
        m_lblDisplayLow.setText(Global.Translate("H: ")+Global.Round(low, 4));
        m_lblDisplayPrice.setText(Global.Translate("L: ")+Global.Round(price, 4));
		    m_lblDisplayVolume.setText(Global.Translate("C: ")+Global.Round(volume, 4));
	 } //changeDisplayValues



    public void itemStateChanged(ItemEvent ie)	{	/*do nothing*/   }

	private String addSpace(String text, int index)
	{ String trimmed = (text == null ? new String("") : text.trim());
    // A null or blank text falls back to the default label at index.
    return (trimmed.equalsIgnoreCase("") ? labelString[index] : trimmed);
	}


  public void adjustmentValueChanged(AdjustmentEvent ae)
  {  float fx = ae.getValue()/(100f-1f);
     m_chartpanel.movePropX(fx);

  }






}
