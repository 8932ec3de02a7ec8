package axl.editor.destruction;

import java.util.List;

import game.stages.PhysicsStage;
import toxi.geom.Vec2D;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.GeometryUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ShortArray;
import com.geometry.polygon.BoundingBox2D;
import com.geometry.polygon.Polygon2D;

/**
 * A piece of destructible terrain in a layer: the convex polygons left of it after the cuts so
 * far, each with its Box2D body, inside the fixed bounds the piece started with.
 */
public class DestructibleCut {

	public static class CutSettings {
		/** set once a cut has removed something from this piece */
		public boolean marked;
	}

	public Array<CutPolygon> polygons = new Array<CutPolygon>();
	/** true when the sweep of the last cut applied to this piece overlapped its bounds */
	public boolean highlighted;
	public CutSettings cutSettings = new CutSettings();
	/** the bounds as 4 corners, counter-clockwise from the bottom left */
	public Array<Vector2> corners = new Array<Vector2>();
	/** the new vertices the last cut made (edge crossings and clip corners) */
	public Array<Vector2> pointsOfInterest = new Array<Vector2>();
	public DestructibleLayer layer;
	private Rectangle bounds;

	/**
	 * Builds the piece from a simple polygon (x,y pairs in stage units): kept whole when convex,
	 * otherwise split into triangles.
	 */
	public DestructibleCut(DestructibleLayer layer, float[] polygon, PhysicsStage stage) {
		this.layer = layer;
		Polygon2D shape = new Polygon2D(polygon);
		// the caller's array is its own copy (DestructibleLayer.addCut)
		GeometryUtils.ensureCCW(polygon);
		if (isConvex(polygon)) {
			addPiece(polygon, stage);
		} else {
			ShortArray triangles = new EarClippingTriangulator().computeTriangles(polygon);
			for (int i = 0; i < triangles.size; i += 3) {
				float[] triangle = new float[6];
				for (int k = 0; k < 3; k++) {
					triangle[k * 2] = polygon[triangles.get(i + k) * 2];
					triangle[k * 2 + 1] = polygon[triangles.get(i + k) * 2 + 1];
				}
				addPiece(triangle, stage);
			}
		}
		BoundingBox2D box = shape.getBoundingBox();
		bounds = new Rectangle((float) box.getX(), (float) box.getY(), (float) box.getWidth(), (float) box.getHeight());
		corners.add(new Vector2(bounds.x, bounds.y));
		corners.add(new Vector2(bounds.x + bounds.width, bounds.y));
		corners.add(new Vector2(bounds.x + bounds.width, bounds.y + bounds.height));
		corners.add(new Vector2(bounds.x, bounds.y + bounds.height));
	}

	/** true for a counter-clockwise polygon with no reflex corner */
	static boolean isConvex(float[] p) {
		int n = p.length / 2;
		for (int i = 0; i < n; i++) {
			int j = (i + 1) % n, k = (i + 2) % n;
			float cross = (p[j * 2] - p[i * 2]) * (p[k * 2 + 1] - p[j * 2 + 1]) - (p[j * 2 + 1] - p[i * 2 + 1]) * (p[k * 2] - p[j * 2]);
			if (cross < 0) {
				return false;
			}
		}
		return true;
	}

	private void addPiece(float[] convex, PhysicsStage stage) {
		CutPolygon piece = stage.mPoolDestructiblePolygon.obtain();
		if (piece.init(convex, stage)) {
			polygons.add(piece);
		} else {
			stage.mPoolDestructiblePolygon.free(piece);
		}
	}

	public static float[] toVertices(toxi.geom.Polygon2D polygon) {
		float[] result = new float[polygon.vertices.size() * 2];
		for (int i = 0; i < polygon.vertices.size(); i++) {
			Vec2D v = polygon.vertices.get(i);
			result[i * 2] = v.x;
			result[i * 2 + 1] = v.y;
		}
		return result;
	}

	/**
	 * The clip polygon for x,y pairs in stage units; cuts clip in stage units and convert to box
	 * units only for the bodies.
	 */
	public static Polygon2D toClipPolygon(PhysicsStage stage, float[] vertices) {
		return new Polygon2D(vertices);
	}

	/**
	 * Removes the convex polygon clip from the pieces of self (the receiver) when the sweep
	 * (clip's bounds) overlaps them: each hit piece is replaced by its remaining convex parts with
	 * new bodies.
	 */
	public void applyCut(Polygon2D clip, PhysicsStage stage, boolean debug, DestructibleCut self, Rectangle sweep) {
		highlighted = sweep.overlaps(bounds);
		if (!highlighted) {
			return;
		}
		boolean changed = false;
		for (int i = polygons.size - 1; i >= 0; i--) {
			CutPolygon piece = polygons.get(i);
			List<Polygon2D> rest = new Polygon2D(piece.vertices).difference(clip);
			if (rest == null) {
				continue;
			}
			if (!changed) {
				pointsOfInterest.clear();
				changed = true;
			}
			polygons.removeIndex(i);
			for (Polygon2D part : rest) {
				float[] v = part.toVertices();
				addPiece(v, stage);
				for (int k = 0; k + 1 < v.length; k += 2) {
					if (!hasPoint(piece.vertices, v[k], v[k + 1])) {
						pointsOfInterest.add(new Vector2(v[k], v[k + 1]));
					}
				}
			}
			piece.dispose(stage);
		}
		if (changed) {
			cutSettings.marked = true;
			DestructibleLayer.totalCuts++;
			layer.layerCuts++;
			stage.sRealCutsDone++;
			if (debug) {
				Gdx.app.log("BRUSH", "cut applied, pieces left " + polygons.size + ", layer cuts " + layer.layerCuts);
			}
		}
	}

	private static boolean hasPoint(float[] vertices, float x, float y) {
		for (int i = 0; i + 1 < vertices.length; i += 2) {
			if (vertices[i] == x && vertices[i + 1] == y) {
				return true;
			}
		}
		return false;
	}
}
