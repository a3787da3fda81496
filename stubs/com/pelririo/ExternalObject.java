// Stand-in for com.pelririo.ExternalObject: a value, or a block of native memory, handed to a Coroutine call;
// the memory is reached through Coroutine's own native calls.
package com.pelririo;

public class ExternalObject {
	public static final int BYTEARRAY = 1;
	public int eclass, value, length, offset;

	public ExternalObject() {
	}

	public ExternalObject(int v) {
		value = v;
	}

	public ExternalObject(boolean b) {
		value = b ? 1 : 0;
	}

	public ExternalObject(String s) {
		this(Coroutine.ANSIStringToByteArray(s), s.length() + 1);
	}

	public ExternalObject(byte[] b, int n) {
		this(b, n, 0);
	}

	public ExternalObject(byte[] b, int n, int off) {
		eclass = BYTEARRAY;
		length = n;
		offset = off;
		value = Coroutine.worker.alloc(n);
		for (int i = 0; i < n; i++)
			Coroutine.worker.byteAtPut(value + i, b[i]);
	}

	public int getValue() {
		return value;
	}

	public void setValue(int v) {
		value = v;
	}

	public boolean isAllocated() {
		return eclass == BYTEARRAY && value != 0;
	}

	public void free() {
		Coroutine.worker.free(value);
		value = 0;
	}

	public byte[] valueAsByteArray(int n) {
		byte[] b = new byte[n];
		for (int i = 0; i < n; i++)
			b[i] = (byte) Coroutine.worker.byteAt(value + i);
		return b;
	}

	public String valueAsString() {
		StringBuffer s = new StringBuffer();
		for (int p = value, c; (c = Coroutine.worker.byteAt(p++) & 0xff) != 0;)
			s.append((char) c);
		return s.toString();
	}
}
