package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts SkyMIDlet on MicroEmulator's default device with no window, as
 * org.microemu.app.Headless does, in the test's own class loader.
 */
final class Emulator
{
	/**
	 * Shared by every test in the JVM, because the emulator is started only once.
	 */
	private static SkyMIDlet midlet;

	static synchronized SkyMIDlet start() throws InterruptedException
	{
		if (midlet == null) {
			// Waits up to 100 × 50 ms = 5 s for startApp to build the canvas.
			Headless.main(new String[] {"--usesystemclassloader", "unnamed.SkyMIDlet"});
			for (int i = 0; i < 100 && (midlet == null || midlet.canvas == null); i++) {
				Thread.sleep(50);
				midlet = (SkyMIDlet) MIDletBridge.getCurrentMIDlet(); }
		}
		return midlet;
	}

	/** Gives a command to the screen shown now, as a user's key would, and waits for the next. */
	static Displayable command(javax.microedition.lcdui.Command c) throws InterruptedException
	{
		Displayable shown = midlet.display.getCurrent();
		// Calls the listener directly, then waits up to 2 s for the shown screen to change. If it
		// never changes, the same screen is returned.
		midlet.commandAction(c, shown);
		for (int i = 0; i < 100 && midlet.display.getCurrent() == shown; i++) {
			Thread.sleep(20); }
		return midlet.display.getCurrent();
	}

	static void show(Displayable d) throws InterruptedException
	{
		midlet.display.setCurrent(d);
		// setCurrent may take effect later, so this polls until it has.
		for (int i = 0; i < 100 && midlet.display.getCurrent() != d; i++) {
			Thread.sleep(20); }
	}
}
