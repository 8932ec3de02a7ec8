package axl.spine;

import axl.core.AppState;
import game.stages.PhysicsStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * Registry of skeleton data by name, and the maker of SpineAnimations. A managed animation is
 * updated and drawn by render() until it completes; keyed ones (obtain) are shared per key.
 */
public class SpineFactory {

	public final SkeletonRenderer renderer = new SkeletonRenderer();
	private final ObjectMap<String, SkeletonData> skeletons = new ObjectMap<String, SkeletonData>();
	private final ObjectMap<String, SpineAnimation> keyed = new ObjectMap<String, SpineAnimation>();
	private final Array<SpineAnimation> managed = new Array<SpineAnimation>();

	public void register(String name, SkeletonData data) {
		skeletons.put(name, data);
	}

	/** Names of the registered skeletons (in the editor, the project's loaded spines). */
	public Array<String> names() {
		return skeletons.keys().toArray();
	}

	/**
	 * Stand-in for a missing skeleton: a root bone, and an empty one-second animation under any
	 * name that is asked for.
	 */
	static class Placeholder extends SkeletonData {
		Placeholder(String name) {
			setName(name);
			getBones().add(new BoneData(0, "root", null));
		}

		@Override
		public Animation findAnimation(String name) {
			Animation a = super.findAnimation(name);
			if (a == null) getAnimations().add(a = new Animation(name, new Array<Animation.Timeline>(), 1f));
			return a;
		}
	}

	/**
	 * Skeleton by name without extension: registered ones first, then skeletons the asset
	 * manager loaded, else a placeholder.
	 */
	public SkeletonData find(String name) {
		SkeletonData data = skeletons.get(name);
		AssetManager assets = AppState.instance == null ? null : AppState.instance.assets;
		if (data == null && assets != null) {
			for (String path : assets.getAssetNames()) {
				if (assets.getAssetType(path) == SkeletonData.class && new FileHandle(path).nameWithoutExtension().equals(name)) {
					data = assets.get(path, SkeletonData.class);
					skeletons.put(name, data);
				}
			}
		}
		if (data == null) {
			Gdx.app.error("SPINE", "no skeleton " + name + ", using a placeholder");
			data = new Placeholder(name);
		}
		return data;
	}

	/**
	 * A new animation of the skeleton; a managed one is drawn with the stage's camera (or the
	 * current projection without a stage) until it completes.
	 */
	public SpineAnimation createSpine(String skeleton, boolean managed, PhysicsStage stage) {
		SpineAnimation a = new SpineAnimation(skeleton, find(skeleton));
		a.stage = stage;
		if (managed) this.managed.add(a);
		return a;
	}

	/** The animation kept under key, made from the skeleton when there is none (yet). */
	public SpineAnimation obtain(String skeleton, String key, boolean managed) {
		SpineAnimation a = keyed.get(key);
		if (a == null) {
			a = create(skeleton, key, false);
			keyed.put(key, a);
		}
		if (managed && !this.managed.contains(a, true)) this.managed.add(a);
		return a;
	}

	/** A new animation under key, drawn without a stage when managed. */
	public SpineAnimation create(String skeleton, String key, boolean managed) {
		SpineAnimation a = createSpine(skeleton, managed, null);
		a.key = key;
		return a;
	}

	/** Number of animations render() is running. */
	public int getTotalSize() {
		return managed.size;
	}

	/**
	 * Advances and draws the managed animations, and drops the completed ones and those whose
	 * stage was disposed.
	 */
	public void render(float delta, PolygonSpriteBatch batch) {
		for (int i = managed.size - 1; i >= 0; i--) {
			SpineAnimation a = managed.get(i);
			a.update(delta);
			if (a.isComplete() || (a.stage != null && a.stage.box2dworld == null)) {
				managed.removeIndex(i);
				if (keyed.get(a.key) == a) keyed.remove(a.key);
				// Ends the finished entries, so their listeners get end().
				a.animationState.clearTracks();
				continue;
			}
			if (a.stage != null) batch.setProjectionMatrix(a.stage.getCamera().combined);
			batch.begin();
			a.draw(batch, renderer);
			batch.end();
		}
	}
}
