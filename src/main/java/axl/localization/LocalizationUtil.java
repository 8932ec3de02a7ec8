package axl.localization;

import axl.core.AppState;
import axl.core.FileLocator;
import axl.editor.ClippedFileType;

import com.badlogic.gdx.utils.I18NBundle;

/**
 * Text lookup in the project's bundle.commons; a key the bundle lacks (or no bundle loaded)
 * comes back as the key itself.
 */
public class LocalizationUtil {

	public static String get(String key) {
		String path = FileLocator.locate(ClippedFileType.i18n).child("bundle.commons").path();
		if (AppState.instance.assets == null || !AppState.instance.assets.isLoaded(path, I18NBundle.class)) return key;
		I18NBundle bundle = AppState.instance.assets.get(path, I18NBundle.class);
		try {
			return bundle.get(key);
		} catch (java.util.MissingResourceException e) {
			return key;
		}
	}
}
