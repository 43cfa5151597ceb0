/*
 * Runs a dodge mode where the player holds a finger on the screen while bouncing yellow rectangles
 * and red squares that chase the touch point keep moving. A run ends when the finger lifts or when
 * the touch point lands inside any of them. update() changes the state from touch input each
 * frame, and present() draws that same state: the score, the playing flags, the rectangle list and
 * the three hunters. A touch-down outside the main-menu button starts a run through restartGame().
 * During a run, spawnRect() adds a rectangle about every five seconds and collisionCheck() makes
 * rectangles bounce off one another. The highscore is compared, and saved to game.settings when
 * beaten, on each touch-up.
 */
package com.obvonix.geometrydodge;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.Random;

public class ClassicScreen extends Screen {

    Rect src = new Rect();
    Rect dst = new Rect();
    Paint paint = new Paint();

    /**
     * Tenths of a second since the run started, recomputed on every playing frame; it also serves
     * as the clock for spawnTime.
     */
    private long score = 0;
    /**
     * Wall-clock milliseconds of the touch-down that started the current run.
     */
    private long startTime = 0;
    /**
     * Score value at the last spawn; a new rectangle is added once score is more than 50 past it.
     */
    private long spawnTime = 0;

    /**
     * Stays false until the first run starts, so present() shows the intro instead of the
     * game-over text.
     */
    private boolean playedOnce = false;
    /**
     * True only during a run; it is cleared by a touch-up or when the touch point enters a
     * rectangle or hunter.
     */
    private boolean playing = false;

    /**
     * Outlined marker for where rectangles appear: they are created at 100..150 scaled units,
     * which lies inside this 70..180 box.
     */
    private RectF spawnPoint = new RectF();
    /**
     * Bouncing rectangles: restartGame clears the list and seeds it with one, and each spawn adds
     * one more.
     */
    private ArrayList<Rectangle> listRect = new ArrayList<Rectangle>();
    private RectF buttonBack = new RectF();
    /**
     * 0 means the main-menu button is up; 1 means a touch-down pressed it and has not been
     * released yet.
     */
    private int buttonState = 0;

    /**
     * The hunters chase the touch point at 6 (hunter), 3 (hunter2) and 8 (hunter3) pixels per
     * frame; hunter3 moves only once hunterSpawn is set.
     */
    private Rectangle hunter = new Rectangle();
    private Rectangle hunter2 = new Rectangle();
    private Rectangle hunter3 = new Rectangle();

    /**
     * Scratch rects for each hunter's inner square, refilled on every frame.
     */
    RectF rotRect = new RectF();
    RectF rotRect2 = new RectF();
    RectF rotRect3 = new RectF();

    /**
     * Set once the score passes 400 (40 seconds of play); restartGame clears it.
     */
    boolean hunterSpawn = false;

    /**
     * Sample shapes for the intro screen; rotation spins them.
     */
    private RectF example = new RectF();
    private RectF exampleHunter = new RectF();
    private RectF exampleHunterInside = new RectF();
    private float rotation = 0;

    public ClassicScreen(GameLoopThread game) {
        super(game);
        game.setAdMenuVisible(false);
        game.setAdGameVisible(true);

        // The font is loaded from the app assets each time this screen is built and is kept on the
        // shared paint.
        Typeface tf = Typeface.createFromAsset(game.context.getAssets(), "Fonts/VideoPhreak.ttf");
        paint.setTypeface(tf);

        spawnPoint.set(70 * game.scale, 70 * game.scale, 180 * game.scale, 180 * game.scale);

        example.set(100 * game.scale, 800 * game.scale, 300 * game.scale, 1000 * game.scale);
        // Centers the sample horizontally on x = 200 * scaleX and keeps its top at 800.
        example.offsetTo(200 * game.scaleX - example.width() / 2, 800 * game.scale);
        exampleHunter.set(400 * game.scale, 800 * game.scale, 600 * game.scale, 1000 * game.scale);
        exampleHunterInside.set(430 * game.scale, 830 * game.scale, 570 * game.scale, 970 * game.scale);
        exampleHunter.offsetTo(500 * game.scaleX - example.width() / 2, 800 * game.scale);
        exampleHunterInside.offsetTo(500 * game.scaleX - exampleHunterInside.width() / 2, 830 * game.scale);

        // The hunters start off screen at negative coordinates, so present() draws them out of
        // view until restartGame places them.
        hunter.rect.set(-100 * game.scale, -100 * game.scale, -50 * game.scale, -50 * game.scale);
        hunter2.rect.set(-100 * game.scale, -100 * game.scale, -50 * game.scale, -50 * game.scale);
        hunter3.rect.set(-100 * game.scale, -100 * game.scale, -50 * game.scale, -50 * game.scale);

        // The button spans 400..700 by 1100..1200; its label is drawn centered at x 550, the
        // button's middle.
        buttonBack.set(400 * game.scale, 1100 * game.scale, 700 * game.scale, 1200 * game.scale);
    }

