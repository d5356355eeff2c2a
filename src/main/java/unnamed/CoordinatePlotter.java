package unnamed;

public class CoordinatePlotter {
//	Variable declaration
	public static CityLocator observer;	
//	Computed astronomical data
	public double altitude, azimuth;
//	Distance to the body (Moon: km, planets: AU) and the Sun's radius vector a planet is shifted by
	public double distance, earthOffset;
	/**
	 * Shared by every instance and written only by computeSunPosition; read it only after that
	 * call.
	 */
	public static double radiusVector, sunLongitude;
//	Projection parameters
	public double pixelX;	
	
	
	public CoordinatePlotter(CityLocator c) {
		// Assigns a static field, so the last plotter built sets the observer for all plotters and
		// for computeSunPosition.
		observer = c;	
	}
	

	
	public static double getRadiusVector() {
		return radiusVector;
	}
	
	public static double getSunLongitude() {
		return sunLongitude;
	}
	
	/**********************************************************************************************
		Sun position (radius vector and longitude)
	**********************************************************************************************/
	public static void computeSunPosition() {
//		Declaration of variables
		double L0, M, C, t, eccentricity;
		double sunAnomaly = 0;
		int i = 0;
//		Initialization
		t = observer.ephemeris.getJulianCenturies();
		// Orbital eccentricity of the Earth's orbit as a polynomial in Julian centuries t since
		// the epoch of getJulianCenturies; at t = 1 it is about 0.0167091.
		eccentricity = 0.01675104 - 0.00004180 * t - 0.000000126 * t * t;
//		Kepler's equation
		M = 358.47583 + 35999.04975 * t - 0.00015 * t * t - 0.0000033 * t * t * t;
		sunAnomaly = M;
		// Five Newton steps on Kepler's equation E = M + e*sin(E), worked in degrees, so e is
		// scaled by toDegrees to match. With e near 0.0167 the iteration settles well within five
		// passes.
		for (i = 0; i < 5; i++) {
			sunAnomaly = sunAnomaly + (M + Math.toDegrees(eccentricity) * Math.sin(Math.toRadians(sunAnomaly)) - sunAnomaly)
					/ (1 - eccentricity * Math.cos(Math.toRadians(sunAnomaly)));
		}
		// Sun-Earth distance in astronomical units from the eccentric anomaly, r = a(1 - e*cos E),
		// with a slightly above 1.
		radiusVector = 1.0000002 * (1 - eccentricity * Math.cos(Math.toRadians(sunAnomaly)));
		
//		Geometric geocentric coordinates
		L0 = 279.69668 + 36000.76892 * t + 0.0003025 * t * t;
		// Equation of centre: the correction from mean to true anomaly, taken from the mean
		// anomaly M rather than the solved anomaly.
		C = (1.919460 - 0.004789 * t - 0.000014 * t * t) * Math.sin(Math.toRadians(M)) + 
			(0.020094 - 0.000100 * t) * Math.sin(2 * Math.toRadians(M)) +
		 	0.000293 * Math.sin(3 * Math.toRadians(M));
		
		sunLongitude = L0 + C;
		
//		Longitude of the Sun
		sunLongitude = (sunLongitude % 360);	//must be in rad
		sunLongitude = Math.toRadians(sunLongitude);
		
	}
	
	/**********************************************************************************************
		Horizontal coordinates; translation of the position of the Sun from the equatorial
		system into the horizontal coordenate system.
				
		Functions:
		1. compute coordinates
		2. formatted output (degrees and minutes)
		3. scaled and projected positions
	**********************************************************************************************/

