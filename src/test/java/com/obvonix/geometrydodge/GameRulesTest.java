/*
 * Checks each screen's rules one update at a time, on screens built directly on the loop that
 * create() makes without starting it. This lets positions, speeds and counts be asserted exactly.
 * Elapsed time is faked by moving a screen's startTime back. Each touch is sent to the renderer
 * before the update that should see it.
 */
package com.obvonix.geometrydodge;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.View;

import java.util.List;
import java.util.function.BiConsumer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The rules the jobs rest on, each screen updated by hand on the game that MainActivity creates.
 */
public class GameRulesTest extends GameHost {

	/**
	 * A 50 px square at the given top-left corner, with the given speeds.
	 */
	static Rectangle shape(float left, float top, int speedX, int speedY) {
		Rectangle shape = new Rectangle();
		shape.rect.set(left, top, left + 50, top + 50);
		shape.speedX = speedX;
		shape.speedY = speedY;
		return shape;
	}

	/** Updates the screen as if the round had run for the given score in tenths of a second. */
	static void at(Screen screen, long score) {
		// Elapsed time becomes score × 100 + 50 ms, so 400 gives 40 050 ms. The extra 50 ms puts
		// it halfway into that tenth, not on its edge.
		ReflectionHelpers.setField(screen, "startTime", System.currentTimeMillis() - score * 100 - 50);
		screen.update();
	}

	@Test
	public void shapesBounceOffTheWallsAndSwapSpeedsOnCollision() {
		create();
		// Classic and Collector share the wall rule: a press starts the round, then four squares,
		// each past one wall, replace the shapes.
		for (Screen screen : new Screen[] {new ClassicScreen(loop), new CollectorScreen(loop)}) {
			send(ACTION_DOWN, 600, 1000);
			screen.update();
			List<Rectangle> shapes = field(screen, "listRect");
			shapes.clear();
			Rectangle left = shape(-5, 500, -3, 1), right = shape(680, 300, 4, 1);
			Rectangle top = shape(300, -5, 1, -3), bottom = shape(500, 1160, 1, 4);
			shapes.addAll(List.of(left, right, top, bottom));
			screen.update();
			// Each square reverses its speed on the axis it crossed and ends 1 px inside. That
			// gives 1 on the left and top, 669 = 720 − 50 − 1 on the right, and 1149 = 1200 − 50 −
			// 1 at the bottom.
			assertEquals(3, left.speedX);
			assertEquals(1, left.rect.left, 0);
			assertEquals(-4, right.speedX);
			assertEquals(669, right.rect.left, 0);
			assertEquals(3, top.speedY);
			assertEquals(1, top.rect.top, 0);
			assertEquals(-4, bottom.speedY);
			assertEquals(1149, bottom.rect.top, 0);
		}
		ClassicScreen classic = new ClassicScreen(loop);
		CollectorScreen collector = new CollectorScreen(loop);
		for (BiConsumer<Rectangle, Rectangle> check : List.<BiConsumer<Rectangle, Rectangle>>of(classic::collisionCheck, collector::collisionCheck)) {
			// Overlap is 10 px down and 20 px across. The pair swaps speedY only, and below is
			// pushed to top 50, just under above.
			Rectangle below = shape(0, 40, 1, 2), above = shape(30, 0, 3, 4);
			check.accept(below, above);
			assertEquals(4, below.speedY);
			assertEquals(2, above.speedY);
			assertEquals(1, below.speedX);
			assertEquals(50, below.rect.top, 0);
			assertEquals(100, below.rect.bottom, 0);

			// Overlap is 10 px across and 40 px down. The pair swaps speedX only, and leftOne is
			// pushed to right 40, against rightOne.
			Rectangle leftOne = shape(0, 10, 1, 2), rightOne = shape(40, 0, 3, 4);
			check.accept(leftOne, rightOne);
			assertEquals(3, leftOne.speedX);
			assertEquals(1, rightOne.speedX);
			assertEquals(2, leftOne.speedY);
			assertEquals(-10, leftOne.rect.left, 0);
			assertEquals(40, leftOne.rect.right, 0);
		}
	}

	@Test
	public void huntersChaseTheFingerAndAThirdJoinsAfter400() {
		create();
		ClassicScreen classic = new ClassicScreen(loop);
		send(ACTION_DOWN, 600, 1000);
		classic.update();
		Rectangle hunter = field(classic, "hunter"), hunter2 = field(classic, "hunter2"), hunter3 = field(classic, "hunter3");
		// After the first update with the finger at (600, 1000), the hunters sit at (202, 205) and
		// (201, 202).
		assertEquals(202, hunter.rect.left, 0);
		assertEquals(205, hunter.rect.top, 0);
		assertEquals(201, hunter2.rect.left, 0);
		assertEquals(202, hunter2.rect.top, 0);
		// The third hunter stays parked at left −100 through score 400 and starts moving only once
		// the score passes it.
		at(classic, 400);
		assertFalse(classic.hunterSpawn);
		assertEquals(-100, hunter3.rect.left, 0);
		at(classic, 401);
		assertTrue(classic.hunterSpawn);
		assertEquals(-96, hunter3.rect.left, 0);
		assertEquals(-94, hunter3.rect.top, 0);
	}

