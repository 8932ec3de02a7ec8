package axl.editor.io;

import axl.actors.EventTarget;
import game.stages.PhysicsStage;
import game.stages.StageEditor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;

/**
 * A Box2D joint between two actors of a scene, named by their actor UUIDs, with anchors in each
 * actor's local (pixel) coordinates. Revolute, weld and distance joints are built.
 */
public class DefinitionJoint extends _SharedDefinition {
	public JointDef.JointType type = JointDef.JointType.RevoluteJoint;
	public String actorA, actorB;
	public Vector2 anchorA = new Vector2(), anchorB = new Vector2();
	public boolean collideConnected;
	/** Distance joint spring (0 = rigid). */
	public float frequencyHz, dampingRatio;
	public transient Joint joint;

	/** Creates the joint in the stage's world; null when an actor or its body is missing. */
	public Joint create(PhysicsStage stage) {
		EventTarget a = stage.getRoot().findActorByUUID(actorA), b = stage.getRoot().findActorByUUID(actorB);
		if (a == null || b == null || a.getBody() == null || b.getBody() == null) return null;
		Body ba = a.getBody(), bb = b.getBody();
		Vector2 la = new Vector2(anchorA).scl(stage.WORLD_TO_BOX), lb = new Vector2(anchorB).scl(stage.WORLD_TO_BOX);
		JointDef def;
		switch (type) {
		case WeldJoint: {
			WeldJointDef d = new WeldJointDef();
			d.localAnchorA.set(la);
			d.localAnchorB.set(lb);
			d.referenceAngle = bb.getAngle() - ba.getAngle();
			def = d;
			break;
		}
		case DistanceJoint: {
			DistanceJointDef d = new DistanceJointDef();
			d.initialize(ba, bb, ba.getWorldPoint(la).cpy(), bb.getWorldPoint(lb).cpy());
			d.frequencyHz = frequencyHz;
			d.dampingRatio = dampingRatio;
			def = d;
			break;
		}
		default: {
			RevoluteJointDef d = new RevoluteJointDef();
			d.localAnchorA.set(la);
			d.localAnchorB.set(lb);
			d.referenceAngle = bb.getAngle() - ba.getAngle();
			def = d;
		}
		}
		def.bodyA = ba;
		def.bodyB = bb;
		def.collideConnected = collideConnected;
		joint = stage.box2dworld.world.createJoint(def);
		return joint;
	}

	/** Forgets the Box2D joint (the world that owns it is reset or disposed). */
	public void releaseHandles() {
		joint = null;
	}

	/** Draws the link between the two anchors; the selected joint in yellow. */
	public void drawDebug(PhysicsStage stage, SpriteBatch sb, ShapeRenderer sr) {
		EventTarget a = stage.getRoot().findActorByUUID(actorA), b = stage.getRoot().findActorByUUID(actorB);
		if (a == null || b == null) return;
		sr.setProjectionMatrix(stage.getCamera().combined);
		sr.begin(ShapeRenderer.ShapeType.Line);
		sr.setColor(StageEditor.select_joint == this ? 1 : 0, 1, StageEditor.select_joint == this ? 0 : 1, 1);
		float ax = a.getX() + anchorA.x, ay = a.getY() + anchorA.y, bx = b.getX() + anchorB.x, by = b.getY() + anchorB.y;
		sr.line(ax, ay, bx, by);
		sr.circle(ax, ay, 6);
		sr.circle(bx, by, 6);
		sr.end();
	}

	@Override
	public String toString() {
		return type + " " + actorA + " - " + actorB;
	}
}
