// Stand-in for the broker API's IContextAdapter: the key aliases its SSL context offers (V4ContextAdapter
// chooses only "OneAndOnly").
package com.pridaria.messaging.https;

public interface IContextAdapter {
	String[] ALIASES = { "OneAndOnly" };
}
