/*
 * Plays the game through the running loop that GameHost starts. Each test sends taps, presses,
 * moves and back keys and waits for frames. It then checks the current screen, pixels of the drawn
 * frame, the count of sounds played, the music player and the settings file. The settings text
 * holds five lines in this order: classic, collector and gravity highscores, then mute, then music
 * on. Any exception on the loop thread fails the test afterwards.
 */
package com.obvonix.geometrydodge;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import java.io.IOException;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Each job of the game, played as a player would on the running game loop.
 */
public class GameJobsTest extends GameHost {

	/**
	 * Fill colours of the music icon, sampled at (200, 1008), just above its tap point (200,
	 * 1050).
	 */
	static final int MUSIC_ON = Color.rgb(0, 140, 0), MUSIC_OFF = Color.rgb(110, 110, 110);
	/**
	 * Fill colours of the mute icon, sampled at (60, 1008), above its tap point (60, 1050).
	 */
	static final int MUTE_ON = Color.rgb(190, 0, 0), MUTE_OFF = Color.rgb(30, 60, 200);

	/**
	 * Polls until the loop shows the menu rather than asserting at once.
	 */
	void toMenu() {
		back();
		waitFor(() -> loop.screen instanceof MainMenuScreen);
	}

	/**
	 * A press on the Classic button at (360, 350) darkens it and clicks, but sliding off to (360,
	 * 480) before lifting keeps the menu. Taps at y 350, 600 and 850 then open Classic, Collector
	 * and Gravity.
	 */
	@Test
	public void menuOpensAModeOnlyWhenPressedAndReleasedOnIt() {
		start();
		int played = sounds();
		touch(ACTION_DOWN, 360, 350);
		assertEquals(Color.rgb(0, 0, 100), pixel(115, 315));
		assertEquals(played + 1, sounds());
		touch(ACTION_MOVE, 360, 480);
		touch(ACTION_UP, 360, 480);
		assertTrue(loop.screen instanceof MainMenuScreen);
		assertEquals(Color.BLUE, pixel(115, 315));

		tap(360, 350);
		assertTrue(loop.screen instanceof ClassicScreen);
		toMenu();
		tap(360, 600);
		assertTrue(loop.screen instanceof CollectorScreen);
		toMenu();
		tap(360, 850);
		assertTrue(loop.screen instanceof GravityScreen);
	}

	/**
	 * Music starts off by default and each tap flips it; the third tap shows it can start again
	 * after a stop.
	 */
	@Test
	public void musicIconTurnsLoopingMusicOnAndOffAgain() {
		start();
		assertFalse(music.isPlaying());
		assertEquals(MUSIC_OFF, pixel(200, 1008));
		tap(200, 1050);
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		assertEquals(MUSIC_ON, pixel(200, 1008));
		tap(200, 1050);
		assertFalse(music.isPlaying());
		assertEquals(MUSIC_OFF, pixel(200, 1008));
		tap(200, 1050);
		assertTrue(music.isPlaying());
	}

	@Test
	public void gamePlaysOnWithoutMusicThatFailsToOpen() {
		// Maps every file descriptor source to one key and makes opening that key throw, so
		// building the music player fails at start.
		DataSource.setFileDescriptorTransform((fd, offset) -> "music");
		ShadowMediaPlayer.addException(DataSource.toDataSource("music"), new IOException("cannot open"));
		start();
		// The loop goes on with no player; the music icon, mute, pause and resume must then all
		// pass without an error on the loop thread.
		assertNull(loop.musicPlayer);
		tap(200, 1050);
		assertEquals(MUSIC_ON, pixel(200, 1008));
		tap(60, 1050);
		tap(60, 1050);
		controller.pause();
		controller.resume();
		tap(360, 350);
		assertTrue(loop.screen instanceof ClassicScreen);
	}

