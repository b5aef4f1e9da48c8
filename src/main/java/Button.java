/*
 * Builds up to five drops at the same place, one per non-null image name, with bitmaps from the
 * shared pool keyed 255, 0, 255. Show keeps exactly one of them visible, chosen from the toggle
 * state, whether the pointer is over the button, and whether a press started inside. MouseEvent
 * updates that state from each mouse event and reports clicks. Destructor removes each drop and
 * releases its bitmap by the same name it was added with, so the pool counts stay paired.
 */
import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTCamera;
import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTStage;

/** @class Button
 A button of the UI panel: a toggle when its down images are given, else a push button. It takes
 the 62 x 29 cell of the panel's button grid at x, y and shows the image of its state: up, up under
 the pointer, down, down under the pointer, or being pressed.
 */

public class Button {
    private static final int WIDTH = 62;
    private static final int HEIGHT = 29;

    private static final int UP = 0;
    private static final int UP_OVER = 1;
    private static final int DOWN = 2;
    private static final int DOWN_OVER = 3;
    private static final int PRESSING = 4;

    private String[] m_Names;
    private WTDrop[] m_Drops;
    private int m_X;
    private int m_Y;
    private boolean m_Toggle;
    private boolean m_Depressed;
    private boolean m_Over;
    private boolean m_Pressing;

    public Button(WT wt, WTStage stage, WTCamera camera, ResourcePool pool, int x, int y,
                  String up, String upOver, String down, String downOver, String pressing) {
        m_Names = new String[] {up, upOver, down, downOver, pressing};
        m_Drops = new WTDrop[m_Names.length];
        m_X = x;
        m_Y = y;
        m_Toggle = down != null;
        for (int i = 0; i < m_Names.length; i++) {
            if (m_Names[i] != null) {
                m_Drops[i] = camera.addDrop(pool.m_BitmapPool.Add(wt, m_Names[i], 255, 0, 255), true);
                m_Drops[i].setPosition(x, y);
            }
        }
        Show();
    }

    /**
     * Answers true on a click: the left button pressed and released inside the button. A click
     * turns a toggle over. changed is true when the left button has just gone down or up.
     */
    public boolean MouseEvent(boolean lButtonDown, boolean changed, int x, int y) {
        // Half-open: at x = m_X + 62 the pointer is already outside.
        boolean inside = x >= m_X && x < m_X + WIDTH && y >= m_Y && y < m_Y + HEIGHT;
        boolean click = false;

        if (changed) {
            if (lButtonDown) {
                // A press that starts outside never becomes a click, even if the button is
                // released inside.
                m_Pressing = inside;
            } else {
                click = m_Pressing && inside;
                m_Pressing = false;
                if (click && m_Toggle) {
                    m_Depressed = !m_Depressed;
                }
            }
        }
        m_Over = inside;
        Show();
        return click;
    }

    public void SetDepressed(boolean depressed) {
        m_Depressed = depressed;
        Show();
    }

    public boolean GetDepressed() {
        return m_Depressed;
    }

    public void Destructor(WTStage stage, WTCamera camera, ResourcePool pool) {
        for (int i = 0; i < m_Names.length; i++) {
            if (m_Drops[i] != null) {
                camera.removeDrop(m_Drops[i]);
                m_Drops[i].detach();
                m_Drops[i] = null;
                pool.m_BitmapPool.Remove(m_Names[i]);
            }
        }
    }

    private void Show() {
        // When the chosen image's name was null, its drop is null too, and no image is shown.
        int image = m_Depressed ? (m_Over ? DOWN_OVER : DOWN) : (m_Over ? UP_OVER : UP);

        // Pressing wins only while the pointer stays over the button. Dragging out shows the up or
        // down image, and coming back shows pressing again, because m_Pressing lasts until
        // release.
        if (m_Pressing && m_Over) {
            image = PRESSING;
        }
        for (int i = 0; i < m_Drops.length; i++) {
            if (m_Drops[i] != null) {
                m_Drops[i].setVisible(i == image);
            }
        }
    }
}
