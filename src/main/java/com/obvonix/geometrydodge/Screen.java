package com.obvonix.geometrydodge;

import android.graphics.Canvas;

/**
 * The Class Screen.
 */
public abstract class Screen {
	
	/** The game. */
	protected GameLoopThread game;
	
	/**
	 * Instantiates a new screen.
	 *
	 * @param game the game
	 */
	public Screen(GameLoopThread game) {
		// update() and present() do nothing by default, so a subclass overrides only the ones it
		// needs.
		this.game = game;
	}
	
	/**
	 * Update.
	 */
	public void update()
	{
		
	}
	
	/**
	 * Present.
	 *
	 * @param canvas the canvas
	 */
	public void present(Canvas canvas)
	{
		
	}
}
