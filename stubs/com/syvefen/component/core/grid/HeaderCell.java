// Stand-in for com.syvefen.component.core.grid.HeaderCell: a header cell of the core grid, showing a text in a font,
// sized to fit it.
package com.syvefen.component.core.grid;

import com.syvefen.component.calendar.util.GUIUtilities;
import com.syvefen.component.core.CalendarCoreBase;
import com.syvefen.component.grid.cell.HeaderGridCell;
import java.awt.Dimension;
import java.awt.Font;

public class HeaderCell extends HeaderGridCell implements BasicCell {
	public HeaderCell(CalendarCoreBase core) {
		this.core = core;
	}

	public CalendarCoreBase getCore() {
		return (CalendarCoreBase) getCoreBase();
	}

	public String getHeaderText() {
		return "";
	}

	public Font getHeaderFont() {
		return getCore().getComponent().getFont();
	}

	public Object getHeaderValue() {
		return getHeaderText();
	}

	public int getPreferredWidth() {
		return size().width;
	}

	public int getPreferredHeight() {
		return size().height;
	}

	private Dimension size() {
		return GUIUtilities.calculateTextDimension(getCore().getComponent(), getHeaderFont(), getHeaderText());
	}
}
