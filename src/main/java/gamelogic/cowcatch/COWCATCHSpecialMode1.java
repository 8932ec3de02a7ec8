package gamelogic.cowcatch;

import axl.actors.ActorType;
import axl.actors.TaggedActor;
import axl.actors.actions.ClippedRemoveActorOwner;
import axl.editor.io.ExplosionSaveable;
import game.stages.PhysicsStage;

/**
 * Special pickup crossing the play stage: tryb 1 is the disco mode, 2 the jude mode. dir is the side
 * it started on (+1 right, -1 left).
 */
public class COWCATCHSpecialMode1 extends TaggedActor
{
	public float dir;
	public float tryb;
	public boolean died = false;

	public COWCATCHSpecialMode1(float x, float y, ExplosionSaveable explosionSaveable,
			PhysicsStage stage) {
		super(x, y, explosionSaveable, stage);
		type = ActorType.VIRTUAL;
	}

	/** Picked up: the actions queued before this (the fire event) still run, then it is removed. */
	public void die(PhysicsStage stage)
	{
		if (died) return;
		died = true;
		addAction(new ClippedRemoveActorOwner());
	}
}
