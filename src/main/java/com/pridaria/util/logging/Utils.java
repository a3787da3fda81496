package com.pridaria.util.logging;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This utility class should make things a little easier with jakarta commons logging.
 * For example, logging this.getClass() isn't very neccessary as opposed to getting
 * a Log based on the properties of the Logging API. You will need to log this.getClass()
 * if you need to display which object is the source.
 */
public class Utils {

  /**
   * Gets a commons Log based on the configuration of the Logging API.
   * @param aObject An instantiatable object for getting a Log from.
   */
  public static Log getLog(Object aObject){
    // The log is named after the runtime class, so a subclass instance gets the subclass's log.
    // aObject must not be null.
    return LogFactory.getLog(aObject.getClass());
  }

  /**
   * Gets a commons Log based on the configuration of the Logging API.
   * @param aClazz A class that is being logged.
   */
  public static Log getLog(Class aClazz){
    return LogFactory.getLog(aClazz);
  }

  /**
   * Gets a commons Log based on the configuration of the Logging API.
   * @param aLogName The name of the log.
   */
  public static Log getLog(String aLogName){
    // Every call with the same name is routed to the same configured log.
    return LogFactory.getLog(aLogName);
  }

}
