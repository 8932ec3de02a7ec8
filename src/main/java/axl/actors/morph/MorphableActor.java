/*
 * Keeps one tint per actor and, at each draw, copies it onto every renderable component registered
 * in its saveable before the inherited drawing runs.
 */
package axl.actors.morph;

import axl.actors.TaggedActor;
import axl.components.RenderableComponent;
import axl.editor.io.DefinitionComponent;
import axl.editor.io.ExplosionSaveable;
import axl.tweens.Morphable;
import game.stages.PhysicsStage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * An actor with a tweenable tint (Tween_Morphable) that its drawing components take on.
 */
public class MorphableActor extends TaggedActor implements Morphable {

	public final Color color = new Color(Color.WHITE);

	public MorphableActor(float x, float y, ExplosionSaveable saveable, PhysicsStage stage) {
		super(x, y, saveable, stage);
	}

	@Override
	public Color getColor() {
		// The live instance is returned, so a tween writing into it shows on the next draw.
		return color;
	}

	@Override
	public void draw(float delta, ShapeRenderer shapes) {
		if (mExplosionSaveable != null) {
			for (DefinitionComponent c : mExplosionSaveable.getAllComponentsRegistered()) {
				// Set before super.draw, so the components use this frame's tint.
				if (c instanceof RenderableComponent) ((RenderableComponent) c).tint.set(color);
			}
		}
		super.draw(delta, shapes);
	}
}
