// Stand-in for com.syvefen.component.grid.data.GridCellData: the named values of a grid cell.
package com.syvefen.component.grid.data;

import java.util.HashMap;

public class GridCellData {
	protected final HashMap values = new HashMap();

	public Object get(String name) {
		return values.get(name);
	}
}