	@Test
	public void muteStopsTheMusicAndSilencesEverySound() {
		start();
		// Mute on, then off, while the music is off: the music must stay silent.
		tap(60, 1050);
		tap(60, 1050);
		assertFalse("music is off", music.isPlaying());
		tap(200, 1050);
		int played = sounds();
		tap(60, 1050);	// the click of this press is the last sound
		assertEquals(MUTE_ON, pixel(60, 1008));
		assertFalse(music.isPlaying());
		// A whole Classic round is played while muted, so the count may rise only by the click of
		// the muting press.
		tap(360, 350);
		press(600, 1000);
		touch(ACTION_UP, 600, 1000);
		toMenu();
		assertEquals(played + 1, sounds());
		tap(60, 1050);
		// Unmuting restarts the music, because music on was kept through the mute.
		assertEquals(MUTE_OFF, pixel(60, 1008));
		assertTrue(music.isPlaying());
	}

	@Test
	public void classicRoundScoresTimeUntilTheFingerLifts() throws Exception {
		// Classic highscore 5, so any round of at least 0.9 s beats it; the other two stay 100 and
		// 200.
		writeSettings("5\n100\n200\nfalse\nfalse");
		start();
		tap(360, 350);
		ClassicScreen classic = (ClassicScreen) loop.screen;
		// The start time is taken before the press, so the score in tenths of a second can't
		// exceed held / 100. After the 1000 ms sleep it is at least 9.
		long begin = System.currentTimeMillis();
		press(600, 1000);
		assertTrue(field(classic, "playing"));
		Rectangle hunter = field(classic, "hunter");
		float far = hunter.rect.top;
		Thread.sleep(1000);
		assertTrue("hunter closes in", hunter.rect.top > far + 100);
		int played = sounds();
		// Lifting ends the round with one sound; the new highscore is kept and written as the
		// first line.
		touch(ACTION_UP, 600, 1000);
		long held = System.currentTimeMillis() - begin;
		long score = field(classic, "score");
		assertFalse(field(classic, "playing"));
		assertEquals(played + 1, sounds());
		assertTrue(score + " in " + held, score >= 9 && score <= held / 100);
		assertEquals(score, loop.settings.classicHighscore);
		assertTrue(readSettings().startsWith(score + "\n100\n200"));

		// (550, 1150) is the mode's button back to the menu.
		tap(550, 1150);
		assertTrue(loop.screen instanceof MainMenuScreen);
	}

	@Test
	public void collectorStarScoresAndAnEnemyEndsTheRun() throws Exception {
		// Collector highscore 3; moving to (625, 625) collects the first star for 5 points.
		writeSettings("500\n3\n200\nfalse\nfalse");
		start();
		tap(360, 600);
		CollectorScreen collector = (CollectorScreen) loop.screen;
		press(300, 1150);
		touch(ACTION_MOVE, 625, 625);
		assertEquals(5, collector.score);
		RectF star = field(collector, "pointRect");
		// The star moves at least 200 px from the finger, and collecting it added a second enemy.
		assertTrue(Math.hypot(star.centerX() - 625, star.centerY() - 625) >= 200);
		List<Rectangle> enemies = field(collector, "listRect");
		assertEquals(2, enemies.size());

		int played = sounds();
		RectF enemy = enemies.get(1).rect;
		// Touching an enemy's centre ends the run with one sound; 5 beats 3, so it is saved as the
		// second line.
		touch(ACTION_MOVE, enemy.centerX(), enemy.centerY());
		assertFalse(field(collector, "playing"));
		assertEquals(played + 1, sounds());
		touch(ACTION_UP, 0, 0);
		assertEquals(5, loop.settings.collectorHighscore);
		assertTrue(readSettings().startsWith("500\n5\n"));
	}

