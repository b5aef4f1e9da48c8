/*
 * Steps one pixel at a time: every 20 ms while it chases the pig, and every 40 ms while
 * frightened, when it requests ways away from the pig. m_FearTime drives the look. Set3dMode shows
 * either the normal or the fear sprite and puts the matching texture on the single model, and it
 * is called again whenever fear starts or ends or activity changes. A frightened ghost that is
 * touched scores GHOST_POINTS and resets to its start.
 */
import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTCamera;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTModel;
import wildtangent.webdriver.WTStage;

/** @class Ghost
 derives from "Creature": chases the pig; after a big pellet it is frightened for a while, runs
 from the pig, and a pig that touches it eats it
 */

public class Ghost extends Creature {
    //3d mode ON or off
    private boolean m_3dModeOn;

    //for the 2d sprites, as it is and frightened:
    private Sprite m_2dArt;
    private Sprite m_FearArt;

    //for the 3D model, with a texture for each look:
    private WTModel m_Model;
    private WTContainer m_Container;
    private WTBitmap m_ModelTexture;
    private WTBitmap m_FearTexture;
    private String m_ModelTextureName = "Models/ghost.wpg";
    private String m_FearTextureName = "Models/ghostfear.wpg";

    private float m_MSUntillStep;

    // ms left of the fright, 0 when not frightened
    private int m_FearTime;

    public Ghost(WT wt, WTStage stage, WTCamera cam, ResourcePool rp) {
        String[] GhostFilenames = {"Creature/ghost_00.wpg", "Creature/ghost_01.wpg"};
        String[] FearFilenames = {"Creature/ghostfear_00.wpg", "Creature/ghostfear_01.wpg"};

        m_2dArt = new Sprite(wt, cam, rp.m_BitmapPool, GhostFilenames, 255, 0, 255, 2, 150, true);
        m_FearArt = new Sprite(wt, cam, rp.m_BitmapPool, FearFilenames, 255, 0, 255, 2, 150, true);

        m_Model = wt.createModel("Models/ghost.wt");
        m_ModelTexture = rp.m_BitmapPool.Add(wt, m_ModelTextureName, 239, 152, 244);
        m_FearTexture = rp.m_BitmapPool.Add(wt, m_FearTextureName, 239, 152, 244);
        // Both sprites and both textures must exist before Reset, which reaches Set3dMode through
        // SetActive.
        m_Container = CreateContainer(wt, stage, m_Model, 5.0f);

        Reset(0, 0);
    }

    public void Set3dMode(boolean val) {
        m_3dModeOn = val;
        // Only the sprite of the present look is shown.
        (m_FearTime > 0 ? m_2dArt : m_FearArt).Off();
        ShowArt(m_FearTime > 0 ? m_FearArt : m_2dArt, m_Container, m_3dModeOn, m_Active);
        m_Model.setTexture(m_FearTime > 0 ? m_FearTexture : m_ModelTexture);
    }

    public void Destructor(WTStage stage, ResourcePool rPool) {
        if (m_Container != null) {
            DestroyArt(m_2dArt, m_Container, stage);
            // DestroyArt takes only one sprite, so the fear sprite is destroyed here. Each texture
            // is released once, matching the two Adds.
            m_FearArt.Destructor();
            rPool.m_BitmapPool.Remove(m_ModelTextureName);
            rPool.m_BitmapPool.Remove(m_FearTextureName);
            m_Container = null;
            m_Model = null;
        }
        CreatureDestructor();
    }

    /**
     * A frightened ghost that the pig touches is eaten: its points go to its score, it goes back
     * to its start, and the touch is no hit.
     */
    public boolean ItCollides(Box box) {
        if (!GetActive() || m_ResetTime != 0 || !BoxesOverlap(box)) {
            return false;
        }
        if (m_FearTime > 0) {
            m_Score.AddToScore(GHOST_POINTS);
            // Reset clears the fear and starts the faded time, so the ghost cannot be eaten or hit
            // again for 2000 ms.
            Reset(m_StartingX, m_StartingY);
            return false;
        }
        return true;
    }

    public void Reset(int startingx, int startingy) {
        ResetAt(startingx, startingy, m_Model);
        m_MSUntillStep = 0;
        m_FearTime = 0;
        SetActive(true);
    }

    public void UpdateVisuals(int msElapsed, MathLib math) {
        PlaceArt(m_FearTime > 0 ? m_FearArt : m_2dArt, m_Container, m_3dModeOn, m_PosX, m_PosY,
                 msElapsed, math);
    }

    public void SetFear() {
        // A second big pellet restarts the full 7000 ms rather than adding to what is left.
        m_FearTime = GHOST_FEARTIME;
        Set3dMode(m_3dModeOn);
    }

    public void UpdatePos(int msElapsed, Maze maze, int playerx, int playery) {
        // Fear is counted down before the reset time and before stepping, so the step loop in the
        // frame where fear ends already uses the faster speed.
        if (m_FearTime > 0) {
            m_FearTime -= msElapsed;
            if (m_FearTime <= 0) {
                m_FearTime = 0;
                Set3dMode(m_3dModeOn);
            }
        }
        CountResetTime(msElapsed, m_Model);

        if (GetActive() && m_ResetTime == 0) {
            // A frightened ghost is slower.
            int msperstep = m_FearTime > 0 ? 40 : 20;
            m_MSUntillStep = m_MSUntillStep - msElapsed;

            while (m_MSUntillStep < 0) {
                m_MSUntillStep = m_MSUntillStep + msperstep;
                // Move comes before Chase, so the way Chase requests is taken on a later step,
                // once the ghost can turn.
                Move(maze, false);
                Chase(maze, playerx, playery, m_FearTime > 0);
            }
        }
    }

    public void SetActive(boolean val) {
        m_Active = val;
        Set3dMode(m_3dModeOn);
    }
}
