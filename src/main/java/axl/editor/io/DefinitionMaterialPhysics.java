package axl.editor.io;

/** A physics material: the Box2D fixture values that bodies made of it get. */
public class DefinitionMaterialPhysics extends _SharedDefinition {
	public String name = "physics material";
	public float density = 1f, friction = 0.2f, restitution = 0f;
	public boolean isSensor;

	@Override
	public String toString() {
		return name + " [" + getUUID() + "]";
	}
}
