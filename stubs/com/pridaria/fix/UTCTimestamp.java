// Stand-in for the broker API's UTCTimestamp: the moment it was made.
package com.pridaria.fix;

import java.time.Instant;

public class UTCTimestamp {
	private final long mTime = System.currentTimeMillis();

	public long getTime() { return mTime; }
	public String toString() { return Instant.ofEpochMilli(mTime).toString(); }
}
