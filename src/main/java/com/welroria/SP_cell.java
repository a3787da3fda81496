/*
 * Holds one cell of the streaming price table: its caption, colors, font and rectangle, and paints
 * itself. setCaption rounds numeric text, compares it with the previous caption and picks colors
 * from the current quote color scheme or from the value's sign. drawCell fills the rectangle,
 * centers the caption and then clears the change flag, so a price-move highlight lasts for one
 * paint. moveUp, inCell and inXCell let a table shift the cell and hit-test it.
 */
package com.welroria;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.StringTokenizer;

//	for streaming price table
public class SP_cell {

	private Color foreC;
	private Color backC;
	private String txtCaption="";
	private Rectangle rc;
	private Font f;
	public static int CELL_HEIGHT=20;

	public static int CHANGEHIGHLOW=0;
	public static int CHANGEZERO=1;
	private int iChangeType=CHANGEHIGHLOW;
	/**
	 * Set by setCaption when a number rises or falls and cleared at the end of drawCell; while
	 * true, drawCell paints with backC and foreC instead of the row color.
	 */
	private boolean bChanged=false;


	public static Color Colorg=new Color(0,128,0);
	public void setChangeType(int i){
		iChangeType=i;
	}
	
	public SP_cell(){	}
	public SP_cell(Color fc,Color bc,String cpt, Font ff, Rectangle r ){
    	foreC = fc;
    	backC = bc;
    	txtCaption = cpt;
    	f = ff;
    	rc=r;
	}
    public void setSize(int x, int y, int w, int h){
    	rc=new Rectangle(x,y,w,h);
    }
    public void setForeColor(Color cr){
    	foreC=cr;
    }
    public void setBackColor(Color cr){
    	backC=cr;
    }


    public void setCaption(double d){
    	setCaption(new Double(d).toString());
    } 
    /**
     * Expects a non-empty string, because the first character is read. Text with a colon is stored
     * as is, with no coloring. Text starting with a digit or minus sign is rounded to at most 4
     * decimals for magnitudes up to 10 and 2 above 10, so "1.23456" becomes "1.2346".
     */
    public void setCaption(String text){
    	if (text==null)
    		return;
    	char ch=text.charAt(0);

    	if (text.indexOf(":")!=-1){
    		txtCaption=text;
    		return;
    	}
    	if (((ch>='0')&&(ch<='9'))||(ch=='-'))
    		text = Round(text,4);

    	ch=text.charAt(0); 
    	if (((ch>='0')&&(ch<='9'))||(ch=='-')){
    		double pre=0;
    		try{
    			// previous value held in the caption
    			pre = Double.valueOf(txtCaption).doubleValue();
    		}catch(Exception e){
    			// If the old caption is not a number, pre stays 0, and the high/low branch then
    			// treats it as having no previous value and leaves the colors alone.
    			e.printStackTrace();
    		}
    		
    		// new value
    		double now = Double.valueOf(text).doubleValue();
    		if(iChangeType==CHANGEHIGHLOW){
    			if(pre!=0){
    				// A fall uses scheme entries 5 and 3 and a rise uses 4 and 3; an equal value
    				// resets to entry 6 on white and clears the highlight.
    				if( now < pre ) {
    					setForeColor( ChartConfig.getFXQuoteColor(Global.iCurrentFXQuoteSchemeID,5) );
    					setBackColor( ChartConfig.getFXQuoteColor(Global.iCurrentFXQuoteSchemeID,3) );
    					bChanged=true;
    				}
    				else if( now > pre ){
    					setForeColor( ChartConfig.getFXQuoteColor(Global.iCurrentFXQuoteSchemeID,4) );
    					setBackColor( ChartConfig.getFXQuoteColor(Global.iCurrentFXQuoteSchemeID,3) );
    					bChanged=true;
    				}
    				else{
    					setForeColor( ChartConfig.getFXQuoteColor(Global.iCurrentFXQuoteSchemeID,6) );
    					setBackColor( Color.white );
    					bChanged=false;
    				}
    			}
    		}else{
    			if( now > 0){
    				setForeColor(Colorg);
    				
    			}
    			else
    				if(now==0){
          				setForeColor(Color.black);
        			}else{
        				setForeColor(Color.red);    				
        			}
    			setBackColor(Color.white);    			
    		}
    	}	
    	txtCaption = text;    	    	  
    }

