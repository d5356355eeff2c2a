/*
 * Computes a planet's apparent place from orbital elements stored as coefficients of quadratics in
 * Julian centuries. computePosition evaluates the elements, solves Kepler's equation, and finds
 * the heliocentric radius and ecliptic position. It shifts to the Earth using the Sun's longitude
 * and radius vector from inherited state, then converts to equatorial coordinates for
 * computeHorizontal. The constructor only stores values and never calls computePosition.
 */
package unnamed;

public final class PlanetPosition
    extends CoordinatePlotter
{


    /**
     * Each element is base + rate T + century T squared, so at T = 0 it equals its _base field.
     */
    public double meanLongitude_base;
    public double meanLongitude_rate;
    public double meanLongitude_century;

    public double eccentricity_base;
    public double eccentricity_rate;
    public double eccentricity_century;

    public double meanAnomaly_base;
    public double meanAnomaly_rate;
    public double meanAnomaly_century;

    public double inclination_base;
    public double inclination_rate;
    public double inclination_century;

    public double ascendingNode_base;
    public double ascendingNode_rate;
    public double ascendingNode_century;
    public double omega_base;
    public double omega_rate;
    public double omega_century;

    public double semiMajorAxis;

    /**
     * The 24 numbers follow this list, not the field order: semi-major axis comes fifth, omega
     * before the ascending node, and mean anomaly last with three terms.
     */
    public PlanetPosition(CityLocator locator, double meanLongitude_base, double meanLongitude_rate,
        double meanLongitude_century, double meanLongitude_cubic,
        double semiMajorAxis_coef, double eccentricity_base,
        double eccentricity_rate, double eccentricity_century,
        double eccentricity_cubic, double inclination_base,
        double inclination_rate, double inclination_century,
        double inclination_cubic, double omega_base, double omega_rate,
        double omega_century, double omega_cubic,
        double ascendingNode_base, double ascendingNode_rate,
        double ascendingNode_century, double ascendingNode_cubic, double meanAnomaly_base,
        double meanAnomaly_rate, double meanAnomaly_century)
    {
        super(locator);
        this.meanLongitude_base = meanLongitude_base;
        this.meanLongitude_rate = meanLongitude_rate;
        this.meanLongitude_century = meanLongitude_century;
        this.semiMajorAxis = semiMajorAxis_coef;
        this.eccentricity_base = eccentricity_base;
        this.eccentricity_rate = eccentricity_rate;
        this.eccentricity_century = eccentricity_century;
        this.inclination_base = inclination_base;
        this.inclination_rate = inclination_rate;
        this.inclination_century = inclination_century;
        this.omega_base = omega_base;
        this.omega_rate = omega_rate;
        this.omega_century = omega_century;
        this.ascendingNode_base = ascendingNode_base;
        this.ascendingNode_rate = ascendingNode_rate;
        this.ascendingNode_century = ascendingNode_century;
        this.meanAnomaly_base = meanAnomaly_base;
        this.meanAnomaly_rate = meanAnomaly_rate;
        this.meanAnomaly_century = meanAnomaly_century;
    }

    public final void computePosition()
    {
        double julianCenturies = observer.ephemeris.getJulianCenturies();



        double meanLongitude = (meanLongitude_base + meanLongitude_rate * julianCenturies +
            meanLongitude_century * julianCenturies * julianCenturies) % 360.0D;


        double eccentricity = (eccentricity_base + eccentricity_rate * julianCenturies +
            eccentricity_century * julianCenturies * julianCenturies) % 360.0D;


        double inclination = (inclination_base + inclination_rate * julianCenturies +
            inclination_century * julianCenturies * julianCenturies) % 360.0D;


        // The stored omega_* fields, the argument of perihelion, are never read here.
        double ascendingNode = (ascendingNode_base + ascendingNode_rate * julianCenturies +
            ascendingNode_century * julianCenturies * julianCenturies) % 360.0D;


        double M = (meanAnomaly_base + meanAnomaly_rate * julianCenturies +
            meanAnomaly_century * julianCenturies * julianCenturies) % 360.0D;

        // Newton iteration on Kepler's equation in degrees, starting from E = M; eccentricityAngle
        // puts the e sin E term in degrees. Fixed at five steps with no convergence test. For e =
        // 0.2056 and M = 90, E goes 90, 101.78, about 101.54.
        double E = M;
        double eccentricityAngle = Math.toDegrees(eccentricity);

        // Rownanie Keplera rozwiazywane iteracyjnie
        for(int k = 0; k < 5; k++)
            E = E + (M + eccentricityAngle * Math.sin(Math.toRadians(E)) - E) /
                (1.0 - eccentricity * Math.cos(Math.toRadians(E)));


        // True anomaly in radians from E; for e = 0 it reduces to E itself.
        double v = 2.0 * AstroMath.arctanQuadrant(Math.sqrt((1.0 + eccentricity) / (1.0 - eccentricity)) * Math.tan(Math.toRadians(E / 2.0)), true);
        // r = a (1 - e cos E); with Mars's a = 1.5236883, e = 0.0933129 and E = 0 this gives about
        // 1.3815.
        double orbitRadius = semiMajorAxis * (1.0 - eccentricity * Math.cos(Math.toRadians(E)));



        // The mean longitude less the mean anomaly and the node is the argument of perihelion, so
        // adding v gives the argument of latitude, in radians.
        double angle = Math.toRadians(meanLongitude) + v - Math.toRadians(M) - Math.toRadians(ascendingNode);
        // tan of the offset from the node is cos i tan u, with the numerator's sign passed along;
        // latitude follows from sin b = sin u sin i.
        double longitudeOffset = AstroMath.arctanQuadrant(Math.cos(Math.toRadians(inclination)) * Math.sin(angle) / Math.cos(angle), Math.cos(Math.toRadians(inclination)) * Math.sin(angle) >= 0.0);
        double heliocentricLongitude = Math.toRadians(ascendingNode) + longitudeOffset;
        double heliocentricLatitude = AstroMath.arcsin(Math.sin(angle) * Math.sin(Math.toRadians(inclination)));
        // The Earth offset is stored in an inherited field; the shift below reads the Sun's
        // longitude that computeSunPosition left in the shared field.
        earthOffset = getRadiusVector();
        // In a frame turned by the Sun's longitude, these are the planet's ecliptic-plane
        // coordinates seen from the Earth, with earthOffset added along y; the arctangent yields
        // longitude relative to sunLongitude, restored on the next line.
        double xGeo = orbitRadius * Math.cos(heliocentricLatitude) * Math.sin(heliocentricLongitude - sunLongitude);
        double yGeo = orbitRadius * Math.cos(heliocentricLatitude) * Math.cos(heliocentricLongitude - sunLongitude) + earthOffset;
        double geoEclipticLongitude = AstroMath.arctanQuadrant(xGeo / yGeo, xGeo >= 0.0);
        double geoLongitude = geoEclipticLongitude + sunLongitude;
        // Squares of the two in-plane components plus the out-of-plane part r sin b; geoLatitude
        // is that part's angle over this distance.
        distance = xGeo * xGeo + yGeo * yGeo + orbitRadius * Math.sin(heliocentricLatitude) * orbitRadius * Math.sin(heliocentricLatitude);
        distance = Math.sqrt(distance);
        double geoLatitude = AstroMath.arcsin(orbitRadius / distance * Math.sin(heliocentricLatitude));

        // This is the obliquity of the ecliptic in degrees as a cubic in T, as in SunPosition.
        double e = 23.452294D - 0.0130125D * julianCenturies - 1.64E-006D * julianCenturies * julianCenturies + 5.03E-007D * julianCenturies * julianCenturies * julianCenturies;



        // Same conversion as for the Moon, but geoLatitude and geoLongitude are already radians,
        // so only e is converted.
        double y = Math.sin(geoLatitude) * Math.cos(Math.toRadians(e));
        y += Math.cos(geoLatitude) * Math.sin(Math.toRadians(e)) * Math.sin(geoLongitude);
        double sinDeclination = y;


        y = Math.sin(geoLongitude) * Math.cos(Math.toRadians(e));
        y -= Math.tan(geoLatitude) * Math.sin(Math.toRadians(e));
        double x = Math.cos(geoLongitude);
        double localRightAscension = AstroMath.arctanQuadrant(y / x, y >= 0.0);
        double localDeclination = AstroMath.arcsin(sinDeclination);

        computeHorizontal(Math.toDegrees(localRightAscension) / 15.0D, Math.toDegrees(localDeclination));
    }

}
