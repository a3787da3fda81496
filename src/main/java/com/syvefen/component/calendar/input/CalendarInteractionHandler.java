/*
 * Turns grid mouse, mouse-motion and key events into hover, selection and current-date changes on
 * a month grid, and reports them to the calendar component. handleEvent clears the pendingEvents
 * queue and routes each event to one of three handlers. Those handlers ask the
 * CalendarSelectionModel whether a date may be taken, update the grid format's hover and selected
 * elements, and queue date-selected events. handleEvent then passes the raw input event to the
 * component first, followed by the queued events. The fields calendar and selectedDate are scratch
 * state that each call overwrites.
 */
package com.syvefen.component.calendar.input;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.data.CalendarMonthType;
import com.syvefen.component.calendar.events.CalendarEvent;
import com.syvefen.component.calendar.events.CalendarEventDateSelectedByKey;
import com.syvefen.component.calendar.events.CalendarEventDateSelectedByMouse;
import com.syvefen.component.calendar.events.CalendarEventKeyAction;
import com.syvefen.component.calendar.events.CalendarEventMouseAction;
import com.syvefen.component.calendar.events.CalendarEventMouseMotionAction;
import com.syvefen.component.calendar.selection.CalendarSelectionModel;
import com.syvefen.component.calendar.demo.CalendarGridPanel;
import com.syvefen.component.calendar.monthview.grid.MonthGridModel;
import com.syvefen.component.grid.CalendarCoreBase;
import com.syvefen.component.grid.CalendarGridFormat;
import com.syvefen.component.grid.data.GridCellData;
import com.syvefen.component.grid.elements.GridCell;
import com.syvefen.component.grid.elements.GridElement;
import com.syvefen.component.grid.events.GridEvent;
import com.syvefen.component.grid.events.GridKeyEvent;
import com.syvefen.component.grid.events.GridMouseEvent;
import com.syvefen.component.grid.events.GridMouseMotionEvent;
import com.syvefen.component.grid.handler.GridEventHandler;
import com.syvefen.util.events.KeyEventType;
import com.syvefen.util.events.MouseEventType;
import com.syvefen.util.events.MouseMotionEventType;

import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

public class CalendarInteractionHandler extends GridEventHandler
{
	private String selectionKind = "D";

	/**
	 * Date-selected events queued while one input event is handled; handleEvent delivers them
	 * after the raw input event and then empties the queue.
	 */
	private Vector pendingEvents = new Vector();
	
	/**
	 * A single calendar reused by every key press; handleKeyAction resets its time to the selected
	 * cell's date before the skip helpers step it.
	 */
	private GregorianCalendar calendar = new GregorianCalendar();

	/**
	 * Date most recently read from a cell; each handler overwrites it before using it.
	 */
	private Date selectedDate = new Date();

	public CalendarInteractionHandler(CalendarCoreBase base)
	{
		super(base);
	}

	public boolean handleEvent(GridEvent aEvent)
	{
		boolean ret = false;
		// Emptying the queue first means each call publishes only the selections it made itself.
		pendingEvents.clear();

		CalendarComponent c = ((MonthGridModel)getCoreBase().getBody()).getCalendarComponent();

		CalendarEvent event = null;

		if(aEvent instanceof GridMouseEvent)
		{
			GridMouseEvent mEvent = (GridMouseEvent)aEvent;
			ret = handleMouseAction(mEvent);
			
			event = new CalendarEventMouseAction(c,mEvent.getType(),mEvent.getMouseEvent());
		}
		else if(aEvent instanceof GridMouseMotionEvent)
		{
			GridMouseMotionEvent mEvent = (GridMouseMotionEvent)aEvent;
			ret = handleMouseMotionAction(mEvent);
			
			event = new CalendarEventMouseMotionAction(c,mEvent.getType(),mEvent.getMouseEvent());
		}
		else if(aEvent instanceof GridKeyEvent)
		{
			GridKeyEvent kEvent = (GridKeyEvent)aEvent;
			ret = handleKeyAction(kEvent);
			
			event = new CalendarEventKeyAction(c,kEvent.getType(),kEvent.getKeyEvent());
		}

		// The raw mouse or key event reaches the component before any date-selected event that the
		// same input caused.
		c.processCalendarEvent(event);

		int size = pendingEvents.size();
		for(int i = 0; i < size; i++)
		{
			CalendarEvent ev = (CalendarEvent)pendingEvents.get(i);
			c.processCalendarEvent(ev);
		}

		pendingEvents.clear();

		return ret;
	}

