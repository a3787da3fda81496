// Stand-in for com.syvefen.component.core.data.CellAttributes: the named values of a day cell (DATE, YEAR, MONTH, ...)
// and the text it shows.
package com.syvefen.component.core.data;

import com.syvefen.component.grid.data.CellData;

public class CellAttributes extends CellData {
	public Object getAttribute(String name) {
		return get(name);
	}

	public void setAttribute(String name, Object value) {
		values.put(name, value);
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
