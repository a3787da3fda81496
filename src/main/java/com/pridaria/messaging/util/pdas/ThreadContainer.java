package com.pridaria.messaging.util.pdas;

/**
 * Holds at most one thread. start and stop are synchronized on the container.
 */
public class ThreadContainer {

  // attributes:
  private Thread mThread;

  /**
   * Default constructor. Create empty instance
   */
  public ThreadContainer() {
  }

  /**
   * Constructor - creates instance on base of thread
   */
  public ThreadContainer(Thread aThread) {
    mThread = aThread;
    // The thread is renamed to its class name. A null aThread throws NullPointerException.
    mThread.setName(aThread.getClass().getName());
  }

  // set the encapsulated thread:
  public synchronized void setThread(Thread aThread) {
    mThread = aThread;
    mThread.setName(aThread.getClass().getName());
  }

  // get the encapsulated thread:
  public synchronized Thread getThread() {
    return mThread;
  }

  /**
   * Starts the encapsulated thread
   */
  public synchronized void start() {
    if( mThread != null ) {
      if( mThread instanceof IContainedThread ) {
        ((IContainedThread)mThread).superStart();
      }
      else {
        // A thread that has already been started throws IllegalThreadStateException, so calling
        // start() twice fails.
        mThread.start();
      }
    }
  }

  /**
  * Replaces the encapsulated thread with the given one and starts it
  */
  public synchronized void start(Thread aThread) {
    mThread = aThread;
    mThread.setName(
      mThread.getClass().getName());
    if( aThread instanceof IContainedThread ) {
      ((IContainedThread)mThread).superStart();
    }
    else {
      mThread.start();
    }
  }

  public synchronized void start(Runnable aRunnable) {
    mThread = new Thread(aRunnable);
    // Named after the Runnable's class, because the Thread's own class would always be Thread.
    mThread.setName(aRunnable.getClass().getName());
    mThread.start();
  }

  /**
   * Stops the encapsulated thread first by interrupting it,
   * and secondly by setting it to null. Implies the "stop" terminates
   * the thread!
   */
  public synchronized void stop() {
    if( (mThread != null) && mThread.isAlive() ) {
      // stop only interrupts, so the thread ends only if it reacts to interruption. A thread that
      // is not alive keeps its reference.
      mThread.interrupt();
      Thread.yield();
      // With the reference dropped, isRunning() returns false at once even if the thread is still
      // finishing.
      mThread = null;
    }
  }

  /**
   * Returns true, if the thread is situated between the calls of method
   * start() and method stop(), but not finished the run() method,
   * include the case, if the finish negotiated with method interrupt().
   */
  public synchronized boolean isRunning() {
    return ((mThread != null) && mThread.isAlive());
  }

}
