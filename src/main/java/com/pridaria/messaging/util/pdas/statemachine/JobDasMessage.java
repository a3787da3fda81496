package com.pridaria.messaging.util.pdas.statemachine;

import com.pridaria.GenericException;
import com.pridaria.messaging.IFieldGroup;
import com.pridaria.messaging.IFieldGroupList;
import com.pridaria.messaging.IMessage;
import com.pridaria.messaging.util.pdas.session.PDasTransportSession;
import com.pridaria.util.Util;

import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The job which performs the POLLING requests.
 *
 */
public class JobDasMessage extends AJob implements IJob 
{
    private final Log mLogger = LogFactory.getLog(JobDasMessage.class);

	/**
	 * Communication channel ID.
	 */
	public static final int IBRCAST_ID	= 0;

	/**
	 * Communication channel ID.
	 */
	public static final int IMSG_ID		= 1;

	/**
	 * Communication channel ID.
	 */
	public static final int IMAIL_ID	= 2;	
	
	/**
	 * Pull polling interval (in millisecond) between two requests to server.
	 */
	protected long	mPullingInterval;
	
	/**
	 * This value is passed to server as the wait time and time out
	 * of the POLLING request.
	 */
	protected long	mPullSticking;
	
	/**
	 * Time left until the next POLLING.
	 */
	protected long	mPullTimer;
	
	/**
	 * Request ID.
	 */
	protected String mRequestID;
	
	/**
	 * Request message created by the job. 
	 * Null if the job has not generated any message yet.
	 */
	protected IMessage mRequestMsg;
	
	/**
	 * Creates new instance of the job.
	 * 
	 * @param aDasTransportSession	- associated session.
	 * @param aPullingInterval		- period of time between two POLLINGs.
	 * @param aPullSticking			- the time to be passed to server as pulling timeout.
	 */	
	public
	JobDasMessage(final PDasTransportSession aDasTransportSession,
					final long aPullingInterval,
					final long aPullSticking)
	{
		super(aDasTransportSession);

		this.mPullingInterval = aPullingInterval;
		this.mPullSticking = aPullSticking;
		// Both channel bounds are IBRCAST_ID, replacing the 1 and -1 set by AJob.
		this.mCommChannelFirst = JobDasMessage.IBRCAST_ID;
		this.mCommChannelLast = JobDasMessage.IBRCAST_ID;
		this.mPullTimer = this.mPullingInterval;
		this.mRequestID = null;
		this.mRequestMsg = null;
		// Starts the interval clock now; without it the first tick would subtract the full epoch
		// time and poll at once.
		getTimeInterval(true);
	}	
	
	/**
	 * Handler, called when time expired.
	 */
	public void
	onTick()
	{
		// try to do POLL only when session is in state 2
		if( this.mSession.getSessionState() == 2)
		{
			// The interval clock is reset only while the session state is 2, so time spent in
			// other states is charged on the first tick back. With an interval of 5000 and 8000 ms
			// spent away, the timer drops to -3000 and polls immediately.
			this.mPullTimer -= getTimeInterval(true);
			
			if( this.mPullTimer <= 0)
			{
				// an expired wait is kept negative so that onReschedule restarts the interval
				if( this.mPullTimer == 0)
				{
					this.mPullTimer = -1;
				}
				setState( JobStateEnum.jobReadyToCommunicate);
			}
		}
	}
	
