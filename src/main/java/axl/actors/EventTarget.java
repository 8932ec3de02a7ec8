package axl.actors;

import axl.actors.actions.TimedAction;
import axl.components.ComponentGeometry;
import axl.core.AppState;
import axl.editor.EditorDefaults;
import axl.editor.EditorPanel;
import axl.editor.TextPropertyField;
import axl.editor.io.ExplosionSaveable;
import game.stages.DefinitionMaterialTyped;
import game.stages.PhysicsStage;
import game.stages.StageEditor;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

/**
 * Base node of the axl scene graph: position, size, rotation and scale around the position
 * (actors are placed at their centre), visibility, touchability, parent group, stage, listeners,
 * actions, an optional Box2D body and the save-file definition it was built from.
 */
public class EventTarget {

	/** the definition this actor was built from (components, tag, name, uuid); may be null */
	public transient ExplosionSaveable mExplosionSaveable;
	public ActorType type = ActorType.NORMAL;
	/** Box2D body driving this actor (the physics world copies its position and angle to the actor) */
	public transient Body body;

	protected float x, y, width, height, rotation, scaleX = 1, scaleY = 1;
	private String name;
	private boolean visible = true;
	private Touchable touchable = Touchable.enabled;
	transient GroupActor parent;
	transient BaseStage stage;
	private final Array<InputListener> listeners = new Array<InputListener>(0);
	private final Array<TimedAction> actions = new Array<TimedAction>(0);
	private final Rectangle bounds = new Rectangle();

	/** Advances the actions; finished ones are removed. */
	public void act(float delta) {
		for (int i = 0; i < actions.size; i++) {
			TimedAction action = actions.get(i);
			if (action.act(delta) && i < actions.size) {
				int index = actions.get(i) == action ? i : actions.indexOf(action, true);
				if (index != -1) {
					actions.removeIndex(index);
					action.setActor(null);
					i--;
				}
			}
		}
	}

	/** Draw hook, called once per frame by the parent group for visible actors that pass culling. */
	public void draw(float delta, ShapeRenderer shapes) {
	}

	// ---------- hierarchy ----------

	public BaseStage getStage() {
		return stage;
	}

	protected void setStage(BaseStage stage) {
		this.stage = stage;
	}

	public GroupActor getParent() {
		return parent;
	}

	/** Removes this actor from its parent, destroying its body; false when it had no parent. */
	public boolean remove() {
		if (body != null && stage instanceof PhysicsStage && ((PhysicsStage) stage).box2dworld != null)
			((PhysicsStage) stage).box2dworld.destroyBody((PhysicsStage) stage, body, false);
		return parent != null && parent.removeActor(this);
	}

	/** Called when the stage is torn down: stops actions and listeners and lets go of the body. */
	public void dispose() {
		clearActions();
		clearListeners();
		body = null;
	}

	public int getZIndex() {
		return parent == null ? -1 : parent.children.indexOf(this, true);
	}

	/** Moves this actor to the given index among its siblings (clamped); drawn in that order. */
	public boolean setZIndex(int index) {
		if (parent == null) return false;
		Array<EventTarget> c = parent.children;
		int current = c.indexOf(this, true);
		index = MathUtils.clamp(index, 0, c.size - 1);
		if (current == index) return false;
		c.removeIndex(current);
		c.insert(index, this);
		return true;
	}

	// ---------- listeners and events ----------

	public boolean addListener(InputListener listener) {
		if (listeners.contains(listener, true)) return false;
		listeners.add(listener);
		return true;
	}

	public void clearListeners() {
		listeners.clear();
	}

	/**
	 * Sends the event to this actor's listeners and then to those of its parents. In the editor
	 * with labels on, the event is also shown next to the actor. Returns true when a listener
	 * handled it.
	 */
	public boolean fire(Event event) {
		if (event.getStage() == null) event.setStage(getStage());
		event.setTarget(this);
		if (AppState.editorMode && EditorDefaults.showLabels && StageEditor.instance != null) StageEditor.instance.showEventLabel(event, this);
		for (EventTarget t = this; t != null; t = t.parent) {
			t.notifyListeners(event);
		}
		return event.isHandled();
	}

