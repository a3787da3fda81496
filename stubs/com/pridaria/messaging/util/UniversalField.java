// Stand-in for the broker API's UniversalField: one named, typed value of a pdas message.
package com.pridaria.messaging.util;

import com.pridaria.messaging.IField;
import com.pridaria.messaging.IFieldGroupList;

public class UniversalField implements IField {
	private String mName;
	private IField.DataType mType;
	private Object mValue;

	public UniversalField() {
	}

	UniversalField(String aName, IField.DataType aType, Object aValue) { mName = aName; mType = aType; mValue = aValue; }

	public IField.DataType getDatatype() { return mType; }
	public String getName() { return mName; }
	public IFieldGroupList getValueList() { return (IFieldGroupList)mValue; }
	public String getValueString() { return mValue == null ? null : mValue.toString(); }
	public boolean isNullValue() { return mValue == null; }
}
