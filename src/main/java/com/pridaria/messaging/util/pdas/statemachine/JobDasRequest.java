package com.pridaria.messaging.util.pdas.statemachine;

import com.pridaria.GenericException;
import com.pridaria.messaging.IMessage;
import com.pridaria.messaging.util.pdas.session.PDasTransportSession;

/**
 * The job which performs a generic request and keeps its response.
 *
 */
public class JobDasRequest extends AJob implements IJob
{
	private String		mRequestID;
	private IMessage	mRequestMsg;
	private IMessage	mResponseMsg;
	
	/**
	 * Creates new instance of the job.
	 * 
	 * @param aDasTransportSession	- reference to central object.
	 * @param aRequestMsg			- Request message
	 */
	public
	JobDasRequest(final PDasTransportSession aDasTransportSession,
					final IMessage aRequestMsg)
	{
		super(aDasTransportSession);
		
		//
		// create a copy
		//
		this.mRequestMsg = aDasTransportSession.getMessageFactory().createMessage(aRequestMsg);
		// Matched case-insensitively against the "112" of incoming responses.
		this.mRequestID = this.mRequestMsg.getValueString("112");
		this.mResponseMsg = null;
		// ready to communicate
		setState( JobStateEnum.jobReadyToCommunicate);
	}

	/**
	 * Handler, called when time passes to new state.
	 */
    public void
    onStartCommunication()
    {
    	// Session fields are applied when sending rather than at construction, so they reflect the
    	// session at send time.
    	this.mRequestMsg.setSessionID( this.mSession.getSessionID());
    	this.mRequestMsg.setValue("336", this.mSession.getTradingSessionID());
    	this.mRequestMsg.setValue("625", this.mSession.getTradingSessionSubID());
    	
        // This job moves itself to jobWaitingForResponse here instead of relying on onSendRequest.
        setState( JobStateEnum.jobWaitingForResponse);
    }
    
	/**
	 * Job state handler. 
	 * 
	 * @param aResponse	- response to be accepted.
	 * @param aRID		- request ID.
	 * @return <i>true</i> if job has accepted response <i>false</i> otherwise.
	 */
	public boolean
	onAcceptResponse(final IMessage aResponse,
					final String aRID)
	{
		if( aRID != null)
		{
			if( this.mRequestID.equalsIgnoreCase( aRID))
			{
				// Only a reference is kept, and a later response with the same ID replaces it.
				this.mResponseMsg = aResponse;
				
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
    	// Ends in jobDone rather than jobDestroy, and the stored response stays readable through
    	// getResponse.
    	setState( JobStateEnum.jobDone);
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
     * Returns current response message.
     * 
     * @return the response message or null, if any.
     */
    public IMessage
    getResponse()
    {
        return this.mResponseMsg;
    }

    /**
     * Runs on error handler.
     * 
     * @param aException	- the exception to reply with.
     */
    public void
    onError(final GenericException aException)
    {
    	// prepare reply to the error
    	mResponseMsg = this.mSession.getMessageFactory().createMessage(mSession.getSessionID(),
																	"BF");
    	// This "BF" message replaces any stored response, so getResponse afterwards returns the
    	// error with "926" set to 2 and the exception text in "927".
    	this.mResponseMsg.setValue("336", this.mSession.getTradingSessionID());
    	this.mResponseMsg.setValue("625", this.mSession.getTradingSessionSubID());
    	
    	mResponseMsg.setValue( "112", this.mRequestMsg.getValueString( "112"));
    	mResponseMsg.setValue( "9028", this.mRequestMsg.getValueInt( "9028"));
    	mResponseMsg.setValue( "926", 2);
    	mResponseMsg.setValue( "927", aException.getMessage());
    }
    
    /**
     * Handler, called when time passes to new state.
     */
    public void
    onReschedule()
    {
    	// do nothing in this class
    	;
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
	 * Handler, called in periodical times.
	 */
	public void
	onTick()
	{
		// do nothing in this class
		;
	}
}
