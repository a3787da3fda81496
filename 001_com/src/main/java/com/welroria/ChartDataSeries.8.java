package com.welroria;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;
import java.util.zip.ZipInputStream;

public class ChartDataSeries
{
    static int iBars = 100;
    public String m_sSymbol = "EUR/USD"; // The current symbol we are on 
    public int m_iType = 105; // the chart data type
    private Vector m_vecTicks; // the array of prices

    public Vector m_vPrev = new Vector();
    String Indsetting = "";
    static int[] iInterval = new int[]{};
    
    public ChartTickInfo getPreCTI(int iPivotType, ChartDataSeries cds, String sDate){
        int iType[]={11,12054,308,516,308};
        ChartDataSeries cdsBack=null;
            if(iPivotType==4){// yearly: range of the previous year
                        int iYear=Integer.valueOf(sDate.substring(6));
                        iYear=iYear-1;
                        sDate=String.valueOf(iYear);
                        boolean bFlag=true;
                        cdsBack = LoadManager.loadCDS1(cds.m_sSymbol, iType[iPivotType]);
                        Vector v = cdsBack.m_vecTicks;
                        ChartTickInfo cti=new ChartTickInfo();
    
                        for(int j=0;j<v.size();j++)  
                        {
                            if(((ChartTickInfo)v.elementAt(j)).m_sTime.substring(6).equalsIgnoreCase(sDate)) // do we have a date match?
                            {
                                if(bFlag) // is this the first time through?
                                {
                                    cti.m_fLow=((ChartTickInfo)v.elementAt(j)).m_fLow; // set the low equal to tick low
                                    cti.m_fHigh=((ChartTickInfo)v.elementAt(j)).m_fHigh; // set the high to the tick high
                                    bFlag = false; // we are no longer on the first pass
                                }
                            
                                if(cti.m_fHigh<((ChartTickInfo)v.elementAt(j)).m_fHigh) // is the tick high higher than the CTI high
                                {
                                    cti.m_fHigh = ((ChartTickInfo)v.elementAt(j)).m_fHigh; // set the CTI high to the tick high
                                }
                                if(cti.m_fLow>((ChartTickInfo)v.elementAt(j)).m_fLow) // is the tick low lower than the CTI low
                                {
                                    cti.m_fLow = ((ChartTickInfo)v.elementAt(j)).m_fLow;
                                }
                             cti.m_fExit=((ChartTickInfo)v.elementAt(j)).m_fExit; // CTI exit is always the tick exit
                             
                        
                            }
                        
                        }
                        
                return cti;
            }
            else {
	        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
          Date d=null,d2=null;
	        try {
	    		//get MM/dd/yyyy String date,convert to Date
	    			d2= sdf.parse(sDate);
		        	
                Calendar calendar=null;
                {
                    calendar = new GregorianCalendar();}    	
 		             
		     
	            if (iPivotType==1) { // weekly
	                    //what day of week is this date?
	                    calendar.setTime(d2);
	                    int iDay=calendar.get(Calendar.DAY_OF_WEEK);
	                   
	                    int iDay2=calendar.get(Calendar.DAY_OF_MONTH)-(iDay+1);
	                    
	                    if(iDay2<1){ // to the previous month
		                    if(calendar.get(Calendar.MONTH)<1){//to the previous Year,backtrace to last Year.
		                    	String sMonth="12";
		                    	String sDay=String.valueOf(31+iDay2+1);
		                    	sDate=sMonth+"/"+sDay+"/"+String.valueOf(Integer.parseInt(sDate.substring(6))-1);
		                    }
		                    else{ // previous month,same year
			                    int iStartM=calendar.get(Calendar.MONTH);
			                    String sMonth=iStartM<10?"0"+String.valueOf(iStartM):String.valueOf(iStartM);
			                
			                    sDate=sMonth+"/01"+sDate.substring(5);
			                    d2= sdf.parse(sDate);
		    		
				    	calendar.setTime(d2);
			                    String sDay=String.valueOf(calendar.getActualMaximum(Calendar.DAY_OF_MONTH)+iDay2+1);
			                 
			                    sDate=sMonth+"/"+sDay+"/"+sDate.substring(6);
		                    }    	
	                    }
	                    else{ // same month
	                    	String sDay=iDay2<10?"0"+String.valueOf(iDay2):String.valueOf(iDay2);
	                    	sDate=sDate.substring(0,3)+sDay+sDate.substring(5);
	                    }
	                
	                    cdsBack = LoadManager.loadCDS1(cds.m_sSymbol, iType[iPivotType]);
	                	
	            }
	            if (iPivotType==2) { // monthly
	            		calendar.setTime(d2);
	                    int iStartM=calendar.get(Calendar.MONTH);
	                    int iStartY=calendar.get(Calendar.YEAR);
	                    
	                    if(iStartM==0){// previous years
	                    	iStartM=12;
	                    	iStartY=iStartY-1;
		                    sDate=iStartM+"/31/" + String.valueOf(iStartY);
	                    }
	                    else{// the same year
		                    String sMonth=iStartM<10?"0"+String.valueOf(iStartM):String.valueOf(iStartM);
                          
		                    sDate=sMonth+"/01"+sDate.substring(5);
		                    d2= sdf.parse(sDate);
		                    calendar.setTime(d2);
		                    int iDay=calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		                    String sDay=iDay<10?"0"+String.valueOf(iDay):String.valueOf(iDay);
		                 
		                    sDate=sDate.substring(0,3)+sDay+sDate.substring(5);
	                    }
	                    cdsBack = LoadManager.loadCDS1(cds.m_sSymbol, iType[iPivotType]);
	                	
	            }
                    if(iPivotType==3 || iPivotType==0){
                         calendar.setTime(d2);
                   
                    int iDay=calendar.get(Calendar.DAY_OF_MONTH);

                    //what day of week is this date?
                    int iDay2=calendar.get(Calendar.DAY_OF_WEEK);
                    if(iDay2==Calendar.SUNDAY) iDay=6;
                    if(iDay2==Calendar.MONDAY) iDay=6;
                    if(iDay2==Calendar.SATURDAY) iDay=iDay-1;
                    String sDay=iDay<10?"0"+String.valueOf(iDay):String.valueOf(iDay);
                    sDate=sDate.substring(0,3)+sDay+sDate.substring(5)+(iPivotType==3?" 00:00:00":" 17:00:00");
                    d2= sdf.parse(sDate); //date parsed
                
                    GregorianCalendar  gdate=new GregorianCalendar ();
                        
                        gdate.setTime(d2);
                        int iStartY=gdate.get(Calendar.YEAR);
                        int iStartM=gdate.get(Calendar.MONTH)+1;
                        int iStartD=gdate.get(Calendar.DAY_OF_MONTH);
                       
                        gdate = new GregorianCalendar(iStartY,iStartM-1,iStartD,0,0);
                        TimeZone tz=java.util.TimeZone.getDefault();
                        gdate.setTimeZone(tz);
                        long startt=gdate.getTimeInMillis();
                    cdsBack = BKDoc.loadHist(m_sSymbol,1016,startt);
                }
                if(cdsBack==null){
                    return null;
                }

                Vector v = cdsBack.m_vecTicks; // the vector of historical data
	        //compare to previous dates
	        for(int i=v.size()-1;i>0;i--) { // loop through them
	        	
	            //convert date in vector to MM/dd/yyyy format
	            d= sdf.parse(((ChartTickInfo)v.elementAt(i)).m_sTime);
                    d2=sdf.parse(sDate);

	            //compare dates;
	            if(d.equals(d2))
	            {
	                return iPivotType<3?(ChartTickInfo)(v.elementAt(i)):getAdvPreDay(cdsBack,0,false);

	                
	            }
                    if(d.before(d2))
                    {
                         return iPivotType<3?(ChartTickInfo)(v.elementAt(i++)):getAdvPreDay(cdsBack,0,false);

                    }
	            
                }
                return null;		           
        	} catch (ParseException pex) {
        		System.out.println(pex);
        		return null;		           
        	}
           
     }

     
   }
    
