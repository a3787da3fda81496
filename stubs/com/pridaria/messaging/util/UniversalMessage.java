// Stand-in for the broker API's UniversalMessage: a pdas message, a field group with a type and a session.
package com.pridaria.messaging.util;

import com.pridaria.messaging.IField;
import com.pridaria.messaging.IFieldGroup;
import com.pridaria.messaging.IMessage;

public class UniversalMessage extends UniversalFieldGroup implements IMessage {
	private String mSessionID, mMsgType;

	public UniversalMessage(String aSessionID, String aMsgType) { mSessionID = aSessionID; mMsgType = aMsgType; }

	public UniversalMessage(IFieldGroup aGroup) {
		if (aGroup instanceof UniversalMessage) this.mSessionID = ((UniversalMessage)aGroup).mSessionID;
		if (aGroup instanceof IMessage) this.mMsgType = ((IMessage)aGroup).getMsgType();
		for (IField f = aGroup.getFirst(); f != null; f = aGroup.getNext()) put(f);
	}

	public String getMsgType() { return mMsgType; }
	public void setSessionID(String aSessionID) { mSessionID = aSessionID; }

	public String getValueString(String n) {
		IField f = (IField)mFields.get(n);
		return f == null ? null : f.getValueString();
	}

	public int getValueInt(String n) {
		String s = getValueString(n);
		return s == null ? 0 : Integer.parseInt(s);
	}
}
