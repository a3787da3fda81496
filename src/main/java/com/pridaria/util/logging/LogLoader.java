package com.pridaria.util.logging;

import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;

import org.apache.commons.logging.impl.Jdk14Logger;

/**
 * This class is intended to create Logger objects using Jakarta Commons Logging.
 * It loads jdk14 and log4j Loggers.
 *
 * When an Exception is thrown trying to create logDestination,
 * then a logger will be instatitated with logDestination to be
 * System.err. An error will be logged with the root cause of
 * the failure to instantiate.
 */
public class LogLoader {


  /**
   * Sets level, pattern and destination of a log4j RollingFileAppender.
   * @param aLogFile The destination of the log.
   * @param aLogName The name of the logger.
   * @param aPattern The pattern of the logged information.
   * @param aLogLevel The threshold level.
   */
  public static org.apache.commons.logging.impl.Log4JLogger createLog4JLogger(String aLogFile, String aLogName, String aPattern, int aLogLevel){
    org.apache.commons.logging.impl.Log4JLogger moLogger = null;
    moLogger = new org.apache.commons.logging.impl.Log4JLogger(aLogName);
    // Any level outside 0..4 keeps this WARN default. Level 4 (CONFIG) maps to log4j DEBUG because
    // log4j has no CONFIG level.
    org.apache.log4j.Level loggerLevel = org.apache.log4j.Level.WARN;

    //set the logLevel for log4j
    switch(aLogLevel){
    case 0: // OFF
      loggerLevel = org.apache.log4j.Level.OFF;
      break;
    case 1: // SEVERE
      loggerLevel = org.apache.log4j.Level.ERROR;
      break;
    case 2: // WARNING
      loggerLevel = org.apache.log4j.Level.WARN;
      break;
    case 3:  // INFO
      loggerLevel = org.apache.log4j.Level.INFO;
      break;
    case 4:  // CONFIG
      loggerLevel = org.apache.log4j.Level.DEBUG;
      break;
    }

    org.apache.log4j.Appender appender;
    Exception aLogInitException = null;

    try{
      // The third argument opens the file in append mode, so existing log contents survive a
      // restart.
      appender = new org.apache.log4j.RollingFileAppender(new org.apache.log4j.PatternLayout(aPattern), aLogFile, true);
    } catch (Exception e){
      aLogInitException = e;
      // If the file cannot be opened, output goes to System.err with the same pattern. The
      // exception is kept so it can be logged once the logger is wired up.
      appender = new org.apache.log4j.ConsoleAppender(new org.apache.log4j.PatternLayout(aPattern), "System.err");
    }

    // The real appender is wrapped so events are buffered and written by AsyncAppender's
    // dispatcher thread, not the caller's.
    org.apache.log4j.AsyncAppender async = new org.apache.log4j.AsyncAppender();
    async.addAppender(appender);

    moLogger.getLogger().addAppender(async);
    moLogger.getLogger().setLevel(loggerLevel);
    // Additivity is off so events are not also written by ancestor appenders, which would
    // duplicate lines.
    moLogger.getLogger().setAdditivity(false);

    // The failure is reported only after the appender and level are set, so the message reaches
    // the fallback destination.
    if (aLogInitException != null){
      moLogger.error("Unable to create RollingFileAppender for Logger "+aLogName+". Reverting to ConsoleAppender (System.err)", aLogInitException);
    }

    return moLogger;
  }

  /**
   * Sets level and destination of a java.util.logging.FileHandler.
   * @param aLogFile The destination of the log.
   * @param aLogName The name of the logger.
   * @param aLogLevel The threshold level.
   */
  public static Jdk14Logger createJdk14Logger(String aLogFile, String aLogName, int aLogLevel){
    Jdk14Logger moLogger = new Jdk14Logger(aLogName);
    // This uses the same 0..4 mapping as the log4j version; other values stay at WARNING.
    Level loggerLevel = Level.WARNING;

    //set the logLevel for java.util.logging
    switch(aLogLevel){
    case 0: // OFF
      loggerLevel = Level.OFF;
      break;
    case 1: // SEVERE
      loggerLevel = Level.SEVERE;
      break;
    case 2: // WARNING
      loggerLevel = Level.WARNING;
      break;
    case 3: // INFO
      loggerLevel = Level.INFO;
      break;
    case 4: // CONFIG
      loggerLevel = Level.CONFIG;
      break;
    }
    
    Handler handler;
    Exception aLogInitException = null;
    
    try{
      handler = new FileHandler(aLogFile, true);
    } catch (Exception e){
      aLogInitException = e;
      handler = new ConsoleHandler();
    }
    
    // Without this, records would also reach the root logger's handlers and appear twice.
    moLogger.getLogger().setUseParentHandlers(false);
    moLogger.getLogger().addHandler(handler);
    moLogger.getLogger().setLevel(loggerLevel);

    if (aLogInitException != null){
      moLogger.error("Unable to create FileHandler for Logger "+aLogName+". Reverting to ConsoleAppender (System.err)", aLogInitException);
    }

    return moLogger;
  }
}
