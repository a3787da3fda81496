package com.pridaria.messaging.util.pdas.statemachine;

import com.pridaria.GenericException;
import com.pridaria.messaging.IFieldGroup;
import com.pridaria.messaging.IFieldGroupList;
import com.pridaria.messaging.IMessage;
import com.pridaria.messaging.IMessageFactory;
import com.pridaria.messaging.util.pdas.session.PDasTransportSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The job which performs DAS command requests.
 *
 */

public class JobDasCommand extends AJob 
{  
    private final Log mLogger = LogFactory.getLog(JobDasCommand.class);
    
	/**
	 * Request ID of the command.
	 */
	private String		mRequestID;

	/**
	 * FXCMCommandID according to message specification.
	 */
	private int			mFXCMCommandID;	
	
	/**
	 * Request message serviced by this job.
	 * 
	 */
	private IMessage	mRequestMsg;

	/**
	 * Creates new instance of the job.
	 * 
	 * @param aDasTransportSession	- the session associated with the new job.
	 * @param aRequestMsg			- copy of the request message .
	 */
	public
	JobDasCommand(final PDasTransportSession aDasTransportSession,
					final IMessage aRequestMsg)
	{
		super(aDasTransportSession);
		
		//
		// create a copy
		//
		this.mRequestMsg = aDasTransportSession.getMessageFactory().createMessage(aRequestMsg);
		
		// Responses are matched against this value with a case-sensitive equals. If the request
		// has no "112", no response is ever matched.
		this.mRequestID = this.mRequestMsg.getValueString("112");

		// Decides the first state: 37 runs locally through onStartWork, and every other value goes
		// to the network.
		this.mFXCMCommandID = this.mRequestMsg.getValueInt("9028");

		//
		// put trading session stuff into the message 
		//
		this.mRequestMsg.setValue("336", this.mSession.getTradingSessionID());
		this.mRequestMsg.setValue("625", this.mSession.getTradingSessionSubID());
		
		// command 37 is handled locally, the others go over the network
		if( this.mFXCMCommandID == 37)
		{
			setState( JobStateEnum.jobReadyToWork);
		}
		else
		{
			setState( JobStateEnum.jobReadyToCommunicate);
		}
		
        if( this.mLogger.isDebugEnabled())
        {
            this.mLogger.debug("JobDasCommand Request: \n" + this.mRequestMsg);
        }
	}

	/**
	 * Returns current command id to be executed.
	 * 
	 * @return current command id.
	 */
	public int
	getCommandID()
	{
		return this.mFXCMCommandID;
	}
	
	/**
	 * Handler of <i>OnStartWork</i> state.
	 * 
	 */
	public void
	onStartWork()
	{
		// prepare generic reply
		IMessage pResponseMsg = this.mSession.getMessageFactory().createMessage(mSession.getSessionID(),
																				"U55");


		// The local reply copies the session fields and the request's "112" and "9028", so the
		// session receives it under the request's own ID.
		pResponseMsg.setValue("336", this.mSession.getTradingSessionID());
		pResponseMsg.setValue("625", this.mSession.getTradingSessionSubID());
		pResponseMsg.setValue("112", this.mRequestMsg.getValueString("112"));
		pResponseMsg.setValue("9028", this.mRequestMsg.getValueInt("9028"));
		
		IFieldGroupList aList = this.mSession.getMessageFactory().createFieldGroupList();
		IFieldGroup aGroup = this.mSession.getMessageFactory().createFieldGroup();

		aGroup.setValue( "9017", "DAS");
		aGroup.setValue( "9018", "0\n");
		aList.put( aGroup);
		
		pResponseMsg.setValue( "9016", aList);
		// Delivered through the same receiveMessage path used for network responses, before the
		// job is destroyed.
		this.mSession.receiveMessage(pResponseMsg);
		
		// finish command job
		setState( JobStateEnum.jobDestroy);
	}
	
