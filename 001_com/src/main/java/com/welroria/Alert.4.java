package com.welroria;
import java.util.Vector;

public class Alert implements Comparable<Alert> {

        static Vector v_Hlines = new Vector();

        static Vector m_vNVP = new Vector();
        static String sErrMsg = "";
        static int iPrecision = 5;

        public static int getPP(char ch) {
                if (ch >= 0 && ch <= 5) { // comparison operators
                        return 2;

                } else if (ch == '&' || ch == '|') {
                        return 1;
                } else if (ch == '+' || ch == '-') {
                        return 3;
                } else if (ch == '*' || ch == '/') {
                        return 4;
                } else if (ch == 'N' || ch == '!') {
                        return 5;
                } else if (ch == '(') {
                        return 6;
                } else if (ch == ')') {
                        return 0;
                } else {
                        return -1;
                }
        }

        public static double getAND(double d1, double d2) {
                if (d1 != 0 && d2 != 0) {
                        return 1;
                } else {
                        return 0;
                }
        }

        public static double getOR(double d1, double d2) {
                if (d1 == 0 && d2 == 0) {
                        return 0;
                } else {
                        return 1;
                }
        }

        static String getString(NVP nvp) {
                if (nvp.iOver == 1) {
                        return "" + Math.round(nvp.dValue);
                } else if (nvp.iOver == 0) {
                        int iNO = 4;
                        if (Math.abs(nvp.dValue) > 30)
                                iNO = 2;
                        if (Global.bExtraDecimalPlace)
                                iNO++;
                        if (Math.abs(nvp.dValue) < 0.001)
                                iNO = 8;
                        return Global.Round(nvp.dValue, iNO);
                } else {
                        return nvp.Value;
                }
        }

        public static NVP calc(NVP d1, NVP d2, char ch) {
                if (d1 == null || d2 == null)
                        return null;
                if (d1.iOver == 2 || d2.iOver == 2) {
                        String s = null;

                        switch (ch) {
                        case '\0':
                                int b = 0;
                                if (getString(d1).compareTo(getString(d2)) > 0)
                                        b = 1;
                                NVP nvp = new NVP("", "");
                                nvp.dValue = b;
                                return nvp;
                        case '\u0001':
                                b = 0;
                                if (getString(d1).compareTo(getString(d2)) < 0)
                                        b = 1;
                                nvp = new NVP("", "");
                                nvp.dValue = b;
                                return nvp;
                        case '\u0002':
                                b = 1;
                                if (getString(d1).compareTo(getString(d2)) == 0)
                                        b = 0;
                                nvp = new NVP("", "");
                                nvp.dValue = b;
                                return nvp;
                        case '\u0003':
                                b = 0;
                                if (getString(d1).compareTo(getString(d2)) == 0)
                                        b = 1;
                                nvp = new NVP("", "");
                                nvp.dValue = b;
                                return nvp;
                        case '\u0005':
                                b = 0;
                                if (getString(d1).compareTo(getString(d2)) <= 0)
                                        b = 1;
                                nvp = new NVP("", "");
                                nvp.dValue = b;
                                return nvp;
                        case '\u0004':
                                b = 0;
                                if (getString(d1).compareTo(getString(d2)) >= 0)
                                        b = 1;
                                nvp = new NVP("", "");
                                nvp.dValue = b;
                                return nvp;
                        case '+':
                                s = "" + getString(d1) + getString(d2);
                                NVP nv = new NVP("", s);
                                nv.iOver = 2;
                                return nv;
                        default:
                                return null;
                        }
                }
                double d = calc(d1.dValue, d2.dValue, ch);
                if (d == -9999)
                        return null;
                NVP nv = new NVP("", "");
                nv.dValue = d;
                if (d1.iOver == 1 && d2.iOver == 1)
                        nv.iOver = 1;
                return nv;
        }

