/*
 * Every m_Period ms, Update swaps the ad on the camera for a fresh bitmap loaded from m_Url,
 * places it at m_X, m_Y and counts it. RemoveAd releases the old drop and bitmap first, so at most
 * one ad is held at a time. Destructor releases the last ad and drops the engine references.
 */
import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTCamera;
import wildtangent.webdriver.WTDrop;

/** @class AdWatcher
 Shows a new ad from the ad server's url at x, y of the ad view every ms milliseconds, and counts
 the ads it has shown
 */

public class AdWatcher {
    private WT m_Wt;
    private WTCamera m_Camera;
    private int m_X;
    private int m_Y;
    private String m_Url;
    private int m_Period;
    private int m_TimeLeft;
    private int m_AdCount;
    private WTBitmap m_AdBitmap;
    private WTDrop m_AdDrop;

    public AdWatcher(WT wt, WTCamera camera, int x, int y, String url, int ms) {
        m_Wt = wt;
        m_Camera = camera;
        m_X = x;
        m_Y = y;
        m_Url = url;
        m_Period = ms;
    }

    // The first ad comes with the first update.
    public void Update(int msElapsed) {
        m_TimeLeft -= msElapsed;
        if (m_TimeLeft <= 0) {
            // Restarting at the full period drops any overshoot: with a 1000 ms period and a 1030
            // ms frame, the next ad comes 1000 ms later, not 970.
            m_TimeLeft = m_Period;
            RemoveAd(m_Camera);
            m_AdBitmap = m_Wt.createBitmap(m_Url);
            m_AdDrop = m_Camera.addDrop(m_AdBitmap, true);
            m_AdDrop.setPosition(m_X, m_Y);
            m_AdCount++;
        }
    }

    public int GetAdCount() {
        return m_AdCount;
    }

    public void Destructor(WTCamera camera) {
        RemoveAd(camera);
        m_Wt = null;
        m_Camera = null;
    }

    private void RemoveAd(WTCamera camera) {
        if (m_AdDrop != null) {
            camera.removeDrop(m_AdDrop);
            m_AdDrop.detach();
            m_AdDrop = null;
            m_AdBitmap.destroy();
            m_AdBitmap = null;
        }
    }
}
