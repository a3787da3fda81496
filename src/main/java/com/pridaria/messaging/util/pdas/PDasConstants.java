/*
 * Holds the shared names and defaults for the pdas transport: property keys, a session parameter
 * name, a message type code and timing values. Each hyphenated key such as polling-interval is
 * paired with a DEFAULT_ constant kept as a string, so it can be passed straight to a lookup that
 * takes a string default, such as Utils.getOptionalParam, and parsed afterwards. The two ssl keys
 * are the ones TransportProvider.addExtra copies from its properties into a connection's optional
 * parameters.
 */
package com.pridaria.messaging.util.pdas;

public class PDasConstants {
    public static final String SSL_TRUST_PROPERTY = "ssl.trust";
    public static final String SSL_IGNORE_CN_INVALID_PROPERTY = "ssl.ignore.cn.invalid";
    public static final String REMOTE_APP_NAME_SYSTEM_PROPERTY = "remote.app.name";

	public static final String SESSION_ID = "SID";
    /**
     * Milliseconds: 30 * 60 * 1000 gives 1,800,000. The long literal makes the last multiplication
     * run in long.
     */
    public static final long DEFAULT_SESSION_ACTIVITY_TIMEOUT = 30 * 60 * 1000L;   // 30 minutes
    public static final long DEFAULT_SESSION_TEST_REQUEST_TIMEOUT = 20 * 1000L;    // 20 seconds
    public static final String PARAMNAME_DASRESPONSE = "DAS";
    public static final String MSGTYPE_DASMESSAGE = "U60";
    public static final String LOGIN_TIMEOUT = "login-timeout";
    public static final String DEFAULT_LOGIN_TIMEOUT = "180000";    // 3 min
    public static final String CLIENT_ADDRESS = "client-connection-factory";
    public static final String DEFAULT_CLIENT_ADDRESS = "INCORRECT Hosts.jsp";
    public static final String POLLING_INTERVAL = "polling-interval";
    public static final String DEFAULT_POLLING_INTERVAL = "3000";   // 3 s
    public static final String STICKING_TIME = "sticking-time";
    public static final String DEFAULT_STICKING_TIME = "0";   // 0 s
    public static final String PING_TIMEOUT = "session-ping-interval";
    public static final String DEFAULT_PING_TIMEOUT = "120000";
    public static final String COMM_CHANNELS = "communication-channels";
    public static final String DEFAULT_COMM_CHANNELS = "1";
    public static final String HTTP_HEADER_ENCODING = "http-header-encoding";
    public static final String HTTP_SERVLET_PATH = "http-servlet-path";
    public static final String DEFAULT_HTTP_SERVLET_PATH = "servlet/pdas";
    public static final String DATA_FORMAT = "data-format";
    public static final String DEFAULT_DATA_FORMAT = "pdas";
    public static final String FORCE_MESSAGES_DELAY = "force-messages-delay";
    public static final String DEFAULT_FORCE_MESSAGES_DELAY = "500";

}
