package com.pridaria.messaging.util.pdas.statemachine;

import com.pridaria.messaging.util.pdas.Event;
import com.pridaria.messaging.util.pdas.session.PDasTransportSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The job which performs all base job's routine: wait for 
 * any state, event setting and etc.
 *
 */
public abstract class AJob implements IJob 
{  
    private final Log mLogger = LogFactory.getLog(AJob.class);

	/**
	 * Associated session.
	 */
	protected PDasTransportSession	mSession;
	
	/**
	 * State of the job.
	 */
	protected JobStateEnum			mJobState;
	
	/**
	 * Specifies job priority.
	 */
	protected PriorityEnum			mPriority;
	
	/**
	 * Communication channel, when job could be executed the first time.
	 */
	protected int					mCommChannelFirst;

	/**
	 * Communication channel, when job can not be executed any more.
	 */
	protected int					mCommChannelLast;
	
	/**
	 * Used for synchronizing purposes. 
	 */
	private Event					mJobExecWaitEvent;

	/**
	 * Used for synchronization purposes.
	 */
	private final Object			mStateLock;

	/**
	 * Represents current cancel state.
	 */
	private boolean					mCancelled;
	
	/**
	 * Determines timestamp used in getting time interval method. 
	 */
	private long 					mLastTime;
		
	/**
	 * Job finalizer.
	 */
	public void 
	onDestroy()
	{
	    mLogger.debug("onDestroy() " + getRequest());
	}

	/**
	 * Handler, called when job is canceled by it's state.
	 */
	public void 
	onCancel()
	{
        mLogger.debug("onCancel() " + getRequest());
		//do nothing in this class.
	}
	
	/**
	 * Creates new instance of the job.
	 * 
	 * @param aDasTransportSession	- associated session.
	 */
	protected
	AJob(final PDasTransportSession aDasTransportSession)
	{
		this.mSession = aDasTransportSession;
		this.mJobState = JobStateEnum.jobWaiting;
		this.mPriority = PriorityEnum.prioLow;
		this.mCommChannelFirst = 1;
		this.mCommChannelLast = -1;
		// setState posts each new state's int value on this event and setCancel posts -2; wait()
		// reads those values to tell a reached state from a cancel.
		this.mJobExecWaitEvent = Event.synchronizeEvent();
		this.mStateLock = new Object();
		
		// A zero start time makes the first getTimeInterval call return the whole current epoch
		// time, so timer subclasses reset it in their constructors.
		this.mLastTime = 0;
		this.mCancelled = false;
	}	
	
	/**
	 * Handler, called just after request message is transmitted 
	 * through the network.
	 */
	public void
	onSendRequest()
	{
		this.setState( JobStateEnum.jobWaitingForResponse);
	}
	
	/**
	 * Returns current job state.
	 * 
	 * @return the job state associated with this job.
	 */
	public JobStateEnum
	getState()
	{
		JobStateEnum	aRet;
		
		synchronized(this.mStateLock)
		{
			aRet = this.mJobState;
		}
		
		return aRet;
	}

	/**
	 * Sets new state of the job.
	 * Use this method carefully, because it overrides job's state.
	 * 
	 * @param aJobState	- state to be set.
	 * @return previous job state.
	 */
	public JobStateEnum
	setState(final JobStateEnum aJobState)
	{
        JobStateEnum prevState;
		synchronized(this.mStateLock)
		{
			// Monitors are reentrant, so calling getState while already holding mStateLock does
			// not block.
			prevState = getState();
			this.mJobState = aJobState;			
			
            if(mLogger.isDebugEnabled())
            {
                String msgid = null;
                if(getRequest() != null) {
                    msgid = getRequest().getMsgType() + " " + getRequest().getValueString("112");
                }
                mLogger.debug("State Change: " + aJobState.getType() + " " + msgid );
            }
            
	        // Signalled inside the lock and after the assignment, so a waiter woken by this value
	        // finds mJobState already updated.
	        this.mJobExecWaitEvent.setEvent( aJobState.intValue());
		}
		
		return prevState;
	}

	/**
	 * Returns job priority.
	 * 
	 * @return job priority.
	 */
	public PriorityEnum
	getPriority()
	{
		return this.mPriority;
	}
	
	/**
	 * Waiting until thread's state reachs the given one or timeout expired
	 * or job was cancellled.
	 * 
	 * @param aJobState			- wanted job's state.
	 * @param aTimeOut			- time out.
	 * @param aSetCancel		- value passed to setCancel() if the wait
	 * 							ends without reaching the wanted state.
	 * @return <i>true</i> - if job reaches wanted state, false otherwise.
	 */
	public boolean
	wait(final JobStateEnum aJobState,
        		final long aTimeOut,
        		final boolean aSetCancel)
	{
		// A state that is already current returns true without waiting. Each waitAll result is
		// compared with the wanted state's int value, and -1 leaves the loop for one last check.
		int aRet = this.mJobState.intValue();
		
		do
		{
			if( aRet == aJobState.intValue())
			{
				return true;
			}

            aRet = this.mJobExecWaitEvent.waitAll(aTimeOut);

			// -2 is the value setCancel posts; the wait ends with false and the cancel flag is
			// left as it is.
			if( aRet == Event.INTERRUPTED)
			{
				return false;
			}
		}
		while(aRet != Event.TIMEOUT_EXPIRED);
		
		// Re-checked under the lock because the state may have been set just before the loop
		// ended. Only when it still differs is setCancel(aSetCancel) called, which also posts -2
		// to any other waiter.
		synchronized(this.mStateLock)
		{
			if( this.mJobState == aJobState)
			{
				// OK, we have already reached the wanted job's state.
				return true;
			}

			// set job's cancel flag.
			setCancel(aSetCancel);
		}

		return false;
	}
	
	/**
	 * Calculates time interval between current and previous time.
	 * 
	 * @param abReset - determines should the methods set current time 
	 * as previous one.
	 * @return time interval between current time and previous time.
	 */
	protected long
	getTimeInterval(final boolean abReset)
	{
		long aRet;
		long ctTime = System.currentTimeMillis();
		
		// When the clock has moved back the interval comes out negative: now 900 and last 1000
		// give -100, which lengthens a countdown timer that subtracts it.
		if( ctTime >= this.mLastTime)
		{
			aRet = ctTime - this.mLastTime;
		}
		else
		{
			aRet = ctTime + 0 - this.mLastTime; 
		}
		
		// reset the last time
		if(abReset)
		{
			this.mLastTime = ctTime;
		}
		
		return aRet;
	}
	
	/**
	 * Sets the cancel state of the job and wakes up any waiters.
	 * 
	 * @param aCancel	- <i>true</i> if the job should be canceled.
	 */
	public void
	setCancel(final boolean aCancel)
	{
		this.mCancelled = aCancel;
		
		// send alarm if some synch object waits for events
		this.mJobExecWaitEvent.setEvent(Event.INTERRUPTED);
	}	
	
	/**
	 * Gets cancel state.
	 * 
	 * @return <i>true</i> if the job is cancelled, <i>false</i> otherwise.
	 */
	public boolean
	getCancel()
	{
		return this.mCancelled;
	}

	/**
	 * @return the mCommChannelFirst
	 */
	public int getCommChannelFirst() {
		return this.mCommChannelFirst;
	}

	/**
	 * @return the mCommChannelLast
	 */
	public int getCommChannelLast() {
		return this.mCommChannelLast;
	}
	
}
