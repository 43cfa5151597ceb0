/*
 * Starts the game, saves the first menu frame as a PNG for viewing, then checks the menu by its
 * pixels.
 */
package com.obvonix.geometrydodge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.FileOutputStream;

import org.junit.Test;

/**
 * Starts the game in its host and writes the frame the screen shows to target/screen.png.
 */
public class LauncherTest extends GameHost {

	@Test
	public void startsAtTheMainMenu() throws Exception {
		start();
		// Holds the surface lock, as pixel does, while the bitmap is encoded.
		synchronized (surface) {
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				surface.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		assertTrue(loop.screen instanceof MainMenuScreen);
		// The title counts as drawn if any pixel of row 80 from x 30 to 699 is white.
		boolean title = false;
		for (int x = 30; x < 700 && !title; x++)
			title = pixel(x, 80) == Color.WHITE;
		assertTrue("title", title);
		// One sample inside each mode button, 250 px apart like the taps at 350, 600 and 850; both
		// icons start off.
		for (int y : new int[] {305, 555, 805})
			assertEquals(Color.BLUE, pixel(110, y));
		assertEquals(Color.rgb(30, 60, 200), pixel(60, 1008));
		assertEquals(Color.rgb(110, 110, 110), pixel(200, 1008));
	}
}
