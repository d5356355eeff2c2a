/*
 * Drives the chart that SkyMIDlet builds under the headless emulator. Setup stops the sky task and
 * resets zoom, rotation and magnitude limit, because Emulator hands every test the same MIDlet.
 * Drawing tests paint into an offscreen Image and count pixel colours or read the pixel at a
 * projected point; key tests call keyPressed and keyReleased directly and read the chart fields.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.TimeZone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/**
 * The chart as SkyMIDlet shows it, with its timer stopped: the drawing and the keys.
 */
public class ChartTest
{
	private SkyMIDlet midlet;
	private SkyCanvas canvas;

	@Before
	public void start() throws Exception
	{
		midlet = Emulator.start();
		canvas = midlet.canvas;
		// Stops the once-a-second runs, so positions change only when showTime runs the task.
		midlet.sky.cancel();
		canvas.zoom = 1;
		canvas.rotation = 0;
		canvas.magnitudeLimit = 4;
		canvas.updateProjection();
		// Projects with the reset scale and reapplies the magnitude limit of 4.
		canvas.rebuildView();
	}

	/** Sets the chart's clock to the given GMT time and lets the task recompute the sky. */
	static void showTime(SkyMIDlet midlet, int year, int month, int day, int hour, int minute)
	{
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calendar.clear();
		calendar.set(year, month - 1, day, hour, minute);
		midlet.city.ephemeris.syncWithDate(calendar.getTime());
		// One explicit run recomputes the sky for the new time.
		midlet.sky.run();
	}

	static int[] paint(SkyCanvas canvas)
	{
		Image image = Image.createImage(canvas.getWidth(), canvas.getHeight());
		canvas.paint(image.getGraphics());
		int pixels[] = new int[image.getWidth() * image.getHeight()];
		// getRGB yields ARGB values, which is why count masks off the top byte.
		image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		return pixels;
	}

	static int count(int pixels[], int color)
	{
		int n = 0;
		for (int i = 0; i < pixels.length; i++) {
			if ((pixels[i] & 0xFFFFFF) == color) {
				n++; } }
		return n;
	}

	@Test
	public void chartDrawsStarsFiguresAndBodiesAsTheOptionsSay() throws Exception
	{
		// Ten flags, in the order DisplaySettings gives them.
		midlet.settings.setOptions(new boolean[] {true, false, true, false, true, true, false, false, false, false});
		showTime(midlet, 2024, 3, 1, 12, 0);
		int pixels[] = paint(canvas);
		int width = canvas.getWidth();

		// More than 50 pixels in the figure line colour and more than 100 in the day horizon
		// colour.
		assertTrue(count(pixels, 0x305080) > 50);
		assertTrue(count(pixels, 0x40A040) > 100);
		int bright = 0;
		for (int i = 0; i < StarCatalog.countStars(); i++) {
			// Stars within 20 pixels of the bottom are skipped, where the status text can cover
			// them.
			if (canvas.starShown[i] && midlet.sky.starCatalog.getMagnitude(i) < 1 && canvas.starY[i] < canvas.getHeight() - 20) {
				// A star brighter than magnitude 1 is level 0, so its own point must carry the
				// level 0 colour.
				assertEquals(0xFFFFC0, pixels[canvas.starY[i] * width + canvas.starX[i]] & 0xFFFFFF);
				bright++; } }
		assertTrue(bright > 0);
		assertTrue(canvas.bodyShown[1]);
		int colors[] = {0xE0E0E0, 0xFFFF00, 0xC0C0C0, 0xFFFFE0, 0xFF6040, 0xFFC080, 0xE0C060};
		for (int i = 0; i < colors.length; i++) {
			if (canvas.bodyShown[i]) {
				// Each shown body's centre pixel must carry that body's colour from
				// SkyCanvas.BODY_COLORS.
				assertEquals(colors[i], pixels[canvas.bodyY[i] * width + canvas.bodyX[i]] & 0xFFFFFF); } }

		midlet.settings.setOptions(new boolean[] {false, false, false, false, true, false, false, false, true, true});
		pixels = paint(canvas);
		assertEquals(0, count(pixels, 0x305080));
		assertEquals(0, count(pixels, 0xFFFF00));
		for (int i = 0; i < pixels.length; i++) {
			// No green or blue in any pixel: everything is black or a shade of red, as night view
			// draws.
			assertEquals(0, pixels[i] & 0xFFFF); }
	}

