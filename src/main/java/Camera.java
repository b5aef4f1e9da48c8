/*
 * Each Update eases the camera's remembered position toward the place for the current type, an
 * offset from the maze centre or from the pig, and aims the camera at that point with -z as up.
 * m_Position starts at the origin, so after the constructor the camera glides in from there. A
 * change of type makes it glide to the new place.
 */
import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTCamera;
import wildtangent.webdriver.WTStage;
import wildtangent.webdriver.WTVector3D;

/** @class Camera
 places the game view's camera for each camera type
 */

public class Camera implements CameraConstants {
    private int m_Type;
    private float[] m_Position = new float[3];

    public Camera(WT wt, WTStage stage, WTCamera camera) {
        RestoreViewRect(camera);
        SetType(camera, 0);
    }

    public void SetType(WTCamera camera, int type) {
        m_Type = type;
    }

    public int GetType() {
        return m_Type;
    }

    // After type 7 comes type 0.
    public void SetTypeNext(WTCamera camera) {
        SetType(camera, (m_Type + 1) % CAMERA_TYPES);
    }

    /**
     * Moves the camera part of the way toward its place for the type and turns it to look at the
     * maze (types 0 to 3) or at the pig at x, y, z; rot is the pig's heading.
     */
    public void Update(WTCamera camera, int msElapsed, WTVector3D rot, float x, float y, float z) {
        float[] look = {x, y, z};
        float[] place = new float[3];
        // The share grows with the frame time and caps at 1: a 50 ms frame covers 0.2 of the
        // remaining distance, and a frame of 250 ms or more jumps straight to the place.
        float share = Math.min(1.0f, msElapsed * CAMERA_SPEED);

        if (m_Type < 4) {
            look = CAMERA_MAZECENTRE;
        }
        for (int i = 0; i < 3; i++) {
            place[i] = look[i] + CAMERA_OFFSET[m_Type][i];
        }
        if (m_Type == 7) {
            // rot is taken as the pig's heading, so the camera is pulled 25 units against it in x
            // and y.
            place[0] -= rot.getX() * CAMERA_BEHIND;
            place[1] -= rot.getY() * CAMERA_BEHIND;
        }
        for (int i = 0; i < 3; i++) {
            m_Position[i] += (place[i] - m_Position[i]) * share;
        }

        camera.setAbsolutePosition(m_Position[0], m_Position[1], m_Position[2]);
        camera.setOrientationVector(look[0] - m_Position[0], look[1] - m_Position[1],
                                    look[2] - m_Position[2], 0.0f, 0.0f, -1.0f);
    }

    public void RestoreViewRect(WTCamera camera) {
        camera.setViewRect(0, 0, 504, 408);
    }

    /**
     * Holds no engine object of its own, so there is nothing to release.
     */
    public void Destructor(WTStage stage, WTCamera camera) {
    }
}
