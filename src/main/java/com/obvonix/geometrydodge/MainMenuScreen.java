/*
 * Runs the main menu: it draws six spinning outlined shapes as decoration, three mode buttons with
 * their labels, and mute and music toggle bitmaps, and it starts a mode or flips a sound setting
 * when a touch is released on a button. update reads touch state from game.inputManager and
 * records which buttons are held. present draws a held button as a darker inset. A button acts
 * only when a touch-up lands inside it and an earlier touch-down marked it as held. The mute and
 * music flags live in game.settings, which save writes out on exit.
 */
package com.obvonix.geometrydodge;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

/**
 * The Class MainMenuScreen.
 */
public class MainMenuScreen extends Screen {
	
	/** The paint. */
	Paint paint = new Paint();
	
	/** The button classic. */
	RectF buttonClassic = new RectF();
	
	/** The button classic state. */
	int buttonClassicState = 0;
	
	/** The button collector. */
	RectF buttonCollector = new RectF();
	
	/** The button collector state. */
	int buttonCollectorState = 0;
	
	/** The button gravity. */
	RectF buttonGravity = new RectF();
	
	/** The button gravity state. */
	int buttonGravityState = 0;
	
	/** The button mute. */
	RectF buttonMute = new RectF();
	
	/** The button mute state. */
	int buttonMuteState = 0;
	
	/** The button music. */
	RectF buttonMusic = new RectF();
	
	/** The button music state. */
	int buttonMusicState = 0;
	
	/** The spin. */
	RectF spin = new RectF();
	
	/** The spin2. */
	RectF spin2 = new RectF();
	
	/** The spin3. */
	RectF spin3 = new RectF();
	
	/** The spin4. */
	RectF spin4 = new RectF();
	
	/** The spin5. */
	RectF spin5 = new RectF();
	
	/** The spin6. */
	RectF spin6 = new RectF();
	
	/** The rotation. */
	float rotation = 0;
	
	/** The rotation2. */
	float rotation2 = 0;
	
	/** The rotation3. */
	float rotation3 = 0;
	
	/**
	 * Instantiates a new main menu screen.
	 *
	 * @param game the game
	 */
	public MainMenuScreen(GameLoopThread game) {
		super(game);
		
		// While this screen is current, the menu ad is shown and the in-game ad is hidden.
		game.setAdMenuVisible(true);
		game.setAdGameVisible(false);
		
		paint.setColor(Color.BLUE);
		paint.setStrokeWidth(5);
		paint.setTextAlign(Paint.Align.CENTER);
		// This size lasts only until the first present call, which resets the text size each frame
		// using scaleDensity alone.
		paint.setTextSize(50*game.scale*game.scaleDensity);
		Typeface tf = Typeface.createFromAsset(game.context.getAssets(), "Fonts/chintzy.ttf");
		paint.setTypeface(tf);
		
		// Coordinates are design units multiplied per axis, so with scaleX 1.5 the classic button
		// spans x 150 to 930.
		buttonClassic.set(100*game.scaleX, 300*game.scaleY, 620*game.scaleX, 400*game.scaleY);
		buttonCollector.set(100*game.scaleX, 550*game.scaleY, 620*game.scaleX, 650*game.scaleY);
		buttonGravity.set(100*game.scaleX, 800*game.scaleY, 620*game.scaleX, 900*game.scaleY);
		buttonMute.set(10*game.scaleX, 1000*game.scaleY, 110*game.scaleX, 1100*game.scaleY);
		buttonMusic.set(150*game.scaleX, 1000*game.scaleY, 250*game.scaleX, 1100*game.scaleY);
		
		// set uses the single game.scale so the shape stays square, then offsetTo moves its
		// top-left corner by the per-axis scales without resizing it. With scale 1.5 and scaleY 2,
		// the square is 225 wide with its top at 1350.
		spin.set(175*game.scale, 675*game.scale, 325*game.scale, 825*game.scale);
		spin.offsetTo(175*game.scaleX, 675*game.scaleY);
		
		spin2.set(400*game.scale, 1000*game.scale, 500*game.scale, 1100*game.scale);
		spin2.offsetTo(400*game.scaleX, 1000*game.scaleY);
		
		// This square starts at a negative x, so part of it lies off the left edge.
		spin3.set(-300*game.scale, 1000*game.scale, 230*game.scale, 1530*game.scale);
		spin3.offsetTo(-300*game.scaleX, 1000*game.scaleY);
		
		spin4.set(600*game.scale, 200*game.scale, 650*game.scale, 250*game.scale);
		spin4.offsetTo(600*game.scaleX, 200*game.scaleY);
		
		spin5.set(50*game.scale, 250*game.scale, 250*game.scale, 450*game.scale);
		spin5.offsetTo(50*game.scaleX, 250*game.scaleY);
		
		spin6.set(500*game.scale, 400*game.scale, 600*game.scale, 500*game.scale);
		spin6.offsetTo(500*game.scaleX, 400*game.scaleY);
		
	}
	
