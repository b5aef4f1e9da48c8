/*
 * Creates one bitmap pool and one 50-slot sound pool in ADPCM mode, both from the same WT
 * instance. Destructor frees each pool and sets it to null, so a repeat call does nothing.
 */
import wildtangent.webdriver.WT;

/** @class ResourcePool
 The combination of bitmap pool, and soundpool
 */

public class ResourcePool {
    BitmapPool m_BitmapPool;
    SoundPool m_SoundPool;

    public ResourcePool(WT wt) {
        m_BitmapPool = new BitmapPool(wt, 150);
        m_SoundPool = new SoundPool(wt, true, 50);
    }

    public void Destructor() {

        if (m_BitmapPool != null) {
            m_BitmapPool.Destructor();
            m_BitmapPool = null;
        }
        if (m_SoundPool != null) {
            m_SoundPool.Destructor();
            m_SoundPool = null;
        }
    }

}
