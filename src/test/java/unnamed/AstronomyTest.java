/*
 * Checks the astronomy under the chart against reference values for the default city, which
 * CityLocatorTest shows is at latitude 43.7, longitude 7.25. The helper at() sets a GMT time and
 * runs the steps of a frame in order: sync the date, update, Julian day, sidereal time and the
 * Sun's position. Tests then compute the body they need and compare within stated tolerances.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules under the chart: Julian day and sidereal time, the bodies' positions and distances,
 * horizontal coordinates and AstroMath's series.
 */
public class AstronomyTest
{
	private CityLocator nice;
	private SkyUpdateTask sky;

	@Before
	public void build()
	{
		nice = new CityLocator();
		sky = new SkyUpdateTask(nice);
	}

	/** Sets the clock to the given GMT time and computes the frame, as SkyUpdateTask.run does. */
	private void at(int year, int month, int day, int hour, int minute)
	{
		// clear() zeroes seconds and milliseconds, so times are exact to the minute; Calendar
		// months start at 0, hence month - 1.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
		calendar.clear();
		calendar.set(year, month - 1, day, hour, minute);
		nice.ephemeris.syncWithDate(calendar.getTime());
		nice.ephemeris.updateToNow();
		nice.ephemeris.computeJulianDay();
		nice.ephemeris.computeSiderealTime();
		CoordinatePlotter.computeSunPosition();
	}

	@Test
	public void julianDayAndSiderealTime()
	{
		at(2000, 1, 1, 12, 0);
		// Noon GMT on 1 January 2000 is Julian day 2451545.0, the J2000 epoch.
		assertEquals(2451545.0, nice.ephemeris.julianDay, 1e-6);
		assertEquals(1.0, nice.ephemeris.getJulianCenturies(), 0.0001);
		// Sidereal time is in hours: 18.6974 h at the epoch.
		assertEquals(18.6974, nice.ephemeris.siderealTime, 0.002);
		at(2024, 2, 29, 6, 30);
		// 2460369.5 is midnight starting 29 February 2024, and 6.5 h / 24 adds 0.2708.
		assertEquals(2460369.7708, nice.ephemeris.julianDay, 1e-4);
		at(2024, 11, 30, 23, 59);
		// Sidereal time must stay in the range (0, 24] just before midnight.
		assertTrue(nice.ephemeris.siderealTime > 0 && nice.ephemeris.siderealTime <= 24);
	}

	@Test
	public void moonPhaseAndDistances()
	{
		at(2024, 1, 25, 17, 54);
		// Phase 2 is full; the Moon's distance must fall between 356000 and 407000 km.
		assertEquals(2, MoonPosition.getMoonPhase());
		sky.moon.computePosition();
		assertTrue(sky.moon.distance > 356000 && sky.moon.distance < 407000);
		at(2024, 2, 9, 22, 59);
		assertEquals(0, MoonPosition.getMoonPhase());
		at(2024, 1, 18, 3, 53);
		assertEquals(1, MoonPosition.getMoonPhase());
		at(2024, 2, 2, 23, 18);
		assertEquals(3, MoonPosition.getMoonPhase());
		at(2023, 11, 3, 5, 0);
		sky.jupiter.computePosition();
		// Planet distances are in astronomical units.
		assertEquals(3.98, sky.jupiter.distance, 0.01);
		at(2025, 1, 16, 2, 0);
		sky.mars.computePosition();
		assertEquals(0.64, sky.mars.distance, 0.01);
	}

	@Test
	public void sunAndStarsStandWhereTheyAreSeen()
	{
		at(2024, 6, 21, 12, 0);
		sky.sun.computePosition();
		assertEquals(69.0, Math.toDegrees(sky.sun.altitude), 0.3);
		// Only the first three characters are compared, the whole degrees; 197 lies west of south,
		// as the Sun has passed due south at 7.25 degrees east by 12:00 GMT.
		assertEquals("197", sky.sun.formatAzimuth().substring(0, 3));
		at(2024, 3, 1, 20, 0);
		PositionUpdater sirius = sky.getStar(0);
		sirius.update();
		assertEquals(29.3, Math.toDegrees(sirius.altitude), 0.3);
		assertEquals("186", sirius.formatAzimuth().substring(0, 3));
	}

	@Test
	public void horizontalCoordinatesInEveryQuadrant()
	{
		CoordinatePlotter plotter = new CoordinatePlotter(nice);
		double latitude = Math.toRadians(nice.getLatitude());
		for (int hourAngle = 15; hourAngle < 360; hourAngle += 30) {
			for (int dec = -30; dec <= 60; dec += 45) {
				double h = Math.toRadians(hourAngle), d = Math.toRadians(dec);
				// Builds a right ascension in hours that gives the wanted hour angle: local
				// sidereal time (sidereal plus longitude / 15) minus hourAngle / 15; hourAngle 45
				// subtracts 3 hours.
				plotter.computeHorizontal(nice.ephemeris.siderealTime + nice.getLongitude() / 15 - hourAngle / 15.0, dec);
				double altitude = Math.asin(Math.sin(latitude) * Math.sin(d) + Math.cos(latitude) * Math.cos(d) * Math.cos(h));
				// The reference azimuth is measured from north; the plotter keeps north at -PI/2,
				// hence the added PI/2 below.
				double fromNorth = Math.atan2(Math.sin(h), Math.cos(h) * Math.sin(latitude) - Math.tan(d) * Math.cos(latitude)) + Math.PI;
				assertEquals(altitude, plotter.altitude, 1e-6);
				// The sine of half the difference is zero whenever the angles agree modulo 2PI, so
				// a wrap at 0 or 2PI does not fail the check.
				assertEquals(0, Math.sin((plotter.azimuth + Math.PI / 2 - fromNorth) / 2), 1e-6); } }
		plotter.altitude = Math.toRadians(-12.5);
		// -12.5 degrees formats as -12 degrees -30 minutes; the minutes carry the sign too.
		assertEquals("-12\u00b0-30'", plotter.formatAltitude());
	}

	@Test
	public void arcsinAndArctanSeriesInEachBranch()
	{
		// Includes both ends, 1 and -1, and 0.99 next to the edge.
		double values[] = {0.3, -0.5, 0.7, 0.99, 1, -0.8, -1};
		for (int i = 0; i < values.length; i++) {
			assertEquals(Math.asin(values[i]), AstroMath.arcsin(values[i]), 1e-7); }
		double tangents[] = {0.5, -0.5, 0.95, 3, -3};
		for (int i = 0; i < tangents.length; i++) {
			double x = tangents[i], atan = Math.atan(x);
			// With true the result is atan(x) for x >= 0 and atan(x) + PI for negative x; false
			// swaps the two cases.
			assertEquals(x >= 0 ? atan : atan + Math.PI, AstroMath.arctanQuadrant(x, true), 1e-4);
			assertEquals(x >= 0 ? atan + Math.PI : atan, AstroMath.arctanQuadrant(x, false), 1e-4); }
		assertEquals(149.0, AstroMath.auToMillionKm(1), 0);
	}
}