	@Test
	public void keysChangeTheChartAndRepeatWhileHeld() throws Exception
	{
		double zoom = canvas.zoom, rotation = canvas.rotation;
		int stars = canvas.visibleCount;
		long offset = midlet.city.ephemeris.timeOffset;
		press(Canvas.KEY_NUM2);
		// A press with an immediate release runs the action exactly once, since the release
		// cancels the timer before its 500 ms delay.
		assertEquals(zoom * 1.25, canvas.zoom, 1e-9);
		press(Canvas.KEY_NUM6);
		// One NUM6 press raises the limit from 4 to 4.5, which must admit more stars.
		assertTrue(canvas.visibleCount > stars);
		press(Canvas.KEY_POUND);
		assertEquals(offset + 3600000L, midlet.city.ephemeris.timeOffset);
		press(Canvas.KEY_NUM0);
		assertEquals(rotation + Math.toRadians(15), canvas.rotation, 1e-9);

		int left = canvas.getKeyCode(Canvas.LEFT), panX = canvas.panX;
		canvas.keyPressed(left);
		assertEquals(panX + 10, canvas.panX);
		Thread.sleep(800);
		canvas.keyReleased(left);
		int moved = canvas.panX - panX;
		// 800 ms of holding gives the immediate 10 pixels plus at least two repeats at 500 and 575
		// ms, so at least 30 pixels.
		assertTrue(moved >= 30);
		Thread.sleep(300);
		// No further movement after the release.
		assertEquals(moved, canvas.panX - panX);
	}

	@Test
	public void zoomAndMagnitudeLimitStayWithinBounds()
	{
		for (int i = 0; i < 30; i++) {
			press(Canvas.KEY_NUM2);
			press(Canvas.KEY_NUM6); }
		// Thirty zoom steps hit the 16 cap, and thirty half-magnitude steps from 4 pass the
		// faintest star, so every star counts as visible.
		assertEquals(16, canvas.zoom, 1e-9);
		assertEquals(StarCatalog.countStars(), canvas.visibleCount);
		for (int i = 0; i < 60; i++) {
			press(Canvas.KEY_NUM8);
			press(Canvas.KEY_NUM4); }
		assertEquals(0.5, canvas.zoom, 1e-9);
		// Sixty steps down reach the 0.5 zoom floor and leave only the brightest star.
		assertEquals(1, canvas.visibleCount);
	}

	@Test
	public void everyConstellationHasFigureLinesOnCatalogueStars()
	{
		StarCatalog catalog = midlet.sky.starCatalog;
		// One constellation figure fewer than there are rows in CONSTELLATION_NAMES.
		assertEquals(Constellation.CONSTELLATION_NAMES.length - 1, catalog.countConstellations());
		for (int c = 0; c < catalog.countConstellations(); c++) {
			Constellation figure = catalog.getConstellation(c);
			assertEquals(c, figure.constellationIndex);
			// Figures hold pairs of star indices, so the size must be even and at least 2.
			assertTrue(figure.size() >= 2 && figure.size() % 2 == 0);
			for (int k = 0; k < figure.size(); k++) {
				String name = catalog.getStar(figure.valueAt(k)).name;
				assertTrue(name, name.length() == 0 || !name.endsWith(" ") ); } }
		Constellation orion = catalog.getConstellation(59);
		assertEquals("Ori", orion.getNameAt(Constellation.ABBREV_INDEX));
		String names = "";
		for (int k = 0; k < orion.size(); k++) {
			names += catalog.getStar(orion.valueAt(k)).name + ","; }
		// Orion's figure must include the catalog stars named 58Alp Ori and 19Bet Ori.
		assertTrue(names.indexOf("58Alp Ori") >= 0 && names.indexOf("19Bet Ori") >= 0);
	}

	private void press(int key)
	{
		// Press and immediate release: one action, no repeats.
		canvas.keyPressed(key);
		canvas.keyReleased(key);
	}
}
