package com.pridaria.messaging.util.pdas.statemachine;

import com.pridaria.GenericException;
import com.pridaria.messaging.IMessage;

/**
 * The interface of all DAS jobs. DAS jobs are working in paradigm
 * of the state machine. They react on states.
 *
 */
public interface IJob
{
	/**
	 * Handler, called in periodical times.
	 */
	public abstract void
	onTick();

	/**
	 * Job state handler. Called while doing some work on
	 * local computer. May execute some long-operations.
	 * 
	 */
	public abstract void
	onStartWork();
	
	/**
	 * Job state handler. Called before transmitting request message
	 * through the network.
	 * 
	 */
	public abstract void
	onStartCommunication();
	
	/**
	 * Job state handler. Called just after request message was transmitted
	 * through the network.
	 * 
	 */
	public abstract void
	onSendRequest();
	
	/**
	 * Job state handler. Called when response is accepted.
	 * 
	 * @param aResponse	- the message to be accepted.
	 * @param aRID		- the request Id.
	 * @return <i>true</i> if job has accepted the response, <i>false</i> otherwise.
	 * 
	 */
	public abstract boolean
	onAcceptResponse(IMessage aResponse,
					String aRID);
	
	/**
	 * Job state handler. Called just after request was executed.
	 * 
	 */
	public abstract void
	onFinishCommunication();
	
	/**
	 * Job state handler. Called when the job is to be rescheduled.
	 * 
	 */
	public abstract void
	onReschedule();
	
	/**
	 * Job state handler. This is a finalizer of
	 * jobs.
	 *
	 */
	public abstract void
	onDestroy();
	
	/**
	 * Handler, called when an error occurs while passing to any state.
	 * Implement this for reply to error.
	 * 
	 * @param aException - occurred exception.
	 */
	public abstract void
	onError(GenericException aException);
	
	/**
	 * Job state handler. Called when job is being canceled.
	 * Implement it so as it performed by your command.
	 * 
	 */
	public abstract void
	onCancel();
	
	/**
	 * Sets new state of the job.
	 * Use this method carefully, because it overrides job's state.
	 * 
	 * @param aJobState	- state to be set.
	 * @return previous job state.
	 */
	public JobStateEnum
	setState(final JobStateEnum aJobState);
	
	/**
	 * Returns current job state.
	 * 
	 * @return the job state associated with this job.
	 */
	public JobStateEnum
	getState();
	
	/**
	 * Sets the cancel state of the job.
	 * 
	 * @param aCancel - <i>true</i> if the job should be canceled.
	 */
	public void
	setCancel(final boolean aCancel);
	
	/**
	 * Gets cancel state.
	 * 
	 * @return	<i>true</i> if job is cancelled. 
	 */
	public boolean
	getCancel();
	
	/**
	 * Returns current job's priority.
	 * 
	 * @return the job priority.
	 */
	public PriorityEnum
	getPriority();
	
	/**
	 * Returns communication channel when job could be executed
	 * the first time.
	 * 
	 * @return the number of the first communication channel.
	 */
	public int
	getCommChannelFirst();
	
	/**
	 * Returns communication channel when job can not be executed
	 * any more.
	 * 
	 * @return the number of the last one communication channel.
	 */
	public int
	getCommChannelLast();
	
	/**
	 * Returns serviced request.
	 * Returns null if there isn't any associated request message.
	 * 
	 * @return request associated with the job or null.
	 */
	public IMessage
	getRequest();
	
	/**
	 * Waiting until thread's state reachs the given one or timeout expired
	 * or job was cancellled.
	 * 
	 * @param aJobState		  - wanted job's state.
	 * @param aTimeOut		  - time out.
	 * @param aSetCancel      - cancel value to set if the wanted state
	 *                          is not reached.
	 * @return <i>true</i> - if job reaches wanted state, <i>false</i> otherwise.
	 */
	public boolean
	wait(final JobStateEnum aJobState,
			final long aTimeOut,
			final boolean aSetCancel);
}
