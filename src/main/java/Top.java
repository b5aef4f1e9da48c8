/** @class Top
 The high score table, best first; every entry is 0 at the start
 */

public class Top {
    /**
     * Parallel to m_Numbers; an entry stays null until a name is added there.
     */
    private String[] m_Names;
    private int[] m_Numbers;

    public Top(int size) {
        m_Names = new String[size];
        m_Numbers = new int[size];
    }

    /**
     * The place that the score would take, or -1 when it beats no entry. A tie goes below.
     */
    public int GetSpot(int score) {
        // Scans best first, so the first lower entry gives the place, and equal scores pass over.
        // With 500, 300, 0, a score of 300 gets place 2.
        for (int i = 0; i < m_Numbers.length; i++) {
            if (score > m_Numbers[i]) {
                return i;
            }
        }
        return -1;
    }

    // The entries from the spot on move down one; the last drops off.
    public void AddEntryAtSpot(String name, int score, int spot) {
        // Copies from the bottom up, so no entry is overwritten before it has moved.
        for (int i = m_Numbers.length - 1; i > spot; i--) {
            m_Names[i] = m_Names[i - 1];
            m_Numbers[i] = m_Numbers[i - 1];
        }
        m_Names[spot] = name;
        m_Numbers[spot] = score;
    }

    public int GetSize() {
        return m_Numbers.length;
    }

    public int GetNumber(int i) {
        return m_Numbers[i];
    }
}
