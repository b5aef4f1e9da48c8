/*
 * Checks each panel button by driving the applet with simulated clicks and keys, then reading the
 * state it leaves, mostly through the reflective get and set helpers that reach private fields.
 * The tests share the fixture fields game, main and page from AppletTest. The asserts show that
 * the pig moves one pixel per step(10, 1), so each pixel assert can be traced by counting steps.
 * Two tests check rules only: how the Top table orders its entries, and that a click counts only
 * when it is pressed and released on the same button.
 */
import static java.awt.event.KeyEvent.VK_LEFT;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;

import org.junit.jupiter.api.Test;

import wildtangent.webdriver.WTAudioClip;
import wildtangent.webdriver.WTContainer;
import wildtangent.webdriver.WTDrop;

/** The panel's buttons, the high score table and the button rules */
class PanelTest extends AppletTest {
    @Test
    void newGameStartsOnTheFirstMazeWithFivePigsAndReleasesPause() {
        // Pausing first proves that New Game also lifts the pause; the score and lives are seeded
        // to non-start values so that the reset shows.
        click(PAUSE);
        set(game, "m_Score", 99);
        set(game, "m_PlayerLives", 1);
        click(NEW_GAME);
        // Expected: score 0, level 1, five pigs and the first maze, index 0.
        assertEquals("0 1 5 0", game.GetScore() + " " + game.GetLevel() + " " + game.GetPlayers() + " " + maze().GetMaze());
        assertFalse((Boolean) get(game, "m_GamePaused"));
        assertFalse(((Button) get(main.m_UI, "m_ButtonPause")).GetDepressed());
        assertFalse(((Button) get(main.m_UI, "m_ButtonNewGame")).GetDepressed(), "a push button springs back");
        // Each new game is counted under the display mode it starts in: the first in the window,
        // the second after entering full screen.
        assertEquals(1, main.m_NewGameCountWindow);
        click(FULL_SCREEN);
        click(NEW_GAME);
        assertEquals(1, main.m_NewGameCountFullscreen);
    }

    @Test
    void pauseFreezesAllButTheCamera() {
        // One 10 ms step to the left moves the pig from x 240 to 239; a hundred 100 ms steps while
        // paused must not move it further.
        Player pig = play(false);
        key(VK_LEFT, true);
        step(10, 1);
        click(PAUSE);
        // setAbsolutePosition stores a fresh array, so assertNotSame below holds once the camera
        // has been placed at all during the pause, even at the same coordinates.
        float[] camera = main.m_Camera.getAbsolutePosition();
        step(100, 5);
        assertEquals(239, pig.GetX());
        assertNotSame(camera, main.m_Camera.getAbsolutePosition());
        click(PAUSE);
        step(10, 5);
        // After unpausing, five 10 ms steps move the pig five pixels: 239 - 5 = 234.
        assertEquals(234, pig.GetX());
    }

    @Test
    void the3dButtonSwitchesEveryPartAndIsSaved() {
        WTContainer pig = ((Player) get(game, "m_Player1")).GetPlayerContainer();
        WTDrop walls = (WTDrop) get(maze(), "m_WallDrop");

        // In 3D the camera is type 2, the pig's container and the wall container show and the flat
        // wall drop is hidden; switching back gives type 0 with those reversed.
        click(MODE_3D);
        assertTrue(main.m_UI.Get3dMode());
        assertTrue(((Button) get(main.m_UI, "m_Button3dMode")).GetDepressed(), "a toggle stays down");
        assertEquals(2, ((Camera) get(game, "m_Camera")).GetType());
        assertTrue(pig.getVisible() && ((WTContainer) get(maze(), "m_WallContainer")).getVisible());
        assertFalse(walls.getVisible());
        // Changing the setting asks the page to save its UI cookies.
        assertTrue(page.m_Calls.contains("SaveUICookies"));
        click(MODE_3D);
        assertEquals(0, ((Camera) get(game, "m_Camera")).GetType());
        assertTrue(walls.getVisible() && !pig.getVisible());
    }