	public boolean handleMouseAction(GridMouseEvent aMouseAction)
	{
		boolean ret = false;

		CalendarGridFormat interactionState = getCoreBase().getFormat();
		
		CalendarSelectionModel m = ((CalendarGridPanel)getCoreBase().getComponent()).getCalendarComponent().getCalendarSelectionModel();

		MonthGridModel monthGridModel = (MonthGridModel)getCoreBase().getBody();
		CalendarComponent c = monthGridModel.getCalendarComponent();

		MouseEvent e = aMouseAction.getMouseEvent();
		Point p = e.getPoint();

		// Header elements are hit-tested before body cells, so the header wins where the two
		// overlap.
		GridElement overwrittenCell = getCoreBase().getHeader().getElementAt(p);

		if(overwrittenCell == null)
		{
			overwrittenCell = getCoreBase().getBody().getElementAt( p );
		}
		
		// A pointer over no element clears the hover and still counts as handled.
		if(overwrittenCell == null)
		{
			interactionState.setHoverElement(null);
			ret = true;
		}

		// Clicks on an element are not handled here; only enter, exit, press and release reach the
		// branches below.
		if(overwrittenCell != null && aMouseAction.getType() != MouseEventType.MOUSE_CLICKED )
		{
			if(aMouseAction.getType() == MouseEventType.MOUSE_ENTERED )
			{
				interactionState.setHoverElement( overwrittenCell );
				ret = true;
			}
			else if(aMouseAction.getType() == MouseEventType.MOUSE_EXITED )
			{
				interactionState.setHoverElement(null);
				ret = true;
			}
			else if(aMouseAction.getType() == MouseEventType.MOUSE_PRESSED )
			{
			}
			else if(aMouseAction.getType() == MouseEventType.MOUSE_RELEASED )
			{
				ret = true;
				
				if(overwrittenCell instanceof GridCell && overwrittenCell != null)
				{
					GridCell cg = ((GridCell)overwrittenCell);
					
					GridCellData dg = cg.getData();
					selectedDate = (Date)dg.get("DATE");

					// If the selection model refuses the date, the release still counts as
					// handled, but nothing is selected and the cell gets no event.
					if(!m.processMouseEvent(selectedDate, aMouseAction.getType(), e))
					{
						return true;
					}
					
					interactionState.setSelectedElement(cg);
					
					CalendarMonthType month_type = (CalendarMonthType)dg.get("MONTH_TYPE");

					// The cell's YEAR, MONTH and DAY_OF_MONTH entries become the model's current
					// date.
					monthGridModel.setCurrentDate( ((Integer)dg.get("YEAR")).intValue(), ((Integer)dg.get("MONTH")).intValue(), ((Integer)dg.get("DAY_OF_MONTH")).intValue());
					
					getCoreBase().getComponent().requestFocus();

					pendingEvents.add(new CalendarEventDateSelectedByMouse(c, month_type, selectedDate ));

					// This returns before processEvent at the end of the method, so a selected
					// cell is not sent the release.
					return true;
				}
				else
				{
					// A release over a header element only takes focus; the element then receives
					// the event below.
					getCoreBase().getComponent().requestFocus();
				}
			}
		}

		if(ret && overwrittenCell != null)
		{
			overwrittenCell.processEvent(aMouseAction);
		}

		return ret;
	}

	public boolean handleMouseMotionAction(GridMouseMotionEvent aMouseMotionAction)
	{
		boolean ret = false;

		CalendarGridFormat interactionState = getCoreBase().getFormat();
		
		CalendarSelectionModel m = ((CalendarGridPanel)getCoreBase().getComponent()).getCalendarComponent().getCalendarSelectionModel();

		MonthGridModel monthGridModel = (MonthGridModel)getCoreBase().getBody();
		CalendarComponent c = monthGridModel.getCalendarComponent();

		MouseEvent e = aMouseMotionAction.getMouseEvent();
		Point p = e.getPoint();

		GridElement overwrittenCell = getCoreBase().getHeader().getElementAt(p);

		if(overwrittenCell == null)
		{
			overwrittenCell = getCoreBase().getBody().getElementAt( p );
		}
		
		if(overwrittenCell == null)
		{
			interactionState.setHoverElement(null);
			ret = true;
		}

		if(overwrittenCell != null)
		{
			if(aMouseMotionAction.getType() == MouseMotionEventType.MOUSE_DRAGGED )
			{
				// Only a drag onto a different element does anything, so dragging within one cell
				// does not call the selection model again.
				if( interactionState.getHoverElement() != overwrittenCell )
				{
					ret = true;
					
					if(overwrittenCell instanceof GridCell)
					{
						selectedDate = (Date)( ((GridCell)overwrittenCell).getData()).get("DATE");
						
						// If the model refuses, the hover is left unchanged, so the same cell is
						// offered to the model again on the next drag event over it.
						if( !m.processMouseMotionEvent(selectedDate, aMouseMotionAction.getType(), e) )
						{
							return ret;
						}
					}
					
					interactionState.setHoverElement( overwrittenCell );
				}
			}
			else if(aMouseMotionAction.getType() == MouseMotionEventType.MOUSE_MOVED )
			{
				if( interactionState.getHoverElement() != overwrittenCell )
				{
					ret = true;
					interactionState.setHoverElement(overwrittenCell);
				}
			}
		}

		if(ret && overwrittenCell != null)
		{
			overwrittenCell.processEvent(aMouseMotionAction);
		}

		return ret;
	}

