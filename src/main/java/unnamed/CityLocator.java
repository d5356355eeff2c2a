/*
 * Holds the observer's location and a fixed table of cities, and owns an Ephemeris set to the
 * current time. The constructor picks a default city, then creates the ephemeris and brings it up
 * to date. selectCity copies a table entry's coordinates, while the setters accept any value
 * reduced by a remainder. The getters truncate to three decimals, and getCityNames lists names in
 * table order, so a list position maps straight to selectCity.
 */
package unnamed;

public final class CityLocator {
    /**
     * Degrees with west negative, as in the table (New York is -74.006); stored at full precision,
     * and only the getter truncates.
     */
    private double longitude;
    /**
     * Degrees with south negative; Sydney is -33.883 in the table.
     */
    private double latitude;
    /**
     * Created by the constructor and already advanced to now, with Julian day and sidereal time
     * computed; it is public, so other code can replace or update it.
     */
    public Ephemeris ephemeris;
    /**
     * Index into CITIES of the last city chosen by selectCity; the constructor's 54 is Nice, so
     * adding or removing an entry before it changes the default city. The setters leave this value
     * unchanged.
     */
    public short selectedIndex;
    /**
     * City names, latitude and longitude
     */
    public static CelestialObject[] CITIES = {
            new CelestialObject("Adelaide", -34.933, 138.6),
            new CelestialObject("Aix en Provence", 43.531, 5.423),
            new CelestialObject("Ales", 44.133, 4.083),
            new CelestialObject("Amsterdam", 52.35, 4.917),
            new CelestialObject("Annecy", 45.9, 6.117),
            new CelestialObject("Athens", 37.983, 23.733),
            new CelestialObject("Baghdad", 33.339, 44.394),
            new CelestialObject("Bangalore", 12.983, 77.583),
            new CelestialObject("Bangkok", 13.75, 100.517),
            new CelestialObject("Beijing", 39.9, 116.413),
            new CelestialObject("Berlin", 52.517, 13.4),
            new CelestialObject("Bern", 46.917, 7.467),
            new CelestialObject("Bogota", 4.6, -74.083),
            new CelestialObject("Brest", 48.4, -4.483),
            new CelestialObject("Brisbane", -27.5, 153.017),
            new CelestialObject("Brussels", 50.833, 4.333),
            new CelestialObject("Bucharest", 44.433, 26.1),
            new CelestialObject("Budapest", 47.5, 19.083),
            new CelestialObject("Buenos Aires", -34.613, -58.47),
            new CelestialObject("Cairo", 30.05, 31.25),
            new CelestialObject("Calcutta", 22.533, 88.367),
            new CelestialObject("Cape Town", -33.917, 18.417),
            new CelestialObject("Chicago", 41.85, -87.65),
            new CelestialObject("Chongqing", 29.55, 106.532),
            new CelestialObject("Copenhagen", 55.667, 12.583),
            new CelestialObject("Darwin", -12.467, 130.833),
            new CelestialObject("Dhaka", 23.723, 90.409),
            new CelestialObject("Dublin", 53.333, -6.25),
            new CelestialObject("Delhi", 28.667, 77.217),
            new CelestialObject("Guangzhou", 23.117, 113.25),
            new CelestialObject("Helsinki", 60.6, 21.433),
            new CelestialObject("Houston", 29.763, -95.363),
            new CelestialObject("Islamabad", 33.7, 73.167),
            new CelestialObject("Istanbul", 41.017, 28.967),
            new CelestialObject("Jerusalem", 31.767, 35.233),
            new CelestialObject("Jakarta", -6.167, 106.8),
            new CelestialObject("Karachi", 24.867, 67.05),
            new CelestialObject("Hong Kong", 22.283, 114.15),
            new CelestialObject("Lagos", 6.453, 3.396),
            new CelestialObject("Lahore", 31.571, 74.313),
            new CelestialObject("Lima", -12.05, -77.05),
            new CelestialObject("Lisbon", 38.717, -9.133),
            new CelestialObject("London", 51.517, -0.105),
            new CelestialObject("Los Angeles", 34.052, -118.243),
            new CelestialObject("Luxembourg", 49.612, 6.13),
            new CelestialObject("Madrid", 40.4, -3.683),
            new CelestialObject("Melbourne", -37.817, 144.967),
            new CelestialObject("Mexico City", 19.4, -99.05),
            new CelestialObject("Montauban", 44.017, 1.35),
            new CelestialObject("Moscow", 55.75, 37.583),
            new CelestialObject("Mumbai", 18.967, 72.833),
            new CelestialObject("Munich", 48.15, 11.583),
            new CelestialObject("Nairobi", -1.283, 36.817),
            new CelestialObject("New York", 40.714, -74.006),
            new CelestialObject("Nice", 43.7, 7.25),
            new CelestialObject("Noumea", -22.27, 166.44),
            new CelestialObject("Oslo", 59.917, 10.75),
            new CelestialObject("Ottawa", 45.417, -75.7),
            new CelestialObject("Ouagadougou", 12.366, -1.518),
            new CelestialObject("Paris", 48.867, 2.333),
            new CelestialObject("Perth", -31.933, 115.833),
            new CelestialObject("Philadelphia", 39.952, -75.164),
            new CelestialObject("Prague", 50.083, 14.467),
            new CelestialObject("Rabat", 34.033, -6.833),
            new CelestialObject("Reykjavik", 64.15, -21.95),
            new CelestialObject("Rio de Janeiro", -22.9, -43.233),
            new CelestialObject("Rome", 41.9, 12.483),
            new CelestialObject("San Francisco", 37.775, -122.418),
            new CelestialObject("Santagio", -33.45, -70.667),
            new CelestialObject("Sao Paulo", -23.533, -46.617),
            new CelestialObject("Seoul", 37.567, 127),
            new CelestialObject("Shanghai", 31.222, 121.458),
            new CelestialObject("Shenyang", 41.8, 123.45),
            new CelestialObject("Sofia", 42.683, 23.317),
            new CelestialObject("Stockholm", 59.333, 18.05),
            new CelestialObject("Sydney", -33.883, 151.217),
            new CelestialObject("Taiwan", 23.213, 120.179),
            new CelestialObject("Tehran", 35.672, 51.424),
            new CelestialObject("Tianjin", 39.133, 117.2),
            new CelestialObject("Tokyo", 35.7, 139.767),
            new CelestialObject("Varsovie", 52.25, 21),
            new CelestialObject("Vienna", 48.2, 16.367),
            new CelestialObject("Wuhan", 30.583, 114.267),
            new CelestialObject("Zagreb", 45.8, 16)
    };

