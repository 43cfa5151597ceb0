package com.obvonix.geometrydodge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.gms.ads.AdView;

/**
 * The Class Renderer.
 */
public class Renderer extends SurfaceView {
	
	/** The holder. */
	private SurfaceHolder holder;
	
	/** The game loop. */
	private GameLoopThread gameLoop;
	
	/** The game running. */
	private boolean gameRunning = false;
	
	/** The ad view menu. */
	private AdView adViewMenu;
	
	/** The ad view game. */
	private AdView adViewGame;
	
	/**
	 * Instantiates a new renderer.
	 *
	 * @param context the context
	 * @param adViewMenu the ad view menu
	 * @param adViewGame the ad view game
	 */
	public Renderer(Context context, AdView adViewMenu, AdView adViewGame) {
		super(context);
		this.adViewMenu = adViewMenu;
		this.adViewGame = adViewGame;
		// Each renderer owns exactly one game loop thread.
		gameLoop = new GameLoopThread(this, context, this.adViewMenu, this.adViewGame);
		
		holder = getHolder();
		holder.addCallback(new SurfaceHolder.Callback(){
			
			@Override
			public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
				// The surface is destroyed when the view leaves the screen, so the loop is paused
				// rather than stopped.
				gameLoop.onPause();
				Log.d("Paused", "yes");
				
			}
			
			@Override
			public void surfaceCreated(SurfaceHolder surfaceHolder) {
				// A Thread can be started only once. Only the first surface creation starts the
				// loop, and every later one resumes it.
				if(!gameRunning)
				{
					gameLoop.setRunning(true);
					gameLoop.start();
					gameRunning = true;
				}
				else
				{
					gameLoop.onResume();
				}				
			}
			
			@Override
			public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
				
			}
		}
		);
	}
	
	/**
	 * Clear background.
	 *
	 * @param canvas the canvas
	 */
	public void clearBackground(Canvas canvas)
	{
		// This fills the whole canvas with opaque black, erasing the previous frame.
		canvas.drawARGB(255, 0, 0, 0);
	}
	
	/** Draw rectangle.
	 *
	 * @param canvas the canvas
	 * @param paint the paint
	 * @param rect the rect
	 */
	public void drawRectangle(Canvas canvas, Paint paint, Rect rect)
	{
		canvas.drawRect(rect, paint);
	}
	
	/** Draw rectangle.
	 *
	 * @param canvas the canvas
	 * @param paint the paint
	 * @param rectF the rect
	 */
	public void drawRectangleF(Canvas canvas, Paint paint, RectF rectF)
	{
		canvas.drawRect(rectF, paint);
	}
	
	/** Draw circle.
	 *
	 * @param canvas the canvas
	 * @param paint the paint
	 * @param centreX the centre x
	 * @param centreY the centre y
	 * @param radius the radius
	 */
	public void drawCircle(Canvas canvas, Paint paint, int centreX, int centreY, int radius)
	{
		canvas.drawCircle(centreX, centreY, radius, paint);
	}
	
	/** Draw oval.
	 *
	 * @param canvas the canvas
	 * @param paint the paint
	 * @param oval the oval
	 */
	public void drawOval(Canvas canvas, Paint paint, RectF oval)
	{
		canvas.drawOval(oval, paint);
	}
	
	/** Draw text.
	 *
	 * @param canvas the canvas
	 * @param paint the paint
	 * @param text the text
	 * @param textX the text x
	 * @param textY the text y
	 */
	public void drawText(Canvas canvas, Paint paint, String text, float textX, float textY)
	{
		canvas.drawText(text, textX, textY, paint);
	}
	
	/** Draw bitmap.
	 *
	 * @param canvas the canvas
	 * @param paint the paint
	 * @param bitmap the bitmap
	 * @param src the src
	 * @param dst the dst
	 */
	public void drawBitmap(Canvas canvas, Paint paint, Bitmap bitmap, Rect src, RectF dst)
	{
		// A null src draws the whole bitmap scaled into dst.
		canvas.drawBitmap(bitmap, src, dst, paint);
	}
	
	/**
	 * Sets the return screen.
	 *
	 * @param returnScreen the new return screen
	 */
	public void setReturnScreen(boolean returnScreen)
	{
		// The flag is read by the current screen's update, where the menu treats it as a request
		// to exit.
		gameLoop.returnScreen = returnScreen;
	}
	
	/**
	 * Pause.
	 */
	public void pause()
	{
		gameLoop.onPause();
	}
	
	/**
	 * resume.
	 */
	public void resume()
	{
		gameLoop.onResume();
	}
}
