// Stand-in for the broker API's ACode: a coded value with a label.
package com.pridaria.entity;

public abstract class ACode {
	private final String mLabel;

	protected ACode(String aCode, String aLabel, String aDescription) { mLabel = aLabel; }
	public String getLabel() { return mLabel; }
}
