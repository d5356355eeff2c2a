/*
 * Turns the positions that SkyUpdateTask holds into screen points and paints the chart from them.
 * The constructor sizes the per-star arrays from the catalog, records the smallest and largest
 * magnitude, then calls updateProjection and rebuildView. rebuildView filters catalog indices by
 * magnitudeLimit into visibleStars and calls updateView, which projects every star and every body
 * into the x, y and shown arrays that paint reads. The chart actions change zoom, pan, rotation,
 * the magnitude limit or the ephemeris time offset; keyPressed runs them once through a
 * CommandTask and then repeats them from a Timer until keyReleased. settings.locked is set by
 * prepareChange and cleared by rebuildView, and paint draws nothing while it is set.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The sky chart: projects the stars, the constellation figures, the planets, the Moon and the Sun
 * that the SkyUpdateTask computes, and draws them as the DisplaySettings say.
 */
public final class SkyCanvas extends Canvas
{
	/**
	 * Supplies every star and body position; the constructor points its view field back at this
	 * canvas.
	 */
	private SkyUpdateTask sky;
	private DisplaySettings settings;
	private StarCatalog catalog;
	private Timer keyTimer;

//	Chart parameters: zoom, pan in pixels, turn of the chart in radians, faintest magnitude drawn
	double zoom, scale, rotation, magnitudeLimit, brightest, faintest;
	/**
	 * Offset of the chart centre from the screen centre, in pixels; neither value is bounded.
	 */
	int panX, panY;

//	Stars within the magnitude limit, and the screen point of every star
	private int visibleStars[];
	/**
	 * Only the first visibleCount entries of visibleStars are current; later entries are left over
	 * from earlier rebuilds.
	 */
	int visibleCount;
	/**
	 * Indexed by catalog star index, not by position in visibleStars, and filled for every star,
	 * so figure lines can reach stars fainter than the limit.
	 */
	int starX[], starY[];
	boolean starShown[];

//	Moon, Sun and the five planets
	private CoordinatePlotter bodies[];
	/**
	 * Same index order as the bodies array: Moon, Sun, then the five planets.
	 */
	int bodyX[], bodyY[];
	boolean bodyShown[];
	/**
	 * Must stay in the order of the bodies array built in the constructor, since paint takes the
	 * name and colour by the same index.
	 */
	private static final String BODY_NAMES[] = {"Moon", "Sun", "Mercury", "Venus", "Mars", "Jupiter", "Saturn"};
	private static final int BODY_COLORS[] = {0xE0E0E0, 0xFFFF00, 0xC0C0C0, 0xFFFFE0, 0xFF6040, 0xFFC080, 0xE0C060};

//	Star colours by brightness, brightest first
	private static final int STAR_COLORS[] = {0xFFFFC0, 0xFFFFFF, 0xC0D0FF, 0x8090C0};
	/**
	 * Night view uses only shades of red, one per brightness level.
	 */
	private static final int NIGHT_STAR_COLORS[] = {0xFF0000, 0xE00000, 0xB00000, 0x800000};

	private static final int PAN_STEP = 10;
	/**
	 * Zoom moves by a factor of 1.25 per step, so from 1 it reaches the 16 cap on the 13th step
	 * (1.25^12 is about 14.6, 1.25^13 about 18.2).
	 */
	private static final double ZOOM_STEP = 1.25, MIN_ZOOM = 0.5, MAX_ZOOM = 16, MAGNITUDE_STEP = 0.5;
	/**
	 * Drawn at the top left, one font height apart.
	 */
	private static final String HELP[] = {"Arrows: pan", "2/8: zoom", "6/4: more/less stars", "#/*: time +/-1 h", "0/5: turn"};

/**********************************************************************************************
	Initialization
**********************************************************************************************/
	public SkyCanvas(SkyUpdateTask sky, DisplaySettings settings)
	{
		// SkyMIDlet turns full-screen mode off again after building the canvas.
		setFullScreenMode(true);
		this.sky = sky;
		this.settings = settings;
		sky.view = this;
		catalog = sky.starCatalog;

		// The arrays are sized once to the whole catalog and never resized.
		int count = StarCatalog.countStars();
		starX = new int[count];
		starY = new int[count];
		starShown = new boolean[count];
		visibleStars = new int[count];
		// Seeded from star 0, so the loop yields the smallest magnitude (brightest star) and the
		// largest (faintest); they bound the magnitude-limit steps.
		brightest = catalog.getMagnitude(0);
		faintest = brightest;
		for (int i = 0; i < count; i++) {
			brightest = Math.min(brightest, catalog.getMagnitude(i));
			faintest = Math.max(faintest, catalog.getMagnitude(i)); }

		// This order fixes the meaning of each index in bodyX, bodyY, bodyShown, BODY_NAMES and
		// BODY_COLORS.
		bodies = new CoordinatePlotter[] {sky.moon, sky.sun, sky.mercury, sky.venus, sky.mars, sky.jupiter, sky.saturn};
		bodyX = new int[bodies.length];
		bodyY = new int[bodies.length];
		bodyShown = new boolean[bodies.length];

		zoom = 1;
		magnitudeLimit = 4;
		// scale must be set before rebuildView, because rebuildView projects every point with it.
		updateProjection();
		rebuildView();
	}

