package gamelogic.cowcatch;

import app.services.impl.DesktopServices;
import axl.HeadlessGL;
import axl.Scenes;
import axl.actors.StageBatch;
import axl.components.ComponentSpine;
import axl.components.Component_Text;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.editor.io.DefinitionProject;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import game.stages.ScenarioScreenManager;
import zaltaro.GameConfigBase;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.nio.file.Files;

/** Boots a headless game-mode core with the COWCATCH logic and builds the scenes the tests need. */
final class CowcatchScenes {

	static GameCore core;

	/** A fresh core and project (own config) with the logic picked from logicClasses, as a project load does. */
	static void boot() throws Exception {
		// own core, again if another test made one since
		if (core == null || GameCore.instance != core) {
			HeadlessApplicationConfiguration c = new HeadlessApplicationConfiguration();
			c.preferencesDirectory = Files.createTempDirectory("cowcatch-prefs").toString() + "/";
			new HeadlessApplication(new ApplicationAdapter() {}, c);
			core = new GameCore(new DesktopServices(), false, null);
			core.scenarioManager = new ScenarioScreenManager();
		}
		DefinitionProject p = new DefinitionProject();
		p.projectID = "cowcatch-test-" + System.nanoTime();
		p.projectLogicIndex = core.logicClasses.indexOf(COWCATCH.class, true);
		FileLocator.game = p;
		p.mGameListener = core.logicClasses.get(p.projectLogicIndex).getConstructor().newInstance();
		p.mGameListener.onLoadProjectKryo(core.kryo);
		p.mGameListener.onRegisterClippedActions_custom();
	}

	/** The shared headless GL stand-in, so batches, the shape renderer and the font can be made and drawn. */
	static void batches() {
		HeadlessGL.install();
		core.batch = new StageBatch();
		core.uiBatch = new PolygonSpriteBatch();
		core.font = new BitmapFont();
		core.shapeRenderer = new ShapeRenderer();
	}

	static GameConfigBase config() {
		return FileLocator.game.getLogic().getConfig();
	}

	static Savefile scene(int stageClassID) {
		return Scenes.scene("scene" + stageClassID, stageClassID);
	}

	/** Adds a gameobject actor with an optional spine (skeleton) and text component. */
	static ExplosionSaveable actor(Savefile s, String name, String tag, float x, float y, String skeleton, String text) {
		ExplosionSaveable e = Scenes.actor(s, tag, x, y);
		e.name = name;
		if (skeleton != null) {
			ComponentSpine spine = new ComponentSpine();
			spine.skeletonName = skeleton;
			e.addComponent(spine);
		}
		if (text != null) {
			Component_Text t = new Component_Text();
			t.setText(text, true);
			e.addComponent(t);
		}
		return e;
	}

	static String text(ExplosionSaveable e) {
		return ((Component_Text) e.findComponent(Component_Text.class)).textValue.getCurrentValue();
	}

	@SuppressWarnings("unchecked")
	static <T> T stage(Savefile s) {
		return (T) FileLocator.game.getLogic().requestStageSimulation(s, new DefinitionScenarioStageOptions());
	}
}
