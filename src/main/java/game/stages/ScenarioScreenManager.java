/*
 * Runs scenarios as an ordered list of ActorContainer stages: render acts and draws them each
 * frame with optional scissor clipping, after a splash period and any frame skips.
 * startScenarioInWorld records the world and level, then either unloads at once or, when the
 * project has a PAUSED_LOADER scenario, loads a loader stage whose Spine animation sequence
 * performs the unload halfway through. In both cases unloadScenario disposes stages according to
 * the load mode and a Timer task loads the new scenario. The current scenario, world, level,
 * loader stage and loading flag are static and shared; the loader stage is always moved to the end
 * of stages so it is drawn last.
 */
package game.stages;

import axl.actors.actions.ClippedSequenceAction;
import axl.actors.actions.AnimationWaitAction;
import axl.actors.actions.ClippedDelayAction;
import axl.actors.actions.LockAction;
import axl.actors.actions.RunnableAction;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.core.SavefileLoader;
import axl.core.AppState;
import axl.editor.EditorDefaults;
import axl.editor.EditorState;
import axl.editor.io.DefinitionProjectLevel;
import axl.editor.io.DefinitionProjectWorldItem;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.DefinitionScenarioList;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.Savefile;
import axl.enums.STAGESTATE;
import axl.scenarios.ScenarioLoadMode;
import axl.scenarios.ScenarioType;
import axl.spine.SpineAnimation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.Timer;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;

public final class ScenarioScreenManager implements Screen {

	/**
	 * The loader scenario's stage while it is shown; while non-null, render slows every stage and
	 * unloadScenario keeps it.
	 */
	static transient ActorContainer loaderStage;

	/**
	 * Decremented before each unpaused frame, and the frame is skipped while the result is above
	 * zero; e.g. 3 skips two frames and the third renders.
	 */
	public static int frameSkipCounter = 0;

	public static transient boolean paused = false;
	/**
	 * While positive, render only acts all stages with a zero delta, draws nothing and subtracts
	 * the frame delta.
	 */
	public static transient float splashTimer = 1f;

	public static transient PhysicsStage physicsStage;

	/**
	 * Both are reset on each rendered frame and summed over all stages' act and draw times.
	 */
	public static long updateNanos = 0;
	public static long drawNanos = 0;

	public SnapshotArray<ActorContainer> stages;

	ObjectMap<String, Savefile> savefileCache = new ObjectMap<String,Savefile>();

	/**
	 * Reused for every stage each frame; its initial size is always overwritten before use.
	 */
	Rectangle scissorArea = new Rectangle(0, 0, 400, 400);

	/**currently selected scenario
	 */
	static transient DefinitionScenario currentScenario = null;
	private static transient DefinitionProjectWorldItem currentWorld = null;
	private static transient DefinitionProjectLevel	currentLevel = null;

	public static boolean scenarioLoading = false;

	/** True while render acts the stages; an unload asked for meanwhile waits in unloadAfterAct. */
	private transient boolean acting;
	private transient ScenarioLoadMode unloadAfterAct;

	public ScenarioScreenManager() {
		// Ordered, so stage order is draw order, and a snapshot array so render can iterate while
		// stages are added or removed.
		stages = new SnapshotArray<ActorContainer>(true, 1, ActorContainer.class);
		// physicsStage is static, so a new manager replaces the previous one's stage.
		physicsStage = new PhysicsStage();
	}


	/**starts a scenario in the current world and level
	 */
	public static void startScenario(final DefinitionScenario scenario, final boolean kryo)
	{
		// Uses the world and level stored by the last setWorldAndLevel, setWorld or setLevel.
		startScenarioInWorld(ScenarioScreenManager.currentWorld, ScenarioScreenManager.currentLevel, scenario, kryo);
	}

