/*
 * Represents the player in the maze as either a 2D sprite or a textured, animated 3D model held in
 * a container, and Set3dMode decides which one is shown. The constructor builds both, adds the
 * container to the stage, then calls Reset and Set3dMode(false), so the player starts in 2D at
 * cell (0, 0). Each frame, UpdatePlayerPos moves the player in fixed 10 ms steps. After each step
 * it lets the computer pick a direction when nobody is steering, and it eats food at the player's
 * centre. UpdateVisuals then copies the position to whichever form is visible.
 */
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTModel;
import wildtangent.webdriver.WTStage;

/** @class Player
 extends class creature and implements the player,
 shown either as a 2D sprite or as a 3D model.
 */

public class Player extends Creature implements SpriteConstants {
    /**
     * Supplies the WT instance, camera, stage and resource pool that the constructor uses;
     * Destructor clears it.
     */
    private Main m_Parent;

    private Sprite m_2dArt;
    //for the 3D model:
    private WTModel m_PlayerModel;
    private WTBitmap m_ModelTexture;
    private WTContainer m_PlayerContainer;

    //3d mode on or off
    private boolean m_3dModeOn;

    /**
     * Milliseconds left before the next step. UpdatePlayerPos may drive it below zero and then
     * refills it in 10 ms chunks.
     */
    private float m_MSUntillStep;

    //constructor:
    public Player(Main parent) {
        m_Parent = parent;

        //make the 2D object for the player:
        String[] PlayerFilenames =
            {"Creature/piggy_00.wpg", "Creature/piggy_01.wpg", "Creature/piggy_02.wpg"};
        m_2dArt = new Sprite(m_Parent.m_Wt, m_Parent.m_Camera,
                             m_Parent.m_ResourcePool.m_BitmapPool, PlayerFilenames, 255, 0, 255, 3, 150, true);
        // The sprite stays off until Set3dMode(false) places it at the current position and turns
        // it on.
        m_2dArt.Off();

        //Now create a 3D rep for the player from a model:
        String PlayerModelFilename = "Models/pig.wt";

        m_PlayerModel = m_Parent.m_Wt.createModel(PlayerModelFilename);
        // The container, not the model, is what gets positioned and oriented later, so the model
        // is attached to it and scaled through it.
        m_PlayerContainer = m_Parent.m_Wt.createContainer();
        m_PlayerContainer.setVisible(false);
        m_PlayerContainer.attach(m_PlayerModel);
        m_PlayerContainer.setScale(4.0f);

        //also a texture:
        m_ModelTexture = m_Parent.m_ResourcePool.m_BitmapPool.Add(m_Parent.m_Wt,
                                                                  "Models/pig.wpg", 239, 152, 244);
        m_PlayerModel.setTexture(m_ModelTexture);
        m_PlayerModel.setMaterial(128, 128, 128, 30.0f, 200, 200, 200);

        m_PlayerModel.playDxAnimation(5.0f, 14.0f, true);
        //add the container to the stage
        m_Parent.m_Stage.addObject(m_PlayerContainer);

        // Reset must come before Set3dMode, because Set3dMode(false) places the sprite at
        // m_PosX/m_PosY, which Reset sets.
        Reset(0, 0);

        Set3dMode(false);
    }

    /**
     * Exactly one form is visible after this call. In 2D the sprite is moved to the current
     * position before it is turned on, so it never appears at an old spot.
     */
    public void Set3dMode(boolean val) {
        m_3dModeOn = val;
        if (m_3dModeOn) {
            m_PlayerContainer.setVisible(true);
            m_2dArt.Off();
        } else {
            m_PlayerContainer.setVisible(false);
            m_2dArt.SetPos(m_PosX, m_PosY);
            m_2dArt.On();
        }
    }

