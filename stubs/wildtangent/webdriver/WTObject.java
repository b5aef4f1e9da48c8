// STAND-IN for the 3D web plug-in engine's scene object. No package of the engine is served, so this
// plain stand-in only keeps what it is told in fields; it draws nothing.
package wildtangent.webdriver;

public class WTObject
{
	private String		m_Name = "";
	private float		m_Position[] = new float[3];
	private WTVector3D	m_Orientation = new WTVector3D(0, 0, 1);
	private boolean		m_Visible = true;
	private WTObject	m_Parent;

	public void setName(String name)					{ m_Name = name; }
	public String getName()								{ return m_Name; }
	public void setVisible(boolean visible)				{ m_Visible = visible; }
	public boolean getVisible()							{ return m_Visible; }
	/**
	 * Scale, orientation and rotation are ignored, so no getter reflects them.
	 */
	public void setScale(float scale)					{ }
	public void setOrientation(float x, float y, float z, float angle)	{ }
	public void setRotation(float x, float y, float z, float angle)		{ }

	public void setAbsolutePosition(float x, float y, float z)
	{
		m_Position = new float[] { x, y, z };
	}

	public float[] getAbsolutePosition()				{ return m_Position; }

	// The facing (x, y, z) and the up vector (ux, uy, uz); only the facing is kept.
	public void setOrientationVector(float x, float y, float z, float ux, float uy, float uz)
	{
		m_Orientation = new WTVector3D(x, y, z);
	}

	public WTVector3D getOrientationVector()			{ return m_Orientation; }

	/**
	 * Only the child records its parent; no child list is kept.
	 */
	public void attach(WTObject child)					{ child.m_Parent = this; }
	public void detach()								{ m_Parent = null; }
}
