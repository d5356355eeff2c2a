/*
 * Builds the application once, on the first startApp: a CityLocator, DisplaySettings, a
 * SkyUpdateTask over the city and the SkyCanvas over both. It attaches seven commands to the
 * canvas and schedules the task every second. commandAction routes Exit, the two kinds of Back,
 * the six screen commands and the list selection; any other command goes to apply, which writes
 * the user's choice into settings, city or ephemeris before the chart returns. Screens are built
 * on first use and reused, except the description and info forms, which are rebuilt each time.
 */
package unnamed;

import java.util.TimeZone;
import java.util.Timer;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * The start: shows the sky chart for the default city, kept current once a second, and opens the
 * options, city, map, date, constellation and sky info screens from it.
 */
public final class SkyMIDlet extends MIDlet implements CommandListener
{
	/**
	 * Package-private; ChartTest and ScreensTest read these fields directly.
	 */
	Display display;
	Timer timer;
	CityLocator city;
	DisplaySettings settings;
	SkyUpdateTask sky;
	SkyCanvas canvas;

	private Form optionsForm, dateForm, descriptionForm;
	private ChoiceGroup optionsGroup;
	private DateField dateField;
	private List cityList, constellationList;
	/**
	 * A canvas of its own, built on the first Map command and re-centred on the city afterwards.
	 */
	private ViewController map;

	Command exitCommand = new Command("Exit", Command.EXIT, 1);
	Command optionsCommand = new Command("Options", Command.SCREEN, 2);
	Command cityCommand = new Command("City", Command.SCREEN, 3);
	Command mapCommand = new Command("Map", Command.SCREEN, 4);
	Command dateCommand = new Command("Date", Command.SCREEN, 5);
	Command constellationsCommand = new Command("Constellations", Command.SCREEN, 6);
	Command infoCommand = new Command("Info", Command.SCREEN, 7);
	Command okCommand = new Command("OK", Command.OK, 1);
	Command backCommand = new Command("Back", Command.BACK, 1);

	/**
	 * Indexed by MoonPosition.getMoonPhase(); AstronomyTest expects values 0 to 3 in this order.
	 */
	private static final String PHASES[] = {"new", "first quarter", "full", "last quarter"};

	protected final void startApp()
	{
		// A later startApp, after a pause, keeps the same objects and timer and only shows the
		// canvas again.
		if (canvas == null) {
			display = Display.getDisplay(this);
			city = new CityLocator();
			settings = new DisplaySettings();
			sky = new SkyUpdateTask(city);
			canvas = new SkyCanvas(sky, settings);
			Command commands[] = {exitCommand, optionsCommand, cityCommand, mapCommand, dateCommand, constellationsCommand, infoCommand};
			for (int i = 0; i < commands.length; i++) {
				canvas.addCommand(commands[i]); }
			canvas.setCommandListener(this);
//			MicroEmulator offers no commands on a full-screen canvas
			canvas.setFullScreenMode(false);
			timer = new Timer();
			// Runs the task at once and then every 1000 ms; destroyApp cancels the timer.
			timer.schedule(sky, 0L, 1000L);
		}
		display.setCurrent(canvas);
	}

	protected final void pauseApp()
	{
	}

	protected final void destroyApp(boolean unconditional)
	{
		if (timer != null) {
			timer.cancel(); }
	}

	public final void commandAction(Command c, Displayable d)
	{
		if (c == exitCommand) {
			destroyApp(true);
			notifyDestroyed();
			return; }
		// Must come before the general Back case, or the description would return to the chart
		// instead of the list.
		if (c == backCommand && d == descriptionForm) {
			display.setCurrent(constellationList);
			return; }
		if (c == backCommand) {
			display.setCurrent(canvas);
			return; }

		if (c == optionsCommand) {
			showOptions(); }
		else if (c == cityCommand) {
			showCities(); }
		else if (c == mapCommand) {
			showMap(); }
		else if (c == dateCommand) {
			showDate(); }
		else if (c == constellationsCommand) {
			showConstellations(); }
		else if (c == infoCommand) {
			showInfo(); }
		else if (d == constellationList) {
			showDescription(constellationList.getSelectedIndex()); }
		else {
			// Reached by OK on the forms and the map, and by a selection on the city list.
			apply(d);
			display.setCurrent(canvas);
		}
	}

	/**
	 * Takes what the user chose on an options, city, map or date screen into the chart.
	 */
	private void apply(Displayable d)
	{
		if (d == optionsForm) {
			boolean options[] = new boolean[optionsGroup.size()];
			optionsGroup.getSelectedFlags(options);
			// Locks before the new flags are set and rebuilds afterwards, so paint skips drawing
			// between the two calls; rebuildView also applies any new magnitude filter and
			// reprojects.
			canvas.prepareChange();
			settings.setOptions(options);
			canvas.rebuildView(); }
		else if (d == cityList) {
			// City, map and date changes are not reprojected here; ScreensTest runs sky.run()
			// before checking positions.
			city.selectCity(cityList.getSelectedIndex()); }
		else if (d == map) {
			city.setLatitude(map.getLatitude());
			city.setLongitude(map.getLongitude()); }
		else if (d == dateForm) {
			city.ephemeris.syncWithDate(dateField.getDate()); }
	}

