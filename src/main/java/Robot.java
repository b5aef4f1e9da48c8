/*
 * An enemy creature that wanders the maze toward the player. It is drawn as a 2D sprite or as a
 * bobbing, textured 3D model, and it owns one missile that it fires at random. After Reset it is
 * faded and cannot hit until its reset time runs out in UpdatePos. After that it steps every 25 ms
 * and picks a new direction after each step, leaning toward the player. Set3dMode and
 * UpdateVisuals pass the mode and the updates on to the missile. ItCollides reports a hit from
 * either the robot or its missile.
 */
import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTCamera;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTModel;
import wildtangent.webdriver.WTStage;

/** @class Robot is a 3D model
 derives from "Creature"
 Contains missles
 */

//--------------------------------

public class Robot extends Creature implements SpriteConstants {
    //3d mode ON or off
    private boolean m_3dModeOn;

    //for the 2d sprite:
    private Sprite m_2dArt;

    //for the 3D model:
    private WTModel m_Model;
    private WTBitmap m_ModelTexture;
    /**
     * The name is kept so that Destructor can remove the texture from the bitmap pool by name.
     */
    private String m_ModelTextureName = "Models/cow.wpg";

    //container for the cow model:
    private WTContainer m_Container;

    /**
     * Step timer that works like the player's, but with 25 ms per step.
     */
    private float m_MSUntillStep;

    //Missles:
    private Missle m_Missle;

    //bobbing of the 3D model
    private float m_BobAngle;
    /**
     * The bob angle changes by this amount per millisecond; UpdateVisuals flips its sign at -15
     * and 15.
     */
    private float m_BobAngleDir;


    /**
     * Returns 0 when the player has a smaller x and direction 0 is open. Otherwise it returns 1
     * whenever 1 is open, even if that leads away from the player. Example: robot x 100, player x
     * 40, direction 0 closed and 1 open gives 1. If neither is open it returns -1.
     */
    private int GetHorzChoice(int playerx, boolean[] OpenDirections) {
        if (m_PosX > playerx && OpenDirections[0])
            return 0;
        else if (OpenDirections[1])
            return 1;
        return -1;
    }

    /**
     * Same rule on the vertical axis: 2 when the player has a smaller y and 2 is open, else 3 if
     * open, else -1.
     */
    private int GetVertChoice(int playery, boolean[] OpenDirections) {
        if (m_PosY > playery && OpenDirections[2])
            return 2;
        else if (OpenDirections[3])
            return 3;

        return -1;
    }

    //constructor:
    public Robot(WT wt, WTStage stage, WTCamera cam,
                 ResourcePool rp) {
        String[] EnemyFilenames =
            {"Creature/cow_00.wpg", "Creature/cow_01.wpg", "Creature/cow_02.wpg"};
        m_2dArt = new Sprite(wt, cam, rp.m_BitmapPool, EnemyFilenames, 255, 0, 255,
                             3, 150, true);
        m_2dArt.Off();

        //Now load the 3D model for this robot.

        String ModelFilename = "Models/cow.wt";

        m_Model = wt.createModel(ModelFilename);

        //also a texture:
        m_ModelTexture = rp.m_BitmapPool.Add(wt, m_ModelTextureName, 239, 152, 244);

        m_Model.setTexture(m_ModelTexture);

        m_Container = wt.createContainer();
        m_Container.setVisible(false);
        m_Container.attach(m_Model);
        m_Container.setScale(6.0f);
        m_Model.setMaterial(128, 128, 128, 30.0f, 200, 200, 200);

        stage.addObject(m_Container);

        // The missile must exist before Reset runs, because Reset calls m_Missle.SetActive without
        // a null check. Reset also sets the model's opacity, so the model is created first.
        m_Missle = new Missle(wt, stage, cam, rp);
        m_Missle.SetActive(false);

        Reset(0, 0);

        Set3dMode(false); //start in 2d
    }

    /**
     * The mode is always recorded and passed to the missile. Visibility changes only while the
     * robot is active, so an inactive robot stays hidden.
     */
    public void Set3dMode(boolean val) {
        m_3dModeOn = val;

        if (GetActive()) {
            if (m_3dModeOn) {
                m_Container.setVisible(true);
                m_2dArt.Off();
            } else {
                m_Container.setVisible(false);
                m_2dArt.SetPos(m_PosX, m_PosY);
                m_2dArt.On();
            }
        }
        if (m_Missle != null) {
            m_Missle.Set3dMode(m_3dModeOn);
        }
    }

    //destructor:
    public void Destructor(WTStage stage, ResourcePool rPool) {
        // The missile is torn down first, using the same stage and pool.
        if (m_Missle != null) {
            m_Missle.Destructor(stage, rPool);
            m_Missle = null;
        }

        if (m_2dArt != null) {
            m_2dArt.Destructor();
            m_2dArt = null;
        }

        if (m_Container != null) {
            stage.removeObject(m_Container);
            m_Container.detach();
            m_Container = null;
        }
        if (m_Model != null) {
            m_Model = null;
        }
        if (m_ModelTexture != null) {
            // The texture is released from the shared pool by its stored name, and then the name
            // is cleared.
            rPool.m_BitmapPool.Remove(m_ModelTextureName);
            m_ModelTexture = null;
            m_ModelTextureName = null;
        }

        CreatureDestructor();

        //call the garbage collector NOW:
        System.gc();
    }

    //Collision
    public boolean ItCollides(Box box) {
        boolean itcollides = false;

        if (GetActive() && m_ResetTime == 0) {
            //the robot itself only hits once its reset time is over:
            itcollides |= BoxesOverlap(box);
        }

        // The missile is tested even while the robot is inactive or still in its reset time.
        if (m_Missle != null) {
            itcollides |= m_Missle.ItCollides(box);
        }
        return itcollides;
    }