        public void DBUpdate(){
            
         
        ChartDataSeries cds = LoadManager.getCDS(m_sSymbol,801,null,false);
        if(cds==null || cds.m_vecTicks.size()==0) return;
        updateCDS(cds.m_vecTicks, this);
    }
    
    public void calcIndicator(){
          

            genHisAlerts(true);


    }


    public void loadCustomInd(){
        try{
            if(Indsetting==null || Indsetting.length()<3) return;
            Indsetting=Indsetting.substring(1, Indsetting.length()-1);
            StringTokenizer oneInd=new StringTokenizer(Indsetting,"^");
            while(oneInd.hasMoreTokens()){
                 String Indse=oneInd.nextToken();
                 StringTokenizer custInd=new StringTokenizer(Indse,"|");
                 String indName=custInd.nextToken();
                 String indColor=custInd.nextToken();
                 String indThick=custInd.nextToken();
                 Indicator ind0=getInd(indName);
                 ind0.m_iColor=Integer.valueOf(indColor);
                 ind0.m_iThickness=Integer.valueOf(indThick);

            }
        }catch(Exception e){
            System.out.println("cust ind settings: "+Indsetting);
            System.out.println("cust ind settings: "+e.toString());
         
        }
        

    }
     
     

     public static boolean downloadFile(String sDS,String sFile,boolean reLoad){
            File f = new File("HistData");
            if(!f.exists())
                f.mkdir();
            if(!reLoad){
                f=new File("HistData\\"+sFile);
                if(f.exists()){
                    return true;
                }
            }
            // download
            try{
                WebProxy  wp= new WebProxy  (sDS+sFile);
                InputStream  is = wp.getInputStream();

                if(is==null){
                    return false;
                }
                FileOutputStream  os=
                        new FileOutputStream  ("HistData\\"+sFile);
                byte[] b = new byte[1024];
                int iLen = 0;
                while((iLen=is.read(b,0,1000))>0){
                    os.write(b,0,iLen);
                    os.flush();
                }
                os.close();
              
                is.close();
                wp.close();
                return true;
            }
            catch(Exception e){
                e.printStackTrace();
                return false;
            }

     }

     
     
     
     public static void fillDS(ChartDataSeries cds,String sFile,Date dt) {
           
        try {
            
            
            File f = new File("HistData\\"+sFile);
            
            if(!f.exists()) return;
            Vector v = new Vector();
            int iInterval = getInterval(cds.m_iType);
            
            ZipInputStream zis = new ZipInputStream(new FileInputStream("HistData\\"+sFile));
            zis.getNextEntry();
            
            String sC = "";
            InputStreamReader isr=new InputStreamReader(zis);
            char[] cL = new char[1024];
            int iB=1;
            while(isr.ready() && iB>0){
                iB=isr.read(cL);
                if(iB>0)
                    sC+=(new String(cL,0,iB));
            }
            
            long lTime=-1L;
            float h = 0.0f;
            float l = 0.0f;
            float o = 0.0f;
            float c = 0.0f;
            String sT = null;

            int y = dt.getYear()+1900;
            int m = dt.getMonth()+1;
            int d = dt.getDate();

            String sDate=fz(m)+'/'+fz(d)+'/'+fz(y);

           
            
            long ldt1 = Date.parse(sDate);
            long ldt2 = ldt1+iInterval*60L*1000L;
           
            StringTokenizer st = new StringTokenizer(sC,"\u0003");
            
            String sLine = null;
            if(st.hasMoreTokens())
                sLine = st.nextToken();
            
            while(sLine!=null) {
                
                try {
                    StringTokenizer stt = new StringTokenizer(sLine,"thlco");
                    sT=stt.nextToken();
                    float fO=new Float(stt.nextToken()).floatValue();
                    float fH=new Float(stt.nextToken()).floatValue();
                    float fL=new Float(stt.nextToken()).floatValue();
                    float fC=new Float(stt.nextToken()).floatValue();
                    sT = sDate+' '+sT+":00";
                    long lcdt = Date.parse(sT);
                    
                    ldt2 = ldt1 + iInterval*60L*1000L;
                    
                    while(ldt2<lcdt) {
                        if(h!=0 && l!=0 && o!=0 && c!=0) {
                            ChartTickInfo cti = new ChartTickInfo();
                            cti.m_fEnter=o;
                            cti.m_fHigh=h;
                            cti.m_fLow=l;
                            cti.m_fExit=c;
                            cti.m_sTime = Global.getTime(new Date(ldt2),true);
                            v.addElement(cti);
                            l=c;
                            h=c;
                            o=c;
                        }
                        ldt1+=iInterval*60L*1000L;
                        ldt2 = ldt1+iInterval*60L*1000L;
                    }
                    if(o==0)
                        o=fO;
                    if(h==0 || fH>h)
                        h=fH;
                    if(l==0 || fL<l)
                        l=fL;
                    c=fC;
                } catch(Exception e) {
                    e.printStackTrace();
                }
                if(st.hasMoreTokens())
                    sLine = st.nextToken();
                else
                    sLine = null;
            }
           
            if(h!=0 && l!=0 && o!=0 && c!=0) {
                ChartTickInfo cti = new ChartTickInfo();
                cti.m_fEnter=o;
                cti.m_fHigh=h;
                cti.m_fLow=l;
                cti.m_fExit=c;
      
                cti.m_sTime = Global.getTime(new Date(ldt2),true);
                v.addElement(cti);
            }
            

            for(int i=v.size()-1;i>=0;i--) {
                if(cds.m_vecTicks.size()<iBars)
                    cds.m_vecTicks.insertElementAt(v.elementAt(i),0);
                else
                    cds.m_vPrev.insertElementAt(v.elementAt(i),0);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void MfillDS(ChartDataSeries cds,String sFile,Date dt) {
           
        try {
            
            
            File f = new File("HistData\\"+sFile);
            
            if(!f.exists()) return;
            Vector v = new Vector();
            int iInterval = getInterval(cds.m_iType);
            
            ZipInputStream zis = new ZipInputStream(new FileInputStream("HistData\\"+sFile));
            zis.getNextEntry();
            
            String sC = "";
            InputStreamReader isr=new InputStreamReader(zis);
            char[] cL = new char[1024];
            int iB=1;
            while(isr.ready() && iB>0){
                iB=isr.read(cL);
                if(iB>0)
                    sC+=(new String(cL,0,iB));
            }
            
            long lTime=-1L;
            float h = 0.0f;
            float l = 0.0f;
            float o = 0.0f;
            float c = 0.0f;
            String sT = null;

            int y = dt.getYear()+1900;
            int m = dt.getMonth()+1;
            int d = dt.getDate();

            String sDate=fz(m)+'/'+fz(d)+'/'+fz(y);

           
            
            long ldt1 = Date.parse(sDate);
            long ldt2 = ldt1+iInterval*60L*1000L;
           
            StringTokenizer st = new StringTokenizer(sC,"\u0003");
            
            String sLine = null;
            if(st.hasMoreTokens())
                sLine = st.nextToken();
            
            while(sLine!=null) {
                
                try {
                    StringTokenizer stt = new StringTokenizer(sLine,"thlco");
                    sT=stt.nextToken();
                    float fO=new Float(stt.nextToken()).floatValue();
                    float fH=new Float(stt.nextToken()).floatValue();
                    float fL=new Float(stt.nextToken()).floatValue();
                    float fC=new Float(stt.nextToken()).floatValue();
                    sT = sDate+' '+sT+":00";
                    long lcdt = Date.parse(sT);
                    
                    ldt2 = ldt1 + iInterval*60L*1000L;
                    
                    while(ldt2<lcdt) {
                        if(h!=0 && l!=0 && o!=0 && c!=0) {
                            ChartTickInfo cti = new ChartTickInfo();
                            cti.m_fEnter=o;
                            cti.m_fHigh=h;
                            cti.m_fLow=l;
                            cti.m_fExit=c;
                            cti.m_sTime = Global.getTime(new Date(ldt2),true);
                            v.addElement(cti);
                            l=c;
                            h=c;
                            o=c;
                        }
                        ldt1+=iInterval*60L*1000L;
                        ldt2 = ldt1+iInterval*60L*1000L;
                    }
                    if(o==0)
                        o=fO;
                    if(h==0 || fH>h)
                        h=fH;
                    if(l==0 || fL<l)
                        l=fL;
                    c=fC;
                } catch(Exception e) {
                    e.printStackTrace();
                }
                if(st.hasMoreTokens())
                    sLine = st.nextToken();
                else
                    sLine = null;
            }
           
            if(h!=0 && l!=0 && o!=0 && c!=0) {
                ChartTickInfo cti = new ChartTickInfo();
                cti.m_fEnter=o;
                cti.m_fHigh=h;
                cti.m_fLow=l;
                cti.m_fExit=c;
      
                cti.m_sTime = Global.getTime(new Date(ldt2),true);
                v.addElement(cti);
            }
            

            for(int i = 0;i<v.size();i++) 
            {
               
                    
                     cds.m_vecTicks.add(v.elementAt(i));
            }
            
            
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
     public static void PartialfillDS(ChartDataSeries cds,String sFile,Date dt) {
           
        try {
            
            
            File f = new File("HistData\\"+sFile);
            
            if(!f.exists()) return;
            Vector v = new Vector();
            int iInterval = getInterval(cds.m_iType);
            
            ZipInputStream zis = new ZipInputStream(new FileInputStream("HistData\\"+sFile));
            zis.getNextEntry();
            
            String sC = "";
            InputStreamReader isr=new InputStreamReader(zis);
            char[] cL = new char[1024];
            int iB=1;
            while(isr.ready() && iB>0){
                iB=isr.read(cL);
                if(iB>0)
                    sC+=(new String(cL,0,iB));
            }
            
            long lcut = dt.getTime();
            long lTime=-1L;
            float h = 0.0f;
            float l = 0.0f;
            float o = 0.0f;
            float c = 0.0f;
            String sT = null;

            int y = dt.getYear()+1900;
            int m = dt.getMonth()+1;
            int d = dt.getDate();

            String sDate=fz(m)+'/'+fz(d)+'/'+fz(y);

           
            



            long ldt1 = Date.parse(sDate);
            long ldt2 = ldt1+iInterval*60L*1000L;
           
            StringTokenizer st = new StringTokenizer(sC,"\u0003");
            
            String sLine = null;
            if(st.hasMoreTokens())
                sLine = st.nextToken();
            
            while(sLine!=null) {
                
                try {
                    StringTokenizer stt = new StringTokenizer(sLine,"thlco");
                    sT=stt.nextToken();
                    float fO=new Float(stt.nextToken()).floatValue();
                    float fH=new Float(stt.nextToken()).floatValue();
                    float fL=new Float(stt.nextToken()).floatValue();
                    float fC=new Float(stt.nextToken()).floatValue();
                    sT = sDate+' '+sT+":00";
                    long lcdt = Date.parse(sT);
                    
                    ldt2 = ldt1 + iInterval*60L*1000L;
                    
                    // stop once the cut-off time is reached
                    if(ldt2>=lcut) break;
                    while(ldt2<lcdt) {
                        if(h!=0 && l!=0 && o!=0 && c!=0) {
                            ChartTickInfo cti = new ChartTickInfo();
                            cti.m_fEnter=o;
                            cti.m_fHigh=h;
                            cti.m_fLow=l;
                            cti.m_fExit=c;
                            cti.m_sTime = Global.getTime(new Date(ldt2),true);
                            v.addElement(cti);
                            l=c;
                            h=c;
                            o=c;
                        }
                        ldt1+=iInterval*60L*1000L;
                        ldt2 = ldt1+iInterval*60L*1000L;
                    }
                    if(o==0)
                        o=fO;
                    if(h==0 || fH>h)
                        h=fH;
                    if(l==0 || fL<l)
                        l=fL;
                    c=fC;
                } catch(Exception e) {
                    e.printStackTrace();
                }
                if(st.hasMoreTokens())
                    sLine = st.nextToken();
                else
                    sLine = null;
            }
           
            if(h!=0 && l!=0 && o!=0 && c!=0) {
                ChartTickInfo cti = new ChartTickInfo();
                cti.m_fEnter=o;
                cti.m_fHigh=h;
                cti.m_fLow=l;
                cti.m_fExit=c;
      
                cti.m_sTime = Global.getTime(new Date(ldt2),true);
                v.addElement(cti);
            }
            

            for(int i=v.size()-1;i>=0;i--) {
                if(cds.m_vecTicks.size()<iBars)
                    cds.m_vecTicks.insertElementAt(v.elementAt(i),0);
                else
                    cds.m_vPrev.insertElementAt(v.elementAt(i),0);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    

}
