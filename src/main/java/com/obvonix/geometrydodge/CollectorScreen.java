/*
 * Runs the collector game mode. While the player holds a finger down, yellow enemy squares bounce
 * around a 720x1280 design area, and a rotating green target waits to be touched. update() reads
 * touch state from game.inputManager. A touch-down starts a round through restartGame(), and the
 * round ends on release or when the touch lands inside an enemy. Each collected target adds 5
 * points, moves the target and calls spawnRect() to add one more enemy. present() draws the shared
 * listRect, pointRect, rotation and score, and between rounds shows a tutorial or game-over text
 * plus the back button. GameLoopThread calls present() then update() once per frame.
 */
package com.obvonix.geometrydodge;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Random;

public class CollectorScreen extends Screen {               //This is the collector gamemode screen

	Paint paint = new Paint();
	/**
	 * Enemies of the current round. restartGame() clears the list, and each collected target adds
	 * one, so it holds 1 + score/5 entries.
	 */
	private ArrayList<Rectangle> listRect = new ArrayList<Rectangle>();
	/**
	 * The green target. restartGame() gives it its size, and afterwards it is only moved with
	 * offsetTo, so its width and height never change.
	 */
	private RectF pointRect = new RectF();
	/**
	 * Sample shapes for the tutorial, placed in the constructor and drawn only before the first
	 * round.
	 */
	private RectF example = new RectF();
	private RectF example2 = new RectF();
	/**
	 * Angle in degrees for the spinning shapes. It grows without limit and is never reset, and
	 * canvas.rotate accepts any angle.
	 */
	int rotation = 0;
	int score;
	private boolean playedOnce = false;		//set true once a game has been played
	private boolean playing = false;		//true if playing else false
	private RectF buttonBack = new RectF();	//back button
	private int buttonState = 0;			//is the back button pressed or not

	public CollectorScreen(GameLoopThread game) {
		super(game);
		
		// Hides the menu ad while this screen is active.
		game.setAdMenuVisible(false);
		
		Typeface tf = Typeface.createFromAsset(game.context.getAssets(),
				"Fonts/VideoPhreak.ttf");			//load a custom font
		paint.setTypeface(tf);
		
		example.set(game.scale*260, 475*game.scale, game.scale*460, 675*game.scale);
		// Centres the 200*scale square on design x 360. For example, with scaleX = scale = 1.5 the
		// width is 300, so left = 540 - 150 = 390.
		example.offsetTo(game.scaleX*360-example.width()/2, 475*game.scale);		//set example shape at the top
		example2.set(game.scale*260, 850*game.scale, game.scale*460, 1050*game.scale);
		// Both samples span 200 scaled units, so example.width() gives the same centring for
		// example2.
		example2.offsetTo(game.scaleX*360-example.width()/2, 850*game.scale);		//set example shape at the bottom
		
		// Kept in screen pixels so update() can compare raw touch positions against it.
		buttonBack.set(400*game.scale, 1100*game.scale, 700*game.scale, 1200*game.scale);	//set the back button
	}

	@Override
	public void present(Canvas canvas) {
		game.render.clearBackground(canvas);			//clear background
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.YELLOW);					//set enemy color to yellow
		paint.setStrokeWidth(5*game.scaleDensity);		//set the paint width base on the resolution of the device
		
		int j = listRect.size();						//get total number of rectangles
		
		// Each enemy is drawn as a square outline with an oval inscribed in it.
		for (int i = 0; i < j; i++) {					//draw all the rectangles
			game.render.drawRectangleF(canvas, paint, listRect.get(i).rect);
			game.render.drawOval(canvas, paint, listRect.get(i).rect);
		}
		
		paint.setColor(Color.GREEN);
		// save and restore keep the rotation from affecting the text drawn later. The extra 45
		// degree rotate draws a second square, so the two squares form an eight-pointed star.
		canvas.save();
		canvas.rotate(rotation, pointRect.centerX(), pointRect.centerY());	//pointRect will rotate
		game.render.drawRectangleF(canvas, paint, pointRect);
		canvas.rotate(45, pointRect.centerX(), pointRect.centerY());
		game.render.drawRectangleF(canvas, paint, pointRect);
		canvas.restore();
		
