/*
 * Checks creature behaviour on maze 0, either through whole frames of a started game or by calling
 * UpdatePos directly on creatures built from Main's WT, stage, camera and pool. Positions are in
 * pixels of 24-pixel cells. Private state such as fear time, reset time and textures is read or
 * forced through the reflection helpers of AppletTest.
 */
import static java.awt.event.KeyEvent.VK_LEFT;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import wildtangent.webdriver.WTDrop;
import wildtangent.webdriver.WTModel;

/** The big pellet and the ghosts, the robot's missile, the centipede and the spawn */
class CreatureTest extends AppletTest {
    @BeforeEach
    void firstMaze() {
        // Each test starts on maze 0, the layout the pixel numbers below assume.
        maze().SetMaze(0);
    }

    @Test
    void aBigPelletFrightensTheGhostsAndAFrightenedGhostIsEatenForPoints() {
        // Creatures are kept, so the ghosts' fear can be seen.
        Player pig = play(true);
        Creature[] creatures = (Creature[]) get(game, "m_Creatures");
        Ghost ghost = (Ghost) creatures[0];

        set(pig, "m_PosX", 48);
        // Holding left from x 48 for 14 frames of 10 ms runs the pig over a small pellet and then
        // a big one.
        key(VK_LEFT, true);
        step(10, 14);
        assertEquals(165, game.GetScore(), "a small pellet and a big one");
        assertTrue((Integer) get(creatures[1], "m_FearTime") > 0, "every ghost is frightened");
        assertEquals("Models/ghostfear.wpg", ((WTModel) get(ghost, "m_Model")).getTexture().getName());

        // touch also zeroes the ghost's reset time, so the contact counts.
        touch(ghost, pig);
        step(10, 1);
        assertEquals(2367, mode(), "no pig lost");
        // Eating the frightened ghost adds 665 - 165 = 500.
        assertEquals(665, game.GetScore());
        assertEquals(240 + "," + 192, ghost.GetX() + "," + ghost.GetY(), "home again");
        assertEquals("Models/ghost.wpg", ((WTModel) get(ghost, "m_Model")).getTexture().getName());
    }

    @Test
    void aFrightenedGhostTurnsAwayFromThePig() {
        Ghost ghost = new Ghost(main.m_Wt, main.m_Stage, main.m_Camera, main.m_ResourcePool);
        // The ghost is at cell 9,13, and the pig's pixel 120,312 below is cell 5,13, to its left
        // on the same row.
        ghost.Reset(9, 13);
        ghost.SetFear();
        set(ghost, "m_ResetTime", 0);
        // With the reset time cleared, 20 ms lets it choose a way at once.
        ghost.UpdatePos(20, maze(), 120, 312);
        assertEquals(1, (int) (Integer) get(ghost, "m_RequestedDirection"));
    }

    @Test
    void theMissileFliesOnWhileItsRobotResetsUntilAWallStopsIt() {
        Robot robot = new Robot(main.m_Wt, main.m_Stage, main.m_Camera, main.m_ResourcePool);
        Missle missle = (Missle) get(robot, "m_Missle");
        // The robot is reset first, so it is in its reset time during UpdatePos, yet the missile
        // still flies.
        robot.Reset(10, 13);
        missle.SetPos(235, 312);
        missle.RequestDirection(0, true);
        missle.SetActive(true);
        robot.UpdatePos(100, maze(), 0, 0);
        // 100 ms at one Move per 5 ms is 20 one-pixel steps: 235 to 215.
        assertEquals(215, missle.GetX(), "faster than any creature");
        assertTrue(missle.ItCollides(new Box(200, 312, 24, 24)));
        robot.UpdatePos(1000, maze(), 0, 0);
        // The 1000 ms would allow 200 steps, but it halts at pixel 120, which is cell 5, beside
        // the wall at column 4.
        assertEquals(120, missle.GetX(), "the wall at column 4 stops it");
        // Once off, it hits nothing, even a box on its own cell.
        assertFalse(missle.GetActive() || missle.ItCollides(new Box(120, 312, 24, 24)));
    }

    @Test
    void everyPartOfTheCentipedeHits() {
        Centipede centipede = new Centipede(main.m_Wt, main.m_Stage, main.m_Camera, main.m_ResourcePool, 7);
        Sprite[] parts = (Sprite[]) get(centipede, "m_2dArt");
        centipede.Reset(5, 3);
        // 7000 ms of movement in two calls stretches the 7 parts out along the maze.
        centipede.UpdatePos(2000, maze(), 0, 0);
        centipede.UpdatePos(5000, maze(), 0, 0);
        centipede.UpdateVisuals(0, main.m_Math);

        WTDrop head = ((WTDrop[]) get(parts[0], "m_Drops"))[0];
        WTDrop tail = ((WTDrop[]) get(parts[6], "m_Drops"))[0];
        // Head and tail apart shows that the parts are spread, so the loop checks distinct places.
        assertFalse(new Box(head.getX(), head.getY(), 24, 24).Overlaps(new Box(tail.getX(), tail.getY(), 24, 24)));
        for (Sprite part : parts) {
            WTDrop drop = ((WTDrop[]) get(part, "m_Drops"))[0];
            assertTrue(centipede.ItCollides(new Box(drop.getX(), drop.getY(), 24, 24)));
        }
    }

    @Test
    void theSpawnVanishesHarmlessAndReappearsOnAnOpenCell() {
        Spawn spawn = new Spawn(main.m_Wt, main.m_Stage, main.m_Camera, main.m_ResourcePool);
        spawn.Reset(10, 13);
        spawn.UpdatePos(2000, maze(), 0, 0);
        // These calls first run out any reset time and then the shown countdown, leaving the spawn
        // hidden.
        spawn.UpdatePos(5000, maze(), 0, 0);
        assertFalse(spawn.GetActive() || spawn.ItCollides(spawn.GetBox()));
        // 1000 ms more ends the hidden time and places it on a random open cell.
        spawn.UpdatePos(1000, maze(), 0, 0);
        assertTrue(spawn.GetActive() && spawn.ItCollides(spawn.GetBox()));
        // Its pixel corner plus 12 is the cell centre, which is turned back into a column and row.
        assertTrue(maze().IsOpen((spawn.GetX() + 12) / 24, (spawn.GetY() + 12) / 24));
    }
}
