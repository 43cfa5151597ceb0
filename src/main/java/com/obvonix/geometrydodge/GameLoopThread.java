package com.obvonix.geometrydodge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;

import java.io.IOException;

/**
 * Display.getSize, used below, needs API level 13.
 */
@TargetApi(13)
public class GameLoopThread extends Thread {	//This class is the game loop where the core of the game is run on
	
	/**
	 * 20 ms per frame gives 50 updates per second.
	 */
	private static final int FRAME_PERIOD = 20;	//1000 / 50 (50 updates per second)
	private static final int SIZE_X = 720;
	private static final int SIZE_Y = 1280;
	private volatile boolean running = false;
	public Renderer render;					//game renderer	
	Context context;
	public InputManager inputManager;		//game input manager for simulating button pressed
	public Assets assets;					//game assets
	Screen screen;							//the current active screen
	public Settings settings;				//the settings class to store user settings for the device
	private Object pauseLock;				//thread lock when android pause event is called
	private boolean paused;					//pause or unpause check
	public float scaleX;					//scale the width according to screen resolution (ratio based on original size)
	public float scaleY;					//scale the height according to screen resolution (ratio based on original size)
	public float scale;						//scale the drawings according to the smaller scale ratio 
	public float scaleDensity;				//scaling used for drawing based on screen density
	
	private AdView adViewGame;
	public AdView adViewMenu;		//ad views for the menu and game screen
	
	public SoundPool soundPool;				//sound pool and sounds for the game
	public MusicPlayer musicPlayer;			//music player for the game
	public int soundGameOver;
	public int soundPoint;
	public int soundButtonPress;
	
	public boolean returnScreen = false;	//used for detecting back pressed button
	
	private static final int MAX_FPS = 50;	// desired fps
	//	       maximum number of frames to be skipped
	private static final int MAX_FRAME_SKIPS = 5;
	
	Rect src = new Rect();
	Rect dst = new Rect();
	Paint paint = new Paint();
	Point size = new Point();
	
	public GameLoopThread(Renderer render, Context context, AdView adViewMenu, AdView adViewGame) {	//constructor for the gameloop thread
		this.render = render;
		this.context = context;
		// Get ad views
		this.adViewMenu = adViewMenu;
		this.adViewGame = adViewGame;
		// Touch handler
		inputManager = new InputManager(this.render);
		// Get the asset manager
		AssetManager assetManager = this.context.getAssets();
		// Load settings
		settings = new Settings(context);
		settings.load();
		// Set assets
		assets = new Assets();
		// Set screen
		screen = new LoadScreen(this);
		// Set pause stuff
		pauseLock = new Object();
		paused = false;
		// Check screen resolution and adjust accordingly
		scaleDensity = context.getResources().getDisplayMetrics().density
				/ 2;
		// Half the display density is clamped to (0.5, 1]. Density 1 gives 0.5, which becomes
		// 0.75. Density 1.5 keeps 0.75, and density 3 gives 1.5, which is capped to 1.
		if (scaleDensity <= 0.5)
			scaleDensity = 0.75f;
		else if (scaleDensity >= 1) // Caps at precaution
			scaleDensity = 1;
		// Get the real screen dimensions
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getSize(size);
		// Base scale on 720x1280
		scaleX = (float) size.x / SIZE_X;
		scaleY = (float) size.y / SIZE_Y;
		
		// The smaller ratio keeps shapes square and on screen. At 1080x2340, scaleX = 1.5 and
		// scaleY is about 1.83, so scale is 1.5.
		if (scaleX >= scaleY) {
			scale = scaleY;
		}
		else {
			scale = scaleX;
		}
		
		// DEBUG
		Log.d("SIZE", String.valueOf(size.x) + " " + String.valueOf(size.y));
		Log.d("Scale", String.valueOf(scaleX) + " " + String.valueOf(scaleY));
		Log.d("SCALEDENSITY", String.valueOf(scaleDensity));
		
		// Create the sound pool
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		try {
			AssetFileDescriptor assetDescriptor;
			assetDescriptor = assetManager.openFd("music.wav");
			musicPlayer = new MusicPlayer(assetDescriptor);
			assetDescriptor.close();
			assetDescriptor = assetManager.openFd("GameOver.wav");
			soundGameOver = soundPool.load(assetDescriptor, 1);
			assetDescriptor.close();
			assetDescriptor = assetManager.openFd("point.wav");
			soundPoint = soundPool.load(assetDescriptor, 1);
			assetDescriptor.close();
			assetDescriptor = assetManager.openFd("buttonpress.wav");
			soundButtonPress = soundPool.load(assetDescriptor, 1);
			assetDescriptor.close();
		} catch (IOException e) {
			musicPlayer = null;
		}
		if (musicPlayer != null)
			musicPlayer.setLooping(true);
	}
	
