package com.pridaria.messaging.util.versioning;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents fxcm version: class type of messaging library + version number.
 */
public class FXCMVersion implements Comparable {

    /** Version used when the package has no implementation version. */
    public static final String UNKNOWN = "Unknown Implementation Version";

    /**
     * Name used as the key for isSupported.
     */
    public static final String FUNC_BATCH_MESSAGES = "batchMessages";

    private static final Map cSupportedFunctions = new HashMap();
    static {
        // minimum version that supports each function
        cSupportedFunctions.put(FUNC_BATCH_MESSAGES, FXCMVersion.valueOf("J5.0.0509.2824"));
    }

    private String[] mVersions = new String[] {
    		"",
	    	"",
	    	"",
	    	""
    };
    private String mClientType = "J";

    /**
     * Constructor.
     */
    public FXCMVersion() {
        // With no manifest version this becomes "JUnknown Implementation Version", a single
        // non-numeric part.
        String aVersionNo = UNKNOWN;
        final Package pack = FXCMVersion.class.getPackage();
        if (pack != null && pack.getImplementationVersion() != null) {
            aVersionNo = pack.getImplementationVersion();
        }
        setVersion(mClientType + aVersionNo);
    }

    /**
     * Constructor. 
     * @param aVersionNo version
     */
    private FXCMVersion(final String aVersionNo) {
    	setVersion(aVersionNo);
    }
    
    /**
     * Sets client type and version numbers from the string representation.
     * @param aVersionNo version
     */
    private void setVersion(final String aVersionNo) {
        if (aVersionNo != null) {
            String ver = aVersionNo;
            // A leading letter becomes the client type and replaces the default "J".
            if (ver.length() > 0 && Character.isLetter(ver.charAt(0))) { 
            	mClientType = ver.substring(0, 1);
                ver = ver.substring(1);
            }
            // The limit of 5 keeps any extra dots in a fifth part, which setVersions then drops,
            // since only four parts are kept.
            String[] versions = ver.split("\\.", 5);
	        setVersions(versions);
        } 
    }

    /**
     * Return FXCMVersion by it string representation.
     * 
     * @param aVer
     *            version
     * 
     * @return version
     */
    public static FXCMVersion valueOf(final String aVer) {
        return new FXCMVersion(aVer);
    }

    /**
     * Return true if function is supported by current version.
     * 
     * @param aFunctionName
     *            function name
     * 
     * @return true if functions is supported by current version.
     */
    public boolean isSupported(final String aFunctionName) {
        final FXCMVersion minVer = (FXCMVersion) cSupportedFunctions.get(aFunctionName);
        // Unknown function names are never supported.
        if (minVer == null) {
            return false;
        }
        return compareTo(minVer) >= 0;
    }
    
    public String getClientType() {
    	return mClientType;
    }

    /**
     * Sets version numbers.
     * @param aVersions version numbers
     */
    private void setVersions(final String[] aVersions) {
    	for (int i = 0; i < aVersions.length && i < mVersions.length; i++) {
        	mVersions[i] = aVersions[i];
        } 
    }
    
    /**
     * Returns major version
     * @return major version
     */
    public String getMajor() {
    	return mVersions[0];
    } 
    
    /**
     * Returns minor version
     * @return minor version
     */
    public String getMinor() {
    	return mVersions[1];
    } 

    /**
     * Returns build version
     * @return build version
     */
    public String getBuild() {
    	// The last two parts are joined without a dot, e.g. "0509" and "2824" give "05092824".
    	return mVersions[2] + mVersions[3];
    } 

    /**Returns string representation of fxcm version
     * @return string representation of fxcm version
     */
	public String toString() {
		StringBuffer version = new StringBuffer();
		if (mClientType != null) {
			version.append(mClientType);
		} 
		version.append(mVersions[0]);
		
		// Always four parts, so unset parts print as empty, e.g. "J5.0.." for "J5.0".
		for (int i = 1; i < mVersions.length; i++) {
			version.append('.');
			version.append(mVersions[i]);
		} 
		
		return version.toString();
	}  
	
	/**
	 * Compares two fxcm versions
	 * @param aObject fxcm version
	 * @return compare result
	 */
	public int compareTo(final Object aObject) {
    	if (aObject instanceof FXCMVersion) {	
    		FXCMVersion aVersion = (FXCMVersion) aObject;
        	int res = 0;
            // Client type is not compared; parts are compared in order and the first difference
            // decides.
            for (int i = 0; i < mVersions.length && i < aVersion.mVersions.length; i++) {
            	String v1 = mVersions[i];
            	String v2 = aVersion.mVersions[i];
            	
            	try {
	            	long lv1 = Long.parseLong(v1);
	            	long lv2 = Long.parseLong(v2);
	            	
	            	res = lv1 == lv2 ? 0 : lv1 > lv2 ? 1 : -1;
            	} catch (NumberFormatException e) {
            		// If either part is not a number, including an empty part, the parts are
            		// compared as text ignoring case.
            		res = v1.compareToIgnoreCase(v2);
            	}
 
            	if (res != 0) {
            		break;
            	} 
	        } 

            return res;
    	} else {
    		// Anything that is not an FXCMVersion, including null, ranks as greater.
    		return -1;
    	}
    } 

    public int hashCode() {
		return 0;
	} 
}
