/*
 * Plays the game through simulated arrow, digit and letter keys, checking the pig's pixel
 * position, score, pig count, level and how often sound clips start. Positions follow a 24-pixel
 * cell grid, so column 9 is x 216 and column 5 is x 120. The pig moves one pixel per 10 ms step,
 * so each assert can be traced by counting steps, and in these traces each pellet adds 15 points.
 * The last two tests call Robot and GetAvailableDirections directly to pin down the movement
 * rules; their direction indexes are 0 left, 1 right, 2 up and 3 down, as the asserts show.
 */
import static java.awt.event.KeyEvent.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import wildtangent.webdriver.WTAudioClip;
import wildtangent.webdriver.WTBitmap;
import wildtangent.webdriver.WTDrop;

/** Steering, eating, losing pigs, next maze, extra pig, cameras, cheats, and the movement rules */
class PlayTest extends AppletTest {
    // The pig starts on maze 1 at cell (10, 13): a wall above, pellets left and right, a dead end below.

    @Test
    void arrowsSteerThePigWhichEatsPelletsAndThePanelPrintsTheScore() {
        // Holding up at the start runs into the wall above, so even after a 100 ms step the pig is
        // still at (240, 312).
        Player pig = play(false);
        WTBitmap panel = (WTBitmap) get(main.m_UI, "m_TextBitmap");

        key(VK_UP, true);
        step(100, 1);
        assertEquals(240 + "," + 312, pig.GetX() + "," + pig.GetY(), "the wall above stops it");
        // One step left reaches x 239; with up held, the pig goes on left 23 pixels to x 216,
        // where up is open, then climbs 6 pixels: 23 + 6 = 29 steps. The first pellet eaten gives
        // 15.
        key(VK_LEFT, true);
        step(10, 1);
        key(VK_UP, true);
        step(10, 29);
        assertEquals(216 + "," + 306, pig.GetX() + "," + pig.GetY(), "it turns up where that is open");
        assertEquals(15, game.GetScore());
        // Twenty more steps up eat the next pellet, for 30 points.
        step(10, 20);
        assertEquals(30, game.GetScore());
        // The panel shows the score, level and pig count at the offsets 85, 227 and 268 passed to
        // printed.
        assertEquals("30", printed(panel, 85));
        assertEquals("1", printed(panel, 227));
        assertEquals("5", printed(panel, 268));
    }

    @Test
    void aTouchCostsAPigAndAfterTheLastTheScoreEntersTheTable() {
        // Only the first creature is kept, so no other creature can touch the pig while the test
        // waits.
        Player pig = play(true);
        Creature ghost = ((Creature[]) get(game, "m_Creatures"))[0];
        set(game, "m_Creatures", new Creature[] {ghost});

        // A touch puts the game in mode 72 on the next step; two seconds later one pig is gone (5
        // to 4) and the pig is back at its start.
        touch(ghost, pig);
        step(10, 1);
        assertEquals(72, mode());
        step(100, 20);
        assertEquals(4, game.GetPlayers());
        assertEquals(240 + "," + 312, pig.GetX() + "," + pig.GetY(), "back at the start");
        step(100, 20);
        set(game, "m_PlayerLives", 1);
        set(game, "m_Score", 1234);
        // With the lives and score seeded just above to 1 and 1234, this touch ends the game: the
        // score heads the table, the page is asked to save it, the game-over sprite and the table
        // show, and two seconds later attract mode (1838) follows.
        touch(ghost, pig);
        step(10, 1);
        step(100, 20);
        assertEquals(0, game.GetPlayers());
        assertTrue(game.GetHighScores().startsWith("1234-0-"));
        assertTrue(page.m_Calls.contains("SaveHighScoreCookies"));
        assertTrue(((WTDrop[]) get(get(game, "m_GameOverSprite"), "m_Drops"))[0].getVisible());
        assertTrue(game.HighScoresBeingDisplayed());
        step(100, 20);
        assertEquals(1838, mode(), "attract mode follows");
    }

    @Test
    void theLastPelletBringsTheNextMazeAndCreatures() {
        // With the pellet count seeded to 1, the first pellet eaten, fourteen steps to the left,
        // is the last one.
        play(false);
        set(get(maze(), "m_Food"), "m_FoodCount", 1);
        key(VK_LEFT, true);
        step(10, 14);
        // Level 2 uses maze index 1 and brings a Ghost, a Robot and a Spawn as its first three
        // creatures; the maze-end clip starts once.
        assertEquals(2, game.GetLevel());
        assertEquals(1, maze().GetMaze());
        Creature[] creatures = (Creature[]) get(game, "m_Creatures");
        assertEquals("Ghost Robot Spawn", creatures[0].getClass().getName() + " " + creatures[1].getClass().getName()
                     + " " + creatures[2].getClass().getName());
        assertEquals(1, sound("m_MazeEndSound").getStarts());
    }

