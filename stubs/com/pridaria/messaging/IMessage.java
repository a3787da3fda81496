// Stand-in for the broker API's IMessage: a pdas message, a field group with a type and a session.
package com.pridaria.messaging;

public interface IMessage extends IFieldGroup {
	String getMsgType();
	int getValueInt(String aName);
	String getValueString(String aName);
	void setSessionID(String aSessionID);
}
