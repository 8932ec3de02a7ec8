package axl.actors.generators.actionsPhysics;

import axl.actors.Actor;
import axl.actors.EventTarget;
import axl.actors.generators.sensors.GeneratorSensor;
import axl.components.ComponentGenerator;
import axl.components.ComponentGeneratorPhysicsAction;
import axl.core.JobPhysicsToDo;
import game.stages.PhysicsStage;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * What a physics-action generator does when its sensor is touched. The game logic registers the
 * implementations by name (ZaltaRo.definePhysicsActionsSystem). Work that changes the world is
 * queued as a JobPhysicsToDo in the contact callback and done in onJobExecute, when the world is
 * not locked.
 */
public interface PhysicsContactAction {

	/** Runs a queued job; true when it is done (false keeps it queued for the next step). */
	boolean onJobExecute(JobPhysicsToDo job, PhysicsStage stage);

	boolean allowedToBeginContact();

	boolean allowedToEndContact();

	void increaseLaunchedCount(int increase);

	void increaseContactEndCount(int increase);

	void onStartContactAction(Body body, PhysicsStage stage, Contact contact, Actor actor, ComponentGenerator generator);

	void onFinishContactAction(GeneratorSensor sensor, PhysicsStage stage, ComponentGenerator generator, Actor origin);

	void onTimeUpInGenerator(ComponentGeneratorPhysicsAction parent, GeneratorSensor sensor, PhysicsStage stage, Actor caller);

	/** Editor rows of the action's settings. */
	void createUI(Table table, Skin skin, ComponentGenerator generator, EventTarget owner);

	void onKeyDownEditor(int keycode, PhysicsStage stage, ComponentGeneratorPhysicsAction component);

	/** Editor overlay of the action for the generator's actor. */
	void drawDebug(EventTarget owner, ShapeRenderer shapes, PhysicsStage stage, ComponentGeneratorPhysicsAction component);

	void onRestartAction(PhysicsStage stage, EventTarget parent, ComponentGenerator caller);
}
