package axl.core;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;

/**
 * The project's JSON: the project file, scenes and datafiles (GameCore.json). Subclasses get a
 * "class" tag, unknown fields are skipped, and Class values are written by name.
 */
public class JsonSerializer extends Json {

	public JsonSerializer() {
		setIgnoreUnknownFields(true);
		setSerializer(Class.class, new Serializer<Class>() {
			@Override
			public void write(Json json, Class object, Class knownType) {
				json.writeValue(object.getName());
			}

			@Override
			public Class read(Json json, JsonValue jsonData, Class type) {
				try {
					return ClassReflection.forName(jsonData.asString());
				} catch (ReflectionException e) {
					throw new IllegalArgumentException(e);
				}
			}
		});
	}
}
