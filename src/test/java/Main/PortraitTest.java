/*
 * Boots the game on a 640 by 360 landscape screen and checks from the drawn pixels that it shows a
 * message in grey or white on black, spread on both sides of the middle and kept inside the
 * screen, and that the logos do not go on.
 */
package Main;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class PortraitTest extends Phone {
	@BeforeClass
	public static void boot() throws Exception {
		start("640", "360");
	}

	static int w, h;

	/* the screen's pixels, as the game last drew them */
	static int[] screen() throws Exception {
		// GameCanvas's private offscreenBuffer is read by reflection; w and h are set to its size
		// for the pixel positions worked out in the test.
		Field buffer = GameCanvas.class.getDeclaredField("offscreenBuffer");
		buffer.setAccessible(true);
		Image screen = (Image) buffer.get(mc);
		w = screen.getWidth();
		h = screen.getHeight();
		int[] rgb = new int[w * h];
		screen.getRGB(rgb, 0, w, 0, 0, w, h);
		return rgb;
	}

	/* pixels that are not black */
	static int lit(int[] rgb) {
		int lit = 0;
		for (int i = 0; i < rgb.length; i++)
			if ((rgb[i] & 0xffffff) != 0)
				lit++;
		return lit;
	}

	@Test
	public void landscapeScreenAsksForPortrait() throws Throwable {
		if (!onPhone())
			return;
		while ((screen()[0] & 0xffffff) != 0)
			tick("the first frame is drawn");
		pause(500);
		int[] rgb = screen();
		while (lit(rgb) < 1000) {
			tick("the message's lines are drawn");
			rgb = screen();
		}
		int left = w, right = -1, top = h, bottom = -1, litLeft = 0, litRight = 0;
		for (int i = 0; i < rgb.length; i++) {
			int c = rgb[i] & 0xffffff, x = i % w, y = i / w;
			if (c == 0)
				continue;
			// With c masked to 24 bits, c >> 16 is red, so red, green and blue must all be equal.
			assertTrue("grey or white text on black, not " + Integer.toHexString(c), c >> 16 == (c & 0xff) && (c >> 8 & 0xff) == (c & 0xff));
			left = Math.min(left, x);
			right = Math.max(right, x);
			top = Math.min(top, y);
			bottom = Math.max(bottom, y);
			if (x < w / 2)
				litLeft++;
			else
				litRight++;
		}
		assertTrue("the message is on both sides of the middle", litLeft > 300 && litRight > 300);
		// If h is 360, the top lit row must be 72 or lower.
		assertTrue("the message stays on the screen: " + left + "," + top + " to " + right + "," + bottom,
				left > 0 && right < w - 1 && top >= h / 5 && bottom < h - 1);
		pause(5000);
		assertEquals("the logos wait for a portrait screen", menu.Logo1, menu.status);
	}
}
