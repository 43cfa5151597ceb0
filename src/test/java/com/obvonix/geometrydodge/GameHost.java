package com.obvonix.geometrydodge;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Hosts the game as a device would: MainActivity at 720x1280, a surface that draws on a bitmap,
 * media the player can open, and touches and keys sent to the views that MainActivity creates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = GameHost.ShadowRenderer.class)
public abstract class GameHost {

	/** The device's surface: the game loop locks a canvas over a 720x1280 bitmap. */
	static class DeviceSurface extends ShadowSurfaceView.FakeSurfaceHolder {
		final Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(bitmap);
		volatile int frames;

		@Override
		public Canvas lockCanvas() {
			return canvas;
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
			frames++;
		}
	}

	@Implements(SurfaceView.class)
	public static class ShadowRenderer extends ShadowSurfaceView {
		final DeviceSurface surface = new DeviceSurface();

		@Override
		@Implementation
		protected SurfaceHolder getHolder() {
			return surface;
		}
	}

	ActivityController<MainActivity> controller;
	MainActivity activity;
	Renderer render;
	GameLoopThread loop;
	DeviceSurface surface;
	MediaPlayer music;
	final List<Throwable> errors = Collections.synchronizedList(new ArrayList<>());

	/** Builds MainActivity with the media the device would play; the loop has not started. */
	void create() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			music = player;
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		});
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		render = activity.render;
		loop = ReflectionHelpers.getField(render, "gameLoop");
		loop.setUncaughtExceptionHandler((thread, error) -> errors.add(error));
		surface = ((ShadowRenderer) Shadow.extract(render)).surface;
	}

	/** Gives the renderer its surface, which starts the real game loop, and waits for the menu. */
	void start() {
		create();
		surfaceCreated();
		waitFor(() -> loop.screen instanceof MainMenuScreen);
		frames(2);
	}

	void surfaceCreated() {
		for (SurfaceHolder.Callback callback : surface.getCallbacks())
			callback.surfaceCreated(surface);
	}

	@After
	public void stopLoop() throws InterruptedException {
		if (loop == null)
			return;
		loop.setRunning(false);
		loop.onResume();
		loop.join(2000);
		assertTrue(errors.toString(), errors.isEmpty());
	}

	void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			SystemClock.sleep(2);
		}
	}

	void frames(int count) {
		int target = surface.frames + count;
		waitFor(() -> surface.frames >= target);
	}

	void send(int action, float x, float y) {
		long time = SystemClock.uptimeMillis();
		render.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
	}

	/** Sends a touch and waits until a frame shows what the loop made of it. */
	void touch(int action, float x, float y) {
		send(action, x, y);
		frames(3);
	}

	/** A finger put down and held still, which a device reports as moves. */
	void press(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x, y);
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	int pixel(int x, int y) {
		synchronized (surface) {
			return surface.bitmap.getPixel(x, y);
		}
	}

	/** Runs what the loop posted to the UI thread, such as showing and hiding the banners. */
	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	int sounds() {
		List<?> played = ReflectionHelpers.getField(shadowOf(loop.soundPool), "playedSounds");
		return played.size();
	}

	static <T> T field(Object owner, String name) {
		return ReflectionHelpers.getField(owner, name);
	}

	static void writeSettings(String text) throws Exception {
		try (OutputStream out = RuntimeEnvironment.getApplication().openFileOutput("settings", 0)) {
			out.write(text.getBytes());
		}
	}

	static String readSettings() throws Exception {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(RuntimeEnvironment.getApplication().openFileInput("settings")))) {
			return in.lines().collect(Collectors.joining("\n"));
		}
	}
}
