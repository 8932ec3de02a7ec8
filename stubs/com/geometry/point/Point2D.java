// Stand-in for the point type of the polygon clipping library that destructible cuts use.
// Called members only.
package com.geometry.point;

public class Point2D {

	public double x;
	public double y;

	public Point2D(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
