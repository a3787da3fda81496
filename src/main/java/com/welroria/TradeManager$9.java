/*
 * Hands key-released events to TradeManager's subTabKeyReleased method.
 */
package com.welroria;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class TradeManager$9 extends KeyAdapter {
    
    private final TradeManager owner;
    
        TradeManager$9(TradeManager owner) {
        super();
        this.owner = owner;
    }

    /**
     * Fires once per key release. Press and typed events keep KeyAdapter's empty handlers.
     */
    public void keyReleased(KeyEvent evt) {
        owner.subTabKeyReleased(evt);
    }

}
