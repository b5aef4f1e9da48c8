/** @class MathLib
 turns maze pixel positions into world positions on the food plane
 */

public class MathLib implements MazeConstants {
    // The food plane: its centre and size in world units, 6.6 units a 24 pixel cell.
    private static final float PLANE_X = 19.25f;
    /**
     * The plane's centre y; Get3dY measures from its -y edge, PLANE_Y - PLANE_HEIGHT / 2.
     */
    private static final float PLANE_Y = -6.0f;
    private static final float PLANE_WIDTH = 138.6f;
    private static final float PLANE_HEIGHT = 112.2f;

    /**
     * World x of the centre of a thing of that pixel size at that pixel x. The plane is turned 180
     * degrees about y, so the maze's left edge is at the plane's +x edge.
     */
    public float Get3dX(int pos, int size) {
        // Scaling uses 6.6 units per 24-pixel cell, so a 24-pixel thing at pixel x 0 has its
        // centre 12 pixels in: 19.25 + 69.3 - 3.3 = 85.25.
        return PLANE_X + PLANE_WIDTH / 2 - (pos + size / 2.0f) * PLANE_WIDTH / (MAZE_WIDTH * 24);
    }

    /**
     * World y of the centre of a thing of that pixel size at that pixel y: the maze's top row is at
     * the plane's -y edge.
     */
    public float Get3dY(int pos, int size) {
        // Pixel y is added, not subtracted, so the y axis is not mirrored: a 24-pixel thing at
        // pixel y 0 centres at -6 - 56.1 + 3.3 = -58.8.
        return PLANE_Y - PLANE_HEIGHT / 2 + (pos + size / 2.0f) * PLANE_HEIGHT / (MAZE_HEIGHT * 24);
    }
}