	@Override
	public void run() {
		
		Canvas c = null;
		
		while (running) {
			
			synchronized (pauseLock) {
				// The while loop re-checks after each wakeup. An interrupt is ignored and the
				// thread keeps waiting.
				while (paused) { 	//wait on pause thread
					try {
						pauseLock.wait();
					} catch (InterruptedException e) {
					}
				}
			}
			
			try {
				c = render.getHolder().lockCanvas();
				synchronized (render.getHolder()) {
					
					long beginTime = System.currentTimeMillis();
					//		       the number of frames skipped
					int framesSkipped = 0;

					// Checked again because a pause can arrive after the wait above.
					if(!paused) {
						// Drawing happens before the update, so each frame shows the state from
						// the previous update.
						screen.present(c);
						screen.update();
					}

					// Use the elapsed time to calculate sleep
					long timeDiff = System.currentTimeMillis() - beginTime;
					int sleepTime = (int)(FRAME_PERIOD - timeDiff);
					if (sleepTime > 0) {
						// If sleepTime > 0 we're OK.
						try {	//sleep for the remaining time before the next frame
							Thread.sleep(sleepTime);
						} catch (InterruptedException e) { }
					}
					// A slow frame triggers extra updates without drawing, at most 5. A 65 ms
					// frame gives sleepTime -45, which goes to -25, then -5, then 15: three extra
					// updates.
					while (sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
						// If sleepTime < 0 we're behind and
						//		        need to catch up without rendering
						screen.update();			// update without rendering
						sleepTime += (FRAME_PERIOD);	// add frame period to check if in next frame
						framesSkipped++;
					}
				}
			} finally {
				// lockCanvas can return null, and only a locked canvas may be posted.
				if (c != null) {
					render.getHolder().unlockCanvasAndPost(c);
				}}
		}
	}
	public void setScreen(Screen screen) {		//switch screen
		this.screen = screen;
	}
	
	public void setAdMenuVisible(boolean state) {	//show or hide the ad
		// View visibility must be changed on the UI thread, so the change is posted there. Any
		// exception, including a context that is not an Activity, is swallowed.
		if (state == false) {
			try {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						adViewMenu.setVisibility(View.GONE);
					}
				});
			} catch (Exception e) {
			}
		} 
		
		else {
			try {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						adViewMenu.setVisibility(View.VISIBLE);
					}
				});
			} catch (Exception e) {
			}
		}
	}

	public void setAdGameVisible(boolean state) {	//show or hide the ad
		if (state == false) {
			try {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						adViewGame.setVisibility(View.GONE);
					}
				});
			} catch (Exception e) {
			}
		} 
		
		else {
			try {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						adViewGame.setVisibility(View.VISIBLE);
					}
				});
			} catch (Exception e) {
			}
		}
	}
			
	public void setRunning(boolean run) {	//set the game running
		running = run;
	}
	
	public void onPause() {		//for handling when the android activity is paused
		synchronized (pauseLock) {
			// The loop blocks at its next pause check. Music stops right away.
			paused = true;
			if (musicPlayer != null)
				musicPlayer.stop();
		}
	}
	
	public void onResume() {	//for handling when the android activity is unpaused
		
		synchronized (pauseLock) {
			paused = false;
			// Wakes the loop waiting on pauseLock. Music restarts only if it is enabled and sound
			// is not muted.
			pauseLock.notifyAll();
			if (settings.musicOn && !settings.mute && musicPlayer != null)
				musicPlayer.play();
		}
	}
}
