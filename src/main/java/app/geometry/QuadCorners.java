package app.geometry;

import android.graphics.Point;

/** The four corners of a document found in a camera frame. */
public final class QuadCorners {
    public final Point topLeft = new Point();
    public final Point topRight = new Point();
    public final Point bottomLeft = new Point();
    public final Point bottomRight = new Point();

    /** The angle in degrees at [vertex] between the lines to [a] and [b]. */
    public static double angle(Point vertex, Point a, Point b) {
        double first = Math.atan2(a.y - vertex.y, a.x - vertex.x);
        double second = Math.atan2(b.y - vertex.y, b.x - vertex.x);
        double degrees = Math.abs(Math.toDegrees(first - second));
        return degrees > 180 ? 360 - degrees : degrees;
    }
}
