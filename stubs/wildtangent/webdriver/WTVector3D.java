// STAND-IN for the engine's 3D vector.
package wildtangent.webdriver;

public class WTVector3D
{
	private float m_X, m_Y, m_Z;

	public WTVector3D(float x, float y, float z)	{ m_X = x; m_Y = y; m_Z = z; }
	public float getX()								{ return m_X; }
	public float getY()								{ return m_Y; }
	public float getZ()								{ return m_Z; }
}
