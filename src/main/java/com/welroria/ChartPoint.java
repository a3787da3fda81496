package com.welroria;

/**
 * Holds a calculated position: integer x and float y.
 */
public class ChartPoint{

	int xPos ;//CALC position.
	float yPos ;//CALC position.

}
