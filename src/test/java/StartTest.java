/*
 * Covers start-up and the host page: what shows right after the applet opens, Help, Quit, the
 * calls the game makes on the page, the start-up warnings, the brand and ad areas of the
 * full-screen view, and the usage counts reported on destroy. The page fixture collects each call
 * and eval it gets in m_Calls, so many asserts are list lookups. The timings match the test names
 * when step(100, n) is read as n steps of 100 ms: 149 steps (14.9 s) keep the warnings and 151
 * steps (15.1 s) clear them.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;

import wildtangent.webdriver.WTDrop;

/** Start, help, quit, page calls, start-up warnings, brand and ad views, usage data */
class StartTest extends AppletTest {
    /**
     * Positions are taken before the first step, to tell later whether the computer and the
     * creatures have moved.
     */
    @Test
    void startShowsHighScoresThenAttractMode() {
        Player pig = (Player) get(game, "m_Player1");
        Creature[] creatures = (Creature[]) get(game, "m_Creatures");
        int pigX = pig.GetX(), pigY = pig.GetY(), startX = creatures[0].GetX(), startY = creatures[0].GetY();
        boolean creaturesMoved = false;

        // No drop may remain at (152, 198), where the load bar sits.
        for (WTDrop drop : main.m_Camera.getDrops()) {
            assertFalse(drop.getX() == 152 && drop.getY() == 198, "the load bar is removed");
        }
        assertTrue(game.HighScoresBeingDisplayed());
        // Right after start the table shows in mode 1192. After 2.1 s attract mode (1838) begins,
        // within another 0.5 s the pig has been steered, and 1.8 s after that at least one
        // creature has left its start.
        assertEquals(1192, mode(), "game over, holding");
        step(100, 21);
        assertEquals(1838, mode(), "attract mode");
        step(100, 5);
        assertNotEquals(pigX + "," + pigY, pig.GetX() + "," + pig.GetY(), "the computer steers the pig");
        step(100, 18);
        for (Creature c : creatures) {
            creaturesMoved |= c.GetX() != startX || c.GetY() != startY;
        }
        assertTrue(creaturesMoved, "the creatures move after their reset time");
    }

    @Test
    void helpLeavesFullScreenAndOpensTheHelpPage() {
        click(FULL_SCREEN);
        // Help first leaves full screen, counting one exit, then opens the help page, which must
        // exist under the working directory.
        click(HELP);
        assertNull(main.m_Wt.getResolution());
        assertEquals(1, main.m_ExitFullscreen);
        assertTrue(page.m_Calls.contains("eval window.open( 'Web/help.html', 'Help' );"));
        assertTrue(new File("Web/help.html").isFile());
    }

    @Test
    void quitEndsTheLoopAndThePageClosesTheApplet() throws InterruptedException {
        // start() runs the game loop on its own thread; Quit must end that thread within 5 s and
        // clear the field that holds it.
        main.start();
        Thread loop = (Thread) get(main, "m_Thread");
        click(QUIT);
        loop.join(5000);
        assertFalse(loop.isAlive());
        assertNull(get(main, "m_Thread"));
        // The page is asked to close first; the usage record from destroy comes after it.
        assertEquals("eval window.close();", page.m_Calls.get(0));
        assertEquals("RecordUsageData[13, 0]", page.m_Calls.get(1), "destroyed after the close");
    }

    @Test
    void pageSetsAndReadsScoresAndSettings() {
        // A two-entry string is padded with zeros to ten entries.
        game.SetHighScores("500-300-");
        assertEquals("500-300-0-0-0-0-0-0-0-0-", game.GetHighScores());
        main.m_UI.Set3dMode(true);
        main.m_UI.SetAudio(false);
        assertTrue(main.m_UI.Get3dMode());
        assertFalse(main.m_UI.GetAudio());
    }

    @Test
    void warningsShowFifteenSecondsOrUntilANewGame() {
        System.setProperty("wt.initstatus", "3,2");
        try {
            open();
        } finally {
            System.clearProperty("wt.initstatus");
        }
        // Init status 3,2 raises both warnings. The second open, with only 2, raises one, and a
        // new game removes it at once.
        assertTrue(main.m_ADPCMWarning && main.m_PerformanceWarning);
        assertEquals(2, warnings());
        step(100, 149);
        assertEquals(2, warnings());
        step(100, 2);
        assertEquals(0, warnings());

        System.setProperty("wt.initstatus", "2");
        try {
            open();
        } finally {
            System.clearProperty("wt.initstatus");
        }
        assertEquals(1, warnings());
        click(NEW_GAME);
        assertEquals(0, warnings());
    }

    /**
     * Counts the camera's drops that show either warning bitmap.
     */
    private long warnings() {
        return main.m_Camera.getDrops().stream().map(d -> d.getBitmap().getName())
            .filter(n -> "Art/adpcmw.wpg".equals(n) || "Art/colorw.wpg".equals(n)).count();
    }

    @Test
    void brandOpensTheMakersSiteAndAdsAreIgnored() {
        // In full screen, the left area at (100, 440) makes no page eval at all; the brand area at
        // (550, 440) opens the maker's site and leaves full screen.
        click(FULL_SCREEN);
        click(new java.awt.Point(100, 440));
        assertFalse(page.m_Calls.stream().anyMatch(c -> c.startsWith("eval")), "ads are off");
        click(new java.awt.Point(550, 440));
        assertTrue(page.m_Calls.contains("eval window.open( 'http://www.game-maker.example' )"));
        assertNull(main.m_Wt.getResolution(), "full screen left");
    }

    @Test
    void destroyReportsEveryCounter() {
        // One new game in the window, full screen entered, then one new game there. Destroy
        // reports six counters in a fixed order, so the list is compared as one whole string.
        click(NEW_GAME);
        click(FULL_SCREEN);
        click(NEW_GAME);
        main.destroy();
        assertEquals("[RecordUsageData[13, 1], RecordUsageData[14, 1], RecordUsageData[0, 1], "
                     + "RecordUsageData[1, 0], RecordUsageData[4, 0], RecordUsageData[5, 0]]",
                     page.m_Calls.toString());
    }
}