    @Override
    public void present(Canvas canvas) {

        game.render.clearBackground(canvas);

        // paint is shared and keeps its settings between sections and frames, so each section sets
        // style, colour and width before it draws.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2);
        game.render.drawRectangleF(canvas, paint, spawnPoint);
        paint.setTextScaleX(game.scaleX);
        paint.setTextSize(25 * game.scaleDensity);
        paint.setTextAlign(Paint.Align.LEFT);
        game.render.drawText(canvas, paint, "CAUTION: SPAWN", 30 * game.scaleX, 210 * game.scaleY);


        paint.setColor(Color.YELLOW);
        paint.setStrokeWidth(5 * game.scaleDensity);
        // Each rectangle is drawn as a square outline with an oval inside it.
        int j = listRect.size();
        for (int i = 0; i < j; i++) {
            game.render.drawRectangleF(canvas, paint, listRect.get(i).rect);
            game.render.drawOval(canvas, paint, listRect.get(i).rect);
        }

        paint.setColor(Color.RED);
        // save/restore keeps the 45 degree rotation to the inner square only. The inner square is
        // inset 7 scaled units on each side, so it shows as a diamond inside the outline; at scale
        // 1, a hunter at 200..250 gives an inner square of 207..243 rotated about (225, 225).
        canvas.save();
        game.render.drawRectangleF(canvas, paint, hunter.rect);
        canvas.rotate(45, hunter.rect.centerX(), hunter.rect.centerY());
        rotRect.set(hunter.rect.left + game.scale * 7, hunter.rect.top + game.scale * 7, hunter.rect.right - game.scale * 7, hunter.rect.bottom  - game.scale * 7);
        game.render.drawRectangleF(canvas, paint, rotRect);
        canvas.restore();

        canvas.save();
        game.render.drawRectangleF(canvas, paint, hunter2.rect);
        canvas.rotate(45, hunter2.rect.centerX(), hunter2.rect.centerY());
        rotRect2.set(hunter2.rect.left + game.scale * 7, hunter2.rect.top + game.scale * 7, hunter2.rect.right - game.scale * 7, hunter2.rect.bottom - game.scale * 7);
        game.render.drawRectangleF(canvas, paint, rotRect2);
        canvas.restore();

        // hunter3 is drawn only after it spawns; until then it rests off screen.
        if (hunterSpawn) {
            canvas.save();
            game.render.drawRectangleF(canvas, paint, hunter3.rect);
            canvas.rotate(45, hunter3.rect.centerX(), hunter3.rect.centerY());
            rotRect3.set(hunter3.rect.left + game.scale * 7, hunter3.rect.top + game.scale * 7, hunter3.rect.right - game.scale * 7, hunter3.rect.bottom - game.scale * 7);
            game.render.drawRectangleF(canvas, paint, rotRect3);
            canvas.restore();
        }

        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(30 * game.scaleDensity);
        paint.setStrokeWidth(0);
        game.render.drawText(canvas, paint, "Score: " + String.valueOf(score), (int) (50 * game.scale), (int) (1250 * game.scaleY));
        game.render.drawText(canvas, paint, "Highscore: " + String.valueOf(game.settings.classicHighscore), (int) (350 * game.scale), (int) (1250 * game.scaleY));

        // The overlay appears only when no run is active: the intro or game-over text, plus the
        // main-menu button.
        if (!playing) {
            if (!playedOnce) {
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(50 * game.scaleDensity);
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(Color.BLUE);
                game.render.drawText(canvas, paint, "Touch and hold to", (int) (360 * game.scaleX), (int) (450 * game.scaleY));
                game.render.drawText(canvas, paint, "start playing", 360 * game.scaleX, 500 * game.scaleY);
                game.render.drawText(canvas, paint, "Dodge these:", 360 * game.scaleX, 700 * game.scaleY);

                paint.setColor(Color.YELLOW);
                paint.setStrokeWidth(10 * game.scaleDensity);
                paint.setStyle(Paint.Style.STROKE);
                canvas.save();
                // The outer rotation spins each sample. In the hunter sample, a nested save adds
                // 45 degrees more for the inner square, and the two restores bring the canvas back
                // unrotated.
                canvas.rotate(rotation, example.centerX(), example.centerY());
                game.render.drawRectangleF(canvas, paint, example);
                game.render.drawOval(canvas, paint, example);
                canvas.restore();

                canvas.save();
                canvas.rotate(rotation, exampleHunter.centerX(), exampleHunter.centerY());
                paint.setColor(Color.RED);
                game.render.drawRectangleF(canvas, paint, exampleHunter);
                canvas.save();
                canvas.rotate(45, exampleHunter.centerX(), exampleHunter.centerY());
                game.render.drawRectangleF(canvas, paint, exampleHunterInside);
                canvas.restore();
                canvas.restore();

                // One degree per presented frame, so the spin speed follows how often present() is
                // called.
                rotation += 1;

            } else {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(100 * game.scaleDensity);
                paint.setColor(Color.BLUE);
                game.render.drawText(canvas, paint, "GAME", 300 * game.scaleX, 200 * game.scaleY);
                game.render.drawText(canvas, paint, "OVER", 400 * game.scaleX, 300 * game.scaleY);

                paint.setTextSize(50 * game.scaleDensity);
                game.render.drawText(canvas, paint, "Touch and hold to restart", (int) (360 * game.scaleX), (int) (640 * game.scaleY));
            }

            // State 1 draws the pressed look: a dark inner rect inset by 10 unscaled pixels.
            if (buttonState == 0) {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(Color.BLUE);
                paint.setStrokeWidth(0);
                game.render.drawRectangleF(canvas, paint, buttonBack);

                paint.setTextSize(40 * game.scaleDensity);
                paint.setColor(Color.WHITE);
                game.render.drawText(canvas, paint, "MAIN MENU", 550 * game.scale, 1165 * game.scale);
            }
            else {
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                paint.setColor(Color.BLUE);
                paint.setStrokeWidth(0);
                game.render.drawRectangleF(canvas, paint, buttonBack);
                paint.setColor(Color.rgb(0, 0, 100));
                RectF buttonDepressed = new RectF();
                buttonDepressed.set(buttonBack.left + 10, buttonBack.top + 10, buttonBack.right - 10, buttonBack.bottom - 10);
                game.render.drawRectangleF(canvas, paint, buttonDepressed);

                paint.setTextSize(40 * game.scaleDensity);
                paint.setColor(Color.WHITE);
                game.render.drawText(canvas, paint, "MAIN MENU", 550 * game.scale, 1165 * game.scale);
            }
        }
    }

