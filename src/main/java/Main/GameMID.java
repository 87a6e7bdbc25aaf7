/*
 * Sets the shared static instance and shows one MainCanvas, created only on the first startApp
 * call and reused when the app resumes.
 */
package Main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMID extends MIDlet {
	static GameMID gm;
	MainCanvas mc;

	protected void startApp() {
		gm = this;
		if (mc == null) {
			mc = new MainCanvas(false);
		}
		Display.getDisplay(this).setCurrent(mc);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
