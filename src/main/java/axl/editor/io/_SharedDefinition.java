package axl.editor.io;

import com.badlogic.gdx.utils.Disposable;

import java.util.UUID;

/**
 * Base of the project's serialised definitions (project, scenarios, worlds, materials, components,
 * datafiles): a stable UUID that survives the JSON and Kryo round trips, and a dispose hook.
 */
public class _SharedDefinition implements Disposable {

	public String uuid = UUID.randomUUID().toString();

	public String getUUID() {
		return uuid;
	}

	public void setUUID(String uuid) {
		this.uuid = uuid;
	}

	@Override
	public void dispose() {
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + uuid + "]";
	}
}
