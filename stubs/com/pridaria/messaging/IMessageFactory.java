// Stand-in for the broker API's IMessageFactory: makes pdas messages, groups and lists.
package com.pridaria.messaging;

public interface IMessageFactory {
	IFieldGroup createFieldGroup();
	IFieldGroupList createFieldGroupList();
	IMessage createMessage(IFieldGroup aGroup);
	IMessage createMessage(String aSessionID, String aMsgType);
}
