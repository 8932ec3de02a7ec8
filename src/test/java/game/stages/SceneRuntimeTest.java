package game.stages;

import static axl.Scenes.actor;
import static axl.Scenes.options;
import static axl.Scenes.scene;
import static axl.GameRun.await;
import static axl.GameRun.onApp;
import static axl.GameRun.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import axl.GameRun;
import axl.Scenes;
import axl.actors.EventTarget;
import axl.actors.InputEvent;
import axl.actors.InputListener;
import axl.actors.TouchDownListener;
import axl.actors.actions.ClippedDelayAction;
import axl.actors.actions.ClippedMoveByAction;
import axl.actors.actions.ClippedSequenceAction;
import axl.components.ComponentGeneratorPhysicsAction;
import axl.components.ComponentGeometry;
import axl.components.ComponentPhysics;
import axl.components.ComponentSpawn;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.editor.EditorDefaults;
import axl.editor.io.DefinitionJoint;
import axl.editor.io.DefinitionMaterialPhysics;
import axl.editor.io.DefinitionProject;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import axl.enums.STAGESTATE;
import axl.multiplayer.MultiplayerStage;
import axl.particles.ParticleManager;
import axl.scenarios.ScenarioLoadMode;
import axl.scenarios.ScenarioType;
import axl.utils.PointDef;
import zaltaro.DefaultBall;
import zaltaro.GameConfigBase;
import zaltaro.RenderBallStretchable;
import gamelogic.rotato.ROTATO;
import gamelogic.rotato.ROTATOGameHudStage;
import zaltaro.ZaltaRo;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.utils.Array;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;


/**
 * The scene runtime as the game runs it: a headless GameCore in game mode (with -debug) loads a
 * project whose logic is picked from logicClasses, starts its autostart scenario and renders the
 * stages every frame; the tests work on the application thread.
 */
public class SceneRuntimeTest {

	static GameCore core;
	static ZaltaRo logic;
	static DefinitionScenario menu, play, pause, success, loader;
	static DefinitionMaterialPhysics sensorMaterial = new DefinitionMaterialPhysics();

	@BeforeClass
	public static void game() throws Exception {
		GameCore.debug = true;
		GameRun.start(ROTATO.class, SceneRuntimeTest::writeProject);
		core = GameRun.core;
		await(() -> core.debugStage != null);
		logic = (ZaltaRo) FileLocator.game.getLogic();
		// the scenarios as the game read them from the project file
		menu = FileLocator.game.mScenarios.list.get(0);
		play = FileLocator.game.mScenarios.list.get(1);
		pause = FileLocator.game.mScenarios.list.get(2);
		success = FileLocator.game.mScenarios.list.get(3);
		// the autostart menu came without a loader (none in the project yet), in the first world and no level
		assertSame(menu, ScenarioScreenManager.getScenario());
		assertSame(FileLocator.game.mWorlds.get(0), ScenarioScreenManager.getWorld());
		assertNull(ScenarioScreenManager.getLevel());
	}

	/** Ends the game, and with it what it set for the whole process (later test classes share it). */
	@AfterClass
	public static void quit() throws Exception {
		GameRun.quit();
		GameCore.debug = false;
		ScenarioScreenManager.splashTimer = 1;
		ParticleManager.pools.remove("puff");
		// the multiplayer stage's server is shared and answers the stage it was made for
		MultiplayerStage.localServer.server.stop();
		MultiplayerStage.localServer = null;
	}

