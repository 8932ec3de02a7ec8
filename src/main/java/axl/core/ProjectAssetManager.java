package axl.core;

import axl.editor.EditorDefaults;
import axl.editor.io.pshInfo;
import axl.utils.PshInfoConverter;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

/**
 * The project's asset manager (GameCore.assets). It starts with the
 * default material: a blank 1x1 white region under EditorDefaults.DEFAULT_MATERIAL.
 */
public class ProjectAssetManager extends AssetManager {

	/** The psh entries of the project (texture0.psh in the editor, the exported list in the game). */
	public Array<pshInfo> pshInfos = new Array<pshInfo>();
	/** The blank picture behind the default material. */
	public final Pixmap defaultPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);

	public ProjectAssetManager() {
		defaultPixmap.setColor(Color.WHITE);
		defaultPixmap.fill();
		addAsset(EditorDefaults.DEFAULT_MATERIAL, AtlasRegion.class, new AtlasRegion(new Texture(defaultPixmap), 0, 0, 1, 1));
	}

	/** Registers an asset made in code under a name, as if it had been loaded. */
	@Override
	public synchronized <T> void addAsset(String fileName, Class<T> type, T asset) {
		super.addAsset(fileName, type, asset);
	}

	/**
	 * A white silhouette of a triangulated outline (x,y pairs, three per triangle) on a new
	 * texture the size of its bounds.
	 */
	public static TextureRegion createRegion(float[] triangulated) {
		Rectangle b = PshInfoConverter.getBounds(triangulated, triangulated[0], triangulated[1]);
		Pixmap pixmap = new Pixmap(Math.max(1, MathUtils.ceil(b.width)), Math.max(1, MathUtils.ceil(b.height)), Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		for (int i = 0; i + 5 < triangulated.length; i += 6) {
			// Pixmap rows run downwards, so y is flipped.
			pixmap.fillTriangle((int) (triangulated[i] - b.x), (int) (b.y + b.height - triangulated[i + 1]),
				(int) (triangulated[i + 2] - b.x), (int) (b.y + b.height - triangulated[i + 3]),
				(int) (triangulated[i + 4] - b.x), (int) (b.y + b.height - triangulated[i + 5]));
		}
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return new TextureRegion(texture);
	}
}
