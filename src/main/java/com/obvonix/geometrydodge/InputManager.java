/*
 * Records the kind and position of the latest touch event on one view so the game can poll them
 * each update; the kind lasts until the next event, so isTouchDown stays true across frames while
 * a finger rests without moving.
 */
package com.obvonix.geometrydodge;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

public class InputManager implements View.OnTouchListener
{
	private PointF point = new PointF();
	
	private static final int TOUCH_DOWN = 1;
	private static final int TOUCH_UP   = 2;
	private static final int TOUCH_MOVE = 3;
	private int touchType;
	
	public InputManager(View view){ view.setOnTouchListener(this); }
	
	public boolean onTouch(View view, MotionEvent event)
	{
		// Other actions leave the previous kind in place but still update the position.
		if (event.getAction() == MotionEvent.ACTION_DOWN) touchType = TOUCH_DOWN;
		else if (event.getAction() == MotionEvent.ACTION_UP) touchType = TOUCH_UP;
		else if (event.getAction() == MotionEvent.ACTION_MOVE) touchType = TOUCH_MOVE;
		
		point.x = event.getX();
		point.y = event.getY();
		
		// Consuming the event keeps the later moves and the up of the same gesture coming.
		return true;
	}
	
	public boolean isTouchDown()
	{
		return touchType == TOUCH_DOWN;
	}
	
	public boolean isTouchUp()
	{
		return touchType == TOUCH_UP;
	}
	
	public boolean isTouchMove()
	{
		return touchType == TOUCH_MOVE;
	}
	
	public PointF getTouchPosition()
	{
		// Returns the shared point, which the next event overwrites.
		return point;
	}
}