	/** The project's scenarios, world and scenes, as the editor saves them. */
	static void writeProject(DefinitionProject p) {
		sensorMaterial.isSensor = true;
		p.mMaterialsPhysics.add(sensorMaterial);
		menu = scenario(p, ScenarioType.MAINMENU, ScenarioLoadMode.CLEAR_ALL, "menu");
		play = scenario(p, ScenarioType.GAMEPLAY0, ScenarioLoadMode.CLEAR_ALL, "level", "hud");
		pause = scenario(p, ScenarioType.GAMEPLAY0_PAUSE, ScenarioLoadMode.NO_CLEAR, "pausehud");
		success = scenario(p, ScenarioType.GAMEPLAY0_SUCCESS, ScenarioLoadMode.CLEAR_STAGES_HUD, "endhud");
		loader = new DefinitionScenario();
		loader.tp = ScenarioType.PAUSED_LOADER;
		loader.stagesInScenario.add(options("loader"));
		Scenes.world(p, "level");
		for (String name : new String[] { "menu", "hud", "pausehud", "endhud", "loader", "overlay" })
			scene(name, 1).saveToFile(null);
		Savefile level = scene("level", 0);
		actor(level, "box", 0, 100, physics(BodyDef.BodyType.DynamicBody, null), new ComponentGeometry());
		level.saveToFile(null);
	}

	static DefinitionScenario scenario(DefinitionProject p, ScenarioType tp, ScenarioLoadMode mode, String... stages) {
		DefinitionScenario s = Scenes.scenario(p, tp, stages);
		s.loadMode = mode;
		return s;
	}

	static ComponentPhysics physics(BodyDef.BodyType type, String materialUUID) {
		ComponentPhysics c = new ComponentPhysics();
		c.mBodyPhysics.mBodyDef.type = type;
		c.mBodyPhysics.physicsMaterialUUID = materialUUID;
		return c;
	}

	/** A stage made by the logic's factory, not registered with the manager (so only the test acts it). */
	static PhysicsStage stage(Savefile s) {
		return (PhysicsStage) logic.requestStageSimulation(s, options(s.filename));
	}

	static void frames(PhysicsStage stage, int n) {
		for (int i = 0; i < n; i++)
			stage.act(1 / 60f, core.batch, core.renderState, core.shapeRenderer, core.font, core.debugRenderer);
	}

	static String files() throws Exception {
		return onApp(() -> {
			StringBuilder b = new StringBuilder();
			for (ActorContainer s : core.scenarioManager.stages)
				b.append(s.getSaveFile().filename).append(((PhysicsStage) s).isEnabled() ? "" : "(off)").append(' ');
			return b.toString().trim();
		});
	}

	// ---------- stages from save files, with actors, components and bodies ----------

	@Test
	public void factoryBuildsEachStageClassWithActorsComponentsAndBodies() throws Exception {
		run(() -> {
			int[] ids = { 0, 1, 100, 101, 2000, 3, -3 };
			Class<?>[] classes = { DefinitionMaterialTyped.class, SimpleStage.class, ScenarioStage.class, ArcadeStage.class, MultiplayerStage.class,
					ROTATOGameHudStage.class, DefinitionMaterialTyped.class };
			for (int i = 0; i < ids.length; i++) {
				Savefile s = scene("s" + ids[i], ids[i]);
				ComponentGeometry outline = new ComponentGeometry();
				outline.vertices = new float[] { -100, -10, 100, -10, 100, 10, 0, 0, -100, 10 };
				ExplosionSaveable ground = actor(s, "ground", 0, 0, outline, physics(BodyDef.BodyType.StaticBody, null));
				ExplosionSaveable box = actor(s, "box", 0, 100, new ComponentGeometry(), physics(BodyDef.BodyType.DynamicBody, null));
				ExplosionSaveable plain = actor(s, "plain", 300, 0);
				DefinitionJoint joint = new DefinitionJoint();
				joint.actorA = ground.actorUUID;
				joint.actorB = box.actorUUID;
				s.mDefinedJoints.add(joint);
				PhysicsStage stage = stage(s);
				assertSame(classes[i], stage.getClass());
				assertSame(s, stage.getSaveFile());
				EventTarget g = stage.getRoot().findActorByUUID(ground.actorUUID), b = stage.getRoot().findActorByUUID(box.actorUUID);
				assertSame(ground, g.mExplosionSaveable);
				assertTrue(box.mComponents.get(0).mLoaded && box.mComponents.get(1).mLoaded);
				assertSame(g, g.getBody().getUserData());
				assertEquals(BodyDef.BodyType.StaticBody, g.getBody().getType());
				// the concave outline in triangles, without the flat one the triangulation gives
				assertEquals(2, g.getBody().getFixtureList().size);
				assertEquals(BodyDef.BodyType.DynamicBody, b.getBody().getType());
				assertEquals(2, b.getBody().getPosition().y, 1e-4f);
				assertNull(stage.getRoot().findActorByUUID(plain.actorUUID).getBody());
				assertEquals(1, stage.getWorld().getJointCount());
				stage.dispose();
			}
			assertThrows(com.badlogic.gdx.utils.GdxRuntimeException.class, () -> logic.requestStageSimulation(null, null));
		});
	}

