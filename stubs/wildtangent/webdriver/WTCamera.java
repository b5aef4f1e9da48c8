// STAND-IN for the engine's camera: keeps its view rect, its drops and its suspend count.
package wildtangent.webdriver;

import java.util.ArrayList;
import java.util.List;

public class WTCamera extends WTObject
{
	private int				m_ViewRect[] = new int[4];
	private List<WTDrop>	m_Drops = new ArrayList<WTDrop>();
	private int				m_Suspended;

	public void setViewRect(int x, int y, int width, int height)	{ m_ViewRect = new int[] { x, y, width, height }; }
	public int[] getViewRect()							{ return m_ViewRect; }
	public List<WTDrop> getDrops()						{ return m_Drops; }
	public WTDrop addDrop(WTBitmap bitmap)				{ return addDrop(bitmap, true); }
	public void removeDrop(WTDrop drop)					{ m_Drops.remove(drop); }
	public int suspend()								{ return ++m_Suspended; }

	// A drop in front is drawn after (over) the others.
	public WTDrop addDrop(WTBitmap bitmap, boolean front)
	{
		WTDrop drop = new WTDrop(bitmap);
		m_Drops.add(front ? m_Drops.size() : 0, drop);
		return drop;
	}

	public int resume()
	{
		if (m_Suspended > 0)
			m_Suspended--;
		return m_Suspended;
	}
}