    /**
     * Selects a default city first and only then builds the ephemeris, so the location is set
     * before the clock, Julian day and sidereal time are computed.
     */
    public CityLocator() {
        // Nice
        selectCity(54);
        ephemeris = new Ephemeris();
        ephemeris.updateToNow();
        ephemeris.computeJulianDay();
        ephemeris.computeSiderealTime();
    }

    /**
     * Get longitude truncated to 3 decimal places.
     */
    public final double getLongitude() {
        // The int cast truncates toward zero rather than rounding: 2.3339 gives 2.333 and -74.0067
        // gives -74.006.
        return (int) (longitude * 1000.0) / 1000.0;
    }

    /**
     * Get latitude truncated to 3 decimal places.
     */
    public final double getLatitude() {
        // Same truncation as the longitude getter: -33.8838 gives -33.883.
        return (int) (latitude * 1000.0) / 1000.0;
    }

    /**
     * Takes the coordinates of the city at the given index in CITIES.
     */
    public final void selectCity(int index) {
        // Each entry is built as name, latitude, longitude, so here ra holds latitude and dec
        // holds longitude. An index outside 0..CITIES.length-1 throws
        // ArrayIndexOutOfBoundsException on this line, before any field changes.
        latitude = CITIES[index].ra;
        longitude = CITIES[index].dec;
        selectedIndex = (short) index;
    }

    public final void setLongitude(double lng) {
        // Java's % keeps the sign of the dividend, so 190 becomes 10, -190 becomes -10 and 180
        // becomes 0.
        longitude = lng % 180.0;
    }

    public final void setLatitude(double ltd) {
        // Same remainder rule: 100 becomes 10, -95 becomes -5 and 90 becomes 0.
        latitude = ltd % 90.0;
    }

    /**
     * Get cities names
     */
    public static String[] getCityNames() {
        // A new array on each call, in CITIES order, so the name at position i belongs to index i
        // of selectCity.
        String[] cities = new String[CITIES.length];
        for (int i = 0; i < cities.length; i++) {
            cities[i] = CITIES[i].name;
        }
        return cities;
    }

    public final String toString() {
        // Prints the raw fields, not the truncated getter values, with longitude first.
        return "L: " + longitude + " l: " + latitude;
    }
}
