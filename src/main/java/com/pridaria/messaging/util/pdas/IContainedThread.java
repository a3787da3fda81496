package com.pridaria.messaging.util.pdas;

/**
 * ThreadContainer starts threads that implement this through superStart() instead of start().
 */
public interface IContainedThread {

    /**
     * This method calls Thread.start() method
     */
    public void superStart();
}