	@Test
	public void touchingAHunterOrAShapeEndsTheRoundWithSoundAndBanner() {
		create();
		View banner = field(loop, "adViewGame");
		for (String target : new String[] {"hunter", "shape"}) {
			ClassicScreen classic = new ClassicScreen(loop);
			// For each target, a move onto its centre must end the round, play a sound and show
			// the game banner, which is hidden during play.
			send(ACTION_DOWN, 600, 1000);
			classic.update();
			assertEquals(View.GONE, banner.getVisibility());
			List<Rectangle> shapes = field(classic, "listRect");
			RectF rect = target.equals("hunter") ? ((Rectangle) field(classic, "hunter")).rect : shapes.get(0).rect;
			int played = sounds();
			send(ACTION_MOVE, rect.centerX(), rect.centerY());
			classic.update();
			assertFalse(target, field(classic, "playing"));
			assertTrue(target, sounds() > played);
			assertEquals(target, View.VISIBLE, banner.getVisibility());
		}
	}

	@Test
	public void shapesSpawnOnTheirSchedules() {
		create();
		ClassicScreen classic = new ClassicScreen(loop);
		send(ACTION_DOWN, 600, 1000);
		classic.update();
		List<Rectangle> classicShapes = field(classic, "listRect");
		// Classic has one shape at score 50, a second just after, and still two at 101.
		at(classic, 50);
		assertEquals(1, classicShapes.size());
		at(classic, 51);
		assertEquals(2, classicShapes.size());
		at(classic, 101);
		assertEquals(2, classicShapes.size());

		GravityScreen gravity = new GravityScreen(loop);
		send(ACTION_DOWN, 100, 1190);
		gravity.update();
		List<Rectangle> shapes = field(gravity, "listRect");
		// Gravity has none at 6 and the first at 7. A spawn at 250 happens with spawnTime 248 but
		// not with 249.
		at(gravity, 6);
		assertEquals(0, shapes.size());
		at(gravity, 7);
		assertEquals(1, shapes.size());
		ReflectionHelpers.setField(gravity, "spawnTime", 249L);
		at(gravity, 250);
		assertEquals(1, shapes.size());
		ReflectionHelpers.setField(gravity, "spawnTime", 248L);
		at(gravity, 250);
		assertEquals(2, shapes.size());
		at(gravity, 300);
		assertEquals(2, shapes.size());
		// By 400 there are five shapes, the newest with speedY 5 and wholly above the top edge.
		at(gravity, 400);
		assertEquals(5, shapes.size());
		assertEquals(5, shapes.get(4).speedY);
		assertTrue(shapes.get(4).rect.bottom < 0);
	}

	@Test
	public void collectorStarAndNewEnemyLandAwayFromTheFinger() {
		create();
		CollectorScreen collector = new CollectorScreen(loop);
		send(ACTION_DOWN, 300, 1150);
		collector.update();
		RectF star = field(collector, "pointRect");
		List<Rectangle> enemies = field(collector, "listRect");
		// Thirty rounds of random placement, with the enemies cleared each time. Each star
		// collected adds 5 points and one enemy, and both the new star and that enemy land at
		// least 200 px from the finger.
		for (int i = 1; i <= 30; i++) {
			enemies.clear();
			float x = star.centerX(), y = star.centerY();
			send(ACTION_MOVE, x, y);
			collector.update();
			assertEquals(5 * i, collector.score);
			assertTrue(Math.hypot(star.centerX() - x, star.centerY() - y) >= 200);
			assertEquals(1, enemies.size());
			RectF enemy = enemies.get(0).rect;
			assertTrue(Math.hypot(enemy.centerX() - x, enemy.centerY() - y) >= 200);
		}
	}

	@Test
	public void settingsFileKeepsItsOrderAndStopsAtABadNumber() throws Exception {
		Settings settings = new Settings(RuntimeEnvironment.getApplication());
		settings.classicHighscore = 1;
		settings.collectorHighscore = 2;
		settings.gravityHighscore = 3;
		settings.mute = true;
		// Saved in fixed order: the three highscores, then mute, then music on.
		settings.save();
		assertEquals("1\n2\n3\ntrue\nfalse", readSettings());

		// The bad second line stops the load. Classic keeps 7, and the rest stay at their defaults
		// of 100, 200, false and false, though the file says true.
		writeSettings("7\nx\n9\ntrue\ntrue");
		settings = new Settings(RuntimeEnvironment.getApplication());
		settings.load();
		assertEquals(7, settings.classicHighscore);
		assertEquals(100, settings.collectorHighscore);
		assertEquals(200, settings.gravityHighscore);
		assertFalse(settings.mute);
		assertFalse(settings.musicOn);
	}

	@Test
	public void buttonActsOnlyWhenPressedAndReleasedOnIt() {
		create();
		MainMenuScreen menu = new MainMenuScreen(loop);
		loop.setScreen(menu);
		// Pressed on Classic and released on Collector, so the menu stays.
		send(ACTION_DOWN, 360, 350);
		menu.update();
		send(ACTION_UP, 360, 600);
		menu.update();
		assertSame(menu, loop.screen);

		for (Screen mode : new Screen[] {new ClassicScreen(loop), new CollectorScreen(loop), new GravityScreen(loop)}) {
			loop.setScreen(mode);
			// In every mode, releasing away from (550, 1150) does nothing and starts no round; a
			// press and release on it returns to the menu.
			send(ACTION_DOWN, 550, 1150);
			mode.update();
			send(ACTION_UP, 300, 1150);
			mode.update();
			assertFalse(field(mode, "playing"));
			assertSame(mode, loop.screen);
			send(ACTION_DOWN, 550, 1150);
			mode.update();
			send(ACTION_UP, 550, 1150);
			mode.update();
			assertTrue(loop.screen instanceof MainMenuScreen);
		}
	}
}
