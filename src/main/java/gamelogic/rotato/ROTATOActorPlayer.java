/*
 * Player actor that caps its body speed on each draw and reacts to star and exit contacts.
 * Reaching the exit once per run stores the level's best score, star maximum and best time, plus
 * the running star sum, in the config. The definition holding the speed limit is loaded in
 * onLoadCompleteSceneFile, and draw dereferences it. ROTATO.koniecPlanszy stops the exit from
 * being handled twice.
 */
package gamelogic.rotato;

import axl.actors.TaggedActor;
import axl.actors.generators.sensors.SensorableActor;
import axl.core.FileLocator;
import axl.editor.io.ExplosionSaveable;
import game.stages.PhysicsStage;
import game.stages.ScenarioScreenManager;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;

public class ROTATOActorPlayer extends TaggedActor {


	/**
	 * Declared transient, so it is rebuilt from the "ReqDef" property on load instead of being
	 * serialized with the actor.
	 */
	public transient ROTATOActorPlayerDef requiredDefinition;

	public ROTATOActorPlayer(float posx, float posy,
							 ExplosionSaveable explodeObject, PhysicsStage stage) {
		super(posx, posy, explodeObject, stage);
	}

	@Override
	public void onLoadCompleteSceneFile(PhysicsStage stage) {
		super.onLoadCompleteSceneFile(stage);
		// load the player definition from the saveable's properties
		this.requiredDefinition = (ROTATOActorPlayerDef) mExplosionSaveable
				.initializeProperty("ReqDef", ROTATOActorPlayerDef.class);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	@Override
	public void draw(float delta,
			ShapeRenderer batch) {
		super.draw(delta, batch);

		// clamp velocity to the defined max speed
		float newSpeedX = MathUtils.clamp(this.getBody().getLinearVelocity().x,
				-requiredDefinition.speedActor, requiredDefinition.speedActor);
		float newSpeedY = MathUtils.clamp(this.getBody().getLinearVelocity().y,
				-requiredDefinition.speedActor, requiredDefinition.speedActor);

		this.getBody().setLinearVelocity(newSpeedX, newSpeedY);
	}

	@Override
	public void onBeginContactSensorable(SensorableActor fromActor,
										 Contact contact, PhysicsStage stage,
										 Fixture myFixtureThatSensorDetected) {
		super.onBeginContactSensorable(fromActor, contact, stage,
				myFixtureThatSensorDetected);

		// Each begin-contact with a STAR-tagged actor adds one to currentScore.
		if (fromActor instanceof TaggedActor) {
			TaggedActor actor = ((TaggedActor) fromActor);

			// COLLECT A STAR
			if (actor.mExplosionSaveable.actorTAG.equalsIgnoreCase(ROTATO.TAGS.STAR.name())) {
				// add star point
				ROTATO.currentScore++;
			}

			// The exit is handled only while koniecPlanszy is false. The flag is set after the
			// save, so later exit contacts in the run are ignored.
			if (!ROTATO.koniecPlanszy && actor.mExplosionSaveable.actorTAG.equalsIgnoreCase(ROTATO.TAGS.EXIT
					.name())) {

				// only when a scenario and a world are running
				if (ScenarioScreenManager.getScenario() != null && ScenarioScreenManager
						.getWorld() != null) {

					// store curent score if is better than prev
					String key = ROTATO.getKey(ScenarioScreenManager.getWorld(),
							ScenarioScreenManager.getLevel());

					int stored = FileLocator.game.getLogic().getConfig()
							.getNumber(key, 0);
					// Equal scores also overwrite, storing the same value. The "_Max" entry below
					// is written on every finish.
					if (stored <= ROTATO.currentScore) {
						FileLocator
								.game
								.getLogic()
								.getConfig()
								.setNumber(key, ROTATO.currentScore, false);
					}

					FileLocator
							.game
							.getLogic()
							.getConfig()
							.setNumber(key + "_Max", ROTATO.currentScoreMax, false);

					// The sum is reloaded from config before adding, so purchases or skin payments
					// made since the last read are included. For example, a stored 50 plus 3 stars
					// gives 53.
					ROTATO.currentScoreSum = FileLocator.game.getLogic().getConfig()
							.getLong("ROTATO.currentScoreSum", ROTATO.currentScoreSum);
					ROTATO.currentScoreSum = ROTATO.currentScoreSum + ROTATO.currentScore;
					FileLocator
							.game
							.getLogic()
							.getConfig()
							.setLong("ROTATO.currentScoreSum", ROTATO.currentScoreSum);

					ROTATO.bestTime = (float) (FileLocator.game.getLogic().getConfig().getLong(key + "_bt", 0)) / 1000;
					// Each missing star adds 10 seconds. czasGry 42.5 with 3 of 5 stars gives
					// 62.5, saved as 62500 ms. A stored 0 counts as no record, so the first finish
					// always saves its time.
					float currentTime = ROTATO.czasGry + (ROTATO.currentScoreMax - ROTATO.currentScore) * 10;
					if (currentTime < ROTATO.bestTime || ROTATO.bestTime == 0) {
						FileLocator
								.game
								.getLogic()
								.getConfig()
								.setLong(key + "_bt", (long) (currentTime * 1000));
						ROTATO.bestTime = currentTime;
					}


					// One save persists the score, maximum, sum and best time written above.
					FileLocator
							.game
							.getLogic()
							.getConfig()
							.save();
					ROTATO.koniecPlanszy = true;

				}
			}
		}
	}
}
