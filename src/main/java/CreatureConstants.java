/**
 * Directions are 0 left (-x), 1 right (+x), 2 up (-y), 3 down (+y); the way back of d is d ^ 1.
 */
public interface CreatureConstants
{
	// The pixel step of each direction
	public static final int		DIRECTION_X[] = { -1, 1, 0, 0 };
	/**
	 * Each entry moves one pixel on one axis, which Creature.OnCell relies on to land exactly on
	 * cell boundaries.
	 */
	public static final int		DIRECTION_Y[] = { 0, 0, -1, 1 };

	// How long a creature stands faded and harmless at its start after a reset, in ms
	public static final int		CREATURE_RESETTIME = 2000;

	// How long a ghost stays frightened after a big pellet, and what eating it is worth
	public static final int		GHOST_FEARTIME = 7000;
	/**
	 * Added to the ghost's own Score each time a frightened ghost is eaten.
	 */
	public static final int		GHOST_POINTS = 500;

	// How long a spawn wanders before it vanishes, and how long it stays away
	public static final int		SPAWN_SHOWNTIME = 5000;
	public static final int		SPAWN_HIDDENTIME = 1000;
}
