package axl.utils;

import axl.actors.EventTarget;
import axl.components.ComponentGeneratorPhysicsAction;
import game.stages.PhysicsStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

/**
 * A point in the stage, e.g. where a generator's action takes effect. With markerUUID set it is
 * the offset (x, y) from that marker actor; otherwise (x, y) are stage coordinates.
 */
public class PointDef {

	public String markerUUID;
	public float x;
	public float y;

	private transient Vector2 tmp = new Vector2();

	/**
	 * The point in stage coordinates, or null when the marker actor is not in the stage.
	 */
	public Vector2 getMarkerPosition(PhysicsStage stage) {
		if (markerUUID == null) {
			return tmp.set(x, y);
		}
		EventTarget marker = stage.getRoot().findActorByUUID(markerUUID);
		if (marker == null) {
			return null;
		}
		return tmp.set(marker.getX() + x, marker.getY() + y);
	}

	/**
	 * Arrow keys move the point by 1 unit, by 10 with shift held.
	 */
	public boolean onKeyDownEditor(int keycode, PhysicsStage stage, ComponentGeneratorPhysicsAction component) {
		float step = Gdx.input.isKeyPressed(Input.Keys.SHIFT_LEFT) ? 10 : 1;
		switch (keycode) {
		case Input.Keys.LEFT:
			x -= step;
			return true;
		case Input.Keys.RIGHT:
			x += step;
			return true;
		case Input.Keys.UP:
			y += step;
			return true;
		case Input.Keys.DOWN:
			y -= step;
			return true;
		default:
			return false;
		}
	}

	/**
	 * Draws a cross at the point and a line to it from the reference actor; the shape renderer
	 * must already be begun with ShapeType.Line.
	 */
	public void drawDebug(EventTarget reference, ShapeRenderer shapes, PhysicsStage stage, ComponentGeneratorPhysicsAction component) {
		Vector2 p = getMarkerPosition(stage);
		if (p == null) {
			return;
		}
		shapes.setColor(1, 1, 0, 1);
		shapes.line(p.x - 8, p.y, p.x + 8, p.y);
		shapes.line(p.x, p.y - 8, p.x, p.y + 8);
		if (reference != null) {
			shapes.line(reference.getX(), reference.getY(), p.x, p.y);
		}
	}
}
