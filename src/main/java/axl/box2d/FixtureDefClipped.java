package axl.box2d;

import com.badlogic.gdx.physics.box2d.FixtureDef;

/**
 * A fixture definition built from the editor's physics settings (material and collision
 * filter); the caller sets the shape.
 */
public class FixtureDefClipped extends FixtureDef {
}
