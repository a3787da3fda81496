// Stand-in for the broker API's com.pridaria.util.Util: logger lookup, stack trace text, string split.
package com.pridaria.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.regex.Pattern;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Util {
	public static Log getLog(Class c) { return LogFactory.getLog(c); }

	public static String getStackTraceAsString(Exception e) {
		StringWriter w = new StringWriter();
		e.printStackTrace(new PrintWriter(w));
		return w.toString();
	}

	public static String[] splitToArray(String s, String delim) { return s.split(Pattern.quote(delim), -1); }
}