        public static double calc(double d1, double d2, char ch) {
                switch (ch) {
                case '\0':
                        d1 = Round(d1, iPrecision);
                        d2 = Round(d2, iPrecision);
                        if (d1 > d2)
                                return 1;
                        else
                                return 0;
                case '\u0001':
                        d1 = Round(d1, iPrecision);
                        d2 = Round(d2, iPrecision);
                        if (d1 < d2)
                                return 1;
                        else
                                return 0;
                case '\u0002':
                        d1 = Round(d1, iPrecision);
                        d2 = Round(d2, iPrecision);
                        if (d1 != d2)
                                return 1;
                        else
                                return 0;
                case '\u0003':
                        d1 = Round(d1, iPrecision);
                        d2 = Round(d2, iPrecision);
                        if (d1 == d2)
                                return 1;
                        else
                                return 0;
                case '\u0005':
                        d1 = Round(d1, iPrecision);
                        d2 = Round(d2, iPrecision);
                        if (d1 <= d2)
                                return 1;
                        else
                                return 0;
                case '\u0004':
                        d1 = Round(d1, iPrecision);
                        d2 = Round(d2, iPrecision);
                        if (d1 >= d2)
                                return 1;
                        else
                                return 0;
                case '+':
                        return d1 + d2;
                case '-':
                        return d1 - d2;
                case '*':
                        return d1 * d2;
                case '/':
                        if (d2 != 0)
                                return d1 / d2;
                        else
                                return d1 / 1.5;
                case '&': // AND
                        return getAND(d1, d2);
                case '|': // OR
                        return getOR(d1, d2);
                default:
                        sErrMsg = "Operation Error";
                        return -9999;

                }

        }

        public static int calcL(charStack sOP, dblStack sPA) {
                if (sOP.size() < 2)
                        return -1;
                char ch1 = sOP.getLast();
                char ch2 = sOP.get2Last();

                if (ch1 == ')' && ch2 == '(') { // delete ()
                        sOP.pop();
                        sOP.pop();
                        return 0;
                }

                if (getPP(ch1) > getPP(ch2) || ch2 == '(') {
                        return 0;
                } else if (ch2 == 'N') { // negation
                        NVP d2 = sPA.getLast();
                        d2.dValue = -1 * d2.dValue;
                        sOP.pop();
                        sOP.pop();
                        sOP.push(ch1);
                        return 1;
                } else if (ch2 == '!') { // logical not
                        NVP d2 = sPA.getLast();
                        if (d2.dValue == 0)
                                d2.dValue = 1;
                        else
                                d2.dValue = 0;
                        sOP.pop();
                        sOP.pop();
                        sOP.push(ch1);
                        return 1;
                }

                NVP d2 = sPA.getLast();
                NVP d1 = sPA.get2Last();
                NVP d = calc(d1, d2, ch2);
                sPA.pop();
                sPA.pop();
                sPA.push(d);
                sOP.pop();
                sOP.pop();
                sOP.push(ch1);
                return 1;
        }

        public static int calcP(charStack sOP, dblStack sPA) {
                char ch;
                while ((ch = sOP.pop()) != '(' && ch != 'E') {
                        if (ch == 'N') { // negation
                                NVP d2 = sPA.getLast();
                                d2.dValue = -1 * d2.dValue;
                        } else if (ch == '!') { // logical not
                                NVP d2 = sPA.getLast();
                                if (d2.dValue == 0)
                                        d2.dValue = 1;
                                else
                                        d2.dValue = 0;
                        } else {
                                if (sPA.size() < 2)
                                        break;
                                NVP d2 = sPA.pop();
                                NVP d1 = sPA.pop();
                                NVP d = calc(d1, d2, ch);
                                sPA.push(d);
                        }
                }
                if (ch != 'E')
                        sOP.push(ch);
                return 1;
        }

        public static boolean isDigit(char ch) {
                if (ch >= '0' && ch <= '9')
                        return true;
                else
                        return false;
        }

