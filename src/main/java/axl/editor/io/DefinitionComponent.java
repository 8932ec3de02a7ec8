package axl.editor.io;

import axl.actors.EventTarget;
import axl.actors.StageActor;
import axl.editor.EditorPanel;
import game.stages.PhysicsStage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

/**
 * Base of the components an actor's definition (ExplosionSaveable) is built from. The component
 * is data that is saved with the scene; onLoad binds it to its actor, after which the actor acts it
 * every frame. The editor hooks get the input the editor does not use itself and return true when
 * they consume it.
 */
public class DefinitionComponent extends TweenableDefinition {

	/** Set once onLoad has bound the component to its actor. */
	public transient boolean mLoaded;
	protected transient EventTarget owner;

	public EventTarget getOwner() {
		return owner;
	}

	/** Binds the component to its actor; subclasses build their runtime parts here and call super. */
	public void onLoad(EventTarget owner, PhysicsStage stage) {
		this.owner = owner;
		mLoaded = true;
	}

	public void act(float delta, StageActor owner, PhysicsStage world) {
	}

	/** Draws the component with its actor, once per frame for a visible actor. */
	public void draw(float delta, StageActor owner, PhysicsStage stage) {
	}

	/** Editor overlay; the shape renderer is not begun (an override begins and ends it). */
	public void drawComponentDebug(PhysicsStage stage, ShapeRenderer shape, Color color, float lineWidth) {
	}

	/** Adds the component's fields to the editor panel of the selected actor. */
	public void onCreateComponentUI(EditorPanel panel, Skin skin, EventTarget toWhat) {
	}

	/** Component classes this one needs on the same actor; null when there are none. */
	public Array<Class<? extends DefinitionComponent>> checkRequirements() {
		return null;
	}

	public boolean keyDownEditor(int keycode, PhysicsStage stage) {
		return false;
	}

	public boolean touchDownEditor(int screenX, int screenY, Vector2 stagePoint, int pointer, int button) {
		return false;
	}

	public boolean touchDraggedEditor(int screenX, int screenY, Vector2 stagePoint) {
		return false;
	}

	public boolean touchUpEditor(int screenX, int screenY, Vector2 stagePoint, int pointer, int button) {
		return false;
	}
}
