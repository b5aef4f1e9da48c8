/*
 * Alternates between shown and hidden on m_WarpTime. At zero, a shown spawn hides for
 * SPAWN_HIDDENTIME, and a hidden one reappears at a random open cell for SPAWN_SHOWNTIME. While
 * shown, it steps every 25 ms and after each step asks for a random open way. Creature's reset
 * countdown in m_ResetTime, run by CountResetTime, halts all of this while it is nonzero and also
 * blocks ItCollides.
 */
import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTCamera;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTModel;
import wildtangent.webdriver.WTStage;

/** @class Spawn
 derives from "Creature": wanders at random; every few seconds it vanishes, and a moment later it
 appears again at a random open cell. While it is away it is harmless.
 */

public class Spawn extends Creature {
    private boolean m_3dModeOn;
    private Sprite m_2dArt;
    private WTModel m_Model;
    private WTContainer m_Container;
    private WTBitmap m_ModelTexture;
    private String m_ModelTextureName = "Models/spawn.wpg";

    /**
     * Time left before the next Move. It goes negative so that a long frame is paid off in several
     * steps.
     */
    private float m_MSUntillStep;

    // ms until it vanishes, or while it is away, until it appears again
    private int m_WarpTime;

    public Spawn(WT wt, WTStage stage, WTCamera cam, ResourcePool rp) {
        String[] SpawnFilenames = {"Creature/spawn_00.wpg", "Creature/spawn_01.wpg"};

        // Two frames of 150 ms each, so the 2D picture alternates.
        m_2dArt = new Sprite(wt, cam, rp.m_BitmapPool, SpawnFilenames, 255, 0, 255, 2, 150, true);
        m_Model = wt.createModel("Models/spawn.wt");
        m_ModelTexture = rp.m_BitmapPool.Add(wt, m_ModelTextureName, 239, 152, 244);
        m_Model.setTexture(m_ModelTexture);
        m_Container = CreateContainer(wt, stage, m_Model, 5.0f);

        // Reset turns it on with a full shown time.
        Reset(0, 0);
    }

    public void Set3dMode(boolean val) {
        m_3dModeOn = val;
        ShowArt(m_2dArt, m_Container, m_3dModeOn, m_Active);
    }

    public void Destructor(WTStage stage, ResourcePool rPool) {
        if (m_Container != null) {
            DestroyArt(m_2dArt, m_Container, stage);
            rPool.m_BitmapPool.Remove(m_ModelTextureName);
            m_Container = null;
            m_Model = null;
        }
        CreatureDestructor();
    }

    public boolean ItCollides(Box box) {
        // Hits only while shown and after its reset time is over.
        return GetActive() && m_ResetTime == 0 && BoxesOverlap(box);
    }

    public void Reset(int startingx, int startingy) {
        ResetAt(startingx, startingy, m_Model);
        // Zero, so the first update with time steps at once.
        m_MSUntillStep = 0;
        m_WarpTime = SPAWN_SHOWNTIME;
        SetActive(true);
    }

    public void UpdateVisuals(int msElapsed, MathLib math) {
        if (GetActive()) {
            PlaceArt(m_2dArt, m_Container, m_3dModeOn, m_PosX, m_PosY, msElapsed, math);
        }
    }

    public void SetFear() {
        return;
    }

    public void UpdatePos(int msElapsed, Maze maze, int playerx, int playery) {
        // Counted first. While the reset time is nonzero the spawn neither warps nor moves, so the
        // warp clock stands still too.
        CountResetTime(msElapsed, m_Model);
        if (m_ResetTime != 0) {
            return;
        }

        m_WarpTime -= msElapsed;
        // Only one change per call, however far the countdown overshoots. The new time is set
        // rather than added, so the overshoot is dropped.
        if (m_WarpTime <= 0) {
            if (GetActive()) {
                m_WarpTime = SPAWN_HIDDENTIME;
                SetActive(false);
            } else {
                int column;
                int row;

                do {
                    // Math.random is below 1, so column runs from 0 to MAZE_WIDTH - 1 and row from
                    // 0 to MAZE_HEIGHT - 1. Cells are drawn again until IsOpen accepts one.
                    column = (int) (Math.random() * MazeConstants.MAZE_WIDTH);
                    row = (int) (Math.random() * MazeConstants.MAZE_HEIGHT);
                } while (!maze.IsOpen(column, row));

                // Placed at the cell's pixel corner with no way, so the random request below sets
                // its course.
                m_PosX = column * m_Width;
                m_PosY = row * m_Height;
                m_Direction = -1;
                m_WarpTime = SPAWN_SHOWNTIME;
                SetActive(true);
            }
        }

        if (GetActive()) {
            int msperstep = 25;
            m_MSUntillStep = m_MSUntillStep - msElapsed;

            // Unlike the missile's loop, nothing ends this one early. Move's result is ignored,
            // and a blocked step just leads to a new random choice.
            while (m_MSUntillStep < 0) {
                // A fresh array each step, which GetAvailableDirections fills for the current
                // place.
                boolean[] OpenDirections = new boolean[4];

                m_MSUntillStep = m_MSUntillStep + msperstep;
                Move(maze, false);
                GetAvailableDirections(maze, OpenDirections);
                // The random index is looked up in Direction before it is requested.
                RequestDirection(Direction[GetRandomDirection(OpenDirections)], true);
            }
        }
    }

    public void SetActive(boolean val) {
        m_Active = val;
        Set3dMode(m_3dModeOn);
    }
}