        private static boolean isChar(char ch) {
                if (ch >= 'a' && ch <= 'z')
                        return true;
                else if (ch >= 'A' && ch <= 'Z')
                        return true;
                else if (ch == '_')
                        return true;
                else
                        return false;

        }

        private static boolean isInd(char ch) {
                if (ch >= 'a' && ch <= 'z')
                        return true;
                else if (ch >= 'A' && ch <= 'Z')
                        return true;
                else if (ch >= '0' && ch <= '9')
                        return true;
                else if (ch == '[' || ch == ']')
                        return true;
                else if (ch == '_')
                        return true;
                else
                        return false;

        }

        public static boolean EvaluateExpr(String s) {
                if (s.trim().length() == 0) {
                        sErrMsg = "Expression could not be empty!";
                        return false;
                }

                String s2 = s.toUpperCase();

                m_vNVP.removeAllElements();
                v_Hlines.removeAllElements();
                if (normalList(s2) == true) {
                        Vector v = compile(s);
                        if (v == null)
                                return false;
                        else
                                return true;
                }

                NVP nd = calcExpr(null, s, -1);

                double d = nd.dValue;
                if (d == 1 || d == 0)
                        return true;
                return false;
        }

        public static boolean isBool(char ch) {
                if (ch == '=' || ch == '>' || ch == '<' || ch == '!')
                        return true;
                else
                        return false;
        }

        public static int getB(String s, int i) {

                int iLen = i + 2;
                if (iLen > s.length())
                        iLen = s.length();
                // get a potential operation with length 2
                String s2 = s.substring(i, iLen);

                if (s2.equals("<>") || s2.equals("!=")) {
                        return 2;

                } else if (s2.equals(">=") || s2.equals("=>")) {
                        return 4;
                } else if (s2.equals("<=") || s2.equals("=<")) {
                        return 5;
                }

                char ch = s.charAt(i);
                if (ch == '>')
                        return 0;
                else if (ch == '<')
                        return 1;
                else if (ch == '=')
                        return 3;
                return -1;

        }

        public static boolean isCon(char ch) {
                if (ch == '(' || ch == '+' || ch == '-' || ch == '*' || ch == '/' || ch == ')')
                        return true;
                else
                        return false;
        }

        public static boolean isOP(String s, int i) {
                char ch = s.charAt(i);
                if (ch == '(' || ch == ')')
                        return false;
                if (isBool(ch) || isCon(ch))
                        return true;
                if (s.length() > i + 3) {
                        String s2 = s.substring(i, i + 3);
                        if (s2.equalsIgnoreCase("AND"))
                                return true;
                }
                if (s.length() > i + 2) {
                        String s2 = s.substring(i, i + 2);
                        if (s2.equalsIgnoreCase("OR"))
                                return true;
                }
                return false;
        }

        static String getNear(String s, int index) {
                int i;
                for (i = index; i < 50 && i < s.length(); i++) {
                        if (s.charAt(i) == '\r' || s.charAt(i) == '\n')
                                break;
                }
                if (i > index)
                        return s.substring(index, i);
                else
                        return "None";
        }

