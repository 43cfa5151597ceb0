/*
 * Runs a dodge game in which the player holds a finger on the screen while yellow squares, each
 * drawn with an oval inside it, spawn above the top edge and move on every update. Lifting the
 * finger or touching a square ends the run. update advances the state from the InputManager's
 * latest touch kind and position, and present draws that state: the squares and scores always, and
 * when not playing, either the start instructions or the game-over text plus a main menu button.
 * Score counts tenths of a second since the run began and also sets the spawn rate.
 */
package com.obvonix.geometrydodge;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Random;

public class GravityScreen extends Screen
{
	Paint paint = new Paint();
	
	/**
	 * Elapsed tenths of a second in the current run; it is kept after the run ends, so the final
	 * score stays on screen and can be compared with the highscore.
	 */
	private long score = 0;
	/**
	 * Wall-clock milliseconds when the run started; score is derived from this value.
	 */
	private long startTime = 0;
	/**
	 * Score value at the last spawn or burst, so spawn gaps are measured in tenths of a second.
	 */
	private long spawnTime = 0;
	/**
	 * While not playing, selects the instruction text (false) or the game-over text (true).
	 */
	private boolean playedOnce = false;
	private boolean playing = false;
	Random rand = new Random();
	/**
	 * Starting spawn gap in tenths of a second; below score 300 it shrinks by one for every 50
	 * points, and above 300 it is the offset in the burst size.
	 */
	int baseSpawnGap = 6;
	/**
	 * Tenths of a second to wait between bursts after score 300; rerolled to 4, 5 or 6 after each
	 * burst.
	 */
	int burstGap = 7;
	
	private ArrayList<Rectangle> listRect = new ArrayList<Rectangle>();
	
	private RectF buttonBack = new RectF();
	/**
	 * 0 while the main menu button is up, 1 while a touch that began on it has not been released;
	 * selects the pressed look and gates the switch to the menu.
	 */
	private int buttonState = 0;
	
	private RectF example = new RectF();
	/**
	 * Degrees of spin for the sample square, growing by one on each present call while the
	 * instructions show.
	 */
	int rotation = 0;

	public GravityScreen(GameLoopThread game)
	{
		super(game);
		
		// Hides the menu banner while this screen is up.
		game.setAdMenuVisible(false);
		
		// Set up the font
		Typeface tf = Typeface.createFromAsset(game.context.getAssets(), "Fonts/VideoPhreak.ttf");
		paint.setTypeface(tf);
		paint.setTextScaleX(game.scaleX);
		
		buttonBack.set(400 * game.scale, 1100 * game.scale, 700 * game.scale, 1200 * game.scale);
		
		example.set(260 * game.scale, 475 * game.scale, 460 * game.scale, 675 * game.scale);
		// Centres the sample horizontally on a 720-wide layout; 720 / 2 is the integer 360 before
		// scaling, and the top stays at 475 scaled units.
		example.offsetTo(720 / 2 * game.scaleX - example.width() / 2, 475 * game.scale);
	}
	
	public void present(Canvas canvas)
	{
		game.render.clearBackground(canvas);
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.YELLOW);
		paint.setStrokeWidth(5 * game.scaleDensity);
		
		// Each square is drawn as an outline with an oval inscribed in the same bounds.
		for (int i = 0, j = listRect.size(); i < j; i++)
		{
			game.render.drawRectangleF(canvas, paint, listRect.get(i).rect);
			game.render.drawOval(canvas, paint, listRect.get(i).rect);
		}
		
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setTextSize(30 * game.scaleDensity);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setStrokeWidth(0);
		
		game.render.drawText(canvas, paint, "Score: " + String.valueOf(score), (int)(50 * game.scaleX), (int)(1250 * game.scaleY));
		game.render.drawText(canvas, paint, "Highscore: " + String.valueOf(game.settings.gravityHighscore), (int)(350 * game.scaleX), (int)(1250 * game.scaleY));
		