    @Override
    public void update() {

        // When the returnScreen flag is set on game, go back to the main menu and clear the flag
        // so it acts only once.
        if (game.returnScreen) {
            game.setScreen(new MainMenuScreen(game));
            game.returnScreen = false;
        }

        // A touch-down while idle either presses the main-menu button or starts a new run; during
        // a run this block does nothing.
        if (game.inputManager.isTouchDown()) {
            if (!playing) {
                if (buttonBack.contains((int) game.inputManager.getTouchPosition().x, (int) game.inputManager.getTouchPosition().y)) {
                    // The click sounds only on the change from 0 to 1, so repeated touch-down
                    // reports while the finger is held do not replay it.
                    if (buttonState == 0 && !game.settings.mute) game.soundPool.play(game.soundButtonPress, 1, 1, 1, 0, 1);
                    buttonState = 1;
                } else {
                    // startTime is set before restartGame so the score counts from this moment.
                    startTime = System.currentTimeMillis();
                    restartGame();
                    playing = true;
                    playedOnce = true;
                }
            }
        } else if (game.inputManager.isTouchUp()) {
            // Sound and ad play only if a run was active, because a run that already ended by a
            // hit played them at that time.
            if (playing) {
                if (!game.settings.mute)
                    game.soundPool.play(game.soundGameOver, 1, 1, 1, 0, 1);
                game.setAdGameVisible(true);
            }
            playing = false;

            // This check runs on every touch-up, so a run ended by a hit is recorded on the next
            // release; the long score is cast to int for storage.
            if (score > game.settings.classicHighscore) {
                game.settings.classicHighscore = (int) score;
                game.settings.save();
            }
        }

        // The screen changes only when the release is inside the button and the press began there
        // (buttonState 1). Every release resets buttonState, so a press dragged off the button and
        // released elsewhere does not navigate.
        if (game.inputManager.isTouchUp()) {
            if (!playing) {
                if (buttonBack.contains((int) game.inputManager.getTouchPosition().x, (int) game.inputManager.getTouchPosition().y)) {
                    if (buttonState == 1) {
                        game.setScreen(new MainMenuScreen(game));
                    }
                }

            }
            buttonState = 0;
        }

        if (playing) {
            // Example: 12,345 ms after the start gives a score of 123.
            score = (System.currentTimeMillis() - startTime) / 100;

            // Because spawnTime starts at 0, the first extra rectangle appears at score 51, about
            // 5.1 seconds in, and the next 51 units after that.
            if (score - spawnTime > 50) {
                spawnRect();
                spawnTime = score;
            }

            if (score > 400) hunterSpawn = true;

            // The vector to the touch point is divided by its length, scaled by the hunter's speed
            // and cut to int. Example: a touch 30 right of and 40 below the center gives length 50
            // and speeds (int)(0.6*6)=3 and (int)(0.8*6)=4. If the touch is exactly at the center,
            // 0/0f gives NaN, which casts to 0, so the hunter stays still.
            int tempSpeedX = (int) (game.inputManager.getTouchPosition().x - hunter.rect.centerX());
            int tempSpeedY = (int) (game.inputManager.getTouchPosition().y - hunter.rect.centerY());
            float speedDiv = (float) Math.sqrt(Math.pow(tempSpeedX, 2) + Math.pow(tempSpeedY, 2));
            hunter.speedX = (int) ((tempSpeedX / speedDiv) * 6.0f);
            hunter.speedY = (int) ((tempSpeedY / speedDiv) * 6.0f);
            hunter.moveRect();

            tempSpeedX = (int) (game.inputManager.getTouchPosition().x - hunter2.rect.centerX());
            tempSpeedY = (int) (game.inputManager.getTouchPosition().y - hunter2.rect.centerY());
            speedDiv = (float) Math.sqrt(Math.pow(tempSpeedX, 2) + Math.pow(tempSpeedY, 2));
            hunter2.speedX = (int) ((tempSpeedX / speedDiv) * 3.0f);
            hunter2.speedY = (int) ((tempSpeedY / speedDiv) * 3.0f);
            hunter2.moveRect();

            if (hunterSpawn) {
                tempSpeedX = (int) (game.inputManager.getTouchPosition().x - hunter3.rect.centerX());
                tempSpeedY = (int) (game.inputManager.getTouchPosition().y - hunter3.rect.centerY());
                speedDiv = (float) Math.sqrt(Math.pow(tempSpeedX, 2) + Math.pow(tempSpeedY, 2));
                hunter3.speedX = (int) ((tempSpeedX / speedDiv) * 8.0f);
                hunter3.speedY = (int) ((tempSpeedY / speedDiv) * 8.0f);
                hunter3.moveRect();
            }

            // Hits on hunters are tested only while the touch is down or moving. A hit clears
            // playing, but the rest of this frame still runs.
            if (game.inputManager.isTouchDown() || game.inputManager.isTouchMove()) {
                if (hunter.rect.contains((int) game.inputManager.getTouchPosition().x, (int) game.inputManager.getTouchPosition().y)) {
                    playing = false;
                    game.setAdGameVisible(true);
                    if (!game.settings.mute)
                        game.soundPool.play(game.soundGameOver, 1, 1, 1, 0, 1);
                }

                if (hunter2.rect.contains((int) game.inputManager.getTouchPosition().x, (int) game.inputManager.getTouchPosition().y)) {
                    playing = false;
                    game.setAdGameVisible(true);
                    if (!game.settings.mute)
                        game.soundPool.play(game.soundGameOver, 1, 1, 1, 0, 1);
                }

                if (hunter3.rect.contains((int) game.inputManager.getTouchPosition().x, (int) game.inputManager.getTouchPosition().y)) {
                    playing = false;
                    game.setAdGameVisible(true);
                    if (!game.settings.mute)
                        game.soundPool.play(game.soundGameOver, 1, 1, 1, 0, 1);
                }
            }

            // j is read before the loop. The inner loop starts at i+1, so each pair is checked
            // once per frame, after rectangle i has moved this frame but before the higher-indexed
            // ones have.
            int j = listRect.size();
            for (int i = 0; i < j; i++) {
                listRect.get(i).moveRect();
                for(int k = i + 1; k < j; k++) {
                    collisionCheck(listRect.get(i), listRect.get(k));
                }

                // On a wall, the speed on that axis is reversed and the rect is placed back
                // inside, at x=1 or right side 669*scaleX, and at y=1 or bottom side 1149*scaleY.
                // Without this it would stay outside and flip again on the next frame.
                if (listRect.get(i).rect.left < 0) {
                    listRect.get(i).speedX *= -1;
                    listRect.get(i).rect.offsetTo(1.0f, listRect.get(i).rect.top);
                }
                else if (listRect.get(i).rect.right > 720 * game.scaleX) {
                    listRect.get(i).speedX *= -1;
                    listRect.get(i).rect.offsetTo(669 * game.scaleX, listRect.get(i).rect.top);
                }

                if (listRect.get(i).rect.top < 0) {
                    listRect.get(i).speedY *= -1;
                    listRect.get(i).rect.offsetTo(listRect.get(i).rect.left, 1.0f);
                }
                else if (listRect.get(i).rect.bottom > 1200 * game.scaleY) {
                    listRect.get(i).speedY *= -1;
                    listRect.get(i).rect.offsetTo(listRect.get(i).rect.left, 1149 * game.scaleY);
                }

                // Touching any rectangle also ends the run.
                if (game.inputManager.isTouchDown() || game.inputManager.isTouchMove()) {
                    if (listRect.get(i).rect.contains((int) game.inputManager.getTouchPosition().x, (int) game.inputManager.getTouchPosition().y)) {
                        playing = false;
                        game.setAdGameVisible(true);
                        if (!game.settings.mute)
                            game.soundPool.play(game.soundGameOver, 1, 1, 1, 0, 1);
                    }
                }

            }
        }
    }

