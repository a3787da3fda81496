// Stand-in for the broker API's IField: one named, typed value of a pdas message.
package com.pridaria.messaging;

import com.pridaria.messaging.util.AFieldDataType;

public interface IField {
	interface DataType {
	}

	DataType DATATYPE_STRING = new AFieldDataType(0, "java.lang.String") {};
	DataType DATATYPE_INT = new AFieldDataType(1, "java.lang.Integer") {};
	DataType DATATYPE_LONG = new AFieldDataType(2, "java.lang.Long") {};
	DataType DATATYPE_DOUBLE = new AFieldDataType(3, "java.lang.Double") {};
	DataType DATATYPE_LIST = new AFieldDataType(4, "com.pridaria.messaging.IFieldGroupList") {};

	DataType getDatatype();
	String getName();
	IFieldGroupList getValueList();
	String getValueString();
	boolean isNullValue();
}
