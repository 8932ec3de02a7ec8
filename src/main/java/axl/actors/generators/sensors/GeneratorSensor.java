package axl.actors.generators.sensors;

import axl.actors.Actor;
import axl.components.ComponentGenerator;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * A sensor body launched by a generator component on behalf of an actor; contact actions get it
 * when its contact ends or its time runs out.
 */
public class GeneratorSensor implements Sensor {

	public final ComponentGenerator generator;
	public final Actor origin;
	public final Body body;

	public GeneratorSensor(ComponentGenerator generator, Actor origin, Body body) {
		this.generator = generator;
		this.origin = origin;
		this.body = body;
	}

	@Override
	public Body getBody() {
		return body;
	}
}
