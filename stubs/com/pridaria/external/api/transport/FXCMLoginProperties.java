// Stand-in for the broker API's FXCMLoginProperties: user, password, station ("Demo" or "Real") and the
// host list URL of a login. The stand-in broker only stores the URL; nothing calls it.
package com.pridaria.external.api.transport;

public class FXCMLoginProperties {
	final String user, password, station, url;

	public FXCMLoginProperties(String aUser, String aPassword, String aStation, String aUrl) {
		user = aUser; password = aPassword; station = aStation; url = aUrl;
	}

	public String getUserName() { return user; }
}