	/* 1. Compute horizontal coordinates */
	public final void computeHorizontal(double ra, double dec) {
//		Declaration of variables
		double localSiderealTime;
		double hourAngle;
		
//		Conversion of sidereal time from U.T. to angle units (15 deg/h).
		localSiderealTime = observer.ephemeris.siderealTime + observer.getLongitude() / 15;
		// Local sidereal time in hours, minus right ascension in hours, times 15 degrees per hour
		// gives the hour angle in degrees.
		hourAngle = (localSiderealTime - ra) * 15;
		
		double sinA, cosA, sinDec, cosDec, sinLat, cosLat;
		double azimuthTangent;		
		
		sinA = Math.sin(Math.toRadians(hourAngle));
		cosA = Math.cos(Math.toRadians(hourAngle));
		sinLat = Math.sin(observer.getLatitude() / 180 * Math.PI);
		cosLat = Math.cos(observer.getLatitude() / 180 * Math.PI);
		cosDec = Math.cos(dec / 180 * Math.PI);
		sinDec = Math.sin(dec / 180 * Math.PI);
		// Azimuth tangent is measured from south. The denominator can be zero, giving an infinite
		// tangent that arctanQuadrant has to cope with.
		azimuthTangent = sinA / (cosA * sinLat - Math.tan(dec / 180 * Math.PI) * cosLat);
		altitude = AstroMath.arcsin(sinLat * sinDec + cosLat * cosDec * cosA);
		
		// The sign of the hour angle's sine picks the half-plane that the plain arctangent cannot
		// tell apart.
		azimuth = AstroMath.arctanQuadrant(azimuthTangent, sinA >= 0);
		
//		Reverse shift of azimuth. Drawing area starts at the negative y-axis (-90 degrees)
		azimuth = azimuth + Math.PI / 2;	
	}
	
	/* 2. Formatted output (degrees and minutes) */
	public final String formatAltitude() {
		int intValue = (int)Math.toDegrees(altitude);
		String converted = String.valueOf(intValue);
		// Truncation toward zero means a negative altitude keeps a negative minute part, e.g.
		// -12.5 degrees gives "-12°-30'".
		int residual = (int)((Math.toDegrees(altitude) - intValue) * 60);
		converted = new StringBuffer().append(converted).append("\u00b0").append(residual).append("\'").toString();
		return converted;
	}
	
	public final String formatAzimuth() {
		// Adds 90 on top of the +PI/2 shift in computeHorizontal, and % 360 keeps the degree part
		// of the label within 0..359. The minute part below uses the unwrapped intValue, so it
		// stays consistent.
		int intValue = (int)(Math.toDegrees(azimuth) + 90);
		String converted = String.valueOf(intValue % 360);
		int residual = (int)((Math.toDegrees(azimuth) + 90 - intValue) * 60);	
		converted = new StringBuffer().append(converted).append("\u00b0").append(residual).append("\'").toString();
		return converted;
	}	
	
	/* 3. Scaled and projected positions */
	public final double toScaledAzimuth(double add) {
//		The Sun isn't visible
		if (Math.cos(azimuth + add) <= 0) {
			// 2 lies outside the -1..1 scaled range of a visible direction, so callers can treat
			// it as an off-chart marker.
			return 2;

//		Normalize the angle to the range -PI..PI
		} else {
			double temp = (azimuth + add);
			while (temp > Math.PI) {
				temp = temp - 2 * Math.PI; }
			while (temp < -Math.PI) {
				temp = temp + 2 * Math.PI; }
			// Scale so that 45 degrees maps to 1; the cosine check above already limits the
			// visible range to about ±90 degrees, so results are within -2..2.
			return temp / Math.toRadians (45);
		}
	}
	
	public final double toScaledAltitude(double add) {
		if (Math.cos(altitude + add) <= 0) {
			return 2;
		} else {
			return (altitude + add) / Math.toRadians (45);
		}
	}
	
	public final double projectX(double add) {	
		// Radial distance for a polar sky plot: zenith gives 0 and the horizon gives 1, with
		// positions below the horizon beyond 1.
		double radius = (1 - altitude / (Math.PI / 2));
		return -radius * Math.cos(azimuth + add);
	}
	
	public final double projectY(double add) {	
		double radius = (1 - altitude / (Math.PI / 2));
		return radius * Math.sin(azimuth + add);
	}
}
