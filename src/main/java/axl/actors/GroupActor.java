package axl.actors;

import axl.core.AppState;
import game.stages.PhysicsStage;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * Node with children, acted and drawn in z order (the stage root is one). An optional culling
 * area, in this group's coordinates, skips drawing the children outside it.
 */
public class GroupActor extends EventTarget {

	final SnapshotArray<EventTarget> children = new SnapshotArray<EventTarget>(true, 4, EventTarget.class);
	private Rectangle cullingArea;
	private final Rectangle tmpBounds = new Rectangle();
	private final Vector2 tmp = new Vector2();

	@Override
	public void act(float delta) {
		super.act(delta);
		EventTarget[] items = children.begin();
		for (int i = 0, n = children.size; i < n; i++) items[i].act(delta);
		children.end();
	}

	/** Draws the visible children that overlap the culling area; each one drawn counts in AppState.drawnActors. */
	@Override
	public void draw(float delta, ShapeRenderer shapes) {
		EventTarget[] items = children.begin();
		for (int i = 0, n = children.size; i < n; i++) {
			EventTarget child = items[i];
			if (!child.isVisible()) continue;
			if (cullingArea != null && !(child instanceof GroupActor)) {
				Rectangle b = child.getBoundsClipped();
				if (!cullingArea.overlaps(tmpBounds.set(child.x + b.x, child.y + b.y, b.width, b.height))) continue;
			}
			child.draw(delta, shapes);
			AppState.drawnActors++;
		}
		children.end();
	}

	/** The topmost child under the point (in this group's coordinates), else this group's own hit. */
	@Override
	public EventTarget hit(float x, float y, boolean touchable) {
		if (touchable && getTouchable() == Touchable.disabled) return null;
		if (!isVisible()) return null;
		EventTarget[] items = children.items;
		for (int i = children.size - 1; i >= 0; i--) {
			EventTarget child = items[i];
			child.parentToLocalCoordinates(tmp.set(x, y));
			EventTarget hit = child.hit(tmp.x, tmp.y, touchable);
			if (hit != null) return hit;
		}
		if (touchable && getTouchable() == Touchable.childrenOnly) return null;
		return super.hit(x, y, touchable);
	}

	public void setCullingArea(Rectangle cullingArea) {
		this.cullingArea = cullingArea;
	}

	@Override
	protected void setStage(BaseStage stage) {
		super.setStage(stage);
		for (int i = 0; i < children.size; i++) children.get(i).setStage(stage);
	}

	public void addActor(EventTarget actor) {
		if (actor.parent != null) actor.parent.removeActor(actor);
		children.add(actor);
		actor.parent = this;
		actor.setStage(getStage());
		childrenChanged();
	}

	public boolean removeActor(EventTarget actor) {
		int index = children.indexOf(actor, true);
		if (index == -1) return false;
		children.removeIndex(index);
		if (getStage() != null) getStage().unfocus(actor);
		actor.parent = null;
		actor.setStage(null);
		childrenChanged();
		return true;
	}

	public void clearChildren() {
		EventTarget[] items = children.begin();
		for (int i = 0, n = children.size; i < n; i++) {
			if (getStage() != null) getStage().unfocus(items[i]);
			items[i].parent = null;
			items[i].setStage(null);
		}
		children.end();
		children.clear();
		childrenChanged();
	}

	private void childrenChanged() {
		if (getStage() instanceof PhysicsStage) ((PhysicsStage) getStage()).onActorsDirty(this);
	}

	/** The direct children in z order (the live list). */
	public SnapshotArray<EventTarget> getChildActors() {
		return children;
	}

	/** Every descendant, depth first. */
	public Array<EventTarget> getAllActors() {
		return collect(new Array<EventTarget>());
	}

	private Array<EventTarget> collect(Array<EventTarget> out) {
		for (EventTarget child : children) {
			out.add(child);
			if (child instanceof GroupActor) ((GroupActor) child).collect(out);
		}
		return out;
	}

	private static final int BY_NAME = 0, BY_TAG = 1, BY_UUID = 2;

	/** First descendant (children before grandchildren) whose name, tag or definition uuid equals key. */
	private EventTarget find(int by, String key) {
		if (key == null) return null;
		for (EventTarget child : children) {
			String value = by == BY_NAME ? child.getName() : by == BY_TAG ? child.getTAG()
					: child.mExplosionSaveable == null ? null : child.mExplosionSaveable.actorUUID;
			if (key.equals(value)) return child;
		}
		for (EventTarget child : children) {
			if (child instanceof GroupActor) {
				EventTarget found = ((GroupActor) child).find(by, key);
				if (found != null) return found;
			}
		}
		return null;
	}

	/** By name, and when no actor has that name, by tag (layouts name many actors after their tag). */
	public EventTarget findActor(String nameOrTag) {
		EventTarget found = find(BY_NAME, nameOrTag);
		return found != null ? found : find(BY_TAG, nameOrTag);
	}

	public EventTarget findActorByName(String name) {
		return find(BY_NAME, name);
	}

	public EventTarget findActorByTag(String tag) {
		return find(BY_TAG, tag);
	}

	public EventTarget findActorByUUID(String uuid) {
		return find(BY_UUID, uuid);
	}
}
