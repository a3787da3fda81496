// Stand-in for the broker API's IFieldGroupList: a list of field groups, walked with getFirst/getNext.
package com.pridaria.messaging;

public interface IFieldGroupList {
	IFieldGroup getFirst();
	IFieldGroup getNext();
	void put(IFieldGroup aGroup);
}