	/** Gives the event to every listener of this actor; a touchDown handled here gets the touch focus. */
	private void notifyListeners(Event event) {
		if (listeners.size == 0) return;
		event.setListenerActor(this);
		InputListener[] snapshot = listeners.toArray(InputListener.class);
		for (InputListener listener : snapshot) {
			if (listener.handle(event)) {
				event.handle();
				if (event instanceof InputEvent) {
					InputEvent ie = (InputEvent) event;
					if (ie.getType() == InputEvent.Type.touchDown && ie.getStage() != null) {
						ie.getStage().addTouchFocus(listener, this, ie.getTarget(), ie.getPointer(), ie.getButton());
					}
				}
			}
		}
	}

	// ---------- actions ----------

	public void addAction(TimedAction action) {
		action.setActor(this);
		actions.add(action);
	}

	public void clearActions() {
		for (int i = actions.size - 1; i >= 0; i--) actions.get(i).setActor(null);
		actions.clear();
	}

	// ---------- hit test and coordinates ----------

	/** The outline polygon (local x,y pairs) of the geometry component, else of the brush that made the actor, or null. */
	private float[] outline() {
		ComponentGeometry g = mExplosionSaveable == null ? null : (ComponentGeometry) mExplosionSaveable.findComponent(ComponentGeometry.class);
		float[] v = g == null ? (mExplosionSaveable == null ? null : mExplosionSaveable.polygon) : g.vertices;
		return v == null || v.length < 6 ? null : v;
	}

	/**
	 * Returns this actor when the local point lies inside its outline polygon or, without one,
	 * inside its width x height box centred on the position; else null.
	 */
	public EventTarget hit(float x, float y, boolean touchable) {
		if (touchable && this.touchable != Touchable.enabled) return null;
		if (!visible) return null;
		float[] outline = outline();
		boolean inside = outline != null ? Intersector.isPointInPolygon(outline, 0, outline.length, x, y)
				: Math.abs(x) <= width / 2 && Math.abs(y) <= height / 2;
		return inside ? this : null;
	}

	/** Unscaled bounds relative to the position: of the outline polygon, else the centred box. */
	private Rectangle localBounds() {
		float[] v = outline();
		if (v == null) return bounds.set(-width / 2, -height / 2, width, height);
		bounds.set(v[0], v[1], 0, 0);
		for (int i = 2; i + 1 < v.length; i += 2) bounds.merge(v[i], v[i + 1]);
		return bounds;
	}

	/** Bounds relative to the position, scaled (see localBounds). */
	public Rectangle getBoundsClipped() {
		Rectangle b = localBounds();
		float sx = Math.abs(scaleX), sy = Math.abs(scaleY);
		return b.set(b.x * sx, b.y * sy, b.width * sx, b.height * sy);
	}

	public Vector2 localToParentCoordinates(Vector2 local) {
		local.scl(scaleX, scaleY).rotateDeg(rotation);
		return local.add(x, y);
	}

	public Vector2 parentToLocalCoordinates(Vector2 parentCoords) {
		parentCoords.sub(x, y).rotateDeg(-rotation);
		return parentCoords.scl(scaleX == 0 ? 0 : 1 / scaleX, scaleY == 0 ? 0 : 1 / scaleY);
	}

	public Vector2 localToStageCoordinates(Vector2 local) {
		for (EventTarget t = this; t != null; t = t.parent) t.localToParentCoordinates(local);
		return local;
	}

	public Vector2 stageToLocalCoordinates(Vector2 stageCoords) {
		if (parent != null) parent.stageToLocalCoordinates(stageCoords);
		return parentToLocalCoordinates(stageCoords);
	}

	public Vector2 getPosAsVector(Vector2 out) {
		return out.set(x, y);
	}

