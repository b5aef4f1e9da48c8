/*
 * Moves a head through the maze one pixel every 30 ms, chasing the pig, and records each pixel the
 * head actually moves into a ring buffer. Body part i is drawn, and collides, at the entry i × 24
 * steps back, so the parts trail one cell apart along the head's exact path. Each part has its own
 * sprite and its own 3D model in a container, all sharing one pool texture. Reset fills the whole
 * trail with the start position, so all parts begin stacked there and unfold as the head moves.
 */
import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTCamera;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTModel;
import wildtangent.webdriver.WTStage;

/** @class Centipede
 derives from "Creature": a head that moves as a robot does, and body parts that follow along the
 head's path, a cell apart. Touching any part is a hit.
 */

public class Centipede extends Creature {
    private boolean m_3dModeOn;

    // Part 0 is the head, the rest are the body.
    private Sprite[] m_2dArt;
    private WTModel[] m_Model;
    private WTContainer[] m_Container;
    private WTBitmap m_ModelTexture;
    private String m_ModelTextureName = "Models/centipede.wpg";

    private float m_MSUntillStep;

    // The head's last positions, a pixel step apart; the newest is at m_TrailStart.
    private int[] m_TrailX;
    private int[] m_TrailY;
    private int m_TrailStart;

    public Centipede(WT wt, WTStage stage, WTCamera cam, ResourcePool rp, int segments) {
        String[] HeadFilenames = {"Creature/centhead_00.wpg", "Creature/centhead_01.wpg"};
        String[] BodyFilenames = {"Creature/centbody_00.wpg", "Creature/centbody_01.wpg"};

        m_2dArt = new Sprite[segments];
        m_Model = new WTModel[segments];
        m_Container = new WTContainer[segments];
        // Just long enough for the tail: with 5 segments it is 4 × 24 + 1 = 97 entries, the oldest
        // needed being 96 steps back. m_Width is already 24 here because Creature's field
        // initialisers run first. segments must be at least 1 for the length not to be negative.
        m_TrailX = new int[(segments - 1) * m_Width + 1];
        m_TrailY = new int[m_TrailX.length];
        m_ModelTexture = rp.m_BitmapPool.Add(wt, m_ModelTextureName, 239, 152, 244);

        for (int i = 0; i < segments; i++) {
            m_2dArt[i] = new Sprite(wt, cam, rp.m_BitmapPool, i == 0 ? HeadFilenames : BodyFilenames,
                                    255, 0, 255, 2, 150, true);
            m_Model[i] = wt.createModel(i == 0 ? "Models/centhead.wt" : "Models/centbody.wt");
            m_Model[i].setTexture(m_ModelTexture);
            m_Container[i] = CreateContainer(wt, stage, m_Model[i], 4.0f);
        }

        // Comes last, since Reset reaches Set3dMode through SetActive and needs every sprite,
        // model and container built.
        Reset(0, 0);
    }

    public void Set3dMode(boolean val) {
        m_3dModeOn = val;
        for (int i = 0; i < m_2dArt.length; i++) {
            ShowArt(m_2dArt[i], m_Container[i], m_3dModeOn, m_Active);
        }
    }

    public void Destructor(WTStage stage, ResourcePool rPool) {
        if (m_Container != null) {
            for (int i = 0; i < m_2dArt.length; i++) {
                DestroyArt(m_2dArt[i], m_Container[i], stage);
            }
            rPool.m_BitmapPool.Remove(m_ModelTextureName);
            m_Container = null;
            m_Model = null;
        }
        CreatureDestructor();
    }

    public boolean ItCollides(Box box) {
        boolean itcollides = false;

        if (GetActive() && m_ResetTime == 0) {
            for (int i = 0; i < m_2dArt.length; i++) {
                // Every part is tested with no early exit; the result is true if any part
                // overlaps.
                itcollides |= new Box(PartX(i), PartY(i), m_Width, m_Height).Overlaps(box);
            }
        }
        return itcollides;
    }

    // Every part starts on the starting cell.
    public void Reset(int startingx, int startingy) {
        ResetAt(startingx, startingy, m_Model);
        m_MSUntillStep = 0;
        for (int i = 0; i < m_TrailX.length; i++) {
            m_TrailX[i] = m_PosX;
            m_TrailY[i] = m_PosY;
        }
        SetActive(true);
    }

    public void UpdateVisuals(int msElapsed, MathLib math) {
        for (int i = 0; i < m_2dArt.length; i++) {
            PlaceArt(m_2dArt[i], m_Container[i], m_3dModeOn, PartX(i), PartY(i), msElapsed, math);
        }
    }

    public void SetFear() {
        return;
    }

    public void UpdatePos(int msElapsed, Maze maze, int playerx, int playery) {
        CountResetTime(msElapsed, m_Model);

        if (GetActive() && m_ResetTime == 0) {
            int msperstep = 30;
            m_MSUntillStep = m_MSUntillStep - msElapsed;

            // Catches up on long frames: from 0, a 100 ms frame brings the count to -100, then 30
            // is added four times, making four steps and leaving 20 ms.
            while (m_MSUntillStep < 0) {
                m_MSUntillStep = m_MSUntillStep + msperstep;
                if (Move(maze, false)) {
                    // The trail only advances on a real move, so a stopped head does not pull the
                    // body onto itself.
                    m_TrailStart = (m_TrailStart + 1) % m_TrailX.length;
                    m_TrailX[m_TrailStart] = m_PosX;
                    m_TrailY[m_TrailStart] = m_PosY;
                }
                Chase(maze, playerx, playery, false);
            }
        }
    }

    public void SetActive(boolean val) {
        m_Active = val;
        Set3dMode(m_3dModeOn);
    }

    // Part i stands where the head was i cells of steps ago.
    private int PartX(int i) {
        // floorMod keeps the index in range when the look-back passes the start: with start 3,
        // part 1 and 97 entries, 3 - 24 = -21 maps to 76.
        return m_TrailX[Math.floorMod(m_TrailStart - i * m_Width, m_TrailX.length)];
    }

    private int PartY(int i) {
        return m_TrailY[Math.floorMod(m_TrailStart - i * m_Height, m_TrailY.length)];
    }
}
