// Stand-in for com.syvefen.component.core.CalendarCoreBase: the core of the month grid on a component: it holds the
// weekday header and the grid model, measures and paints them, and passes the component's mouse and key input on.
package com.syvefen.component.core;

import com.syvefen.component.calendar.monthview.grid.WeekdayHeaderRow;
import com.syvefen.component.core.grid.CalendarGridModel;
import com.syvefen.component.core.grid.HeaderRow;
import com.syvefen.component.grid.CalendarGridFormat;
import com.syvefen.component.grid.events.GridEvent;
import com.syvefen.component.grid.events.GridKeyEvent;
import com.syvefen.component.grid.events.GridMouseEvent;
import com.syvefen.component.grid.events.GridMouseMotionEvent;
import com.syvefen.component.grid.handler.GridEventHandler;
import com.syvefen.component.grid.render.GridBodyRenderer;
import com.syvefen.util.events.KeyEventType;
import com.syvefen.util.events.MouseEventType;
import com.syvefen.util.events.MouseMotionEventType;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Vector;
import javax.swing.event.MouseInputAdapter;

public class CalendarCoreBase extends com.syvefen.component.grid.CalendarCoreBase {
	private final Vector parts = new Vector();
	private int originX, originY;

	public CalendarCoreBase(Component component) {
		this.component = component;
		header = new WeekdayHeaderRow(this);
		MouseInputAdapter mouse = new MouseInputAdapter() {
			public void mouseClicked(MouseEvent e) {
				fire(e, new GridMouseEvent(MouseEventType.MOUSE_CLICKED, e));
			}

			public void mouseEntered(MouseEvent e) {
				fire(e, new GridMouseEvent(MouseEventType.MOUSE_ENTERED, e));
			}

			public void mouseExited(MouseEvent e) {
				fire(e, new GridMouseEvent(MouseEventType.MOUSE_EXITED, e));
			}

			public void mousePressed(MouseEvent e) {
				fire(e, new GridMouseEvent(MouseEventType.MOUSE_PRESSED, e));
			}

			public void mouseReleased(MouseEvent e) {
				fire(e, new GridMouseEvent(MouseEventType.MOUSE_RELEASED, e));
			}

			public void mouseDragged(MouseEvent e) {
				fire(e, new GridMouseMotionEvent(MouseMotionEventType.MOUSE_DRAGGED, e));
			}

			public void mouseMoved(MouseEvent e) {
				fire(e, new GridMouseMotionEvent(MouseMotionEventType.MOUSE_MOVED, e));
			}
		};
		component.addMouseListener(mouse);
		component.addMouseMotionListener(mouse);
		component.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				fire(null, new GridKeyEvent(KeyEventType.KEY_PRESSED, e));
			}

			public void keyReleased(KeyEvent e) {
				fire(null, new GridKeyEvent(KeyEventType.KEY_RELEASED, e));
			}

			public void keyTyped(KeyEvent e) {
				fire(null, new GridKeyEvent(KeyEventType.KEY_TYPED, e));
			}
		});
	}

	/** Mouse points are moved to where the grid was last painted, then every event handler gets the event. */
	private void fire(MouseEvent mouse, GridEvent event) {
		if (mouse != null)
			mouse.translatePoint(-originX, -originY);
		for (Object part : parts.toArray())
			if (part instanceof GridEventHandler)
				((GridEventHandler) part).handleEvent(event);
	}

	/** Adds a part: body renderers paint the grid, event handlers take its input. */
	public void register(Object part) {
		parts.add(part);
	}

	public CalendarGridModel getGridModel() {
		return (CalendarGridModel) body;
	}

	public void setGridModel(CalendarGridModel model) {
		body = model;
	}

	public HeaderRow getHeaderRow() {
		return (HeaderRow) header;
	}

	public CalendarGridFormat getSettings() {
		return format;
	}

	public CalendarGridFormat getGridView() {
		return format;
	}

	public CalendarCoreBase getLayoutMetrics() {
		return this;
	}

	public int getHeaderHeight() {
		getGridModel().refresh();
		return header.getHeight();
	}

	public int getPreferredWidth() {
		int n = header.getCellCount(), width = header.cellSize(true);
		for (int i = 0; i < body.getRowCount(); i++)
			width = Math.max(width, body.getRow(i).cellSize(true));
		return n * width + (n - 1) * format.getVerticalGridLineWidth();
	}

	public int getPreferredHeight() {
		getGridModel().refresh();
		int line = format.getHorizontalGridLineWidth(), height = header.getHeight() + format.getHeaderGridLineWidth() - line;
		for (int i = 0; i < body.getRowCount(); i++)
			height += body.getRow(i).getHeight() + line;
		return height;
	}

	public void paintCalendar(Graphics g, int x, int y, int width, int height) {
		originX = x;
		originY = y;
		getGridModel().refresh();
		for (Object part : parts.toArray())
			if (part instanceof GridBodyRenderer)
				((GridBodyRenderer) part).paint(g, body, x, y, width, height);
	}
}
