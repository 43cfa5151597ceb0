/*
 * Decodes the eight music and mute button bitmaps into the game's assets, loads settings and hands
 * over to the main menu, all in one update call, while present shows a plain LOADING label.
 */
package com.obvonix.geometrydodge;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class LoadScreen extends Screen
{
	Paint paint = new Paint();

	public LoadScreen(GameLoopThread game)
	{
		super(game);
	}

	/**
	 * setScreen at the end switches away after this single pass, so the decoding does not repeat
	 * every frame.
	 */
	public void update()
	{
		// Load textures
		game.assets.buttonMusicOn = BitmapFactory.decodeResource(game.context.getResources(), R.drawable.musicon);
		game.assets.buttonMusicOnPressed = BitmapFactory.decodeResource(game.context.getResources(), R.drawable.musicon_pressed);
		game.assets.buttonMusicOff = BitmapFactory.decodeResource(game.context.getResources(), R.drawable.musicoff);
		game.assets.buttonMusicOffPressed = BitmapFactory.decodeResource(game.context.getResources(), R.drawable.musicoff_pressed);
		
		game.assets.buttonMuteOn = BitmapFactory.decodeResource(game.context.getResources(), R.drawable.muteon);
		game.assets.buttonMuteOnPressed = BitmapFactory.decodeResource(game.context.getResources(), R.drawable.muteon_pressed);
		game.assets.buttonMuteOff = BitmapFactory.decodeResource(game.context.getResources(), R.drawable.muteoff);
		game.assets.buttonMuteOffPressed = BitmapFactory.decodeResource(game.context.getResources(), R.drawable.muteoff_pressed);
		
		// Load settings
		game.settings.load();

		// Load the menu
		game.setScreen(new MainMenuScreen(game));
	}

	@Override
	public void present(Canvas canvas)
	{
		// The size 50 and the position 300, 500 are unscaled pixels, unlike the scaled layout on
		// the game screens.
		paint.setTextSize(50);
		paint.setColor(Color.YELLOW);
		game.render.drawText(canvas, paint, "LOADING", 300.0f, 500.0f);
	}
}
