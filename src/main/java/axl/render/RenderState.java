package axl.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;

/**
 * Render values a stage hands down while drawing: the tint (its alpha is the parent alpha) and
 * the current model transform.
 */
public class RenderState {
	public final Color tint = new Color(Color.WHITE);
	public final Matrix4 transform = new Matrix4();
}
