package axl.components;

import axl.actors.Actor;
import axl.actors.StageActor;
import axl.actors.generators.actionsPhysics.PhysicsContactAction;
import axl.utils.PointDef;
import game.stages.PhysicsStage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * A generator whose actions aim at a destination point and are also told when its time limit
 * runs out (then the count starts again).
 */
public class ComponentGeneratorPhysicsAction extends ComponentGenerator {

	public PointDef mDestinationPoint;
	/** Seconds between time-up calls; 0 or less never times out. */
	public float timeLimit;
	transient float elapsed;

	@Override
	public void act(float delta, StageActor owner, PhysicsStage world) {
		if (timeLimit <= 0 || (elapsed += delta) < timeLimit) return;
		elapsed = 0;
		for (PhysicsContactAction a : actions) a.onTimeUpInGenerator(this, null, world, owner);
	}

	@Override
	public boolean keyDownEditor(int keycode, PhysicsStage stage) {
		for (PhysicsContactAction a : actions) a.onKeyDownEditor(keycode, stage, this);
		return false;
	}

	@Override
	public void drawComponentDebug(PhysicsStage stage, ShapeRenderer shape, Color color, float lineWidth) {
		for (PhysicsContactAction a : actions) a.drawDebug(getOwner(), shape, stage, this);
	}
}