	public static void startScenarioInWorld(final DefinitionProjectWorldItem world, DefinitionProjectLevel level, final DefinitionScenario scenario, final boolean kryo)
	{
		// Calls made while a load is running are ignored. The end of the loader's "exit" animation
		// below clears this flag, or ScenarioLoadTask when no loader stage is shown.
		if (scenarioLoading) return;
		scenarioLoading = true;

		// Menu and world selection scenarios run with no level.
		if (scenario.tp==ScenarioType.MAINMENU ||
				scenario.tp==ScenarioType.SELECT_WORLD)
		{
			level = null;
		}

		//enable all
		for (ActorContainer stage:AppState.instance.scenarioManager.stages)
		{
			stage.setEnabledAct(true);
		}

		ScenarioScreenManager.setWorldAndLevel(world, level);
		final DefinitionScenarioList mScenarios = FileLocator.game.mScenarios;


		if (scenario.tp.equals(ScenarioType.GAMEPLAY0_PAUSE))
		{
			//disable all
			for (ActorContainer stage:AppState.instance.scenarioManager.stages)
			{
				stage.setEnabledAct(false);
			}
		}

		DefinitionScenario pausedScenarioLoader = null;

		// Only these types use the loader, and only when the scenario list contains a
		// PAUSED_LOADER entry; the first such entry is taken.
		if (scenario.tp.equals(ScenarioType.GAMEPLAY0) ||
				scenario.tp.equals(ScenarioType.MAINMENU) ||
				scenario.tp.equals(ScenarioType.SELECT_WORLD) ||
				scenario.tp.equals(ScenarioType.SELECT_LEVEL) ||
				scenario.tp.equals(ScenarioType.SELECT_WORLD)
				)
		{

			for (DefinitionScenario mScenario : mScenarios.list) {
				if (mScenario.tp.equals(ScenarioType.PAUSED_LOADER)) {
					pausedScenarioLoader = mScenario;
					break;
				}
			}
		}


		// Loader sequence: play "enter", wait until "loop" starts, unload and schedule the new
		// scenario, wait briefly, then play "exit"; its end clears the loading flag.
		if (pausedScenarioLoader!=null)
		{
			final SpineAnimation loaderAnimation = AppState.instance.spineFactory.obtain(
					"pepe-stageloader",
					"loader",
					true);

			
			if (FileLocator.isLogEnabled())
			{
				System.out.println("OBTAINING ANIMATION:" + loaderAnimation.key + ", total size managed:" + AppState.instance.spineFactory.getTotalSize());
			}

			// "enter" plays once and "loop" is queued after it, repeating; the start of "loop"
			// releases the wait action below.
			loaderAnimation.animationState.setAnimation(0, "enter", false);
			loaderAnimation.animationState.addAnimation(0, "loop", true, 0);

			// Appended at the end of stages (layer -1); if a stage with the same file name exists
			// it is reused instead.
			loaderStage = loadStageFromFile(pausedScenarioLoader.stagesInScenario.get(0).stageFilename,
					kryo, null, -1);

			final ClippedSequenceAction sequence = new ClippedSequenceAction();


			// Only logs and finishes at once, so the sequence moves straight to the wait.
			sequence.addAction(new  RunnableAction()
			{
				@Override
				public boolean act(float delta) {
					Gdx.app.debug("SCENARIO", "Locking until loader spine finishes animation");
					return true;
				};
			});
			
			final AnimationWaitAction waitAction = new AnimationWaitAction();
			AnimationWaitAction.attach(loaderAnimation, new AnimationState.AnimationStateAdapter()
			{

				@Override
				public void start(AnimationState.TrackEntry entry) {

				if (
					entry.getAnimation()
					.getName().equalsIgnoreCase("loop"))
				{
					waitAction.release();
				}

					if (FileLocator.isLogEnabled())
					{
						System.out.println("start.clipped wait action=>" + entry);
					}
					
				}

				@Override
				public void event(AnimationState.TrackEntry entry, Event event)
				{
					if (FileLocator.isLogEnabled())
					{
						System.out.println("event.clipped wait action=>" + entry);
					}
				}

				@Override
				public void end(AnimationState.TrackEntry entry) {
					
					if (FileLocator.isLogEnabled())
					{
						System.out.println("end.clipped wait action=>" + entry);
					}

					// The loader stage is removed, and the load ends, only when "exit" ends. Until
					// then the other stages keep their slowed delta in render.
					if (
						entry.getAnimation()
						.getName().equalsIgnoreCase("exit") && ScenarioScreenManager.loaderStage!=null)
						{
							AppState.instance.scenarioManager.removeStage(ScenarioScreenManager.loaderStage);
							ScenarioScreenManager.loaderStage=null;
							scenarioLoading=false;
						}
					
				}

				@Override
				public void complete(AnimationState.TrackEntry entry) {
					
					if (FileLocator.isLogEnabled())
					{
						System.out.println("complete.clipped wait action=>" + entry);
					}
				}
			});
			sequence.addAction(waitAction);

			sequence.addAction(new ClippedDelayAction(0.01f));

			final DefinitionProjectLevel _level = level;


			// Runs after "loop" has started; unloadScenario keeps the loader stage, and the load
			// task with delay 0 runs on the Timer's next update.
			sequence.addAction(new RunnableAction() {

				@Override
				public boolean act(float delta)
				{
					if (FileLocator.isLogEnabled())
					{
						System.out.println("covered, starting loading scenario keeping pause onscreen");
					}
					DefinitionScenario previousScenario = ScenarioScreenManager.getScenario();
					AppState.instance.scenarioManager.unloadScenario(scenario.loadMode);
					Timer.schedule(new ScenarioLoadTask(previousScenario, scenario, world, _level, kryo), 0);
					return true;
				};
			});

			sequence.addAction(new ClippedDelayAction(0.01f));
			sequence.addAction(new LockAction());

			sequence.addAction(new ClippedDelayAction(0.05f)
			{
				@Override
				protected void update(float dt) {
					
				}
			});
			sequence.addAction(new RunnableAction()
			{
				@Override
				public boolean act(float delta) {

					// Clearing the track stops the looping "loop" before "exit" is set, so the end
					// listener above can finish the load.
					loaderAnimation.animationState.clearTracks();
					loaderAnimation.animationState.setAnimation(0, "exit",false);
					return true;
				};
			});

			// Actions left on the root from an earlier load of the same reused stage are dropped
			// before this sequence starts.
			if (ScenarioScreenManager.loaderStage instanceof PhysicsStage)
			{
				((PhysicsStage) ScenarioScreenManager.loaderStage).getRoot().clearActions();
				((PhysicsStage) ScenarioScreenManager.loaderStage).getRoot().addAction(sequence);
			}
			else pausedScenarioLoader = null; // the loader stage failed to load: load without it
		}
		if (pausedScenarioLoader==null)
		{
			// Without a loader the old scenario is unloaded now and the new one loads 0.001 s
			// later from the Timer.
			DefinitionScenario previousScenario = ScenarioScreenManager.getScenario();
			AppState.instance.scenarioManager.unloadScenario(scenario.loadMode);
			Timer.schedule(new ScenarioLoadTask(previousScenario, scenario, world, level, kryo), 0.001f);
		}
	}



