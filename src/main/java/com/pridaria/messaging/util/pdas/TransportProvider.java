/*
 * Serves as the pdas entry point for the messaging layer. It keeps a copy of the properties given
 * to init, copies selected ones into a connection's optional parameters, checks that connection
 * parameters name the pdas provider, and opens PDasSessionAdapter sessions. createSession reads
 * its reconnect settings from the stored properties, so without init the fallbacks of 3 attempts
 * and 2000 apply. One instance is shared through getInstance until cleanup clears the reference.
 */
package com.pridaria.messaging.util.pdas;

import com.pridaria.GenericException;
import com.pridaria.messaging.util.ConParams;
import com.pridaria.messaging.util.ITransportProvider;
import com.pridaria.messaging.util.ITransportSession;
import com.pridaria.messaging.util.pdas.session.PDasSessionAdapter;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TransportProvider implements ITransportProvider {

	private static final Log moLogger =
			LogFactory.getLog(TransportProvider.class);

  public static final String PROVIDER_NAME = "pdas";

  private boolean mInitiated;
  protected Hashtable mProperties = new Hashtable();

  private static TransportProvider cTransportProvider;
  /**
   * Returns the static TransportProvider instance
   */
  public static synchronized TransportProvider getInstance() {
    if( cTransportProvider == null ) {
      cTransportProvider = new TransportProvider();
    }
    return cTransportProvider;
  }


  /**
   * Missing, empty and unparsable values all fall back to aDefault. For example, "" or "abc" gives
   * aDefault, while "5" gives 5.
   */
  protected long getLongProperty(String aName, long aDefault) {
    long ret = aDefault;
    String res = (String)mProperties.get(aName);
    if( (res != null) && (res.length() > 0) ) {
      try {
        ret = Long.parseLong(res);
      }
      catch( Exception ex ) {
      }
    }
    return ret;
  }

  public synchronized boolean init(Properties aProperties) {

    // Properties are copied into the table, so later changes to aProperties are not seen.
    // propertyNames also includes names inherited from the Properties defaults. Always returns
    // true.
    mInitiated = true;
    mProperties.clear();
    Enumeration en = aProperties.propertyNames();
    while( en.hasMoreElements() ) {
      String key = (String)en.nextElement();
      mProperties.put(key, aProperties.getProperty(key));
    }
    return true;
  }

  public void cleanup() {
    mInitiated = false;
    // Drops the shared reference, so the next getInstance builds a new provider with empty
    // properties.
    cTransportProvider = null;
  }

  public synchronized boolean isInitiated() {
    return mInitiated;
  }


   /**
     * Adds provider specific optional parameters to the connection.
     * @param aParams ConParams object to add parameters to.
     * @return ConParams object with parameters added.
     */
    public ConParams addExtra(ConParams aParams) {
        // Only keys present in the stored properties are copied. Absent ones leave aParams as it
        // was, and the same object is returned.
        String sslTrust = (String) mProperties.get(PDasConstants.SSL_TRUST_PROPERTY);
        if (sslTrust != null) {
            aParams.mOptionalParams.put(PDasConstants.SSL_TRUST_PROPERTY, sslTrust);
        }
        String sslIgnoreCnInvalid =  (String) mProperties.get(PDasConstants.SSL_IGNORE_CN_INVALID_PROPERTY);
        if (sslIgnoreCnInvalid != null) {
            aParams.mOptionalParams.put(PDasConstants.SSL_IGNORE_CN_INVALID_PROPERTY, sslIgnoreCnInvalid);
        }
        
	String httpImpl = (String)mProperties.get("com.pridaria.messaging.IConnectionManager.HttpImplementation");
        if( httpImpl != null ) {
            aParams.mOptionalParams.put("com.pridaria.messaging.IConnectionManager.HttpImplementation", httpImpl);
        }
        String httpTimeout = (String)mProperties.get("com.pridaria.messaging.IConnectionManager.HttpTimeout");
	if( httpTimeout != null ){
            aParams.mOptionalParams.put("com.pridaria.messaging.IConnectionManager.HttpTimeout",httpTimeout);
	}
        
	return aParams;
    }
    /**
     * Quick check of the ConParams object.
     * @param aParams The ConParams object to investigate.
     * @return true if the parameters are valid, false otherwise.
     */
    public boolean isValid(ConParams aParams) {
        // The comparison ignores case, so "PDAS" also passes. A null or empty ConParams fails.
        return (aParams != null && !aParams.isEmpty() && PROVIDER_NAME.equalsIgnoreCase(aParams.msTransportProvider));
    }

    /**
     * Creates a transport session.
     * @param aParams Params to use to make connection. Validated internally.
     * @return An open valid session, or an exception thrown.
     */
    public ITransportSession createSession(ConParams aParams) throws GenericException {
		
        try{
        GenericException err = null;
        PDasSessionAdapter ret = new PDasSessionAdapter(aParams);

        if (ret != null) {
            // A missing or unparsable value falls back to 3 attempts and 2000. The cast narrows
            // the parsed long to an int.
            int noReconnectAttempts = (int) getLongProperty("com.pridaria.messaging.IConnectionManager.NoReconnectAttempts", 3);
            long reconnectTimeout = getLongProperty("com.pridaria.messaging.IConnectionManager.ReconnectTimeout", 2000);

            ret.setCommunicatorReconnect(noReconnectAttempts, reconnectTimeout);
        }

        try {
            ret.openCommunicator();
        }
        catch (GenericException ex) {
			moLogger.debug("createSession GenericException:",ex);
            err = ex;
        }

        // An open that threw nothing but left the adapter invalid is still treated as a failure.
        if (err == null && (ret == null || !ret.isValid())) {
            err = new GenericException("Unable to open valid session");
        }

        // On any failure the adapter is closed. Errors from close are ignored so that the original
        // error is the one thrown.
        if (err != null && ret != null) {
            try {
                ret.close();
            }
            catch (Exception ex) {
            }
        }
        if (err != null) {
            throw err;
        }
        return ret;
    }catch(RuntimeException e){
		// Runtime exceptions are logged at debug level and rethrown unchanged.
		moLogger.debug("", e);
            throw e;
		}
}
}
