package axl.core;

import com.esotericsoftware.kryo.Kryo;

import org.objenesis.strategy.StdInstantiatorStrategy;

/**
 * The project's Kryo instance: binary save files, prefab caches, datafiles and deep copies
 * (GameCore.kryo). The game logic registers its classes in onLoadProjectKryo; unregistered
 * classes are written by name.
 */
public class KryoSerializer extends Kryo {

	public KryoSerializer() {
		// Classes without a no-argument constructor (libGDX and Box2D types) are still created.
		Kryo.DefaultInstantiatorStrategy strategy = new Kryo.DefaultInstantiatorStrategy();
		strategy.setFallbackInstantiatorStrategy(new StdInstantiatorStrategy());
		setInstantiatorStrategy(strategy);
	}
}
