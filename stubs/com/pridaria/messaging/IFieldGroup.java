// Stand-in for the broker API's IFieldGroup: named fields, walked with getFirst/getNext.
package com.pridaria.messaging;

public interface IFieldGroup {
	IField getFirst();
	IField getNext();
	void setValue(String aName, IFieldGroupList aValue);
	void setValue(String aName, String aValue);
	void setValue(String aName, double aValue);
	void setValue(String aName, int aValue);
	void setValue(String aName, long aValue);
}
