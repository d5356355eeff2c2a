/*
 * Checks CityLocator's city table and setters. Latitude and longitude are cut to three decimals
 * toward zero, and out-of-range values are wrapped; the city rows keep latitude in ra and
 * longitude in dec.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * CityLocator: the city table, the three-decimal truncation and the wrapping of set values.
 */
public class CityLocatorTest
{
	@Test
	public void selectCityTakesLatitudeAndLongitudeOfTheRow()
	{
		CityLocator city = new CityLocator();
		// The default city is at latitude 43.7, longitude 7.25.
		assertEquals(43.7, city.getLatitude(), 1e-9);
		assertEquals(7.25, city.getLongitude(), 1e-9);
		String names[] = CityLocator.getCityNames();
		for (int i = 0; i < names.length; i++) {
			city.selectCity(i);
			// Row order matches getCityNames, so a list index selects the same row.
			assertEquals(names[i], CityLocator.CITIES[city.selectedIndex].name); }
		// Perth lies west of Adelaide and Melbourne south of it, which shows dec holds longitude
		// and ra holds latitude.
		assertTrue(find("Perth").dec < find("Adelaide").dec);
		assertTrue(find("Melbourne").ra < find("Adelaide").ra);
	}

	@Test
	public void valuesAreTruncatedAndWrapped()
	{
		CityLocator city = new CityLocator();
		city.setLongitude(-74.0067);
		city.setLatitude(48.8679);
		// Cut, not rounded: -74.0067 becomes -74.006 and 48.8679 becomes 48.867.
		assertEquals(-74.006, city.getLongitude(), 1e-9);
		assertEquals(48.867, city.getLatitude(), 1e-9);
		city.setLongitude(190);
		city.setLatitude(-95);
		// Longitude 190 wraps to 10 and latitude -95 to -5.
		assertEquals(10, city.getLongitude(), 1e-9);
		assertEquals(-5, city.getLatitude(), 1e-9);
		// Setting coordinates by hand leaves selectedIndex at 54.
		assertEquals(54, city.selectedIndex);
	}

	private static CelestialObject find(String name)
	{
		for (int i = 0; i < CityLocator.CITIES.length; i++) {
			if (CityLocator.CITIES[i].name.equals(name)) {
				return CityLocator.CITIES[i]; } }
		return null;
	}
}
