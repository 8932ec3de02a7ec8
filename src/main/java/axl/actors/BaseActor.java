package axl.actors;

import axl.editor.io.DefinitionProjectLevel;
import axl.editor.io.DefinitionProjectWorldItem;
import game.stages.PhysicsStage;
import game.stages.ScenarioScreenManager;

/**
 * An actor standing for one level of the current world (level lister buttons).
 */
public class BaseActor extends GameActor {

	public final DefinitionProjectLevel level;

	public BaseActor(DefinitionProjectLevel level, PhysicsStage stage) {
		super(0, 0, null, stage);
		this.level = level;
	}

	/**
	 * True when this level comes after the given index in the current world's level list, e.g.
	 * with levels 0..2 unlocked (index 2) level 3 is locked. Without a current world nothing is
	 * locked.
	 */
	public boolean isLocked(int lastUnlockedIndex) {
		DefinitionProjectWorldItem world = ScenarioScreenManager.getWorld();
		return world != null && world.levels.indexOf(level) > lastUnlockedIndex;
	}
}
