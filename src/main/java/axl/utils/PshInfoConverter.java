package axl.utils;

import axl.actors.EventTarget;
import game.stages.DefinitionMaterialTyped;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.utils.Array;
import com.geometry.point.Point2D;

/**
 * Static helpers: list conversion, camera rotation, radial polygons and their bounds, and the
 * actors under a stage point.
 */
public class PshInfoConverter {

	/**
	 * Copies any list (e.g. the exported psh infos or the scenario list) into a libGDX Array.
	 */
	public static <T> Array<T> convert(Iterable<T> items) {
		Array<T> result = new Array<T>();
		if (items != null) {
			for (T item : items) {
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * The angle in degrees that OrthographicCamera.rotate has turned the camera by, read from its
	 * up vector.
	 */
	public static float getRotation(OrthographicCamera camera) {
		return MathUtils.atan2(camera.up.x, camera.up.y) * MathUtils.radiansToDegrees;
	}

	/**
	 * A regular polygon of the given number of segments around centre, counter-clockwise, as x,y
	 * pairs in the centre's coordinates.
	 */
	public static float[] createRadialPolygon(int segments, Point2D centre, float radius) {
		float[] result = new float[segments * 2];
		for (int i = 0; i < segments; i++) {
			float angle = MathUtils.PI2 * i / segments;
			result[i * 2] = (float) centre.getX() + MathUtils.cos(angle) * radius;
			result[i * 2 + 1] = (float) centre.getY() + MathUtils.sin(angle) * radius;
		}
		return result;
	}

	/**
	 * Bounds of the polygon's x,y pairs together with the origin point.
	 */
	public static Rectangle getBounds(float[] polygon, float originX, float originY) {
		float minX = originX, minY = originY, maxX = originX, maxY = originY;
		for (int i = 0; i + 1 < polygon.length; i += 2) {
			minX = Math.min(minX, polygon[i]);
			maxX = Math.max(maxX, polygon[i]);
			minY = Math.min(minY, polygon[i + 1]);
			maxY = Math.max(maxY, polygon[i + 1]);
		}
		return new Rectangle(minX, minY, maxX - minX, maxY - minY);
	}

	/**
	 * The visible actors whose bounds or Box2D fixtures contain the stage point, topmost (last
	 * drawn) first. The Array is new, so the caller may remove from it.
	 */
	public static Array<EventTarget> actorsAt(float x, float y, DefinitionMaterialTyped stage) {
		Array<EventTarget> result = new Array<EventTarget>();
		Array<EventTarget> all = stage.getRoot().getAllActors();
		Vector2 local = new Vector2();
		for (int i = all.size - 1; i >= 0; i--) {
			EventTarget actor = all.get(i);
			actor.stageToLocalCoordinates(local.set(x, y));
			boolean hit = actor.hit(local.x, local.y, false) != null;
			if (!hit && actor.isVisible() && actor.getBody() != null) {
				for (Fixture fixture : actor.getBody().getFixtureList()) {
					if (fixture.testPoint(x * stage.WORLD_TO_BOX, y * stage.WORLD_TO_BOX)) {
						hit = true;
						break;
					}
				}
			}
			if (hit) {
				result.add(actor);
			}
		}
		return result;
	}
}
