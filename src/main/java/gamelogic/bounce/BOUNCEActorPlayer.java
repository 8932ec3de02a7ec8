package gamelogic.bounce;

import axl.actors.EventTarget;
import axl.actors.TaggedActor;
import axl.core.FileLocator;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.ExplosionSaveable;
import axl.scenarios.ScenarioType;
import game.stages.PhysicsStage;
import game.stages.ScenarioScreenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import zaltaro.GameConfigBase;

/**
 * The ball: a bouncy circle body driven by the HUD's hold controls (touchingLeft/Right roll it,
 * touchingUp jumps off whatever it touches). It collects the blue coins it touches and finishes
 * the level at the EXIT actor.
 */
public class BOUNCEActorPlayer extends TaggedActor {

	/** horizontal speed and jump speed in box units per second, and the time between jumps in s */
	static final float SPEED = 5, JUMP = 8, JUMP_DELAY = 0.3f;

	/** held controls, set by the HUD */
	public transient boolean touchingUp, touchingLeft, touchingRight;
	/** paused from the HUD: the body is inactive and the clock holds */
	public transient boolean pauseActive;
	/** the level is finished: BOUNCE.currentTime holds the run's time */
	public transient boolean stopTime;
	/** the clock holds (until the first move, and while paused) */
	public transient boolean minusTime;
	/** the held time taken off the scene time, in s */
	public transient float minusTimeSum;
	/** coins collected */
	public transient int punkty;
	/** time left until the next jump, in s */
	public transient float licznik;
	/** rolling direction: -1 left, 0 none, 1 right */
	public transient int kierunek;
	transient boolean started;
	transient float holdStart;

	public BOUNCEActorPlayer(float x, float y, ExplosionSaveable saveable, PhysicsStage stage) {
		super(x, y, saveable, stage);
	}

	/** the radius: half the larger side of the outline or size, 16 without one */
	float getRadius() {
		Rectangle b = getBoundsClipped();
		return Math.max(b.width, b.height) > 0 ? Math.max(b.width, b.height) / 2 : 16;
	}

	@Override
	public void onLoadCompleteSceneFile(PhysicsStage stage) {
		super.onLoadCompleteSceneFile(stage);
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		bd.position.set(stage.convertToBox(getX()), stage.convertToBox(getY()));
		body = stage.box2dworld.createBody(bd);
		CircleShape circle = new CircleShape();
		circle.setRadius(stage.convertToBox(getRadius()));
		FixtureDef fd = new FixtureDef();
		fd.shape = circle;
		fd.density = 1;
		fd.friction = 0.5f;
		fd.restitution = 0.5f;
		body.createFixture(fd);
		circle.dispose();
		body.setUserData(this);
	}

	/** the time shown on the clock, without the tutorial carry-over, in s */
	float runTime(PhysicsStage stage) {
		return (minusTime ? holdStart : stage.sceneTimeElapsed) - minusTimeSum;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (body == null || !(getStage() instanceof BOUNCEStagePlay)) return;
		BOUNCEStagePlay stage = (BOUNCEStagePlay) getStage();
		started |= touchingUp || touchingLeft || touchingRight;
		boolean hold = pauseActive || !started;
		if (hold && !minusTime) {
			minusTime = true;
			holdStart = stage.sceneTimeElapsed;
		} else if (!hold && minusTime) {
			minusTime = false;
			minusTimeSum += stage.sceneTimeElapsed - holdStart;
		}
		setPosition(body.getPosition().x * stage.BOX_TO_WORLD, body.getPosition().y * stage.BOX_TO_WORLD);
		setRotation(body.getAngle() * MathUtils.radDeg);
		if (pauseActive || stopTime) return;

		kierunek = touchingLeft == touchingRight ? 0 : touchingLeft ? -1 : 1;
		if (kierunek != 0) body.setLinearVelocity(kierunek * SPEED, body.getLinearVelocity().y);
		licznik -= delta;
		if (touchingUp && licznik <= 0 && onGround(stage)) {
			body.setLinearVelocity(body.getLinearVelocity().x, JUMP);
			licznik = JUMP_DELAY;
		}

		Circle me = new Circle(getX(), getY(), getRadius());
		for (int i = stage.coins.size - 1; i >= 0; i--) {
			if (touches(me, stage.coins.get(i))) {
				stage.coins.removeIndex(i).remove();
				punkty++;
			}
		}
		if (stage.exit != null && touches(me, stage.exit)) finish(stage);
	}

	boolean onGround(PhysicsStage stage) {
		for (Contact c : stage.getWorld().getContactList())
			if (c.isTouching() && (c.getFixtureA().getBody() == body || c.getFixtureB().getBody() == body)) return true;
		return false;
	}

	/** whether the circle overlaps the actor's bounds in stage coordinates */
	static boolean touches(Circle me, EventTarget actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2());
		Rectangle b = actor.getBoundsClipped();
		return Intersector.overlaps(me, new Rectangle(p.x + b.x, p.y + b.y, b.width, b.height));
	}

	/**
	 * Stops the clock, keeps the run's time and coins, stores the best time of the level (ms,
	 * with the tutorial carry-over, as the HUD shows it) and starts the success scenario.
	 */
	void finish(BOUNCEStagePlay stage) {
		stopTime = true;
		BOUNCE.currentTime = runTime(stage);
		BOUNCE.currentScore = punkty;
		BOUNCE.currentScoreMax = stage.maxPoint;
		if (ScenarioScreenManager.getWorld() == null) return;
		GameConfigBase config = FileLocator.game.getLogic().getConfig();
		String key = BOUNCE.getKey(ScenarioScreenManager.getWorld(), ScenarioScreenManager.getLevel());
		long ms = (long) ((BOUNCE.currentTime + BOUNCE.tutorialTime) * 1000);
		long best = config.getLong(key, 0);
		if (best <= 1000 || ms < best) config.setLong(key, ms);
		config.save();
		for (final DefinitionScenario s : FileLocator.game.mScenarios.list) {
			if (s.tp == ScenarioType.GAMEPLAY0_SUCCESS) {
				// on the next frame: the switch disposes this stage, which is acting now
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						ScenarioScreenManager.startScenario(s, true);
					}
				});
				break;
			}
		}
	}
}
