/*
 * Keeps up to a fixed number of engine bitmaps in parallel arrays indexed by slot, where a null
 * name marks a free slot. The count records how many Adds have not yet been matched by a Remove.
 * Add reuses the slot with an equal name or loads into the first free one, and Remove destroys the
 * bitmap and frees the slot when the count falls to 0. Destructor destroys every loaded bitmap
 * whatever its count.
 */
import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTBitmap;

/** @class BitmapPool
 A pool of bitmaps to be used and shared by the game, by name
 */

public class BitmapPool {
    private WTBitmap[] m_Bitmap;
    private String[] m_BitmapName;
    private int[] m_BitmapRefCount;

    public BitmapPool(WT wt, int MaxNumBitmaps) {
        m_Bitmap = new WTBitmap[MaxNumBitmaps];
        m_BitmapName = new String[MaxNumBitmaps];
        m_BitmapRefCount = new int[MaxNumBitmaps];
    }

    /**
     * Answers the bitmap of that name, loading it into the first free slot the first time, with
     * the colour key r, g, b (-1 for none). Each Add must be matched by one Remove. Answers null when
     * the pool is full.
     */
    public WTBitmap Add(WT wt, String bitmapname, int r, int g, int b) {
        int x;

        for (x = 0; x < m_Bitmap.length; x = x + 1) {
            // The colour key is applied only on first load, so a later Add of the same name with
            // another key keeps the first key.
            if (m_BitmapName[x] != null && bitmapname.compareTo(m_BitmapName[x]) == 0) {
                m_BitmapRefCount[x] = m_BitmapRefCount[x] + 1;
                return m_Bitmap[x];
            }
        }

        for (x = 0; x < m_Bitmap.length; x = x + 1) {
            if (m_BitmapName[x] == null) {
                m_Bitmap[x] = wt.createBitmap(bitmapname);
                if (r != -1) {
                    m_Bitmap[x].setColorKey(r, g, b);
                }
                m_BitmapName[x] = bitmapname;
                m_BitmapRefCount[x] = 1;
                return m_Bitmap[x];
            }
        }
        return null;
    }

    /**
     * The bitmap is destroyed only when its count reaches 0.
     */
    public void Remove(String bitmapname) {
        for (int x = 0; x < m_Bitmap.length; x = x + 1) {
            if (m_BitmapName[x] != null && bitmapname.compareTo(m_BitmapName[x]) == 0) {
                m_BitmapRefCount[x] = m_BitmapRefCount[x] - 1;
                if (m_BitmapRefCount[x] == 0) {
                    m_Bitmap[x].destroy();
                    m_Bitmap[x] = null;
                    m_BitmapName[x] = null;
                }
                // An unknown name is ignored; after the last Remove the name is freed, so further
                // Removes of it do nothing.
                return;
            }
        }
    }

    public void Destructor() {
        for (int x = 0; x < m_Bitmap.length; x = x + 1) {
            if (m_Bitmap[x] != null) {
                m_Bitmap[x].destroy();
            }
        }
        m_Bitmap = null;
        m_BitmapName = null;
        m_BitmapRefCount = null;

        System.gc();
    }
}