	/**
	 * Recomputes scale from the new screen size before reprojecting, because project uses both
	 * scale and the screen centre.
	 */
	protected final void sizeChanged(int w, int h)
	{
		updateProjection();
		updateView();
	}

/**********************************************************************************************
	Projection
**********************************************************************************************/
	public final void updateProjection()
	{
//		The horizon radius is half the smaller screen side
		scale = Math.min(getWidth(), getHeight()) / 2 * zoom;
	}

	/**
	 * Stored points change only here, so it must run after any change to scale, pan, rotation or
	 * body positions before they show. Stars are all reprojected, not just the visible ones.
	 */
	public final void updateView()
	{
		for (int i = 0; i < starX.length; i++) {
			starShown[i] = project(sky.getStar(i), starX, starY, i); }
		for (int i = 0; i < bodies.length; i++) {
			bodyShown[i] = project(bodies[i], bodyX, bodyY, i); }
	}

	/**
	 * Puts the screen point of the plotter into x[i], y[i]; false when it is not shown.
	 */
	private boolean project(CoordinatePlotter p, int x[], int y[], int i)
	{
		// The screen midpoint is found with integer division before the pan is added.
		double centerX = getWidth() / 2 + panX;
		double centerY = getHeight() / 2 + panY;
		if (settings.isHorizontalView()) {
			double across = p.toScaledAzimuth(rotation);
			double up = p.toScaledAltitude(0);
			// A value of 2 from either call means the point is not plotted.
			if (across == 2 || up == 2) {
				return false; }
			x[i] = (int) (centerX + across * scale);
			// up = 1 lands on centerY and up = 0 one scale below it; for example with scale 80 and
			// up 0.5, y is centerY + 40.
			y[i] = (int) (centerY + (1 - up) * scale);
			return true;
		}
		// In the default view only points strictly above the horizon are plotted; altitude exactly
		// 0 is hidden.
		if (p.altitude <= 0) {
			return false; }
		x[i] = (int) (centerX + p.projectX(rotation) * scale);
		y[i] = (int) (centerY + p.projectY(rotation) * scale);
		return true;
	}

	/**
	 * Callers must follow with rebuildView, which is the only place here that clears the lock.
	 */
	public final void prepareChange()
	{
		settings.locked = true;
	}

	public final void rebuildView()
	{
		// Keeps catalog indices whose magnitude is at most the limit, in catalog order; with limit
		// 4, magnitude 4.0 is kept and 4.1 is not.
		visibleCount = 0;
		for (int i = 0; i < visibleStars.length; i++) {
			if (catalog.getMagnitude(i) <= magnitudeLimit) {
				visibleStars[visibleCount++] = i; } }
		updateView();
		settings.locked = false;
	}

/**********************************************************************************************
	Chart actions, run by CommandTask
**********************************************************************************************/
	public final void moveLeft()
	{
		// Each step moves the whole chart 10 pixels; moveLeft shifts the drawing to the right.
		panX += PAN_STEP;
	}

	public final void moveRight()
	{
		panX -= PAN_STEP;
	}

	public final void moveUp()
	{
		panY += PAN_STEP;
	}

	public final void moveDown()
	{
		panY -= PAN_STEP;
	}

	public final void zoomIn()
	{
		zoom = Math.min(zoom * ZOOM_STEP, MAX_ZOOM);
	}

	public final void zoomOut()
	{
		zoom = Math.max(zoom / ZOOM_STEP, MIN_ZOOM);
	}

	public final void increaseMagnitudeLimit()
	{
		// The test is on the limit before the step, so it can end up to half a magnitude past the
		// faintest star: faintest 6.2 with limit 6.0 gives 6.5, which lets every star in.
		if (magnitudeLimit < faintest) {
			magnitudeLimit += MAGNITUDE_STEP; }
	}

