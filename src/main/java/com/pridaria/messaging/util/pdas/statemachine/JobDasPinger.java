package com.pridaria.messaging.util.pdas.statemachine;

import com.pridaria.GenericException;
import com.pridaria.messaging.IFieldGroup;
import com.pridaria.messaging.IFieldGroupList;
import com.pridaria.messaging.IMessage;
import com.pridaria.messaging.util.pdas.session.PDasTransportSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The job which performs the ping requests (U54-37).
 *
 */

public class JobDasPinger extends AJob 
{  
    private final Log mLogger = LogFactory.getLog(JobDasPinger.class);
	
	/**
	 * Ping interval in milliseconds.
	 */
	protected long			mPingTimeout;
	
	/**
	 * Time left until the next ping.
	 */
	protected long			mPingTimer;
	
	/**
	 * Request ID.
	 */
	protected String		mRequestID;
	
	/**
	 * Request message created by the job. 
	 * Null if the job has not generated any message yet.
	 */
	protected IMessage		mRequestMsg;

	
	/**
	 * Creates new instance of the job.
	 * 
	 * @param aDasTransportSession	- associated session.
	 * @param aPingTimeout	- ping timeout in milliseconds.
	 */
	public
	JobDasPinger(final PDasTransportSession aDasTransportSession,
					final long aPingTimeout) 
	{
		super( aDasTransportSession);
		
		this.mPingTimeout = aPingTimeout;
		this.mPingTimer = aPingTimeout;
		this.mRequestID = null;
		this.mRequestMsg = null;
		// Starts the interval clock now, so the first tick does not subtract the whole epoch time.
		getTimeInterval( true);
	}

	/**
	 * Handler, called when time expires.
	 */
	public void
	onTick()
	{
		// try to do ping only when session is in state 2
		if( this.mSession.getSessionState() == 2)
		{
			// As in JobDasMessage, time spent while the session is not in state 2 is subtracted on
			// the first tick back, so a ping can follow at once.
			this.mPingTimer -= getTimeInterval(true);
			
			if( this.mPingTimer <= 0)
			{
	            mLogger.debug("onTick()");
	            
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
		mLogger.debug("onStartCommunication() start");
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
		// Sent as the string "37", the same command number JobDasCommand answers locally.
		this.mRequestMsg.setValue("9028", "37");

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

	    this.mRequestMsg.setValue( "9016", aList);  		  
	    
    	// Outgoing activity is stamped once the ping message is built.
    	this.mSession.setLastOutActivity( System.currentTimeMillis());
    	
    	mLogger.debug("onStartCommunication() finish");
    }

	/**
	 * Job state handler. 
	 * Called when response is arrived.
	 * 
	 * @param aResponse	- response to be accepted.
	 * @param aRID		- response ID.
	 * @return <i>true</i> if job has accepted response <i>false</i> otherwise.
	 */
	public boolean
	onAcceptResponse(final IMessage aResponse,
					final String aRID) 
	{
	    mLogger.debug("onAcceptResponse()");
	    
		if( aRID != null)
		{
			// The reply is claimed but never passed to the session; responses with other IDs
			// return false.
			if( this.mRequestID.equalsIgnoreCase( aRID))
			{
				// do not propagate reply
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
	    mLogger.debug("onFinishCommunication()");
	    
    	// Unlike JobDasMessage, the timer always restarts at the full interval, replacing whatever
    	// value it held.
    	this.mPingTimer = this.mPingTimeout;
        setState( JobStateEnum.jobReschedule);
    }
	
	/**
	 * Reschedules the ping job.
	 */
    public void
    onReschedule()
    {
        mLogger.debug("onReschedule()");
        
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
