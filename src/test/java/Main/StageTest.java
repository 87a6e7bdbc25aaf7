/*
 * Plays one player's run inside the emulator: stage select, climbing and speed keys, failure and
 * retry, each obstacle type, best distance, stage ends, the in-game menu and looping mode. Helpers
 * wait on MainCanvas fields through tick, or write Obstacle's arrays so slot 0 is where a test
 * needs it. The last two tests check Obstacle and txtStream on their own.
 */
package Main;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/* one player's way through the stages: each test goes on from where the one before left the game */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StageTest extends Phone {
	@BeforeClass
	public static void boot() throws Exception {
		start("360", "640");
	}

	static int[][] map(int stage) {
		return txtStream.read2(txtStream.readFile("/map/" + stage + ".txt"));
	}

	/* after the loading bar, the stage is played */
	static void playing() {
		while (mc.status != mc.Newgame || mc.obstacle == null)
			tick("the stage is played");
	}

	static void failed() {
		while (!mc.failure)
			tick("the failure screen");
	}

	/* the left soft key of the failure screen plays the stage again */
	static void retry() throws Exception {
		failed();
		key(MainCanvas.SOFT_L);
		assertFalse(mc.failure);
	}

	static void backToStageSelect() {
		assertEquals(mc.Loading1, mc.status);
		while (mc.status != mc.MainMenu || menu.status != menu.Mode)
			tick("stage select");
	}

	/* the map's last row runs off the screen */
	static void runOut() {
		Obstacle o = mc.obstacle;
		o.Obstacle[0] = o.maparray.length - 1;
		o.zhangaix[0] = -2 * Obstacle.width;
	}

	/* obstacle slot 0 turns into type and stands on the capsule, at height y */
	static void hit(int type, int y) {
		Obstacle o = mc.obstacle;
		o.maparray[o.Obstacle[0]][1] = type;
		o.zhangaiy[0] = y;
		o.zhangaix[0] = mc.plainx - 50;
		mc.plainy = y;
	}

	@Test
	public void a_stageSelectRefusesLockedStagesAndStartsOne() throws Throwable {
		if (!onPhone())
			return;
		while (menu.status != menu.Sound)
			tick("the sound prompt");
		key(Menu.SOFT_L);
		key(Menu.KEY_FIRE);
		assertEquals(menu.Mode, menu.status);
		menu.lock = 1;
		int[] keys = { Menu.KEY_LEFT, Menu.KEY_RIGHT, Menu.KEY_UP, Menu.KEY_DOWN, Menu.KEY_LEFT, Menu.KEY_UP, Menu.KEY_DOWN,
				Menu.KEY_RIGHT, Menu.KEY_DOWN };
		// places[i] is modeselect after keys[i]: from 0, Left gives 2, Right 0, Up 6, Down 0; from
		// 2, Up gives 8, Down 11, Right keeps 11, Down 2.
		int[] places = { 2, 0, 6, 0, 2, 8, 11, 11, 2 };
		for (int i = 0; i < keys.length; i++) {
			key(keys[i]);
			assertEquals(places[i], menu.modeselect);
		}
		// Neither Fire on entry 2 nor the tap right of 320 loads a stage; the tap at 320, 100
		// starts stage 2 with looping off.
		key(Menu.KEY_FIRE);
		pause(300);
		assertEquals(mc.MainMenu, mc.status);
		key(Menu.SOFT_R);
		assertEquals(menu.MainMenu, menu.status);
		key(Menu.KEY_FIRE);
		tap(320 + menu.mode.getWidth() / 11 + menu.off, 100);
		assertEquals(mc.MainMenu, mc.status);
		tap(320, 100);
		assertEquals(mc.Loading, mc.status);
		assertEquals(2, menu.stagenum);
		assertFalse(menu.xunhuan);
		playing();
		assertEquals(2, mc.stage);
		assertArrayEquals(map(2), mc.map);
	}

	@Test
	public void b_playClimbsFallsSpeedsUpCountsAndFails() throws Throwable {
		if (!onPhone())
			return;
		playing();
		int y = mc.plainy;
		hold(MainCanvas.KEY_FIRE);
		while (mc.plainy > y - 20)
			tick("the capsule climbs");
		release(MainCanvas.KEY_FIRE);
		y = mc.plainy;
		while (mc.plainy < y + 20)
			tick("the capsule falls");

		int speed = mc.obstacle.standardspeed;
		// Three Right presses add only two aspeed steps; three Left presses return to
		// standardspeed, and a 100-pixel drag right adds one step.
		for (int i = 0; i < 3; i++)
			key(MainCanvas.KEY_RIGHT);
		assertEquals(speed + 2 * mc.aspeed, mc.obstacle.speed);
		for (int i = 0; i < 3; i++)
			key(MainCanvas.KEY_LEFT);
		assertEquals(speed, mc.obstacle.speed);
		touch("pointerPressed", 100, 150);
		touch("pointerDragged", 200, 150);
		touch("pointerReleased", 200, 150);
		assertEquals(speed + mc.aspeed, mc.obstacle.speed);

		failed();
		mc.jindux = 12345;
		// 12345 is shown in hundreds, 123, as s2 1, s3 2 and jinduscore 3.
		while (mc.s2 != 1 || mc.s3 != 2 || mc.jinduscore != 3)
			tick("the failure screen shows the distance");
		retry();
		assertEquals(2, mc.stage);
		assertTrue(mc.jindux < 1000);
		// Just short of 5000, the distance soon reaches 50 and pops up as s3 5 and jinduscore 0.
		mc.jindux = 4990;
		while (!mc.jinduappear || mc.s3 != 5 || mc.jinduscore != 0)
			tick("the distance 50 pops up");
	}

	@Test
	public void c_junkAndSpiderBounceFieldsPullAndShatter() throws Throwable {
		if (!onPhone())
			return;
		// Each retry restarts the stage before slot 0 turns into another type: 1 and 10 at height
		// 150 bounce the capsule, 9 at 280 shatters it without a bounce.
		retry();
		hit(1, 150);
		while (!mc.plainfantan)
			tick("the capsule bounces off the junk");
		retry();
		hit(10, 150);
		while (!mc.plainfantan)
			tick("the capsule bounces off the spider");
		retry();
		hit(9, 280);
		while (!mc.plainappear)
			tick("the capsule shatters in the field");
		assertFalse(mc.plainfantan);
		retry();
		while (mc.plainspeed < 900)
			tick("the capsule falls at full speed");
		// At plainspeed 900 or more, a type 6 obstacle two thirds of the way to the capsule's
		// right edge, plus half its speed, must cut plainspeed below 500.
		Obstacle o = mc.obstacle;
		o.maparray[o.Obstacle[0]][1] = 6;
		o.zhangaix[0] = (mc.plainx + mc.plainW) * 2 / 3 + o.speed / 2;
		while (mc.plainspeed > 500)
			tick("the pulling field pulls the capsule up");
		failed();
	}

	@Test
	public void d_bestDistanceIsKeptAndShown() throws Throwable {
		if (!onPhone())
			return;
		failed();
		// The distance on the failure screen is kept as best on retry: 12300 gives 123, and a
		// later 500 does not replace it.
		mc.jindux = 12300;
		retry();
		assertEquals(123, menu.scores[1]);
		failed();
		mc.jindux = 500;
		retry();
		assertEquals(123, menu.scores[1]);
		// The best is stored as record 2 of the Scores record store and read back by a new Menu.
		GameRMS rms = new GameRMS("Scores");
		rms.rs = rms.OpenRMS();
		assertEquals(123, rms.ReadInt(2));
		rms.closeRMS();
		assertEquals(123, new Menu(mc).scores[1]);

		failed();
		key(MainCanvas.SOFT_R);
		backToStageSelect();
		assertEquals(123, menu.scores[1]);
	}

	@Test
	public void e_stageEndStartsOverFasterAndUnlocksTheNext() throws Throwable {
		if (!onPhone())
			return;
		key(Menu.SOFT_L);
		playing();
		assertEquals(2, mc.stage);
		// With lock 0, ending stage 2 sets unlock and lock 2, and the same Obstacle goes on faster
		// by XunHuanAddSpeed.
		menu.lock = 0;
		Obstacle o = mc.obstacle;
		int speed = o.speed;
		runOut();
		while (!mc.unlock)
			tick("the next stage is unlocked");
		assertEquals(2, menu.lock);
		assertSame(o, mc.obstacle);
		assertEquals(speed + MainCanvas.XunHuanAddSpeed, o.speed);
	}

	@Test
	public void f_inGameMenuEntries() throws Throwable {
		if (!onPhone())
			return;
		retry();
		key(MainCanvas.SOFT_L);
		// The first SOFT_L may only close the soft-key tip; once the menu is open or the tip is
		// gone, a second press opens it if needed.
		while (mc.status != mc.Gamemenu && (mc.softY != 0 || mc.sappear))
			tick("the soft-key tip");
		if (mc.status != mc.Gamemenu)
			key(MainCanvas.SOFT_L);
		assertEquals(mc.Gamemenu, mc.status);
		key(MainCanvas.SOFT_R);
		assertEquals(mc.Newgame, mc.status);
		mc.hideNotify();
		assertEquals(mc.Gamemenu, mc.status);

		key(MainCanvas.KEY_DOWN);
		key(MainCanvas.KEY_FIRE);
		assertEquals(menu.Music, menu.status);
		assertEquals(mc.MainMenu, mc.status);
		key(Menu.KEY_FIRE);
		assertEquals(mc.Gamemenu, mc.status);
		key(MainCanvas.KEY_DOWN);
		key(MainCanvas.KEY_FIRE);
		assertEquals(menu.Help, menu.status);
		assertEquals(Func.getSubsection(menu.helpStr, Menu.font, SetValues.textW, " "), menu.lines);
		key(Menu.SOFT_R);
		assertEquals(mc.Gamemenu, mc.status);
		for (int i = 0; i < 3; i++)
			key(MainCanvas.KEY_UP);
		assertEquals(3, mc.menuselect);
		// The entry below restarts the stage and resets the distance; after hideNotify, the entry
		// above leaves for stage select, saving 20000 as a best of 200.
		key(MainCanvas.KEY_DOWN);
		mc.jindux = 9900;
		key(MainCanvas.KEY_FIRE);
		assertEquals(mc.Newgame, mc.status);
		assertTrue(mc.jindux < 9900);
		mc.hideNotify();
		key(MainCanvas.KEY_UP);
		mc.jindux = 20000;
		key(MainCanvas.KEY_FIRE);
		backToStageSelect();
		assertEquals(200, menu.scores[1]);
	}

	@Test
	public void g_ultimateTestMovesOnThroughTheMaps() throws Throwable {
		if (!onPhone())
			return;
		// Down from entry 8 picks the looping mode, which sets xunhuan and starts at stage 1.
		menu.modeselect = 8;
		key(Menu.KEY_DOWN);
		key(Menu.KEY_FIRE);
		assertTrue(menu.xunhuan);
		playing();
		assertEquals(1, mc.stage);
		Obstacle o = mc.obstacle;
		// In looping mode each map end starts the next stage with a new Obstacle at backspeed;
		// going to stage 4 swaps gameback for gameback1, and to 7 gameback1 for gameback2.
		runOut();
		while (mc.obstacle == o || mc.obstacle == null || mc.obstacle.speed != mc.backspeed)
			tick("the next map");
		assertEquals(2, mc.stage);
		assertArrayEquals(map(2), mc.obstacle.maparray);
		mc.stage = 3;
		runOut();
		while (mc.gameback1 == null || mc.gameback != null)
			tick("the background of stages 4 to 6");
		assertEquals(4, mc.stage);
		mc.stage = 6;
		runOut();
		while (mc.gameback2 == null || mc.gameback1 != null)
			tick("the background of stages 7 to 9");
		assertEquals(7, mc.stage);
		while (mc.obstacle == null || mc.obstacle.speed != mc.backspeed)
			tick("the map of stage 7");
		// Stage 9's end keeps the same Obstacle and stage, only faster; a retry then starts again
		// from stage 1.
		mc.stage = 9;
		o = mc.obstacle;
		int speed = o.speed;
		runOut();
		while (o.speed == speed)
			tick("the last map starts over faster");
		assertSame(o, mc.obstacle);
		assertEquals(9, mc.stage);
		retry();
		assertEquals(1, mc.stage);
		while (mc.jindux < 1000)
			tick("stage 1 is played again");
	}

	@Test
	public void h_obstacleSlotsRecycleThroughTheMapThenEnd() throws Throwable {
		if (!onPhone())
			return;
		// Eight rows feed the five slots: slot i only takes rows i, i + 5 and so on, so rows 5 to
		// 7 refill slots 0 to 2 while slots 3 and 4 keep rows 3 and 4.
		int[][] rows = { { 150, 1 }, { 150, 4 }, { 151, 2 }, { 151, 5 }, { 151, 3 }, { 151, 1 }, { 151, 4 }, { 151, 2 } };
		Obstacle o = new Obstacle(rows, 1);
		boolean[] used = new boolean[rows.length];
		for (int n = 0; !o.end; n++) {
			assertTrue("the map ends", n < 2000);
			o.logic();
			for (int i = 0; i < Obstacle.Maxnum; i++) {
				assertEquals(i, o.Obstacle[i] % Obstacle.Maxnum);
				used[o.Obstacle[i]] = true;
			}
		}
		assertArrayEquals(new int[] { 5, 6, 7, 3, 4 }, o.Obstacle);
		assertTrue(o.zhangaix[2] < -Obstacle.width);
		for (int i = 0; i < rows.length; i++)
			assertTrue("row " + i, used[i]);
	}

	@Test
	public void i_mapsAreReadAsRowsOfGapAndType() throws Throwable {
		if (!onPhone())
			return;
		// Text before the first semicolon gives no row; each later pair becomes one row of two
		// values.
		assertArrayEquals(new int[][] { { 150, 1 }, { 200, 10 } }, txtStream.read2("7;150,1;200,10;"));
		for (int stage = 1; stage <= 9; stage++) {
			int[][] m = map(stage);
			assertTrue(m.length >= Obstacle.Maxnum);
			for (int i = 0; i < m.length; i++)
				assertEquals(2, m[i].length);
		}
	}
}
