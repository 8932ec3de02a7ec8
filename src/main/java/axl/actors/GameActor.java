package axl.actors;

import axl.editor.io.ExplosionSaveable;
import game.stages.PhysicsStage;

/**
 * Base of the actors that game logic makes or extends (requestActor results, level buttons).
 */
public class GameActor extends ProxyActor {

	public GameActor(float x, float y, ExplosionSaveable saveable, PhysicsStage stage) {
		super(x, y, saveable, stage);
	}
}
