package axl.components;

import axl.actors.StageActor;
import axl.core.AppState;
import axl.editor.io.DefinitionComponent;
import axl.editor.io.DefinitionMaterialTyped;
import axl.editor.io.DefinitionProject;
import axl.render.ClippedBatchStatus;
import axl.tweens.Morphable;
import game.stages.PhysicsStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * Base of the components that draw something for their actor. Drawing goes through the shared
 * polygon batch, tinted with tint; renderCalls counts the draws of the current frame.
 */
public abstract class RenderableComponent extends DefinitionComponent implements Morphable {

	public static int renderCalls;
	private static long countedFrame;
	private static final Vector2 tmp = new Vector2();

	public Color tint = new Color(Color.WHITE);
	/** UUID of the texture material; none or unloaded draws plain white. */
	public String materialUUID;
	/** The last region made for the material's texture (reused while the texture stays). */
	private transient TextureRegion region;

	@Override
	public Color getColor() {
		return tint;
	}

	@Override
	public void draw(float delta, StageActor owner, PhysicsStage stage) {
		if (!owner.isVisible()) return;
		if (countedFrame != Gdx.graphics.getFrameId()) {
			countedFrame = Gdx.graphics.getFrameId();
			renderCalls = 0;
		}
		renderCalls++;
		ClippedBatchStatus.reset();
		PolygonSpriteBatch batch = AppState.instance.uiBatch;
		float old = batch.getPackedColor();
		batch.setColor(tint);
		render(batch, owner);
		batch.setPackedColor(old);
	}

	protected abstract void render(PolygonSpriteBatch batch, StageActor owner);

	/** A region of the material's texture, or the white placeholder region. */
	protected TextureRegion region() {
		DefinitionMaterialTyped m = materialUUID == null ? null : DefinitionProject.mMaterialInstances.get(materialUUID);
		Texture t = m == null ? null : m.getTexture().getTextureInstance();
		if (t == null) return AppState.instance.whiteRegion;
		if (region == null || region.getTexture() != t) region = new TextureRegion(t);
		return region;
	}

	/**
	 * Draws a mesh given in the owner's local coordinates; the texture repeats in pixel units
	 * from the owner's position.
	 */
	protected void drawMesh(PolygonSpriteBatch batch, StageActor owner, PolygonRegion mesh) {
		TextureRegion r = mesh.getRegion();
		Vector2 p = tmp.set(owner.getX(), owner.getY());
		if (owner.getParent() != null) owner.getParent().localToStageCoordinates(p);
		batch.draw(mesh, p.x, p.y, 0, 0, r.getRegionWidth(), r.getRegionHeight(), owner.getScaleX(), owner.getScaleY(), owner.getRotation());
	}
}
