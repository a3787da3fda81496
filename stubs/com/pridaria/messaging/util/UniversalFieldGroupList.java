// Stand-in for the broker API's UniversalFieldGroupList: field groups in the order they were put.
package com.pridaria.messaging.util;

import com.pridaria.messaging.IFieldGroup;
import com.pridaria.messaging.IFieldGroupList;
import java.util.Iterator;
import java.util.Vector;

public class UniversalFieldGroupList implements IFieldGroupList {
	private final Vector mGroups = new Vector();
	private Iterator mIter;

	public IFieldGroup getFirst() { mIter = mGroups.iterator(); return getNext(); }
	public IFieldGroup getNext() { return mIter != null && mIter.hasNext() ? (IFieldGroup)mIter.next() : null; }
	public void put(IFieldGroup g) { mGroups.add(g); }
}
