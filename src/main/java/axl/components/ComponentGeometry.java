package axl.components;

import axl.editor.io.DefinitionComponent;
import game.stages.PhysicsStage;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.IntArray;

/**
 * The outline polygon of an actor, in the actor's local coordinates (x, y pairs around its
 * position). The renderable components draw it; the editor moves its anchors in VERTICES mode.
 */
public class ComponentGeometry extends DefinitionComponent {

	/** Grab distance for anchors, in stage units. */
	static final float PICK_RADIUS = 10f;

	public float[] vertices = { -50, -50, 50, -50, 50, 50, -50, 50 };
	/** Bumped on every change, so drawers know when to rebuild their meshes. */
	public transient int version;
	transient IntArray selected = new IntArray();
	/** The stage point the picked anchor was last dragged to; null while no anchor is held. */
	transient Vector2 dragFrom;

	/** The outline in stage coordinates. */
	public float[] toStage(float[] out) {
		Vector2 v = new Vector2();
		for (int i = 0; i < vertices.length; i += 2) {
			getOwner().localToStageCoordinates(v.set(vertices[i], vertices[i + 1]));
			out[i] = v.x;
			out[i + 1] = v.y;
		}
		return out;
	}

	/** Moves the selected anchors by a stage-space drag delta. */
	public void repositionAnchorsSelected(float dx, float dy, Vector2 actorPos, PhysicsStage stage) {
		Vector2 d = new Vector2(dx, dy).rotateDeg(-getOwner().getRotation());
		for (int i = 0; i < selected.size; i++) {
			int a = selected.get(i);
			vertices[a * 2] += d.x / getOwner().getScaleX();
			vertices[a * 2 + 1] += d.y / getOwner().getScaleY();
		}
		version++;
	}

	/** Selects the anchor under the touch (the selection is replaced). */
	@Override
	public boolean touchDownEditor(int screenX, int screenY, Vector2 stagePoint, int pointer, int button) {
		Vector2 local = getOwner().stageToLocalCoordinates(new Vector2(stagePoint));
		selected.clear();
		dragFrom = null;
		for (int i = 0; i < vertices.length / 2; i++) {
			if (local.dst(vertices[i * 2], vertices[i * 2 + 1]) <= PICK_RADIUS) {
				selected.add(i);
				dragFrom = new Vector2(stagePoint);
				return true;
			}
		}
		return false;
	}

	/** The picked anchor follows the mouse. */
	@Override
	public boolean touchDraggedEditor(int screenX, int screenY, Vector2 stagePoint) {
		if (dragFrom == null) return false;
		repositionAnchorsSelected(stagePoint.x - dragFrom.x, stagePoint.y - dragFrom.y, null, null);
		dragFrom.set(stagePoint);
		return true;
	}

	@Override
	public boolean touchUpEditor(int screenX, int screenY, Vector2 stagePoint, int pointer, int button) {
		dragFrom = null;
		return false;
	}

	/** DEL removes the selected anchors as long as a triangle remains. */
	@Override
	public boolean keyDownEditor(int keycode, PhysicsStage stage) {
		if ((keycode != Keys.DEL && keycode != Keys.FORWARD_DEL) || selected.size == 0
				|| vertices.length / 2 - selected.size < 3) return false;
		FloatArray kept = new FloatArray();
		for (int i = 0; i < vertices.length / 2; i++) {
			if (!selected.contains(i)) kept.addAll(vertices[i * 2], vertices[i * 2 + 1]);
		}
		vertices = kept.toArray();
		selected.clear();
		version++;
		return true;
	}

	/** The outline, with the anchors as dots (selected ones red). */
	@Override
	public void drawComponentDebug(PhysicsStage stage, ShapeRenderer shape, Color color, float lineWidth) {
		float[] p = toStage(new float[vertices.length]);
		shape.begin(ShapeRenderer.ShapeType.Line);
		shape.setColor(color);
		if (p.length >= 6) shape.polygon(p);
		shape.end();
		shape.begin(ShapeRenderer.ShapeType.Filled);
		for (int i = 0; i < p.length / 2; i++) {
			shape.setColor(selected.contains(i) ? Color.RED : color);
			shape.circle(p[i * 2], p[i * 2 + 1], 3);
		}
		shape.end();
	}
}
