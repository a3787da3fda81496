// Stand-in for the broker API's UniversalUserSession; the code only names its class for a logger name.
package com.pridaria.messaging.util;

public class UniversalUserSession {
}
