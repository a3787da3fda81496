/*
 * Hands the window-closed event of a TradeManager window to its formWindowClosed method.
 */
package com.welroria;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class TradeManager$1 extends WindowAdapter {
    
    private final TradeManager owner;
    
        TradeManager$1(TradeManager owner) {
        super();
        this.owner = owner;
    }

    /**
     * Swing fires this only after the window is disposed. Other window events keep WindowAdapter's
     * empty handlers.
     */
    public void windowClosed(WindowEvent evt) {
        owner.formWindowClosed(evt);
    }

}
