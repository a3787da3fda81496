package com.welroria;
import java.util.Vector;

public class Alert implements Comparable<Alert> {
	static Vector vIndLines = new Vector();
	static Vector variableList;
	public static int iMaxPre = 0;
	public static Vector vRefDSList = new Vector(); // referenced data series

	static int iErrLine = 0, iErrCol = 0, iErrPos = 0;
	static String sErrMsg = "";

	/**
	 * Returns the compiled lines, or null after setting sErrMsg, iErrLine and iErrCol from
	 * iErrPos. Each call resets the static tables.
	 */
	public static Vector compile(String s) {
		iMaxPre = 0;
		Vector vLines = new Vector();

		int iPos = 0;
		sErrMsg = null;

		vIndLines.removeAllElements();
		variableList = new Vector();
		vRefDSList.removeAllElements();

		try {
			// Stops when compilestmt returns -1 or a position at or past the end.
			while ((iPos != -1) && (iPos < s.length())) {// compile each statement
															// one-by-one
				iPos = compilestmt(s, iPos, vLines);
			}
			return vLines;
		} catch (FXCompileException e) {
			NVP nvp = getLineS(s, iErrPos);
			sErrMsg = e.m_sNO + ": " + e.m_sErrMsg;
			iErrLine = nvp.iType;
			iErrCol = nvp.iStart;
		} catch (Exception ee) {
			NVP nvp = getLineS(s, iErrPos);
			sErrMsg = "unexpected error";
			iErrLine = nvp.iType;
			iErrCol = nvp.iStart;
			ee.printStackTrace();
		}
		return null;
	}

	// returns the line number in iType and the column in iStart
	static NVP getLineS(String s, int index) {
		// A \r\n pair counts as one break. The column is measured from the last break char, so
		// "a\nbc" at index 3 gives line 2, column 2.
		int iLine = 1;
		int i = 0, iS = 0;
		for (i = 0; i < index; i++) {
			char ch = s.charAt(i);
			if (ch == '\r') {
				iLine++;
				iS = i;
			}
			if (ch == '\n') {
				if (!(i > 0 && s.charAt(i - 1) == '\r'))
					iLine++;
				iS = i;
			}
		}
		NVP nvp = new NVP(0);
		nvp.iType = iLine;
		nvp.iStart = index - iS;
		return nvp;
	}

	// IF Calculation

	static int endifCalc(Vector vLines) {
		NVP nelse = null, nif;
		int ielse = -1, iif;
		nif = null;
		iif = -1;

		for (int i = vLines.size() - 1; i >= 0; i--) {
			NVP nvp = (NVP) vLines.elementAt(i);

			if (nvp.iType == 30 && nvp.iStart == -1) {
				nelse = nvp;
				ielse = i;
			}
			if (nvp.iType == 28 && nvp.iStart == -1) {
				nif = nvp;
				iif = i;
				break;
			}
		}
		// The else jumps to the last line and the if to the line after the else. Returns 2, or 1
		// without an else, or -1 with no open if.
		if (nelse != null && nif != null) {
			nelse.iStart = vLines.size() - 1;
			nif.iStart = ielse + 1;
			return 2;
		}

		else if (nif != null) {
			nif.iStart = vLines.size() - 1;
			return 1;
		}

		else {
			return -1;
		}
	}

	static int endwhileCalc(Vector vLines) {
		NVP nwhile = null, nendwhile;
		int iwhile = -1;

		// Needs at least two lines; the end-while line is the second-to-last, not the last.
		nendwhile = (NVP) vLines.elementAt(vLines.size() - 2);
		for (int i = vLines.size() - 1; i >= 0; i--) {
			NVP nvp = (NVP) vLines.elementAt(i);

			if (nvp.iType == 29 && nvp.iStart == -1) {
				nwhile = nvp;
				iwhile = i;
				break;
			}
		}
		if (nwhile != null) {
			nwhile.iStart = vLines.size() - 1;
			nendwhile.iStart = iwhile;
			return 1;
		} else {
			return -1;
		}
	}

	static int nextCalc(Vector vLines) {
		NVP nfor = null, nnext;
		int ifor = -1;

		nnext = (NVP) vLines.lastElement();
		for (int i = vLines.size() - 1; i >= 0; i--) {
			NVP nvp = (NVP) vLines.elementAt(i);

			if (nvp.iType == 32 && nvp.iStart == -1) {
				nfor = nvp;
				ifor = i;
				break;
			}
		}
		if (nfor != null) {
			// The for line points one past the current last line; the next line points back to it
			// and takes its params 0 and 2.
			nfor.iStart = vLines.size();
			nnext.iStart = ifor;
			nnext.setParam(0, nfor.lParam[0]);
			nnext.setParam(1, nfor.lParam[2]);
			return 1;
		} else {
			return -1;
		}
	}

	/**
	 * Index of the first \r or \n at or after iStart, or the string length when there is none.
	 */
	static int endl(String s, int iStart) {
		int iE1 = s.indexOf("\r", iStart);
		int iE2 = s.indexOf("\n", iStart);
		int iLen = s.length();
		if (iE1 == -1)
			iE1 = iLen;
		if (iE2 == -1)
			iE2 = iLen;
		int iEnd = Math.min(iE1, iE2);
		return iEnd;
	}

}