		if (!playing)
		{
			if (!playedOnce)
			{
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(50 * game.scaleDensity);
				paint.setColor(Color.BLUE);
				
				game.render.drawText(canvas, paint, "Touch and hold to", (int)(720 / 2 * game.scaleX), (int)(250 * game.scaleY));
				game.render.drawText(canvas, paint, "start playing", 720 / 2 * game.scaleX, 300 * game.scaleY);
				game.render.drawText(canvas, paint, "Dodge these:", 720 / 2 * game.scaleX, 400 * game.scaleY);
				
				paint.setColor(Color.YELLOW);
				paint.setStrokeWidth(10 * game.scaleDensity);
				paint.setStyle(Paint.Style.STROKE);
				
				// save and restore keep the rotation from affecting anything drawn later in this
				// frame.
				canvas.save();
				canvas.rotate(rotation, example.centerX(), example.centerY());
				game.render.drawRectangleF(canvas, paint, example);
				game.render.drawOval(canvas, paint, example);
				canvas.restore();
				
				// Advances one degree per frame, so the spin speed follows the frame rate.
				rotation++;
			}
			else
			{
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(100 * game.scaleDensity);
				paint.setColor(Color.BLUE);
				game.render.drawText(canvas, paint, "GAME", 300 * game.scaleX, 200 * game.scaleY);
				game.render.drawText(canvas, paint, "OVER", 400 * game.scaleX, 300 * game.scaleY);
				paint.setTextSize(50 * game.scaleDensity);
				game.render.drawText(canvas, paint, "Touch and hold to restart", (int)(720 / 2 * game.scaleX), (int)(640 * game.scaleY));
			}
			
			if (buttonState == 0)
			{
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setColor(Color.BLUE);
				paint.setStrokeWidth(0);
				game.render.drawRectangleF(canvas, paint, buttonBack);
				paint.setTextSize(40 * game.scaleDensity);
				paint.setColor(Color.WHITE);
				game.render.drawText(canvas, paint, "MAIN MENU", 550 * game.scale, 1165 * game.scale);
			}
			else
			{
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setColor(Color.BLUE);
				paint.setStrokeWidth(0);
				game.render.drawRectangleF(canvas, paint, buttonBack);
				
				paint.setColor(Color.rgb(0, 0, 100));
				
				// Inset by 10 unscaled pixels on each side and filled a darker blue to look
				// pressed.
				RectF buttonDepressed = new RectF();
				buttonDepressed.set(buttonBack.left + 10, buttonBack.top + 10, buttonBack.right - 10, buttonBack.bottom - 10);
				game.render.drawRectangleF(canvas, paint, buttonDepressed);
				
				paint.setTextSize(40 * game.scaleDensity);
				paint.setColor(Color.WHITE);
				game.render.drawText(canvas, paint, "MAIN MENU", 550 * game.scale, 1165 * game.scale);
			}
		}
	}

	public void update()
	{
		// Flag set by the back key: leaves for the main menu and clears the flag so it acts once.
		if (game.returnScreen)
		{
			game.setScreen(new MainMenuScreen(game));
			game.returnScreen = false;
		}
		
		if (game.inputManager.isTouchDown())
		{
			if (!playing)
			{
				// While not playing, a touch on the button only presses it, and any other touch
				// starts a run.
				if (buttonBack.contains((int)game.inputManager.getTouchPosition().x, (int)game.inputManager.getTouchPosition().y))
				{
					// The sound plays only on the change from released to pressed, because later
					// frames with the touch still down see buttonState 1.
					if (buttonState == 0 && !game.settings.mute)
						game.soundPool.play(game.soundButtonPress, 1.0f, 1.0f, 1, 0, 1);
					buttonState = 1;
				}
				else
				{
					// startTime is set before restartGame resets score and spawnTime, so the first
					// update of the run computes a score near 0.
					startTime = System.currentTimeMillis();
					
					restartGame();
					playing = true;
					playedOnce = true;
				}
			}
		}
		else if (game.inputManager.isTouchUp())
		{
			// Lifting the finger during a run counts as a loss, which plays the sound and shows
			// the game banner.
			if (playing)
			{
				if (!game.settings.mute)
					game.soundPool.play(game.soundGameOver, 1.0f, 1.0f, 1, 0, 1);
				game.setAdGameVisible(true);
			}
			
			playing = false;
			
			// Checked on every frame whose touch kind is up; only a larger score is saved, cast to
			// int.
			if (score > game.settings.gravityHighscore)
			{
				game.settings.gravityHighscore = (int)score;
				game.settings.save();
			}
		}
		
		if (game.inputManager.isTouchUp())
		{
			// Goes to the menu only if the release lands on the button and the press also began
			// there; any release resets the button.
			if (!playing)
				if (buttonBack.contains((int)game.inputManager.getTouchPosition().x, (int)game.inputManager.getTouchPosition().y))
					if (buttonState == 1)
						game.setScreen(new MainMenuScreen(game));
			
			buttonState = 0;
		}
		
		if (playing)
		{
			// Elapsed milliseconds divided by 100; for example, 12345 ms gives a score of 123.
			score = (System.currentTimeMillis() - startTime) / 100;
			
			// Below 300, one square spawns when the gap exceeds 6 - score / 50: at score 120 that
			// is 4, so one square every 5 tenths; at 250 the gap is 1. A score of exactly 300
			// takes neither branch.
			if (score < 300)
			{
				if (score - spawnTime > baseSpawnGap - score / 50)
				{
					spawnRect();
					spawnTime = score;
				}
			}
			else if (score > 300)
			{
				if (score - spawnTime > burstGap)
				{
					burstGap = rand.nextInt(3) + 4;
					spawnTime = score;
					// Burst size is score / 50 - baseSpawnGap + 1. At 300 that gives 1 rectangle, and
					// at 400 it gives 3.
					for (int i = 0; i <= score / 50 - baseSpawnGap; i++)
						spawnRect();
				}
			}
			
			// The run ends when the touch point is inside a square's rectangular bounds, not only
			// inside its oval; the loop keeps going after a hit, so every square still moves this
			// frame.
			for (int i = 0, j = listRect.size(); i < j; i++)
			{
				// Move the rectangles and check input
				listRect.get(i).moveRect();
				
				if (game.inputManager.isTouchDown() || game.inputManager.isTouchMove())
					if (listRect.get(i).rect.contains((int)game.inputManager.getTouchPosition().x, (int)game.inputManager.getTouchPosition().y))
					{
						playing = false;
						game.setAdGameVisible(true);
						if (!game.settings.mute)
							game.soundPool.play(game.soundGameOver, 1.0f, 1.0f, 1, 0, 1);
					}
			}
			
			// Walks backwards so that removing an item does not shift the ones still to be
			// checked; a square goes once its top passes 1300 scaled units or its bottom is above
			// -200 unscaled pixels.
			for (int i = listRect.size() - 1; i >= 0; i--)
				if (listRect.get(i).rect.top > 1300 * game.scaleY || listRect.get(i).rect.bottom < -200)
					listRect.remove(listRect.get(i));
		}
	}
	
	public void spawnRect()
	{
		Rectangle setRect = new Rectangle();
		Random rnd = new Random();
		
		// A square of 50 scaled units, placed at a random x from 0 up to 720 scaled units and 100
		// scaled units above the top edge.
		setRect.rect.set(0, 0, 50 * game.scale, 50 * game.scale);
		setRect.rect.offsetTo(rnd.nextInt((int)(720 * game.scale)), -100 * game.scale);
		
		setRect.speedY = 5;
		
		listRect.add(setRect);
	}
	
	/**
	 * Tests four times whether a top corner of one square lies inside the other, using
	 * RectF.contains, which excludes the right and bottom edges. The smaller overlap picks the
	 * axis: speeds on that axis are swapped and a square is pushed out along it. Example for the
	 * first test: rect1 has top 90 and bottom 140, rect2 has bottom 100, and the horizontal
	 * overlap of 30 is at least the vertical overlap of 10, so speedY is swapped and rect1 moves
	 * down to top 100 and bottom 150, keeping its height.
	 */
	public void collisionCheck(Rectangle rect1, Rectangle rect2)
	{
		int speedSwap;
		
		if (rect2.rect.contains(rect1.rect.right, rect1.rect.top))
		{
			if (rect1.rect.right - rect2.rect.left >= rect2.rect.bottom - rect1.rect.top)
			{
				speedSwap = rect1.speedY;
				rect1.speedY = rect2.speedY;
				rect2.speedY = speedSwap;
				
				rect1.rect.bottom += rect2.rect.bottom - rect1.rect.top;
				rect1.rect.top = rect2.rect.bottom;
			}
			else
			{
				speedSwap = rect1.speedX;
				rect1.speedX = rect2.speedX;
				rect2.speedX = speedSwap;
				
				rect1.rect.left -= rect1.rect.right - rect2.rect.left;
				rect1.rect.right = rect2.rect.left;
			}
		}
		
		if (rect1.rect.contains(rect2.rect.right, rect2.rect.top))
		{
			if (rect2.rect.right - rect1.rect.left >= rect1.rect.bottom - rect2.rect.top)
			{
				speedSwap = rect1.speedY;
				rect1.speedY = rect2.speedY;
				rect2.speedY = speedSwap;
				
				rect2.rect.bottom += rect1.rect.bottom - rect2.rect.top;
				rect2.rect.top = rect1.rect.bottom;
			}
			else
			{
				speedSwap = rect1.speedX;
				rect1.speedX = rect2.speedX;
				rect2.speedX = speedSwap;
				
				rect2.rect.left -= rect2.rect.right - rect1.rect.left;
				rect2.rect.right = rect1.rect.left;
			}
		}
		
		if (rect2.rect.contains(rect1.rect.left, rect1.rect.top))
		{
			if (rect2.rect.right - rect1.rect.left >= rect2.rect.bottom - rect1.rect.top)
			{
				speedSwap = rect1.speedY;
				rect1.speedY = rect2.speedY;
				rect2.speedY = speedSwap;
				
				rect1.rect.bottom += rect2.rect.bottom - rect1.rect.top;
				rect1.rect.top = rect2.rect.bottom;
			}
			else
			{
				speedSwap = rect1.speedX;
				rect1.speedX = rect2.speedX;
				rect2.speedX = speedSwap;
				
				rect2.rect.left -= rect2.rect.right - rect1.rect.left;
				rect2.rect.right = rect1.rect.left;
			}
		}
		
		if (rect1.rect.contains(rect2.rect.left, rect2.rect.top))
		{
			if (rect1.rect.right - rect2.rect.left >= rect1.rect.bottom - rect2.rect.top)
			{
				speedSwap = rect1.speedY;
				rect1.speedY = rect2.speedY;
				rect2.speedY = speedSwap;
				
				rect2.rect.bottom += rect1.rect.bottom - rect2.rect.top;
				rect2.rect.top = rect1.rect.bottom;
			}
			else
			{
				speedSwap = rect1.speedX;
				rect1.speedX = rect2.speedX;
				rect2.speedX = speedSwap;
				
				rect1.rect.left -= rect1.rect.right - rect2.rect.left;
				rect1.rect.right = rect2.rect.left;
			}
		}
	}
	
	/**
	 * burstGap is not reset, so the first burst gap of a new run keeps the last random value.
	 */
	public void restartGame()
	{
		// Hides the game banner that a loss shows.
		game.setAdGameVisible(false);
		
		listRect.clear();
		score = 0;
		// Resetting to 0 makes the first spawn gap count from the start of the run.
		spawnTime = 0;
	}
}
