package gamelogic.rondo;

import axl.HeadlessGL;
import axl.Scenes;
import axl.actors.EventTarget;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.editor.io.DefinitionComponent;
import axl.editor.io.DefinitionProject;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import axl.scenarios.ScenarioType;
import game.stages.PhysicsStage;
import game.stages.ScenarioScreenManager;
import zaltaro.ZaltaRo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;

import java.nio.file.Files;

/**
 * A headless game on a project of three worlds of three levels whose logic is RONDO (picked from
 * GameCore.logicClasses), and stages that the logic's stage factory builds from scenes made here;
 * no world or level is current (RondoLevelFlowTest plays them from the game start).
 */
final class RondoKit {

	static RONDO logic;
	static DefinitionProject project;

	static void boot() throws Exception {
		if (logic != null) return;
		FileHandle dir = new FileHandle(Files.createTempDirectory("rondo").toFile());
		GameCore core = HeadlessGL.core(dir.path());
		project = new DefinitionProject(dir.path(), "rondo");
		FileLocator.game = project;
		FileLocator.projectDir = dir;
		for (int w = 0; w < 3; w++)
			Scenes.world(project, "w" + w + "l0", "w" + w + "l1", "w" + w + "l2");
		project.projectLogicIndex = core.logicClasses.indexOf(RONDO.class, true);
		project.mGameListener = core.logicClasses.get(project.projectLogicIndex).getConstructor().newInstance();
		logic = (RONDO) project.getLogic();
		// a fresh config each run
		Gdx.app.getPreferences("axl." + project.projectID).clear();
		logic.onLoadProjectKryo(core.kryo);
		logic.onRegisterUserComponents(ZaltaRo.registeredUserComponents);
		logic.onRegisterUserAdvancedParticles_custom();
		logic.onRegisterClippedActions_custom();
		logic.onFinishedLoadingAssets();
	}

	/** the current scenario (of that type and name) */
	static DefinitionScenario scenario(ScenarioType tp, String name) {
		DefinitionScenario s = new DefinitionScenario();
		s.tp = tp;
		s.name = name;
		ScenarioScreenManager.setScenario(s);
		return s;
	}

	/** adds a game object with that tag and components to the scene */
	static ExplosionSaveable actor(Savefile scene, String tag, float x, float y, DefinitionComponent... components) {
		ExplosionSaveable e = Scenes.actor(scene, tag, x, y, components);
		e.polygon = new float[] { -10, -10, 10, -10, 10, 10, -10, 10 };
		return e;
	}

	/** the text of the actor with that tag */
	static String text(PhysicsStage stage, RONDO.TAGS tag) {
		return Scenes.text(stage, tag.toString());
	}

	static Savefile scene(String filename, int stageClassID) {
		Savefile s = Scenes.scene(filename, stageClassID);
		s.mSettings.brushSize = 20;
		return s;
	}

	/** the stage that the logic's factory makes of the scene, as the start stage when startStage */
	static PhysicsStage stage(Savefile scene, boolean startStage) {
		return (PhysicsStage) logic.requestStageSimulation(scene, Scenes.options(startStage ? axl.editor.EditorDefaults.startStage.toString() : scene.filename));
	}

	/** gives the actor a sensor circle body at its place */
	static Body sensorBody(PhysicsStage stage, EventTarget actor, float radius) {
		BodyDef d = new BodyDef();
		d.position.set(stage.convertToBox(actor.getX()), stage.convertToBox(actor.getY()));
		Body b = stage.box2dworld.createBody(d);
		CircleShape c = new CircleShape();
		c.setRadius(stage.convertToBox(radius));
		b.createFixture(c, 0).setSensor(true);
		c.dispose();
		b.setUserData(actor);
		actor.body = b;
		return b;
	}

	static void act(PhysicsStage stage, float seconds) {
		for (float t = 0; t < seconds - 1e-4f; t += 0.1f)
			stage.act(0.1f, null, null, null, null, null);
	}
}
