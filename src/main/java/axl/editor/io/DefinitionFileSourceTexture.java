package axl.editor.io;

import axl.core.AppState;
import axl.core.FileLocator;
import axl.editor.ClippedFileType;

import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

/**
 * A texture file of a material. In the editor it is loaded from textures/&lt;filename&gt;; in the game
 * it lives in an atlas (inAtlas) or, when isolated, in textures/isolated/&lt;textureKey&gt;/&lt;filename&gt;.
 */
public class DefinitionFileSourceTexture extends DefinitionFileSourceBase {
	public boolean inAtlas;
	/** Atlas key, and the folder of the isolated texture. */
	public String textureKey = "default";
	public Texture.TextureWrap wrap = Texture.TextureWrap.ClampToEdge;
	public int baseTextureWidth, baseTextureHeight;
	transient Texture textureInstance;

	public String getTextureKey() {
		return textureKey;
	}

	public TextureLoader.TextureParameter createParameter() {
		TextureLoader.TextureParameter p = new TextureLoader.TextureParameter();
		p.minFilter = Texture.TextureFilter.Linear;
		p.magFilter = Texture.TextureFilter.Linear;
		return createParameter(p);
	}

	/** Applies this texture's wrap to the given parameter and returns it. */
	public TextureLoader.TextureParameter createParameter(TextureLoader.TextureParameter p) {
		p.wrapU = wrap;
		p.wrapV = wrap;
		return p;
	}

	/** The texture, fetched from the asset manager once it has been loaded there; null until then. */
	public Texture getTextureInstance() {
		if (textureInstance == null && filename != null && AppState.instance != null && AppState.instance.assets != null) {
			for (String path : new String[] { FileLocator.locate(ClippedFileType.textures).child(filename).path(),
					FileLocator.locate(ClippedFileType.textures).child("isolated/" + textureKey + "/" + filename).path() })
				if (AppState.instance.assets.isLoaded(path, Texture.class)) textureInstance = AppState.instance.assets.get(path, Texture.class);
		}
		return textureInstance;
	}

	public Texture getTextureInstanceNoCheck() {
		return textureInstance;
	}

	public void setTextureInstance(Texture textureInstance) {
		this.textureInstance = textureInstance;
	}

	public int getBaseTextureWidth() {
		return baseTextureWidth;
	}

	public void setBaseTextureWidth(int w) {
		baseTextureWidth = w;
	}

	public int getBaseTextureHeight() {
		return baseTextureHeight;
	}

	public void setBaseTextureHeight(int h) {
		baseTextureHeight = h;
	}
}