	public final void decreaseMagnitudeLimit()
	{
		// Refuses a step that would go below the brightest star, so at least that star stays
		// within the limit; with brightest -1.4 and limit -1.0 the step to -1.5 is refused.
		if (magnitudeLimit - MAGNITUDE_STEP >= brightest) {
			magnitudeLimit -= MAGNITUDE_STEP; }
	}

	public final void stepTimeForward()
	{
		// 3600000 ms is one hour; the observer is static, so every plotter sees the new time.
		CoordinatePlotter.observer.ephemeris.timeOffset += 3600000L;
	}

	public final void stepTimeBackward()
	{
		CoordinatePlotter.observer.ephemeris.timeOffset -= 3600000L;
	}

	public final void turnLeft()
	{
		// Each step turns the chart by 15 degrees; rotation is not wrapped and keeps growing with
		// repeated turns.
		rotation += Math.toRadians(15);
	}

	public final void turnRight()
	{
		rotation -= Math.toRadians(15);
	}

/**********************************************************************************************
	Keys: the action at once, then repeated by a CommandTask until the key is released
**********************************************************************************************/
	public final void keyPressed(int keyCode)
	{
		// Keys without a chart action give -1 and are ignored.
		short code = getCommandCode(keyCode);
		if (code < 0) {
			return; }
		// The action runs at once on the calling thread; the timer only supplies the repeats.
		new CommandTask(code, this).run();
		// A cancelled java.util.Timer cannot take new tasks, so a new Timer is made for each press
		// after cancelling the one from any earlier press.
		if (keyTimer != null) {
			keyTimer.cancel(); }
		keyTimer = new Timer();
		// First repeat after 500 ms, then every 75 ms; holding for 800 ms gives the immediate
		// action plus repeats at 500, 575, 650 and 725 ms, and perhaps 800.
		keyTimer.schedule(new CommandTask(code, this), 500L, 75L);
	}

	public final void keyReleased(int keyCode)
	{
		// Any release stops the repeat, whichever key it was.
		if (keyTimer != null) {
			keyTimer.cancel();
			keyTimer = null;
		}
	}

	private short getCommandCode(int keyCode)
	{
		// Game actions are checked first, so a digit key that the device maps to an arrow action
		// pans instead of reaching the digit cases below. Codes 8 to 11 are never returned here.
		switch (getGameAction(keyCode)) {
			case LEFT: return 0;
			case RIGHT: return 1;
			case DOWN: return 2;
			case UP: return 3;
		}
		switch (keyCode) {
			case KEY_NUM2: return 4;
			case KEY_NUM8: return 5;
			case KEY_NUM6: return 6;
			case KEY_NUM4: return 7;
			case KEY_STAR: return 12;
			case KEY_POUND: return 13;
			case KEY_NUM0: return 14;
			case KEY_NUM5: return 15;
		}
		return -1;
	}

/**********************************************************************************************
	Paint
**********************************************************************************************/
	public final void paint(Graphics g)
	{
		// While locked nothing is drawn, not even the background.
		if (settings.locked) {
			return; }
		boolean night = settings.isNightView();
		g.setColor(night ? 0x000000 : 0x000020);
		g.fillRect(0, 0, getWidth(), getHeight());
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		g.setFont(font);

		// Figures are drawn first so stars and bodies paint over their lines.
		if (settings.isConstellationsShown()) {
			paintConstellations(g, night); }

		for (int k = 0; k < visibleCount; k++) {
			int i = visibleStars[k];
			if (starShown[i]) {
				paintStar(g, catalog.getMagnitude(i), starX[i], starY[i], night); } }

		if (settings.isPlanetsShown()) {
			for (int i = 0; i < bodies.length; i++) {
				if (!bodyShown[i]) {
					continue; }
				// Moon and Sun (indices 0 and 1) get radius 4, a 9-pixel disc; planets get radius
				// 2, a 5-pixel disc.
				int r = i < 2 ? 4 : 2;
				g.setColor(night ? 0xFF0000 : BODY_COLORS[i]);
				g.fillArc(bodyX[i] - r, bodyY[i] - r, 2 * r + 1, 2 * r + 1, 0, 360);
				if (settings.isPlanetNamesShown()) {
					g.drawString(BODY_NAMES[i], bodyX[i] + r + 1, bodyY[i], Graphics.TOP | Graphics.LEFT); }
			}
		}

		short mode = settings.getDisplayMode();
		// Only display modes 1 and 3 get the horizon circle and compass letters.
		if (mode == 1 || mode == 3) {
			paintHorizon(g, night); }

		// Help lines and the status line share this colour.
		g.setColor(night ? 0xC00000 : 0xFFFFFF);
		if (settings.isHelpShown()) {
			for (int i = 0; i < HELP.length; i++) {
				g.drawString(HELP[i], 1, 1 + i * font.getHeight(), Graphics.TOP | Graphics.LEFT); }
		}
		CityLocator city = CoordinatePlotter.observer;
		CelestialObject place = CityLocator.CITIES[city.selectedIndex];
		// The city name is shown only while the observer's coordinates exactly equal the selected
		// row, whose ra holds latitude and dec longitude; a place taken from the map shows
		// city.toString() instead.
		boolean named = city.getLatitude() == place.ra && city.getLongitude() == place.dec;
		// Drawn last, at the bottom left; ScreensTest reads the status line as the last string
		// drawn.
		g.drawString(city.ephemeris.toString() + " " + (named ? place.name : city.toString()),
				1, getHeight() - 1, Graphics.BOTTOM | Graphics.LEFT);
	}

