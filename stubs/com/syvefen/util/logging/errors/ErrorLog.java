// Stand-in for com.syvefen.util.logging.errors.ErrorLog: writes an error, with its source and level, to standard error.
package com.syvefen.util.logging.errors;

public class ErrorLog {
	public static void log(String source, int level, Exception e) {
		System.err.print(source + " [" + level + "]: ");
		e.printStackTrace();
	}
}
