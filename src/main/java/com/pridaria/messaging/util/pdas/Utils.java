/*
 * Static helpers for pdas connection settings: reading an optional ConParams parameter with a
 * default, and splitting a name=value;name=value string into a map.
 */
package com.pridaria.messaging.util.pdas;

import com.pridaria.messaging.util.ConParams;

import java.util.Map;
import java.util.StringTokenizer;

public class Utils {

  /**
   * Returns string parameter value from ConParams object
   */
  public static String getOptionalParam(ConParams aParams, String aParamName,
                                               String aStringaDefaultValue) {
    return aParams.getOptionalParameter(
            aParamName, aStringaDefaultValue);
  }

    /**
     * Parses aParams string to aHashtable
     * @param aHashtable   resulting hashtable with pairs [param Name/value]
     * @param aParams      String to parse
     * @return             number of parameters parsed or zero
     */
    public static int parseParams(Map aHashtable, String aParams) {
        // Quotes, carriage returns and line feeds are removed everywhere, including inside values.
        // Tokens are split on ; and trimmed, and a token is kept only if = appears after its first
        // character. For example, a = 1; "b"=x=y;=z;c stores a→1 and b→x=y and returns 2. A
        // duplicate name overwrites the earlier value but is still counted. A null string returns
        // 0.
        int nCount = 0;
        if (aParams != null) {
            StringBuffer s = new StringBuffer(aParams);
            for (int i = 0; i < s.length();) {
                switch (s.charAt(i)) {
                    case '\"':
                    case '\r':
                    case '\n':
                        // i is not advanced after a deletion, because the next character has moved
                        // into position i.
                        s = s.deleteCharAt(i);
                        break;
                    default:
                        ++i;
                        break;
                }
            }
            StringTokenizer semicolonSeparated = new StringTokenizer(s.toString(), ";");
            for (int tokenIndex = 0; semicolonSeparated.hasMoreTokens(); ++tokenIndex) {
                String sToken = semicolonSeparated.nextToken().trim();
                int iEquSeparatedPos = sToken.indexOf('=');
                if (iEquSeparatedPos > 0) {
                    String sName = sToken.substring(0, iEquSeparatedPos).trim();
                    String sValue = sToken.substring(iEquSeparatedPos + 1).trim();
                    aHashtable.put(sName, sValue);
                    ++nCount;
                }
            }
        }
        return nCount;
    }

}