	public boolean handleKeyAction(GridKeyEvent aKeyAction)
	{
		boolean ret = false;

		CalendarGridFormat interactionState = getCoreBase().getFormat();
		
		CalendarSelectionModel m = ((CalendarGridPanel)getCoreBase().getComponent()).getCalendarComponent().getCalendarSelectionModel();

		MonthGridModel monthGridModel = (MonthGridModel)getCoreBase().getBody();
		
		// Key navigation starts from the format's selected element, not from the hover.
		GridElement overwrittenCell =  interactionState.getSelectedElement();

		GridCell cellToUse = null;
		GridElement overwrittenCell2 = null;
		
		CalendarComponent c = monthGridModel.getCalendarComponent();
		
		// maximum number of steps taken over dates that are not selectable
		final int maxAdvace =  c.getIntegerCalendarProperty(CalendarComponent.MAX_ADVANCE_OVER_NON_SELECTABLE_DATES)
				.intValue();

		KeyEvent e = aKeyAction.getKeyEvent();

		if(overwrittenCell instanceof GridCell)
		{
			cellToUse = (GridCell)overwrittenCell;
		}

		// With no selected cell yet, the first key event only selects the model's current date
		// cell, if the selection model accepts it; no arrow movement happens on that event.
		if(cellToUse == null)
		{
			cellToUse = monthGridModel.getCurrentDateCell();
			
			selectedDate = (Date)(cellToUse.getData().get("DATE"));

			if(!m.processKeyEvent(selectedDate, aKeyAction.getType(), e))
			{
				return ret;
			}
			
			interactionState.setSelectedElement(cellToUse);
			
			ret = true;
			overwrittenCell2 = cellToUse;
		}

		// A selected cell already exists, so the arrow keys move from its date.
		if(ret == false)
		{
			GridCell cg = cellToUse;
			selectedDate = (Date)cg.getData().get("DATE");
			
			GregorianCalendar gCal = calendar;
			gCal.setTime(selectedDate);
			
			CalendarSelectionModel sSupport = m;
			int keyCode = e.getKeyCode();
			
			// Up and down move a week (−7 or +7 days), left and right move a day (−1 or +1), and
			// only on KEY_PRESSED; other keys and key types return false.
			if(aKeyAction.getType() == KeyEventType.KEY_PRESSED)
			{
				if( keyCode == KeyEvent.VK_KP_UP || keyCode == KeyEvent.VK_UP )
				{
					return skipPreviousLeft(gCal, sSupport, aKeyAction, maxAdvace, e);
				}
				else if(keyCode == KeyEvent.VK_KP_DOWN || keyCode == KeyEvent.VK_DOWN )
				{
					return skipNextRight(gCal, sSupport, aKeyAction, maxAdvace, e);
				}
				else if(keyCode == KeyEvent.VK_KP_LEFT || keyCode == KeyEvent.VK_LEFT )
				{
					return skipPreviousLeftKP(gCal, sSupport, aKeyAction, maxAdvace, e);
				}
				else if(keyCode == KeyEvent.VK_KP_RIGHT || keyCode == KeyEvent.VK_RIGHT )
				{
					return skipNextRightKP(gCal, sSupport, aKeyAction, maxAdvace, e);
				}
			}
			else if(aKeyAction.getType() == KeyEventType.KEY_RELEASED )
			{
			
			}
			else if(aKeyAction.getType() == KeyEventType.KEY_TYPED)
			{
				
			}
		}
		

		// Only the cell chosen as the starting point is sent the key event; arrow moves return
		// before this point.
		if(ret && overwrittenCell2 != null)
		{
			overwrittenCell2.processEvent(aKeyAction);
		}

		return ret;
	}


