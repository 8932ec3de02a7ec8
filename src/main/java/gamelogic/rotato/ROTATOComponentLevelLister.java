package gamelogic.rotato;

import axl.actors.EventTarget;
import axl.actors.GroupActor;
import axl.actors.InputEvent;
import axl.actors.TouchListener;
import axl.core.FileLocator;
import axl.editor.io.DefinitionComponent;
import axl.editor.io.DefinitionProjectLevel;
import axl.editor.io.DefinitionProjectWorldItem;
import game.stages.PhysicsStage;
import game.stages.ScenarioScreenManager;

/**
 * Level select: it puts one button per level of the current world (else the first) in a row (in its
 * actor when that is a group, else beside it). Levels after the one following the last level
 * with stars are locked; a tap on an open button plays its level in the gameplay scenario.
 */
public class ROTATOComponentLevelLister extends DefinitionComponent {

	/** An animation of the lock skeleton and its scale. */
	public static class LockAnimation {
		public String animationName;
		public float sX = 1, sY = 1;

		public LockAnimation() {
		}

		LockAnimation(String animationName) {
			this.animationName = animationName;
		}
	}

	public String skeletonLocked = "lock";
	public LockAnimation lockedAnimation = new LockAnimation("locked"), unlockAnimation = new LockAnimation("unlocked");
	/** the lock skeleton's place relative to its button */
	public float lockOffsetX, lockOffsetY;
	/** the distance between buttons, and their size */
	public float spacing = 150, buttonSize = 100;
	/** index in the world of the last level with stars, -1 for none */
	public transient int last_with_stars_index;

	@Override
	public void onLoad(EventTarget owner, PhysicsStage stage) {
		super.onLoad(owner, stage);
		// the current world; where none runs (the editor), the project's first
		final DefinitionProjectWorldItem world = ScenarioScreenManager.getWorld() != null ? ScenarioScreenManager.getWorld()
				: FileLocator.game.mWorlds.isEmpty() ? null : FileLocator.game.mWorlds.get(0);
		if (world == null) return;
		last_with_stars_index = -1;
		for (int i = 0; i < world.levels.size(); i++)
			if (FileLocator.game.getLogic().getConfig().getNumber(ROTATO.getKey(world, world.levels.get(i)), 0) > 0) last_with_stars_index = i;

		GroupActor parent = owner instanceof GroupActor ? (GroupActor) owner : owner.getParent();
		float left = parent == owner ? 0 : owner.getX(), bottom = parent == owner ? 0 : owner.getY();
		for (int i = 0; i < world.levels.size(); i++) {
			final DefinitionProjectLevel level = world.levels.get(i);
			final ROTATOActorButtonLevelLister levelButton = new ROTATOActorButtonLevelLister(this, level, stage);
			levelButton.setSize(buttonSize, buttonSize);
			levelButton.setPosition(left + i * spacing, bottom);
			levelButton.addListener(new TouchListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					if (super.touchDown(event, x, y, pointer, button) || levelButton.lock) return false;
					ScenarioScreenManager.startScenarioInWorld(world, level,
							FileLocator.getGame().mScenarios.find("2cb13c3a-accb-48b6-8ed9-3f1a5acdb426"), true);
					return true;
				}
			});
			parent.addActor(levelButton);
			levelButton.init();
		}
	}
}