	@Test
	public void gravityShapesFallUntilOneIsTouched() throws Exception {
		writeSettings("500\n100\n1\nfalse\nfalse");
		start();
		tap(360, 850);
		GravityScreen gravity = (GravityScreen) loop.screen;
		press(100, 1190);
		List<Rectangle> shapes = field(gravity, "listRect");
		// The first shape appears about 0.7 s in; its top grows over three frames, so it falls.
		waitFor(() -> shapes.size() > 0);
		RectF shape = shapes.get(0).rect;
		float top = shape.top;
		frames(3);
		assertTrue(shape.top > top);

		int played = sounds();
		// Touching its centre ends the round; the score is at least 7 because no shape exists
		// earlier.
		touch(ACTION_MOVE, shape.centerX(), shape.centerY());
		assertFalse(field(gravity, "playing"));
		assertEquals(played + 1, sounds());
		touch(ACTION_UP, 0, 0);
		long score = field(gravity, "score");
		assertTrue(score >= 7);
		assertEquals(score, loop.settings.gravityHighscore);
		assertTrue(readSettings().startsWith("500\n100\n" + score + "\n"));
	}

	@Test
	public void backLeavesAModeAndInTheMenuSavesAndExits() throws Exception {
		start();
		// Mute on, then into Gravity and back, so the next back is pressed in the menu.
		tap(60, 1050);
		tap(360, 850);
		toMenu();
		List<Integer> exits = new ArrayList<>();
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Every other check passes, which lets the finally block restore the previous manager.
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				// Records the status and throws instead of ending the JVM; the exception ends the
				// loop thread and lands in errors.
				exits.add(status);
				throw new SecurityException("exit");
			}
		});
		try {
			back();
			waitFor(() -> !loop.isAlive());
		} finally {
			System.setSecurityManager(old);
		}
		// One exit with status 0, after the defaults 500, 100 and 200 and mute on were saved.
		assertEquals(List.of(0), exits);
		assertEquals("500\n100\n200\ntrue\nfalse", readSettings());
		// The expected exception is removed, so the check after the test sees no other error.
		assertEquals("exit", errors.remove(0).getMessage());
	}

	@Test
	public void settingsAreReadAtTheNextStart() throws Exception {
		// Both flags are true, so both icons show on, but muted music stays silent.
		writeSettings("42\n43\n44\ntrue\ntrue");
		start();
		assertEquals(42, loop.settings.classicHighscore);
		assertEquals(43, loop.settings.collectorHighscore);
		assertEquals(44, loop.settings.gravityHighscore);
		assertEquals(MUTE_ON, pixel(60, 1008));
		assertEquals(MUSIC_ON, pixel(200, 1008));
		assertFalse("muted", music.isPlaying());
	}

	@Test
	public void pauseStopsTheLoopAndMusicUntilResume() throws Exception {
		start();
		tap(200, 1050);
		// Pause plus a destroyed surface must stop music and frames; the first sleep lets a frame
		// already in progress finish before counting.
		controller.pause();
		for (var callback : surface.getCallbacks())
			callback.surfaceDestroyed(surface);
		assertFalse(music.isPlaying());
		Thread.sleep(100);
		int frames = surface.frames;
		Thread.sleep(200);
		assertEquals(frames, surface.frames);

		// Resume plus a new surface restarts drawing and brings the music back, since it was on
		// before the pause.
		controller.resume();
		surfaceCreated();
		frames(3);
		assertTrue(music.isPlaying());
	}

	@Test
	public void bannersFollowTheMenuAndTheRounds() {
		start();
		// idle runs the banner changes that were posted to the UI thread before each visibility
		// check.
		idle();
		View game = field(loop, "adViewGame");
		// The menu banner shows in the menu, both banners hide while a round runs, and the game
		// banner shows once the round ends.
		assertEquals(View.VISIBLE, loop.adViewMenu.getVisibility());
		assertEquals(View.GONE, game.getVisibility());
		tap(360, 350);
		press(600, 1000);
		idle();
		assertEquals(View.GONE, loop.adViewMenu.getVisibility());
		assertEquals(View.GONE, game.getVisibility());
		touch(ACTION_UP, 600, 1000);
		idle();
		assertEquals(View.VISIBLE, game.getVisibility());
	}
}
