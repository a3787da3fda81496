// Stand-in for com.pelririo.CallContext: tells the class that called into it.
package com.pelririo;

public class CallContext {
	public static Object getCaller() {
		return StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
	}
}
