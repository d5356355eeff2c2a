package unnamed;

/**
 * Plots the current position of the given star through the plotter built on the shared
 * CityLocator.
 */
public final class PositionUpdater extends CoordinatePlotter {
    private CelestialObject star;

    public PositionUpdater(CelestialObject star, CityLocator cityLocator) {
        super(cityLocator);
        this.star = star;
    }

    public final void update() {
        // Reads the star's coordinates again on every call, so each update plots its current
        // position.
        computeHorizontal(star.ra, star.dec);
    }
}
