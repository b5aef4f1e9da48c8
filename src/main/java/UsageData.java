/**
	DEFINES USAGE DATA EVENT CODES

	The UsageData interface defines the codes of the events recorded as usage data.

	@see Main
*/

public interface UsageData {
	// Usage event codes
	public static final int 	ENTERFULLSCREEN 		= 0;
	/**
	 * Codes run without gaps from 0 to 14, and no two events share a value. A new event takes the
	 * next number, 15.
	 */
	public static final int 	EXITFULLSCREEN 			= 1;
	public static final int 	GAMEWON					= 2;
	public static final int 	GAMELOST				= 3;
	public static final int 	ADSERVED				= 4;
	public static final int 	ADCLICKED				= 5;
	public static final int 	BEGINPROGRAM_HARDWARE	= 6;
	public static final int 	BEGINPROGRAM_SOFTWARE	= 7;
	public static final int 	ENDPROGRAM				= 8;
	public static final int 	IPADDRESS				= 9;
	public static final int		TIMESPENT				= 10;
	public static final int 	BROWSERUSED				= 11;
	public static final int		FPS						= 12;
	public static final int	 	NEWGAME					= 13;
	public static final int		NEWGAME_FULLSCREEN		= 14;
}
