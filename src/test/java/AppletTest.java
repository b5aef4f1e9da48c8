/*
 * Before each test, links a fresh Main and a fresh Page both ways and runs init. Helpers then feed
 * frames through UpdateFrame, and mouse and key events through Main's listener methods. Private
 * fields are reached by reflection. play starts a game with the panel's button and waits out the
 * hold, optionally emptying the creature list. printed reads text back from a bitmap's record of
 * copies.
 */
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.BeforeEach;

import wildtangent.webdriver.WTBitmap;

/**
 * Starts a Main as the browser does, with a Page, and drives it by frames, keys and clicks.
 */
public abstract class AppletTest {
    // Screen points inside the panel's buttons
    static final Point NEW_GAME = new Point(520, 296), PAUSE = new Point(582, 296);
    static final Point MODE_3D = new Point(520, 325), SOUND = new Point(582, 325);
    static final Point FULL_SCREEN = new Point(520, 354), HIGH_SCORES = new Point(582, 354);
    static final Point HELP = new Point(520, 383), QUIT = new Point(582, 383);

    Main main;
    Page page;
    /**
     * The game as init left it.
     */
    Game game;

    @BeforeEach
    void open() {
        page = new Page();
        main = new Main();
        // Both links are set before init, so init can already reach the page.
        page.m_Applet = main;
        main.m_HostPage = page;
        main.init();
        game = main.m_Game;
    }

    /**
     * Each frame gets the same ms, so step(100, 20) is 2000 ms.
     */
    void step(int ms, int times) {
        for (int i = 0; i < times; i++) {
            main.UpdateFrame(ms);
        }
    }

    void click(Point p) {
        press(p.x, p.y);
        // A press at the point followed by a release there, both with button 1; only the press
        // carries the button-down mask.
        main.mouseReleased(new MouseEvent(main, MouseEvent.MOUSE_RELEASED, 0, 0, p.x, p.y, 1, false, MouseEvent.BUTTON1));
    }

    void press(int x, int y) {
        main.mousePressed(new MouseEvent(main, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK,
                                         x, y, 1, false, MouseEvent.BUTTON1));
    }

    void key(int code, boolean pressed) {
        // Carries only the key code, with no character.
        KeyEvent e = new KeyEvent(main, pressed ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, code,
                                  KeyEvent.CHAR_UNDEFINED);
        if (pressed) {
            main.keyPressed(e);
        } else {
            main.keyReleased(e);
        }
    }

    void type(int code) {
        key(code, true);
        key(code, false);
    }

    // NEW GAME, the 2 s hold, and no creature in the maze unless keepCreatures
    Player play(boolean keepCreatures) {
        click(NEW_GAME);
        // 20 frames of 100 ms cover the 2 s hold.
        step(100, 20);
        if (!keepCreatures) {
            set(game, "m_Creatures", new Creature[0]);
        }
        return (Player) get(game, "m_Player1");
    }

    // Puts the creature on the pig, its reset time over
    static void touch(Creature creature, Player pig) {
        set(creature, "m_PosX", pig.GetX());
        set(creature, "m_PosY", pig.GetY());
        set(creature, "m_ResetTime", 0);
    }

    Maze maze() {
        return (Maze) get(game, "m_Maze");
    }

    int mode() {
        return (Integer) get(game, "m_GameMode");
    }

    // The text printed in the bitmap on the row y, read back from the font cells copied there
    static String printed(WTBitmap bitmap, int y) {
        Map<Integer, Point> row = new TreeMap<Integer, Point>();
        StringBuilder text = new StringBuilder();

        // Keeps only copies whose target row is y, ordered by target x through the TreeMap.
        bitmap.getCopies().forEach((to, from) -> { if (to.y == y) row.put(to.x, from); });
        // Undoes Text's cell math for 16-pixel cells: a source at x 16, y 32 is row 2, column 1,
        // so ' ' + 33 is 'A'.
        row.values().forEach(from -> text.append((char) (' ' + from.y / 16 * 16 + from.x / 16)));
        return text.toString();
    }

    static Object get(Object o, String name) {
        try {
            // Reflection failures become assertion failures, so the test fails instead of throwing
            // a checked exception.
            return field(o, name).get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    static void set(Object o, String name, Object value) {
        try {
            field(o, name).set(o, value);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static Field field(Object o, String name) {
        // Walks up the superclasses, so fields declared in a base class such as Creature are found
        // on its subclasses.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new AssertionError("no field " + name);
    }
}
