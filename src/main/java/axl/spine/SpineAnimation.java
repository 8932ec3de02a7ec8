package axl.spine;

import game.stages.PhysicsStage;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

/**
 * One live skeleton with its animation state.
 */
public class SpineAnimation {

	/** Name the factory keeps it under (the skeleton name when not keyed). */
	public String key;
	public final Skeleton skeleton;
	public final AnimationState animationState;
	public final Bone rootBone;
	/** Multiplies the delta given to update. */
	public float timeScale = 1f;
	/** Stage whose camera a managed animation is drawn with; null for screen-level ones. */
	public PhysicsStage stage;

	public SpineAnimation(String key, SkeletonData data) {
		this.key = key;
		skeleton = new Skeleton(data);
		animationState = new AnimationState(new AnimationStateData(data));
		rootBone = skeleton.getRootBone();
	}

	public void setPosition(float x, float y) {
		skeleton.setPosition(x, y);
	}

	public void setScale(float sx, float sy) {
		skeleton.setScale(sx, sy);
	}

	/** Advances the state by delta * timeScale and poses the skeleton; update(0) only poses it. */
	public void update(float delta) {
		animationState.update(delta * timeScale);
		animationState.apply(skeleton);
		skeleton.updateWorldTransform();
	}

	public void draw(PolygonSpriteBatch batch, SkeletonRenderer renderer) {
		renderer.draw(batch, skeleton);
	}

	/** True when no track plays a looping or unfinished animation. */
	public boolean isComplete() {
		for (AnimationState.TrackEntry e : animationState.getTracks()) {
			if (e != null && (e.getLoop() || !e.isComplete() || e.getNext() != null)) return false;
		}
		return true;
	}
}
