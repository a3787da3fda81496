package com.syvefen.component.calendar.render;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.grid.CalendarCoreBase;
import com.syvefen.component.grid.elements.CalendarHeader;
import com.syvefen.component.grid.elements.GridElement;
import com.syvefen.component.grid.render.GridHeaderRenderer;
import com.syvefen.util.logging.errors.ErrorLog;

import java.awt.Graphics;

/**
 * Paints the weekday header row: each cell is drawn by the header cell renderer at its column
 * width, with vertical separators between cells and horizontal lines below the header. Both kinds
 * of line depend on the format's header grid-line flag and are drawn in the skin's header cell
 * fill color.
 */
public class CalendarHeaderRenderer extends GridHeaderRenderer
{
	private CalendarComponent calendarComponent = null;


	public CalendarHeaderRenderer(CalendarComponent aCalendarComponent)
	{
		calendarComponent = aCalendarComponent;

		setCellRenderer(new CalendarHeaderCellRenderer(aCalendarComponent));
	}


	/**
	 * Unlike the row renderer, this always reserves space below the header for the header
	 * grid-line width, since there is no last-row check. Exceptions are logged and painting stops.
	 */
	protected void paintElement(Graphics aGraphics, GridElement aHeader, int aXStartPos, int aYStartPos, int aWidth, int aHeight)
	{
		try
		{
			CalendarHeader obj = (CalendarHeader)aHeader;
			
			int colStart = 0;
			int rowStart = 0;
			int headerHeight = obj.getHeight();
			int colWidth = 0;
			int headerWidth = obj.getWidth();

			CalendarCoreBase dgm = obj.getCoreBase();
			
			boolean drawHeaderGridLines = dgm.getFormat().isDrawHeaderGridLines();
			int hRepeat = dgm.getFormat().getVerticalGridLineWidth();
			int vRepeat = dgm.getFormat().getHeaderGridLineWidth();


			CalendarSkin skin = calendarComponent.getCalendarSkin();

				int nCells = obj.getCellCount();
				
				// cells left to right, separated by vertical grid lines
				for(int j = 0; j < nCells; j++)
				{
					colWidth = obj.getColumnWidth(j);
					
					getCellRenderer().paint(aGraphics, obj.getCell(j), aXStartPos + colStart, aYStartPos + rowStart, colWidth, headerHeight);
					colStart = colStart + colWidth;
					
					if(j + 1 < nCells)
					{
						
						aGraphics.setColor(skin.getColorSkinProperty(CalendarSkin.HEADER_CELL_FILL_COLOR));
						
						for(int k = 0; k < hRepeat; k++)
						{
							if(drawHeaderGridLines)
							{
								aGraphics.drawLine(aXStartPos + colStart, aYStartPos + rowStart, aXStartPos + colStart, aYStartPos + rowStart + headerHeight );
								
							}
							// Cells shift right by the vertical grid-line width whether or not
							// header lines are drawn.
							colStart++;
						}
					}
				}

				
				aGraphics.setColor(skin.getColorSkinProperty(CalendarSkin.HEADER_CELL_FILL_COLOR));
				
				// The lines start just below the header cells, one line per pixel of header
				// grid-line width, and match the extra space the body renderer leaves above the
				// first row.
				int vrStart = headerHeight;
				
				for(int k = 0; k < vRepeat; k++)
				{
					if(drawHeaderGridLines)
					{
						aGraphics.drawLine(aXStartPos, aYStartPos + rowStart + vrStart, aXStartPos + headerWidth, aYStartPos + rowStart + vrStart );
					}
					
					vrStart++;
				}
			
		}
		catch(Exception e)
		{
			ErrorLog.log(this.getClass().getName(), 0, e);
		}
	}

	public CalendarComponent getCalendarComponent()
	{
		return calendarComponent;
	}

	public void setCalendarComponent(CalendarComponent anCalendarComponent)
	{
		calendarComponent = anCalendarComponent;
	}

}