	public static void scheduleScenarioLoad(final ScenarioLoadMode loadMode)
	{
		// The load runs 0.01 s later through a Timer task, outside the caller's event handling.
		Timer.schedule(new ScenarioModeTask(loadMode), 0.01f);
	}


	/**finds a stage by the filename of its save file
	 */
	public PhysicsStage findStageBySaveFile(final String filename) {
		PhysicsStage ret = null;
		try {
			SnapshotArray<ActorContainer> array = new SnapshotArray<ActorContainer>(this.stages);
			for (final ActorContainer stage : array) {
				PhysicsStage s = (PhysicsStage)stage;
				if (s.mInstanceLocalSaveFile.filename.equalsIgnoreCase(filename)) {
					ret = s;
					break;
				}
			}
		}
		catch (final Exception e) {
			e.printStackTrace();
		}
		return ret;
	}


	@Override
	public void render(final float f) {

		if (ScenarioScreenManager.splashTimer>0)
		{
			ScenarioScreenManager.splashTimer-=f;

			// Acts over a copy so stages added or removed during act do not disturb the loop.
			final Array<ActorContainer> copy = new Array<ActorContainer>();
			copy.addAll(this.stages);
			acting = true;
			for (ActorContainer a : copy)
			{
				a.act(0, AppState.instance.batch, AppState.instance.renderState, AppState.instance.shapeRenderer, AppState.instance.font, AppState.instance.debugRenderer);
			}
			endActing();

			return;
		}

		if (!ScenarioScreenManager.paused)
		{
				if (--frameSkipCounter>0) return;

				ScenarioScreenManager.updateNanos=0;
				ScenarioScreenManager.drawNanos=0;


				// In editor mode clipping is on unless verbose output is; otherwise the editor's
				// clipToWorld default decides.
				final boolean scissorEnabled =  AppState.instance.editorMode ? !AppState.verbose : EditorDefaults.clipToWorld;

			// The static physics stage acts before the scenario stages and is never drawn here.
			if (ScenarioScreenManager.physicsStage!=null)
				ScenarioScreenManager.physicsStage.act(f);


			// begin returns the backing array, which can be longer than size with null slots at
			// the end, hence the null check below; end releases it after the loop.
			final Object[] objects = this.stages.begin();
			// While set, unloadScenario only records the request, and endActing runs it after this
			// frame's loop.
			acting = true;
			for (int i = 0,n=objects.length; i < n; i++) {
				ActorContainer stage = (ActorContainer)objects[i];
				if (stage!=null)
				{
					//set projection matrix

					AppState.instance.batch.setProjectionMatrix(stage.getCamera().combined);
					AppState.instance.shapeRenderer.setProjectionMatrix(stage.getCamera().combined);
					AppState.instance.uiBatch.setProjectionMatrix(stage.getCamera().combined);

					boolean needPop = false;

					if (scissorEnabled)
					{
						final Rectangle scissor = Pools.obtain(Rectangle.class);
						final OrthographicCamera orthoCamera = (OrthographicCamera)stage.getCamera();

						// The clip rectangle is centred on the camera and scaled by zoom. For
						// example, a 800x480 base at zoom 2 gives 1600x960 around the camera
						// position. Outside editor mode, or with the editor's Scissors Min box
						// checked, the minimum world size replaces it.
						this.scissorArea.setSize(FileLocator.game.baseMaxWorldWidth*orthoCamera.zoom, FileLocator.game.baseMaxWorldHeight*orthoCamera.zoom);

						this.scissorArea.setX(-this.scissorArea.getWidth()/2f + stage.getCamera().position.x);
						this.scissorArea.setY(-this.scissorArea.getHeight()/2f + stage.getCamera().position.y);

						if (!AppState.instance.editorMode || EditorDefaults.scissorsMin)
						{
							this.scissorArea.setSize(FileLocator.game.baseMinWorldWidth*orthoCamera.zoom, FileLocator.game.baseMinWorldHeight*orthoCamera.zoom);
							this.scissorArea.setX(-this.scissorArea.getWidth()/2f + stage.getCamera().position.x);
							this.scissorArea.setY(-this.scissorArea.getHeight()/2f + stage.getCamera().position.y);
						}

						// Turns the world rectangle into screen coordinates with the stage camera;
						// pushScissors returns false when the result has no area.
						ScissorStack.calculateScissors(stage.getCamera(), AppState.instance.shapeRenderer.getTransformMatrix(), this.scissorArea, scissor);
						needPop = ScissorStack.pushScissors(scissor);

					}
					long a = System.nanoTime();
					if (ScenarioScreenManager.loaderStage!=null)
					{
						//stages under the loader nearly stop while it is shown
						stage.act(f*0.000001f, AppState.instance.batch, AppState.instance.renderState, AppState.instance.shapeRenderer, AppState.instance.font, AppState.instance.debugRenderer);
					}
					else
					{
						stage.act(f, AppState.instance.batch, AppState.instance.renderState, AppState.instance.shapeRenderer, AppState.instance.font, AppState.instance.debugRenderer);
					}

					ScenarioScreenManager.updateNanos+=System.nanoTime()-a;

					a = System.nanoTime();
					// Stages with no save file act but are not drawn.
					if (stage!=null && stage.getSaveFile() != null) {
						stage.draw(AppState.instance.batch, AppState.instance.uiBatch);
					}

					// Pops only when the push succeeded, so the scissor stack stays balanced; the
					// rectangle goes back to the pool only once it is off the stack.
					if (scissorEnabled && needPop) Pools.free(ScissorStack.popScissors());

					ScenarioScreenManager.drawNanos+=System.nanoTime()-a;
				}
			}


			if (ScenarioScreenManager.loaderStage!=null)
			{
				// The loop above gave the loader stage the slowed delta as well; this second act
				// gives it the full frame delta.
				ScenarioScreenManager.loaderStage.act(f, AppState.instance.batch, AppState.instance.renderState, AppState.instance.shapeRenderer, AppState.instance.font, AppState.instance.debugRenderer);
			}

			this.stages.end();
			endActing();
		}

	}