	@Test
	public void bodiesUseTheMaterialLeaveWithTheirActorAndTheScene() throws Exception {
		run(() -> {
			Savefile s = scene("bodies", 0);
			ExplosionSaveable sensor = actor(s, "sensor", 0, 0, physics(BodyDef.BodyType.StaticBody, sensorMaterial.getUUID()));
			ExplosionSaveable box = actor(s, "box", 0, 200, new ComponentGeometry(), physics(BodyDef.BodyType.KinematicBody, null));
			PhysicsStage stage = stage(s);
			EventTarget a = stage.getRoot().findActorByUUID(sensor.actorUUID), b = stage.getRoot().findActorByUUID(box.actorUUID);
			// no outline: the width x height box (1 x 1 at least), of the sensor material
			assertTrue(a.getBody().getFixtureList().first().isSensor());
			assertFalse(b.getBody().getFixtureList().first().isSensor());
			// a moving body carries its actor along
			b.getBody().setLinearVelocity(1, 0);
			frames(stage, 60);
			assertEquals(50, b.getX(), 2);
			// moving it into a group keeps its body; removing it takes the body along
			axl.actors.GroupActor group = new axl.actors.GroupActor();
			stage.addActor(group);
			group.addActor(b);
			assertNotNull(b.getBody());
			b.remove();
			assertNull(b.getBody());
			assertEquals(1, stage.getWorld().getBodyCount());
			stage.applyFromSaveFile(s);
			assertNull(a.getBody());
			assertEquals(2, stage.getWorld().getBodyCount());
			stage.dispose();
		});
	}

	// ---------- the frame ----------

	@Test
	public void frameStepsPhysicsRunsActionsTweensAndFreesEffects() throws Exception {
		final PhysicsStage stage = onApp(() -> stage(scene("level", 0)));
		run(() -> {
			actor(stage.getSaveFile(), "box", 0, 100, new ComponentGeometry(), physics(BodyDef.BodyType.DynamicBody, null));
			stage.applyFromSaveFile(stage.getSaveFile());
			EventTarget box = stage.getRoot().findActorByTag("box");
			frames(stage, 30);
			assertTrue(box.getY() < 100 - 5 * 0.9f);
			float y = box.getY();
			stage.physicsSwitchOnOff();
			frames(stage, 30);
			assertEquals(y, box.getY(), 1e-4f);
			stage.physicsSwitchOnOff();
			// an action sequence on a plain actor, a tween on another
			EventTarget a = new EventTarget(), t = new EventTarget();
			stage.addActor(a);
			stage.addActor(t);
			ClippedSequenceAction seq = new ClippedSequenceAction();
			seq.addAction(new ClippedDelayAction(0.5f));
			seq.addAction(new ClippedMoveByAction(60, 0, 0.5f));
			a.addAction(seq);
			Tween.to(t, axl.tweens.ActorAccessor.POSITION_XY, 1f).target(30, 0).start(stage.mTweenManager);
			frames(stage, 45);
			assertEquals(30, a.getX(), 1f);
			frames(stage, 30);
			assertEquals(60, a.getX(), 1e-3f);
			assertEquals(30, t.getX(), 1e-3f);
			// a pooled effect is drawn each frame until it completes, then freed
			ParticleEffect effect = new ParticleEffect();
			ParticleEmitter emitter = new ParticleEmitter();
			emitter.getDuration().setLow(100);
			emitter.getLife().setHigh(50);
			emitter.getEmission().setHigh(100);
			emitter.setMaxParticleCount(10);
			emitter.setSprites(new Array<Sprite>(new Sprite[] { new Sprite(core.whiteRegion) }));
			effect.getEmitters().add(emitter);
			ParticleEffectPool pool = new ParticleEffectPool(effect, 1, 2);
			ParticleManager.pools.put("puff", pool);
			ParticleEffectPool.PooledEffect running = stage.obtainEffect("puff", 10, 10);
			running.start();
			assertNull(stage.obtainEffect("none", 0, 0));
			EditorDefaults.drawStage = true;
			assertEquals(1, stage.runningEffects.size);
		});
		// drawn frame after frame until it completes
		await(() -> {
			core.batch.begin();
			stage.draw(core.batch, core.uiBatch);
			core.batch.end();
			return stage.runningEffects.size == 0;
		});
		run(() -> {
			assertEquals(1, ParticleManager.pools.get("puff").getFree());
			stage.dispose();
		});
	}

