/**
 * Camera types: 0 the 2D view, 1 to 3 the whole maze, 4 to 6 following the pig, 7 behind the pig
 * along its heading.
 */
public interface CameraConstants
{
	/**
	 * Must equal the number of rows in CAMERA_OFFSET, since Camera.SetTypeNext wraps at it and
	 * Camera.Update indexes the table by type. Camera.Update also splits at type 4 between looking
	 * at CAMERA_MAZECENTRE and looking at the pig.
	 */
	public static final int		CAMERA_TYPES = 8;

	// The world centre of the maze, which types 0 to 3 look at
	public static final float	CAMERA_MAZECENTRE[] = { 19.25f, -6.0f, 0.0f };

	// The camera's place for each type, from the maze's centre (0 to 3) or from the pig (4 to 7)
	public static final float	CAMERA_OFFSET[][] =
	{
		{ 0.0f, 1.0f, -150.0f },
		{ 0.0f, 20.0f, -160.0f },
		{ 0.0f, 90.0f, -120.0f },
		{ 0.0f, 130.0f, -60.0f },
		{ 0.0f, 10.0f, -50.0f },
		{ 0.0f, 35.0f, -35.0f },
		{ 0.0f, 20.0f, -15.0f },
		{ 0.0f, 0.0f, -12.0f }
	};

	// For type 7, how far behind the pig the camera stays
	public static final float	CAMERA_BEHIND = 25.0f;

	// The share of the way to its place that the camera moves in one ms
	public static final float	CAMERA_SPEED = 0.004f;
}
