/*
 * Draws a 200 × 12 bitmap centred in the 504 × 408 view, at 152, 198, and fills it from the left
 * in proportion to the steps taken.
 */
import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTCamera;
import wildtangent.webdriver.WTDrop;

/** @class Loadbar
 A bar in the middle of the game view that fills one step for each part that is loaded
 */

public class Loadbar {
    private static final int WIDTH = 200;
    private static final int HEIGHT = 12;

    private WTBitmap m_Bitmap;
    private WTDrop m_Drop;
    private int m_Steps;
    private int m_Step;

    public Loadbar(WT wt, WTCamera camera, int steps) {
        m_Steps = steps;
        m_Bitmap = wt.createBlankBitmap(WIDTH, HEIGHT);
        m_Bitmap.setColor(0, 0, 0);
        m_Bitmap.setDrawColor(255, 255, 0);
        m_Drop = camera.addDrop(m_Bitmap, true);
        m_Drop.setPosition((504 - WIDTH) / 2, (408 - HEIGHT) / 2);
    }

    public void Increment() {
        if (m_Step < m_Steps) {
            m_Step++;
        }
        // Multiplies before dividing so the width stays exact: step 17 of 34 fills 100 pixels.
        // Steps beyond m_Steps are ignored, and m_Steps must not be 0.
        m_Bitmap.drawFillRect(0, 0, WIDTH * m_Step / m_Steps, HEIGHT);
    }

    public void Destructor(WTCamera camera) {
        camera.removeDrop(m_Drop);
        m_Drop.detach();
        m_Drop = null;
        m_Bitmap.destroy();
        m_Bitmap = null;
    }
}
