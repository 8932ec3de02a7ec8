package axl.editor.io;

import axl.actors.EventTarget;
import axl.actors.InputListener;
import axl.core.AppState;
import axl.editor.brushes._BrushItem;
import game.stages.PhysicsStage;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The saved definition of one actor of a scene (one brush execution): the brush that builds it,
 * where it stands, its name, tag and UUID, its components, its actions and listeners, and custom
 * properties. A scene file is a list of these; loading one replays its brush.
 */
public class ExplosionSaveable {

	/** Position (x, y) in the parent's coordinates and the UUID of the parent group, if any. */
	public static class ComponentMain {
		public Vector3 transform = new Vector3();
		public String actorParentUUID;
	}

	/** Actions queued on the actor when it is loaded, and the input listeners it gets. */
	public static class ActorSet {
		public DefinitionActionsList mRegisteredActions = new DefinitionActionsList();
		public Array<InputListener> mListeners = new Array<InputListener>();
	}

	/** The prefab scene and the actor in it that this definition was made from. */
	public static class PrefabSource {
		public String prefabFile, prefabActorName;
	}

	public String actorUUID;
	/** The parent's UUID while the scene loads (restored from mComponentMain by onLoad). */
	public transient String actorParentUUID_tmp;
	public String name = "", actorTAG = "";
	public String mBrushKey;
	public float[] polygon;
	public ComponentMain mComponentMain = new ComponentMain();
	public ArrayList<DefinitionComponent> mComponents = new ArrayList<DefinitionComponent>();
	public ActorSet set = new ActorSet();
	public PrefabSource mDefinitionPrefabSource;
	public ObjectMap<String, Object> properties = new ObjectMap<String, Object>();
	/** Set for actors a prefab brush builds; the editor then selects actorPrefabOwner instead. */
	public transient boolean loadedFromPrefab;
	public transient EventTarget actorPrefabOwner;

	public ExplosionSaveable() {
	}

	/** A new definition with a fresh actor UUID from the stage's scene file. */
	public ExplosionSaveable(PhysicsStage stage) {
		actorUUID = newActorUUID(stage);
	}

	private static String newActorUUID(PhysicsStage stage) {
		return stage != null && stage.mInstanceLocalSaveFile != null ? stage.mInstanceLocalSaveFile.nextActorUUID() : UUID.randomUUID().toString();
	}

	/**
	 * The definition of a new brush execution at (x, y); name, tag and copies of the components come
	 * from the defaults template when there is one, else the name is the brush key.
	 */
	public ExplosionSaveable(ExplosionSaveable defaults, float x, float y, _BrushItem brush, String brushKey, float[] polygon, PhysicsStage stage) {
		this(stage);
		mBrushKey = brushKey;
		this.polygon = polygon;
		mComponentMain.transform.set(x, y, 0);
		name = brushKey;
		if (defaults != null) {
			if (defaults.name != null && defaults.name.length() > 0) name = defaults.name;
			actorTAG = defaults.actorTAG;
			for (DefinitionComponent c : defaults.mComponents)
				addComponent(AppState.instance.kryo.copy(c));
		}
	}

	public Iterable<DefinitionComponent> getAllComponentsRegistered() {
		return mComponents;
	}

	/** The first component that is an instance of type, or null. */
	public DefinitionComponent findComponent(Class<?> type) {
		for (DefinitionComponent c : mComponents)
			if (type.isInstance(c)) return c;
		return null;
	}

	public void addComponent(DefinitionComponent component) {
		mComponents.add(component);
	}

	/** The custom property under key, created with type's no-argument constructor when absent. */
	public Object initializeProperty(String key, Class<?> type) {
		if (!properties.containsKey(key)) {
			try {
				properties.put(key, ClassReflection.newInstance(type));
			} catch (ReflectionException e) {
				throw new IllegalArgumentException("cannot create property " + key + " of " + type, e);
			}
		}
		return properties.get(key);
	}

	/** Called once the brush has run: restores the runtime parent link and a missing UUID. */
	public void onLoad(PhysicsStage stage) {
		actorParentUUID_tmp = mComponentMain.actorParentUUID;
		if (actorUUID == null) actorUUID = newActorUUID(stage);
	}

	/**
	 * Builds the actor from this definition: places it at the saved position, binds every component,
	 * adds copies of the listeners and queues copies of the registered actions.
	 */
	public void loadComponents(EventTarget actor, PhysicsStage stage, boolean isLoad, _BrushItem brush, Savefile source) {
		actor.mExplosionSaveable = this;
		actor.setPosition(mComponentMain.transform.x, mComponentMain.transform.y);
		for (DefinitionComponent c : mComponents)
			c.onLoad(actor, stage);
		for (InputListener l : set.mListeners)
			actor.addListener(AppState.instance.kryo.copy(l));
		set.mRegisteredActions.addToActor(actor);
	}

	@Override
	public String toString() {
		return name + " [" + actorTAG + "] " + actorUUID + " brush:" + mBrushKey;
	}
}
