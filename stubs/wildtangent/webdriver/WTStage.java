// STAND-IN for the engine's stage: keeps its cameras and objects.
package wildtangent.webdriver;

import java.util.ArrayList;
import java.util.List;

public class WTStage
{
	private List<WTObject>	m_Objects = new ArrayList<WTObject>();

	public void addObject(WTObject object)				{ m_Objects.add(object); }
	public void removeObject(WTObject object)			{ m_Objects.remove(object); }

	public WTCamera createCamera()
	{
		WTCamera camera = new WTCamera();
		m_Objects.add(camera);
		return camera;
	}

	// The last created camera whose view rect holds the point, or null.
	public WTCamera getCameraAt(int x, int y)
	{
		for (int i = m_Objects.size() - 1; i >= 0; i--)
		{
			if (m_Objects.get(i) instanceof WTCamera)
			{
				int r[] = ((WTCamera)m_Objects.get(i)).getViewRect();
				if (x >= r[0] && x < r[0] + r[2] && y >= r[1] && y < r[1] + r[3])
					return (WTCamera)m_Objects.get(i);
			}
		}
		return null;
	}
}
