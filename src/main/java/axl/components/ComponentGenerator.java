package axl.components;

import axl.actors.Actor;
import axl.actors.EventTarget;
import axl.actors.generators.actionsPhysics.PhysicsContactAction;
import axl.editor.EditorPanel;
import axl.editor.io.DefinitionComponent;
import game.stages.PhysicsStage;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

/**
 * Runs physics actions when something touches a sensor fixture of its actor: each action that
 * allows it gets the contact's begin and end.
 */
public class ComponentGenerator extends DefinitionComponent {

	public Array<PhysicsContactAction> actions = new Array<PhysicsContactAction>();

	@Override
	public void onLoad(EventTarget owner, PhysicsStage stage) {
		super.onLoad(owner, stage);
		for (PhysicsContactAction a : actions) a.onRestartAction(stage, owner, this);
	}

	/** A body (of actor, which may be null) began touching the actor's sensor. */
	public void onContact(Body body, PhysicsStage stage, Contact contact, Actor actor) {
		for (PhysicsContactAction a : actions) {
			if (a.allowedToBeginContact()) {
				a.onStartContactAction(body, stage, contact, actor, this);
				a.increaseLaunchedCount(1);
			}
		}
	}

	/** The contact with actor (may be null) ended. */
	public void onContactEnd(PhysicsStage stage, Actor actor) {
		for (PhysicsContactAction a : actions) {
			if (a.allowedToEndContact()) {
				a.onFinishContactAction(null, stage, this, actor);
				a.increaseContactEndCount(1);
			}
		}
	}

	@Override
	public void onCreateComponentUI(EditorPanel panel, Skin skin, EventTarget toWhat) {
		super.onCreateComponentUI(panel, skin, toWhat);
		for (PhysicsContactAction a : actions) a.createUI(panel, skin, this, toWhat);
	}
}
