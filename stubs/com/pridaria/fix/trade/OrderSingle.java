// Stand-in for the broker API's OrderSingle: a new order (open, close, stop or limit).
package com.pridaria.fix.trade;

import com.pridaria.fix.FixOrderMessage;

public class OrderSingle extends FixOrderMessage {
}
