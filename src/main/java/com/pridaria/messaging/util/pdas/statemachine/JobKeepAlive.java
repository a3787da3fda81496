/*
 * Keep-alive job driven by the state machine's ticks. Once a session in state 2 has been idle past
 * the timeout, it builds a type "1" message carrying the trading session IDs and a fresh request
 * ID, then reschedules itself after the send. Each getRequest call counts one unanswered request,
 * and a response with the matching request ID clears that count. When the count reaches three, the
 * next idle tick closes the session instead of sending. Servers whose version is null or starts
 * with "1." are never sent the request.
 */
package com.pridaria.messaging.util.pdas.statemachine;

import com.pridaria.GenericException;
import com.pridaria.fix.FixObjectFactory;
import com.pridaria.messaging.IMessage;
import com.pridaria.messaging.util.UniversalUserSession;
import com.pridaria.messaging.util.pdas.session.PDasTransportSession;
import com.pridaria.util.logging.Utils;

import org.apache.commons.logging.Log;

public class JobKeepAlive extends AJob
{
    private final Log mLogger = Utils.getLog(JobKeepAlive.class);
    private final Log mTraceMessageLogger = Utils.getLog(
        "develop.trace.message." + UniversalUserSession.class.getName());

    /**
     * Idle limit in milliseconds, compared both with the time since the last session activity and
     * with getTimeInterval(false).
     */
    protected long mTestRequestTimeout;
    protected String mRequestID;
    protected IMessage mRequestMsg;
    /**
     * Number of requests handed out by getRequest that have no matching response yet;
     * onAcceptResponse and any non-idle tick reset it to zero.
     */
    protected int mUnansweredRequests;

    public JobKeepAlive(PDasTransportSession aDasTransportSession,
                        long aTestRequestTimeout)
    {
        super(aDasTransportSession);
        mTestRequestTimeout =  aTestRequestTimeout;
        mCommChannelFirst = 0;
        mCommChannelLast = 0;
        mRequestID = null;
        mRequestMsg = null;
        mUnansweredRequests = 0;
        getTimeInterval(true);
    }

    public void onTick()
    {
        // only an authorized session (state 2) is kept alive
        if (mSession.getSessionState() == 2)
        {
            long lLastActivity;

            // The older of the last inbound and outbound times is used, so the session counts as
            // idle only when both directions have been quiet; e.g. in 1000, out 5000, now 32000,
            // timeout 30000 gives 31000 > 30000.
            if (mSession.getLastInActivity() <
                mSession.getLastOutActivity())
            {
                lLastActivity = mSession.getLastInActivity();
            }
            else
            {
                lLastActivity = mSession.getLastOutActivity();
            }

            if (((System.currentTimeMillis() - lLastActivity) >
                mTestRequestTimeout))
            {
                if (getTimeInterval(false) > mTestRequestTimeout)
                {
                    String strServVer = this.mSession.getServerVersion();
                    if( (strServVer == null ) ||
                       ("1.".equals(strServVer.substring(0,2))))
                    {
                        if( mLogger.isDebugEnabled() )
                        {
                            mLogger.debug(
                                "PDas server does not support " +
                                "'SessionKeepAlive' feature. PDas " +
                                "server version is " + strServVer);
                        }
                        setState(JobStateEnum.jobReschedule);
                    }
                    else
                    {
                        mLogger.debug("mUnansweredRequests::"+mUnansweredRequests);
                        // Counts 0, 1 and 2 still send; after three sends without a response the
                        // job forces a close instead of sending a fourth request.
                        if(mUnansweredRequests<3){
                        setState(JobStateEnum.jobReadyToCommunicate);
                        } else {
                        setState(JobStateEnum.jobReschedule);
                        mSession.onClosed();
                        mLogger.debug("Keep Alive forced close sessoin");
                        }
                    }
                }
            }
            else
            {
              if( mUnansweredRequests >  0)
              {
               mLogger.debug("reset mUnansweredRequests::"+mUnansweredRequests);
               mUnansweredRequests = 0;
              }
            }
        }
    }

    public void onStartCommunication()
    {
        // A new request ID is drawn on every send, so a late response to an earlier request no
        // longer matches in onAcceptResponse.
        mRequestID = this.mSession.getNextRequestID();
        mRequestMsg = this.mSession.getMessageFactory().createMessage(
            mSession.getSessionID(), "1");
        mRequestMsg.setSessionID(mSession.getSessionID());
        mRequestMsg.setValue("336",
                             mSession.getTradingSessionID());
        mRequestMsg.setValue("625",
                             mSession.getTradingSessionSubID());
        mRequestMsg.setValue("112",
                             mRequestID);
        mLogger.debug(
            "JobKeepAlive.onStartCommunication() sending = " +
            mRequestMsg);
        // Only the outbound time is updated; because onTick uses the older of the two times, an
        // unanswered session stays idle by that check, and the spacing between requests then
        // depends on the getTimeInterval comparison.
        mSession.setLastOutActivity(System.currentTimeMillis());
    }

    public boolean onAcceptResponse(IMessage aResponse,
                                    String aRID)
    {
        mLogger.debug("JobKeepAlive.onAcceptResponse()");

        // A null ID, or one that differs even ignoring case, leaves the response unclaimed and the
        // unanswered count unchanged.
        if( (aRID == null) ||
           !aRID.equalsIgnoreCase(mRequestID))
        {
          return false;
        }

        mUnansweredRequests=0;
        return true;

    }

    public void onFinishCommunication()
    {
        mLogger.debug(
            "JobKeepAlive.onFinishCommunication() sent = " +
            mRequestMsg);

        if( mTraceMessageLogger.isTraceEnabled() )
        {
            mTraceMessageLogger.trace
                ("out >>> " + FixObjectFactory.toObject(mRequestMsg));
        }
        // After sending, the job is rescheduled; onReschedule then calls getTimeInterval(true) and
        // returns the job to waiting.
        setState(JobStateEnum.jobReschedule);
    }

    public void onReschedule()
    {
        mLogger.debug("JobKeepAlive.onReschedule()");
        getTimeInterval(true);
        setState(JobStateEnum.jobWaiting);
    }

    public void onError(GenericException e)
    {
        ;
    }

    public IMessage getRequest()
    {
        // Called when the message is fetched for sending, so each fetch counts as one unanswered
        // request until a matching response arrives.
        mUnansweredRequests++;
        return mRequestMsg;
    }

    public void onStartWork()
    {

    }
}
