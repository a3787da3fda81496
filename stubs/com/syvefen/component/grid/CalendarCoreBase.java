// Stand-in for com.syvefen.component.grid.CalendarCoreBase: the parts of a grid: the component it is painted on,
// its format, its header and its body.
package com.syvefen.component.grid;

import com.syvefen.component.grid.elements.CalendarGridModel;
import com.syvefen.component.grid.elements.CalendarHeader;
import java.awt.Component;

public class CalendarCoreBase {
	protected Component component;
	protected final CalendarGridFormat format = new CalendarGridFormat();
	protected CalendarHeader header;
	protected CalendarGridModel body;

	public Component getComponent() {
		return component;
	}

	public CalendarGridFormat getFormat() {
		return format;
	}

	public CalendarHeader getHeader() {
		return header;
	}

	public CalendarGridModel getBody() {
		return body;
	}

	/** The format also tracks the cell under the mouse. */
	public CalendarGridFormat getMouseTracker() {
		return format;
	}
}
