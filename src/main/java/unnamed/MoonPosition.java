/*
 * Computes the Moon's apparent place for the observer's current Julian time, and separately a
 * coarse phase index. computePosition evaluates the mean lunar and solar arguments as cubics in
 * Julian centuries and adds small corrections. It then sums trigonometric series for ecliptic
 * longitude, latitude and horizontal parallax, and turns longitude and latitude into right
 * ascension and declination through the obliquity. Those two values go to the inherited
 * computeHorizontal.
 */
package unnamed;

// Rozszerzony CoordinatePlotter, w ktorym
// obliczaja sie wspolrzedne ksiezyca na zadany czas julianski

public final class MoonPosition extends CoordinatePlotter
{

    public MoonPosition(CityLocator city)
    {
        super(city);
        // The position is computed at once, so the observer's ephemeris must already hold a valid
        // time when a MoonPosition is built.
        computePosition();
    }

    // Glowna metoda, uruchamiana metoda computePosition rozszerzonej klasy.
    public final void computePosition()
    {
        // T is read once and used by every polynomial below; all angles stay in degrees until the
        // radian copies are made.
        double julianCenturies = observer.ephemeris.getJulianCenturies();

        // Each mean argument is a cubic in T reduced modulo 360; for T = 1 this one is
        // 481538.316133 before reduction and 218.316133 after. Java's % keeps the dividend's sign,
        // so negative T can give negative angles, which only reach sines and cosines here.
        double moonMeanLongitude = (270.434164D + 481267.8831D * julianCenturies - 0.001133D * julianCenturies * julianCenturies + 0.0000019D * julianCenturies * julianCenturies * julianCenturies) % 360D;

        double sunMeanAnomaly = (358.475833D + 35999.0498D * julianCenturies - 0.00015D * julianCenturies * julianCenturies - 0.0000033D * julianCenturies * julianCenturies * julianCenturies) % 360D;

        double moonMeanAnomaly = (296.104608D + 477198.8491D * julianCenturies + 0.009192D * julianCenturies * julianCenturies + 0.0000144D * julianCenturies * julianCenturies * julianCenturies) % 360D;

        double meanElongation = (350.737486D + 445267.1142D * julianCenturies - 0.001436D * julianCenturies * julianCenturies + 0.0000019D * julianCenturies * julianCenturies * julianCenturies) % 360D;

        double argumentOfLatitude = (11.250889D + 483202.0251D * julianCenturies - 0.003211D * julianCenturies * julianCenturies - 0.0000003D * julianCenturies * julianCenturies * julianCenturies) % 360D;



        // omega decreases with T, unlike the other arguments, and is read again in the latitude
        // scaling further down, so it must stay in degrees.
        double omega = (259.183275D - 1934.142D * julianCenturies + 0.002078D * julianCenturies * julianCenturies + 0.0000022D * julianCenturies * julianCenturies * julianCenturies) % 360D;

        // The three sumCoef values are periodic corrections shared by the arguments below:
        // sumCoef6 is added unscaled to four of them, while sumCoef5 and sumCoef7 get their own
        // factor per argument. At T = 0, sumCoef5 is sin(51.2 degrees), about 0.779.
        double sumCoef5 = Math.sin((51.2D + 20.2D * julianCenturies) * Math.PI / 180D);
        double sumCoef6 = 0.003964D * Math.sin((346.56D + 132.87D * julianCenturies - 0.0091731D * julianCenturies * julianCenturies) * Math.PI / 180D);
        double sumCoef7 = Math.sin(omega * Math.PI / 180D);

        // m becomes the constant part of the longitude series, while the other four corrected
        // values enter the series only through their radian copies.
        double m = moonMeanLongitude + 0.000233D * sumCoef5 + sumCoef6 + 0.001964D * sumCoef7;
        double correctedSunAnomaly = sunMeanAnomaly - 0.001778D * sumCoef5;
        double correctedMoonAnomaly = moonMeanAnomaly + 0.000817D * sumCoef5 + sumCoef6 + 0.002541D * sumCoef7;
        double correctedElongation = meanElongation + 0.002011D * sumCoef5 + sumCoef6 + 0.001964D * sumCoef7;
        double correctedArgumentOfLatitude = argumentOfLatitude + sumCoef6 - 0.024691D * sumCoef7 - 0.004328D * Math.sin((omega + 275.05D - 2.3D * julianCenturies) * Math.PI / 180D);

        // The corrected arguments are converted to radians for the series: h_fs the Sun's anomaly,
        // h_fm the Moon's anomaly, h_fd the elongation and h_fu the argument of latitude.
        double h_fs = correctedSunAnomaly * Math.PI / 180D;
        double h_fm = correctedMoonAnomaly * Math.PI / 180D;
        double h_fd = correctedElongation * Math.PI / 180D;
        double h_fu = correctedArgumentOfLatitude * Math.PI / 180D;

        // This factor is 1 at T = 0 and about 0.9975 at T = 1. In all three series a term whose
        // argument holds h_fs once is multiplied by it, and a term holding 2 h_fs by its square;
        // any added term has to follow that rule.
        double earthOrbitAddition = 1.0D - 0.002495D * julianCenturies - 0.00000752D * julianCenturies * julianCenturies;
        double earthOrbitAdditionSquare = earthOrbitAddition * earthOrbitAddition;

        // Longitude in degrees is m plus periodic terms with coefficients in degrees and arguments
        // in radians, so each sine is unitless. Terms appear by falling coefficient size, from
        // 6.28875 sin(h_fm) down to 0.000486.
        double l = m + 6.288750D * Math.sin(h_fm) +
                   1.274018D * Math.sin(2.0D * h_fd - h_fm) +
                   0.658309D * Math.sin(2.0D * h_fd) +
                   0.213616D * Math.sin(2.0D * h_fm) -
                   0.185596D * earthOrbitAddition * Math.sin(h_fs) -
                   0.114336D * Math.sin(2.0D * h_fu) +
                   0.058793D * Math.sin(2.0D * h_fd - 2.0D * h_fm) +
                   0.057212D * earthOrbitAddition * Math.sin(2.0D * h_fd - h_fs - h_fm) +
                   0.053320D * Math.sin(2.0D * h_fd + h_fm) +
                   0.045874D * earthOrbitAddition * Math.sin(2.0D * h_fd - h_fs) +
                   0.041024D * earthOrbitAddition * Math.sin(h_fm - h_fs) -
                   0.034718D * Math.sin(h_fd) -
                   0.030465D * earthOrbitAddition * Math.sin(h_fs + h_fm) +
                   0.015326D * Math.sin(2.0D * h_fd - 2.0D * h_fu) -
                   0.012528D * Math.sin(2.0D * h_fu + h_fm) -
                   0.010980D * Math.sin(2.0D * h_fu - h_fm) +
                   0.010674D * Math.sin(4.0D * h_fd - h_fm) +
                   0.010034D * Math.sin(3.0D * h_fm) +
                   0.008548D * Math.sin(4.0D * h_fd - 2.0D * h_fm) -
                   0.007910D * earthOrbitAddition * Math.sin(h_fs - h_fm + 2.0D * h_fd) -
                   0.006783D * earthOrbitAddition * Math.sin(2.0D * h_fd + h_fs) +
                   0.005162D * Math.sin(h_fm - h_fd) +
                   0.005D * earthOrbitAddition * Math.sin(h_fs + h_fd) +
                   0.004049D * earthOrbitAddition * Math.sin(h_fm - h_fs + 2.0D * h_fd) +
                   0.003996D * Math.sin(2.0D * h_fm + 2.0D * h_fd) +
                   0.003862D * Math.sin(4.0D * h_fd) +
                   0.003665D * Math.sin(2.0D * h_fd - 3.0D * h_fm) +
                   0.002695D * earthOrbitAddition * Math.sin(2.0D * h_fm - h_fs) +
                   0.002602D * Math.sin(h_fm - 2.0D * h_fu - 2.0D * h_fd) +
                   0.002396D * earthOrbitAddition * Math.sin(2.0D * h_fd - h_fs - 2.0D * h_fm) -
                   0.002349D * Math.sin(h_fm + h_fd) +
                   0.002249D * earthOrbitAdditionSquare * Math.sin(2.0D * h_fd - 2.0D * h_fs) -
                   0.002125D * earthOrbitAddition * Math.sin(2.0D * h_fm + h_fs) -
                   0.002079D * earthOrbitAdditionSquare * Math.sin(2.0D * h_fs) +
                   0.002059D * earthOrbitAdditionSquare * Math.sin(2.0D * h_fd - h_fm - 2.0D * h_fs) -
                   0.001773D * Math.sin(h_fm + 2.0D * h_fd - 2.0D * h_fu) -
                   0.001595D * Math.sin(2.0D * h_fu + 2.0D * h_fd) +
                   0.001220D * earthOrbitAddition * Math.sin(4.0D * h_fd - h_fs - h_fm) -
                   0.001110D * Math.sin(2.0D * h_fm + 2.0D * h_fu) +
                   0.000892D * Math.sin(h_fm - 3.0D * h_fd) -
                   0.000811D * earthOrbitAddition * Math.sin(h_fs + h_fm + 2.0D * h_fd) +
                   0.000761D * earthOrbitAddition * Math.sin(4.0D * h_fd - h_fs - 2.0D * h_fm) +
                   0.000717D * earthOrbitAdditionSquare * Math.sin(h_fm - 2.0D * h_fs) +
                   0.000704D * earthOrbitAdditionSquare * Math.sin((h_fm - 2.0D * h_fs) - 2.0D * h_fd) +
                   0.000693D * earthOrbitAddition * Math.sin(h_fs - 2.0D * h_fm + 2.0D * h_fd) +
                   0.000598D * earthOrbitAddition * Math.sin((2.0D * h_fd - h_fs) - 2.0D * h_fu) +
                   0.000550D * Math.sin(h_fm + 4.0D * h_fd) +
                   0.000538D * Math.sin(4.0D * h_fm) +
                   0.000521D * earthOrbitAddition * Math.sin(4.0D * h_fd - h_fs) +
                   0.000486D * Math.sin(2.0D * h_fm - h_fd);
        // Only sines and cosines of this value are taken below, so a negative remainder from
        // Java's % does no harm.
        double moonEclipticLongitude = l % 360.0D;

        // Ecliptic latitude in degrees, summed the same way. The absolute coefficients add up to
        // about 6.08, and the orbit factor stays near 1, so the result cannot stray much beyond
        // six degrees either side of zero.
        double lb = 5.128189D * Math.sin(h_fu) +
                    0.280606D * Math.sin(h_fm + h_fu) +
                    0.277693D * Math.sin(h_fm - h_fu) +
                    0.173238D * Math.sin(2.0D * h_fd - h_fu) +
                    0.055413D * Math.sin((2.0D * h_fd + h_fu) - h_fm) +
                    0.046272D * Math.sin((2.0D * h_fd - h_fu) - h_fm) +
                    0.032573D * Math.sin(2.0D * h_fd + h_fu) +
                    0.017198D * Math.sin(2.0D * h_fm + h_fu) +
                    0.009267D * Math.sin((2.0D * h_fd + h_fm) - h_fu) +
                    0.008823D * Math.sin(2.0D * h_fm - h_fu) +
                    0.008247D * earthOrbitAddition * Math.sin((2.0D * h_fd - h_fs) - h_fu) +
                    0.004323D * Math.sin((2.0D * h_fd - h_fu) - 2.0D * h_fm) +
                    0.004200D * Math.sin((2.0D * h_fd + h_fu) + h_fm) +
                    0.003372D * earthOrbitAddition * Math.sin(h_fu - h_fs - 2.0D * h_fd) +
                    0.002472D * earthOrbitAddition * Math.sin((2.0D * h_fd + h_fu - h_fs) - h_fm) +
                    0.002222D * earthOrbitAddition * Math.sin((2.0D * h_fd + h_fu) - h_fs) +
                    0.002072D * earthOrbitAddition * Math.sin((2.0D * h_fd - h_fu - h_fs) - h_fm) +
                    0.001877D * earthOrbitAddition * Math.sin(h_fu - h_fs + h_fm) +
                    0.001828D * Math.sin((4.0D * h_fd - h_fu) - h_fm) -
                    0.001803D * earthOrbitAddition * Math.sin(h_fu + h_fs) -
                    0.001750D * Math.sin(3.0D * h_fu) +
                    0.001570D * earthOrbitAddition * Math.sin((h_fm - h_fs) - h_fu) -
                    0.001487D * Math.sin(h_fu + h_fd) -
                    0.001481D * earthOrbitAddition * Math.sin((h_fu + h_fs) + h_fm) +
                    0.001417D * earthOrbitAddition * Math.sin(h_fu - h_fs - h_fm) +
                    0.001350D * earthOrbitAddition * Math.sin(h_fu - h_fs) +
                    0.001330D * Math.sin(h_fu - h_fd) +
                    0.001106D * Math.sin(h_fu + 3.0D * h_fm) +
                    0.001020D * Math.sin(4.0D * h_fd - h_fu) +
                    0.000833D * Math.sin((h_fu + 4.0D * h_fd) - h_fm) +
                    0.000781D * Math.sin(h_fm - 3.0D * h_fu) +
                    0.000670D * Math.sin((h_fu + 4.0D * h_fd) - 2.0D * h_fm) +
                    0.000606D * Math.sin((2.0D * h_fd - 3.0D * h_fu)) +
                    0.000597D * Math.sin((2.0D * h_fd + 2.0D * h_fm) - h_fu) +
                    0.000492D * earthOrbitAddition * Math.sin((2.0D * h_fd + h_fm - h_fs) - h_fu) +
                    0.000450D * Math.sin((2.0D * h_fm - h_fu - 2.0D * h_fd)) +
                    0.000439D * Math.sin(3.0D * h_fm - h_fu) +
                    0.000423D * Math.sin((h_fu + 2.0D * h_fd) + 2.0D * h_fm) +
                    0.000422D * Math.sin((2.0D * h_fd - h_fu) - 3.0D * h_fm) -
                    0.000367D * earthOrbitAddition * Math.sin((h_fs + h_fu + 2.0D * h_fd) - h_fm) -
                    0.000353D * earthOrbitAddition * Math.sin((h_fs + h_fu) + 2.0D * h_fd) +
                    0.000331D * Math.sin(h_fu + 4.0D * h_fd) +
                    0.000317D * earthOrbitAddition * Math.sin((2.0D * h_fd + h_fu - h_fs) + h_fm) +
                    0.000306D * earthOrbitAdditionSquare * Math.sin((2.0D * h_fd - 2.0D * h_fs) - h_fu) -
                    0.000283D * Math.sin(h_fm + 3.0D * h_fu);
        // This is the horizontal parallax in degrees, about 0.95 on average. For example, a parallax
        // of 0.95 degrees gives 6378.14 / sin(0.95 degrees), about 384,700 km.
        double parallax = 0.950724D + 0.051818D * Math.cos(h_fm) +
                                 0.009531D * Math.cos(2.0D * h_fd - h_fm) +
                                 0.007843D * Math.cos(2.0D * h_fd) +
                                 0.002824D * Math.cos(2.0D * h_fm) +
                                 0.000857D * Math.cos(2.0D * h_fd + h_fm) +
                                 0.000533D * earthOrbitAddition * Math.cos(2.0D * h_fd - h_fs) +
                                 0.000401D * earthOrbitAddition * Math.cos(2.0D * h_fd - h_fs - h_fm) +
                                 0.000320D * earthOrbitAddition * Math.cos(h_fm - h_fs) -
                                 0.000271D * Math.cos(h_fd) -
                                 0.000264D * earthOrbitAddition * Math.cos(h_fs + h_fm) -
                                 0.000198D * Math.cos(2.0D * h_fu - h_fm) +
                                 0.000173D * Math.cos(3.0D * h_fm) +
                                 0.000167D * Math.cos(4.0D * h_fd - h_fm) -
                                 0.000111D * earthOrbitAddition * Math.cos(h_fs) +
                                 0.000103D * Math.cos(4.0D * h_fd - 2.0D * h_fm) -
                                 0.000084D * Math.cos(2.0D * h_fm - 2.0D * h_fd) -
                                 0.000083D * earthOrbitAddition * Math.cos(2.0D * h_fd + h_fs) +
                                 0.000079D * Math.cos(2.0D * h_fd + 2.0D * h_fm) +
                                 0.000072D * Math.cos(4.0D * h_fd) +
                                 0.000064D * earthOrbitAddition * Math.cos((2.0D * h_fd - h_fs) + h_fm) -
                                 0.000063D * earthOrbitAddition * Math.cos((2.0D * h_fd + h_fs) - h_fm) +
                                 0.000041D * earthOrbitAddition * Math.cos(h_fs + h_fd) +
                                 0.000035D * earthOrbitAddition * Math.cos(2.0D * h_fm - h_fs) -
                                 0.000033D * Math.cos(3.0D * h_fm - 2.0D * h_fd) -
                                 0.000030D * Math.cos(h_fm + h_fd) -
                                 0.000029D * Math.cos(2.0D * h_fu - 2.0D * h_fd) -
                                 0.000029D * earthOrbitAddition * Math.cos(2.0D * h_fm + h_fs) +
                                 0.000026D * earthOrbitAdditionSquare * Math.cos(2.0D * h_fd - 2.0D * h_fs) -
                                 0.000023D * Math.cos((2.0D * h_fu - 2.0D * h_fd) + h_fm) +
                                 0.000019D * earthOrbitAddition * Math.cos((4.0D * h_fd - h_fs) - h_fm);
        // Odleglosc ksiezyca z paralaksy horyzontalnej (promien rownikowy Ziemi w km)
        distance = 6378.14D / Math.sin(Math.toRadians(parallax));



        // The latitude is scaled by a factor built from omega and the same node angle used in
        // correctedArgumentOfLatitude, converted here because both are held in degrees; the factor
        // stays within 0.00055 of 1.
        lb = lb * (1.0D - 0.0004664D * Math.cos(omega * Math.PI / 180D) - 0.0000754D * Math.cos((omega + 275.05D - 2.3D * julianCenturies) * Math.PI / 180D));

        // With the latitude bounded near six degrees, this remainder leaves the value unchanged.
        double beta = lb % 360D;

        // Obliquity of the ecliptic in degrees: 23.452294 at T = 0 and about 23.43928 at T = 1.
        double e = 23.452294D - 0.0130125D * julianCenturies - 1.64E-006D * julianCenturies * julianCenturies + 5.03E-007D * julianCenturies * julianCenturies * julianCenturies;



        // sin of declination is sin beta cos e plus cos beta sin e sin lambda; for beta = 0 and
        // lambda = 90 degrees it equals sin e, so the declination equals the obliquity.
        double y = Math.sin(Math.toRadians(beta)) * Math.cos(Math.toRadians(e));
        y += Math.cos(Math.toRadians(beta)) * Math.sin(Math.toRadians(e)) * Math.sin(Math.toRadians(moonEclipticLongitude));
        double sinDeclination = y;



        // y over x is tan of right ascension, (sin lambda cos e minus tan beta sin e) over cos
        // lambda. The ratio alone cannot tell opposite quadrants apart, so the sign of y is passed
        // along with it.
        y = Math.sin(Math.toRadians(moonEclipticLongitude)) * Math.cos(Math.toRadians(e));
        y -= Math.tan(Math.toRadians(beta)) * Math.sin(Math.toRadians(e));
        double x = Math.cos(Math.toRadians(moonEclipticLongitude));
        double localRightAscension = AstroMath.arctanQuadrant(y / x, y >= 0.0D);
        double localDeclination = AstroMath.arcsin(sinDeclination);


        // Both results are radians, turned into degrees here; dividing by 15 gives right ascension
        // in hours, since 360 degrees map to 24 hours, so 90 degrees becomes 6.
        computeHorizontal(Math.toDegrees(localRightAscension) / 15D, Math.toDegrees(localDeclination));
    }