    public String getCaption(){
    	return txtCaption;
    }
    public void setPosition(Rectangle r){
    	rc = r;
    }
    public void setFont(Font ff){
    	f = ff;
    }
    
    /**
     * cr is the row color, used when no change is pending. bDrawBackGround repaints non-numeric
     * captions with scheme entry 0.
     */
    public void drawCell(Graphics g, Color cr, boolean bDrawBackGround) {

    	char ch=txtCaption.charAt(0);
    	boolean is_digit=(ch=='-')||((ch>='0')&&(ch<='9')); 
    	if(bChanged ){
    		g.setColor(backC); 
    	}
    	else
    	{
    		// draw table cell color here
    		g.setColor(cr);    	    		    	
    	}
    	
    	g.fillRect(rc.x,rc.y, rc.width,rc.height);    	
    	if(bChanged){ 
    		g.setColor(foreC); 
    	}else{
    		g.setColor(ChartConfig.getFXQuoteColor(Global.iCurrentFXQuoteSchemeID,6) );
    	}
    	if(!is_digit){  
    		if(bDrawBackGround){
    			g.setColor(ChartConfig.getFXQuoteColor(Global.iCurrentFXQuoteSchemeID,0) ); 
    			g.fillRect(rc.x,rc.y, rc.width,rc.height);  
    		}
    		g.setColor(ChartConfig.getFXQuoteColor(Global.iCurrentFXQuoteSchemeID,6) );     		
    	}
    	
    	// font from the stream panel settings, if set
    	if(SP_StreamPanel.sp_Font!=null&&SP_StreamPanel.sp_FontSize!=-1){
    		g.setFont(new Font(SP_StreamPanel.sp_Font,Font.PLAIN,SP_StreamPanel.sp_FontSize));
    	}
    	else
    		g.setFont( f );   
    	
    	FontMetrics fm = g.getFontMetrics();
    	int strw= fm.stringWidth(txtCaption);
    	int chh=fm.getHeight();    	
    	// Centers the text: with rc 0,0,80,20, a string 40 pixels wide and font height 14, x =
    	// (80-40)/2 = 20 and the baseline y = (20+14)/2 = 17.
    	g.drawString(txtCaption,rc.x+(rc.width-strw)/2, rc.y+(rc.height+chh)/2);        	
    	bChanged=false; 
    }
    
    
    /**
     * Scales the magnitude to an integer, adds 0.5 and truncates, then puts back the minus sign
     * and any "label: " prefix. num becomes 2 above 10 and gets one more when
     * Global.bExtraDecimalPlace is set.
     */
    public String Round(String s,int num){
    		String s1=null;
    			if(s.indexOf(":")!=-1){
    			    StringTokenizer st = new StringTokenizer(s,": ");
    			    s1 = st.nextToken();    			
    			    s = st.nextToken();
    			}
    			
      			char ch = 0;
      			if ((ch = s.charAt(0)) != '-') ch = 0;    	    
      			double dd=Math.abs(new Double(s).doubleValue());				
				if(dd>10)
					num=2;
    			if (Global.bExtraDecimalPlace)
    				num+=1;
    			
    			int factor=1;
                int i;
                for(i = 0; i < num; i++)
                        factor *=	10;
                                 double d = Math.abs(new Double(s).doubleValue());

     	        // Rounds half up on the magnitude: "-12.3456" with num 2 gives 1234.56+0.5 =
     	        // 1235.06, truncated to 1235, which ends up as "-12.35".
     	        d *= factor;  d+=0.5; 

     	        int ii = (int)d; 

     	        String ss = (new Integer(ii)).toString();
     	    	
                // Zeros are prepended until the digits are num+1 long, so a digit always comes
                // before the point: "0.05" with num 4 gives 500, then "00500", then "0.0500".
                int len = ss.length();
                
                // pad with leading zeros
                for(i = len; i <= num; i++)
                        ss = "0"+ss;
                len = ss.length();
                
                String sss = ss.substring(0,len-num)+"."+ss.substring(len-num);                
                if(s1!=null)
                	sss=s1+": "+sss;
                if(ch!=0)                		
                	sss=ch+sss;
                
                return sss;
    } 
    public void moveUp(){
    	rc.y -=CELL_HEIGHT;
    }
    public boolean inCell(int y){
    	if (y>rc.y&&y<rc.y+rc.height)
    		return true;
    	return false;
    }
    public boolean inXCell(int x){
    	if (x>rc.x&&x<rc.x+rc.width)
    		return true;
    	return false;
    }
}
