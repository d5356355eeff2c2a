/*
 * Drives the screens that the chart's commands open, through Emulator.command, which calls
 * commandAction with the screen shown now and waits until another screen is current. Each test
 * checks what the screen shows and what OK or Back leaves in settings, city and ephemeris. The
 * last tests check DisplaySettings and ViewController rules directly, with no screen.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Date;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.Test;

/**
 * The screens that the chart's commands open, and the rules under them.
 */
public class ScreensTest
{
	private SkyMIDlet midlet;

	@Before
	public void start() throws Exception
	{
		midlet = Emulator.start();
		// The sky task stays stopped, so positions change only through explicit runs.
		midlet.sky.cancel();
		// Every test starts with the chart current, since commandAction is given the current
		// screen.
		Emulator.show(midlet.canvas);
	}

	@Test
	public void optionsScreenSetsTheTickedOptionsAndBackKeepsThem() throws Exception
	{
		ChoiceGroup group = (ChoiceGroup) ((Form) Emulator.command(midlet.optionsCommand)).get(0);
		boolean ticks[] = new boolean[group.size()];
		group.getSelectedFlags(ticks);
		assertArrayEquals(midlet.settings.options, ticks);
		// Ticks option 9 and then leaves with Back, which must leave the settings unchanged.
		group.setSelectedIndex(9, true);
		Emulator.command(midlet.backCommand);
		assertFalse(midlet.settings.options[9]);

		Emulator.command(midlet.optionsCommand);
		group.setSelectedIndex(9, true);
		group.setSelectedIndex(3, true);
		group.setSelectedIndex(2, false);
		// After OK the chart is current again and the ticks are applied: night view on, planets
		// and their names off.
		assertSame(midlet.canvas, Emulator.command(midlet.okCommand));
		assertTrue(midlet.settings.isNightView());
		assertFalse(midlet.settings.isPlanetsShown());
		assertFalse(midlet.settings.isPlanetNamesShown());
		int pixels[] = ChartTest.paint(midlet.canvas);
		for (int i = 0; i < pixels.length; i++) {
			// Night view: no green or blue in any pixel.
			assertEquals(0, pixels[i] & 0xFFFF); }
	}

	@Test
	public void cityListSelectsTheCityForTheNextUpdate() throws Exception
	{
		List list = (List) Emulator.command(midlet.cityCommand);
		assertEquals(midlet.city.selectedIndex, list.getSelectedIndex());
		double sun = midlet.sky.sun.altitude;
		// Row 79 is Tokyo, as the next assertions check.
		list.setSelectedIndex(79, true);
		assertSame(midlet.canvas, Emulator.command(List.SELECT_COMMAND));
		assertEquals("Tokyo", CityLocator.CITIES[midlet.city.selectedIndex].name);
		assertEquals(139.767, midlet.city.getLongitude(), 1e-9);
		// The coordinates equal Tokyo's row, so the status line shows its name.
		assertTrue(statusLine().endsWith(" Tokyo"));
		midlet.sky.run();
		// The new longitude moves the Sun's altitude by more than 0.2 radians once the task runs.
		assertTrue(Math.abs(midlet.sky.sun.altitude - sun) > 0.2);
	}

	@Test
	public void mapMovesTheMarkerAndOkTakesItsPlace() throws Exception
	{
		ViewController map = (ViewController) Emulator.command(midlet.mapCommand);
		Image image = Image.createImage(map.getWidth(), map.getHeight());
		map.paint(image.getGraphics());
		double latitude = midlet.city.getLatitude(), longitude = midlet.city.getLongitude();
		assertEquals(latitude, map.getLatitude(), 0.01);
		assertEquals(longitude, map.getLongitude(), 0.01);
		int right = map.getKeyCode(Canvas.RIGHT);
		map.keyPressed(right);
		Thread.sleep(700);
		map.keyReleased(right);
		map.paint(image.getGraphics());
		// Holding right moves the marker east; the map is painted before getLongitude is read.
		assertTrue(map.getLongitude() > longitude + 2 / 1.43);
		Emulator.command(midlet.backCommand);
		// Back discards the map's position and keeps the city's longitude.
		assertEquals(longitude, midlet.city.getLongitude(), 1e-9);

		Emulator.command(midlet.mapCommand);
		map.keyPressed(map.getKeyCode(Canvas.UP));
		map.keyReleased(0);
		map.paint(image.getGraphics());
		assertSame(midlet.canvas, Emulator.command(midlet.okCommand));
		assertEquals(map.getLongitude(), midlet.city.getLongitude(), 1e-9);
		assertEquals(map.getLatitude(), midlet.city.getLatitude(), 1e-9);
		assertTrue(midlet.city.getLatitude() > latitude);
		// The status line ends with the observer's own toString() after an OK on the map.
		assertTrue(statusLine().endsWith(" " + midlet.city.toString()));
	}

	/** The last string that the chart draws, its status line, with nothing else drawn. */
	private String statusLine()
	{
		// The anonymous Graphics draws nothing and keeps only the last string, which is the status
		// line because paint draws it last.
		final String line[] = new String[1];
		midlet.canvas.paint(new Graphics() {
			public void setColor(int rgb) { }
			public void setFont(Font font) { }
			public void fillRect(int x, int y, int w, int h) { }
			public void drawLine(int x1, int y1, int x2, int y2) { }
			public void drawArc(int x, int y, int w, int h, int start, int arc) { }
			public void fillArc(int x, int y, int w, int h, int start, int arc) { }
			public void drawString(String s, int x, int y, int anchor) {
				line[0] = s; } });
		return line[0];
	}