    // Zwraca faze ksiezyca
    // 0 - Nów
    // 1 - Pierwsza kwadra
    // 2 - Pelnia
    // 3 - Ostatnia kwarta
    public static short getMoonPhase() 
    {
        double julianCenturies = observer.ephemeris.getJulianCenturies();
        // moonAge counts days from a fixed reference Julian day with small polynomial and periodic
        // adjustments in T; only its place within each lunation matters below.
        double moonAge = observer.ephemeris.julianDay - 2415020.75933D - 0.0001178D * julianCenturies * julianCenturies + 1.55E-007D * julianCenturies * julianCenturies * julianCenturies - 0.00033D * Math.sin(Math.toRadians(166.56D + 132.87D * julianCenturies - 0.009173D * julianCenturies * julianCenturies));
        // Dividing by the mean lunation in days and multiplying by 4 counts quarter lunations, and
        // adding 0.5 makes the truncation round to the nearest quarter. For 0.2 of a lunation this
        // gives 1.3, phase 1; for 0.9 it gives 4.1, which % 4 turns into 0.
        double moonPhaseIndex = (moonAge / 29.53058868D) * 4D + 0.5D;
        // The cast truncates toward zero, which matches rounding down only for non-negative
        // moonAge, so the 0 to 3 range holds for Julian days after the reference.
        short moonPhase = (short)(int)moonPhaseIndex;
        moonPhase = (short)(moonPhase % 4);
        return moonPhase;
    }
}
