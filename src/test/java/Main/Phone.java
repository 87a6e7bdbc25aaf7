package Main;

import java.lang.reflect.InvocationTargetException;

import org.junit.Assert;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/*
 * Runs the game in MicroEmulator, once per JVM, and each test inside it. A test that begins with
 * onPhone() is called again on the copy of its class that the MIDlet's class loader holds, where it
 * sees the live MainCanvas and Menu. Keys and touches go through the phone's display, as a player's do.
 */
public abstract class Phone {
	/* the phone's own Up and Down keys, whose game actions Menu.Logic reads from the key states */
	static final int PHONE_UP = -1, PHONE_DOWN = -2;
	static MainCanvas mc;
	static Menu menu;

	static void start(String width, String height) throws Exception {
		Headless.main(new String[] { "--quiet", "--resizableDevice", width, height, "Main.GameMID" });
		while (MIDletBridge.getCurrentMIDlet() == null)
			tick("the MIDlet starts");
	}

	protected boolean onPhone() throws Throwable {
		// Only the copy loaded by the MIDlet's class loader shares statics with the running game.
		// The system copy runs the test there and then returns false, so its own body is skipped.
		if (getClass().getClassLoader() != ClassLoader.getSystemClassLoader()) {
			while (GameMID.gm == null || GameMID.gm.mc == null || MainCanvas.menu == null)
				tick("the game starts");
			// Clearing waiting gives this test's first wait a fresh deadline, even when it waits
			// for the same thing as the game start.
			waiting = null;
			mc = GameMID.gm.mc;
			menu = MainCanvas.menu;
			return true;
		}
		// Index 1 is the test method that called onPhone. It must take no arguments, because
		// getMethod is given none.
		String test = new Throwable().getStackTrace()[1].getMethodName();
		Class c = Class.forName(getClass().getName(), true, MIDletBridge.getCurrentMIDlet().getClass().getClassLoader());
		try {
			c.getMethod(test).invoke(c.newInstance());
		} catch (InvocationTargetException e) {
			// Rethrowing the cause lets JUnit report the test's own assertion failure.
			throw e.getCause();
		}
		return false;
	}

	static String waiting;
	static long deadline;

	/* one more look while the game gets to what: a wait fails after 30 s, and starts afresh with each new what or action */
	static void tick(String what) {
		if (!what.equals(waiting)) {
			waiting = what;
			deadline = System.currentTimeMillis() + 30000;
		}
		if (System.currentTimeMillis() > deadline)
			Assert.fail("timed out waiting until " + what);
		pause(10);
	}

	static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}

	/* the emulator's MIDletBridge, seen from the MIDlet's copy through the emulator's own class loader */
	static Object bridge(String method) throws Exception {
		return Class.forName("org.microemu.MIDletBridge", true, Phone.class.getClassLoader().getParent()).getMethod(method).invoke(null);
	}

	/* an event of the phone's DisplayAccess */
	static void host(String event, int[] args) throws Exception {
		// Every action starts the next wait afresh.
		waiting = null;
		ClassLoader host = Phone.class.getClassLoader().getParent();
		Object display = Class.forName("org.microemu.MIDletAccess", true, host).getMethod("getDisplayAccess").invoke(bridge("getMIDletAccess"));
		// Only events with one or two int arguments can be sent.
		Class[] types = args.length == 1 ? new Class[] { int.class } : new Class[] { int.class, int.class };
		Object[] values = args.length == 1 ? new Object[] { args[0] } : new Object[] { args[0], args[1] };
		Class.forName("org.microemu.DisplayAccess", true, host).getMethod(event, types).invoke(display, values);
	}

	static void hold(int key) throws Exception {
		host("keyPressed", new int[] { key });
	}

	static void release(int key) throws Exception {
		host("keyReleased", new int[] { key });
	}

	static void key(int key) throws Exception {
		hold(key);
		release(key);
		// The pause gives the game time to react before the caller checks its state.
		pause(150);
	}

	/* a touch at the game's landscape point x, y, turned as the portrait screen reports it */
	static void touch(String event, int x, int y) throws Exception {
		// A quarter turn: landscape x, y reaches the display as (Set.height - y, x).
		host(event, new int[] { Set.height - y, x });
		pause(150);
	}

	static void tap(int x, int y) throws Exception {
		touch("pointerPressed", x, y);
		touch("pointerReleased", x, y);
	}
}
