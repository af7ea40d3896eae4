/*
 * Geometry helpers for the map, working on screen points in pixels and geographic coordinates in
 * microdegrees (degrees times 1E6). clipLineToRect finds where a segment crosses a rectangle's
 * edges by calling segmentIntersection once per edge. Both methods write into static scratch
 * Points under locks instead of allocating new ones. The geographic helpers compute a point part
 * of the way along a great circle, a bounding box of a vertex list, and a point-to-segment
 * distance in meters.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

import com.fennovo.model.Vertice;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;

public class GeometryUtils {

    /**
     * the complex method here is to avoid allocating memory look below
     */
    private static final Point[] outs = new Point[2];
    /**
     * Scratch points shared by every caller: p1 and p2 hold the current rectangle edge, the
     * intersection points receive results, and r, s and q_p hold the intermediate vectors of
     * segmentIntersection.
     */
    private static final Point p1 = new Point();
    private static final Point p2 = new Point();
    private static final Point intersection1 = new Point();
    private static final Point intersection2 = new Point();
    private static final Point intersection3 = new Point();
    private static final Point intersection4 = new Point();
    private static final Point r = new Point();
    private static final Point s = new Point();
    private static final Point q_p = new Point();

    /**
     * Returns the shared two-slot array, filled from index 0 with the crossings of segment a-b
     * with the top, right, bottom and left edges in that order. Unused slots stay null. The array
     * and the Points in it are overwritten by the next call, so callers must copy any values they
     * keep.
     */
    public static Point[] clipLineToRect(Rect screenRect, final Point a, final Point b) {
        synchronized (outs) {
            // Clears the previous call's results so that unused slots read as null.
            outs[0] = outs[1] = null;
            int outIndex = 0;

            p1.x = screenRect.left;
            p1.y = screenRect.top;

            /**
             * top side
             */
            p2.x = screenRect.right;
            p2.y = screenRect.top;

            Point inter = GeometryUtils.segmentIntersection(p1, p2, a, b, intersection1);
            if (inter != null) {
                outs[outIndex++] = inter;
            }

            /**
             * right side
             */
            p1.x = screenRect.right;
            p1.y = screenRect.top;

            p2.x = screenRect.right;
            p2.y = screenRect.bottom;

            inter = GeometryUtils.segmentIntersection(p1, p2, a, b, intersection2);
            if (inter != null) {
                // A segment that passes through a corner hits two edges at the same point, so any
                // point equal to an earlier result is skipped rather than stored twice.
                if (inter.equals(outs[0]) == false) {
                    outs[outIndex++] = inter;
                }
            }

            /**
             * bottom side
             */
            p1.x = screenRect.left;
            p1.y = screenRect.bottom;

            p2.x = screenRect.right;
            p2.y = screenRect.bottom;
            inter = GeometryUtils.segmentIntersection(p1, p2, a, b, intersection3);
            if (inter != null) {
                if (inter.equals(outs[0]) == false && inter.equals(outs[1]) == false) {
                    outs[outIndex++] = inter;
                }
            }


            /**
             * left side
             */
            p1.x = screenRect.left;
            p1.y = screenRect.top;

            p2.x = screenRect.left;
            p2.y = screenRect.bottom;
            inter = GeometryUtils.segmentIntersection(p1, p2, a, b, intersection4);
            if (inter != null) {
                if (inter.equals(outs[0]) == false && inter.equals(outs[1]) == false) {
                    outs[outIndex++] = inter;
                }
            }

            return outs;
        }
    }

    /**
     * Solves p1 + t*r = p3 + u*s for the two segments; they meet only when both t and u lie in
     * [0,1]. For example, p1=(0,0), p2=(10,0), p3=(5,-5) and p4=(5,5) give r=(10,0), s=(0,10),
     * rxs=100, t=0.5 and u=0.5, so output becomes (5,0). Returns the caller's output Point or
     * null.
     */
    public static Point segmentIntersection(Point p1, Point p2, Point p3, Point p4, Point output) {
        synchronized (r) {
            r.x = p2.x - p1.x;
            r.y = p2.y - p1.y;

            s.x = p4.x - p3.x;
            s.y = p4.y - p3.y;

            double rxs = r.x * s.y - r.y * s.x;
            // A zero cross product means the segments are parallel, and overlapping collinear
            // segments also return null.
            if (rxs != 0) {

                q_p.x = p3.x - p1.x;
                q_p.y = p3.y - p1.y;

                double rxs_rxs = (q_p.x * s.y - q_p.y * s.x);
                double t = rxs_rxs / rxs;

                if (t >= 0 && t <= 1) {

                    double rxs_qpxr = (q_p.x * r.y - q_p.y * r.x);

                    double u = rxs_qpxr / rxs;

                    if (u >= 0 && u <= 1) {
                        // Coordinates are truncated toward zero when cast to int.
                        output.x = (int) (p1.x + t * r.x);
                        output.y = (int) (p1.y + t * r.y);
                        return output;
                    } else {
                        return null;
                    }

                } else {
                    return null;
                }

            } else {
                return null;
            }
        }
    }

    /**
     * Returns the point, in microdegrees, that lies the fraction distPerc of the way along the
     * great circle from my to other, as {lat, lon}. With distPerc 0 the result is the start point,
     * and with 0.5 it is the midpoint.
     */
    public static int[] destinationPoint(int myLat, int myLon, int otherLat, int otherLon, double distPerc)

    {

 /*
        * lat2 = asin(sin(lat1)*cos(d)+cos(lat1)*sin(d)*cos(tc))
		* lon2 = lon1+atan2(sin(tc)*sin(d)*cos(lat1),cos(d)-sin(lat1)*sin(lat2))
		* where	lat1, lon1 = start point
		* 		lat2, lon2 = end point
		* 		tc = initial bearing towards the other point
		* 		d = angular distance covered (distPerc of the angular distance between both points)
		* Note that angles need to be in radians to pass to trig functions!
		*/
        double lat1, lon1, lat2, dLon, dist, d, tc;

        // Inputs are microdegrees, so dividing by 1E6 gives degrees before the conversion to
        // radians.
        lat1 = Math.toRadians(myLat / 1E6);
        lon1 = Math.toRadians(myLon / 1E6);
        lat2 = Math.toRadians(otherLat / 1E6);

        dLon = Math.toRadians(otherLon / 1E6) - lon1;

        // angular distance between both points
        dist = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon));

        tc = Math.atan2(Math.sin(dLon) * Math.cos(lat2), Math.sin(lat2) * Math.cos(lat1) - Math.cos(lat2) * Math.sin(lat1) * Math.cos(dLon));
        d = dist * distPerc;

        double lat2d = Math.asin(Math.sin(lat1) * Math.cos(d) + Math.cos(lat1) * Math.sin(d) * Math.cos(tc));
        double lon2d = lon1 + Math.atan2(Math.cos(lat1) * (Math.sin(tc) * Math.sin(d)), Math.cos(d) - Math.sin(lat2d) * Math.sin(lat1));

        int plat = (int) Math.round(Math.toDegrees(lat2d) * 1E6);
        int plon = (int) Math.round(Math.toDegrees(lon2d) * 1E6);

        // Latitude is clamped to ±90 degrees, which is 90000000 in microdegrees.
        if (plat > 90000000) {
            plat = 90000000;
        }
        if (plat < -90000000) {
            plat = -90000000;
        }

        // Longitude is wrapped into (-180, 180] degrees; for example 190000000 becomes -170000000.
        while (plon > 180000000) {
            plon -= 360000000;//normalization
        }
        while ((plon <= -180000000)) {
            plon += 360000000;
        }

        return new int[]{plat, plon};
    }

    /**
     * Takes the min and max of all vertex latitudes and longitudes. For an empty list the extremes
     * keep their start values, so north and east stay at Integer.MIN_VALUE and south and west at
     * Integer.MAX_VALUE.
     */
    public static BoundingBoxE6 boundingBox(VerticeList pts) {

        int latSouth = Integer.MAX_VALUE;
        int latNorth = Integer.MIN_VALUE;

        int lonWest = Integer.MAX_VALUE;
        int lonEast = Integer.MIN_VALUE;

        // A single Vertice is handed to fillVertice for every index instead of allocating one per
        // point.
        Vertice tmp = new Vertice();
        for (int i = 0; i < pts.getPointCount(); i++) {
            final Vertice a = pts.fillVertice(i, tmp);

            final int lat = a.getLatitudeMicro();
            final int lon = a.getLongitudeMicro();

            latSouth = Math.min(latSouth, lat);
            lonWest = Math.min(lonWest, lon);
            latNorth = Math.max(latNorth, lat);
            lonEast = Math.max(lonEast, lon);


        }


        // BoundingBoxE6 takes its arguments in north, east, south, west order.
        return new BoundingBoxE6(latNorth, lonEast, latSouth, lonWest);

    }

    /**
     * The angle in radians, in [-π, π], of the vector from p2 to p1; p1=(0,1) and p2=(0,0) give
     * π/2.
     */
    public static double angle(Point p1, Point p2) {
        double diffX = p1.x - p2.x;
        double diffY = p1.y - p2.y;
        return Math.atan2(diffY, diffX);
    }

    public static double distanceFromPointToSegment(Vertice A0, Vertice A1, Vertice B0) {
        return distanceFromPointToSegmentMeters(A0.getLatitude(), A0.getLongitude(),
                A1.getLatitude(), A1.getLongitude(),
                B0.getLatitude(), B0.getLongitude());
    }

    /**
     * Projects B0 onto the segment in plain latitude/longitude space, clamps it to the segment
     * ends, then measures the great-circle distance from that point to B0 with
     * GeoPoint.distanceTo.
     */
    public static double distanceFromPointToSegmentMeters(double A0lat, double A0lon, double A1lat, double A1lon,
                                                          double B0lat, double B0lon) {
        double a = A1lat - A0lat;
        double b = A1lon - A0lon;
        // t is the projection parameter along A0-A1. For example, A0=(0,0), A1=(0,2) and B0=(1,1)
        // give a=0, b=2 and t=2/4=0.5, so the closest point is (0,1).
        double t = ((B0lat - A0lat) * a + (B0lon - A0lon) * b) / (a*a + b*b);
        // A segment of one point gives NaN, which is taken as 0: the distance to A0.
        if (t > 1) t = 1;
        else if (t < 0 || Double.isNaN(t)) t = 0;
        double lat = A0lat + a*t;
        double lon = A0lon + b*t;
        GeoPoint C1 = new GeoPoint(lat, lon);
        GeoPoint B0 = new GeoPoint(B0lat, B0lon);
        return C1.distanceTo(B0);
    }

}
