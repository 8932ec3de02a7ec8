package axl.components;

import axl.actors.EventTarget;
import axl.actors.StageActor;
import axl.box2d.FixtureDefClipped;
import axl.core.FileLocator;
import axl.editor.EditorPanel;
import axl.editor.io.DefinitionMaterialPhysics;
import axl.particles.Particle;
import game.stages.PhysicsStage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Spawns physics particles (balls) at its actor and draws them: one every config_interval seconds while fewer
 * than config_max_alive of its particles live. The game logic builds each particle
 * (GameListener.spawnAdvancedParticle) from the body settings, the fixture settings and the ball
 * type; custom values hold per-ball-type settings for the game's particles.
 */
public class ComponentSpawn extends RenderableComponent {

	/** Body settings of the spawned particles. */
	public static class BodyPhysics {
		public BodyDef mBodyDef = new BodyDef();
		/** UUID of the project's physics material; none gives Box2D's defaults. */
		public String physicsMaterialUUID;
	}

	/** Builds the fixture definitions of the spawned particles. */
	public static class FixtureSpawner {
		public short categoryBits = 1, maskBits = -1;

		public FixtureDefClipped createFixtureDef(BodyPhysics physics, PhysicsStage stage) {
			FixtureDefClipped fd = new FixtureDefClipped();
			for (DefinitionMaterialPhysics m : FileLocator.game.mMaterialsPhysics) {
				if (m.getUUID().equals(physics.physicsMaterialUUID)) {
					fd.density = m.density;
					fd.friction = m.friction;
					fd.restitution = m.restitution;
					fd.isSensor = m.isSensor;
				}
			}
			fd.filter.categoryBits = categoryBits;
			fd.filter.maskBits = maskBits;
			return fd;
		}
	}

	public BodyPhysics mBodyPhysics = new BodyPhysics();
	public FixtureSpawner mFixtureSpawner = new FixtureSpawner();
	public int mBallType;
	public float config_waterRadius = 10f;
	public int config_max_alive = 50;
	public float config_interval = 0.1f;
	public ObjectMap<String, Float> customValues = new ObjectMap<String, Float>();

	transient Array<Particle> particles = new Array<Particle>();
	transient float timer;
	private static final Vector2 tmp = new Vector2();

	public void setCustomValue(String key, int ballType, float value) {
		customValues.put(key + "#" + ballType, value);
	}

	public float getCustomValue(String key, int ballType, float defaultValue) {
		Float v = customValues.get(key + "#" + ballType);
		return v == null ? defaultValue : v;
	}

	@Override
	public void act(float delta, StageActor owner, PhysicsStage world) {
		if (world.box2dworld == null || !world.box2dworld.running) return;
		for (int i = particles.size - 1; i >= 0; i--) {
			if (!particles.get(i).alive || particles.get(i).body == null) particles.removeIndex(i);
			else particles.get(i).actSensorable(delta, world);
		}
		timer += delta;
		Vector2 at = owner.localToStageCoordinates(tmp.setZero());
		while (timer >= config_interval && particles.size < config_max_alive) {
			timer -= config_interval;
			Body b = FileLocator.game.getLogic().spawnAdvancedParticle(this, owner, world, at.x, at.y);
			if (b != null && b.getUserData() instanceof Particle) particles.add((Particle) b.getUserData());
		}
		timer = Math.min(timer, config_interval);
	}

	/** The fields, then the settings of the ball type (shown by a prototype of its class). */
	@Override
	public void onCreateComponentUI(EditorPanel panel, Skin skin, EventTarget toWhat) {
		super.onCreateComponentUI(panel, skin, toWhat);
		Array<Class<? extends Particle>> types = FileLocator.game.getLogic().getRegisteredParticleClasses_custom();
		if (mBallType < 0 || mBallType >= types.size) return;
		try {
			types.get(mBallType).getConstructor().newInstance().onCreateEditorProperties(panel, toWhat, skin);
		} catch (ReflectiveOperationException e) {
			Gdx.app.error("SPAWN", "no prototype of ball type " + mBallType, e);
		}
	}

	@Override
	public void drawComponentDebug(PhysicsStage stage, ShapeRenderer shape, Color color, float lineWidth) {
		shape.begin(ShapeRenderer.ShapeType.Line);
		shape.setColor(color);
		for (Particle p : particles) {
			if (p.body != null) shape.circle(p.body.getPosition().x * stage.BOX_TO_WORLD, p.body.getPosition().y * stage.BOX_TO_WORLD, p.getRadius(), 12);
		}
		shape.end();
	}

	/** The live particles, in the material (or white). */
	@Override
	protected void render(PolygonSpriteBatch batch, StageActor owner) {
		TextureRegion region = region();
		for (Particle p : particles) p.draw(batch, region);
	}
}
