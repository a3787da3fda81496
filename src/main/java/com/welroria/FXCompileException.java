/*
 * Exception whose code and message come from a fixed table indexed by the constructor argument; an
 * index outside 0 to 11 throws ArrayIndexOutOfBoundsException.
 */
package com.welroria;

public class FXCompileException extends Exception {
	final String[][] sErrList = { { "C0000", "name error" }, { "C0001", "expression error" },
			{ "C0002", "initial value error" }, { "C0003", "missing <THEN> for <IF> statement" },
			{ "C0004", "condition error" }, { "C0005", "no matching <IF> for <ENDIF>" },
			{ "C0006", "statement not supported" }, { "C0007", "operator and operand not match" },
			{ "C0008", "not recongnized variable" }, { "C0009", "cannot find matched charator" },
			{ "C0010", "not enough arguments" }, { "C0011", "Can only use when connect to your borker account" } };

	public String m_sNO = "";
	public String m_sErrMsg = "";

	public FXCompileException(int iNO) {

		m_sNO = sErrList[iNO][0];
		m_sErrMsg = sErrList[iNO][1];
	}
	
	/**
	 * Prefixes the table message, e.g. ("x", 8) gives code C0008 and "x: not recongnized
	 * variable".
	 */
	public FXCompileException(String s, int iNO) {

		m_sNO = sErrList[iNO][0];
		m_sErrMsg = s+": "+sErrList[iNO][1];
	}
}
