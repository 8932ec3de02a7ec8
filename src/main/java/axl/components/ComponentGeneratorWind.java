package axl.components;

import axl.actors.StageActor;
import game.stages.PhysicsStage;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

/**
 * Wind over the actor's bounds: every dynamic body inside is pushed by force (an acceleration in
 * Box2D units, so heavy and light bodies drift alike). The force can be tweened (WindAccessor).
 */
public class ComponentGeneratorWind extends ComponentGenerator {

	public Vector2 force = new Vector2(2f, 0);
	private static final Rectangle tmpRect = new Rectangle();
	private static final Vector2 tmp = new Vector2();

	@Override
	public void act(float delta, StageActor owner, PhysicsStage world) {
		if (world.box2dworld == null || !world.box2dworld.running) return;
		Rectangle r = tmpRect.set(owner.getBoundsClipped());
		Vector2 c = owner.localToStageCoordinates(tmp.setZero());
		r.setPosition(c.x + r.x, c.y + r.y);
		for (Body b : world.box2dworld.bodiesNonStatic) {
			if (b.getType() == BodyDef.BodyType.DynamicBody
					&& r.contains(b.getPosition().x * world.BOX_TO_WORLD, b.getPosition().y * world.BOX_TO_WORLD)) {
				b.applyForceToCenter(force.x * b.getMass(), force.y * b.getMass(), true);
			}
		}
	}
}
