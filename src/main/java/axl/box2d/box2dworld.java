package axl.box2d;

import aurelienribon.tweenengine.primitives.MutableFloat;

import axl.actors.Actor;
import axl.actors.EventTarget;
import axl.actors.generators.sensors.Sensor;
import axl.actors.generators.sensors.SensorableActor;
import axl.components.ComponentGenerator;
import axl.components.SensorComponent;
import axl.core.FileLocator;
import axl.core.JobPhysicsToDo;
import axl.particles.Particle;
import game.stages.PhysicsStage;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

/**
 * The Box2D world of one PhysicsStage: fixed-step stepping scaled by timeScale, a queue of jobs
 * that must run while the world is unlocked, body bookkeeping and contact dispatch to actors,
 * sensor components and generators.
 */
public class box2dworld implements ContactListener {

	static {
		Box2D.init();
	}

	/** Fixed step of the simulation in seconds. */
	public static final float STEP = 1f / 60f;

	public World world;
	/**
	 * Slow-down amount: 0 runs in real time, 800 (touch slow motion) at 1/9 of it. The
	 * simulated time per frame is delta * 100 / (100 + timeScale).
	 */
	public final MutableFloat timeScale = new MutableFloat(0);

	/** Whether physics runs (togglePhysics). */
	public boolean running = true;

	/** All bodies of the world, refreshed every step. */
	public final Array<Body> bodies = new Array<Body>();
	public final Array<Body> bodiesNonStatic = new Array<Body>();
	/** Awake non-static bodies after the last step. */
	public final Array<Body> cacheBase = new Array<Body>();
	public final Array<JobPhysicsToDo> jobs = new Array<JobPhysicsToDo>();
	/** Bodies whose destruction was asked for while the world was locked. */
	final Array<Body> toDestroy = new Array<Body>();

	private final PhysicsStage stage;
	private float accumulator;

	public box2dworld(PhysicsStage stage) {
		this.stage = stage;
		world = new World(new Vector2(0, -10f), true);
		world.setContactListener(this);
	}

	public void togglePhysics() {
		running = !running;
	}

	public Body createBody(BodyDef def) {
		Body b = world.createBody(def);
		bodies.add(b);
		return b;
	}

	/** Queues a job for the next step, when the world is not locked (e.g. cuts from a contact). */
	public void queueJob(JobPhysicsToDo job) {
		jobs.add(job);
	}

	/**
	 * Destroys a body now, or at the start of the next step when the world is locked. The
	 * body's actor is told with onDestroyBody.
	 */
	public void destroyBody(PhysicsStage stage, Body body, boolean freeActor) {
		if (body == null) return;
		if (world.isLocked()) {
			if (!toDestroy.contains(body, true)) toDestroy.add(body);
			return;
		}
		release(body, freeActor);
		bodies.removeValue(body, true);
		bodiesNonStatic.removeValue(body, true);
		cacheBase.removeValue(body, true);
		world.destroyBody(body);
	}

	/** Tells the body's actor or particle that the body is gone. */
	private void release(Body body, boolean freeActor) {
		if (body.getUserData() instanceof EventTarget) {
			((EventTarget) body.getUserData()).onDestroyBody(stage, freeActor);
		} else if (body.getUserData() instanceof Particle) {
			((Particle) body.getUserData()).alive = false;
			((Particle) body.getUserData()).body = null;
		}
	}