	// ---------- input ----------

	@Test
	public void touchAndKeysReachActorsAndBackReachesTheLogic() throws Exception {
		run(() -> {
			Savefile s = scene("input", 1);
			actor(s, "button", 0, 0, new ComponentGeometry());
			PhysicsStage stage = stage(s);
			EventTarget button = stage.getRoot().findActorByTag("button");
			// a window of 640 x 480
			stage.getViewport().update(640, 480, true);
			final StringBuilder seen = new StringBuilder();
			button.addListener(new TouchDownListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					seen.append("down ");
					return true;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					seen.append("up ");
				}
			});
			stage.getRoot().addListener(new InputListener() {
				@Override
				public boolean keyDown(InputEvent event, int keycode) {
					seen.append("key").append(keycode).append(' ');
					return keycode == Keys.SPACE;
				}
			});
			Vector2 screen = stage.getViewport().project(button.localToStageCoordinates(new Vector2()));
			int sx = (int) screen.x, sy = Gdx.graphics.getHeight() - (int) screen.y;
			assertTrue(stage.touchDown(sx, sy, 0, 0));
			assertTrue(stage.touchUp(sx, sy, 0, 0));
			assertFalse(stage.touchDown(sx + 400, sy, 0, 0));
			assertTrue(stage.keyDown(Keys.SPACE));
			assertEquals("down up key" + Keys.SPACE + " ", seen.toString());
			stage.dispose();
			ScenarioScreenManager.startScenario(play, true);
		});
		await(() -> ScenarioScreenManager.getScenario() == play && !ScenarioScreenManager.scenarioLoading);
		// the logic's back (Escape in the game's input chain on the desktop): from a level to the autostart menu
		run(() -> assertTrue(core.multiplexers.keyDown(Keys.ESCAPE)));
		await(() -> ScenarioScreenManager.getScenario() == menu && !ScenarioScreenManager.scenarioLoading);
	}

	// ---------- scenarios ----------

	@Test
	public void scenariosLoadWithAndWithoutTheLoaderPauseAndOverlay() throws Exception {
		assertEquals("menu", files());
		// with a PAUSED_LOADER scenario, gameplay loads behind the loader's enter/loop/exit
		final StringBuffer animations = new StringBuffer();
		run(() -> {
			FileLocator.game.mScenarios.list.add(loader);
			AppState.instance.spineFactory.obtain("pepe-stageloader", "loader", true).animationState
					.addListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
						@Override
						public void start(com.esotericsoftware.spine.AnimationState.TrackEntry e) {
							animations.append(e.getAnimation().getName()).append(' ');
						}
					});
			ScenarioScreenManager.startScenario(play, true);
			assertNotNull(ScenarioScreenManager.loaderStage);
			// a start while loading is ignored
			ScenarioScreenManager.startScenario(menu, true);
		});
		await(() -> ScenarioScreenManager.getScenario() == play && ScenarioScreenManager.loaderStage == null && !ScenarioScreenManager.scenarioLoading);
		assertEquals("enter loop exit ", animations.toString());
		assertEquals("level hud", files());
		// the level's dynamic box fell while the game ran
		assertTrue(onApp(() -> core.scenarioManager.findStageBySaveFile("level").getRoot().findActorByTag("box").getY() < 100));
		// a pause scenario freezes what is running; its own stage acts
		run(() -> ScenarioScreenManager.startScenario(pause, true));
		await(() -> ScenarioScreenManager.getScenario() == pause && !ScenarioScreenManager.scenarioLoading);
		assertEquals("level(off) hud(off) pausehud", files());
		// a later start is accepted; CLEAR_STAGES_HUD drops the hud stages and all act again
		run(() -> ScenarioScreenManager.startScenario(success, true));
		await(() -> ScenarioScreenManager.getScenario() == success && !ScenarioScreenManager.scenarioLoading);
		assertEquals("level endhud", files());
		// overlays: DISABLE_ACT stops the stages under it, ENABLE_ACT lets them act; a loaded name is reused
		run(() -> assertNotNull(ScenarioScreenManager.loadStage("overlay", STAGESTATE.DISABLE_ACT)));
		assertEquals("level(off) endhud(off) overlay", files());
		PhysicsStage overlay = onApp(() -> core.scenarioManager.findStageBySaveFile("overlay"));
		run(() -> assertSame(overlay, ScenarioScreenManager.loadStage("overlay", STAGESTATE.ENABLE_ACT)));
		assertEquals("level endhud overlay", files());
		// a missing scene gives no stage in game mode
		run(() -> assertNull(ScenarioScreenManager.loadStage("no-such-scene", null)));
		// back to the menu (CLEAR_ALL) through the loader
		run(() -> ScenarioScreenManager.startScenario(menu, true));
		await(() -> ScenarioScreenManager.getScenario() == menu && !ScenarioScreenManager.scenarioLoading);
		assertEquals("menu", files());
		// a loader whose scene is missing: the scenario loads without it
		run(() -> {
			loader.stagesInScenario.get(0).stageFilename = "no-such-loader";
			ScenarioScreenManager.startScenario(play, true);
		});
		await(() -> ScenarioScreenManager.getScenario() == play && !ScenarioScreenManager.scenarioLoading);
		assertEquals("level hud", files());
		run(() -> {
			FileLocator.game.mScenarios.list.remove(loader);
			ScenarioScreenManager.startScenario(menu, true);
		});
		await(() -> ScenarioScreenManager.getScenario() == menu && !ScenarioScreenManager.scenarioLoading);
	}

	// ---------- the debug overlay ----------

	@Test
	public void debugStageRestartsSwitchesPhysicsAndPicksScenarios() throws Exception {
		PhysicsStage before = onApp(() -> (PhysicsStage) core.scenarioManager.stages.first());
		boolean running = onApp(() -> before.box2dworld.running);
		run(() -> click("PLAYSTOP"));
		assertEquals(!running, onApp(() -> before.box2dworld.running));
		run(() -> click("PLAYSTOP"));
		assertEquals(running, onApp(() -> before.box2dworld.running));
		DefinitionScenario current = onApp(ScenarioScreenManager::getScenario);
		run(() -> click("RESTART"));
		await(() -> !core.scenarioManager.stages.contains(before, true) && core.scenarioManager.stages.size > 0 && ScenarioScreenManager.getScenario() == current);
		run(() -> {
			// rebuilt a second later, the box shows the current scenario (not one from before the restart)
			core.debugStage.act(1.1f);
			((SelectBox<?>) widget(SelectBox.class, null)).setSelectedIndex(FileLocator.game.mScenarios.list.indexOf(play));
		});
		await(() -> ScenarioScreenManager.getScenario() == play && !ScenarioScreenManager.scenarioLoading);
		assertEquals("level hud", files());
		run(() -> ScenarioScreenManager.startScenario(menu, true));
		await(() -> ScenarioScreenManager.getScenario() == menu && !ScenarioScreenManager.scenarioLoading);
		// the rating and bug tracker windows and the scenario list stay open over the periodic rebuild
		int built = onApp(() -> core.debugStage.getActors().size);
		run(() -> {
			click("VOTES!!!");
			click("BUGTRACK");
			((SelectBox<?>) widget(SelectBox.class, null)).showList();
		});
		run(() -> {
			Array<Actor> shown = new Array<Actor>(core.debugStage.getActors());
			assertEquals(built + 3, shown.size);
			core.debugStage.act(1.1f);
			for (Actor a : shown)
				assertSame(core.debugStage, a.getStage());
			while (core.debugStage.getActors().size > built) core.debugStage.getActors().peek().remove();
		});
	}

	/** The debug overlay's widget of that type (and text, for a button). */
	static Actor widget(Class<?> type, String text) {
		for (Actor a : core.debugStage.getActors())
			if (a instanceof Table)
				for (Actor c : ((Table) a).getChildren())
					if (type.isInstance(c) && (text == null || text.equals(((TextButton) c).getText().toString()))) return c;
		throw new AssertionError("no " + type.getSimpleName() + " " + text);
	}

	static void click(String text) {
		widget(TextButton.class, text).fire(new ChangeEvent());
	}

	// ---------- ZaltaRo ----------

	static int terrainPieces(PhysicsStage stage) {
		int n = 0;
		for (axl.editor.destruction.DestructibleCut cut : stage.mDestructibleLayers.first().cuts)
			n += cut.polygons.size;
		return n;
	}

	@Test
	public void logicSpawnsItsParticlesRunsContactActionsAndKeepsItsConfig() throws Exception {
		run(() -> {
			Savefile s = scene("spawn", 0);
			ComponentSpawn balls = new ComponentSpawn(), stretchy = new ComponentSpawn();
			stretchy.mBallType = 1;
			balls.config_max_alive = stretchy.config_max_alive = 2;
			actor(s, "spawner", -200, 300, balls);
			actor(s, "spawner2", 200, 300, stretchy);
			// a sensor generator under the balls with the logic's contact action
			ComponentGeneratorPhysicsAction generator = new ComponentGeneratorPhysicsAction();
			generator.actions.addAll(logic.definePhysicsActionsSystem());
			generator.mDestinationPoint = new PointDef();
			ComponentGeometry wide = new ComponentGeometry();
			wide.vertices = new float[] { -400, -20, 400, -20, 400, 20, -400, 20 };
			actor(s, "sensor", 0, 0, wide, physics(BodyDef.BodyType.StaticBody, sensorMaterial.getUUID()), generator);
			EditorDefaults.cutMode = axl.enums.CUT_MODE.UNION;
			PhysicsStage stage = stage(s);
			new axl.editor.brushes.BrushCutRectangle().execute(0, 0, stage, null, false);
			EditorDefaults.cutMode = axl.enums.CUT_MODE.DIFFERENCE;
			assertEquals(1, terrainPieces(stage));
			frames(stage, 90);
			int defaults = 0, stretchies = 0;
			for (Body b : stage.box2dworld.bodies) {
				defaults += b.getUserData() != null && b.getUserData().getClass() == DefaultBall.class ? 1 : 0;
				stretchies += b.getUserData() instanceof RenderBallStretchable ? 1 : 0;
			}
			assertEquals(2, defaults);
			assertEquals(2, stretchies);
			// the balls touched the sensor: its action cut the terrain around the point away
			assertEquals(0, terrainPieces(stage));
			stage.dispose();
		});
		// the config: read, changed, saved by dispose, read again
		run(() -> {
			GameConfigBase cfg = logic.getConfig();
			assertSame(cfg, logic.getConfig());
			cfg.setNumber("score", cfg.getNumber("score") + 5, false);
			cfg.boolMap.put("unlocked", true);
			logic.dispose();
			GameConfigBase again = logic.getConfig();
			assertNotSame(cfg, again);
			assertEquals(5, again.getNumber("score"));
			assertTrue(again.getBool("unlocked", false));
		});
	}
}
