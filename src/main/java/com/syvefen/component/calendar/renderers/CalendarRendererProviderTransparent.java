/*
 * Keeps every cell renderer from CalendarRendererProviderDefault and replaces only the background
 * handling with one shared transparent background renderer.
 */
package com.syvefen.component.calendar.renderers;

import com.syvefen.component.calendar.data.CalendarBackgroundInfo;
import com.syvefen.component.calendar.renderers.backgroundrenderers.CalendarBackgroundRenderer;
import com.syvefen.component.calendar.renderers.backgroundrenderers.CalendarBackgroundRendererTransparent;

public class CalendarRendererProviderTransparent extends CalendarRendererProviderDefault {

    CalendarBackgroundRendererTransparent transparentBackgroundRenderer = new CalendarBackgroundRendererTransparent();

    @Override
    public CalendarBackgroundRenderer getBackgroundRenderer(CalendarBackgroundInfo backgroundInfo) {
       // Ignores backgroundInfo and the skin, so this renderer is returned even when no background
       // image is set.
       return transparentBackgroundRenderer;
    }

    @Override
    public boolean hasBackgroundRenderer() {
        // Always true, which matches getBackgroundRenderer never returning null.
        return true;
    }

    @Override
    public String getName() {
        return "Transparent";
    }
}
