package axl.actors.generators.sensors;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * A party of a sensor contact: anything that owns the body whose fixture touched (actors,
 * particles, generator sensors).
 */
public interface Sensor {

	Body getBody();
}
