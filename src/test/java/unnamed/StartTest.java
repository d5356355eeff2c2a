/*
 * Starts the MIDlet through the emulator and checks that it opens on Nice at the current time,
 * then moves the ephemeris clock six hours ahead and waits for the timer to update the sky.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * The start: the chart for Nice at the current time, which the timer recomputes at once and then
 * every second.
 */
public class StartTest
{
	@Test
	public void startShowsNiceNowAndTheTimerKeepsItCurrent() throws Exception
	{
		SkyMIDlet midlet = Emulator.start();
		SkyCanvas canvas = midlet.canvas;
		assertSame(canvas, midlet.display.getCurrent());
		assertSame(canvas, midlet.sky.view);
		assertEquals("Nice", CityLocator.CITIES[midlet.city.selectedIndex].name);
		// The 2000 ms tolerance covers the time between the ephemeris reading the clock and this
		// check.
		assertEquals(System.currentTimeMillis(), midlet.city.ephemeris.calendar.getTime().getTime(), 2000);

		PositionUpdater sirius = midlet.sky.getStar(0);
		double siderealTime = midlet.city.ephemeris.siderealTime;
		double altitude = sirius.altitude, azimuth = sirius.azimuth;
		double moonAltitude = midlet.sky.moon.altitude, moonAzimuth = midlet.sky.moon.azimuth;
		int x = canvas.starX[0];
		// The offset is in milliseconds, so 6 × 3600000 is six hours.
		midlet.city.ephemeris.timeOffset += 6 * 3600000L;
		// Sleeping 1300 ms gives the one-second timer time to run at least once.
		Thread.sleep(1300);
		assertEquals(System.currentTimeMillis() + 6 * 3600000L, midlet.city.ephemeris.calendar.getTime().getTime(), 2000);
		// Six solar hours are about 6 × 1.00274 ≈ 6.016 sidereal hours; adding 24 before the
		// modulo keeps the difference positive if sidereal time wraps past 24.
		assertEquals(6.016, (midlet.city.ephemeris.siderealTime - siderealTime + 24) % 24, 0.02);
		assertTrue(Math.abs(sirius.altitude - altitude) + Math.abs(sirius.azimuth - azimuth) > 0.1);
		assertTrue(Math.abs(midlet.sky.moon.altitude - moonAltitude) + Math.abs(midlet.sky.moon.azimuth - moonAzimuth) > 0.1);
		// Sirius may have set by then, so the check passes if its x moved or it is no longer
		// shown.
		assertTrue(x != canvas.starX[0] || !canvas.starShown[0]);
	}
}
