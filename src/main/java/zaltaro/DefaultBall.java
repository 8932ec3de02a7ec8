package zaltaro;

import axl.actors.Actor;
import axl.particles.Particle;
import game.stages.PhysicsStage;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;

/**
 * Ball type 0: the plain ball particle, simulated and drawn as the base Particle.
 */
public class DefaultBall extends Particle {

	/** The prototype whose settings the spawner's editor panel shows. */
	public DefaultBall() {
	}

	public DefaultBall(Fixture fixture, Body body, Actor actor, Integer ballType, PhysicsStage stage) {
		super(fixture, body, actor, ballType, stage);
	}
}