	/**
	 * Runs the unload that a stage's act asked for (a scenario switch from inside a stage), now
	 * that no stage of this frame is acting or still to be drawn.
	 */
	private void endActing() {
		acting = false;
		if (unloadAfterAct == null) return;
		final ScenarioLoadMode loadMode = unloadAfterAct;
		// Cleared before the call, so only the mode recorded this frame runs, once.
		unloadAfterAct = null;
		unloadScenario(loadMode);
	}



	@Override
	public void resize(final int w, final int h) {

		// Each stage handles the new size itself; the editor is marked dirty to refresh.
		for (final ActorContainer a : this.stages) {
			a.resize(w, h);
			System.out.println("resize:"+a);

		}
		EditorState.dirty = true;
	}



	@Override
	public void show() {
	}


	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		if (ScenarioScreenManager.physicsStage!=null)
		{
			ScenarioScreenManager.physicsStage.dispose();
			// Nulled so the static field does not keep a disposed stage.
			ScenarioScreenManager.physicsStage=null;
		}
	}


	public void unloadScenario(final ScenarioLoadMode loadMode) {
		// Inside render's act loop the stage that switched is still acting: unload after the loop.
		if (acting) { unloadAfterAct = loadMode; return; }
		final DefinitionScenario oldScenario = ScenarioScreenManager.currentScenario;

		// Hooks run on a copy, so a stage may change the list from onBeforeUnloadScenario.
		for (ActorContainer a : new Array<ActorContainer>(this.stages))
		{
			a.onBeforeUnloadScenario(oldScenario);
		}

		if (FileLocator.isLogEnabled())
		{
			Gdx.app.log("SCENARIO", "Unloading scenario :"+oldScenario+", context loadMode="+loadMode);
		}


		// The old scenario moves to unloading here and to unloaded once its stages are handled
		// below.
		if (ScenarioScreenManager.currentScenario!=null)
			ScenarioScreenManager.currentScenario.setState(ClippedStates.SCENARIO_UNLOADING);



		ScenarioScreenManager.currentScenario = null;
		final Array<ActorContainer> arrayCopy = new Array<ActorContainer>(this.stages);


		// CLEAR_ALL and the default both dispose all but the loader, but CLEAR_ALL logs a failing
		// dispose and goes on; CLEAR_STAGES_HUD disposes only stages whose save file name contains
		// "hud" (case-sensitive); CLEAR_PAUSES and NO_CLEAR keep every stage.
		switch (loadMode) {
			case CLEAR_ALL:
				for (ActorContainer copyStage : arrayCopy)
				{
					try {

						if (copyStage != ScenarioScreenManager.loaderStage) {
							copyStage.dispose();

						}

					} catch (Exception e) {
						Gdx.app.error("error", e.toString());
					}
				}
				stages.clear();
				if (loaderStage!=null)
				{
					stages.add(loaderStage);
				}
				break;
			case CLEAR_STAGES_HUD:
				for (ActorContainer copyStage : arrayCopy)
				{
					if (copyStage.getSaveFile().filename.contains("hud"))
					{
						copyStage.dispose();
						stages.removeValue(copyStage, true);
					}

				}
				break;
			case CLEAR_PAUSES:
			case NO_CLEAR:
				break;
			default:

				//clear,dispose all but loaderStage
				for (ActorContainer copyStage : arrayCopy)
				{
					if (copyStage != ScenarioScreenManager.loaderStage)
					{
						copyStage.dispose();
					}
				}
				stages.clear();
				if (loaderStage!=null)
				{
					stages.add(loaderStage);
				}
				break;
		}


		// Moving the loader to the end keeps it drawn after every other stage.
		if (loaderStage!=null)
		{
			stages.removeValue(loaderStage, true);
			stages.add(loaderStage);
		}


		if (oldScenario!=null)
			oldScenario.setState(ClippedStates.SCENARIO_UNLOADED);


		if (AppState.instance.editorMode)
		{
			EditorState.dirty = true;
			// In the editor no stage stays selected after an unload.
			StageEditor.instance.setScene(null);
		}

		AppState.instance.refresh();

		if (FileLocator.isLogEnabled())
		{
			Gdx.app.log("SCENARIO", "Unloaded scenario :"+oldScenario+", current scenario is:"+ScenarioScreenManager.currentScenario+" => context loadMode="+loadMode);
		}
	}

	/**
	 * Index -1 appends; other indexes are clamped to the list, e.g. 7 with 3 stages inserts at 3
	 * and -5 inserts at 0.
	 */
	private void addStage(final ActorContainer stage, final int index) {

		if (index==-1)
		{
			this.stages.add(stage);
		}
		else
		{
			stages.insert(MathUtils.clamp(index, 0, stages.size), stage);
		}


		EditorState.dirty = true;
		if (this.stages.size==1 && AppState.instance.editorMode) {
			StageEditor.instance.refreshUI(true);
		}

		// The new stage's viewport is sized to the current window at once, before any resize
		// event.
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		if (loaderStage!=null)
		{
			this.stages.removeValue(loaderStage, true);
			this.stages.add(loaderStage);
		}

		Gdx.app.debug("SCENARIO", "Instanced stages");
		for (final ActorContainer a : this.stages) {
			Gdx.app.debug("SCENARIO", "Stage registered at index "+ this.stages.indexOf(a,true) + " "+a.getSaveFile().filename);
		}
		
		// The game logic is told after the stage is registered and ordered.
		FileLocator.game.getLogic().onLoadEndStage(stage);
		AppState.instance.refresh();
	}

	/**
	 * Only DISABLE_ACT and ENABLE_ACT change the acting of existing stages; other values leave
	 * them as they are.
	 */
	public static ActorContainer loadStage(final String saveFileName, final STAGESTATE act) {
		//pause all stages if needed
		for (ActorContainer stage:AppState.instance.scenarioManager.stages)
		{
			if (act == STAGESTATE.DISABLE_ACT)
				stage.setEnabledAct(false);

			if (act==STAGESTATE.ENABLE_ACT)
				stage.setEnabledAct(true);
		}

		// Uses kryo in the editor; loadStageFromFile forces it there in any case.
		return ScenarioScreenManager.loadStageFromFile(saveFileName,
				AppState.instance.editorMode, null, -1);
	}


	/**
	 * unloadScenario keeps the loader stage. The loop below then removes and disposes every
	 * remaining stage, including the loader, and ends any load in progress.
	 */
	public void clearStages()
	{
		this.unloadScenario(ScenarioLoadMode.CLEAR_ALL);
		final SnapshotArray<ActorContainer> arrayCopy = new SnapshotArray<ActorContainer>(this.stages);

		for (final ActorContainer s : arrayCopy) {
			// Each stage is cast to PhysicsStage, then removed and disposed.
			this.removeStage((PhysicsStage) s);
		}
		loaderStage = null;
		scenarioLoading = false;
		this.stages.clear();
		arrayCopy.clear();
		ScenarioScreenManager.setScenario(null);
	}

	/**
	 * Removes from the list and disposes; in the editor a removed selected stage is replaced by
	 * the last remaining one, or none.
	 */
	public void removeStage(final ActorContainer stage) {

		this.stages.removeValue(stage, true);

		if (AppState.instance.editorMode)
		{
			if (StageEditor.instance.getScene()==stage)
			{
				if (this.stages.size>0)
					StageEditor.instance.setScene(this.stages.get(this.stages.size-1));
				else
					StageEditor.instance.setScene(null);
			}
		}

		stage.dispose();
		EditorState.dirty = true;
		if (this.stages.size==1 && AppState.instance.editorMode) {
			StageEditor.instance.refreshUI(true);
		}

		AppState.instance.refresh();
	}


	public static ActorContainer loadStageFromFile(final String name, boolean kryo, DefinitionScenarioStageOptions options, int layer)
	{
		ActorContainer ret = null;
		final FileHandle levelSpecificFileHandle = new FileHandle(name);
		// The name without directory or extension is the key for both loading and duplicate
		// checks, e.g. "stages/hud.json" gives "hud".
		final String nameWithoutExtension = levelSpecificFileHandle.nameWithoutExtension();

		Savefile saveInstance = null;
		Gdx.app.log("Loader", "ScreenScenarioManager.loadScene("+nameWithoutExtension+
				"), params=[kryo="+kryo+"] at index:"+layer);
		final boolean onEditor = GameCore.instance.editorMode;

		if (onEditor)
		{
			// Editor mode always tries kryo first, whatever the caller passed.
			kryo = true;
		}

		try {
			// An exception here is printed and treated as a null result, so the JSON retry below
			// still runs.
			saveInstance = SavefileLoader.load(nameWithoutExtension, kryo);
		} catch (final Exception e) {
			e.printStackTrace();
		}


		if (saveInstance==null) {

			//---------------------------------------------------------
			/* if kryo, try .json file  - fall back to normal json if kryo failed*/
			if (FileLocator.isLogEnabled())
			{
				Gdx.app.log("Loader", "failed from kryo");
			}


			if (kryo) {
				if (FileLocator.isLogEnabled())
				{
					Gdx.app.log("Loader", "trying json, kryo failed");
				}

				if (!AppState.instance.editorMode && AppState.verbose && StageEditor.instance!=null)
				{
					StageEditor.instance.showError("kryo failed, falling back to JSON");
				}

				kryo=false;
				// The retry is not wrapped, so an exception from it reaches the caller.
				saveInstance = SavefileLoader.load(nameWithoutExtension, kryo);
			}

			//---------------------------------------------------------
			if (saveInstance==null) {
				if (FileLocator.isLogEnabled())
				{
					Gdx.app.log("Loader", "failed to load file");
				}


				if (AppState.instance.editorMode)
				{
					// In the editor a missing file is thrown as an exception; in the game it only
					// shows a message and returns null.
					throw new NullPointerException(
						String.format("save intance is null") );
				}
				else if (StageEditor.instance!=null)
				{
					StageEditor.instance.showMessage("cannot load file:"+nameWithoutExtension);
				}

				return ret;
			}
			else
			{
				if (FileLocator.isLogEnabled())
				{
					Gdx.app.log("Loader", "success - saveInstanceLoaded");
				}

			}
		}
		else
		{
			if (FileLocator.isLogEnabled())
			{
				Gdx.app.log("Loader", "...success from kryo with "+0+" retries");
			}

		}

		//---------------------------------------------------------


		//find - dont load duplicates, the last match wins
		for (final ActorContainer a : AppState.instance.scenarioManager.stages) {
			if (a.getSaveFile().filename.equalsIgnoreCase(nameWithoutExtension)) {
				ret=a;
			}
		}


		//----------------------------------------------------------
		/*saved or loaded stage*/
		if (ret==null) {
			// A new stage is built by the game logic from the save file and options, then added at
			// the requested layer.
			ret = FileLocator.getGame().getLogic().requestStageSimulation(saveInstance, options);

			if (AppState.instance.editorMode)
			{
				StageEditor.instance.setScene(ret);
			}

			AppState.instance.scenarioManager.addStage(ret, layer);

		}
		else
		{
			// A stage already loaded from this file is refreshed in place and not added again.
			ret.applyFromSaveFile(saveInstance);
			ret = (PhysicsStage) ret;
			if (AppState.instance.editorMode) StageEditor.instance.setScene(ret);
		}
		return ret;
	}



	public static void setScenario(DefinitionScenario scenario)
	{
		System.out.println("setScenario:"+scenario);
		Gdx.app.log("SCENARIO", "setting scenario to :"+scenario);
		ScenarioScreenManager.currentScenario = scenario;
	}


	public static DefinitionScenario getScenario()
	{
		return ScenarioScreenManager.currentScenario;
	}


	/**set world,level
	 */
	public static void setWorldAndLevel(DefinitionProjectWorldItem world,
			DefinitionProjectLevel level)
	{
		
		Gdx.app.log("SCENARIO", "set world="+world);
		Gdx.app.log("SCENARIO", "set level="+level);
		ScenarioScreenManager.currentWorld = world;
		ScenarioScreenManager.currentLevel = level;
	}

	//----------------------------------------------------------
	public static DefinitionProjectWorldItem getWorld()
	{
		return ScenarioScreenManager.currentWorld;
	}

	public static DefinitionProjectLevel getLevel()
	{
		return ScenarioScreenManager.currentLevel;
	}

	/**
	 * Unlike setWorldAndLevel, this and setLevel change the field without logging.
	 */
	public static void setWorld(DefinitionProjectWorldItem currentWorld) {
		ScenarioScreenManager.currentWorld = currentWorld;
	}

	public static void setLevel(DefinitionProjectLevel currentLevel) {
		ScenarioScreenManager.currentLevel = currentLevel;
	}

}
