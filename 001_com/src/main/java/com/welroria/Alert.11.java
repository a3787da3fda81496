package com.welroria;
import java.util.Vector;

/**
 * Compiles and evaluates the expression language used by alerts. An Alert also serves as a user
 * function when it is held in v_functions. parseV and calcExpr3 are the entry points shown here.
 */
public class Alert implements Comparable<Alert> {
  /**
   * Alerts called as user functions. parseV matches entries by m_sName, ignoring case, and emits
   * token 53 for them.
   */
  static Vector v_functions = new Vector();
  private String m_sName;
  /**
   * Filled only while Global.bBKTest is set. It holds the first argument of each GetValue call, in
   * parse order.
   */
  public static Vector vRefDSList = new Vector();

  /**
   * Reads one operand starting at iStart. Every recognized operand adds exactly one token to v and
   * one value to sPA. The value's type follows the operand's result type: int, float, double, long
   * or NVP. The return value is the position just past the consumed text, or -9999 when no known
   * name matches. The order of the checks sets precedence. Built-in names come first, then
   * variables, indicators, '_' names, more built-ins, menu commands, alerts and finally user
   * functions. A variable or alert that reuses a built-in name is never reached.
   */
  public static int parseV(String s, int iStart, dblStack sPA, Vector v)
      throws FXCompileException {
    int iPos = iStart;
    // exp.Value is the name that was read. exp.iType is the position right after it, and every
    // later lookup starts from there.
    NVP exp = getNextV(null, s, iPos);
    if (exp == null) {
    } else {

      // Several spellings can share one token: Close and Price both give 6, Open and Enter both
      // give 9.
      int iT = -1;
      if (exp.Value.equalsIgnoreCase("Close") || exp.Value.equalsIgnoreCase("Price"))
        iT = 6;
      if (exp.Value.equalsIgnoreCase("High"))
        iT = 7;
      if (exp.Value.equalsIgnoreCase("Low"))
        iT = 8;
      if (exp.Value.equalsIgnoreCase("Open") || exp.Value.equalsIgnoreCase("Enter"))
        iT = 9;

      if (iT != -1) { // CLOSE HIGH LOW OPEN ----------
        // 6 7 8 9
        iPos = exp.iType;

        // The '[' index is optional. Without it, the token's slot 0 holds null and parsing resumes
        // right after the name.
        NVP nL = getParam(null, s, exp.iType, '[');

        NVP token = new NVP(iT);
        token.setParam(0, nL);
        v.addElement(token);
        sPA.push((float) Math.random());

        if (nL != null) {
          iPos = nL.iType;
          iPos = skipSP(s, iPos, ']');
        }
        return iPos;
      }
    }

    if (exp != null && exp.Value.equalsIgnoreCase("BARCLOSED")) {
      NVP token = new NVP(10);
      v.addElement(token);
      sPA.push((int) 0);
      int iE = skipP(s, exp.iType);
      return iE;
    }

    if (exp != null && exp.Value.equalsIgnoreCase("isBeginBAR")) {
      NVP token = new NVP(11);
      v.addElement(token);
      sPA.push((int) 0);
      int iE = skipP(s, exp.iType);
      return iE;
    }

    if (exp != null && exp.Value.equalsIgnoreCase("PROFIT")) {
      NVP sCon = getParam(null, s, exp.iType, '(');
      if (sCon == null)
        throw (new FXCompileException("profit,arg1", 10));

      // With a two-part call (first argument has iOver 2), slot 0 holds that first argument and
      // slot 1 the second. Otherwise only slot 1 is set. The last argument therefore always sits
      // in slot 1. The same layout is used for Loss, GetOpenLots, getTradeBarIndex and MaxLoss.
      NVP token = new NVP(12);
      if (sCon.iOver == 2) {
        NVP vs = getParam(null, s, sCon.iType, ',');
        token.setParam(0, sCon);
        token.setParam(1, vs);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, vs.iType, ')');
      } else {
        token.setParam(1, sCon);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, sCon.iType, ')');
      }
    }

    if (exp != null && exp.Value.equalsIgnoreCase("Loss")) {
      // Loss accepts either Loss(...) or Loss[...]. The closing character searched for must match
      // the opener, so skch switches to ']' only when the bracket form was found.
      char skch = ')';
      NVP sCon = getParam(null, s, exp.iType, '(');
      NVP token = new NVP(13);
      if (sCon == null) {
        sCon = getParam(null, s, exp.iType, '[');
        if (sCon != null)
          skch = ']';
      }
      if (sCon == null)
        throw (new FXCompileException("loss,arg1", 10));
      if (sCon.iOver == 2) {
        NVP vs = getParam(null, s, sCon.iType, ',');
        token.setParam(0, sCon);
        token.setParam(1, vs);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, vs.iType, skch);
      } else {
        token.setParam(1, sCon);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, sCon.iType, skch);
      }
    }

    if (exp != null && exp.Value.equalsIgnoreCase("checkDataFeed")) {
      NVP token = new NVP(14);
      v.addElement(token);
      sPA.push(1);
      int iE = skipP(s, exp.iType);
      return iE;
    }

    if (exp != null && exp.Value.equalsIgnoreCase("getTradePrice")) {
      char skch = ')';
      NVP sCon = getParam(null, s, exp.iType, '(');
      if (sCon == null) {
        sCon = getParam(null, s, exp.iType, '[');
        if (sCon != null)
          skch = ']';
      }

      if (sCon == null)
        throw (new FXCompileException("gettradeprice,arg1", 10));

      NVP token = new NVP(15);
      // getTradePrice decides on the two-argument form by a leading '"' in the first argument, not
      // by iOver. Slot placement matches the PROFIT branch.
      if (sCon.Value != null && sCon.Value.length() > 0 && sCon.Value.charAt(0) == '"') {
        NVP vs = getParam(null, s, sCon.iType, ',');
        token.setParam(0, sCon);
        token.setParam(1, vs);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, vs.iType, skch);

      } else {
        token.setParam(1, sCon);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, sCon.iType, skch);
      }
    }

    if (exp != null && exp.Value.equalsIgnoreCase("GetOpenLots")) {
      NVP sCon = getParam(null, s, exp.iType, '(');
      if (sCon == null)
        throw (new FXCompileException("GetOpenLots,arg1", 10));

      NVP token = new NVP(72);
      if (sCon.iOver == 2) {
        NVP vs = getParam(null, s, sCon.iType, ',');
        token.setParam(0, sCon);
        token.setParam(1, vs);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, vs.iType, ')');
      } else {
        token.setParam(1, sCon);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, sCon.iType, ')');
      }
    }

    if (exp != null && exp.Value.equalsIgnoreCase("GetBrokerInfo")) {
      NVP nI = getParam(null, s, exp.iType, '(');
      if (nI == null)
        throw (new FXCompileException("GetBrokerInfo,arg1", 10));

      // The outer first and last characters of the argument are removed before the lookup, so a
      // quoted name like "X" is looked up as X. A negative result stops compilation with code 8.
      int iInfo = isAvailable(nI.Value.substring(1, nI.Value.length() - 1));
      if (iInfo < 0)
        throw (new FXCompileException(8));
      NVP token = new NVP(78);
      // Unlike most tokens, slot 0 here holds the resolved int index, not the parsed argument.
      token.setParam(0, iInfo);
      v.addElement(token);
      sPA.push((int) 0);
      return skipSP(s, nI.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("IsBrokerConnected")) {

      NVP token = new NVP(79);
      v.addElement(token);
      sPA.push((int) 0);
      int iE = skipP(s, exp.iType);
      return iE;

    }

    if (exp != null && exp.Value.equalsIgnoreCase("getTradeBarIndex")) {
      NVP sCon = getParam(null, s, exp.iType, '(');
      if (sCon == null)
        throw (new FXCompileException("gettradebarindex,arg1", 10));

      NVP token = new NVP(16);
      if (sCon.iOver == 2) {
        NVP vs = getParam(null, s, sCon.iType, ',');
        token.setParam(0, sCon);
        token.setParam(1, vs);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, vs.iType, ')');
      } else {
        token.setParam(1, sCon);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, sCon.iType, ')');
      }
    }

    if (exp != null && exp.Value.equalsIgnoreCase("getBarTime")) {
      NVP nI = getParam(null, s, exp.iType, '(');

      NVP token = new NVP(17);
      token.setParam(0, nI);
      v.addElement(token);
      sPA.push((int) 100);
      return skipSP(s, nI.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("getBarDate")) {
      NVP nI = getParam(null, s, exp.iType, '(');

      NVP token = new NVP(18);
      token.setParam(0, nI);
      v.addElement(token);
      sPA.push((int) 100);
      return skipSP(s, nI.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("POINT")) {
      NVP nP = getParam(null, s, exp.iType, '(');
      if (nP == null)
        throw (new FXCompileException("point,arg1", 10));

      NVP token = new NVP(19);
      token.setParam(0, nP);
      v.addElement(token);
      sPA.push((int) 100);
      return skipSP(s, nP.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("ABS")) {
      NVP nI = getParam(null, s, exp.iType, '(');
      if (nI == null)
        throw (new FXCompileException("abs,arg1", 10));

      NVP token = new NVP(20);
      token.setParam(0, nI);
      v.addElement(token);
      sPA.push((double) 0.01);
      return skipSP(s, nI.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("isPair")) {
      NVP nI = getParam(null, s, exp.iType, '(');
      if (nI == null)
        throw (new FXCompileException("ispair,arg1", 10));

      NVP token = new NVP(21);
      token.setParam(0, nI);
      v.addElement(token);
      sPA.push((int) 0);
      return skipSP(s, nI.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("CROSSUP")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("crossup,exp1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("crossup,exp2", 10));

      NVP token = new NVP(22);
      token.setParam(0, p1);
      token.setParam(1, p2);
      v.addElement(token);
      sPA.push((int) 0);
      return skipSP(s, p2.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("CROSSDOWN")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("crossdown,exp1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("crossdown,exp2", 10));

      NVP token = new NVP(23);
      token.setParam(0, p1);
      token.setParam(1, p2);
      v.addElement(token);
      sPA.push((int) 0);
      return skipSP(s, p2.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("MAX")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("max,arg1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("max,arg2", 10));

      NVP token = new NVP(24);
      token.setParam(0, p1);
      token.setParam(1, p2);
      v.addElement(token);
      sPA.push(Math.random());
      return skipSP(s, p2.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("MIN")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("min,arg1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("min,arg2", 10));

      NVP token = new NVP(25);
      token.setParam(0, p1);
      token.setParam(1, p2);
      v.addElement(token);
      sPA.push(Math.random());
      return skipSP(s, p2.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("Pivot")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("pivot,period type", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("pivot,level name", 10));
      NVP token = new NVP(26);
      token.setParam(0, p1);
      token.setParam(1, p2);
      v.addElement(token);
      sPA.push(Math.random());
      return skipSP(s, p2.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("ROUND")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("round,arg1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("round,bit", 10));
      NVP token = new NVP(27);
      token.setParam(0, p1);
      token.setParam(1, p2);
      v.addElement(token);
      sPA.push(Math.random());
      return skipSP(s, p2.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("HHV")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("hhv,exp1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("hhv,arg2", 10));
      // The third argument is optional. The closing ')' is searched after p3 when present,
      // otherwise after p2. The same applies to HHVIndex, LLV and LLVIndex.
      NVP p3 = getParam(null, s, p2.iType, ',');
      NVP token = new NVP(28);
      token.setParam(0, p1);
      token.setParam(1, p2);
      token.setParam(2, p3);
      v.addElement(token);
      sPA.push(Math.random());
      int iHHVPos;
      if (p3 != null)
        iHHVPos = skipSP(s, p3.iType, ')');
      else
        iHHVPos = skipSP(s, p2.iType, ')');
      return iHHVPos;
    }

    if (exp != null && exp.Value.equalsIgnoreCase("HHVIndex")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("hhvindex,exp1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("hhvindex,arg2,no", 10));

      NVP p3 = getParam(null, s, p2.iType, ',');
      NVP token = new NVP(29);
      token.setParam(0, p1);
      token.setParam(1, p2);
      token.setParam(2, p3);
      v.addElement(token);
      sPA.push((double) Math.random());
      int iHHVPos;
      if (p3 != null)
        iHHVPos = skipSP(s, p3.iType, ')');
      else
        iHHVPos = skipSP(s, p2.iType, ')');
      return iHHVPos;

    }

    if (exp != null && exp.Value.equalsIgnoreCase("LLV")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("llv,exp1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("llv,arg2,no", 10));

      NVP p3 = getParam(null, s, p2.iType, ',');
      NVP token = new NVP(30);
      token.setParam(0, p1);
      token.setParam(1, p2);
      token.setParam(2, p3);
      v.addElement(token);
      sPA.push(Math.random());
      int iLLVPos;
      if (p3 != null)
        iLLVPos = skipSP(s, p3.iType, ')');
      else
        iLLVPos = skipSP(s, p2.iType, ')');
      return iLLVPos;
    }

    if (exp != null && exp.Value.equalsIgnoreCase("LLVIndex")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("llvindex,exp1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("llvindex,arg2,no", 10));

      NVP p3 = getParam(null, s, p2.iType, ',');
      NVP token = new NVP(31);
      token.setParam(0, p1);
      token.setParam(1, p2);
      token.setParam(2, p3);
      v.addElement(token);
      sPA.push(Math.random());
      int iLLVPos;
      if (p3 != null)
        iLLVPos = skipSP(s, p3.iType, ')');
      else
        iLLVPos = skipSP(s, p2.iType, ')');
      return iLLVPos;
    }

    if (exp != null && exp.Value.equalsIgnoreCase("STDEV")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("stdev,exp1", 10));
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("stdev,arg2", 10));

      NVP token = new NVP(32);
      token.setParam(0, p1);
      token.setParam(1, p2);
      v.addElement(token);
      sPA.push(Math.random());
      return skipSP(s, p2.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("GetValue")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("getvalue,data type", 10));

      // The first argument is recorded before the second is checked, so it stays in vRefDSList
      // even when the call then fails with "getvalue,exp".
      if (Global.bBKTest) {
        vRefDSList.addElement(p1.Value);
      }
      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("getvalue,exp", 10));

      NVP token = new NVP(33);
      token.setParam(0, p1);
      token.setParam(1, p2);
      v.addElement(token);
      sPA.push(Math.random());
      return skipSP(s, p2.iType, ')');
    }

    // From here on, names are matched only after the fixed keyword list above has failed.
    NVP nva = getVariable(exp.Value); // variables
    if (nva != null) {
      // Slot 0 is iStart, slot 1 is iOver, slot 2 is the name and slot 3 is the optional series
      // index.
      NVP token = new NVP(34);
      token.setParam(0, new Integer(nva.iStart));
      token.setParam(1, new Integer(nva.iOver));
      token.setParam(2, exp.Value);
      int ik = exp.iType;
      NVP nL = getParam(null, s, exp.iType, '['); // Try series
      if (nL != null) {
        token.setParam(3, nL);
        ik = skipSP(s, nL.iType, ']');
      }

      v.addElement(token);
      // The value pushed copies the variable's type, iStart and iOver, so what follows sees the
      // variable's kind rather than a plain number.
      NVP nvpS = new NVP(nva.iType);
      nvpS.iStart = nva.iStart;
      nvpS.iOver = nva.iOver;
      nvpS.dValue = Math.random();
      nvpS.Value = "";
      sPA.push(nvpS);
      return ik;
    }

    Indicator nind = getInd(exp.Value); // indicators
    if (nind != null) {
      // Slot 0 holds the indicator name and slot 1 the optional series index.
      NVP token = new NVP(37);
      token.setParam(0, exp.Value);
      v.addElement(token);
      sPA.push(Math.random());
      NVP nL = getParam(null, s, exp.iType, '['); // Try series
      if (nL != null) {
        token.setParam(1, nL);
        int ik = skipSP(s, nL.iType, ']');
        // A ".Value" suffix is accepted only after a series index. When present, it is consumed
        // and parsing resumes after it.
        NVP nValue = getNextV(null, s, ik);
        if (nValue != null && nValue.Value.equalsIgnoreCase(".Value")) {
          return nValue.iType;
        } else
          return ik;
      }
      return exp.iType;
    }

    // Any name starting with '_' is accepted as token 38 without a lookup. It is reached only if
    // no variable or indicator matched first.
    if (exp.Value.charAt(0) == '_') {
      NVP token = new NVP(38);
      token.setParam(0, exp.Value);
      v.addElement(token);
      sPA.push(Math.random());
      NVP nL = getParam(null, s, exp.iType, '['); // Try series
      if (nL != null) {
        token.setParam(1, nL);
        return skipSP(s, nL.iType, ']');
      }
      return exp.iType;
    }

    if (exp.Value.equalsIgnoreCase("LASTTRADEPRICE")) {

      NVP token = new NVP(39);
      v.addElement(token);
      sPA.push(Math.random());
      NVP nL = getParam(null, s, exp.iType, '['); // Try series
      if (nL != null) {
        token.setParam(0, nL);
        return skipSP(s, nL.iType, ']');
      }

      return exp.iType;
    }

    if (exp.Value.equalsIgnoreCase("Spread")) {
      NVP token = new NVP(40);
      v.addElement(token);
      sPA.push(Math.random());
      return skipP(s, exp.iType);
    }

    if (exp.Value.equalsIgnoreCase("Bid")) {
      NVP token = new NVP(41);
      v.addElement(token);
      sPA.push(Math.random());
      NVP nL = getParam(null, s, exp.iType, '['); // Try series
      if (nL != null) {
        token.setParam(0, nL);
        return skipSP(s, nL.iType, ']');
      }

      return exp.iType;
    }

    if (exp.Value.equalsIgnoreCase("Ask")) {
      NVP token = new NVP(42);
      v.addElement(token);
      sPA.push(Math.random());
      NVP nL = getParam(null, s, exp.iType, '['); // Try series
      if (nL != null) {
        token.setParam(0, nL);
        return skipSP(s, nL.iType, ']');
      }

      return exp.iType;
    }

    if (exp.Value.equalsIgnoreCase("ITS")) {
      NVP token = new NVP(43);
      v.addElement(token);
      sPA.push(Math.random());
      return exp.iType;
    }

    if (exp.Value.equalsIgnoreCase("getCurrTime")) {
      NVP token = new NVP(44);
      v.addElement(token);
      // iOver 2 is the same marker the PROFIT-style branches test on their first argument.
      // getCurrDate pushes its value the same way.
      NVP nt = new NVP("", "000000");
      nt.iOver = 2;
      sPA.push(nt);
      int iE = skipP(s, exp.iType);
      return iE;

    }

    if (exp.Value.equalsIgnoreCase("getCurrDate")) {
      NVP token = new NVP(45);
      v.addElement(token);
      NVP nt = new NVP("", "20040101");
      nt.iOver = 2;
      sPA.push(nt);
      int iE = skipP(s, exp.iType);
      return iE;

    }

    if (exp.Value.equalsIgnoreCase("isBuyPosition")) {
      NVP token = new NVP(47);
      v.addElement(token);
      sPA.push((int) 0);
      int iE = skipP(s, exp.iType);
      return iE;
    }

    if (exp.Value.equalsIgnoreCase("isSellPosition")) {
      NVP token = new NVP(48);
      v.addElement(token);
      sPA.push((int) 0);
      int iE = skipP(s, exp.iType);
      return iE;
    }

    if (exp.Value.equalsIgnoreCase("isEmptyPosition")) {
      NVP token = new NVP(49);
      v.addElement(token);
      sPA.push((int) 0);
      int iE = skipP(s, exp.iType);
      return iE;
    }

    if (exp.Value.equalsIgnoreCase("getIndexbyTime")) {
      NVP token = new NVP(50);
      v.addElement(token);
      NVP nT = getParam(null, s, exp.iType, '(');
      if (nT == null)
        throw (new FXCompileException("getIndexbyTime", 10));
      token.setParam(0, nT);
      sPA.push((int) 0);
      int iE = skipSP(s, nT.iType, ')');
      return iE;
    }

    if (exp.Value.equalsIgnoreCase("ABSLoss") || exp.Value.equalsIgnoreCase("AdjustedLoss")) {
      NVP token = new NVP(51);
      v.addElement(token);
      sPA.push((int) 0);
      int iE = skipP(s, exp.iType);
      return iE;
    }

    if (exp.Value.equalsIgnoreCase("Log")) {
      NVP nP = getParam(null, s, exp.iType, '(');
      if (nP == null)
        throw (new FXCompileException("log,arg1", 10));

      NVP token = new NVP(52);
      token.setParam(0, nP);
      v.addElement(token);
      sPA.push((double) Math.random());
      return skipSP(s, nP.iType, ')');

    }

    if (exp.Value.equalsIgnoreCase("TimeDiff")) {
      NVP nT1 = getParam(null, s, exp.iType, '(');
      if (nT1 == null)
        throw (new FXCompileException("timediff,arg1", 10));

      NVP nT2 = getParam(null, s, nT1.iType, ',');
      if (nT2 == null)
        throw (new FXCompileException("timediff,arg2", 10));

      NVP token = new NVP(54);
      token.setParam(0, nT1);
      token.setParam(1, nT2);
      v.addElement(token);
      // The pushed value's type follows the result type. TimeDiff and EXP push int, the
      // getTimePoint family pushes long.
      sPA.push((int) (Math.random() * 100));
      return skipSP(s, nT2.iType, ')');

    }

    if (exp.Value.equalsIgnoreCase("getTimePoint")) {
      NVP nL = getParam(null, s, exp.iType, '(');
      if (nL == null)
        throw (new FXCompileException("gettimepoint,arg1", 10));

      NVP token = new NVP(55);
      token.setParam(0, nL);
      v.addElement(token);
      sPA.push((long) (Math.random() * 10000));
      return skipSP(s, nL.iType, ')');
    }

    if (exp.Value.equalsIgnoreCase("getHour")) {
      NVP nT = getParam(null, s, exp.iType, '(');
      if (nT == null)
        throw (new FXCompileException("gethour,arg1", 10));

      NVP token = new NVP(56);
      token.setParam(0, nT);
      v.addElement(token);
      sPA.push((long) (Math.random() * 10000));
      return skipSP(s, nT.iType, ')');
    }

    if (exp.Value.equalsIgnoreCase("getIndexByTimePoint")) {
      NVP nL = getParam(null, s, exp.iType, '(');
      if (nL == null)
        throw (new FXCompileException("getindexbytimepoint,arg1", 10));

      NVP token = new NVP(57);
      token.setParam(0, nL);
      v.addElement(token);
      sPA.push((long) (Math.random() * 10));
      return skipSP(s, nL.iType, ')');

    }

    if (exp.Value.equalsIgnoreCase("getBEPrice")) {
      NVP nL = getParam(null, s, exp.iType, '(');
      if (nL == null)
        throw (new FXCompileException("getBEPrice,arg1", 10));

      NVP token = new NVP(58);
      token.setParam(0, nL);
      v.addElement(token);
      sPA.push((long) (Math.random() * 10000));
      return skipSP(s, nL.iType, ')');

    }

    if (exp.Value.equalsIgnoreCase("getSEPrice")) {
      NVP nL = getParam(null, s, exp.iType, '(');
      if (nL == null)
        throw (new FXCompileException("getSErice,arg1", 10));

      NVP token = new NVP(59);
      token.setParam(0, nL);
      v.addElement(token);
      sPA.push((long) (Math.random() * 10000));
      return skipSP(s, nL.iType, ')');

    }

    if (exp.Value.equalsIgnoreCase("getBXPrice")) {
      NVP nL = getParam(null, s, exp.iType, '(');
      if (nL == null)
        throw (new FXCompileException("getBXPrice,arg1", 10));

      NVP token = new NVP(60);
      token.setParam(0, nL);
      v.addElement(token);
      sPA.push((long) (Math.random() * 10000));
      return skipSP(s, nL.iType, ')');

    }

    if (exp.Value.equalsIgnoreCase("getSXPrice")) {
      NVP nL = getParam(null, s, exp.iType, '(');
      if (nL == null)
        throw (new FXCompileException("getSXPrice,arg1", 10));

      NVP token = new NVP(61);
      token.setParam(0, nL);
      v.addElement(token);
      sPA.push((long) (Math.random() * 10000));
      return skipSP(s, nL.iType, ')');
    }

    if (exp.Value.equalsIgnoreCase("getInterval")) {

      NVP token = new NVP(62);
      v.addElement(token);
      sPA.push((int) (60));
      return skipP(s, exp.iType);
    }

    if (exp.Value.equalsIgnoreCase("AdjustedPrice")) {

      NVP token = new NVP(63);
      v.addElement(token);
      sPA.push((int) 0);
      int iE = skipP(s, exp.iType);
      return iE;
    }

    if (exp.Value.equalsIgnoreCase("ChangeDirectionUP")) {

      NVP nE = getParam(null, s, exp.iType, '(');
      if (nE == null)
        throw (new FXCompileException("change direction up, arg1", 10));

      NVP nO = getParam(null, s, nE.iType, ',');
      if (nO == null)
        throw (new FXCompileException("change direction down, arg1", 10));

      NVP token = new NVP(64);
      token.setParam(0, nE);
      token.setParam(1, nO);
      v.addElement(token);
      sPA.push((int) 1);
      return skipSP(s, nE.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("getDayofWeek")) {
      NVP nI = getParam(null, s, exp.iType, '(');

      NVP token = new NVP(65);
      token.setParam(0, nI);
      v.addElement(token);
      sPA.push((int) 1);
      return skipSP(s, nI.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("TradesToday")) {
      NVP nI = getParam(null, s, exp.iType, '(');

      NVP token = new NVP(66);
      token.setParam(0, nI);
      v.addElement(token);
      sPA.push((int) 1);
      return skipSP(s, nI.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("MaxLoss")) {
      char skch = ')';
      NVP sCon = getParam(null, s, exp.iType, '(');
      NVP token = new NVP(67);
      if (sCon == null) {
        sCon = getParam(null, s, exp.iType, '[');
        if (sCon != null)
          skch = ']';
      }
      if (sCon == null)
        throw (new FXCompileException("maxloss,arg1", 10));
      if (sCon.iOver == 2) {
        NVP vs = getParam(null, s, sCon.iType, ',');
        token.setParam(0, sCon);
        token.setParam(1, vs);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, vs.iType, skch);
      } else {
        token.setParam(1, sCon);
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, sCon.iType, skch);
      }
    }

    if (exp.Value.equalsIgnoreCase("isRealTime")) {

      NVP token = new NVP(68);
      v.addElement(token);
      sPA.push((int) 1);
      return skipP(s, exp.iType);
    }

    if (exp != null && exp.Value.equalsIgnoreCase("getBarCount")) {

      NVP token = new NVP(69);
      v.addElement(token);
      sPA.push((int) 10);
      int iE = skipP(s, exp.iType);
      return iE;
    }

    if (exp.Value.equalsIgnoreCase("EXP")) {
      NVP nP1 = getParam(null, s, exp.iType, '(');
      if (nP1 == null)
        throw (new FXCompileException("exp,arg1", 10));

      NVP nP2 = getParam(null, s, nP1.iType, ',');
      if (nP2 == null)
        throw (new FXCompileException("exp,arg2", 10));

      NVP token = new NVP(70);
      token.setParam(0, nP1);
      token.setParam(1, nP2);
      v.addElement(token);
      sPA.push((int) (Math.random() * 100));
      return skipSP(s, nP2.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("SQRT")) {
      NVP nP = getParam(null, s, exp.iType, '(');

      NVP token = new NVP(71);
      token.setParam(0, nP);
      v.addElement(token);
      sPA.push(1);
      return skipSP(s, nP.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("RAND")) {
      NVP token = new NVP(74);
      v.addElement(token);
      sPA.push((int) 0);
      int iE = skipP(s, exp.iType);
      return iE;
    }

    if (exp != null && exp.Value.equalsIgnoreCase("GetCorrelation")) {
      NVP p1 = getParam(null, s, exp.iType, '(');
      if (p1 == null)
        throw (new FXCompileException("getcorrelation,data type", 10));

      NVP p2 = getParam(null, s, p1.iType, ',');
      if (p2 == null)
        throw (new FXCompileException("getcorrelation,exp", 10));

      NVP token = new NVP(75);
      token.setParam(0, p1);
      token.setParam(1, p2);
      v.addElement(token);
      sPA.push(Math.random());
      return skipSP(s, p2.iType, ')');
    }

    if (exp != null && exp.Value.equalsIgnoreCase("GetSymbol")) {
      NVP token = new NVP(80);
      v.addElement(token);
      sPA.push((int) 0);
      int iE = skipP(s, exp.iType);
      return iE;
    }

    if (exp != null && exp.Value.equalsIgnoreCase("GetChartName")) {
      NVP token = new NVP(81);
      v.addElement(token);
      sPA.push((int) 0);
      int iE = skipP(s, exp.iType);
      return iE;
    }

    // Menu commands are checked before alerts and user functions. The inner loop stops at the
    // first null entry in sRtnList.
    Vector vv = FXTrekMain.cprop.getMenuList();
    for (int i = 0; i < vv.size(); i++) {
      Object o = vv.elementAt(i);
      if (o instanceof SubMenuCmd) {
        SubMenuCmd smc = (SubMenuCmd) o;
        for (int j = 0; j < smc.sRtnList.length && smc.sRtnList[j] != null; j++) {
          if (exp.Value.equalsIgnoreCase(smc.sRtnList[j])) {
            // The token number encodes the menu position: i = 2, j = 3 gives 10023. Numbers stay
            // distinct only while j stays below 10.
            NVP token = new NVP(10000 + i * 10 + j); // Generating Token#
            int ik = exp.iType;
            // Slot layout: 0 is the optional '[' index, 1 is the first '(' argument, and 2 onward
            // are the remaining comma-separated arguments in order.
            NVP nL = getParam(null, s, exp.iType, '['); // Try series
            if (nL != null) {
              token.setParam(0, nL);
              ik = nL.iType;
              ik = skipSP(s, ik, ']');
            }
            NVP nON = getParam(null, s, ik, '(');
            if (nON != null) {
              token.setParam(1, nON);
              ik = nON.iType;
            }
            // Each further comma argument takes the next slot. ik tracks the end of the last
            // argument read, so the closing ')' is searched after it.
            int iN = 2;
            NVP nP = getParam(null, s, ik, ',');
            while (nP != null) {
              token.setParam(iN, nP);
              ik = nP.iType;
              iN++;
              nP = getParam(null, s, ik, ',');
            }

            v.addElement(token);
            sPA.push(Math.random());
            return skipSP(s, ik, ')');

          }
        }
      }
    }

    // Alerts in MainFrame.v_AlertList can be called by name. Slot 0 is the name and slots 1 onward
    // are the arguments.
    for (int i = 0; i < MainFrame.v_AlertList.size(); i++) {
      Alert a = (Alert) MainFrame.v_AlertList.elementAt(i);
      if (exp.Value.equalsIgnoreCase(a.m_sName)) {
        NVP token = new NVP(46);
        token.setParam(0, a.m_sName);
        NVP nP = getParam(null, s, exp.iType, '(');
        // Without a '(' the call takes no arguments, and only what skipP passes over is consumed.
        if (nP == null) {
          v.addElement(token);
          sPA.push(Math.random());
          int iE = skipP(s, exp.iType);
          return iE;
        }

        // Arguments fill slots 1, 2, 3 and so on. ik is left at the end of the last argument
        // found.
        int iP = 1;
        int ik = nP.iType;
        while (nP != null) {
          token.setParam(iP, nP);
          iP++;
          ik = nP.iType;
          nP = getParam(null, s, nP.iType, ',');
        }
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, ik, ')');
      }
    }

    // User functions are the last lookup. They use token 53 with the same slot layout as alerts.
    for (int i = 0; i < v_functions.size(); i++) {
      Alert a = (Alert) v_functions.elementAt(i);
      if (exp.Value.equalsIgnoreCase(a.m_sName)) {
        NVP token = new NVP(53);
        token.setParam(0, a.m_sName);
        NVP nP = getParam(null, s, exp.iType, '(');
        if (nP == null) {
          v.addElement(token);
          sPA.push(Math.random());
          int iE = skipP(s, exp.iType);
          return iE;
        }

        int iP = 1;
        int ik = nP.iType;
        while (nP != null) {
          token.setParam(iP, nP);
          iP++;
          ik = nP.iType;
          nP = getParam(null, s, nP.iType, ',');
        }
        v.addElement(token);
        sPA.push(Math.random());
        return skipSP(s, ik, ')');
      }
    }

    // -9999 signals that the name matched nothing. Nothing has been added to v or sPA on this
    // path.
    return -9999;
  }

  /**
   * Evaluates a compiled expression at bar index. A null nexp gives null. A null vVParam is
   * replaced with an empty Vector, so callees always get a list.
   */
  public static NVP calcExpr3(NVP nexp, ChartDataSeries cds, int index, Vector vVParam) {
    if (vVParam == null)
      vVParam = new Vector();
    if (nexp == null)
      return null;
    charStack sOP = new charStack();
    dblStack sPA = new dblStack();

    // An expression with no token list, or with a single token, is one operand. It is evaluated
    // directly without the operator stack.
    if (nexp.vValue == null) {
      calcVariable(cds, nexp, sPA, index, vVParam);
      return sPA.pop();
    }
    if (nexp.vValue.size() == 1) {
      calcVariable(cds, (NVP) nexp.vValue.firstElement(), sPA, index, vVParam);
      return sPA.pop();
    }

    // Operands are pushed onto sPA as they appear. Operator tokens go onto sOP, and calcL is
    // called while it returns 1 to reduce pending operators before the next operand.
    for (int i = 0; i < nexp.vValue.size(); i++) {
      NVP ne = (NVP) nexp.vValue.elementAt(i);
      switch (ne.iType) {
        // For types 2 and 3 the operator character is carried in iStart. Type 4 stands for '&' and
        // type 5 for '|'.
        case 2:
          sOP.push((char) ne.iStart);
          while (calcL(sOP, sPA) == 1)
            ;
          break;
        case 3:
          sOP.push((char) ne.iStart);
          while (calcL(sOP, sPA) == 1)
            ;
          break;
        case 4:
          sOP.push('&');
          while (calcL(sOP, sPA) == 1)
            ;
          break;
        case 5:
          sOP.push('|');
          while (calcL(sOP, sPA) == 1)
            ;
          break;
        default:

          calcVariable(cds, ne, sPA, index, vVParam);
      }
    }

    // calcP applies the operators still pending. The value left on top of sPA is the result.
    calcP(sOP, sPA);
    return sPA.pop();
  }
}
