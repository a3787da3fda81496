package com.syvefen.component.calendar.render;

import com.syvefen.component.calendar.CalendarComponent;
import com.syvefen.component.calendar.cells.CalendarCellRenderer;
import com.syvefen.component.calendar.skins.CalendarSkin;
import com.syvefen.component.grid.elements.CalendarGridRow;
import com.syvefen.component.grid.elements.CalendarHeader;
import com.syvefen.component.grid.elements.GridElement;
import com.syvefen.component.grid.render.GridRowRenderer;
import com.syvefen.util.logging.errors.ErrorLog;

import java.awt.Graphics;

/**
 * Paints one calendar row. Cells run left to right at the header's column widths, with vertical
 * grid lines between them, and a horizontal grid line is drawn under every row except the last.
 * Line widths, colors and on/off flags come from the grid format and the skin.
 */
public class CalendarGridRenderer extends GridRowRenderer
{

	private CalendarComponent calendarComponent = null;


	public CalendarGridRenderer(CalendarComponent aCalendarComponent)
	{
		calendarComponent = aCalendarComponent;

		setCellRenderer(new CalendarCellRenderer(aCalendarComponent));
	}


	/**
	 * Uses the row's own height, not aHeight, so the extra line space the body renderer adds is
	 * used only by the lines drawn below the row. Exceptions are logged and the rest of the row is
	 * skipped.
	 */
	protected void paintElement(Graphics aGraphics, GridElement aRow, int aXStartPos, int aYStartPos, int aWidth, int aHeight)
	{
		try
		{
			CalendarGridRow row = (CalendarGridRow)aRow;
			
			CalendarHeader gridRow = row.getCoreBase().getHeader();

			int colStart = 0;
			int rowStart = 0;
			int rowHeight = row.getHeight();
			int colWidth = 0;
			int gridRowWidth = gridRow.getWidth();
			
			int nRows = row.getCoreBase().getBody().getRowCount();
			
			int rowIndex = row.getCoreBase().getBody().indexOf(row);
			
			boolean drawHGridLines = row.getCoreBase().getFormat().isDrawHorizontalGridLines();
			boolean drawVGridLines = row.getCoreBase().getFormat().isDrawVerticalGridLines();
			int hRepeat = row.getCoreBase().getFormat().getVerticalGridLineWidth();
			int vRepeat = row.getCoreBase().getFormat().getHorizontalGridLineWidth();


			CalendarSkin skin = calendarComponent.getCalendarSkin();


			rowStart = rowStart + aYStartPos;
			
				int nCells = gridRow.getCellCount();
				
				// cells left to right, separated by vertical grid lines
				for(int j = 0; j < nCells; j++)
				{
					colWidth = gridRow.getColumnWidth(j);
					
					getCellRenderer().paint(aGraphics, row.getCell(j), aXStartPos + colStart, rowStart, colWidth, rowHeight);
					colStart = colStart + colWidth;
					
					// No separator follows the last cell.
					if(j + 1 < nCells)
					{
						aGraphics.setColor(skin.getColorSkinProperty(CalendarSkin.GRID_COLOR));
						
						for(int k = 0; k < hRepeat; k++)
						{
							if(drawVGridLines)
							{
								
								aGraphics.drawLine(aXStartPos + colStart, rowStart, aXStartPos + colStart, rowStart + rowHeight );
							}
							
							// The column advances one pixel per line pixel even when vertical
							// lines are off, so cells stay where they are. Widths of 40 with a
							// 2-pixel line put the second cell at 42.
							colStart++;
						}
					}
				}

				
				// The last row gets no bottom line; each line pixel is a full-width line spanning
				// the header width.
				if(rowIndex + 1 < nRows)
				{
					aGraphics.setColor(skin.getColorSkinProperty(CalendarSkin.GRID_COLOR));
					
					int vrStart = rowHeight;
					
					for(int k = 0; k < vRepeat; k++)
					{
						if(drawHGridLines)
						{
							aGraphics.drawLine(aXStartPos, rowStart + vrStart, aXStartPos + gridRowWidth, rowStart + vrStart );
						}
						vrStart++;
					}
				}	
			
		}
		catch(Exception e)
		{
			ErrorLog.log(this.getClass().getName(), 0, e);
		}
	}

}
