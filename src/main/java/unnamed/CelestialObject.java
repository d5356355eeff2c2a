package unnamed;

// Obiekt nieba

public final class CelestialObject
{

    /**
     * This is a plain holder of a name and a fixed position.
     */
    public String name; // Nazwa obiektu
    public double ra; // Rektascensja obiektu
    public double dec; // Deklinacja obiektu

    public CelestialObject(String _name, double _ra, double _dec)
    {
        name = _name;
        ra = _ra;
        dec = _dec;
    }
}
