package gamelogic.cowcatch;

import axl.actors.ActorType;
import axl.actors.TaggedActor;
import axl.actors.actions.ClippedDelayAction;
import axl.actors.actions.ClippedRemoveActorOwner;
import axl.actors.actions.ClippedSequenceAction;
import axl.audio.PlatformNames;
import axl.components.ComponentSpine;
import axl.editor.io.ExplosionSaveable;
import game.stages.PhysicsStage;

/**
 * Boss of the play stage. COWCATCHStagePlay sets hit, gold and point at spawn, adds the strikes to
 * counter and calls die once counter reaches hit. The kill pays gold into the run's coins, point
 * into its score and counts the boss by its bossN name; the stage saves them when the run ends.
 */
public class COWCATCHEnemyBoss1 extends TaggedActor
{
	public int hit = 0;
	public int gold = 0;
	public int point = 0;
	public int counter = 0;

	public boolean died = false;

	public COWCATCHEnemyBoss1(float x, float y, ExplosionSaveable explosionSaveable,
			PhysicsStage stage) {
		super(x, y, explosionSaveable, stage);
		type = ActorType.VIRTUAL;
	}

	public void die(PhysicsStage stage)
	{
		if (died) return;
		died = true;

		stage.obtainEffect("bondi-wybuch_cukierki.par", getX(), getY());
		PlatformNames.playSound("c484a814-1893-438a-a11c-e80a18a2e07a", 1, 1, 0f);
		ComponentSpine ourspine = (ComponentSpine) mExplosionSaveable.findComponent(ComponentSpine.class);
		if (ourspine != null) ourspine.anim.animationState.setAnimation(0, "umiera", false);

		COWCATCHStagePlay ourstage = (COWCATCHStagePlay) stage;
		ourstage.localCoin += gold;
		COWCATCHStagePlay.localScore += point;

		String name = mExplosionSaveable.name == null ? "" : mExplosionSaveable.name.toLowerCase();
		if (name.indexOf("boss1") >= 0) COWCATCH.zabiciSzefowie1 += 1;
		if (name.indexOf("boss2") >= 0) COWCATCH.zabiciSzefowie2 += 1;
		if (name.indexOf("boss3") >= 0) COWCATCH.zabiciSzefowie3 += 1;
		if (name.indexOf("boss4") >= 0) COWCATCH.zabiciSzefowie4 += 1;
		if (name.indexOf("boss5") >= 0) COWCATCH.zabiciSzefowie5 += 1;
		if (name.indexOf("boss6") >= 0) COWCATCH.zabiciSzefowie6 += 1;
		if (name.indexOf("boss7") >= 0) COWCATCH.zabiciSzefowie7 += 1;
		if (name.indexOf("boss8") >= 0) COWCATCH.zabiciSzefowie8 += 1;
		if (name.indexOf("boss9") >= 0) COWCATCH.zabiciSzefowie9 += 1;

		// Removed once "umiera" has had time to play.
		ClippedSequenceAction remove = new ClippedSequenceAction();
		remove.addAction(new ClippedDelayAction(1.5f));
		remove.addAction(new ClippedRemoveActorOwner());
		addAction(remove);
	}
}
