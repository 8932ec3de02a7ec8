package axl.components;

import axl.actors.EventTarget;
import axl.actors.StageActor;
import axl.core.GameCore;
import axl.spine.SpineAnimation;
import game.stages.PhysicsStage;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;

/**
 * A Spine skeleton drawn at its actor, playing animationName from load on. sX and sY scale it
 * (times the actor's scale); a disabled one is neither updated nor drawn.
 */
public class ComponentSpine extends RenderableComponent {

	public String skeletonName;
	public String animationName;
	public boolean loop = true;
	public float sX = 1f, sY = 1f;
	public boolean enabled = true;
	public transient SpineAnimation anim;
	private static final Vector2 tmp = new Vector2();

	@Override
	public void onLoad(EventTarget owner, PhysicsStage stage) {
		super.onLoad(owner, stage);
		if (skeletonName == null) return;
		anim = GameCore.instance.spineFactory.create(skeletonName, false, stage);
		if (animationName != null && animationName.length() > 0) anim.animationState.setAnimation(0, animationName, loop);
		place(owner);
		anim.update(0);
	}

	private void place(EventTarget owner) {
		Vector2 p = owner.localToStageCoordinates(tmp.setZero());
		anim.setPosition(p.x, p.y);
		anim.setScale(sX * owner.getScaleX(), sY * owner.getScaleY());
	}

	@Override
	public void act(float delta, StageActor owner, PhysicsStage world) {
		if (!enabled || anim == null) return;
		place(owner);
		anim.update(delta);
	}

	@Override
	protected void render(PolygonSpriteBatch batch, StageActor owner) {
		if (enabled && anim != null) anim.draw(batch, GameCore.instance.spineFactory.renderer);
	}
}
