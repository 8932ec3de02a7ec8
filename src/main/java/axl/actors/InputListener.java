package axl.actors;

import axl.core.AppState;

import com.badlogic.gdx.math.Vector2;

/**
 * Base of the actor listeners: handle() turns an InputEvent into a call of the matching method,
 * with the position in the listener actor's coordinates. A listener whose touchDown returns true
 * receives the touchDragged and touchUp of that pointer. touchDown answers true while input is
 * blocked (a scenario is loading), so subclasses act only when super.touchDown is false.
 * Listeners are saved with scene files (a public no-argument constructor).
 */
public class InputListener {

	private final transient Vector2 tmp = new Vector2();

	public boolean handle(Event e) {
		if (!(e instanceof InputEvent)) return false;
		InputEvent event = (InputEvent) e;
		switch (event.getType()) {
		case keyDown:
			return keyDown(event, event.getKeyCode());
		case keyUp:
			return keyUp(event, event.getKeyCode());
		case keyTyped:
			return keyTyped(event, event.getCharacter());
		default:
			break;
		}
		Vector2 p = event.toCoordinates(event.getListenerActor(), tmp);
		switch (event.getType()) {
		case touchDown:
			return touchDown(event, p.x, p.y, event.getPointer(), event.getButton());
		case touchUp:
			touchUp(event, p.x, p.y, event.getPointer(), event.getButton());
			return true;
		case touchDragged:
			touchDragged(event, p.x, p.y, event.getPointer());
			return true;
		case mouseMoved:
			return mouseMoved(event, p.x, p.y);
		case scrolled:
			return scrolled(event, p.x, p.y, event.getScrollAmountX(), event.getScrollAmountY());
		default:
			return false;
		}
	}

	/** True when the touch is taken (or blocked); then touchDragged and touchUp follow. */
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return AppState.inputBlocked;
	}

	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	}

	public void touchDragged(InputEvent event, float x, float y, int pointer) {
	}

	public boolean mouseMoved(InputEvent event, float x, float y) {
		return false;
	}

	public boolean scrolled(InputEvent event, float x, float y, float amountX, float amountY) {
		return false;
	}

	public boolean keyDown(InputEvent event, int keycode) {
		return false;
	}

	public boolean keyUp(InputEvent event, int keycode) {
		return false;
	}

	public boolean keyTyped(InputEvent event, char character) {
		return false;
	}
}
