/*
 * Holds a creature's pixel position and direction, and moves it one pixel at a time through the
 * maze's grid of 24 pixel cells, turning only when it stands exactly on a cell. Subclasses call
 * Move for each step and Chase to choose the next request, which GetAvailableDirections and
 * GetRandomDirection feed. A request waits in m_RequestedDirection until Move can take it. The
 * protected helpers share the handling of the 2D sprite or 3D container and the reset fade, which
 * ResetAt starts and CountResetTime ends.
 */
import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTModel;
import wildtangent.webdriver.WTStage;

/** @class Creature
 the base of the pig and of every creature: a place in the maze, the way through it, collisions and
 the points it has won
 */

public abstract class Creature implements CreatureConstants {
    // Direction[choice] is the way that a choice of GetRandomDirection stands for.
    protected static final int[] Direction = {0, 1, 2, 3};

    // Position in pixels; a creature is one 24 pixel cell big.
    protected int m_PosX;
    protected int m_PosY;
    protected int m_Width = 24;
    protected int m_Height = 24;

    // Starting cell
    protected int m_StartingX;
    protected int m_StartingY;

    // The way it is going and the way asked for, -1 for none
    protected int m_Direction = -1;
    protected int m_RequestedDirection = -1;

    /**
     * ms left of the faded time after a reset; 0 means the creature is in play.
     */
    protected int m_ResetTime;
    protected boolean m_Active = true;
    protected Score m_Score = new Score();

    public abstract void Set3dMode(boolean val);

    public abstract void Destructor(WTStage stage, ResourcePool rPool);

    public abstract boolean ItCollides(Box box);

    public abstract void Reset(int startingx, int startingy);

    public abstract void UpdateVisuals(int msElapsed, MathLib math);

    public abstract void SetFear();

    public abstract void UpdatePos(int msElapsed, Maze maze, int playerx, int playery);

    public abstract void SetActive(boolean val);

    public boolean GetActive() {
        return m_Active;
    }

    public int GetX() {
        return m_PosX;
    }

    public int GetY() {
        return m_PosY;
    }

    public Box GetBox() {
        return new Box(m_PosX, m_PosY, m_Width, m_Height);
    }

    public boolean BoxesOverlap(Box box) {
        return GetBox().Overlaps(box);
    }

    public int GetScore(boolean resetifyes) {
        return m_Score.GetScore(resetifyes);
    }

    public void SetScore(int val) {
        m_Score.SetScore(val);
    }

    /**
     * A press asks for the way; a release takes back a request for that way that is not taken yet.
     */
    public void RequestDirection(int direction, boolean pressed) {
        if (pressed) {
            m_RequestedDirection = direction;
        } else if (m_RequestedDirection == direction) {
            m_RequestedDirection = -1;
        }
    }

    /**
     * Marks the open ways out of the creature's cell and answers how many there are. The way back
     * counts only at a dead end. Between two cells the one way out is the way it is going.
     */
    public int GetAvailableDirections(Maze maze, boolean[] OpenDirections) {
        int count = 0;

        for (int i = 0; i < 4; i++) {
            if (OnCell()) {
                // With no direction, m_Direction ^ 1 is -2, so no way is excluded as the way back.
                OpenDirections[i] = i != (m_Direction ^ 1) && IsOpen(maze, i);
            } else {
                // The current way is marked without checking that it is open, so a creature
                // between cells has one choice whatever lies ahead.
                OpenDirections[i] = i == m_Direction;
            }
            if (OpenDirections[i]) {
                count++;
            }
        }
        // Dead end: going right (1) with nothing else open, the way back, 0, is marked if it is
        // open.
        if (count == 0 && m_Direction != -1 && IsOpen(maze, m_Direction ^ 1)) {
            OpenDirections[m_Direction ^ 1] = true;
            count = 1;
        }
        return count;
    }

    /**
     * Picks one of the marked ways at random, each as likely; 0 when none is marked.
     */
    public int GetRandomDirection(boolean[] OpenDirections) {
        int choice = 0;
        int seen = 0;

        for (int i = 0; i < 4; i++) {
            // Each marked way replaces the choice with chance 1/k, k being how many marked ways
            // have been seen, so with three open ways each ends up chosen one time in three.
            if (OpenDirections[i] && Math.random() * ++seen < 1.0) {
                choice = i;
            }
        }
        return choice;
    }

    /**
     * Moves one pixel and answers whether it moved. On a cell, or with no way yet, an open requested
     * way is taken; between cells only a reversal is, and only when reverseAnywhere is true. A
     * closed way stops it.
     */
    public boolean Move(Maze maze, boolean reverseAnywhere) {
        // A turn that is not a reversal stays requested between cells and is taken at the next
        // cell boundary the creature reaches.
        if (m_RequestedDirection != -1 && IsOpen(maze, m_RequestedDirection)
            && (OnCell() || m_Direction == -1
                || (reverseAnywhere && m_RequestedDirection == (m_Direction ^ 1)))) {
            m_Direction = m_RequestedDirection;
            m_RequestedDirection = -1;
        }
        // A blocked creature keeps its direction and stays put until a request for an open way is
        // taken.
        if (m_Direction == -1 || !IsOpen(maze, m_Direction)) {
            return false;
        }
        m_PosX += DIRECTION_X[m_Direction];
        m_PosY += DIRECTION_Y[m_Direction];
        return true;
    }