	/* (non-Javadoc)
	 * @see com.obvonix.geometrydodge.Screen#present(android.graphics.Canvas)
	 */
	@Override
	public void present(Canvas canvas) {
		
		// Clears to opaque black first, so the previous frame's shapes do not smear.
		game.render.clearBackground(canvas);
		
		// Each shape is wrapped in save and restore so that its rotation about its own centre does
		// not carry over to later drawing.
		canvas.save();
		canvas.rotate(rotation, spin.centerX(), spin.centerY());
		paint.setColor(Color.GREEN);
		paint.setStyle(Paint.Style.STROKE);
		game.render.drawRectangleF(canvas, paint, spin);
		game.render.drawOval(canvas, paint, spin);
		canvas.restore();
		
		canvas.save();
		canvas.rotate(rotation2, spin2.centerX(), spin2.centerY());
		paint.setColor(Color.YELLOW);
		game.render.drawRectangleF(canvas, paint, spin2);
		// Adds 45 degrees on top of the current rotation, so the same square drawn again forms an
		// eight-pointed star.
		canvas.rotate(45, spin2.centerX(), spin2.centerY());
		game.render.drawRectangleF(canvas, paint, spin2);
		canvas.restore();
		
		canvas.save();
		// Mixing the angles gives each shape its own rate: this one changes by +0.3 degrees per
		// frame (0.8 - 0.5), spin4 by -1.3 and spin6 by +1.5.
		canvas.rotate(-rotation2-rotation, spin3.centerX(), spin3.centerY());
		paint.setColor(Color.RED);
		game.render.drawRectangleF(canvas, paint, spin3);
		canvas.restore();
		
		canvas.save();
		canvas.rotate(rotation2-rotation, spin4.centerX(), spin4.centerY());
		paint.setColor(Color.GRAY);
		game.render.drawRectangleF(canvas, paint, spin4);
		canvas.restore();
		
		canvas.save();
		canvas.rotate(rotation3, spin5.centerX(), spin5.centerY());
		paint.setColor(Color.BLUE);
		game.render.drawRectangleF(canvas, paint, spin5);
		canvas.restore();
		
		canvas.save();
		canvas.rotate(rotation3-rotation, spin6.centerX(), spin6.centerY());
		paint.setColor(Color.RED);
		game.render.drawRectangleF(canvas, paint, spin6);
		canvas.rotate(45, spin6.centerX(), spin6.centerY());
		game.render.drawRectangleF(canvas, paint, spin6);
		canvas.restore();
		
		// The angles advance once per present call, so the spin speed follows the frame rate.
		rotation += 0.5;
		rotation2 -= 0.8;
		rotation3 += 2;
		
		paint.setColor(Color.BLUE);
		// The shapes above left the style as STROKE, so the buttons need FILL reset here.
		paint.setStyle(Paint.Style.FILL);
		// When a button is held, it is drawn blue and then overlaid with a dark blue rectangle
		// inset by 10 unscaled pixels on each side.
		if(buttonClassicState == 0)
		{
			game.render.drawRectangleF(canvas, paint, buttonClassic);
		}
		else
		{
			paint.setStyle(Paint.Style.FILL);
			game.render.drawRectangleF(canvas, paint, buttonClassic);
			paint.setColor(Color.rgb(0, 0, 100));
			RectF buttonDepressed = new RectF();
			buttonDepressed.set(buttonClassic.left+10, buttonClassic.top+10, buttonClassic.right-10, buttonClassic.bottom-10);
			game.render.drawRectangleF(canvas, paint, buttonDepressed);
		}
		
		// The colour is reset because the pressed branch above leaves the paint dark blue.
		paint.setColor(Color.BLUE);
		if(buttonCollectorState == 0)
		{
			game.render.drawRectangleF(canvas, paint, buttonCollector);
		}
		else
		{
			paint.setStyle(Paint.Style.FILL);
			game.render.drawRectangleF(canvas, paint, buttonCollector);
			paint.setColor(Color.rgb(0, 0, 100));
			RectF buttonDepressed = new RectF();
			buttonDepressed.set(buttonCollector.left+10, buttonCollector.top+10, buttonCollector.right-10, buttonCollector.bottom-10);
			game.render.drawRectangleF(canvas, paint, buttonDepressed);
		}
		
		paint.setColor(Color.BLUE);
		if(buttonGravityState == 0)
		{
			game.render.drawRectangleF(canvas, paint, buttonGravity);
		}
		else
		{
			paint.setStyle(Paint.Style.FILL);
			game.render.drawRectangleF(canvas, paint, buttonGravity);
			paint.setColor(Color.rgb(0, 0, 100));
			RectF buttonDepressed = new RectF();
			buttonDepressed.set(buttonGravity.left+10, buttonGravity.top+10, buttonGravity.right-10, buttonGravity.bottom-10);
			game.render.drawRectangleF(canvas, paint, buttonDepressed);
		}
		
		//Draw text
		paint.setColor(Color.WHITE);
		// The text is stretched horizontally by scaleX, and its size follows scaleDensity only.
		paint.setTextScaleX(game.scaleX);
		paint.setTextSize(100*game.scaleDensity);
		paint.setTextAlign(Paint.Align.LEFT);
		game.render.drawText(canvas, paint, "GEOMETRY", 30*game.scaleX, 100*game.scaleY);
		paint.setTextSize(130*game.scaleDensity);
		game.render.drawText(canvas, paint, "DODGE", 250*game.scaleX, 200*game.scaleY);
		paint.setTextSize(50*game.scaleDensity);
		// The labels are centred at x 360, the middle of the buttons' 100 to 620 span, and each
		// sits inside its button's vertical range, e.g. 365 within 300 to 400.
		paint.setTextAlign(Paint.Align.CENTER);
		game.render.drawText(canvas, paint, "CLASSIC", 360*game.scaleX, 365*game.scaleY);
		game.render.drawText(canvas, paint, "COLLECTOR", 360*game.scaleX, 615*game.scaleY);
		game.render.drawText(canvas, paint, "GRAVITY", 360*game.scaleX, 865*game.scaleY);
		
		//Draw buttons
		if(game.settings.mute)
		{
			// One of four bitmaps is chosen from the setting and the held state. A null source
			// rectangle draws the whole bitmap scaled into the button.
			if(buttonMuteState == 0)
			{
				game.render.drawBitmap(canvas, paint, game.assets.buttonMuteOn, null, buttonMute);
			}
			else
			{
				game.render.drawBitmap(canvas, paint, game.assets.buttonMuteOnPressed, null, buttonMute);
			}
		}
		else
		{
			if(buttonMuteState == 0)
			{
				game.render.drawBitmap(canvas, paint, game.assets.buttonMuteOff, null, buttonMute);
			}
			else
			{
				game.render.drawBitmap(canvas, paint, game.assets.buttonMuteOffPressed, null, buttonMute);
			}
		}
		
		if(game.settings.musicOn)
		{
			if(buttonMusicState == 0)
			{
				game.render.drawBitmap(canvas, paint, game.assets.buttonMusicOn, null, buttonMusic);
			}
			else
			{
				game.render.drawBitmap(canvas, paint, game.assets.buttonMusicOnPressed, null, buttonMusic);
			}
		}
		else
		{
			if(buttonMusicState == 0)
			{
				game.render.drawBitmap(canvas, paint, game.assets.buttonMusicOff, null, buttonMusic);
			}
			else
			{
				game.render.drawBitmap(canvas, paint, game.assets.buttonMusicOffPressed, null, buttonMusic);
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.obvonix.geometrydodge.Screen#update()
	 */
	@Override
	public void update() {
		
		// When returnScreen is set on the menu, the loop stops and the settings are saved before
		// the process exits, so scores and toggles persist.
		if(game.returnScreen)
		{
			game.setRunning(false);
			game.settings.save();
			System.exit(0);
		}
		
		// Touch-up is handled before touch-down, so the held state must come from an earlier
		// update.
		if(game.inputManager.isTouchUp())
		{
			// The touch position is truncated to int before the hit test.
			if(buttonClassic.contains((int)game.inputManager.getTouchPosition().x, (int)game.inputManager.getTouchPosition().y))
			{
				if(buttonClassicState == 1)
				{
					game.setScreen(new ClassicScreen(game));
				}
			}
			if(buttonCollector.contains((int)game.inputManager.getTouchPosition().x, (int)game.inputManager.getTouchPosition().y))
			{
				if(buttonCollectorState == 1)
				{
					game.setScreen(new CollectorScreen(game));
				}
			}
			if(buttonGravity.contains((int)game.inputManager.getTouchPosition().x, (int)game.inputManager.getTouchPosition().y))
			{
				if(buttonGravityState == 1)
				{
					game.setScreen(new GravityScreen(game));
				}
			}	
			if(buttonMusic.contains((int)game.inputManager.getTouchPosition().x, (int)game.inputManager.getTouchPosition().y))
			{
				if(buttonMusicState == 1)
				{
					// Turning music on plays it only if sound is not muted. musicPlayer may be
					// null, so each call is guarded.
					game.settings.musicOn = !game.settings.musicOn;
					if(game.settings.musicOn){
						if(!game.settings.mute && game.musicPlayer != null){
							game.musicPlayer.play();
						}
					}
					else if(game.musicPlayer != null){
						game.musicPlayer.stop();
					}

				}
			}
			if(buttonMute.contains((int)game.inputManager.getTouchPosition().x, (int)game.inputManager.getTouchPosition().y))
			{
				if(buttonMuteState == 1)
				{
					// Muting stops the music. Unmuting resumes it only when musicOn is true.
					game.settings.mute = !game.settings.mute;
					if(game.settings.mute){
						if(game.musicPlayer != null)
							game.musicPlayer.stop();
					}
					else if(game.settings.musicOn && game.musicPlayer != null){
						game.musicPlayer.play();
					}
				}
			}
			
			// Every touch-up clears all held states, including a release outside any button, so
			// the pressed look disappears.
			buttonClassicState = 0;
			buttonCollectorState = 0;
			buttonGravityState = 0;
			buttonMuteState = 0;
			buttonMusicState = 0;
			
		}
		
		
		//Button states
		if(game.inputManager.isTouchDown())
		{
			if(buttonClassic.contains((int)game.inputManager.getTouchPosition().x, (int)game.inputManager.getTouchPosition().y))
			{
				// The click plays only on the change from 0 to 1, so holding a finger down does
				// not repeat it. No click plays while muted.
				if(buttonClassicState == 0 && !game.settings.mute)
				{
					// Both channel volumes are 1, priority is 1, loop is 0 so the sound plays
					// once, and the playback rate is normal.
					game.soundPool.play(game.soundButtonPress, 1, 1, 1, 0, 1);
				}
				buttonClassicState = 1;
			}
			if(buttonCollector.contains((int)game.inputManager.getTouchPosition().x, (int)game.inputManager.getTouchPosition().y))
			{
				if(buttonCollectorState == 0 && !game.settings.mute)
				{
					game.soundPool.play(game.soundButtonPress, 1, 1, 1, 0, 1);
				}
				buttonCollectorState = 1;
			}
			if(buttonGravity.contains((int)game.inputManager.getTouchPosition().x, (int)game.inputManager.getTouchPosition().y))
			{
				if(buttonGravityState == 0 && !game.settings.mute)
				{
					game.soundPool.play(game.soundButtonPress, 1, 1, 1, 0, 1);
				}
				buttonGravityState = 1;
			}
			if(buttonMute.contains((int)game.inputManager.getTouchPosition().x, (int)game.inputManager.getTouchPosition().y))
			{
				if(buttonMuteState == 0 && !game.settings.mute)
				{
					game.soundPool.play(game.soundButtonPress, 1, 1, 1, 0, 1);
				}
				buttonMuteState = 1;
			}
			if(buttonMusic.contains((int)game.inputManager.getTouchPosition().x, (int)game.inputManager.getTouchPosition().y))
			{
				if(buttonMusicState == 0 && !game.settings.mute)
				{
					game.soundPool.play(game.soundButtonPress, 1, 1, 1, 0, 1);
				}
				buttonMusicState = 1;
			}
		}

	}

}
