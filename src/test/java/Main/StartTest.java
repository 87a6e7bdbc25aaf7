/*
 * Runs the game from launch in fixed order: the two logos give way to the sound prompt, whose left
 * soft key sets volume 3 and right soft key 0, and the main menu's Exit asks before the MIDlet is
 * destroyed.
 */
package Main;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest extends Phone {
	@BeforeClass
	public static void boot() throws Exception {
		start("360", "640");
	}

	@Test
	public void a_logosThenSoundPrompt() throws Throwable {
		if (!onPhone())
			return;
		while (menu.status != menu.Logo2)
			tick("the second logo");
		while (menu.status != menu.Sound)
			tick("the sound prompt");
		// The first logo's image is released by the time the prompt shows.
		assertNull(menu.logo1);
		key(Menu.SOFT_L);
		while (menu.status != menu.MainMenu)
			tick("the main menu");
		assertEquals(3, menu.Vol);

		menu.status = menu.Sound;
		key(Menu.SOFT_R);
		while (menu.status != menu.MainMenu)
			tick("the main menu");
		assertEquals(0, menu.Vol);
	}

	@Test
	public void b_exitAsksThenQuits() throws Throwable {
		if (!onPhone())
			return;
		key(Menu.KEY_LEFT);
		assertEquals(menu.Exit, menu.menuId);
		key(Menu.KEY_FIRE);
		assertEquals(menu.Exit, menu.status);
		key(Menu.SOFT_R);
		assertEquals(menu.MainMenu, menu.status);
		// Cancelling keeps the game as the emulator's current MIDlet; confirming with SOFT_L ends
		// it.
		assertSame(GameMID.gm, bridge("getCurrentMIDlet"));

		key(Menu.KEY_FIRE);
		hold(Menu.SOFT_L);
		while (bridge("getCurrentMIDlet") == GameMID.gm)
			tick("the game is destroyed");
	}
}
