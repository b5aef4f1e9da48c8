/** @class Box
 a rectangle in pixels; two boxes hit when they overlap
 */

public class Box {
    private int m_X;
    private int m_Y;
    private int m_Width;
    private int m_Height;

    public Box(int x, int y, int width, int height) {
        m_X = x;
        m_Y = y;
        m_Width = width;
        m_Height = height;
    }

    // Boxes that only touch at an edge do not overlap.
    public boolean Overlaps(Box box) {
        // Half-open on both axes: (0, 0, 24, 24) against (24, 0, 24, 24) gives 0 < 48 but 24 < 24
        // false, so no overlap, while (23, 0, 24, 24) overlaps by one pixel.
        return m_X < box.m_X + box.m_Width && box.m_X < m_X + m_Width
            && m_Y < box.m_Y + box.m_Height && box.m_Y < m_Y + m_Height;
    }
}
