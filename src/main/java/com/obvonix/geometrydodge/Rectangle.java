package com.obvonix.geometrydodge;

import android.graphics.RectF;

/**
 * The Class Rectangle.
 */
public class Rectangle {
	
	/** The rect. */
	public RectF rect = new RectF();
	
	/** The speed x. */
	public int speedX;
	
	/** The speed y. */
	public int speedY;
	
	/**
	 * Move rect.
	 */
	public void moveRect()
	{
		// Each call moves the rectangle by speedX and speedY.
		rect.set(rect.left+speedX, rect.top+speedY, rect.right+speedX, rect.bottom+speedY);
	}
}
