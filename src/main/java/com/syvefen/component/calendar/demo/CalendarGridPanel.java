/*
 * Paints a month grid through a DemoCalendarCore that holds a body renderer, an interaction
 * handler and a layout manager, with a week-number column on the left when SHOW_WEEK is on. A
 * listener registered on the owning component turns mouse events into hoverX and hoverY, which
 * paintWeekColumn uses to mark the hovered week cell. Each paint uses either the provider's
 * background renderer, which switches off grid and hover, or the plain grid; it then paints the
 * week column and lets the core draw the rest in the remaining width. Most accessors forward to a
 * MonthGridModel built on the shared date model, and invalidate marks the core stale and repaints.
 */
package com.syvefen.component.calendar.demo;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.CalendarComponentListener;
import com.syvefen.component.calendar.impl.CalendarDateModel;
import com.syvefen.component.calendar.data.CalendarBackgroundInfo;
import com.syvefen.component.calendar.data.CalendarWeekCellInfo;
import com.syvefen.component.calendar.events.CalendarEvent;
import com.syvefen.component.calendar.events.CalendarEventMouseAction;
import com.syvefen.component.calendar.events.CalendarEventMouseMotionAction;
import com.syvefen.component.calendar.input.CalendarInteractionHandler;
import com.syvefen.component.calendar.monthview.grid.CalendarLayoutManager;
import com.syvefen.component.calendar.monthview.grid.MonthGridModel;
import com.syvefen.component.calendar.render.CalendarBodyRenderer;
import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.calendar.util.GUIUtilities;
import com.syvefen.component.core.CalendarCoreBase;
import com.syvefen.component.core.grid.CalendarGridModel;
import com.syvefen.component.core.grid.CalendarGridRow;
import com.syvefen.util.events.MouseEventType;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Locale;

import javax.swing.JComponent;