	private void paintConstellations(Graphics g, boolean night)
	{
		for (int c = 0; c < catalog.countConstellations(); c++) {
			Constellation figure = catalog.getConstellation(c);
			int sumX = 0, sumY = 0, points = 0;
			g.setColor(night ? 0x600000 : 0x305080);
			// Values are pairs of catalog star indices, one pair per line segment; k + 1 < size
			// skips an odd trailing value.
			for (int k = 0; k + 1 < figure.size(); k += 2) {
				int a = figure.valueAt(k), b = figure.valueAt(k + 1);
				// A segment is drawn only when both ends project, which can include stars fainter
				// than the limit.
				if (starShown[a] && starShown[b]) {
					g.drawLine(starX[a], starY[a], starX[b], starY[b]);
					sumX += starX[a] + starX[b];
					sumY += starY[a] + starY[b];
					points += 2;
				}
			}
			// The name goes at the mean of the drawn endpoints: one segment from (10,20) to
			// (30,40) gives sums 40 and 60 over 2 points, so (20,30). With no segment drawn, no
			// name is drawn and nothing divides by zero.
			if (points > 0 && settings.isConstellationNamesShown()) {
				g.setColor(night ? 0x900000 : 0x6080B0);
				g.drawString(figure.getNameAt(Constellation.LATIN_INDEX), sumX / points, sumY / points, Graphics.TOP | Graphics.HCENTER);
			}
		}
	}

	private void paintStar(Graphics g, double magnitude, int x, int y, boolean night)
	{
		// Magnitude below 1 gives level 0, below 2 level 1, below 3 level 2, anything else level
		// 3; 1.5 gives 1, and 4.0 and above give 3.
		int level = magnitude < 1 ? 0 : magnitude < 2 ? 1 : magnitude < 3 ? 2 : 3;
		if (!settings.isColoredStars()) {
			g.setColor(night ? 0xFF0000 : 0xFFFFFF); }
		else {
			g.setColor(night ? NIGHT_STAR_COLORS[level] : STAR_COLORS[level]); }
		if (settings.isSimplifiedView()) {
			// Simplified view draws every star as a single pixel whatever its brightness.
			g.fillRect(x, y, 1, 1);
			return; }
		// Diameter 4 - level: 4 pixels for level 0 down to 1 for level 3; d / 2 is integer
		// division, so a 3-pixel star starts one pixel left and up.
		int d = 4 - level;
		if (settings.isFilledStars()) {
			g.fillArc(x - d / 2, y - d / 2, d, d, 0, 360); }
		else {
			g.drawArc(x - d / 2, y - d / 2, d, d, 0, 360); }
	}

	private void paintHorizon(Graphics g, boolean night)
	{
		int centerX = getWidth() / 2 + panX;
		int centerY = getHeight() / 2 + panY;
		// The horizon circle uses scale truncated to whole pixels.
		int r = (int) scale;
		g.setColor(night ? 0x800000 : 0x40A040);
		g.drawArc(centerX - r, centerY - r, 2 * r, 2 * r, 0, 360);
//		North lies at azimuth -PI/2 as computeHorizontal keeps it, then east, south and west
		String directions[] = {"N", "E", "S", "W"};
		for (int i = 0; i < directions.length; i++) {
			// With rotation 0, N has angle -PI/2 and lands above the centre, E (angle 0) to the
			// left, S below and W to the right, each r - 6 pixels out.
			double angle = (i - 1) * Math.PI / 2 + rotation;
			int x = centerX - (int) ((r - 6) * Math.cos(angle));
			// The extra 5 pixels push each letter down because the anchor is the text baseline.
			int y = centerY + (int) ((r - 6) * Math.sin(angle)) + 5;
			g.drawString(directions[i], x, y, Graphics.BASELINE | Graphics.HCENTER);
		}
	}
}
