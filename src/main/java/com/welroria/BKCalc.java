/*
 * Runs BkForm.gform's run method on a maximum-priority thread.
 */
package com.welroria;

public class BKCalc extends Thread {

    public BKCalc() {
        super();
        this.setPriority(Thread.MAX_PRIORITY);
        // Constructing an instance starts the thread immediately.
        this.start();
    }

    @Override
    public void run() {

        BkForm.gform.run();
    }
}
