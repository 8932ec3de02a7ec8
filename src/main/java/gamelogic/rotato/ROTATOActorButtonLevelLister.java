/*
 * Level-list button that carries a Spine lock animation configured by its
 * ROTATOComponentLevelLister. The constructor builds the skeleton, and init picks the locked or
 * unlocked animation once a scenario and a world are active. act advances and places the animation
 * each frame, and draw re-poses it. releaseHandlesActor drops the animation so that act and draw
 * skip it afterwards.
 */
package gamelogic.rotato;

import axl.actors.BaseActor;
import axl.core.AppState;
import axl.editor.io.DefinitionProjectLevel;
import axl.spine.SpineAnimation;
import game.stages.PhysicsStage;
import game.stages.ScenarioScreenManager;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;

public class ROTATOActorButtonLevelLister extends BaseActor {

	private SpineAnimation lockAnimation;
	public boolean lock = false;
	private ROTATOComponentLevelLister loc;

	public ROTATOActorButtonLevelLister(
			ROTATOComponentLevelLister loc,
			DefinitionProjectLevel lev, PhysicsStage stage) {
		super(lev, stage);
		this.loc = loc;

		// create lock animation skeleton
		lockAnimation = AppState.instance.spineFactory.createSpine(
				this.loc.skeletonLocked,
				false, stage);

		lockAnimation.setScale(this.loc.lockedAnimation.sX,
				this.loc.lockedAnimation.sY);
		// Advancing by a random 0 to 5 seconds starts each button at a different point of the
		// animation.
		lockAnimation.update(MathUtils.random(0f, 5f));

	}

	@Override
	public void releaseHandlesActor() {
		lockAnimation = null;
		super.releaseHandlesActor();
	}

	public void init() {
		if (ScenarioScreenManager.getScenario() != null
				&& ScenarioScreenManager.getWorld() != null) {
			// Without an active scenario and world, lock stays false and the animation keeps the
			// setup from the constructor. The lock check is passed the index after the last level
			// with stars.
			lock = isLocked(loc.last_with_stars_index + 1);

			if (lock) {
				// render lock animation with actor
				lockAnimation.animationState.setAnimation(0,
						loc.lockedAnimation.animationName, true);
				lockAnimation.setScale(loc.lockedAnimation.sX,
						loc.lockedAnimation.sY);
			} else {
				// render unlock animation with actor
				lockAnimation.animationState.setAnimation(0,
						loc.unlockAnimation.animationName, true);
				lockAnimation.setScale(loc.unlockAnimation.sX,
						loc.unlockAnimation.sY);
			}
			// A random speed of 0.9 to 1.2 keeps neighbouring buttons from animating in step.
			lockAnimation.timeScale = MathUtils.random(.9f, 1.2f);

		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (lockAnimation != null) {
			// The lock follows the button: X adds the parent's X, while Y uses only the actor's
			// own Y. Both are shifted by the component's lock offsets.
			lockAnimation.update(delta);
			// set position of lock animation
			lockAnimation.setPosition(
					getX() + loc.lockOffsetX + getParent().getX(),
					getY() + loc.lockOffsetY);
		}
	}

	@Override
	public void draw(float delta,
			ShapeRenderer batch) {
		super.draw(delta, batch);
		// act advances the animation; this only poses it where act placed it
		if (lockAnimation != null)
			lockAnimation.update(0);
	}


}
