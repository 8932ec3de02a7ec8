/*
 * Supplies the attachments Spine's skeleton loader asks for. Region and mesh attachments get their
 * picture through find, which looks in the project's textures folder and goes through the shared
 * asset manager. Bounding box, clipping, path and point attachments carry no picture and are made
 * bare.
 */
package axl.core;

import axl.editor.ClippedFileType;
import axl.editor.EditorDefaults;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.esotericsoftware.spine.Skin;
import com.esotericsoftware.spine.attachments.AttachmentLoader;
import com.esotericsoftware.spine.attachments.BoundingBoxAttachment;
import com.esotericsoftware.spine.attachments.ClippingAttachment;
import com.esotericsoftware.spine.attachments.MeshAttachment;
import com.esotericsoftware.spine.attachments.PathAttachment;
import com.esotericsoftware.spine.attachments.PointAttachment;
import com.esotericsoftware.spine.attachments.RegionAttachment;

/**
 * Spine attachments for the editor, whose skeletons have no atlas: an attachment's path names a
 * picture textures/&lt;path&gt;.png of the project; a missing picture gives the blank default material.
 */
public class SpineAttachmentResolver implements AttachmentLoader {

	private TextureRegion find(String path) {
		ProjectAssetManager assets = GameCore.instance.assets;
		FileHandle file = FileLocator.locate(ClippedFileType.textures).child(path + ".png");
		// The default material is the 1x1 white region that ProjectAssetManager registers when it
		// is constructed.
		if (!file.exists()) return assets.get(EditorDefaults.DEFAULT_MATERIAL, AtlasRegion.class);
		// A texture is loaded on its first request, and the call blocks until it is ready so it
		// can be read at once. Later requests find it already loaded by its file path.
		if (!assets.isLoaded(file.path())) {
			assets.load(file.path(), Texture.class);
			assets.finishLoadingAsset(file.path());
		}
		// Each call wraps the shared texture in a new region covering all of it, so every
		// attachment gets its own region object.
		return new TextureRegion(assets.get(file.path(), Texture.class));
	}

	@Override
	public RegionAttachment newRegionAttachment(Skin skin, String name, String path) {
		RegionAttachment attachment = new RegionAttachment(name);
		attachment.setRegion(find(path));
		return attachment;
	}

	@Override
	public MeshAttachment newMeshAttachment(Skin skin, String name, String path) {
		MeshAttachment attachment = new MeshAttachment(name);
		attachment.setRegion(find(path));
		return attachment;
	}

	@Override
	public BoundingBoxAttachment newBoundingBoxAttachment(Skin skin, String name) {
		return new BoundingBoxAttachment(name);
	}

	@Override
	public ClippingAttachment newClippingAttachment(Skin skin, String name) {
		return new ClippingAttachment(name);
	}

	@Override
	public PathAttachment newPathAttachment(Skin skin, String name) {
		return new PathAttachment(name);
	}

	@Override
	public PointAttachment newPointAttachment(Skin skin, String name) {
		return new PointAttachment(name);
	}
}
