// STAND-IN for the engine's sound: plays nothing, counts its starts.
package wildtangent.webdriver;

public class WTAudioClip
{
	private String	m_Name;
	private int		m_Starts;

	WTAudioClip(String name)						{ m_Name = name; }
	public void start(int offset)					{ m_Starts++; }
	public int getStarts()							{ return m_Starts; }
	/**
	 * Never true, even after start.
	 */
	public boolean isPlaying()						{ return false; }
}
