package axl.actors;

import axl.core.AppState;
import axl.render.ClippedBatchStatus;
import axl.render.PhysicsDebugRenderer;
import axl.render.RenderState;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * The axl stage: a viewport and its camera over a root group of actors. It acts and draws the
 * actors and, as an InputProcessor, turns screen input into InputEvents fired at the actor under
 * the pointer (keys at the keyboard focus); a listener that takes a touchDown gets the drags and
 * the touchUp of that pointer. The input methods return true when an actor's listener handled
 * the event.
 */
public class BaseStage implements InputProcessor {

	private Viewport viewport;
	private final GroupActor root = new GroupActor();
	public ShapeRenderer mShapeRenderer;
	private EventTarget keyboardFocus;
	private final Array<TouchFocus> touchFocuses = new Array<TouchFocus>();
	private final Vector2 tmp = new Vector2();

	/** A listener that took a touchDown, with the actors it was taken on. */
	static final class TouchFocus {
		InputListener listener;
		EventTarget listenerActor, target;
		int pointer, button;
	}

	public BaseStage(Viewport viewport, RenderState renderState, ShapeRenderer shapeRenderer) {
		this.viewport = viewport;
		this.mShapeRenderer = shapeRenderer;
		root.setStage(this);
	}

	// ---------- scene ----------

	public GroupActor getRoot() {
		return root;
	}

	/** A copy of the root's children, safe to iterate while actors are added or removed. */
	public Array<EventTarget> getActors() {
		return new Array<EventTarget>(root.getChildActors());
	}

	public void addActor(EventTarget actor) {
		root.addActor(actor);
	}

	/** Removes every actor and drops the touch and keyboard focus. */
	public void clear() {
		touchFocuses.clear();
		keyboardFocus = null;
		root.clearChildren();
		root.clearActions();
	}

	/** Forgets the focus held by or on the actor (it left the stage). */
	void unfocus(EventTarget actor) {
		for (int i = touchFocuses.size - 1; i >= 0; i--) {
			TouchFocus f = touchFocuses.get(i);
			if (f.listenerActor == actor || f.target == actor) touchFocuses.removeIndex(i);
		}
		if (keyboardFocus == actor) keyboardFocus = null;
	}

	void addTouchFocus(InputListener listener, EventTarget listenerActor, EventTarget target, int pointer, int button) {
		TouchFocus f = new TouchFocus();
		f.listener = listener;
		f.listenerActor = listenerActor;
		f.target = target;
		f.pointer = pointer;
		f.button = button;
		touchFocuses.add(f);
	}

	public void setKeyboardFocus(EventTarget actor) {
		keyboardFocus = actor;
	}

	/** The deepest touchable actor at the stage point, or null. */
	private EventTarget hit(float stageX, float stageY, boolean touchable) {
		root.parentToLocalCoordinates(tmp.set(stageX, stageY));
		return root.hit(tmp.x, tmp.y, touchable);
	}

	// ---------- view ----------

	public Viewport getViewport() {
		return viewport;
	}

	/** Swaps the viewport and fits it to the window. */
	public void setViewport(Viewport viewport) {
		this.viewport = viewport;
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	public Camera getCamera() {
		return viewport.getCamera();
	}

	/** Screen (y down) to stage coordinates, in place. */
	public Vector2 screenToStageCoordinates(Vector2 screen) {
		return viewport.unproject(screen);
	}

	/** Stage to screen (y down) coordinates, in place. */
	public Vector2 stageToScreenCoordinates(Vector2 stage) {
		viewport.project(stage);
		stage.y = Gdx.graphics.getHeight() - stage.y;
		return stage;
	}

	/** The application batch, which counts its render calls, blend changes and texture switches. */
	public StageBatch getSpriteBatch() {
		return AppState.instance.batch;
	}

	// ---------- frame ----------

	public void act(float delta) {
		root.act(delta);
	}

	/** The per-frame act the scenario manager calls; stages that step more than actors override it. */
	public void act(float delta, SpriteBatch batch, RenderState renderState, ShapeRenderer shapeRenderer, BitmapFont font, PhysicsDebugRenderer debugRenderer) {
		act(delta);
	}

	/** Draws the actors with the camera's projection, culled by the root's culling area. */
	public void draw(SpriteBatch spriteBatch, PolygonSpriteBatch polygonBatch) {
		Camera camera = getCamera();
		viewport.apply();
		camera.update();
		spriteBatch.setProjectionMatrix(camera.combined);
		polygonBatch.setProjectionMatrix(camera.combined);
		if (mShapeRenderer != null) mShapeRenderer.setProjectionMatrix(camera.combined);
		ClippedBatchStatus.begin();
		root.draw(Gdx.graphics.getDeltaTime(), mShapeRenderer);
		ClippedBatchStatus.end();
	}

	// ---------- input ----------

	private InputEvent event(InputEvent.Type type, int screenX, int screenY) {
		InputEvent e = new InputEvent(type);
		e.setStage(this);
		screenToStageCoordinates(tmp.set(screenX, screenY));
		e.setStagePosition(tmp.x, tmp.y);
		return e;
	}

	/** Fires at the actor under the pointer, or at the root when there is none. */
	private boolean fireAtPointer(InputEvent e) {
		EventTarget target = hit(e.getStageX(), e.getStageY(), true);
		(target == null ? root : target).fire(e);
		return e.isHandled();
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		InputEvent e = event(InputEvent.Type.touchDown, screenX, screenY);
		e.setPointer(pointer, button);
		return fireAtPointer(e);
	}

	/** Sends the event to the listeners holding that pointer's focus; touchUp also ends the focus. */
	private boolean toFocus(InputEvent e, int pointer, boolean end) {
		boolean handled = false;
		for (TouchFocus f : touchFocuses.toArray(TouchFocus.class)) {
			if (f.pointer != pointer || (end && f.button != e.getButton())) continue;
			if (end) touchFocuses.removeValue(f, true);
			e.setTarget(f.target);
			e.setListenerActor(f.listenerActor);
			handled |= f.listener.handle(e);
		}
		return handled;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		InputEvent e = event(InputEvent.Type.touchDragged, screenX, screenY);
		e.setPointer(pointer, 0);
		return toFocus(e, pointer, false);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		InputEvent e = event(InputEvent.Type.touchUp, screenX, screenY);
		e.setPointer(pointer, button);
		return toFocus(e, pointer, true);
	}

	@Override
	public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
		return touchUp(screenX, screenY, pointer, button);
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return fireAtPointer(event(InputEvent.Type.mouseMoved, screenX, screenY));
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		InputEvent e = event(InputEvent.Type.scrolled, Gdx.input.getX(), Gdx.input.getY());
		e.setScrollAmount(amountX, amountY);
		return fireAtPointer(e);
	}

	private boolean key(InputEvent.Type type, int keycode, char character) {
		InputEvent e = new InputEvent(type);
		e.setStage(this);
		e.setKeyCode(keycode);
		e.setCharacter(character);
		(keyboardFocus == null ? root : keyboardFocus).fire(e);
		return e.isHandled();
	}

	@Override
	public boolean keyDown(int keycode) {
		return key(InputEvent.Type.keyDown, keycode, (char) 0);
	}

	@Override
	public boolean keyUp(int keycode) {
		return key(InputEvent.Type.keyUp, keycode, (char) 0);
	}

	@Override
	public boolean keyTyped(char character) {
		return key(InputEvent.Type.keyTyped, 0, character);
	}
}