public class CalendarGridPanel extends JComponent
	{
		private DemoCalendarCore core = null;
		private CalendarComponent calendarComponent = null;
		private MonthGridModel calendarModel = null;
		private CalendarLayoutManager layout = null;
		/**
		 * Read only by paintWeekColumn, to decide whether separator lines are drawn; paint
		 * overwrites it on every pass.
		 */
		private boolean gridVisible = true;
		/**
		 * Holds the last mouse position, or -1 for both after the mouse leaves; -1 fails every
		 * hover test in paintWeekColumn.
		 */
		int hoverX = -1;
		int hoverY = -1;
		private CalendarDateModel dateModel = null;

		/**
		 * The date model and the owner are stored before createComponents, which passes both on.
		 * Registering the listener calls back into the owner, so the owner's dispatcher must
		 * already exist.
		 */
		public CalendarGridPanel (CalendarComponent anchestor, CalendarDateModel dateModel)
			{
				super ();
				this.dateModel = dateModel;
				this.calendarComponent = anchestor;
				setOpaque (false);

				anchestor.addCalendarComponentListener (new CalendarComponentListener ()
						{
							public void processCalendarEvent (CalendarEvent event)
								{
									if (event instanceof CalendarEventMouseAction)
										{
											CalendarEventMouseAction editedEvent = (CalendarEventMouseAction) event;

											// An exit clears the hover; any other mouse action
											// records the position.
											if (editedEvent.getMouseEventType()==MouseEventType.MOUSE_EXITED)
												{
													hoverX = -1;
													hoverY = -1;
												}
											else
												{
													hoverX = editedEvent.getMouseEvent ().getX ();							
													hoverY = editedEvent.getMouseEvent ().getY ();
													//Means that week column is display, or the coordinates must be adjusted
													if (calendarComponent.getBooleanCalendarProperty(CalendarComponent.SHOW_WEEK).booleanValue())	{
														hoverX += getWeekColumnWidth ();
													}
												}
										}
									else if (event instanceof CalendarEventMouseMotionAction)
										{
											CalendarEventMouseMotionAction editedEvent = (CalendarEventMouseMotionAction) event;
											hoverX = editedEvent.getMouseEvent ().getX ();							
											hoverY = editedEvent.getMouseEvent ().getY ();
											//Means that week column is display, or the coordinates must be adjusted
											if (calendarComponent.getBooleanCalendarProperty(CalendarComponent.SHOW_WEEK).booleanValue())	{
												hoverX += getWeekColumnWidth ();
											}
										}
								}
							// Tells the dispatcher which event classes this listener wants to
							// receive.
							public Class[] getEventsListened ()
								{
									return new Class[] {CalendarEventMouseAction.class, CalendarEventMouseMotionAction.class};
								}
						});      
				createComponents ();
				setRequestFocusEnabled (true);
			}


		/**
		 * Core settings come first, then the renderer, interaction handler and layout are
		 * registered. The month model is created last, from the core and the shared date model.
		 */
		private void createComponents ()
			{
				core = new DemoCalendarCore (this);
				core.getSettings ().setShowGrid (true);
				core.getSettings ().setGridLineWidth (1);

				core.getSettings ().setSpacing (1);

				core.register (new CalendarBodyRenderer (calendarComponent));
				core.register (new CalendarInteractionHandler (core));
				layout = new CalendarLayoutManager (core);
				core.register (layout);

				calendarModel = new MonthGridModel (core, dateModel);
			}


		/**
		 * The width adds the week column to the core's preferred width when SHOW_WEEK is on, so
		 * the column does not take space from the grid.
		 */
		public Dimension getPreferredSize ()
			{
				return new Dimension (getGridWidth (), getGridHeight ());
			}  

		public int getGridWidth () {
			int width = core.getPreferredWidth ();
			if (calendarComponent.getBooleanCalendarProperty(CalendarComponent.SHOW_WEEK).booleanValue())	{
				width += getWeekColumnWidth();
			}
			return width;
		}
		public int getGridHeight ()
			{
				return core.getPreferredHeight();
			}

		/**
		 * Returns the width of a fixed four-character sample in the skin's week cell font,
		 * measured again on every call.
		 */
		private int getWeekColumnWidth ()	{
			String testString = "AA  ";
			CalendarSkin skin = calendarComponent.getCalendarSkin ();
			java.awt.Font font = skin.getFontSkinProperty (CalendarSkin.WEEK_CELL_FONT);
			Dimension textDimension = GUIUtilities.calculateTextDimension (this, font, testString);    
			return textDimension.width;
		}

		/**
		 * Returns the preferred size, so layouts do not squeeze the grid below its natural size.
		 */
		public Dimension getMinimumSize ()
			{
				return getPreferredSize ();
			}

		/**
		 * Rows start below the header, at header height plus header gap. Before each row after the
		 * first, separator lines as thick as the grid line width are drawn, and that width is
		 * added to Y even when the lines are hidden. For example, header 20, gap 2, row height 18
		 * and line width 1 put the rows at Y 22 and Y 41.
		 */
		private void paintWeekColumn (Graphics g)	{
			CalendarGridModel model = core.getGridModel();
			int width = getWeekColumnWidth();
			int currentY = core.getLayoutMetrics().getHeaderHeight() + core.getSettings().getHeaderGap(); 

			// Refreshes the grid model so the row count and heights are current before they are
			// read.
			model.refresh ();

			CalendarSkin skin = calendarComponent.getCalendarSkin ();

			//Paint the back
			if (!calendarComponent.getCalendarRendererProvider().hasBackgroundRenderer ())	{
				g.setColor(skin.getColorSkinProperty (CalendarSkin.HEADER_CELL_FILL_COLOR));          
				g.fillRect (0,0, width, currentY);          
			}
			boolean firstRow = true;
			int rowCount = model.getRowCount();
			for (int i = 0; i < rowCount; i++) {
				CalendarGridRow row = model.getRow(i);
				int rowHeight = row.getRowHeight ();
				if(firstRow) {
					firstRow = false;
				} else {
					g.setColor(skin.getColorSkinProperty (CalendarSkin.WEEK_CELL_FILL_COLOR));
          int lineWidth = row.getCore().getSettings().getGridLineWidth();
          for(int j = 0; j < lineWidth; j++) {
            if(gridVisible) {
              g.drawLine(0, currentY, width, currentY);
            }
						currentY++;
					}
				}
        
				CalendarWeekCellInfo info = new CalendarWeekCellInfo ();
				info.setWidth (width);            
				info.setHeight (rowHeight);            
				info.setRow (i);
        
				info.setMonth (this.calendarModel.getMonth ());
				info.setWeekOfMonth (this.calendarModel.getWeekOfMonth ());
				info.setWeekOfYear (this.calendarModel.getWeekOfYear ());
				info.setYear (this.calendarModel.getYear ());
        
				// The cell counts as hovered when X is in [0, width) and Y is in [currentY,
				// currentY + rowHeight). With currentY 22 and rowHeight 18, Y 30 is inside and Y
				// 40 is not.
				info.setHovered (0 <= hoverX && hoverX < width && currentY <= hoverY && hoverY < currentY + rowHeight);
				// A row is also marked when the core reports it as the hovered row.
				info.setOnHoveredRow (i == core.getSettings().getHoveredRow() || info.isHovered());
				info.setValue(row.getValue());
				// The renderer paints at its own origin; the translation is undone afterwards, so
				// the next row's offset starts from the untranslated graphics.
				g.translate (0, currentY);
					calendarComponent.getCalendarRendererProvider().getWeekCellRenderer (info).paint (g, calendarComponent, info);
				g.translate (0, -currentY);
				currentY += rowHeight;
			}
		}


		/**
		 * Holds the core's monitor for the whole paint. With the week column shown, the core draws
		 * after it: for a 200-pixel panel and a 30-pixel column, the core paints from X 30 with
		 * width 170.
		 */
		public void paint (Graphics g)
			{
				super.paint (g);
				synchronized (core)	{
					Dimension dimension = getSize ();
					int offsetX = 0;
					int offsetY = 0;
					int width = dimension.width;
					int height = dimension.height;

					// A background renderer replaces the grid look: grid lines and hover are
					// switched off, and the renderer covers the full panel size.
					if (calendarComponent.getCalendarRendererProvider().hasBackgroundRenderer())
						{
							setGridVisible (false);
							setHoverEnabled (false);

							CalendarBackgroundInfo info = new CalendarBackgroundInfo ();
							info.setHeight (height);
							info.setWidth (width);
							info.setMonth (calendarModel.getMonth ());
							info.setYear (calendarModel.getYear ());

							calendarComponent.getCalendarRendererProvider().getBackgroundRenderer(info).paint (g, calendarComponent, info);
						}
					else
						{
							setGridVisible (true);
							setHoverEnabled (true);
						}
					
					if (calendarComponent.getBooleanCalendarProperty(CalendarComponent.SHOW_WEEK).booleanValue())	{
						paintWeekColumn (g);
						int wkWidth = getWeekColumnWidth ();
						offsetX = wkWidth;
						width -= wkWidth;
					}
					core.paintCalendar (g, offsetX, offsetY, width, height);
				}    
			}    

		/**
		 * Returns the month model's month names; CalendarComboPanel fills its combo box from this
		 * list.
		 */
		public String[] getWeekDayNames () {
			return calendarModel.getMonthNames();
		}
		public int getMaxWeekDayNamesLength () {
			return calendarModel.getFirstWeekday();
		}
		/**
		 * Passes the value to the month model's setFirstWeekday; CalendarComboPanel calls this
		 * when FIRST_DAY_OF_WEEK changes.
		 */
		public void setMaxMonthsNamesLength (int calendarProperty) {
			calendarModel.setFirstWeekday(calendarProperty);  
		} 
		public String[] getMonthNames ( int maxLen ) {
			return calendarModel.getRotatedWeekdayNames(maxLen);
		}
		public CalendarCoreBase getCore () {
			return core;
		}
		public int getMonth () {
			return calendarModel.getMonth();
		}
		public void setMonthRange (int month) {
			calendarModel.setMonth(month);
		} 
		public int getYear ()	{
			return calendarModel.getYear();
		}
		public void setFirstDayOfWeek (int firtDayOfWeek)     {
			calendarModel.setYear(firtDayOfWeek);
		}

		public CalendarComponent getCalendarComponent ()     {
			return calendarComponent;
		} 
		public void setCalendarComponent (CalendarComponent cmp)     { 
			calendarComponent = cmp;
		}
		/**
		 * Besides the Swing invalidation, this marks the core's settings invalid and invalidates
		 * the owning component before repainting. Both null checks cover calls made before those
		 * fields are set.
		 */
		public void invalidate ()     {
			super.invalidate ();

			if (getCore() != null)
				{
					getCore().getSettings().setInvalid(true);
				}

			if (calendarComponent != null)
				{
					calendarComponent.getComponent ().invalidate ();
				}
			repaint ();
		}
		/**
		 * Overrides the Component locale setter; calls that arrive before createComponents has
		 * built the month model are ignored.
		 */
		public void setLocale (Locale locale)     { 
			if (calendarModel != null)
				{
					calendarModel.setLocale (locale);
				}
		}
		public Locale getLocale () {
			return calendarModel.getLocale();
		}

		/**
		 * Sets the core's showGrid setting, while isDrawBackground reads the core's horizontal
		 * grid line setting instead.
		 */
		public void setDrawBackground (boolean status)
			{ 
				core.getSettings().setShowGrid (status);
			}

		public boolean isGridVisible () {
			return gridVisible;
		}

		public void setGridVisible (boolean status)     { 
			gridVisible = status;       
		}
		public boolean isDrawBackground ()     {
			return core.getSettings().isDrawHorizontalGridLines();
		}
		public void setHoverEnabled (boolean status)     { 
			core.getSettings().setHoverEnabled(status);
		}
	}
