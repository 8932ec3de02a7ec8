package axl.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The sprite batch that also counts, like renderCalls, the blend function changes and texture
 * switches since begin() (the stage summary shows them).
 */
public class StageBatch extends SpriteBatch {

	public int blendCalls, textureSwitches;

	@Override
	public void begin() {
		super.begin();
		blendCalls = textureSwitches = 0;
	}

	@Override
	public void setBlendFunctionSeparate(int srcRGB, int dstRGB, int srcAlpha, int dstAlpha) {
		blendCalls++;
		super.setBlendFunctionSeparate(srcRGB, dstRGB, srcAlpha, dstAlpha);
	}

	@Override
	protected void switchTexture(Texture texture) {
		textureSwitches++;
		super.switchTexture(texture);
	}
}
