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
		// The old bounds are copied first so every new edge is computed from unchanged values.
		// Each call moves the rectangle by speedX and speedY.
		RectF change = new RectF(rect);
		rect.set(change.left+speedX, change.top+speedY, change.right+speedX, change.bottom+speedY);
	}
}
