// Stand-in for the axis-aligned bounds of a com.geometry Polygon2D. Called members only.
package com.geometry.polygon;

public class BoundingBox2D {

	private final double minX, minY, maxX, maxY;

	public BoundingBox2D(double minX, double minY, double maxX, double maxY) {
		this.minX = minX;
		this.minY = minY;
		this.maxX = maxX;
		this.maxY = maxY;
	}

	public double getX() {
		return minX;
	}

	public double getY() {
		return minY;
	}

	public double getWidth() {
		return maxX - minX;
	}

	public double getHeight() {
		return maxY - minY;
	}
}
