// Stand-in for the broker API's UniversalFieldGroup: named fields in the order they were set.
package com.pridaria.messaging.util;

import com.pridaria.messaging.IField;
import com.pridaria.messaging.IFieldGroup;
import com.pridaria.messaging.IFieldGroupList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class UniversalFieldGroup implements IFieldGroup {
	protected final LinkedHashMap mFields = new LinkedHashMap();
	private Iterator mIter;

	public IField getFirst() { mIter = mFields.values().iterator(); return getNext(); }
	public IField getNext() { return mIter != null && mIter.hasNext() ? (IField)mIter.next() : null; }
	public void setValue(String n, IFieldGroupList v) { put(new UniversalField(n, IField.DATATYPE_LIST, v)); }
	public void setValue(String n, String v) { put(new UniversalField(n, IField.DATATYPE_STRING, v)); }
	public void setValue(String n, double v) { put(new UniversalField(n, IField.DATATYPE_DOUBLE, v)); }
	public void setValue(String n, int v) { put(new UniversalField(n, IField.DATATYPE_INT, v)); }
	public void setValue(String n, long v) { put(new UniversalField(n, IField.DATATYPE_LONG, v)); }
	protected void put(IField f) { mFields.put(f.getName(), f); }
}
