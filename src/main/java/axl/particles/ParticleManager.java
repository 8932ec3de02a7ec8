package axl.particles;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The project's particle effects by name and a pool per effect. The project registers names
 * (effect null) while it queues the files; load() fills them in from the asset manager.
 */
public class ParticleManager {

	/** Pools by effect file name, with and without ".par" (stages ask for either). */
	public static final ObjectMap<String, ParticleEffectPool> pools = new ObjectMap<String, ParticleEffectPool>();
	private static final ObjectMap<String, ParticleEffect> effects = new ObjectMap<String, ParticleEffect>();

	public static ObjectMap<String, ParticleEffect> getEffects() {
		return effects;
	}

	/** Builds the pools from the loaded ParticleEffect assets whose names are registered. */
	public static void load(AssetManager assets) {
		pools.clear();
		for (String path : assets.getAssetNames()) {
			if (assets.getAssetType(path) != ParticleEffect.class) continue;
			FileHandle f = new FileHandle(path);
			if (!effects.containsKey(f.name()) && !effects.containsKey(f.nameWithoutExtension())) continue;
			ParticleEffect effect = assets.get(path, ParticleEffect.class);
			String key = effects.containsKey(f.name()) ? f.name() : f.nameWithoutExtension();
			effects.put(key, effect);
			ParticleEffectPool pool = new ParticleEffectPool(effect, 4, 64);
			pools.put(f.name(), pool);
			pools.put(f.nameWithoutExtension(), pool);
		}
	}
}
