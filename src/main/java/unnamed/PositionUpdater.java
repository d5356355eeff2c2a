package unnamed;

/**
 * Plots the current position of the given observer through the plotter built on the shared
 * CityLocator.
 */
public final class PositionUpdater extends CoordinatePlotter {
    private CelestialObject observer;

    public PositionUpdater(CelestialObject observer, CityLocator cityLocator) {
        super(cityLocator);
        this.observer = observer;
    }

    public final void update() {
        // Reads the observer's coordinates again on every call, so each update plots its current
        // position.
        computeHorizontal(observer.ra, observer.dec);
    }
}
