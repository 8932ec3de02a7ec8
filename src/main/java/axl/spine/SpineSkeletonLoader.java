/*
 * Loads Spine skeleton data through libGDX's AssetManager in two phases. getDependencies makes the
 * manager load the texture atlas named in the parameter first. loadAsync then reads the skeleton
 * file with an attachment loader backed by that atlas, and loadSync hands the result over. A
 * parameter is required: a null one throws NullPointerException in getDependencies.
 */
package axl.spine;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;

/**
 * AssetManager loader for skeletons; the atlas named by the parameter is loaded first as a
 * dependency and supplies the attachments.
 */
public class SpineSkeletonLoader extends AsynchronousAssetLoader<SkeletonData, SpineSkeletonLoader.SpineSkeletonParameter> {

	public static class SpineSkeletonParameter extends AssetLoaderParameters<SkeletonData> {
		/** Path of the texture atlas, as given to the AssetManager. */
		public String atlasFile;
	}

	private SkeletonData data;

	public SpineSkeletonLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file, SpineSkeletonParameter parameter) {
		// The atlas is loaded by now because getDependencies listed it, so manager.get returns it
		// instead of throwing.
		TextureAtlas atlas = manager.get(parameter.atlasFile, TextureAtlas.class);
		data = new SkeletonReader(new SpineAtlasAttachmentLoader(atlas)).readSkeletonData(file);
	}

	@Override
	public SkeletonData loadSync(AssetManager manager, String fileName, FileHandle file, SpineSkeletonParameter parameter) {
		SkeletonData result = data;
		// Clearing the field drops the loader's reference, so the next load starts empty and only
		// the manager keeps the data.
		data = null;
		return result;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SpineSkeletonParameter parameter) {
		Array<AssetDescriptor> deps = new Array<AssetDescriptor>();
		deps.add(new AssetDescriptor<TextureAtlas>(parameter.atlasFile, TextureAtlas.class));
		return deps;
	}
}
