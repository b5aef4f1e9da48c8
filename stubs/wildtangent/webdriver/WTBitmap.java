// STAND-IN for the engine's bitmap. It holds no pixels and reads no file: it keeps its name, its
// colours and, for each place it was copied to since the last fill, where in the source it came from.
package wildtangent.webdriver;

import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

public class WTBitmap
{
	private String				m_Name;
	private int					m_Color[] = new int[3];
	private int					m_ColorKey[];
	private int					m_DrawColor[] = new int[3];
	private Map<Point, Point>	m_Copies = new HashMap<Point, Point>();

	WTBitmap(String name)								{ m_Name = name; }
	public String getName()								{ return m_Name; }
	public boolean isLoaded()							{ return true; }
	public void destroy()								{ m_Copies.clear(); }
	public void setColorKey(int r, int g, int b)		{ m_ColorKey = new int[] { r, g, b }; }
	public void setDrawColor(int r, int g, int b)		{ m_DrawColor = new int[] { r, g, b }; }
	public Map<Point, Point> getCopies()				{ return m_Copies; }

	// Fills the whole bitmap with the colour.
	public void setColor(int r, int g, int b)
	{
		m_Color = new int[] { r, g, b };
		m_Copies.clear();
	}

	public void drawFillRect(int x, int y, int width, int height)
	{
		m_Copies.keySet().removeIf(p -> p.x >= x && p.x < x + width && p.y >= y && p.y < y + height);
	}

	public void copyRect(WTBitmap source, int mode, int srcX, int srcY, int srcWidth, int srcHeight,
						 int x, int y, int width, int height)
	{
		// Mode and all sizes are ignored; only the two corners are recorded, and no pixels move.
		m_Copies.put(new Point(x, y), new Point(srcX, srcY));
	}
}
