/*
 * Holds ten on/off display flags in one array whose indices follow optionNames, so index 0 is
 * constellations, 1 their names, 2 planets and 3 planet names. The getters read fixed indices.
 * setOptions copies a whole array in and then clears each names flag whose parent flag is off.
 * getDisplayMode folds the night, simplified and horizontal flags into one code from 0 to 3.
 */
package unnamed;

public final class DisplaySettings
{
    public boolean locked;
    public boolean dirty;
    public boolean options[]; // Opcje wyswietlania
    private static String optionNames[] =
    {
        "Constellations", "Constellations names", "Planets", "Planets names",
        "Stars shown as filled circles", "Colored stars", "On screen help", 
        "Horizontal view", "Simplified view", "Night view"
    };

    public DisplaySettings()
    {
        dirty = false;
        locked = false;
        // Sized from optionNames, and each of the ten slots is set exactly once below, though not
        // in index order.
        options = new boolean[optionNames.length];
        options[1] = false;
        options[0] = true;
        options[2] = true;
        options[3] = false;
        options[7] = true;
        options[4] = false;
        options[5] = true;
        options[6] = true;
        options[8] = true;
        options[9] = false;
    }

    // Sprawdza czy podana wartosc opcji programu jest prawdziwa
    public final boolean isPlanetsShown()
    {
        return options[2];
    }

    public final boolean isPlanetNamesShown()
    {
        return options[3];
    }

    public final boolean isConstellationsShown()
    {
        return options[0];
    }

    public final boolean isConstellationNamesShown()
    {
        return options[1];
    }

    public final boolean isHelpShown()
    {
        return options[6];
    }

    public final boolean isFilledStars()
    {
        return options[4];
    }

    public final boolean isColoredStars()
    {
        return options[5];
    }

    public final boolean isHorizontalView()
    {
        return options[7];
    }

    public final void setHorizontalView(boolean value)
    {
        options[7] = value;
    }

    public final boolean isSimplifiedView()
    {
        return options[8];
    }

    public final boolean isNightView()
    {
        return options[9];
    }

    public final short getDisplayMode()
    {
        // Night view gives 3 or 2 and day view gives 1 or 0, the higher of each pair only when
        // simplified and horizontal are both off; the defaults, with night off and both others on,
        // give 0.
        short mode = 0;
        if(isNightView())
            if(!isSimplifiedView() && !isHorizontalView())
                mode = 3;
            else
                mode = 2;
        else
        if(!isSimplifiedView() && !isHorizontalView())
            mode = 1;
        else
            mode = 0;
        return mode;
    }

    // Zwraca nazwy opcji
    public static String[] getOptionNames()
    {
        return optionNames;
    }

    // Ustawia opcje programu na podstawie wartosci w tablicy opcje 
    public final void setOptions(boolean options[])
    {
        // Runs over the argument's length, so a shorter array leaves the later flags unchanged and
        // one longer than ten throws ArrayIndexOutOfBoundsException.
        for(int i = 0; i < options.length; i++)
            this.options[i] = options[i];

        if(!this.options[2])
            this.options[3] = false;
        if(!this.options[0])
            this.options[1] = false;
    }
}