        public static NVP calcExpr(ChartDataSeries cds, String s, int index) {
                try {
                        if (index == -1 && cds != null)
                                index = cds.GV().size() - 1;

                        charStack sOP = new charStack();
                        dblStack sPA = new dblStack();
                        boolean bLValue = false; // indicate how to deal with "5 (4 )" or
                        // 'a b' where a b are indicator without
                        // operator.
                        int i = 0; // index
                        int iPos = s.length() - 1;
                        // build the two stacks
                        for (i = 0; i < s.length(); i++) {
                                char ch = s.charAt(i);
                                if (ch == ',') {
                                        iPos = i;
                                        break;
                                }
                                if (sOP.size() == 0 && sPA.size() == 1 && isOP(s, i) == false && ch != ' ' && ch != '\r'
                                    && ch != '\n') {
                                        iPos = i;
                                        break;
                                }
                                if (isDigit(ch) || (ch == '-' && isDigit(s.charAt(i + 1))) || ch == '.') {
                                        i = getV(s, i, sPA) - 1;
                                        bLValue = true;
                                } else if (ch == '"' || ch == '\u201C') {
                                        i = getS(s, i, sPA) - 1;
                                        bLValue = true;
                                } else if (isBool(ch)) {
                                        bLValue = false;
                                        int iOP = getB(s, i);
                                        if (iOP != -1) {
                                                sOP.push((char) iOP);
                                                while (calcL(sOP, sPA) == 1) {}
                                        }
                                        if (iOP == 2 || iOP == 4 || iOP == 5)
                                                i++;
                                } else if (isChar(ch)) {
                                        if (s.length() > i + 3) {
                                                String s2 = s.substring(i, i + 3);
                                                if (s2.equalsIgnoreCase("AND")) {
                                                        sOP.push('&');
                                                        while (calcL(sOP, sPA) == 1) {}
                                                        i = i + 2;
                                                        bLValue = false;
                                                        continue;
                                                }
                                        }
                                        if (s.length() > i + 2) {
                                                String s2 = s.substring(i, i + 2);
                                                if (s2.equalsIgnoreCase("OR")) {
                                                        sOP.push('|');
                                                        while (calcL(sOP, sPA) == 1) {}
                                                        i = i + 1;
                                                        bLValue = false;
                                                        continue;
                                                }
                                        }
                                        // indicator
                                        if (bLValue) {
                                                iPos = i - 1;
                                                break;
                                        }
                                        int iLast = i;
                                        i = getIndicator(cds, s, i, sPA, index) - 1;
                                        if (i == -10000) {

                                                if (bLValue) {
                                                        calcP(sOP, sPA);
                                                        if (sPA.size() == 1 && sOP.size() == 0) {
                                                                NVP nvpv = sPA.pop();
                                                                nvpv.iType = iLast;
                                                                return nvpv;
                                                        }

                                                }

                                                NVP nvp = new NVP("", "");
                                                nvp.iType = iPos;
                                                nvp.dValue = -9999;
                                                return nvp;
                                        }
                                        bLValue = true;
                                } else if (isCon(ch)) {
                                        sOP.push(ch);
                                        while (calcL(sOP, sPA) == 1) {}

                                        // a lone closing ) ends the expression
                                        if (ch == ')' && sOP.size() == 1 && sPA.size() == 1 && sOP.charAt(0) == ')') {
                                                // before )
                                                iPos = i - 1;
                                                break;
                                        }

                                        bLValue = false;
                                }

                        }

                        calcP(sOP, sPA);
                        NVP nvp = new NVP("", "");
                        nvp.iType = iPos;
                        if (sPA.size() == 1) {
                                nvp = sPA.pop();
                                nvp.iType = iPos;
                                return nvp;
                        }
                        sErrMsg = "Expression Error.";
                        nvp.dValue = -9999;
                        return nvp;

                } catch (Exception e) {
                        e.printStackTrace();
                        sErrMsg = "Expression Error.";
                        NVP nvp = new NVP("", "");
                        nvp.dValue = -9999;
                        return nvp;
                }

        }

        public static NVP calcExpr2(ChartDataSeries cds, String s, int index) {
                return calcExpr2(cds, s, index, 0);
        }

