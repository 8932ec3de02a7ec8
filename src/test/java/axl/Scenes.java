package axl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import axl.actors.ActionLauncherInputListener;
import axl.actors.actions.ActionScenarioSwitch;
import axl.actors.actions.TimedAction;
import axl.components.Component_Text;
import axl.editor.io.DefinitionComponent;
import axl.editor.io.DefinitionProject;
import axl.editor.io.DefinitionProjectLevel;
import axl.editor.io.DefinitionProjectWorldItem;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import axl.scenarios.ScenarioType;
import game.stages.PhysicsStage;
import game.stages.ScenarioScreenManager;

/** Scenes, worlds and scenarios that tests build (a save file of a stage class, game objects with their components), their texts, and scenario loads. */
public final class Scenes {

	public static Savefile scene(String name, int stageClassID) {
		Savefile s = new Savefile();
		s.filename = name;
		s.mSettings.stageClassID = stageClassID;
		return s;
	}

	/** adds a game object with that tag and components at (x, y) to the scene */
	public static ExplosionSaveable actor(Savefile s, String tag, float x, float y, DefinitionComponent... components) {
		ExplosionSaveable e = new ExplosionSaveable(null, x, y, null, "gameobject", null, null);
		e.actorUUID = s.nextActorUUID();
		e.actorTAG = tag;
		for (DefinitionComponent c : components)
			e.addComponent(c);
		s.addBrushDef(e);
		return e;
	}

	/** a button: a game object of that name that runs the action when touched */
	public static ExplosionSaveable button(Savefile s, String name, TimedAction action) {
		ExplosionSaveable e = actor(s, "", 0, 0);
		e.name = name;
		ActionLauncherInputListener launcher = new ActionLauncherInputListener();
		launcher.mTouchDownActionsGroup.actions.add(action);
		e.set.mListeners.add(launcher);
		return e;
	}

	/** starts the scenario in that world and level of the project (-1 keeps the current one) */
	public static ActionScenarioSwitch scenarioSwitch(DefinitionScenario to, int world, int level) {
		ActionScenarioSwitch a = new ActionScenarioSwitch();
		a.scenarioUUID = to.getUUID();
		a.worldIndex = world;
		a.levelIndex = level;
		return a;
	}

	/** a world of levels on those scene files, added to the project */
	public static DefinitionProjectWorldItem world(DefinitionProject p, String... levelFiles) {
		DefinitionProjectWorldItem w = new DefinitionProjectWorldItem();
		for (String file : levelFiles) {
			DefinitionProjectLevel l = new DefinitionProjectLevel();
			l.fileSource.setFilename(file);
			w.levels.add(l);
		}
		p.mWorlds.add(w);
		return w;
	}

	/** a scenario of that type (and name) with those stages, added to the project */
	public static DefinitionScenario scenario(DefinitionProject p, ScenarioType tp, String... stages) {
		DefinitionScenario s = new DefinitionScenario();
		s.tp = tp;
		s.name = tp.name();
		for (String stage : stages)
			s.stagesInScenario.add(options(stage));
		p.mScenarios.list.add(s);
		return s;
	}

	public static DefinitionScenarioStageOptions options(String file) {
		DefinitionScenarioStageOptions o = new DefinitionScenarioStageOptions();
		o.stageFilename = file;
		return o;
	}

	/** the text of the actor with that name or tag */
	public static String text(PhysicsStage stage, String nameOrTag) {
		return ((Component_Text) stage.getRoot().findActor(nameOrTag).mExplosionSaveable.findComponent(Component_Text.class)).text;
	}

	/** waits until the scenario is loaded (the loader runs on the application's thread) */
	public static void await(DefinitionScenario sc) throws InterruptedException {
		for (int i = 0; i < 500 && (ScenarioScreenManager.scenarioLoading || ScenarioScreenManager.getScenario() != sc); i++)
			Thread.sleep(10);
		assertSame(sc, ScenarioScreenManager.getScenario());
		assertFalse(ScenarioScreenManager.scenarioLoading);
	}
}
