// Stand-in for com.syvefen.component.core.grid.BasicCell: a cell of the core grid, header or day.
package com.syvefen.component.core.grid;

public interface BasicCell {
}
