// Stand-in for the polygon type of the clipping library that destructible cuts clip with.
// The clipping is done here with own code: a convex polygon minus a convex clip polygon,
// split into convex pieces along the clip's edges (Sutherland-Hodgman half-plane clips).
package com.geometry.polygon;

import java.util.ArrayList;
import java.util.List;

import com.geometry.point.Point2D;

public class Polygon2D {

	/** below this area (square units) a clipped part counts as empty */
	static final double EMPTY_AREA = 1e-4;

	public final List<Point2D> points = new ArrayList<Point2D>();

	public Polygon2D() {
	}

	/** from interleaved x,y pairs */
	public Polygon2D(float[] vertices) {
		for (int i = 0; i + 1 < vertices.length; i += 2) {
			points.add(new Point2D(vertices[i], vertices[i + 1]));
		}
	}

	/** interleaved x,y pairs */
	public float[] toVertices() {
		float[] result = new float[points.size() * 2];
		for (int i = 0; i < points.size(); i++) {
			result[i * 2] = (float) points.get(i).x;
			result[i * 2 + 1] = (float) points.get(i).y;
		}
		return result;
	}

	/** signed area, positive for counter-clockwise order */
	public double getArea() {
		double sum = 0;
		for (int i = 0, n = points.size(); i < n; i++) {
			Point2D p = points.get(i), q = points.get((i + 1) % n);
			sum += p.x * q.y - q.x * p.y;
		}
		return sum / 2;
	}

	public BoundingBox2D getBoundingBox() {
		double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		for (Point2D p : points) {
			minX = Math.min(minX, p.x);
			minY = Math.min(minY, p.y);
			maxX = Math.max(maxX, p.x);
			maxY = Math.max(maxY, p.y);
		}
		return new BoundingBox2D(minX, minY, maxX, maxY);
	}

	/**
	 * This convex polygon minus the convex polygon clip, as convex pieces that do not overlap.
	 * Returns null when the two do not overlap or clip has no area (nothing to cut); an empty
	 * list when clip covers this polygon completely.
	 */
	public List<Polygon2D> difference(Polygon2D clip) {
		double clipArea = clip.getArea();
		if (clip.points.size() < 3 || Math.abs(clipArea) <= EMPTY_AREA) {
			return null;
		}
		List<Polygon2D> pieces = new ArrayList<Polygon2D>();
		boolean ccw = clipArea > 0;
		Polygon2D remaining = this;
		int n = clip.points.size();
		for (int i = 0; i < n; i++) {
			Point2D a = clip.points.get(ccw ? i : n - 1 - i);
			Point2D b = clip.points.get(ccw ? (i + 1) % n : (2 * n - 2 - i) % n);
			// the clip's inside is left of each counter-clockwise edge
			Polygon2D outside = remaining.clipHalfPlane(a, b, false);
			if (Math.abs(outside.getArea()) > EMPTY_AREA) {
				pieces.add(outside);
			}
			remaining = remaining.clipHalfPlane(a, b, true);
			if (Math.abs(remaining.getArea()) <= EMPTY_AREA) {
				return null;
			}
		}
		return pieces;
	}

	/** the part of this polygon left (keepLeft) or right of the line a-b */
	private Polygon2D clipHalfPlane(Point2D a, Point2D b, boolean keepLeft) {
		Polygon2D result = new Polygon2D();
		int n = points.size();
		for (int i = 0; i < n; i++) {
			Point2D p = points.get(i), q = points.get((i + 1) % n);
			double sp = side(a, b, p, keepLeft), sq = side(a, b, q, keepLeft);
			if (sp >= 0) {
				result.points.add(p);
			}
			if ((sp > 0 && sq < 0) || (sp < 0 && sq > 0)) {
				double t = sp / (sp - sq);
				result.points.add(new Point2D(p.x + (q.x - p.x) * t, p.y + (q.y - p.y) * t));
			}
		}
		return result;
	}

	private static double side(Point2D a, Point2D b, Point2D p, boolean keepLeft) {
		double cross = (b.x - a.x) * (p.y - a.y) - (b.y - a.y) * (p.x - a.x);
		return keepLeft ? cross : -cross;
	}
}
