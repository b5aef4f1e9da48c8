// STAND-IN for the engine itself. No package of the 3D web plug-in engine is served and a whole
// engine is not rebuilt: this one creates the plain stand-in objects, draws nothing, plays nothing
// and reads no file. getInitStatus(n) is true when the system property wt.initstatus (numbers,
// comma separated) names n: 3 is "no ADPCM sound", 2 is "too few colours".
package wildtangent.webdriver;

import java.util.Arrays;

public class WT
{
	private int		m_Resolution[];

	public WTStage createStage()						{ return new WTStage(); }
	public WTBitmap createBitmap(String name)			{ return new WTBitmap(name); }
	/**
	 * Width and height are ignored here, and the bitmap has no name.
	 */
	public WTBitmap createBlankBitmap(int width, int height)	{ return new WTBitmap(null); }
	public WTContainer createContainer()				{ return new WTContainer(); }
	public WTAudioClip createAudioClip(String name)		{ return new WTAudioClip(name); }
	public int[] getResolution()						{ return m_Resolution; }
	public void restoreResolution()						{ m_Resolution = null; }

	public WTModel createModel(String name)
	{
		WTModel model = new WTModel();
		model.setName(name);
		return model;
	}

	public WTModel createPlane(float width, float height, boolean twoSided)
	{
		return new WTModel();
	}

	public boolean getInitStatus(int code)
	{
		return Arrays.asList(System.getProperty("wt.initstatus", "").split(",")).contains(Integer.toString(code));
	}

	/**
	 * Always succeeds here and only records the size; no screen mode changes.
	 */
	public boolean setResolution(int width, int height)
	{
		m_Resolution = new int[] { width, height };
		return true;
	}

	public void sleep(int ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			Thread.currentThread().interrupt();
		}
	}
}
