import wildtangent.webdriver.WT;
import wildtangent.webdriver.WTAudioClip;

/** @class SoundPool
 A pool of sounds to be used and shared by the game
 */

//Okay, we're ALWAYS going to have a fixed size cache:

public class SoundPool {
    private WTAudioClip[] m_Sound;
    private String[] m_SoundName;
    private int[] m_SoundRefCount;
    private boolean m_Enable;
    private boolean m_ADPCMSupported;
    private boolean m_ADPCMMode;

    public SoundPool(WT wt, boolean ADPCMmode, int MaxNumSounds) {
        m_ADPCMSupported = !wt.getInitStatus(3);
        m_ADPCMMode = ADPCMmode;

        int x;
        m_Sound = new WTAudioClip[MaxNumSounds];
        m_SoundName = new String[MaxNumSounds];
        m_SoundRefCount = new int[MaxNumSounds];

        for (x = 0; x < m_Sound.length; x = x + 1) {
            m_Sound[x] = null;
            m_SoundName[x] = null;
            m_SoundRefCount[x] = 0;
        }

        Enable(true);
    }

    public int Add(WT wt, String soundname) {
        // When ADPCM mode is requested but unsupported, every Add returns -1. Play ignores -1, so
        // sounds stay silent.
        if (!m_ADPCMSupported && m_ADPCMMode) {
            return -1;
        }

        int identifier;
        int x;

        //first see if this sound is already in the cache:
        for (x = 0; x < m_Sound.length; x = x + 1) {
            // A repeated name reuses its slot and raises the count. Each Add must be matched by
            // one Remove.
            if (m_SoundName[x] != null && soundname.compareTo(m_SoundName[x]) == 0) {
                //ok, it exist, just return its index:
                m_SoundRefCount[x] = m_SoundRefCount[x] + 1;
                return x;
            }
        }

        //OK, we will have to add a new sound to the cache:
        identifier = -1;
        // The first empty slot is used. The result stays -1 when the pool is full.
        for (x = 0; x < m_Sound.length; x = x + 1) {
            if (m_SoundName[x] == null) {
                identifier = x;
                break;
            }
        }

        //OK we allocated a slot, so store the value:
        if (identifier != -1) {
            m_Sound[identifier] = wt.createAudioClip(soundname);
            // If the clip cannot be created, the slot keeps a null name and stays free, and -1 is
            // returned, as for a full pool.
            if (m_Sound[identifier] != null) {
                m_SoundRefCount[identifier] = m_SoundRefCount[identifier] + 1;
                m_SoundName[identifier] = soundname;
            } else {
                identifier = -1;
            }
        }

        return identifier;
    }

    public void Destructor() {
        RemoveAll();
        m_Sound = null;
        m_SoundName = null;
        m_SoundRefCount = null;

        System.gc();
    }

    public void Enable(boolean val) {
        m_Enable = val;
    }

    /**
     * identifier must be an index returned by Add; -1, which holds no sound, is ignored. The clip is
     * dropped only when its count reaches 0.
     */
    public void Remove(int identifier) {
        if (identifier < 0) {
            return;
        }
        m_SoundRefCount[identifier] = m_SoundRefCount[identifier] - 1;
        if (m_SoundRefCount[identifier] == 0) {
            m_Sound[identifier] = null;
            m_SoundName[identifier] = null;

            //LESS REFERENCES, so clean up the garbage right away:
            System.gc();
        }
    }

    /**
     * Clears every slot regardless of its reference count.
     */
    public void RemoveAll() {
        int x;

        for (x = 0; x < m_Sound.length; x = x + 1) {
            if (m_Sound[x] != null) {
                m_Sound[x] = null;
                m_SoundRefCount[x] = 0;
                m_SoundName[x] = null;
            }
        }

        System.gc();
    }

    public void Play(int identifier, boolean restart) {
        if (!m_Enable) {
            return;
        }
        // Out-of-range ids, including -1 from Add, are ignored.
        if (identifier >= 0 && identifier < m_Sound.length) {
            if (m_Sound[identifier] != null) {
                // With restart false, a clip that is already playing continues instead of starting
                // over.
                if (restart || !m_Sound[identifier].isPlaying()) {
                    m_Sound[identifier].start(0);
                }
            }
        }
    }
}
