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

	/* pixels of the screen in the colour behind Graphics.drawString's lines */
	static int textPixels() throws Exception {
		Field buffer = GameCanvas.class.getDeclaredField("offscreenBuffer");
		buffer.setAccessible(true);
		Image screen = (Image) buffer.get(mc);
		int[] rgb = new int[screen.getWidth() * screen.getHeight()];
		screen.getRGB(rgb, 0, screen.getWidth(), 0, 0, screen.getWidth(), screen.getHeight());
		int text = 0;
		for (int i = 0; i < rgb.length; i++)
			if ((rgb[i] & 0xffffff) == 0x85edf6)
				text++;
		return text;
	}

	@Test
	public void landscapeScreenAsksForPortrait() throws Throwable {
		if (!onPhone())
			return;
		while (textPixels() < 500)
			tick("the message's lines are drawn");
		pause(5000);
		assertEquals("the logos wait for a portrait screen", menu.Logo1, menu.status);
	}
}