		// Runs on every present call, including between rounds, so the shapes keep spinning on the
		// menu overlay too.
		rotation+=2;		//increase the rotation value at each screen update
		
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setTextSize(30*game.scaleDensity);
		paint.setTextScaleX(game.scale);
		paint.setStrokeWidth(0);
		
		game.render.drawText(canvas, paint, "Score: " + String.valueOf(score), (int)(50*game.scaleX), (int)(1250*game.scaleY));	//display the player score
		game.render.drawText(canvas, paint, "Highscore: " + String.valueOf(game.settings.collectorHighscore), (int)(350*game.scaleX), (int)(1250*game.scaleY));	//display the highscore
		
		// The overlay appears only between rounds: the tutorial before any round has been played,
		// and game-over text after one.
		if (!playing) {
			if (!playedOnce) {						//if it is the first playthrough, display a short tutorial
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(50*game.scaleDensity);
				paint.setColor(Color.BLUE);
				game.render.drawText(canvas, paint, "Touch and hold to", (int)(360*game.scaleX), (int)(250*game.scaleY));
				game.render.drawText(canvas, paint, "start playing", 360*game.scaleX, 300*game.scaleY);
				game.render.drawText(canvas, paint, "Dodge these:", 360*game.scaleX, 400*game.scaleY);
				paint.setColor(Color.YELLOW);
				paint.setStrokeWidth(10*game.scaleDensity);
				paint.setStyle(Paint.Style.STROKE);
				canvas.save();
				canvas.rotate(rotation, example.centerX(), example.centerY());
				game.render.drawRectangleF(canvas, paint, example);
				game.render.drawOval(canvas, paint, example);
				canvas.restore();
				paint.setColor(Color.BLUE);
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setStrokeWidth(0);
				game.render.drawText(canvas, paint, "Collect these:", 360*game.scaleX, 775*game.scaleY);
				paint.setColor(Color.GREEN);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(10*game.scaleDensity);
				canvas.save();
				canvas.rotate(rotation, example2.centerX(), example2.centerY());
				game.render.drawRectangleF(canvas, paint, example2);
				canvas.rotate(45, example2.centerX(), example2.centerY());
				game.render.drawRectangleF(canvas, paint, example2);
				canvas.restore();
				// This extra step makes the tutorial shapes turn 3 degrees per frame instead of 2.
				rotation++;
			}
			
			else {
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(100*game.scaleDensity);
				paint.setColor(Color.BLUE);
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				game.render.drawText(canvas, paint, "GAME", 300*game.scaleX, 200*game.scaleY);
				game.render.drawText(canvas, paint, "OVER", 400*game.scaleX, 300*game.scaleY);
				paint.setTextSize(50*game.scaleDensity);
				game.render.drawText(canvas, paint, "Touch and hold to restart", (int)(360*game.scaleX), (int)(640*game.scaleY));
			}
			
			if (buttonState == 0) {							//if not pressed, display button like it is raised
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setColor(Color.BLUE);
				paint.setStrokeWidth(0);
				game.render.drawRectangleF(canvas, paint, buttonBack);
				paint.setTextSize(40*game.scaleDensity);
				paint.setColor(Color.WHITE);
				game.render.drawText(canvas, paint, "MAIN MENU", 550*game.scale, 1165*game.scale);
			}
			
			else {										//show depressed button
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setColor(Color.BLUE);
				paint.setStrokeWidth(0);
				game.render.drawRectangleF(canvas, paint, buttonBack);
				paint.setColor(Color.rgb(0, 0, 100));
				// Inset by 10 unscaled pixels on each side, so the darker inner rectangle makes
				// the button look pressed in.
				RectF buttonDepressed = new RectF();
				buttonDepressed.set(buttonBack.left + 10, buttonBack.top + 10, buttonBack.right - 10, buttonBack.bottom - 10);
				game.render.drawRectangleF(canvas, paint, buttonDepressed);
				paint.setTextSize(40*game.scaleDensity);
				paint.setColor(Color.WHITE);
				game.render.drawText(canvas, paint, "MAIN MENU", 550*game.scale, 1165*game.scale);
			}
		}
	}

	@Override
	public void update() {
		
		// Clears the flag after switching so the switch happens only once. The rest of this update
		// still runs on this screen for the current frame.
		if (game.returnScreen) {						//back key is pressed
			game.setScreen(new MainMenuScreen(game));	//go to mainmenuscreen
			game.returnScreen = false;					//return bool back to false
		}
		
		if (game.inputManager.isTouchDown()) {			//if device is touch down
			if (!playing) {								//and game not played
				if (buttonBack.contains(
					(int) game.inputManager.getTouchPosition().x,
					(int) game.inputManager.getTouchPosition().y)) {
					// The sound plays only on the first pressed frame, because buttonState stays 1
					// until the touch is released.
					if (buttonState == 0 && game.settings.mute == false) {		//if touched back button, play a sound
						game.soundPool.play(game.soundButtonPress, 1, 1, 1, 0, 1);
					}
					buttonState = 1;											//set back button state to pressed
				}
				
				else {
					// Any touch outside the button starts a fresh round. Once playing is true,
					// later touch-down frames skip this branch.
					restartGame();							
					playing = true;
					playedOnce = true;
				}
			}
		}
		
		else if (game.inputManager.isTouchUp()) {
			// Releasing always ends the round. The sound and game ad appear only if a round was
			// running, but the highscore check runs on every release and saves only when the
			// record is beaten.
			if (playing) {
				if (!game.settings.mute) {
					game.soundPool.play(game.soundGameOver, 1, 1, 1, 0, 1);
				}
				game.setAdGameVisible(true);			//if in game, show ad and play game over sound
			}
			playing = false;
			if (score > game.settings.collectorHighscore) {
				game.settings.collectorHighscore = score;		//set high score
				game.settings.save();
			}
		}
		
		// This check is separate from the else-if above, so a release both ends the round and is
		// checked against the button. Going to the menu needs buttonState 1 from the press and a
		// release that is still inside the button.
		if (game.inputManager.isTouchUp()) {
			if (!playing) {
				if (buttonBack.contains((int) game.inputManager.getTouchPosition().x, (int) game.inputManager.getTouchPosition().y) && buttonState == 1) {
					game.setScreen(new MainMenuScreen(game));		//if back button pressed, then go back to menu
				}
			}
			buttonState = 0;									//set back button to not pressed
		}
		
		if (playing) {
			// The size is read once before the loop. spawnRect runs only after the loop, so the
			// list does not change during it.
			int j = listRect.size();						//number of enemies
			for (int i = 0; i < j; i++) {
				listRect.get(i).moveRect();					//move all the enemies
				// Each unordered pair is checked once. Enemy i has already moved at this point,
				// but enemies after it have not.
				for (int k = i + 1; k < j; k++)
					collisionCheck(listRect.get(i), listRect.get(k));	//check collision amongst enemies
				// Reverses direction and puts the edge back at 1, so the enemy is not still
				// outside next frame and flipped back again.
				if (listRect.get(i).rect.left < 0) {
					listRect.get(i).speedX = listRect.get(i).speedX * -1;
					listRect.get(i).rect.offsetTo(1, listRect.get(i).rect.top);
				}
				else if (listRect.get(i).rect.right > 720 * game.scaleX) {
					listRect.get(i).speedX = listRect.get(i).speedX * -1;
					listRect.get(i).rect.offsetTo(669*game.scaleX, listRect.get(i).rect.top);
				}
				if (listRect.get(i).rect.top < 0) {
					listRect.get(i).speedY = listRect.get(i).speedY * -1;
					listRect.get(i).rect.offsetTo(listRect.get(i).rect.left, 1);
				}
				else if (listRect.get(i).rect.bottom > 1200 * game.scaleY) {
					listRect.get(i).speedY = listRect.get(i).speedY * -1;
					listRect.get(i).rect.offsetTo(listRect.get(i).rect.left, 1149*game.scaleY);
				}
				
				// A touch inside any enemy ends the round. The loop still finishes for the
				// remaining enemies, so a touch inside several of them plays the sound more than
				// once.
				if (game.inputManager.isTouchDown() || game.inputManager.isTouchMove()) {
					if (listRect.get(i).rect.contains(
						(int) game.inputManager.getTouchPosition().x,
						(int) game.inputManager.getTouchPosition().y)) {
						playing = false;
						game.setAdGameVisible(true);
						if (!game.settings.mute) {
							game.soundPool.play(game.soundGameOver, 1, 1, 1, 0, 1);
						}
					}
				}
			}
			// Checked every playing frame against the last known touch position.
			if (pointRect.contains(game.inputManager.getTouchPosition().x, game.inputManager.getTouchPosition().y)) {
				score+=5;
				Random rnd = new Random();
				// Picks x in [0, 650*scale) and y in [0, 1150*scale), retrying until the target's
				// centre is at least 200*scale from the touch. For example, with scale 1 and the
				// touch at (100,100), a centre at (150,200) is about 111.8 away, so the loop tries
				// again.
				pointRect.offsetTo(rnd.nextInt((int)(650*game.scale)), rnd.nextInt((int)(1150*game.scale)));
				int distX = (int)(pointRect.centerX() - game.inputManager.getTouchPosition().x);
				int distY = (int)(pointRect.centerY() - game.inputManager.getTouchPosition().y);
				float dist = (float)Math.sqrt(Math.pow(distX, 2) + Math.pow(distY, 2));
				while (dist < 200 * game.scale) {
					pointRect.offsetTo(rnd.nextInt((int)(650*game.scale)), rnd.nextInt((int)(1150*game.scale)));
					distX = (int)(pointRect.centerX() - game.inputManager.getTouchPosition().x);
					distY = (int)(pointRect.centerY() - game.inputManager.getTouchPosition().y);
					dist = (float)Math.sqrt(Math.pow(distX, 2) + Math.pow(distY, 2));
				}
				if (!game.settings.mute) {
					game.soundPool.play(game.soundPoint, 1, 1, 1, 0, 1);
				}
				// Adds one enemy for each collected target.
				spawnRect();
			}
		}
	}
	
	/**
	 * Makes a 50*scale enemy at a random spot at least 200*scale from the current touch, using the
	 * same retry loop as the target.
	 */
	public void spawnRect() {
		Rectangle setRect = new Rectangle();
		setRect.rect.set(0, 0, 50*game.scale, 50*game.scale);
		Random rnd = new Random();
		setRect.rect.offsetTo(rnd.nextInt((int)(650*game.scale)), rnd.nextInt((int)(1150*game.scale)));
		int distX = (int)(setRect.rect.centerX() - game.inputManager.getTouchPosition().x);
		int distY = (int)(setRect.rect.centerY() - game.inputManager.getTouchPosition().y);
		float dist = (float)Math.sqrt(Math.pow(distX, 2) + Math.pow(distY, 2));
		while (dist < 200 * game.scale) {
			setRect.rect.offsetTo(rnd.nextInt((int)(650*game.scale)), rnd.nextInt((int)(1150*game.scale)));
			distX = (int)(setRect.rect.centerX() - game.inputManager.getTouchPosition().x);
			distY = (int)(setRect.rect.centerY() - game.inputManager.getTouchPosition().y);
			dist = (float)Math.sqrt(Math.pow(distX, 2) + Math.pow(distY, 2));
		}
		// nextInt(5) returns 0 to 4. A zero is replaced by -1, so every enemy moves on both axes
		// with a speed of -1 or 1 to 4.
		setRect.speedX = rnd.nextInt(5);
		setRect.speedY = rnd.nextInt(5);
		if (setRect.speedX == 0)
			setRect.speedX = -1;
		if (setRect.speedY == 0)
			setRect.speedY = -1;
		listRect.add(setRect);
	}
	
	/**
	 * For each top corner of one rectangle lying inside the other, compares the horizontal and
	 * vertical overlap. If the horizontal overlap is at least the vertical, the pair swaps speedY
	 * and the rectangle is pushed down; otherwise it swaps speedX and is pushed sideways. For
	 * example, rect1.right 120 against rect2.left 100 gives 20, and rect2.bottom 110 against
	 * rect1.top 100 gives 10, so speedY is swapped and rect1's top becomes 110.
	 */
	public void collisionCheck(Rectangle rect1, Rectangle rect2) {
		if (rect2.rect.contains(rect1.rect.right, rect1.rect.top)) {			//rect1 top right 
			if (rect1.rect.right - rect2.rect.left >= rect2.rect.bottom - rect1.rect.top) {
				int speedSwap = rect1.speedY;									//swap speedy
				rect1.speedY = rect2.speedY;
				rect2.speedY = speedSwap;
				// bottom is moved first while top still holds its old value, so the height stays
				// the same.
				rect1.rect.bottom += (rect2.rect.bottom - rect1.rect.top);
				rect1.rect.top = rect2.rect.bottom;
			}
			else {
				int speedSwap = rect1.speedX;
				rect1.speedX = rect2.speedX;
				rect2.speedX = speedSwap;
				// Shifts left by the overlap before setting right, which keeps the width.
				rect1.rect.left -= (rect1.rect.right - rect2.rect.left);
				rect1.rect.right = rect2.rect.left;
			}
		}
		// The same test with the roles swapped. Only the top corners of each rectangle are tested.
		if (rect1.rect.contains(rect2.rect.right, rect2.rect.top)) {			//rect2 top right
			if (rect2.rect.right - rect1.rect.left >= rect1.rect.bottom - rect2.rect.top) {
				int speedSwap = rect1.speedY;									//swap speedy
				rect1.speedY = rect2.speedY;
				rect2.speedY = speedSwap;
				rect2.rect.bottom += (rect1.rect.bottom - rect2.rect.top);
				rect2.rect.top = rect1.rect.bottom;
			}
			else {
				int speedSwap = rect1.speedX;
				rect1.speedX = rect2.speedX;
				rect2.speedX = speedSwap;
				rect2.rect.left -= (rect2.rect.right - rect1.rect.left);
				rect2.rect.right = rect1.rect.left;
			}
		}
		if (rect2.rect.contains(rect1.rect.left, rect1.rect.top)) {				//rect1 top left
			if (rect2.rect.right - rect1.rect.left >= rect2.rect.bottom - rect1.rect.top) {
				int speedSwap = rect1.speedY;									//swap speedy
				rect1.speedY = rect2.speedY;
				rect2.speedY = speedSwap;
				rect1.rect.bottom += (rect2.rect.bottom - rect1.rect.top);
				rect1.rect.top = rect2.rect.bottom;
			}
			else {
				int speedSwap = rect1.speedX;
				rect1.speedX = rect2.speedX;
				rect2.speedX = speedSwap;
				rect2.rect.left -= (rect2.rect.right - rect1.rect.left);
				rect2.rect.right = rect1.rect.left;
			}
		}
		if (rect1.rect.contains(rect2.rect.left, rect2.rect.top)) {				//rect2 top left
			if (rect1.rect.right - rect2.rect.left >= rect1.rect.bottom - rect2.rect.top) {
				int speedSwap = rect1.speedY;									//swap speedy
				rect1.speedY = rect2.speedY;
				rect2.speedY = speedSwap;
				rect2.rect.bottom += (rect1.rect.bottom - rect2.rect.top);
				rect2.rect.top = rect1.rect.bottom;
			}
			else {
				int speedSwap = rect1.speedX;
				rect1.speedX = rect2.speedX;
				rect2.speedX = speedSwap;
				rect1.rect.left -= (rect1.rect.right - rect2.rect.left);
				rect1.rect.right = rect2.rect.left;
			}
		}
	}
	
	/**
	 * Resets to one enemy moving at speed 2 on both axes, a score of 0 and a fixed target
	 * position. update() calls it on the touch that starts a round.
	 */
	public void restartGame() {
		game.setAdGameVisible(false);
		listRect.clear();
		score = 0;
		Rectangle setRect = new Rectangle();
		// The values are cast to int, so the first enemy starts on whole-pixel edges.
		setRect.rect.set((int)(100*game.scale), (int)(100*game.scale), (int)(150*game.scale), (int)(150*game.scale));
		setRect.speedX = 2;
		setRect.speedY = 2;
		listRect.add(setRect);
		// Restores the target to a 50*scale square, the same size as the spawned enemies.
		pointRect.set(600*game.scale, 600*game.scale, 650*game.scale, 650*game.scale);
	}
}
