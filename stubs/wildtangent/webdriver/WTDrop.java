// STAND-IN for the engine's drop: a bitmap shown at a place of a camera's view.
package wildtangent.webdriver;

public class WTDrop extends WTObject
{
	private WTBitmap	m_Bitmap;
	private int			m_X, m_Y;

	WTDrop(WTBitmap bitmap)							{ m_Bitmap = bitmap; }
	public WTBitmap getBitmap()						{ return m_Bitmap; }
	public void setPosition(int x, int y)			{ m_X = x; m_Y = y; }
	public int getX()								{ return m_X; }
	public int getY()								{ return m_Y; }
	/**
	 * Ignored here; the drop keeps no size.
	 */
	public void setSize(int width, int height)		{ }
}
