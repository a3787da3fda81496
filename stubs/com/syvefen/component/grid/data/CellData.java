// Stand-in for com.syvefen.component.grid.data.CellData: a cell's named values and the value it shows.
package com.syvefen.component.grid.data;

public class CellData extends GridCellData {
	protected Object value;

	public Object getProperty(String name) {
		return get(name);
	}

	public Object getValue() {
		return value;
	}
}
