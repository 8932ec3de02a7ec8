package axl.core;

import axl.actors.Actor;
import axl.actors.actions.ClippedAction;
import axl.actors.generators.actionsPhysics.PhysicsContactAction;
import axl.actors.generators.sensors.SensorableActor;
import axl.components.ComponentSpawn;
import axl.components.SensorComponent;
import axl.editor.io.AdUnit;
import axl.editor.io.DefinitionComponent;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import axl.particles.Particle;
import game.stages.ActorContainer;
import game.stages.PhysicsStage;
import zaltaro.GameConfigBase;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The game logic of a project (a ZaltaRo subclass, made by DefinitionProject from
 * GameCore.logicClasses). The engine calls it at project load, per frame, per stage and scenario.
 */
public interface GameListener extends Disposable {

	ObjectMap<String, String> getAdjustEvents();

	/** Puts the project's ad units into the map, keyed by their id. */
	void getDeclaredAdUnits(ObjectMap<String, AdUnit> target);

	/** Registers the game's classes with the project's Kryo instance. */
	void onLoadProjectKryo(KryoSerializer kryo);

	/** Called once the project's assets are loaded (game mode). */
	void onFinishedLoadingAssets();

	/** Grants the product with that id; true when it was granted. */
	boolean checkTransaction(String identifier);

	GameConfigBase getConfig();

	void act(float delta);

	Class<?> getTAG();

	Class<?> getEVENTS();

	Body spawnAdvancedParticle(ComponentSpawn spawn, Actor actor, PhysicsStage stage, float x, float y);

	Actor requestActor(float x, float y, ExplosionSaveable saveable, PhysicsStage stage);

	void actStep(float delta, float timeScale, PhysicsStage stage);

	ActorContainer requestStageSimulation(Savefile file, DefinitionScenarioStageOptions options);

	void onRegisterUserAdvancedParticles_custom();

	void onRegisterClippedActions_custom();

	Array<Class<? extends Particle>> getRegisteredParticleClasses_custom();

	Array<Class<? extends ClippedAction>> getRegisteredActions_custom();

	Array<PhysicsContactAction> definePhysicsActionsSystem();

	void onLoadEndStage(ActorContainer stage);

	void onLoadEndScenario(DefinitionScenario previous, DefinitionScenario loaded, Array<ActorContainer> createdStages);

	ObjectMap<Integer, Class<?>> getDeclaredStageClasses();

	/** The store's offers; null when the game sells nothing. */
	default PurchaseManagerConfig getPurchaseConfig() {
		return null;
	}

	/** Adds the game's own component classes to the list the editor offers. */
	default void onRegisterUserComponents(Array<Class<? extends DefinitionComponent>> userComponents) {
	}

	/** The platform's back key on a stage; by default it leaves the game. */
	default void onBackPressed(PhysicsStage stage) {
		Gdx.app.exit();
	}

	default void onStartContactGenerator(SensorComponent sensorComponent, SensorableActor sensor, PhysicsStage stage,
			Contact contact, SensorableActor contactWith) {
	}

	/** A rewarded ad paid out amount of name. */
	default void onRewarded(String name, int amount) {
	}
}
