// Stand-in for the broker API's Base64t: Base64 text of the first len bytes.
package com.pridaria.util;

import java.util.Arrays;
import java.util.Base64;

public class Base64t {
	public static String encode(byte[] b, int len) { return Base64.getEncoder().encodeToString(Arrays.copyOf(b, len)); }
}