	// ---------- transform ----------

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		setPosition(x, y);
	}

	public void setY(float y) {
		setPosition(x, y);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void translate(float dx, float dy) {
		setPosition(x + dx, y + dy);
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Touchable getTouchable() {
		return touchable;
	}

	public void setTouchable(Touchable touchable) {
		this.touchable = touchable;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The editor tag of the definition, or null. */
	public String getTAG() {
		return mExplosionSaveable == null ? null : mExplosionSaveable.actorTAG;
	}

	public Body getBody() {
		return body;
	}

	// ---------- life-cycle hooks ----------

	/** Called once the whole scene file is loaded and the actor is attached. */
	public void onLoadCompleteSceneFile(PhysicsStage stage) {
	}

	/** Called by the physics world when the body is destroyed; with freeactor the actor leaves the stage too. */
	public void onDestroyBody(PhysicsStage stage, boolean freeactor) {
		body = null;
		if (freeactor) remove();
	}

	/** Drops what the actor holds for the editor (handles, cached animations) before a save or reload. */
	public void releaseHandlesActor() {
	}

	// ---------- editor operations ----------

	/** Adds this actor's own rows to its editor panel: the name and tag of its definition. */
	public void onCreateEditorProperties(EditorPanel panel, final EventTarget toWhat, Skin skin) {
		if (toWhat.mExplosionSaveable == null) return;
		new TextPropertyField("name", panel, skin) {
			@Override
			protected String getValue() {
				return toWhat.mExplosionSaveable.name;
			}

			@Override
			protected void onSetValue(String v) {
				super.onSetValue(v);
				toWhat.mExplosionSaveable.name = v;
				toWhat.setName(v);
			}
		};
		new TextPropertyField("tag", panel, skin) {
			@Override
			protected String getValue() {
				return toWhat.mExplosionSaveable.actorTAG;
			}

			@Override
			protected void onSetValue(String v) {
				super.onSetValue(v);
				toWhat.mExplosionSaveable.actorTAG = v;
			}
		};
	}

	/** Called by the editor when the actor becomes the selection; the editor views are refreshed. */
	public void onSelect() {
		if (StageEditor.instance != null) StageEditor.requestRefresh();
	}

	public void zAt(int index) {
		setZIndex(index);
		StageEditor.requestRefresh();
	}

	public void zUp(DefinitionMaterialTyped stage) {
		zAt(getZIndex() + 1);
	}

	public void zDown(DefinitionMaterialTyped stage) {
		zAt(Math.max(0, getZIndex() - 1));
	}

	/** Moves the actor and its saved transform by the drag delta (stage units). */
	public void dragActorFromEditor(float dx, float dy, int screenX, int screenY, Vector2 stagePoint) {
		if (mExplosionSaveable != null && mExplosionSaveable.mComponentMain != null) mExplosionSaveable.mComponentMain.transform.add(dx, dy, 0);
		translate(dx, dy);
	}

	public void rotateActorCommon_editor(float degrees) {
		setRotation(rotation + degrees);
	}

	public void scaleActorCommon(float amount) {
		setScale(scaleX + amount, scaleY + amount);
	}

	/** Outlines the rotated bounds; the selected actor in white, the others dimmed. */
	public void drawEditorOutline(ShapeRenderer shapes, DefinitionMaterialTyped stage) {
		if (!visible) return;
		Rectangle r = localBounds();
		Vector2 a = localToStageCoordinates(new Vector2(r.x, r.y));
		Vector2 b = localToStageCoordinates(new Vector2(r.x + r.width, r.y));
		Vector2 c = localToStageCoordinates(new Vector2(r.x + r.width, r.y + r.height));
		Vector2 d = localToStageCoordinates(new Vector2(r.x, r.y + r.height));
		shapes.setProjectionMatrix(stage.getCamera().combined);
		shapes.begin(ShapeRenderer.ShapeType.Line);
		if (StageEditor.getSelectedActor() == this) shapes.setColor(1, 1, 1, 1);
		else shapes.setColor(0.5f, 0.5f, 0.5f, 0.5f);
		shapes.line(a, b);
		shapes.line(b, c);
		shapes.line(c, d);
		shapes.line(d, a);
		shapes.end();
	}

	@Override
	public String toString() {
		String n = name != null ? name : getClass().getSimpleName();
		return getTAG() == null ? n : n + "[" + getTAG() + "]";
	}
}
