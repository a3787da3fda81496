/*
 * Hands focus-lost events from one TradeManager component to its txtminuteFocusLost method.
 */
package com.welroria;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class TradeManager$19 extends FocusAdapter {
    
    private final TradeManager owner;
    
        TradeManager$19(TradeManager owner) {
        super();
        this.owner = owner;
    }

    /**
     * Runs each time the component loses focus, including when focus moves to another window.
     */
    public void focusLost(FocusEvent evt) {
        owner.txtminuteFocusLost(evt);
    }

}
