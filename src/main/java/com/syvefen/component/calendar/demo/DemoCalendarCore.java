package com.syvefen.component.calendar.demo;

import com.syvefen.component.core.CalendarCoreBase;

import java.awt.Component;

/**
 * Core subclass with no added behaviour. It only carries the FULL_VERSION flag and the demo
 * message text.
 */
public class DemoCalendarCore extends CalendarCoreBase
	{
		/** 
		 * This is a flag indicating if the calendar shown to the user is a full version
		 */
		public final static boolean FULL_VERSION = false;
		public static final String  DEMO_MESSAGE = "<HTML><center><STRONG>DEMO VERSION!</STRONG></center><br><center>Please visit www.component-vendor.example in order to buy full version.</center></HTML>";  
		public DemoCalendarCore(Component gc)
			{
				super(gc);
			}
	
	}