	/**
	 * Handler, called when time passes to new state.
	 */
	public void
	onStartCommunication()
	{
		this.mLogger.debug("JobDasMessage::onStartCommunication() start");
		
		// A fresh ID for each poll; onAcceptResponse only claims responses carrying the latest
		// one.
		this.mRequestID = this.mSession.getNextRequestID();
		
		//
		// Create msg to be sent to server.
		//
		this.mRequestMsg = this.mSession.getMessageFactory().createMessage(mSession.getSessionID(),
																			"U54");
		
		this.mRequestMsg.setSessionID( this.mSession.getSessionID());

		
		this.mRequestMsg.setValue("336", this.mSession.getTradingSessionID());
		this.mRequestMsg.setValue("625", this.mSession.getTradingSessionSubID());
		this.mRequestMsg.setValue("112", this.mRequestID);
		this.mRequestMsg.setValue("9028", "0");
		
		// WaitTime is sent only when positive, while the TimeOut group below is always sent, even
		// with 0.
		if( this.mPullSticking > 0)
		{
			this.mRequestMsg.setValue( "WaitTime", this.mPullSticking);
		}
		
		  IFieldGroupList aList = this.mSession.getMessageFactory().createFieldGroupList();
		  IFieldGroup aGroup = null;

		  aGroup = this.mSession.getMessageFactory().createFieldGroup();
		  aGroup.setValue( "9017", "BrcastID");
		  aGroup.setValue( "9018", this.mSession.getBrcastID());
		  aList.put( aGroup);

		  aGroup = this.mSession.getMessageFactory().createFieldGroup();
		  aGroup.setValue( "9017", "MsgID");
		  aGroup.setValue( "9018", this.mSession.getMsgID());
		  aList.put( aGroup);

		  aGroup = this.mSession.getMessageFactory().createFieldGroup();
		  aGroup.setValue( "9017", "MailID");
		  aGroup.setValue( "9018", this.mSession.getMailID());
		  aList.put( aGroup);
		  
  		  aGroup = this.mSession.getMessageFactory().createFieldGroup();
  		  aGroup.setValue( "9017", "MessageFlags");
  		  aGroup.setValue( "9018", Long.toString(mSession.getConParams().mlMsgFlags));
  		  aList.put( aGroup);
  		  
  		  String pollVal = this.mSession.getParameter("POLL_INSTRUMENT");
  		  // The POLL_INSTRUMENT group is added only for a non-empty parameter.
  		  if ((pollVal != null) && (pollVal.length() > 0)) 
  		  {
  		      this.mLogger.debug("POLL_INSTRUMENT = " + pollVal);
  		      
  		      aGroup = this.mSession.getMessageFactory().createFieldGroup();
  		      aGroup.setValue( "9017", "POLL_INSTRUMENT");
  		      aGroup.setValue( "9018", pollVal);
  		      aList.put( aGroup);
  		  }
		  
		  aGroup = this.mSession.getMessageFactory().createFieldGroup();
		  aGroup.setValue( "9017", "TimeOut");
		  aGroup.setValue( "9018", this.mPullSticking);
		  aList.put( aGroup);
		  
		  this.mRequestMsg.setValue( "9016", aList);  		  
		
		this.mLogger.debug("JobDasMessage::onStartCommunication() finish");
	}
	
