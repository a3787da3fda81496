/*
 * Paints a month grid body: a background fill, then the weekday header, then the rows stacked
 * beneath it. The header and row painting are handed to the calendar header and row renderers that
 * are created here and bound to the same calendar component.
 */
package com.syvefen.component.calendar.render;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.grid.CalendarCoreBase;
import com.syvefen.component.grid.elements.CalendarGridModel;
import com.syvefen.component.grid.elements.CalendarGridRow;
import com.syvefen.component.grid.elements.GridElement;
import com.syvefen.component.grid.render.GridBodyRenderer;
import com.syvefen.util.logging.errors.ErrorLog;

import java.awt.Graphics;

public class CalendarBodyRenderer extends GridBodyRenderer
{

	private CalendarComponent calendarComponent = null;


	public CalendarBodyRenderer(CalendarComponent aCalendarComponent)
	{
		calendarComponent = aCalendarComponent;

		setHeaderRenderer(new CalendarHeaderRenderer(aCalendarComponent));

		setRowRenderer(new CalendarGridRenderer(aCalendarComponent));

	}


	/**
	 * Lays out from the top: the header band takes its own height plus the header grid-line width,
	 * and each row then takes its height plus the horizontal grid-line width. For example, a
	 * header 20 high with a 1-pixel line puts the first row 21 below the top, and rows 30 high
	 * advance 31 each. An exception logs and stops painting the remaining rows.
	 */
	protected void paintElement(Graphics aGraphics, GridElement aBody, int aXStartPos, int aYStartPos, int aWidth, int aHeight)
	{
		try
		{
			CalendarCoreBase dgm = ((CalendarGridModel)aBody).getCoreBase();

			// The header gets the full paint width before painting, because the row renderer reads
			// column widths and line length from the header.
			dgm.getHeader().setWidth(aWidth);
			
			int rowStart = 0;
			int rowWidth = aWidth;

			int headerHeight = dgm.getFormat().getHeaderGridLineWidth() + dgm.getHeader().getHeight();
			
			int rowHeight;
			
			int yStart = rowStart;

			// The skin's cell fill color covers the area only when no background renderer is
			// supplied.
			if(!calendarComponent.getCalendarRendererProvider().hasBackgroundRenderer())
			{
				aGraphics.setColor(calendarComponent.getCalendarSkin().getColorSkinProperty(CalendarSkin.CELL_FILL_COLOR));
				aGraphics.fillRect(aXStartPos, aYStartPos, aWidth, aHeight);
			}
			
			getHeaderRenderer().paint(aGraphics, dgm.getHeader(), aXStartPos, yStart + aYStartPos, aWidth, headerHeight);
			
			yStart = rowStart + headerHeight;

			
			int nRows = dgm.getBody().getRowCount();
			CalendarGridRow row;
			for(int i = 0; i < nRows; i++)
			{
				row = dgm.getBody().getRow(i);
				rowHeight = row.getHeight() + dgm.getFormat().getHorizontalGridLineWidth();
				getRowRenderer().paint(aGraphics, row, aXStartPos, aYStartPos + yStart, rowWidth, rowHeight);
				
				yStart = yStart + rowHeight;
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
