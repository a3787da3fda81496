// Stand-in for the broker API's pdas communicator: the queue of jobs the StateMachine hands it. There is
// no pdas server here, so nothing takes jobs off the queue.
package com.pridaria.messaging.util.pdas.communicator;

import java.util.Vector;

public class UniComm {
	private final Vector mQueue = new Vector();

	public void addJobs(Vector aJobs) { mQueue.addAll(aJobs); }
	public void clearQueue() { mQueue.clear(); }
}