    public void CreatureDestructor() {
        m_Score = null;
    }

    private boolean OnCell() {
        // Both coordinates must be multiples of the cell size; moving on one axis only keeps the
        // other aligned.
        return m_PosX % m_Width == 0 && m_PosY % m_Height == 0;
    }

    // Whether the creature, moved one pixel that way, stands on open cells only.
    private boolean IsOpen(Maze maze, int direction) {
        int left = m_PosX + DIRECTION_X[direction];
        int top = m_PosY + DIRECTION_Y[direction];
        int right = left + m_Width - 1;
        int bottom = top + m_Height - 1;

        // floorDiv maps pixel -1 to cell -1 rather than 0, so stepping off the left or top edge
        // asks the maze about the cell outside. At x = 24 moving left, for example, the box spans
        // 23 to 46, so cells 0 and 1 must both be open.
        return maze.IsOpen(Math.floorDiv(left, m_Width), Math.floorDiv(top, m_Height))
            && maze.IsOpen(Math.floorDiv(right, m_Width), Math.floorDiv(top, m_Height))
            && maze.IsOpen(Math.floorDiv(left, m_Width), Math.floorDiv(bottom, m_Height))
            && maze.IsOpen(Math.floorDiv(right, m_Width), Math.floorDiv(bottom, m_Height));
    }

    // ---------------------------------------------------------------------------------
    // Shared by the creatures that, as Robot does, show a 2D sprite or a 3D model in a container.

    protected WTContainer CreateContainer(WT wt, WTStage stage, WTModel model, float scale) {
        WTContainer container = wt.createContainer();

        // Hidden until ShowArt decides, so a creature built in 2D mode shows no model.
        container.setVisible(false);
        container.attach(model);
        container.setScale(scale);
        model.setMaterial(128, 128, 128, 30.0f, 200, 200, 200);
        stage.addObject(container);
        return container;
    }

    // Shows the sprite in 2D or the model in 3D, or neither when visible is false.
    protected void ShowArt(Sprite art, WTContainer container, boolean on3d, boolean visible) {
        container.setVisible(visible && on3d);
        if (visible && !on3d) {
            art.On();
        } else {
            art.Off();
        }
    }

    // Puts the sprite or the model at the pixel position, the model facing the way it is going.
    protected void PlaceArt(Sprite art, WTContainer container, boolean on3d, int x, int y,
                            int msElapsed, MathLib math) {
        if (on3d) {
            container.setAbsolutePosition(math.Get3dX(x, m_Width), math.Get3dY(y, m_Height), 0.0f);
            if (m_Direction != -1) {
                // Screen x runs against world x, as Robot's facing table has it.
                container.setOrientationVector(-DIRECTION_X[m_Direction], DIRECTION_Y[m_Direction],
                                               0.0f, 0.0f, 0.0f, -1.0f);
            }
        } else {
            art.SetPos(x, y);
            art.Update(msElapsed);
        }
    }

    protected void DestroyArt(Sprite art, WTContainer container, WTStage stage) {
        art.Destructor();
        stage.removeObject(container);
        container.detach();
    }

    // Puts the creature at its starting cell, with no way yet, faded for the reset time.
    protected void ResetAt(int startingx, int startingy, WTModel... models) {
        m_StartingX = startingx;
        m_StartingY = startingy;
        // Starting positions are given in cells: cell 3, 2 becomes pixels 72, 48.
        m_PosX = m_StartingX * m_Width;
        m_PosY = m_StartingY * m_Height;
        m_Direction = -1;
        m_RequestedDirection = -1;
        m_ResetTime = CREATURE_RESETTIME;
        for (WTModel model : models) {
            model.setOpacity(80);
        }
    }

    // Counts the reset time down to exactly 0, when the models are shown whole again.
    protected void CountResetTime(int msElapsed, WTModel... models) {
        if (m_ResetTime > 0) {
            m_ResetTime -= msElapsed;
            if (m_ResetTime <= 0) {
                // Clamped to exactly 0 because callers test m_ResetTime == 0 rather than <= 0.
                m_ResetTime = 0;
                for (WTModel model : models) {
                    model.setOpacity(255);
                }
            }
        }
    }

    /**
     * Requests a random open way. At a junction it takes the way toward the pig (or, when away is
     * true, away from it) along the axis where the pig is farther off, if that way is open: half of
     * the time, or always when away.
     */
    protected void Chase(Maze maze, int playerx, int playery, boolean away) {
        boolean[] OpenDirections = new boolean[4];
        int dx = away ? m_PosX - playerx : playerx - m_PosX;
        int dy = away ? m_PosY - playery : playery - m_PosY;
        // The farther axis decides, and ties go to the vertical. The pig 100 pixels right and 40
        // up gives dx = 100 and dy = -40, so the way is right (1).
        int toward = Math.abs(dx) > Math.abs(dy) ? (dx < 0 ? 0 : 1) : (dy < 0 ? 2 : 3);
        int count = GetAvailableDirections(maze, OpenDirections);
        int choice = GetRandomDirection(OpenDirections);

        // With one way or none, the random pick stands. When nothing is marked the pick is 0,
        // which Move takes only if left is open.
        if (count > 1 && OpenDirections[toward] && (away || Math.random() > 0.5)) {
            choice = toward;
        }
        RequestDirection(Direction[choice], true);
    }
}
