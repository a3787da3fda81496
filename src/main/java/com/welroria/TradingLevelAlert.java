package com.welroria;

/**
 * Holds alert state for one trading level. Each setter for a current value first copies the old
 * value into its "pre" field, so later checks can compare current with previous to detect an
 * update.
 */
public class TradingLevelAlert
{	
	/**
	 * Trading Level 
	 */	
	private float fTradingLevel = 0f;
	/**
	 * Trading Pre Level 
	 */		
	private float fTradingPreLevel = 0f;
	/**
	 * Current Selected Alert Position
	 */	
	private int iAlert = 0;	
	/**
	 * Pre Selected Alert Position
	 */	
	private int iPreAlert = 0;	
	/**
	 * SA Alert Position
	 */
    private int iSAAlert = 0;   
    /**
	 * SA Pre Alert Position
	 */
	private int iSAPreAlert = 0;   
	/**
	 * Alert Price Arrange for Alert Position
	 */		
	private float[] fAlertLevelArrange = {0,0};
	/**
	 * Security Max Trading Price
	 */
	private float fMaxTradingLevel = -1;
	/**
	 * Security Min Trading Price
	 */
	private float fMinTradingLevel = 9999;
	/**
	 * Open Price for this TradingLevel
	 */
	private float fOpen = 0;		
	/**
	 * Pre Open Price for this TradingLevel
	 */
	private float fPreOpen = 0;
	/**
	 * Set TradingLevelAlert 
	 */		
	public TradingLevelAlert(float fLevel, int iAlert)
	{	
		this.fTradingLevel = fLevel;
		// Open stays 0 until setOpen is called. isInArrange and isPlacePosition treat an open of 0
		// as "no price yet".
		this.iAlert = iAlert;
	}
	/**
	 * Get Alert Current Level
	 *
	 * @return float current selected Level
	 * @see com.welroria.TradingLevel
	 */	
	public float getAlertLevel()
	{
		return fTradingLevel;		
	}
	/**
	 * Get Pre Alert Current Level
	 *
	 * @return float pre current selected Level
	 * @see com.welroria.TradingLevel
	 */	
	public float getPreAlertLevel()
	{
		return fTradingPreLevel;		
	}
	/**
	 * Get Alert Position(1 - Long; 2 - Short)
	 *
	 * @return int open position
	 */	
	public int getAlertPosition()
	{
		return iAlert;		
	}
	/**
	 * Get Pre Alert Position(1 - Long; 2 - Short)
	 *
	 * @return int pre open position
	 */	
	public int getPreAlertPosition()
	{
		return iPreAlert;		
	}
	/**
	 * Get SA Alert Position(1 - Long; 2 - Short)
	 *
	 * @return int SA Alert open position
	 */	
	public int getSAAlertPosition()
	{
		return iSAAlert;		
	}
	  /**
	 * Get SA Pre Alert Position(1 - Long; 2 - Short)
	 *
	 * @return int SA pre open position
	 */	
	public int getSAPreAlertPosition()
	{
		return iSAPreAlert;		
	}
	/**
	 * Get Alert Level Arrange
	 *
	 * @return float List of price arange
	 * @see com.welroria.TradingLevel
	 */		
	public float[] getAlertLevelArrange()
	{
		// Returns the internal array itself, so writes by the caller change this alert.
		return fAlertLevelArrange;
	}	
	/**
	 * Get Trading Level Open Price
	 *
	 * @return float Trading Level Open Price
	 */		
	public float getOpen()
	{
		return fOpen;
	}
	/**
	 * Get Trading Level pre Open Price
	 *
	 * @return float Trading Level pre Open Price
	 */		
	public float getPreOpen()
	{
		return fPreOpen;
	}	
	/**
	 * Set TradingLevelAlert position(1 - Long; 2 - Short)
	 */		
	public void setAlertPosition(int i)
	{
		// The previous value must be saved before the field is overwritten. Reversing the two
		// lines would make pre equal current.
		setPreAlertPosition(getAlertPosition());
		iAlert = i; 
	}
	/**
	 * Set TradingLevelAlert pre position(1 - Long; 2 - Short)
	 */
	public void setPreAlertPosition(int i)
	{
		iPreAlert = i; 
	}	
	/**
	 * Set SA TradingLevelAlert position(1 - Long; 2 - Short)
	 */		
	public void setSAAlertPosition(int i)
	{
		setSAPreAlertPosition(getSAAlertPosition());
		iSAAlert = i; 
	}
	  /**
	 * Set SA TradingLevelAlert pre position(1 - Long; 2 - Short)
	 */
	public void setSAPreAlertPosition(int i)
	{
		iSAPreAlert = i; 
	}	
	/**
	 * Set TradingLevelAlert current level
	 */
	public void setAlertLevel(float f)
	{
		// Same shift as setAlertPosition: the old level moves to the pre level, then the new one
		// is stored.
		setPreAlerLevel(getAlertLevel());
		fTradingLevel = f;
	}	
	/**
	 * Set TradingLevelAlert pre current level
	 */
	public void setPreAlerLevel(float f)
	{
		fTradingPreLevel = f;
	}
	/**
	 * Set TradingLevelAlert current position price arrange
	 */
	public void setAlertLevelArrange(float f1, float f2)
	{
		// f1 is the lower bound and f2 the upper. isInArrange requires f1 <= price <= f2, so
		// swapped bounds reject every price.
		fAlertLevelArrange[0] = f1;
		fAlertLevelArrange[1] = f2;
	}
	/**
	 * Set Max Price of TradingLevel 
	 *
	 * @see TradingLevel
	 */		
	public void setMaxTradingLevel(float f)
	{
		// Until both bounds are set, min stays 9999 and max stays -1. In that state isInArrange
		// rejects any price between -1 and 9999.
		fMaxTradingLevel = f; 
	}	
	/**
	 * Set Min Price of TradingLevel 
	 *
	 * @see TradingLevel
	 */		
	public void setMinTradingLevel(float f)
	{
		fMinTradingLevel = f;
	}	
	/**
	 * Set Open Price for a selected Position on the TradingLevel 
	 *
	 * @see TradingLevel
	 */		
	public void setOpen(float f)
	{
		// The old open moves to pre open. A second call with the same value makes them equal,
		// which isInArrange reads as "no new update".
		setPreOpen(getOpen());
		fOpen = f; 
	}
	/**
	 * Set Pre Open Price for a selected Position on the TradingLevel 
	 *
	 * @see TradingLevel
	 */		
	public void setPreOpen(float f)
	{
		fPreOpen = f; 
	}
	/**
	 * Get Arrange price for a selected Position on the TradingLevel 
	 *
	 * @see TradingLevel
	 */		
	public float getArrange(int i)
	{
		// i must be 0 or 1; any other index throws ArrayIndexOutOfBoundsException.
		return fAlertLevelArrange[i];		
	}	
	/**
	 * Get Max price on the TradingLevel 
	 *
	 * @see TradingLevel
	 */		
	public float getMaxTradingLevel()
	{
		return fMaxTradingLevel;		
	}	
	/**
	 * Get Min price on the TradingLevel 
	 *
	 * @see TradingLevel
	 */		
	public float getMinTradingLevel()
	{
		return fMinTradingLevel;		
	}	
	/**
	 * Verify if the price for a selected Position on the TradingLevel is within Trading Arrange 
	 *
	 * @return boolean
	 */		
	public boolean isInArrange(float fPrice)
	{
		//check if it is in Max and Min Range of TradingLevel 
		if((fPrice<fMinTradingLevel)||(fPrice>fMaxTradingLevel))
			return false;
		//check if it is the 1st price for this TradingLevel
		if((getPreOpen()==0f)&&(getOpen()==0f))
			return false;		
		//check if it is within the Arrange
		if(!((fPrice>=fAlertLevelArrange[0])&&(fPrice<=fAlertLevelArrange[1])))
			return false;
		//check if there is new update for this TradingLevel		
		if(getPreOpen()==getOpen())
			return true;
		// Reached when the price is inside both ranges but the open changed on the last setOpen.
		return false;	
	}
	/**
	 * Verify if it should place a Position for a selected TradingLevel 
	 *
	 * @return boolean
	 */		
	public boolean isPlacePosition(int i, float fCurrOpen, float fCurrTradingLevel)
	{
		//check if it is the 1st price for this TradingLevel
		if(getOpen()==0f)
			return true;
		//check if it has Opened Position for this TradingLevel
		if(getAlertPosition()==i)
		{
			// Declines only when the same position is held with exactly the same open and level
			// (exact float comparison). Any change allows placing again.
			if(getOpen()==fCurrOpen)
			{
			  if(getAlertLevel()==fCurrTradingLevel)
			   return false;
			}
		}
		return true;	
	}
	/**
	 * Verify if it should place a Position for a selected TradingLevel 
	 *
	 * @return boolean
	 */		
	public boolean isPlacePosition(int i, float fCurrOpen, float fCurrTradingLevel, float fCurrPrice, float fCharPoint)
	{
		//check if it is the 1st price for this TradingLevel
		if(getOpen()==0f)
			return true;
		//check if it has Opened Position for this TradingLevel
		if(getAlertPosition()==i)
			return false;
		//check if current is long trading adjust prob level
		if(i==1)
		{
			// Example: level 1.2500 and point 0.0010 allow a long only above 1.2510.
			if((fCurrPrice)> (fCurrTradingLevel+fCharPoint))
				return true;
			else
				return false;
		}	
		//check if current is short trading position adjust prob level
		if(i==2)
		{
			// Example: level 1.2500 and point 0.0010 allow a short only below 1.2490.
			if((fCurrPrice)<(fCurrTradingLevel-fCharPoint))
				return true;
			else
				return false;
		}				
		// Positions other than 1 or 2 are never placed.
		return false;
	}
}