    //destructor:
    public void Destructor(WTStage stage, ResourcePool rPool) {
        // Each part is checked for null and then cleared, so a second call skips these steps.
        if (m_2dArt != null) {
            m_2dArt.Destructor();
            m_2dArt = null;
        }
        if (m_PlayerContainer != null) {
            stage.removeObject(m_PlayerContainer);
            m_PlayerContainer.detach();
            m_PlayerContainer = null;
        }
        if (m_PlayerModel != null) {
            m_PlayerModel = null;
        }
        m_ModelTexture = null;
        m_Parent = null;
        System.gc();
    }
    //Collision

    public boolean ItCollides(Box box) {
        boolean itcollides = false;

        if (GetActive()) {
            itcollides |= BoxesOverlap(box);
        }

        return itcollides;
    }

    public int GetDirection() {
        return m_Direction;
    }

    public void Reset(int startingx, int startingy) {
        m_StartingX = startingx;
        m_StartingY = startingy;

        // Converts the starting cell to pixels. For example, cell (3, 2) with a width and height
        // of 20 gives position (60, 40).
        m_PosX = m_StartingX * m_Width;
        m_PosY = m_StartingY * m_Height;
        m_MSUntillStep = 0;

        //no direction yet
        m_Direction = -1;
        m_RequestedDirection = -1;
    }

    /**
     * Reads the four open directions from the maze, picks one at random and requests it. Only
     * UpdatePlayerPos calls this, and only when the player is not user controlled.
     */
    private void Think(Maze maze) {
        int choice;

        boolean[] OpenDirections = new boolean[4];
        GetAvailableDirections(maze, OpenDirections);

        choice = GetRandomDirection(OpenDirections);

        RequestDirection(Direction[choice], true);
    }

    public void UpdateVisuals(int msElapsed, MathLib math)
    {
        if (m_3dModeOn) {
            float Xvec = 0.0f, Yvec = 0.0f;

            // MathLib maps the pixel position to world coordinates. The switch below turns
            // directions 0 to 3 into facing vectors +x, -x, -y and +y.
            m_PlayerContainer.setAbsolutePosition(math.Get3dX(m_PosX, m_Width),
                                                  math.Get3dY(m_PosY, m_Height), 0.0f);

            //face the model along the current direction
            switch (m_Direction) {
            case 0:
                Xvec = 1.0f;
                Yvec = 0.0f;
                break;
            case 1:
                Xvec = -1.0f;
                Yvec = 0.0f;
                break;
            case 2:
                Xvec = 0.0f;
                Yvec = -1.0f;
                break;
            case 3:
                Xvec = 0.0f;
                Yvec = 1.0f;
                break;
            }

            m_PlayerContainer.setOrientationVector(Xvec, Yvec, 0.0f, 0.0f, 0.0f,
                                                   -1.0f);
        } else {
            //move the plain 2d object
            m_2dArt.SetPos(m_PosX, m_PosY);
            m_2dArt.On();
            m_2dArt.Update(msElapsed);
        }

    }

    WTContainer GetPlayerContainer() {
        return m_PlayerContainer;
    }

    public void SetFear() {
        return;
    }

    /**
     * Does nothing; the player moves only through UpdatePlayerPos.
     */
    public void UpdatePos(int msElapsed, Maze maze, int playerx, int playery)
    {
        return;
    }

    public void UpdatePlayerPos(int msElapsed, Maze maze,
                                boolean PlayerIsUserControlled)
    {
        // Example: with m_MSUntillStep at 0 and msElapsed at 35, the value starts at -35. The loop
        // then runs four times (-25, -15, -5, 5), so there are four moves and four food checks,
        // and 5 ms is carried over.
        int msperstep = 10; // the player steps more often than the robots.
        m_MSUntillStep = m_MSUntillStep - msElapsed;

        while (m_MSUntillStep < 0) {
            m_MSUntillStep = m_MSUntillStep + msperstep;
            Move(maze, true);
            if (!PlayerIsUserControlled) {
                Think(maze); //Let the Computer pick a new direction.
            }

            // Food is checked at the centre of the player's box after every step, so food passed
            // within a single frame is still eaten.
            maze.EatFood(m_PosX + m_Width / 2, m_PosY + m_Height / 2);
        }
    }

    public void SetActive(boolean val) {
        return;
    }
}
