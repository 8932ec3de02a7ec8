package axl.actors;

import axl.editor.io.DefinitionComponent;
import axl.editor.io.ExplosionSaveable;
import game.stages.PhysicsStage;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * A game actor that runs the components of its definition: each frame every loaded component
 * acts and draws with this actor as its owner.
 */
public class StageActor extends GameActor {

	public StageActor(float x, float y, ExplosionSaveable saveable, PhysicsStage stage) {
		super(x, y, saveable, stage);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (mExplosionSaveable == null || !(getStage() instanceof PhysicsStage)) return;
		for (DefinitionComponent component : mExplosionSaveable.getAllComponentsRegistered()) {
			component.act(delta, this, (PhysicsStage) getStage());
		}
	}

	@Override
	public void draw(float delta, ShapeRenderer shapes) {
		if (mExplosionSaveable == null || !(getStage() instanceof PhysicsStage)) return;
		for (DefinitionComponent component : mExplosionSaveable.getAllComponentsRegistered()) {
			component.draw(delta, this, (PhysicsStage) getStage());
		}
	}
}
