/*
 * Takes the font bitmap from the pool once and copies one character cell per letter into a target
 * bitmap. The font name is kept so that Destructor releases the same pool entry.
 */
import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;

/** @class Text
 Prints strings into a bitmap from a font bitmap that holds the printable ASCII characters, from the
 space on, 16 to a row
 */

public class Text {
    private WTBitmap m_Font;
    private String m_FontName;
    private int m_CharWidth;
    private int m_CharHeight;

    public Text(WT wt, ResourcePool pool, String fontName, int charWidth, int charHeight) {
        m_FontName = fontName;
        m_CharWidth = charWidth;
        m_CharHeight = charHeight;
        m_Font = pool.m_BitmapPool.Add(wt, m_FontName, -1, -1, -1);
    }

    /**
     * align 0 starts the string at x; 1 centres it on x.
     */
    public void Print(String text, int x, int y, int align, WTBitmap bitmap) {
        int cell;

        if (align == 1) {
            // Centring moves x left by half the string's width: 5 characters of 8 pixels shift it
            // by 20.
            x -= text.length() * m_CharWidth / 2;
        }
        for (int i = 0; i < text.length(); i++) {
            // Counted from the space: 'A' is 33, so font row 33 / 16 = 2 and column 33 % 16 = 1.
            cell = text.charAt(i) - ' ';
            bitmap.copyRect(m_Font, 0, (cell % 16) * m_CharWidth, (cell / 16) * m_CharHeight,
                            m_CharWidth, m_CharHeight, x + i * m_CharWidth, y, m_CharWidth, m_CharHeight);
        }
    }

    public void Destructor(ResourcePool pool) {
        pool.m_BitmapPool.Remove(m_FontName);
        m_Font = null;
    }
}