	public void step(PhysicsStage stage, float delta) {
		for (int i = 0; i < toDestroy.size; i++) destroyBody(stage, toDestroy.get(i), true);
		toDestroy.clear();
		// A job that answers false stays queued and is tried again next step.
		for (int i = jobs.size - 1; i >= 0; i--) {
			JobPhysicsToDo job = jobs.get(i);
			if (job.type != JobPhysicsToDo.TYPES.baseComponentGeneratorAction || job.action.onJobExecute(job, stage)) {
				jobs.removeIndex(i);
			}
		}
		if (!running) return;

		accumulator += MathUtils.clamp(delta, 0, 0.25f) * 100f / (100f + timeScale.floatValue());
		while (accumulator >= STEP) {
			world.step(STEP, 6, 2);
			accumulator -= STEP;
		}

		// The extremes of the dynamic bodies feed the debug lines (actors follow their bodies in act).
		world.getBodies(bodies);
		bodiesNonStatic.clear();
		cacheBase.clear();
		boolean first = true;
		for (Body b : bodies) {
			if (b.getType() == BodyDef.BodyType.StaticBody) continue;
			bodiesNonStatic.add(b);
			if (b.getType() == BodyDef.BodyType.DynamicBody) {
				float x = b.getPosition().x, y = b.getPosition().y;
				if (first) {
					stage.minXDynamicBody = stage.maxXDynamicBody = x;
					stage.minYDynamicBody = stage.maxYDynamicBody = y;
					first = false;
				}
				stage.minXDynamicBody = Math.min(stage.minXDynamicBody, x);
				stage.maxXDynamicBody = Math.max(stage.maxXDynamicBody, x);
				stage.minYDynamicBody = Math.min(stage.minYDynamicBody, y);
				stage.maxYDynamicBody = Math.max(stage.maxYDynamicBody, y);
			}
			if (b.isAwake()) cacheBase.add(b);
		}
	}

	/** Removes every joint and body and drops queued work; the world itself stays. */
	public void reset(PhysicsStage stage) {
		Array<Joint> joints = new Array<Joint>();
		world.getJoints(joints);
		for (Joint j : joints) world.destroyJoint(j);
		Array<Body> all = new Array<Body>();
		world.getBodies(all);
		for (Body b : all) {
			release(b, false);
			world.destroyBody(b);
		}
		bodies.clear();
		bodiesNonStatic.clear();
		cacheBase.clear();
		jobs.clear();
		toDestroy.clear();
		accumulator = 0;
	}

	public void dispose() {
		world.dispose();
		world = null;
		running = false;
	}

	@Override
	public void beginContact(Contact contact) {
		dispatch(contact, contact.getFixtureA(), contact.getFixtureB());
		dispatch(contact, contact.getFixtureB(), contact.getFixtureA());
	}

	/**
	 * Tells the owner of fixture "mine" that it touches the owner of "other": sensorable actors
	 * and particles get their contact hook, a sensor component the game logic, and a generator
	 * (on a sensor fixture) its actions.
	 */
	private void dispatch(Contact contact, Fixture mine, Fixture other) {
		Object me = mine.getBody().getUserData(), it = other.getBody().getUserData();
		if (me instanceof SensorableActor && it instanceof SensorableActor) {
			((SensorableActor) me).onBeginContactSensorable((SensorableActor) it, contact, stage, mine);
		}
		if (me instanceof Particle) {
			((Particle) me).onBeginContactSensorable(it instanceof Sensor ? (Sensor) it : null, contact, stage, other);
		}
		if (!(me instanceof EventTarget) || ((EventTarget) me).mExplosionSaveable == null) return;
		EventTarget actor = (EventTarget) me;
		SensorComponent sensor = (SensorComponent) actor.mExplosionSaveable.findComponent(SensorComponent.class);
		if (sensor != null && me instanceof SensorableActor && it instanceof SensorableActor) {
			FileLocator.game.getLogic().onStartContactGenerator(sensor, (SensorableActor) me, stage, contact, (SensorableActor) it);
		}
		ComponentGenerator generator = (ComponentGenerator) actor.mExplosionSaveable.findComponent(ComponentGenerator.class);
		if (generator != null && mine.isSensor()) {
			generator.onContact(other.getBody(), stage, contact, it instanceof Actor ? (Actor) it : null);
		}
	}

	@Override
	public void endContact(Contact contact) {
		endFor(contact.getFixtureA(), contact.getFixtureB());
		endFor(contact.getFixtureB(), contact.getFixtureA());
	}

	private void endFor(Fixture mine, Fixture other) {
		Object me = mine.getBody().getUserData(), it = other.getBody().getUserData();
		if (!mine.isSensor() || !(me instanceof EventTarget) || ((EventTarget) me).mExplosionSaveable == null) return;
		ComponentGenerator generator = (ComponentGenerator) ((EventTarget) me).mExplosionSaveable.findComponent(ComponentGenerator.class);
		if (generator != null) generator.onContactEnd(stage, it instanceof Actor ? (Actor) it : null);
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}
}
