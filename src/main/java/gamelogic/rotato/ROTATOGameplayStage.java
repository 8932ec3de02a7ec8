package gamelogic.rotato;

import axl.actors.EventTarget;
import axl.components.ComponentSpine;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import axl.render.PhysicsDebugRenderer;
import axl.render.RenderState;
import axl.scenarios.ScenarioType;
import game.stages.DefinitionMaterialTyped;
import game.stages.ScenarioScreenManager;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * A ROTATO level (the ROTATO_GAMEPLAY stage of a gameplay scenario, or a scene of stage class 2). Each load starts the level afresh (score, time, its stars, the
 * player in the chosen skin); the play time runs while the stage acts and the level is neither
 * paused nor over. When the player reaches the exit, the success scenario starts.
 */
public class ROTATOGameplayStage extends DefinitionMaterialTyped {

	/** the success scenario was started for this run */
	transient boolean levelEnded;

	public ROTATOGameplayStage(Savefile savefile, DefinitionScenarioStageOptions options) {
		super(savefile, options);
	}

	/** The stars to collect in a scene: its STAR and coin actors. */
	public static int countStars(Savefile savefile) {
		int stars = 0;
		for (ExplosionSaveable def : savefile.mExplosions)
			if (def.actorTAG.equalsIgnoreCase(ROTATO.TAGS.STAR.name()) || def.actorTAG.equalsIgnoreCase(ROTATO.TAGS.INGAME_ACTOR_COINS_COLLECT_GEOMETRY.name()))
				stars++;
		return stars;
	}

	@Override
	public void applyFromSaveFile(Savefile savefile) {
		super.applyFromSaveFile(savefile);
		ROTATO.currentScore = 0;
		ROTATO.currentScoreMax = countStars(savefile);
		ROTATO.czasGry = 0;
		ROTATO.pauseActive = false;
		ROTATO.koniecPlanszy = false;
		levelEnded = false;
		ROTATO.currentLevel = 0;
		ROTATO.readCurrentLevel(savefile.filename);

		EventTarget player = getRoot().findActorByTag(ROTATO.TAGS.PLAYER.name());
		ComponentSpine spine = player == null ? null : (ComponentSpine) player.mExplosionSaveable.findComponent(ComponentSpine.class);
		if (spine != null && spine.anim != null) spine.anim.animationState.setAnimation(0, ROTATO.getBohaterAnimacja(), true);
	}

	@Override
	public void act(float delta, SpriteBatch batch, RenderState renderState, ShapeRenderer shapeRenderer, BitmapFont font, PhysicsDebugRenderer debugRenderer) {
		super.act(delta, batch, renderState, shapeRenderer, font, debugRenderer);
		if (isEnabled() && AppState.isSimulationRunning() && !ROTATO.pauseActive && !ROTATO.koniecPlanszy) ROTATO.czasGry += delta;
		if (ROTATO.koniecPlanszy && !levelEnded) {
			levelEnded = true;
			for (DefinitionScenario scenario : FileLocator.getGame().mScenarios.list) {
				if (scenario.tp == ScenarioType.GAMEPLAY0_SUCCESS) {
					ScenarioScreenManager.startScenario(scenario, true);
					break;
				}
			}
		}
	}
}
