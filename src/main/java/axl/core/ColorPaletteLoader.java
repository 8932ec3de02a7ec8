/*
 * Lets an AssetManager load a colour palette, reading the JSON file synchronously into a
 * DefinitionColorPalette with the application's shared JSON serializer.
 */
package axl.core;

import axl.editor.io.DefinitionColorPalette;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

/** Loads a colour palette (a JSON file in color_palettes/) as an asset. */
public class ColorPaletteLoader extends SynchronousAssetLoader<DefinitionColorPalette, ColorPaletteLoader.PaletteParameter> {

	public static class PaletteParameter extends AssetLoaderParameters<DefinitionColorPalette> {
	}

	public ColorPaletteLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public DefinitionColorPalette load(AssetManager manager, String fileName, FileHandle file, PaletteParameter parameter) {
		return GameCore.instance.json.fromJson(DefinitionColorPalette.class, file);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, PaletteParameter parameter) {
		// Null here means the palette has no other assets that must load first.
		return null;
	}
}
