/*
 * Drives the main menu, its volume screen and the About and Help pages through the phone's keys
 * and touches, checking Menu's fields after each input. Each test runs inside the emulator through
 * onPhone(), jumps to an entry with mainMenu and leaves with a soft key; the last one checks
 * Func.getSubsection's line cutting on its own.
 */
package Main;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest extends Phone {
	@BeforeClass
	public static void boot() throws Exception {
		start("360", "640");
	}

	/* past the sound prompt, on the main menu showing entry id */
	static void mainMenu(int id) {
		while (menu.status != menu.Sound && menu.status != menu.MainMenu)
			tick("the sound prompt");
		menu.status = menu.MainMenu;
		menu.menuId = id;
	}

	static void assertFits(Vector lines) {
		for (int i = 0; i < lines.size(); i++)
			assertTrue((String) lines.elementAt(i), Menu.font.stringWidth((String) lines.elementAt(i)) <= SetValues.textW);
	}

	@Test
	public void mainMenuSlidesWrapsAndOpens() throws Throwable {
		if (!onPhone())
			return;
		mainMenu(menu.Newgame);
		// Left from Newgame wraps round to Exit.
		key(Menu.KEY_LEFT);
		assertEquals(menu.Exit, menu.menuId);
		while (menu.menuOff != 0)
			tick("the entries slide into place");
		key(Menu.KEY_RIGHT);
		assertEquals(menu.Newgame, menu.menuId);
		key(54);
		assertEquals(menu.Music, menu.menuId);
		tap(500, 320);
		assertEquals(menu.About, menu.menuId);
		// The spider's position and the eye's index must both change while the menu idles.
		int spider = menu.zhizhuy, eye = menu.eyeindex;
		while (menu.zhizhuy == spider || menu.eyeindex == eye)
			tick("the spider and the eye move");
		tap(320, 320);
		assertEquals(menu.About, menu.status);
		key(Menu.SOFT_R);
		assertEquals(menu.MainMenu, menu.status);
	}

	@Test
	public void musicVolumeStaysWithinZeroAndSix() throws Throwable {
		if (!onPhone())
			return;
		mainMenu(menu.Music);
		key(Menu.KEY_FIRE);
		assertEquals(menu.Music, menu.status);
		// maxVol + 1 presses each way go past both ends, so Vol stops at 0 and then at 6.
		for (int i = 0; i <= menu.maxVol; i++)
			key(Menu.KEY_LEFT);
		assertEquals(0, menu.Vol);
		for (int i = 0; i <= menu.maxVol; i++)
			key(Menu.KEY_RIGHT);
		assertEquals(6, menu.Vol);
		tap(150, 165);
		assertEquals(5, menu.Vol);
		key(Menu.SOFT_L);
		assertEquals(menu.MainMenu, menu.status);
	}

	@Test
	public void aboutIsWrappedAndNeedsNoScroll() throws Throwable {
		if (!onPhone())
			return;
		mainMenu(menu.About);
		key(Menu.KEY_FIRE);
		assertEquals(menu.About, menu.status);
		assertTrue(menu.lines.size() >= 8);
		assertFits(menu.lines);
		hold(PHONE_DOWN);
		pause(500);
		release(PHONE_DOWN);
		// The offset must end at the text's overflow, its lines' height less textH, or at 0 when
		// the text fits.
		assertEquals(Math.max(0, menu.lines.size() * Menu.font.getHeight() - menu.textH), menu.stringYOff);
		key(Menu.SOFT_R);
		assertEquals(menu.MainMenu, menu.status);
	}

	@Test
	public void helpScrollsWithinItsText() throws Throwable {
		if (!onPhone())
			return;
		mainMenu(menu.Help);
		key(Menu.KEY_FIRE);
		assertEquals(menu.Help, menu.status);
		assertFits(menu.lines);
		int end = menu.lines.size() * Menu.font.getHeight() - menu.textH;
		assertTrue(end > 0);
		hold(PHONE_DOWN);
		while (menu.stringYOff != end)
			tick("the help scrolls to its end");
		pause(300);
		release(PHONE_DOWN);
		assertEquals(end, menu.stringYOff);
		hold(PHONE_UP);
		while (menu.stringYOff != 0)
			tick("the help scrolls back");
		release(PHONE_UP);
		// Dragging up 50 pixels from offset 0 scrolls the text by exactly 50.
		touch("pointerPressed", 320, 200);
		touch("pointerDragged", 320, 150);
		touch("pointerReleased", 320, 150);
		assertEquals(50, menu.stringYOff);
		key(Menu.SOFT_R);
		assertEquals(menu.MainMenu, menu.status);
		assertEquals(0, menu.stringYOff);
	}

	@Test
	public void textIsCutAfterTheSplitCharacterOrAtTheWidth() throws Throwable {
		if (!onPhone())
			return;
		// w just fits "aaa bbb c": with " " the cut falls after the last space that fits, with ""
		// at the width itself, and "\n\n" leaves an empty line between.
		int w = Menu.font.stringWidth("aaa bbb c");
		assertEquals(Arrays.asList("aaa bbb ", "ccc"), Func.getSubsection("aaa bbb ccc", Menu.font, w, " "));
		assertEquals(Arrays.asList("aaa bbb c", "cc"), Func.getSubsection("aaa bbb ccc", Menu.font, w, ""));
		assertEquals(Arrays.asList("ab", "", "cd"), Func.getSubsection("ab\n\ncd", Menu.font, w, " "));
	}
}
