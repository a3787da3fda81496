package com.pridaria.messaging.util.pdas;

/**
 * Wait/notify primitive. The plain Event calls wait() and notifyAll() without locking, so callers
 * must hold this object's monitor or get IllegalMonitorStateException. Use synchronizeEvent() for
 * a version that locks itself.
 */
public class Event {
    public static final int TIMEOUT_EXPIRED = -1;       // We've waited too long yourself
    public static final int INTERRUPTED = -2;           // We've been interrupted
    public static final int NOTIFIED = -3;

    private int mCause = 0;

    /**
     * This method notifies threads, that wait for this event, with the given cause
     */
    public void setEvent(int aCause) {
        mCause = aCause;
        notifyAll();
    }

    /**
     * Returns event with synchronized methods
     */
    public static Event synchronizeEvent() {
        return new SynchEvent();
    }

    /**
     * This method waits for this event occurring
     * for any time
     */
    public int  waitAll() {
        // Reset before waiting, so a return without setEvent (timeout or spurious wakeup) reports
        // TIMEOUT_EXPIRED. A cause set before this call is overwritten and lost.
        mCause = TIMEOUT_EXPIRED;
        try {
            wait();
        } catch( InterruptedException ex ) {
            return INTERRUPTED;
        }
        return mCause;
    }

    /**
     * This method waits for this event occurring
     * for specified time
     */
    public int  waitAll(long aTimeOut) {
        mCause = TIMEOUT_EXPIRED;
        try {
            wait(aTimeOut);
        } catch( InterruptedException ex ) {
            return INTERRUPTED;
        }
        return mCause;
    }

    /**
     * Locks a private inner Event around every call, so callers need no lock of their own.
     */
    private static class SynchEvent extends Event {
        private final Event mSourceEvent = new Event();

        /**
         * This constructor is declared for usage only inside synchronizeEvent().
         */
        SynchEvent() {
        }

        public void setEvent(int aCause) {
            synchronized( mSourceEvent ) {
                mSourceEvent.setEvent(aCause);
            }
        }

        public int waitAll() {
            synchronized( mSourceEvent ) {
                return mSourceEvent.waitAll();
            }
        }

        public int waitAll(long alTimeOut) {
            synchronized( mSourceEvent ) {
                return mSourceEvent.waitAll(alTimeOut);
            }
        }
    }
}
