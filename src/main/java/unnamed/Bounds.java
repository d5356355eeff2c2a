package unnamed;

public final class Bounds
{
    public short rangeMin; // Wartosc minimalna
    public short rangeMax; // Wartosc maksymalna
    public boolean enabled; // Czy ograniczenie dla parametru wlaczone

    /**
     * Only enabled is set here. The range bounds start at 0.
     */
    public Bounds()
    {
        enabled = true;
    }
}