	/**
	 * Handler, called when response for polling message is accepted. 
	 * 
	 * @param aResponse	- the response to be accepted.
	 * @param aRID		- media request ID.
	 * @return <i>true</i> if job has accepted the response, <i>false</i> otherwise.
	 */
	public boolean
	onAcceptResponse(final IMessage aResponse,
					final String aRID)
	{
		if( aRID != null)
		{
			// Matched case-insensitively, unlike JobDasCommand.
			if( this.mRequestID.equalsIgnoreCase( aRID))
			{
				String sText = aResponse.getValueString("35");
				
				if( sText != null && sText.equals( "U60"))
				{
					sText = aResponse.getValueString( "9011");
					
					if( sText != null)
					{
						// The server may set the next poll delay through "9011", and onReschedule
						// keeps it unless it is negative. A non-numeric value throws
						// NumberFormatException out of this handler.
						this.mPullTimer = Integer.parseInt( sText);
					}
					
					sText = aResponse.getValueString( "58");
					
					if( sText == null)
					{
						// nothing to process
						return true;
					}
					
					// Lines are split on newline. StringTokenizer drops empty lines, so text made
					// only of newlines counts as zero tokens.
					StringTokenizer aTok = new StringTokenizer( sText, "\n");
					
					if( aTok.countTokens() == 0)
					{
						// nothing to process
						return true;
					}
					
					String sLine;					
					// i < 1 limits processing to the header line, so the loop body runs at most
					// once.
					for(int i = 0; aTok.hasMoreTokens() && i < 1; i++)
					{
						sLine = aTok.nextToken().trim();
						
						// A one-character first line is skipped, and the following line,
						// untrimmed, is used as the header. The early returns in this loop report
						// the response as claimed but skip onReceived and receiveMessage.
						if( sLine.length() == 1)
						{
							if( ! aTok.hasMoreTokens())
							{
								return true;
							}
							
							sLine = aTok.nextToken();
						}
						
						switch( i)
						{
							case 0:	// first line is the header
							{
								String asNext[];
								
								asNext = Util.splitToArray(sLine, ";");

								if( asNext.length == 0)
								{
									return true;
								}
								
								// notify the session that response received
								this.mSession.onReceiving( JobDasMessage.IBRCAST_ID);

								// Fields 2, 3 and 4 become BrcastID, MsgID and MailID: "a;b;7;8;9"
								// stores 7, 8 and 9. With only four fields, MailID is kept.
								// onReceiving has already been called here, so an incomplete
								// header returns without the matching onReceived.
								String asAtr[] = new String[3];
									
								if( asNext.length > 2)
								{
									asAtr[0] = asNext[2];
								}
											
								if( asNext.length > 3)
								{
									asAtr[1] = asNext[3];
								}

								if( asNext.length > 4)
								{
									asAtr[2] = asNext[4];
								}
											
								if( asAtr[0] != null && asAtr[1] != null) 
								{
									//
									// Save all the numbers given below.
									//
									this.mSession.setBrcastID( asAtr[0]);
									this.mSession.setMsgID( asAtr[1]);
									if( asAtr[2] != null)
									{
										this.mSession.setMailID( asAtr[2]);
									}
								}
								else
								{
									// incomplete header: save nothing
									return true;
								}
							}
							break;
						}
					}
					
					//
					// acknowledge are done
					//
					this.mSession.onReceived(JobDasMessage.IBRCAST_ID);
				}
				else
				{
                    // Responses other than "U60" skip the header handling but are still passed to
                    // the session and claimed.
                    this.mLogger.debug("JobDasMessage::!!! Not a DASMESSAGE");
					// This is a regular response.
				}
				//
				// pass the response on to the session
				//
				this.mSession.receiveMessage( aResponse);
				
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Handler, called when time passes to new state.
	 */
    public void
    onFinishCommunication()
    {
		this.mLogger.debug("onFinishCommunication()");
        setState( JobStateEnum.jobReschedule);
    }
    
	/**
	 * Reschedules POLLING.
	 */
    public void
    onReschedule()
    {
		this.mLogger.debug("onReschedule()");
    	
    	// A timer of 0 or more, such as a delay taken from "9011" or set by force(), is kept as
    	// the next wait. Only a negative one restarts the full interval.
    	if( this.mPullTimer < 0)
    	{
    		// restart the polling interval
    		this.mPullTimer = this.mPullingInterval;
    	}
    	
        setState( JobStateEnum.jobWaiting);
    }

    /**
     * Returns current request message.
     * 
     * @return the request message or null, if any.
     */
    public IMessage
    getRequest()
    {
        return this.mRequestMsg;
    }

    /**
     * Shortens the waiting time to the given delay if it is shorter.
     *  
     * @param aDelay	- the delay in milliseconds to signal or
     * 					to change the waiting time.
     */
    public void
    force(final long aDelay)
    {
    	// Only shortens the wait: with 5000 left, force(100) makes it 100 and force(8000) changes
    	// nothing.
    	if( aDelay < this.mPullTimer)
    	{
    		this.mPullTimer = aDelay;
    	}
    }
    
    /**
     * Handler of <i>OnStartWork</i> state.
     * 
     */
    public void
    onStartWork()
    {
    	// do nothing in this class
    	;
    }
    
	/**
	 * Runs on error handler.
	 * 
	 * @param aException	- the exception to reply with.
	 */
	public void
	onError(final GenericException aException)
	{
		// do nothing in this class
		;
	}
    
}