    /**
     * Finds the clip whose index the game keeps in the named field.
     */
    private WTAudioClip sound(String name) {
        return ((WTAudioClip[]) get(main.m_ResourcePool.m_SoundPool, "m_Sound"))[(Integer) get(game, name)];
    }

    @Test
    void passing30000PointsGivesOneExtraPigPerGame() {
        // 29990 + 15 = 30005 passes 30000 and adds a sixth pig; the next pellet, 24 steps on,
        // gives 30020 but no further pig, and the extra-pig clip starts only once.
        play(false);
        set(game, "m_Score", 29990);
        key(VK_LEFT, true);
        step(10, 14);
        assertEquals(6, game.GetPlayers());
        step(10, 24);
        assertEquals(30020, game.GetScore());
        assertEquals(6, game.GetPlayers());
        assertEquals(1, sound("m_ExtraPigSound").getStarts());
    }

    @Test
    void keysChooseTheCameraAndCamera7TurnsTheControls() {
        // With no creatures, switching to 3D gives camera 2; in attract mode this changes to 3
        // within 2 s, and to 4 after a further 101 x 100 ms = 10.1 s.
        Camera camera = (Camera) get(game, "m_Camera");
        set(game, "m_Creatures", new Creature[0]);
        main.m_UI.Set3dMode(true);
        assertEquals(2, camera.GetType());
        step(100, 20);
        assertEquals(3, camera.GetType(), "attract mode in 3D changes the view");
        step(100, 101);
        assertEquals(4, camera.GetType(), "every 10 s");

        Player pig = play(false);
        key(VK_LEFT, true);
        step(10, 2);
        // Digit keys choose the camera. Under camera 7 the arrows are taken relative to the pig's
        // heading, so pressing left while the pig heads left requests down (3).
        type(VK_7);
        assertEquals(7, camera.GetType());
        key(VK_LEFT, true);
        assertEquals(3, (int) (Integer) get(pig, "m_RequestedDirection"), "left of a pig heading left is down");
        type(VK_1);
        assertEquals(1, camera.GetType());
    }

    @Test
    void cheatIStopsTouchesCostingAPigAndCheatLSkipsTheMaze() {
        Player pig = play(true);
        Creature ghost = ((Creature[]) get(game, "m_Creatures"))[0];

        key(VK_LEFT, true);
        step(10, 3);
        type(VK_I);
        touch(ghost, pig);
        step(10, 1);
        assertEquals(2367, mode(), "no pig lost");
        type(VK_I);
        step(10, 1);
        assertEquals(72, mode(), "typed again, touches cost a pig");
        type(VK_L);
        step(10, 1);
        assertEquals(2, game.GetLevel());
    }

    @Test
    void thePigStopsAtWallsAndReversesBetweenCellsButARobotTurnsOnlyOnACell() {
        // From x 240, 200 steps left end at x 120, column 5, because column 4 is a wall. Five
        // steps right reach 125, and one step left returns to 124 between cells: the pig may
        // reverse anywhere.
        Player pig = play(false);
        key(VK_LEFT, true);
        step(10, 200);
        assertEquals(120, pig.GetX(), "the wall at column 4 stops it");
        key(VK_RIGHT, true);
        step(10, 5);
        key(VK_LEFT, true);
        step(10, 1);
        assertEquals(124, pig.GetX(), "the pig reverses between cells");

        // A Robot is moved directly. Five moves left from (240, 312) reach 235; a request for the
        // opposite way in mid-cell is held, so the sixth move still goes left, to 234. Eighteen
        // more moves reach 216, the next cell, and the move after that reverses to 217.
        Robot robot = new Robot(main.m_Wt, main.m_Stage, main.m_Camera, main.m_ResourcePool);
        robot.Reset(10, 13);
        robot.RequestDirection(0, true);
        for (int i = 0; i < 5; i++) {
            robot.Move(maze(), false);
        }
        robot.RequestDirection(1, true);
        robot.Move(maze(), false);
        assertEquals(234, robot.GetX(), "a robot goes on to the next cell");
        for (int i = 0; i < 18; i++) {
            robot.Move(maze(), false);
        }
        robot.Move(maze(), false);
        assertEquals(217, robot.GetX(), "and turns there");
    }

    @Test
    void theWayBackIsOpenOnlyAtADeadEnd() {
        // After 24 steps left the pig is on column 9: left (0) and up (2) are open, and the way
        // back, right, is not reported. At the dead end below the start, (240, 336), only up, the
        // way back, is open, so there it counts.
        Player pig = play(false);
        boolean[] open = new boolean[4];

        key(VK_LEFT, true);
        step(10, 24);
        assertEquals(2, pig.GetAvailableDirections(maze(), open));
        assertArrayEquals(new boolean[] {true, false, true, false}, open);
        key(VK_RIGHT, true);
        step(10, 24);
        key(VK_DOWN, true);
        step(10, 24);
        assertEquals(240 + "," + 336, pig.GetX() + "," + pig.GetY());
        assertEquals(1, pig.GetAvailableDirections(maze(), open));
        assertArrayEquals(new boolean[] {false, false, true, false}, open);
    }
}
