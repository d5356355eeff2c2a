/*
 * Timer job that keeps every sky object's coordinates current and redraws the view. The
 * constructor builds one PositionUpdater per catalogue star, plus the Moon, the Sun and five
 * planets with their element sets. Each run advances the shared ephemeris to now, recomputes all
 * positions, then updates and repaints the view. view is not set here and must be assigned before
 * the first run.
 */
package unnamed;

import java.util.TimerTask;

public final class SkyUpdateTask
    extends TimerTask {
    private PositionUpdater stars[];
    public StarCatalog starCatalog;
    private CityLocator host;
    public SkyCanvas view;

    public MoonPosition moon;
    public SunPosition sun;

    public PlanetPosition mercury;
    public PlanetPosition venus;
    public PlanetPosition mars;
    public PlanetPosition jupiter;
    public PlanetPosition saturn;

    /**
     * True from the start of run until every position is recomputed, and false again before the
     * view is redrawn.
     */
    public boolean updating; 

    public SkyUpdateTask(CityLocator city) 
    {
        starCatalog = new StarCatalog();
        // Filled by index, so stars[i] wraps starCatalog.getStar(i) for 0 to getStarCount() - 1.
        stars = new PositionUpdater[StarCatalog.countStars()];
        for(int i = 0; i < stars.length; i++)
            stars[i] = new PositionUpdater(starCatalog.getStar(i), city);

        host = city;
        updating = false;
        // Both constructors compute a position at once, so host's ephemeris must already hold a
        // time here.
        moon = new MoonPosition(host);
        sun = new SunPosition(host);

        // Positional order: mean longitude (4), semi-major axis, eccentricity (4), inclination
        // (4), omega (4), ascending node (4), mean anomaly (3); so Mercury's semi-major axis is
        // 0.3870986.
        mercury = new PlanetPosition(host,178.179078D, 149474.07078D, 0.0003011D, 0.0D, 0.3870986D, 0.20561421D, 0.00002046D, -0.00000003D, 0.0D, 7.0028810D, 0.0018608D, -0.0000183D, 0.0D, 28.7537530D, 0.3702806D, 0.0001208D, 0.0D, 47.1459440D, 1.1852083D, 0.0001739D, 0.0D, 102.27938D, 149472.51529D, 0.000007D);

        venus = new PlanetPosition(host,342.767053D, 58519.21191D, 0.0003097D, 0.0D, 0.7233316D, 0.00682069D, -0.00004774D, 0.000000091D, 0.0D, 3.393631D , 0.0010058D, -0.000001D, 0.0D, 54.384186D, 0.5081861D, -0.0013864D, 0.0D, 75.779647D, 0.8998500D, 0.000410D, 0.0D, 212.60322D, 58517.80387D, 0.001286D);

        mars = new PlanetPosition(host,293.737334D,19141.69551D, 0.0003107D,0.0D, 1.5236883D, 0.0933129D, 0.000092064D, -0.000000077D, 0.0D, 1.850333D, -0.000675D, 0.0000126D, 0.0D, 285.431761D, 1.0697667D, 0.0001313D, 0.00000414D, 48.786442D, 0.7709917D, -0.0000014D, -0.00000533D, 319.51913D, 19139.85475D, 0.00018100D);

        jupiter = new PlanetPosition(host,238.049257D, 3036.301986D, 0.0003347D,-0.00000165D, 5.202561D, 0.04833475D, 0.00016418D, -0.0000004676D, -0.0000000017D, 1.308736D, -0.0056961D, 0.0000039D, 0.0D, 273.277558D, 0.5994317D, 0.00070405D, 0.00000508D, 99.443414D, 1.0105300D, 0.00035222D, -0.00000851D, 225.32833D, 3034.69202D, -0.000722D);

        saturn = new PlanetPosition(host,266.564377D, 1223.509884D, 0.0003245D, -0.00000580D, 9.554747D, 0.05589232D, -0.00034550D, -0.000000728D, 0.00000000074D, 2.492519D, -0.0039189D, -0.00001550D, 0.00000004D, 338.30780D, 1.08522070D, 0.00097854D, 0.00000992D, 112.790414D, 0.87319510D, -0.00015218D, -0.00000531D, 175.46622D, 1221.55147D, -0.000502D);
    }

    public final int getStarCount() 
    {
        return stars.length;
    }

    public final PositionUpdater getStar(int index) 
    {
        return stars[index];
    }

    /**
     * The order matters. The clock, Julian day and sidereal time must be refreshed, and the Sun's
     * radius vector and longitude computed, before any position is recomputed.
     */
    public final void run() 
    {
        updating = true;
        host.ephemeris.updateToNow();
        host.ephemeris.computeJulianDay();
        host.ephemeris.computeSiderealTime();
        CoordinatePlotter.computeSunPosition();
        for(int i = 0; i < stars.length; i++)
            stars[i].update();

        moon.computePosition();
        sun.computePosition();
        mercury.computePosition();
        venus.computePosition();
        mars.computePosition();
        jupiter.computePosition();
        saturn.computePosition();
        updating = false;
        view.updateView();
        view.repaint();
        try
        {
            // The pause holds the timer thread for 100 ms, delaying later tasks on that Timer; an
            // interrupt only prints its trace.
            Thread.sleep(100);
        }
        catch(InterruptedException exception)
        {
            exception.printStackTrace();
        }
    }
}