	@Test
	public void dateScreenSetsTheChartTime() throws Exception
	{
		DateField field = (DateField) ((Form) Emulator.command(midlet.dateCommand)).get(0);
		// Up to one minute apart is accepted between the ephemeris time and the field.
		assertEquals(midlet.city.ephemeris.calendar.getTime().getTime(), field.getDate().getTime(), 60000);
		field.setDate(new Date(1706205240000L));
		Emulator.command(midlet.okCommand);
		// The chart's time changes with OK, but Julian day and phase only after the task runs.
		midlet.sky.run();
		assertEquals(2460335.246, midlet.city.ephemeris.julianDay, 0.001);
		assertEquals(2, MoonPosition.getMoonPhase());
	}

	@Test
	public void constellationListShowsEachDescription() throws Exception
	{
		List list = (List) Emulator.command(midlet.constellationsCommand);
		assertEquals(ConstellationData.getCount(), list.size());
		// Entries show Latin names, not abbreviations; entry 8 is Canis Major.
		assertEquals("Andromeda", list.getString(0));
		assertEquals("Canis Major", list.getString(8));
		list.setSelectedIndex(8, true);
		Form form = (Form) Emulator.command(List.SELECT_COMMAND);
		assertEquals("Canis Major", form.getTitle());
		assertEquals(ConstellationData.getDescription(8), ((StringItem) form.get(0)).getText());
		// The first Back returns to the list, the second to the chart.
		assertSame(list, Emulator.command(midlet.backCommand));
		assertSame(midlet.canvas, Emulator.command(midlet.backCommand));
	}

	@Test
	public void infoScreenShowsPositionsPhaseAndDistances() throws Exception
	{
		// Clears any hour offset that key tests left on the shared MIDlet.
		midlet.city.ephemeris.timeOffset = 0;
		ChartTest.showTime(midlet, 2023, 11, 3, 0, 0);
		Form form = (Form) Emulator.command(midlet.infoCommand);
		String text = "";
		for (int i = 0; i < form.size(); i++) {
			text += ((StringItem) form.get(i)).getText(); }
		assertTrue(text.indexOf("Sun: alt " + midlet.sky.sun.formatAltitude() + " az " + midlet.sky.sun.formatAzimuth()) >= 0);
		// The phase word must be the one that PHASES gives for the current phase.
		assertTrue(text.indexOf("phase " + new String[] {"new", "first quarter", "full", "last quarter"}[MoonPosition.getMoonPhase()]) >= 0);
		assertTrue(text.indexOf((int) midlet.sky.moon.distance + " km") >= 0);
		assertTrue(text.indexOf("Jupiter: alt " + midlet.sky.jupiter.formatAltitude()) >= 0);
		assertTrue(text.indexOf("595 million km") >= 0);
	}

	@Test
	public void setOptionsClearsNamesWithoutTheirObjects()
	{
		DisplaySettings settings = new DisplaySettings();
		// Names are cleared when their objects are not shown, while the help flag is kept.
		settings.setOptions(new boolean[] {false, true, false, true});
		assertFalse(settings.isConstellationNamesShown());
		assertFalse(settings.isPlanetNamesShown());
		assertTrue(settings.isHelpShown());
		settings.setOptions(new boolean[] {true, true, true, true});
		assertTrue(settings.isConstellationNamesShown() && settings.isPlanetNamesShown());
	}

	@Test
	public void displayModeFollowsNightSimplifiedAndHorizontal()
	{
		DisplaySettings settings = new DisplaySettings();
		boolean modes[][] = {{false, false, false}, {true, false, false}, {false, false, true}, {false, true, true}};
		// The display mode each combination of options 7, 8 and 9 must give.
		int expected[] = {1, 0, 3, 2};
		for (int i = 0; i < modes.length; i++) {
			settings.options[7] = modes[i][0];
			settings.options[8] = modes[i][1];
			settings.options[9] = modes[i][2];
			assertEquals(expected[i], settings.getDisplayMode()); }
	}

	@Test
	public void mapConvertsPlacesBothWaysAndStopsAtItsEdges()
	{
		CityLocator place = new CityLocator();
		Image image = Image.createImage(176, 176);
		// Every seventh city must survive the round trip from place to map position and back
		// within 0.002 degrees; each check paints the map before reading it.
		for (int city = 0; city < CityLocator.CITIES.length; city += 7) {
			place.selectCity(city);
			ViewController map = new ViewController(place);
			map.paint(image.getGraphics());
			assertEquals(place.getLatitude(), map.getLatitude(), 0.002);
			assertEquals(place.getLongitude(), map.getLongitude(), 0.002); }

		ViewController map = new ViewController(place);
		// 600 steps left and up are far more than enough to reach the map's corner, where it
		// stops.
		for (int i = 0; i < 600; i++) {
			map.scrollLeft();
			map.scrollUp(); }
		map.paint(image.getGraphics());
		double longitude = map.getLongitude();
		assertEquals(-243 / 1.43, longitude, 1 / 1.43);
		map.scrollLeft();
		map.scrollDown();
		map.paint(image.getGraphics());
		// One more step left at the edge leaves the longitude unchanged.
		assertEquals(longitude, map.getLongitude(), 1e-9);
		assertEquals(80 + 37 / 38.0 * 10, map.getLatitude(), 0.001);
		for (int i = 0; i < 600; i++) {
			map.scrollDown(); }
		map.scrollUp();
		map.paint(image.getGraphics());
		// After the bottom edge and one step up, the latitude must be -80 - 38/39 * 10.
		assertEquals(-80 - 38 / 39.0 * 10, map.getLatitude(), 0.001);
	}
}