        public static NVP calcExpr2(ChartDataSeries cds, String s, int index, int iStart) {
                try {
                        int iLen = s.length();

                        if (index == -1 && cds != null)
                                index = cds.GV().size() - 1;

                        charStack sOP = new charStack();
                        dblStack sPA = new dblStack();
                        boolean bLValue = false; // indicate how to deal with "5 (4 )" or
                        // 'a b' where a b are indicator without
                        // operator.
                        int i = iStart; // index
                        int iPos = s.length() - 1;
                        int iLast = iStart;
                        char ch = '\0';
                        // build the two stacks
                        for (i = iStart; i < s.length(); i++) {
                                i = skipComm(cds, s, i);
                                if (i < iLen)
                                        ch = s.charAt(i);
                                if (ch >= 0x80) {
                                        sErrMsg = "Invalid Charactor around " + getNear(s, i);
                                        NVP err = new NVP("", "");
                                        err.dValue = -19999;
                                        return err;
                                }
                                if (ch == ',') {
                                        iPos = i - 1;
                                        break;
                                }
                                if (sOP.size() == 0 && sPA.size() == 1 && isOP(s, i) == false && ch != ' ' && ch != '\r'
                                    && ch != '\n' && ch != '\t') {
                                        iPos = i - 1;
                                        break;
                                }
                                if (isDigit(ch) || (ch == '-' && isDigit(s.charAt(i + 1))) || ch == '.') {
                                        i = getV(s, i, sPA) - 1;
                                        iLast = i;
                                        bLValue = true;
                                } else if (ch == '"' || ch == 'X') {
                                        i = getS(s, i, sPA) - 1;
                                        iLast = i;
                                        bLValue = true;
                                } else if (isBool(ch)) {
                                        bLValue = false;
                                        int iOP = getB(s, i);
                                        if (iOP != -1) {
                                                sOP.push((char) iOP);
                                                while (calcL(sOP, sPA) == 1) {}
                                        }
                                        if (iOP == 2 || iOP == 4 || iOP == 5)
                                                i++;
                                        iLast = i;
                                } else if (isChar(ch)) {

                                        if (s.length() > i + 3) {
                                                String s2 = s.substring(i, i + 3);
                                                if (s2.equalsIgnoreCase("AND")) {
                                                        sOP.push('&');
                                                        while (calcL(sOP, sPA) == 1) {}
                                                        i = i + 2;
                                                        iLast = i;
                                                        bLValue = false;
                                                        continue;
                                                }
                                        }
                                        if (s.length() > i + 2) {
                                                String s2 = s.substring(i, i + 2);
                                                if (s2.equalsIgnoreCase("OR")) {
                                                        sOP.push('|');
                                                        while (calcL(sOP, sPA) == 1) {}
                                                        i = i + 1;
                                                        iLast = i;
                                                        bLValue = false;
                                                        continue;
                                                }
                                        }
                                        // indicator
                                        if (bLValue) {
                                                iPos = iLast;
                                                break;
                                        }
                                        i = getIndicator(cds, s, i, sPA, index) - 1;
                                        if (i == -10000) {

                                                if (bLValue) {
                                                        calcP(sOP, sPA);
                                                        if (sPA.size() == 1 && sOP.size() == 0) {
                                                                NVP nvpv = sPA.pop();
                                                                nvpv.iType = iLast;
                                                                return nvpv;
                                                        }

                                                }

                                                NVP nvp = new NVP("", "");
                                                nvp.iType = iLast;
                                                nvp.dValue = -9999;
                                                return nvp;
                                        }
                                        iLast = i;
                                        bLValue = true;
                                } else if (isCon(ch)) {
                                        sOP.push(ch);
                                        iLast = i;
                                        while (calcL(sOP, sPA) == 1) {}

                                        // a lone closing ) ends the expression
                                        if (ch == ')' && sOP.size() == 1 && sPA.size() == 1 && sOP.charAt(0) == ')') {
                                                // before )
                                                iPos = i - 1;
                                                break;
                                        }

                                        bLValue = false;
                                }

                        }

                        calcP(sOP, sPA);
                        NVP nvp = new NVP("", "");
                        nvp.iType = iLast;
                        if (sPA.size() == 1) {
                                nvp = sPA.pop();
                                nvp.iType = iLast;
                                return nvp;
                        }
                        sErrMsg = "Expression Error.";
                        nvp.dValue = -9999;
                        return nvp;

                } catch (Exception e) {
                        e.printStackTrace();
                        sErrMsg = "Expression Error.";
                        NVP nvp = new NVP("", "");
                        nvp.dValue = -9999;
                        return nvp;
                }

        }

}