	private void showOptions()
	{
		if (optionsForm == null) {
			optionsForm = new Form("Options");
			optionsGroup = new ChoiceGroup("Display", ChoiceGroup.MULTIPLE, DisplaySettings.getOptionNames(), null);
			optionsForm.append(optionsGroup);
			addCommands(optionsForm, okCommand);
		}
		// Ticks are reset from the settings each time the form is shown, so ticks left on the form
		// by a Back never take effect.
		optionsGroup.setSelectedFlags(settings.options);
		display.setCurrent(optionsForm);
	}

	private void showCities()
	{
		if (cityList == null) {
			// An implicit list needs no OK command; a selection sends SELECT_COMMAND.
			cityList = new List("City", List.IMPLICIT, CityLocator.getCityNames(), null);
			addCommands(cityList, null);
		}
		cityList.setSelectedIndex(city.selectedIndex, true);
		display.setCurrent(cityList);
	}

	private void showMap()
	{
		if (map == null) {
			map = new ViewController(city);
			map.setFullScreenMode(false);
			addCommands(map, okCommand); }
		else {
			// The existing map is re-centred on the current city instead of being rebuilt.
			map.setLocation(city); }
		display.setCurrent(map);
	}

	private void showDate()
	{
		if (dateForm == null) {
			dateForm = new Form("Date and time");
			// The field shows and returns times in GMT, the zone the ephemeris calendar is read in
			// here.
			dateField = new DateField("GMT", DateField.DATE_TIME, TimeZone.getTimeZone("GMT"));
			dateForm.append(dateField);
			addCommands(dateForm, okCommand);
		}
		dateField.setDate(city.ephemeris.calendar.getTime());
		display.setCurrent(dateForm);
	}

	private void showConstellations()
	{
		if (constellationList == null) {
			// Each entry starts as the abbreviation and is replaced by the Latin name of the
			// CONSTELLATION_NAMES row with the same abbreviation; without a match the abbreviation
			// stays.
			String names[] = new String[ConstellationData.getCount()];
			for (int i = 0; i < names.length; i++) {
				names[i] = ConstellationData.getAbbreviation(i);
				for (int row = 0; row < Constellation.CONSTELLATION_NAMES.length; row++) {
					if (Constellation.CONSTELLATION_NAMES[row][Constellation.ABBREV_INDEX].equals(names[i])) {
						names[i] = Constellation.CONSTELLATION_NAMES[row][Constellation.LATIN_INDEX]; } }
			}
			constellationList = new List("Constellations", List.IMPLICIT, names, null);
			addCommands(constellationList, null);
		}
		display.setCurrent(constellationList);
	}

	private void showDescription(int i)
	{
		// Rebuilt on each selection, titled with the list entry; commandAction compares against
		// this field to send Back to the list.
		descriptionForm = new Form(constellationList.getString(i));
		descriptionForm.append(ConstellationData.getDescription(i));
		addCommands(descriptionForm, null);
		display.setCurrent(descriptionForm);
	}

	private void showInfo()
	{
		Form info = new Form("Sky info");
		// Sun comes first here, unlike the canvas order, so names and the i == 1 Moon test below
		// follow this array.
		CoordinatePlotter bodies[] = {sky.sun, sky.moon, sky.mercury, sky.venus, sky.mars, sky.jupiter, sky.saturn};
		String names[] = {"Sun", "Moon", "Mercury", "Venus", "Mars", "Jupiter", "Saturn"};
		for (int i = 0; i < bodies.length; i++) {
			String line = names[i] + ": alt " + bodies[i].formatAltitude() + " az " + bodies[i].formatAzimuth();
			if (i == 1) {
				// The Moon's distance is printed as a whole number of kilometres; planets'
				// distances go through auToMillionKm, so 1 AU prints as 149 million km, truncated
				// by the cast.
				line += "\nphase " + PHASES[MoonPosition.getMoonPhase()] + ", " + (int) sky.moon.distance + " km"; }
			else if (i > 1) {
				line += "\n" + (int) AstroMath.auToMillionKm(bodies[i].distance) + " million km"; }
			info.append(line + "\n");
		}
		addCommands(info, null);
		display.setCurrent(info);
	}

	/**
	 * With ok null the screen gets only Back; every screen routes its commands to this midlet.
	 */
	private void addCommands(Displayable d, Command ok)
	{
		if (ok != null) {
			d.addCommand(ok); }
		d.addCommand(backCommand);
		d.setCommandListener(this);
	}
}
