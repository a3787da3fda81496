// Stand-in for the broker API's IProcessor: turns one user message into server requests.
package com.pridaria.messaging.util.fix;

import com.pridaria.GenericException;
import com.pridaria.messaging.ITransportable;

public interface IProcessor {
	void process(ITransportable aMessage) throws GenericException;
}
