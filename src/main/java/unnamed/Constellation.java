/*
 * Constellation wraps an array of short values together with a row index into the shared
 * CONSTELLATION_NAMES table. The value accessors read the wrapped array directly, and the name
 * accessors use constellationIndex to pick a row and a column constant to pick a name from it.
 * Nothing here checks the index or the column, so any bad value only fails when a name or value is
 * read.
 */
package unnamed;

public final class Constellation {	
//	Attributes
	private short[] data;
	/**
	 * Must lie between 0 and the last row of CONSTELLATION_NAMES, or getEnglishName and getNameAt
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public int constellationIndex;			// index values corresponding with names
	public short kind;
		
	/**
	 * These column constants are static but not final, so reassigning one changes the column every
	 * Constellation reads.
	 */
	public static short ABBREV_INDEX = 0;	// name indeces
	public static short LATIN_INDEX = 1;	// name indeces
	/**
	 * Column 3 holds the French name and has no constant; it can only be read through
	 * getNameAt(3).
	 */
	public static short ENGLISH_INDEX = 2;	// name indeces

	/**
	 * Each row lists abbreviation, Latin name, English name and French name in that order. The
	 * final row is a placeholder with no real constellation, reachable by pointing
	 * constellationIndex at the last index.
	 */
	public static String[][] CONSTELLATION_NAMES = {
				{"And", "Andromeda", "Ethiopian Princess", "Andromede"},
				{"Ant", "Antlia", "Air Pump", "Machine Pneumatique"},
				{"Aps", "Apus", "Bird of Paradise", "Oiseau De Paradis"},
				{"Aqr", "Aquarius", "Water Carrier", "Verseau"},
				{"Aql", "Aquila", "Eagle", "Aigle"},
				{"Ara", "Ara", "Altar", "Autel"},
				{"Ari", "Aries", "Ram", "Belier"},
				{"Aur", "Auriga", "Charioteer", "Cocher"},
				{"Boo", "Bootes", "Herdsman", "Bouvier"},
				{"Cae", "Caelum", "Sculptor's Chisel", "Burin"},				
				{"Cam", "Camelopardalis", "Giraffe", "Girafe"},
				{"Cnc", "Cancer", "Crab", "Cancer"},
				{"CVn", "Canes Venatici", "Hunting Dogs", "Chiens De Chasse"},
				{"CMa", "Canis Major", "Great Dog", "Grand Chien"},
				{"CMi", "Canis Minor", "Lesser Dog", "Petit Chien"},
				{"Cap", "Capricornus", "Sea Goat", "Capricorne"},
				{"Car", "Carina", "Keel (of the ship Argo)", "Carene"},	
				{"Cas", "Cassiopeia", "Wife of Cepheus", "Cassiopee"},
				{"Cen", "Centaurus", "Centaur", "Centaure"},
				{"Cep", "Cepheus", "Royal Consort of Cassiopeia", "Cephee"},
				{"Cet", "Cetus", "Sea Monster", "Baleine"},
				{"Cha", "Chamaeleon", "Chameleon", "Cameleon"},
				{"Cir", "Circinus", "Compasses", "Compas"},
				{"Col", "Columba", "Dove", "Colombe"},
				{"Com", "Coma Berenices", "Bernice's Hair", "Chevelure De Berenice \u00a0"},
				{"CrA", "Corona Austrina", "Southern Crown", "Couronne Australe"},
				{"CrB", "Corona Borealis", "Northern Crown", "Couronne Boreale"},
				{"Crv", "Corvus", "Crow", "Corbeau"},
				{"Crt", "Crater", "Cup", "Coupe"},
				{"Cru", "Crux", "Southern Cross", "Croix Du Sud"},
				{"Cyg", "Cygnus", "Northern Cross - Swan", "Cygne"},
				{"Del", "Delphinus", "Dolphin", "Dauphin"},
				{"Dor", "Dorado", "Goldfish", "Dorade"},
				{"Dra", "Draco", "Dragon", "Dragon"},
				{"Equ", "Equuleus", "Little Horse (Foal)", "Petit Cheval"},
				{"Eri", "Eridanus", "River", "Eridan"},
				{"For", "Fornax", "Laboratory Furnace", "Fourneau"},
				{"Gem", "Gemini", "Twins", "Gemeaux"},
				{"Gru", "Grus", "Crane", "Grue"},
				{"Her", "Hercules", "Hercules (Warrior)", "Hercule"},
				{"Hor", "Horologium", "Clock", "Horloge"},
				{"Hya", "Hydra", "Water Serpent", "Hydre Femelle"},
				{"Hyi", "Hydrus", "Water Snake", "Hydre Male"},
				{"Ind", "Indus", "American Indian", "Indien"},
				{"Lac", "Lacerta", "Lizard", "Lezard"},
				{"Leo", "Leo", "Lion", "Lion"},
				{"LMi", "Leo Minor", "Lion Cub", "Petit Lion"},
				{"Lep", "Lepus", "Hare (rabbit)", "Lievre"},
				{"Lib", "Libra", "Balance (scales)", "Balance"},
				{"Lup", "Lupus", "Wolf", "Loup"},
				{"Lyn", "Lynx", "Lynx (cat)", "Lynx"},
				{"Lyr", "Lyra", "Lyre", "Lyre"},
				{"Men", "Mensa", "Table Mountain", "Table"},
				{"Mic", "Microscopium", "Microscope", "Microscope"},
				{"Mon", "Monoceros", "Unicorn", "Licorne"},
				{"Mus", "Musca", "Fly", "Mouche"},
				{"Nor", "Norma", "Carpenter's Square", "Regle"},
				{"Oct", "Octans", "Octant", "Octant"},
				{"Oph", "Ophiuchus", "Serpent Bearer", "Ophiucus"},
				{"Ori", "Orion", "Hunter", "Orion"},
				{"Pav", "Pavo", "Peacock", "Paon"},
				{"Peg", "Pegasus", "Winged Horse", "Pegase"},
				{"Per", "Perseus", "Hero, rescuer of Andromeda", "Persee"},
				{"Phe", "Phoenix", "Phoenix (bird)", "Phenix"},
				{"Pic", "Pictor", "Painter's Easel", "Peintre"},
				{"Psc", "Pisces", "Fishes", "Poissons"},
				{"PsA", "Piscis Austrinus", "Southern Fish", "Poisson Austral"},				
				{"Pup", "Puppis", "Stern", "Poupe"},
				{"Pyx", "Pyxis", "Compass Box", "Boussole"},
				{"Ret", "Reticulum", "Net", "Reticule"},
				{"Sge", "Sagitta", "Arrow", "Fleche"},
				{"Sgr", "Sagittarius", "Archer", "Sagittaire"},
				{"Sco", "Scorpius", "Scorpion", "Scorpion"},
				{"Scl", "Sculptor", "Sculptor's Workshop", "Sculpteur"},				
				{"Sct", "Scutum", "Shield", "Ecu De Sobieski"},
				{"Ser", "Serpens", "Serpent", "Serpent"},
				{"Sex", "Sextans", "Sextant", "Sextant"},
				{"Tau", "Taurus", "Bull", "Taureau"},
				{"Tel", "Telescopium", "Telescope", "Telescope"},
				{"Tri", "Triangulum", "Triangle", "Triangle"},
				{"TrA", "Triangulum Australe", "Southern Triangle", "Triangle Austral"},				
				{"Tuc", "Tucana", "Toucan", "Toucan"},
				{"UMa", "Ursa Major", "Great Bear", "Grande Ourse"},
				{"UMi", "Ursa Minor", "Little Bear", "Petite Ourse"},
				{"Vel", "Vela", "Sail", "Voiles"},
				{"Vir", "Virgo", "Maiden", "Vierge"},
				{"Vol", "Volans", "Flying Fish", "Poisson Volant"},
				{"Vul", "Vulpecula", "Fox", "Petit Renard"},				
				{"No name", "No name", "No name", "Pas de nom"}
			};

/**********************************************************************************************
	Methods
**********************************************************************************************/
	/**********************************************************************************************
		Constructors
	**********************************************************************************************/
	public Constellation(short[] values, int constIndex, short kind) 
	{
		// data shares storage with values, so later changes to either are seen by both.
		data = values;
		// The index is stored without a range check, so an out-of-range value only fails later
		// when a name is looked up.
		constellationIndex = constIndex;
		// The kind value is kept as given and is not read by the shown methods.
		this.kind = kind;
	}


	/**********************************************************************************************
			Accessor Methods:
	**********************************************************************************************/
	
	public final int size()
	{
		// This is the length of the array passed to the constructor, since the array is shared
		// rather than copied.
		return data.length;
	}

 	public final short valueAt (int i)
	{
	   // Indices outside 0..size()-1 throw ArrayIndexOutOfBoundsException; no extra check is made.
	   return data[i];
	}

 	public final short valueAtIndex (int i)
	{
	   // Returns exactly the same element as valueAt for the same i.
	   return data[i];
	}

	public final String getEnglishName()
	{
		// For example, constellationIndex 4 selects the Aquila row and returns "Eagle".
		return CONSTELLATION_NAMES[constellationIndex][ENGLISH_INDEX];
	}

	public final String getNameAt(int index)
	{
		// The index must be 0..3 because every row has four entries. For example,
		// getNameAt(LATIN_INDEX) on row 0 returns "Andromeda", and getNameAt(3) on the same row
		// returns "Andromede".
		return CONSTELLATION_NAMES[constellationIndex][index];
	}
}
