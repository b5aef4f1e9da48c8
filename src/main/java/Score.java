/** @class Score
 a very simple class that just holds and calculates scores
 */

public class Score {
    int m_Score;

    public Score() {
        SetScore(0);
    }

    public void SetScore(int val) {
        m_Score = val;
    }

    public void AddToScore(int val) {
        m_Score = m_Score + val;
    }

    /**
     * Returns the value from before any reset, so a caller can read and clear the score in one
     * call.
     */
    public int GetScore(boolean resetifyes) {
        int val = m_Score;
        if (resetifyes) {
            SetScore(0);
        }
        return val;
    }
}
