package axl.spine;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;

/**
 * Resolves skeleton attachments from one texture atlas (the runtime's atlas loader).
 */
public class SpineAtlasAttachmentLoader extends AtlasAttachmentLoader {

	public SpineAtlasAttachmentLoader(TextureAtlas atlas) {
		super(atlas);
	}
}
