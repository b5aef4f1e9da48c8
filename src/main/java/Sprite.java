/*
 * Loads each named image from the pool, adds it as a drop on the camera, and keeps at most one
 * visible through Show, which every state change calls. Update advances the frame index by elapsed
 * time. SetPos moves every drop together, so a frame switch never jumps. Destructor removes the
 * drops and releases each pool name once.
 */
import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTCamera;
import wildtangent.webdriver.WTDrop;

/** @class Sprite
 A 2D picture on a camera: a drop for each image, one shown at a time. It starts shown.
 */

public class Sprite {
    private WTCamera m_Camera;
    private BitmapPool m_Pool;
    /**
     * Same order as m_Drops; Destructor releases name i together with drop i.
     */
    private String[] m_Names;
    private WTDrop[] m_Drops;
    private int m_Frames;
    private int m_MSPerFrame;
    /**
     * Index of the shown drop, from 0 to m_Frames - 1.
     */
    private int m_Frame;
    /**
     * Time carried toward the next frame change.
     */
    private int m_FrameTime;
    private boolean m_On;

    public Sprite(WT wt, WTCamera camera, BitmapPool pool, String[] names, int r, int g, int b,
                  int frames, int msPerFrame, boolean front) {
        m_Camera = camera;
        m_Pool = pool;
        m_Names = names;
        m_Frames = frames;
        m_MSPerFrame = msPerFrame;
        m_Drops = new WTDrop[names.length];
        for (int i = 0; i < names.length; i++) {
            m_Drops[i] = camera.addDrop(pool.Add(wt, names[i], r, g, b), front);
        }
        On();
    }

    public void On() {
        m_On = true;
        Show();
    }

    public void Off() {
        m_On = false;
        Show();
    }

    public void SetPos(int x, int y) {
        for (int i = 0; i < m_Drops.length; i++) {
            m_Drops[i].setPosition(x, y);
        }
    }

    // With more than one frame, steps through them, msPerFrame each.
    public void Update(int msElapsed) {
        // A one-frame sprite never changes. With 2 frames of 150 ms, 400 ms advances twice, back
        // to the same frame, and carries 100.
        if (m_Frames > 1) {
            m_FrameTime += msElapsed;
            while (m_FrameTime >= m_MSPerFrame) {
                m_FrameTime -= m_MSPerFrame;
                m_Frame = (m_Frame + 1) % m_Frames;
            }
            Show();
        }
    }

    public void Destructor() {
        for (int i = 0; i < m_Drops.length; i++) {
            m_Camera.removeDrop(m_Drops[i]);
            m_Drops[i].detach();
            m_Pool.Remove(m_Names[i]);
        }
        // Replaced with an empty array, so later Show or SetPos calls loop over nothing.
        m_Drops = new WTDrop[0];
    }

    private void Show() {
        for (int i = 0; i < m_Drops.length; i++) {
            // Off hides every drop; on shows only the current frame.
            m_Drops[i].setVisible(m_On && i == m_Frame);
        }
    }
}
