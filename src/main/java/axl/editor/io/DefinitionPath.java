package axl.editor.io;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/** A path drawn in a scene: its points in stage coordinates, open or closed. */
public class DefinitionPath extends _SharedDefinition {
	public String name = "path";
	public Array<Vector2> points = new Array<Vector2>();
	public boolean closed;
}