    /**
     * Creates a 50-unit square at the same place as restartGame's seed. Each axis speed comes from
     * nextInt(5), which gives 0..4, and 0 is replaced by -1, so each axis moves at -1, 1, 2, 3 or
     * 4 and never 0.
     */
    public void spawnRect(){

        Rectangle setRect = new Rectangle();
        setRect.rect.set((int) (100 * game.scale), (int) (100 * game.scale), (int) (150 * game.scale), (int) (150 * game.scale));
        Random rnd = new Random();
        setRect.speedX = rnd.nextInt(5);
        setRect.speedY = rnd.nextInt(5);
        if (setRect.speedX == 0) setRect.speedX = -1;
        if (setRect.speedY == 0) setRect.speedY = -1;
        listRect.add(setRect);

    }

    // When a top corner of one rectangle lies inside the other, swap their speeds on one axis and push them apart.
    public void collisionCheck(Rectangle rect1, Rectangle rect2) {

        // Four blocks test, in order: rect1's top-right inside rect2, rect2's top-right inside
        // rect1, rect1's top-left inside rect2, and rect2's top-left inside rect1. Each compares
        // horizontal overlap with vertical overlap. If horizontal overlap is at least as large,
        // the Y speeds are swapped and a rect is moved below the other; otherwise the X speeds are
        // swapped and a rect is moved sideways. Later blocks see positions already changed by
        // earlier ones.
        int speedSwap;

        // Example: rect1 at 100..150 on both axes and rect2 at x 130..180, y 60..105. Corner
        // (150,100) is inside rect2, and the horizontal overlap of 20 is at least the vertical
        // overlap of 5. So the Y speeds swap and rect1 shifts down 5 to top 105.
        if (rect2.rect.contains(rect1.rect.right, rect1.rect.top)) {
            if (rect1.rect.right - rect2.rect.left >= rect2.rect.bottom - rect1.rect.top) {
                speedSwap = rect1.speedY;
                rect1.speedY = rect2.speedY;
                rect2.speedY = speedSwap;
                // bottom is moved by the same amount before top is set, so the height stays the
                // same.
                rect1.rect.bottom += (rect2.rect.bottom - rect1.rect.top);
                rect1.rect.top = rect2.rect.bottom;
            } else {
                speedSwap = rect1.speedX;
                rect1.speedX = rect2.speedX;
                rect2.speedX = speedSwap;
                // rect1 moves left by the horizontal overlap until its right edge meets rect2's
                // left edge.
                rect1.rect.left -= (rect1.rect.right - rect2.rect.left);
                rect1.rect.right = rect2.rect.left;
            }
        }

        if (rect1.rect.contains(rect2.rect.right, rect2.rect.top)) {
            if (rect2.rect.right - rect1.rect.left >= rect1.rect.bottom - rect2.rect.top) {
                speedSwap = rect1.speedY;
                rect1.speedY = rect2.speedY;
                rect2.speedY = speedSwap;
                rect2.rect.bottom += (rect1.rect.bottom - rect2.rect.top);
                rect2.rect.top = rect1.rect.bottom;
            } else {
                speedSwap = rect1.speedX;
                rect1.speedX = rect2.speedX;
                rect2.speedX = speedSwap;
                rect2.rect.left -= (rect2.rect.right - rect1.rect.left);
                rect2.rect.right = rect1.rect.left;
            }
        }

        if (rect2.rect.contains(rect1.rect.left, rect1.rect.top)) {
            if (rect2.rect.right - rect1.rect.left >= rect2.rect.bottom - rect1.rect.top) {
                speedSwap = rect1.speedY;
                rect1.speedY = rect2.speedY;
                rect2.speedY = speedSwap;
                rect1.rect.bottom += (rect2.rect.bottom - rect1.rect.top);
                rect1.rect.top = rect2.rect.bottom;
            } else {
                speedSwap = rect1.speedX;
                rect1.speedX = rect2.speedX;
                rect2.speedX = speedSwap;
                // In this branch rect2 is the one that moves: left until its right edge meets
                // rect1's left edge.
                rect2.rect.left -= (rect2.rect.right - rect1.rect.left);
                rect2.rect.right = rect1.rect.left;
            }
        }

        if (rect1.rect.contains(rect2.rect.left, rect2.rect.top)) {
            if (rect1.rect.right - rect2.rect.left >= rect1.rect.bottom - rect2.rect.top) {
                speedSwap = rect1.speedY;
                rect1.speedY = rect2.speedY;
                rect2.speedY = speedSwap;
                rect2.rect.bottom += (rect1.rect.bottom - rect2.rect.top);
                rect2.rect.top = rect1.rect.bottom;
            } else {
                speedSwap = rect1.speedX;
                rect1.speedX = rect2.speedX;
                rect2.speedX = speedSwap;
                // Here rect1 moves left so its right edge meets rect2's left edge.
                rect1.rect.left -= (rect1.rect.right - rect2.rect.left);
                rect1.rect.right = rect2.rect.left;
            }
        }
    }