	/**
	 * Job state handler. Called before transmitting request message
	 * through the network.
	 */
	public void
	onStartCommunication()
	{
		// Outgoing activity is stamped before the request goes out.
		this.mSession.setLastOutActivity( System.currentTimeMillis());
	}
	
	/**
	 * Job state handler.
	 * 
	 * @param aResponse	- response to be accepted.
	 * @param aRID		- request ID.
	 * @return <i>true</i> if job is associated with response, <i>false</i> - otherwise.
	 */
	public boolean
	onAcceptResponse(final IMessage aResponse,
					final String aRID)
	{
		// Only an exact match of "112" claims the response. Returning false tells the caller this
		// job does not own it.
		if( aRID != null && aRID.equals( this.mRequestID))
		{
	        if( this.mLogger.isDebugEnabled())
	        {
	            this.mLogger.debug("JobDasCommand Response: \n" + aResponse);
	        }
	        
			// pass the response on to the session
			this.mSession.receiveMessage( aResponse);
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Job state handler. Called just after request was executed.
	 * 
	 */
	public void
	onFinishCommunication()
	{
		if( this.mSession != null)
		{
			this.mSession.force();
		}
		
		// finish command job
		setState( JobStateEnum.jobDestroy);
	}

	/**
	 * Returns processed request.
	 * 
	 * @return the copy of request message.
	 */
	public IMessage
	getRequest()
	{
		return this.mRequestMsg;
	}
	
	/**
	 * Handler, called when job is canceled by it's state.
	 */
	public void 
	onCancel()
	{
		// onError reads getState() to decide whether to reply, so it must run before the state
		// becomes jobDestroy and see the state from before the cancel.
		onError( new GenericException("0001: Request cancelled"));
		
		// finish command job
		setState( JobStateEnum.jobDestroy);
	}
	
	/**
	 * Runs on error handler.
	 * 
	 * @param aException	- the exception to reply with.
	 */
	public void
	onError(final GenericException aException)
	{
		// nothing to reply once the job is past waiting for a response
		if( getState().intValue() > JobStateEnum.jobWaitingForResponse.intValue())
		{
			return; // do nothing
		}
		
		IMessageFactory aFactory = this.mSession.getMessageFactory();

		// prepare reply to the error
		IMessage pResponseMsg = aFactory.createMessage(mSession.getSessionID(),
												"U52");

		pResponseMsg.setValue("336", this.mSession.getTradingSessionID());
		pResponseMsg.setValue("625", this.mSession.getTradingSessionSubID());
		pResponseMsg.setValue("112", this.mRequestMsg.getValueString("112"));
		pResponseMsg.setValue("9028", this.mRequestMsg.getValueInt("9028"));
		
		//
		// echo the request's tag 262 back in the response
		//
		if( this.mRequestMsg.getValueString( "262") != null)
		{
			// The group is added only when the request carries "262"; otherwise the reply has no
			// "9016".
			IFieldGroupList	aList = aFactory.createFieldGroupList();
			IFieldGroup		aGroup = aFactory.createFieldGroup();
			
			aGroup.setValue( "9017", "LIST_ID");
			aGroup.setValue( "9018", this.mRequestMsg.getValueString( "262"));

			aList.put( aGroup);
			pResponseMsg.setValue( "9016", aList);
		}
		
		// The exception text is written to both "58" and "9029".
		pResponseMsg.setValue( "9025", -1);
		pResponseMsg.setValue( "58", aException.getMessage());
		pResponseMsg.setValue( "9029", aException.getMessage());
		
		this.mSession.receiveMessage(pResponseMsg);
	}
	
	/**
	 * Job state handler. Called when the job is to be rescheduled.
	 */
	public void onReschedule()
	{
		// do nothing
	}
	
	/**
	 * Handler, called in periodical times.
	 */
	public void onTick()
	{
		// do nothing
	}
	
}
