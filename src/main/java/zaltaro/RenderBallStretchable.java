package zaltaro;

import axl.actors.Actor;
import axl.particles.Particle;
import game.stages.PhysicsStage;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * Ball type 1: a ball particle drawn stretched along its velocity. The stretch grows with the
 * speed up to MAX_STRETCH and keeps the drawn area, so a fast ball is longer and thinner.
 */
public class RenderBallStretchable extends Particle {

	/** stretch added per Box2D unit per second of speed */
	public static float STRETCH_PER_SPEED = 0.05f;
	public static float MAX_STRETCH = 1.6f;

	/** The prototype whose settings the spawner's editor panel shows. */
	public RenderBallStretchable() {
	}

	public RenderBallStretchable(Fixture fixture, Body body, Actor actor, Integer ballType, PhysicsStage stage) {
		super(fixture, body, actor, ballType, stage);
	}

	@Override
	public void draw(Batch batch, TextureRegion region) {
		if (body == null) return;
		Vector2 velocity = body.getLinearVelocity();
		float stretch = Math.min(1 + velocity.len() * STRETCH_PER_SPEED, MAX_STRETCH);
		float r = getRadius();
		batch.draw(region, body.getPosition().x * stage.BOX_TO_WORLD - r, body.getPosition().y * stage.BOX_TO_WORLD - r, r, r, 2 * r, 2 * r,
				stretch, 1 / stretch, velocity.angleDeg());
	}
}
