// STAND-IN for the engine's 3D model: keeps its texture and opacity; loads and draws nothing.
package wildtangent.webdriver;

public class WTModel extends WTObject
{
	private WTBitmap	m_Texture;
	private int			m_Opacity = 255;

	public void setTexture(WTBitmap texture)		{ m_Texture = texture; }
	public WTBitmap getTexture()					{ return m_Texture; }
	public void setOpacity(int opacity)				{ m_Opacity = opacity; }
	/**
	 * Material and animation are ignored here.
	 */
	public void setMaterial(int r, int g, int b, float power, int sr, int sg, int sb)	{ }
	public void playDxAnimation(float from, float to, boolean loop)					{ }
}