    public void restartGame() {

        // The ad is hidden during play; the paths in update() that end a run show it again.
        game.setAdGameVisible(false);

        // The list and counters are reset so spawn timing restarts from 0, with one seed rectangle
        // moving at 2,2.
        listRect.clear();

        score = 0;
        spawnTime = 0;
        Rectangle setRect = new Rectangle();
        setRect.rect.set((int) (100 * game.scale), (int) (100 * game.scale), (int) (150 * game.scale), (int) (150 * game.scale));
        setRect.speedX = 2;
        setRect.speedY = 2;
        listRect.add(setRect);

        // Both hunters start at 200..250 scaled, just beside the spawn box, with zero speed until
        // the next update steers them.
        hunter.rect.set((int) (200 * game.scale), (int) (200 * game.scale), (int) (250 * game.scale), (int) (250 * game.scale));
        hunter.speedX = 0;
        hunter.speedY = 0;

        hunter2.rect.set((int) (200 * game.scale), (int) (200 * game.scale), (int) (250 * game.scale), (int) (250 * game.scale));
        hunter2.speedX = 0;
        hunter2.speedY = 0;

        hunterSpawn = false;
        // hunter3 goes back off screen and stays hidden until the score passes 400 again.
        hunter3.rect.set(-100 * game.scale, -100 * game.scale, -50 * game.scale, -50 * game.scale);
    }
}
