/*
 * Builds its 2D sprite and 3D model once, then stays off until the owner calls SetPos,
 * RequestDirection and SetActive(true). UpdatePos calls Creature's Move once per 5 ms of elapsed
 * time. The shot switches itself off the first time Move returns false. SetActive always
 * re-applies the current 2D or 3D view, so the art hides and shows with the shot. ItCollides
 * reports overlaps only while active, so a stopped shot never hits.
 */
import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTCamera;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTModel;
import wildtangent.webdriver.WTStage;

/** @class Missle
 derives from "Creature": the robot's shot. Put at a place, it flies straight the requested way,
 faster than any creature, until a wall stops it and it turns itself off. It hits only while on.
 */

public class Missle extends Creature {
    /**
     * Kept so that SetActive can re-apply the current view.
     */
    private boolean m_3dModeOn;
    private Sprite m_2dArt;
    private WTModel m_Model;
    private WTContainer m_Container;
    private WTBitmap m_ModelTexture;
    /**
     * The same key goes to Add here and to Remove in Destructor, so the pool entry taken is the
     * one released.
     */
    private String m_ModelTextureName = "Models/missle.wpg";

    /**
     * Time left before the next Move. It goes negative so that a long frame is paid off in several
     * steps.
     */
    private float m_MSUntillStep;

    public Missle(WT wt, WTStage stage, WTCamera cam, ResourcePool rp) {
        String[] MissleFilenames = {"Creature/missle_00.wpg"};

        m_2dArt = new Sprite(wt, cam, rp.m_BitmapPool, MissleFilenames, 255, 0, 255, 1, 0, true);
        m_Model = wt.createModel("Models/missle.wt");
        m_ModelTexture = rp.m_BitmapPool.Add(wt, m_ModelTextureName, 239, 152, 244);
        m_Model.setTexture(m_ModelTexture);
        m_Container = CreateContainer(wt, stage, m_Model, 3.0f);

        // Starts at cell 0,0 and off, so nothing shows or hits until it is fired.
        Reset(0, 0);
    }

    public void Set3dMode(boolean val) {
        m_3dModeOn = val;
        // m_Active is passed as well, so an inactive shot stays hidden in either mode.
        ShowArt(m_2dArt, m_Container, m_3dModeOn, m_Active);
    }

    public void Destructor(WTStage stage, ResourcePool rPool) {
        // The null check keeps a second call from removing the art or pool entry twice.
        if (m_Container != null) {
            DestroyArt(m_2dArt, m_Container, stage);
            rPool.m_BitmapPool.Remove(m_ModelTextureName);
            m_Container = null;
            m_Model = null;
        }
        CreatureDestructor();
    }

    public boolean ItCollides(Box box) {
        return GetActive() && BoxesOverlap(box);
    }

    // Puts it at the pixel position with no way yet, so that the next requested way is taken.
    public void SetPos(int x, int y) {
        m_PosX = x;
        m_PosY = y;
        // Both are -1, meaning no way is being taken and none is asked, so the next
        // RequestDirection decides the flight.
        m_Direction = -1;
        m_RequestedDirection = -1;
        // Zero, so the first UpdatePos with any positive time steps at once.
        m_MSUntillStep = 0;
    }

    public void Reset(int startingx, int startingy) {
        m_StartingX = startingx;
        m_StartingY = startingy;
        // Cells are turned into pixels with the creature's own width and height.
        SetPos(m_StartingX * m_Width, m_StartingY * m_Height);
        // Goes through SetActive rather than only setting m_Active, so the art is hidden too.
        SetActive(false);
    }

    public void UpdateVisuals(int msElapsed, MathLib math) {
        if (GetActive()) {
            PlaceArt(m_2dArt, m_Container, m_3dModeOn, m_PosX, m_PosY, msElapsed, math);
        }
    }

    public void SetFear() {
        // Fear has no effect on the shot.
        return;
    }

    public void UpdatePos(int msElapsed, Maze maze, int playerx, int playery) {
        if (GetActive()) {
            int msperstep = 5;
            // Example: from 0, 100 ms gives -100, and the loop adds 5 until the value is no longer
            // negative, which is 20 Moves.
            m_MSUntillStep = m_MSUntillStep - msElapsed;

            // The GetActive test ends the loop at the first blocked Move, so the rest of the
            // elapsed time is dropped.
            while (m_MSUntillStep < 0 && GetActive()) {
                m_MSUntillStep = m_MSUntillStep + msperstep;
                if (!Move(maze, false)) {
                    SetActive(false);
                }
            }
        }
    }

    public void SetActive(boolean val) {
        m_Active = val;
        // Re-applies the view so the art follows the new state.
        Set3dMode(m_3dModeOn);
    }
}
