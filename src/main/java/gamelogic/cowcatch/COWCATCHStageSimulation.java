package gamelogic.cowcatch;

import axl.actors.EventTarget;
import axl.actors.ProxyActor;
import axl.core.FileLocator;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import game.stages.DefinitionMaterialTyped;

import com.badlogic.gdx.math.Vector2;

/**
 * Tap stage for the scene's own enemies: actors named enemy0..enemy5 become COWCATCHEnemy0, actors
 * named boss1..boss9 COWCATCHEnemyBoss. A tap kills an enemy, or strikes a boss with the bought
 * power until its hits are used up. The enemies count their kills in config and pay into
 * localScore and localCoin.
 */
public class COWCATCHStageSimulation extends DefinitionMaterialTyped {

	/** Hits and gold of boss 1..9, as in the play stage. */
	private static final int[] BOSS_HIT = { 20, 40, 100, 500, 800, 1200, 1500, 2000, 3000 };
	private static final int[] BOSS_GOLD = { 10, 25, 50, 125, 200, 300, 500, 750, 1000 };

	// No initialisers: the super constructor already builds the actors through requestActor.
	public int localScore;
	public int localCoin;

	public COWCATCHStageSimulation(Savefile savefile, DefinitionScenarioStageOptions options) {
		super(savefile, options);
	}

	@Override
	public ProxyActor requestActor(float x, float y, ExplosionSaveable data) {
		String name = data.name == null ? "" : data.name.toLowerCase();
		for (int i = 1; i <= BOSS_HIT.length; i++) {
			if (name.indexOf("boss" + i) >= 0) {
				COWCATCHEnemyBoss boss = new COWCATCHEnemyBoss(x, y, data, this);
				boss.hit = BOSS_HIT[i - 1];
				boss.gold = BOSS_GOLD[i - 1];
				return boss;
			}
		}
		if (name.indexOf("enemy") >= 0) return new COWCATCHEnemy0(x, y, data, this);
		return super.requestActor(x, y, data);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		boolean handled = super.touchDown(screenX, screenY, pointer, button);
		Vector2 p = screenToStageCoordinates(new Vector2(screenX, screenY));
		EventTarget target = getRoot().hit(p.x, p.y, true);
		if (target instanceof COWCATCHEnemy0) {
			COWCATCHEnemy0 enemy = (COWCATCHEnemy0) target;
			enemy.scored = true;
			enemy.die(this);
			return true;
		}
		if (target instanceof COWCATCHEnemyBoss) {
			COWCATCHEnemyBoss boss = (COWCATCHEnemyBoss) target;
			boss.counter += FileLocator.game.getLogic().getConfig().getNumber("cowcatch_power", 1);
			if (boss.counter >= boss.hit) boss.die(this);
			return true;
		}
		return handled;
	}
}