    public void Reset(int startingx, int startingy) {
        m_StartingX = startingx;
        m_StartingY = startingy;

        //fade the model while the reset time runs
        m_ResetTime = CREATURE_RESETTIME;
        m_Model.setOpacity(80);

        m_PosX = m_StartingX * m_Width;
        m_PosY = m_StartingY * m_Height;
        m_MSUntillStep = 0;

        m_BobAngle = 0.0f;
        m_BobAngleDir = 0.025f;

        // Unlike the player, the robot starts with direction 1, so it already has a facing before
        // its first step.
        m_Direction = 1;
        m_RequestedDirection = -1;

        // SetActive(true) applies the current mode again, so a robot that was hidden shows the
        // correct form after a reset.
        SetActive(true);
        Set3dMode(m_3dModeOn);

        //the missle starts inactive:
        m_Missle.SetActive(false);
    }

    /**
     * First picks a random open direction. If more than one direction is open, then half the time
     * it tries the axis with the larger gap to the player instead. Example: robot (100, 50) and
     * player (40, 60) give gaps of 60 and 10, so GetHorzChoice is used when the random draw is
     * above 0.5. The random pick stays if that call returns -1.
     */
    private void Think(Maze maze, int playerx, int playery) {
        int choice;

        boolean[] OpenDirections = new boolean[4];
        int NumOpenDirections = GetAvailableDirections(maze, OpenDirections);
        int towardPlayer = -1;

        choice = GetRandomDirection(OpenDirections);

        //Try to head to the player:
        if (NumOpenDirections > 1) {
            if (Math.abs(m_PosX - playerx) > Math.abs(m_PosY - playery)) {
                //Important to travel a LOT in this direction?
                if (Math.random() > 0.5f) {
                    towardPlayer = GetHorzChoice(playerx, OpenDirections);
                }
            } else {
                //Important to travel a LOT in this direction?
                if (Math.random() > 0.5f) {
                    towardPlayer = GetVertChoice(playery, OpenDirections);
                }
            }
            if (towardPlayer != -1) {
                choice = towardPlayer;
            }
        }

        RequestDirection(Direction[choice], true);
    }

    public void UpdateVisuals(int msElapsed, MathLib math)
    {
        if (GetActive()) {
            if (m_3dModeOn) {
                float Xvec = 0.0f, Yvec = 0.0f;

                m_Container.setAbsolutePosition(math.Get3dX(m_PosX, m_Width),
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

                m_Container.setOrientationVector(Xvec, Yvec, 0.0f, 0.0f, 0.0f,
                                                 -1.0f);

                // Example: at 0.025 per ms, a 40 ms frame adds 1.0. When the angle passes 15 or
                // -15 it is clamped and the direction reversed, so a full swing from -15 to 15
                // takes 1200 ms.
                m_BobAngle += m_BobAngleDir * msElapsed;
                if (m_BobAngle > 15.0f) {
                    m_BobAngle = 15.0f;
                    m_BobAngleDir = -m_BobAngleDir;
                }
                if (m_BobAngle < -15.0f) {
                    m_BobAngle = -15.0f;
                    m_BobAngleDir = -m_BobAngleDir;
                }
                m_Container.setRotation(0.0f, 0.0f, -1.0f, m_BobAngle);

            } else {
                //move the plain 2d object
                m_2dArt.SetPos(m_PosX, m_PosY);
                m_2dArt.Update(msElapsed);
            }
        }
        // The missile keeps updating even when the robot itself is inactive.
        if (m_Missle != null) {
            m_Missle.UpdateVisuals(msElapsed, math);
        }
    }

    public boolean WeAreInFear() {
        return false;
    }

    public void SetFear() {
        return;
    }

    public void UpdatePos(int msElapsed, Maze maze, int playerx,
                          int playery)
    {
        // Counts down the reset time. When it drops to 0 or below, it is set to exactly 0 and full
        // opacity is restored. Movement and collision both test for m_ResetTime == 0, so the value
        // must not stay negative.
        if (m_ResetTime > 0) {
            m_ResetTime = m_ResetTime - msElapsed;
            if (m_ResetTime <= 0) {
                m_Model.setOpacity(255);
                m_ResetTime = 0;
            }
        }

        if (GetActive() && m_ResetTime == 0) {
            // 25 ms per step, compared with the player's 10, so the player takes 2.5 steps for
            // every robot step.
            int msperstep = 25;
            m_MSUntillStep = m_MSUntillStep - msElapsed;

            while (m_MSUntillStep < 0) {
                m_MSUntillStep = m_MSUntillStep + msperstep;
                Move(maze, false);
                Think(maze, playerx, playery);
            }
        }

        //update missle:
        if (m_Missle != null) {
            //should robot fire the missle?
            if (!m_Missle.GetActive()) {
                // When the missile is idle it fires with a chance of about 1 in 1000 per call. It
                // starts at the robot's position and moves in the robot's current direction. The
                // missile is updated on every call, fired or not.
                if (Math.random() > 0.999f) {
                    m_Missle.SetPos(m_PosX, m_PosY);
                    m_Missle.RequestDirection(m_Direction, true);
                    m_Missle.SetActive(true);
                }
            }
            m_Missle.UpdatePos(msElapsed, maze, playerx, playery);
        }
    }

    public void SetActive(boolean val) {
        m_Active = val;
        // Turning the robot on applies the mode again through Set3dMode. Turning it off hides both
        // forms, whatever the mode.
        if (m_Active) {
            Set3dMode(m_3dModeOn);
        } else {
            m_Container.setVisible(false);
            m_2dArt.Off();
        }
    }
}

//--------------------------------

//end robot Class
