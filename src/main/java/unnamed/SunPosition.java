package unnamed;

// Rozszerzony CoordinatePlotter, w ktorym
// obliczaja sie wspolrzedne slonca na zadany czas julianski

public final class SunPosition extends CoordinatePlotter
{

    public SunPosition(CityLocator city)
    {
        super(city);
        computePosition();
    }

    // Glowna metoda, uruchamiana metoda computePosition rozszerzonej klasy.
    public final void computePosition()
    {
        double julianCenturies = observer.ephemeris.getJulianCenturies();
        
        // The Sun's longitude is used directly in sin and cos, so it is expected in radians.
        double sunEclipticLongitude = getSunLongitude();

        // The obliquity of the ecliptic in degrees, the same cubic in T as in MoonPosition.
        double e = 23.452294D - 0.0130125D * julianCenturies - 1.640000E-006D * julianCenturies * julianCenturies + 5.030000E-007D * julianCenturies * julianCenturies * julianCenturies;



        double y = Math.cos(Math.toRadians(e)) * Math.sin(sunEclipticLongitude);
        double x = Math.cos(sunEclipticLongitude);
        double longitude = AstroMath.arctanQuadrant(y / x, y >= 0.0D);

        double sinDeclination = Math.sin(Math.toRadians(e)) * Math.sin(sunEclipticLongitude);
        double latitude = AstroMath.arcsin(sinDeclination);


        // Right ascension is in hours (degrees / 15) and declination in degrees.
        computeHorizontal(Math.toDegrees(longitude) / 15D, Math.toDegrees(latitude));
    }
}
