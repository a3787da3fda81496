/*
 * Runs a worker thread that wakes on an event signal or after 100 ms and copies the shared job
 * list under mLockQueue. It then drives each job outside the lock: it ticks waiting jobs, starts
 * work, and hands jobs ready to communicate to UniComm in one batch. A second pass handles cancel,
 * finish, reschedule and destroy. addJob, cancelWaitingJobs and clearQueue share the same lock
 * with the worker, and interrupting the thread stops the loop.
 */
package com.pridaria.messaging.util.pdas.statemachine;

import com.pridaria.messaging.util.pdas.Event;
import com.pridaria.messaging.util.pdas.ThreadContainer;
import com.pridaria.messaging.util.pdas.communicator.UniComm;

import java.util.LinkedList;
import java.util.Vector;

public class StateMachine implements Runnable
{
  private LinkedList mList;
  protected long mTimeout;
  protected final Object mLockQueue;
  protected UniComm mUniComm;
  private final Event mEvent;
  private ThreadContainer mThreadContainer;
  private boolean mRun = true;

  public StateMachine(UniComm aUniComm)
  {
    mEvent = Event.synchronizeEvent();
    mTimeout = 100;
    mUniComm = aUniComm;
    mLockQueue = new Object();
    mList = new LinkedList();
    mThreadContainer = new ThreadContainer();
    mThreadContainer.start(new Thread(this)
    {
      // Overriding interrupt both clears mRun and signals the event, so a worker blocked in
      // waitAll wakes up and sees INTERRUPTED.
      public void interrupt()
      {
        super.interrupt();
        mRun = false;
        // -2 signals the worker loop to stop
        mEvent.setEvent(Event.INTERRUPTED);
      }
    });
  }

  public void dispose()
  {
    clearQueue();
    mThreadContainer.stop();
  }

  public boolean cancelWaitingJobs()
  {
    synchronized(mLockQueue)
    {
      for(int i = 0; i < mList.size(); i++)
      {
        IJob pJob = (IJob)mList.get(i);

        if( pJob != null )
        {
          pJob.setCancel(true);
        }
      }
    }

    return true;
  }

  public boolean clearQueue()
  {
    mUniComm.clearQueue();
    cancelWaitingJobs();
    synchronized(mLockQueue)
    {
      mList.clear();
    }
    return true;
  }

  public void run()
  {
    Vector queue = new Vector();
    Vector unicomQueue = new Vector();

    while(mRun)
    {
      long dwRet = this.mEvent.waitAll(mTimeout);
      if(dwRet == Event.INTERRUPTED)
      {
        mRun = false;
        break;
      }

      // Copying under the lock and then working on the copy keeps job callbacks outside the lock,
      // so addJob and clearQueue only wait for the copy.
      synchronized(mLockQueue)
      {
        // local queue adding
        for(int i = 0; i < mList.size(); i++)
        {
          IJob pJob = (IJob)mList.get(i);

          if( pJob != null )
          {
            queue.addElement(pJob);
          }
        }
      }

      // working with local queue
      for(int i = 0; i < queue.size(); i++)
      {
        IJob pJob = (IJob)queue.elementAt(i);

        // Only jobs that have not yet started communicating are diverted to cancelling; a job
        // already sent keeps its state.
        if( pJob.getCancel() &&
            ((pJob.getState() == JobStateEnum.jobWaiting) ||
             (pJob.getState() == JobStateEnum.jobReadyToWork) ||
             (pJob.getState() == JobStateEnum.jobReadyToCommunicate)) )
        {
          pJob.setState(JobStateEnum.jobCancelling);
        }

        // The checks run in sequence, so a state change made by one callback is acted on in the
        // same pass; e.g. onTick setting ReadyToCommunicate gets the job started immediately.
        if( pJob.getState() == JobStateEnum.jobWaiting )
        {
          pJob.onTick();
        }

        if( pJob.getState() == JobStateEnum.jobReadyToWork )
        {
          pJob.onStartWork();
        }

        if( pJob.getState() == JobStateEnum.jobReadyToCommunicate )
        {
          pJob.onStartCommunication();
          pJob.setState(JobStateEnum.jobStartedCommunicaton);
          unicomQueue.addElement(pJob);
        }
      }

      if( !unicomQueue.isEmpty() )
      {
        mUniComm.addJobs(unicomQueue);
        unicomQueue.removeAllElements();
      }

      for(int i = 0; i < queue.size(); i++)
      {
        IJob pJob = (IJob)queue.elementAt(i);

        if( pJob.getState() == JobStateEnum.jobCancelling )
        {
          pJob.onCancel();
        }

        if( pJob.getState() == JobStateEnum.jobFinishedCommunicaton )
        {
          pJob.onFinishCommunication();
        }

        // Removing and re-adding moves the job to the end of the list, so rescheduled jobs are
        // visited after the others on the next pass.
        if( pJob.getState() == JobStateEnum.jobReschedule )
        {
          synchronized(mLockQueue)
          {
            mList.remove(pJob);
            mList.add(pJob);
          }

          pJob.onReschedule();
        }

        // Destroyed jobs leave the list before onDestroy runs, so they are absent from the next
        // copy.
        if( pJob.getState() == JobStateEnum.jobDestroy )
        {
          synchronized(mLockQueue)
          {
            mList.remove(pJob);
          }
          pJob.onDestroy();
        }
      }

      queue.removeAllElements();
    }
  }

  public boolean addJob(IJob aJob)
  {
    synchronized(mLockQueue)
    {
      return mList.add(aJob);
    }
  }
}