	/**
	 * Moves back one week at a time until the selection model accepts a date, checking at most
	 * maxAdvace + 1 dates. With maxAdvace 2, the dates 7, 14 and 21 days back are tried; if all
	 * three are refused, k reaches 3, nothing moves, and the key still counts as handled. On
	 * success the body moves to the date, and a date-selected event is queued using the format's
	 * selected element as it stands after setDate.
	 */
	private boolean skipPreviousLeft(GregorianCalendar gCal, CalendarSelectionModel sSupport, GridKeyEvent aKeyAction, int maxAdvace, KeyEvent e)
	{
		gCal.add(Calendar.DATE, -7);

		int k = 0;
		while(k <= maxAdvace && !sSupport.processKeyEvent(gCal.getTime(), aKeyAction.getType(), e))
		{
			gCal.add(Calendar.DATE, -7);
			k++;
		}
		
		// no selectable date found within the allowed number of steps
		if(k > maxAdvace)
		{
			return true;
		}

		((MonthGridModel)getCoreBase().getBody()).setDate(gCal.getTime());

		// The date and month type sent in the event come from the format's selected element, not
		// from gCal.
		GridCellData dg = ((GridCell)getCoreBase().getFormat().getSelectedElement()).getData();
		selectedDate = (Date)dg.get("DATE");

		CalendarMonthType month_type = (CalendarMonthType)dg.get("MONTH_TYPE");

		CalendarComponent c = ((MonthGridModel)getCoreBase().getBody()).getCalendarComponent();

		pendingEvents.add(new CalendarEventDateSelectedByKey(c, month_type, selectedDate ));

		return true;
	}
	
	/**
	 * Same as skipPreviousLeft, stepping forward seven days at a time. With maxAdvace 0, only the
	 * date one week ahead is tried.
	 */
	private boolean skipNextRight(GregorianCalendar gCal, CalendarSelectionModel sSupport, GridKeyEvent aKeyAction, int maxAdvace, KeyEvent e)
	{
		gCal.add(Calendar.DATE, 7);

		int k = 0;
		while(k <= maxAdvace && !sSupport.processKeyEvent(gCal.getTime(), aKeyAction.getType(), e))
		{
			gCal.add(Calendar.DATE, +7);
			k++;
		}
		
		// no selectable date found within the allowed number of steps
		if(k > maxAdvace)
		{
			return true;
		}

		((MonthGridModel)getCoreBase().getBody()).setDate(gCal.getTime());

		GridCellData dg = ((GridCell)getCoreBase().getFormat().getSelectedElement()).getData();
		selectedDate = (Date)dg.get("DATE");

		CalendarMonthType month_type = (CalendarMonthType)dg.get("MONTH_TYPE");

		CalendarComponent c = ((MonthGridModel)getCoreBase().getBody()).getCalendarComponent();

		pendingEvents.add(new CalendarEventDateSelectedByKey(c, month_type, selectedDate ));

		return true;
	}
	
	/**
	 * Same as skipPreviousLeft, stepping back one day at a time. If the selection model accepts
	 * the first day back, one day is moved with k at 0.
	 */
	private boolean skipPreviousLeftKP(GregorianCalendar gCal, CalendarSelectionModel sSupport, GridKeyEvent aKeyAction, int maxAdvace, KeyEvent e)
	{
		gCal.add(Calendar.DATE, -1);

		int k = 0;
		while(k <= maxAdvace && !sSupport.processKeyEvent(gCal.getTime(), aKeyAction.getType(), e))
		{
			gCal.add(Calendar.DATE, -1);
			k++;
		}
		
		// no selectable date found within the allowed number of steps
		if(k > maxAdvace)
		{
			return true;
		}

		((MonthGridModel)getCoreBase().getBody()).setDate(gCal.getTime());

		GridCellData dg = ((GridCell)getCoreBase().getFormat().getSelectedElement()).getData();
		selectedDate = (Date)dg.get("DATE");

		CalendarMonthType month_type = (CalendarMonthType)dg.get("MONTH_TYPE");

		CalendarComponent c = ((MonthGridModel)getCoreBase().getBody()).getCalendarComponent();

		pendingEvents.add(new CalendarEventDateSelectedByKey(c, month_type, selectedDate ));

		return true;
	}
	
	/**
	 * Same as skipPreviousLeft, stepping forward one day at a time, with up to maxAdvace + 1 days
	 * tried before the key is dropped.
	 */
	private boolean skipNextRightKP(GregorianCalendar gCal, CalendarSelectionModel sSupport, GridKeyEvent aKeyAction, int maxAdvace, KeyEvent e)
	{
		gCal.add(Calendar.DATE, 1);

		int k = 0;
		while(k <= maxAdvace && !sSupport.processKeyEvent(gCal.getTime(), aKeyAction.getType(), e))
		{
			gCal.add(Calendar.DATE, +1);
			k++;
		}
		
		// no selectable date found within the allowed number of steps
		if(k > maxAdvace)
		{
			return true;
		}

		((MonthGridModel)getCoreBase().getBody()).setDate(gCal.getTime());

		GridCellData dg = ((GridCell)getCoreBase().getFormat().getSelectedElement()).getData();
		selectedDate = (Date)dg.get("DATE");

		CalendarMonthType month_type = (CalendarMonthType)dg.get("MONTH_TYPE");

		CalendarComponent c = ((MonthGridModel)getCoreBase().getBody()).getCalendarComponent();

		pendingEvents.add(new CalendarEventDateSelectedByKey(c, month_type, selectedDate ));

		return true;
	}


}