    @Test
    void soundButtonSilencesTheGameAndIsSaved() {
        // With sound off the pig still eats a pellet, scoring 15 after fourteen steps left, yet
        // the pellet clip records no start.
        click(SOUND);
        assertFalse(main.m_UI.GetAudio());
        assertTrue(page.m_Calls.contains("SaveUICookies"));
        play(false);
        key(VK_LEFT, true);
        step(10, 14);
        assertEquals(15, game.GetScore());
        int eat = (Integer) get(get(maze(), "m_Food"), "m_SmallFoodEatSound");
        assertEquals(0, ((WTAudioClip[]) get(main.m_ResourcePool.m_SoundPool, "m_Sound"))[eat].getStarts());

        // Init status 3 makes the engine report no ADPCM sound; the property is cleared in finally
        // so that later opens, in this test or others, start without it.
        System.setProperty("wt.initstatus", "3");
        try {
            open();
        } finally {
            System.clearProperty("wt.initstatus");
        }
        // With no ADPCM there is no sound button, the pool takes Add and Remove without error, and
        // SetAudio(true) cannot turn sound on.
        assertNull(get(main.m_UI, "m_ButtonSound"));
        SoundPool sounds = main.m_ResourcePool.m_SoundPool;
        assertDoesNotThrow(() -> sounds.Remove(sounds.Add(main.m_Wt, "Sound/moo.wav")), "no sound held, none removed");
        main.m_UI.SetAudio(true);
        assertFalse(main.m_UI.GetAudio(), "without ADPCM sound stays off");
    }

    @Test
    void fullScreenAsksForTheResolutionAndCountsEnterAndExit() {
        Button button = main.m_UI.m_ButtonFullScreen;
        click(FULL_SCREEN);
        // Entering full screen asks for 640 x 480; leaving restores the resolution, which then
        // reads back as null, and each direction is counted once.
        assertArrayEquals(new int[] {640, 480}, main.m_Wt.getResolution());
        assertTrue(button.GetDepressed());
        click(FULL_SCREEN);
        assertNull(main.m_Wt.getResolution());
        assertFalse(button.GetDepressed());
        assertEquals(1, main.m_EnterFullscreen);
        assertEquals(1, main.m_ExitFullscreen);
    }

    @Test
    void highScoresButtonShowsAndHidesTheList() {
        WTDrop list = (WTDrop) get(game, "m_HighScoreDrop");
        // The table already shows when the game starts, so the first click hides it and the second
        // shows it again.
        click(HIGH_SCORES);
        assertFalse(game.HighScoresBeingDisplayed() || list.getVisible());
        click(HIGH_SCORES);
        assertTrue(game.HighScoresBeingDisplayed() && list.getVisible());
    }

    @Test
    void highScoresArePlacedBestFirstTiesBelowAndTheLastDropsOff() {
        // A three-entry table. Trace of the inserts: 100 gives [100]; 300 gives [300, 100]; 200
        // gives [300, 200, 100]; the second 200 goes below the first and pushes 100 off, giving
        // [300, 200, 200]; 250 gives [300, 250, 200].
        Top top = new Top(3);
        // A score of zero places nowhere (-1), even before any entry is added.
        assertEquals(-1, top.GetSpot(0), "beats no entry");
        for (int score : new int[] {100, 300, 200, 200, 250}) {
            top.AddEntryAtSpot("moo", score, top.GetSpot(score));
        }
        assertEquals("300 250 200", top.GetNumber(0) + " " + top.GetNumber(1) + " " + top.GetNumber(2));
        // A tie with the last entry does not place; one point more takes the last spot, index 2.
        assertEquals(-1, top.GetSpot(200));
        assertEquals(2, top.GetSpot(201));
    }

    @Test
    void aPressReleasedOutsideTheButtonIsNoClick() {
        // The press lands on New Game, but the release is 40 pixels higher and off the button, so
        // no game starts; a full click one pixel below the button's point still counts.
        press(NEW_GAME.x, NEW_GAME.y);
        main.mouseReleased(new java.awt.event.MouseEvent(main, java.awt.event.MouseEvent.MOUSE_RELEASED, 0, 0,
                           NEW_GAME.x, NEW_GAME.y - 40, 1, false, java.awt.event.MouseEvent.BUTTON1));
        assertEquals(0, main.m_NewGameCountWindow);
        click(new Point(NEW_GAME.x, NEW_GAME.y + 1));
        assertEquals(1, main.m_NewGameCountWindow);
    }
}
