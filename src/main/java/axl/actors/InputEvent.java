/*
 * Holds one input event's kind and data in stage coordinates. Senders fill only the fields that
 * kind uses, and the other fields stay zero. Listeners read them back and use toCoordinates to get
 * the position in an actor's own coordinates.
 */
package axl.actors;

import com.badlogic.gdx.math.Vector2;

/**
 * A touch, mouse, scroll or key event in stage coordinates.
 */
public class InputEvent extends Event {

	public enum Type {
		touchDown, touchUp, touchDragged, mouseMoved, scrolled, keyDown, keyUp, keyTyped
	}

	private Type type;
	private float stageX, stageY, scrollAmountX, scrollAmountY;
	private int pointer, button, keyCode;
	private char character;

	public InputEvent(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	public float getStageX() {
		return stageX;
	}

	public float getStageY() {
		return stageY;
	}

	public void setStagePosition(float stageX, float stageY) {
		this.stageX = stageX;
		this.stageY = stageY;
	}

	public int getPointer() {
		return pointer;
	}

	public int getButton() {
		return button;
	}

	/**
	 * The button is stored together with the pointer because touch events report both.
	 */
	public void setPointer(int pointer, int button) {
		this.pointer = pointer;
		this.button = button;
	}

	public int getKeyCode() {
		return keyCode;
	}

	public void setKeyCode(int keyCode) {
		this.keyCode = keyCode;
	}

	public char getCharacter() {
		return character;
	}

	public void setCharacter(char character) {
		this.character = character;
	}

	public float getScrollAmountX() {
		return scrollAmountX;
	}

	public float getScrollAmountY() {
		return scrollAmountY;
	}

	public void setScrollAmount(float x, float y) {
		scrollAmountX = x;
		scrollAmountY = y;
	}

	/** The event position in the actor's local coordinates. */
	public Vector2 toCoordinates(EventTarget actor, Vector2 out) {
		// Writes into out and returns it, so callers such as InputListener can reuse one vector.
		return actor.stageToLocalCoordinates(out.set(stageX, stageY));
	}

	@Override
	public String toString() {
		// Only the kind is printed, for example "touchDown".
		return type.toString();
	}
}
