/*
 * Runs one scene loaded from a save file: a Box2D physics world, the actors and destructible
 * layers that brushes create or cut, pooled particle effects, and the editor overlays drawn on
 * top. The constructor registers brushes under string keys and tween accessors, creates the
 * physics world and then calls applyFromSaveFile, which tears down the previous state before
 * handing the stage to SavefileLoader. Each frame the wide act updates tweens, steps physics and
 * acts actors, while draw renders actors, effects, the brush preview, debug outlines and the
 * culling rectangle. In the editor, touchDown calls playerBrushAt, which throttles by time and
 * distance before calling executeBrush and, when the pointer jumped far, brushFixBetween to cut
 * the gap. mLastBrushExecutionVector, lastExplosionTime and the layer list are shared across these
 * calls, and dispose nulls many fields, so it must be the last call on a stage.
 */
package game.stages;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;

import axl.actors.BaseStage;
import axl.actors.EventTarget;
import axl.actors.GroupActor;
import axl.actors.ProxyActor;
import axl.actors.TaggedActor;
import axl.actors.morph.MorphableActor;
import axl.actors.morph.MorphablePolygonActor;
import axl.box2d.box2dworld;
import axl.components.ComponentGeneratorWind;
import axl.components.ComponentRenderableMeshOutline;
import axl.components.ComponentRenderableMeshPath;
import axl.components.ComponentRenderablePolygon;
import axl.components.RenderableComponent;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.core.InputConfig;
import axl.core.SavefileLoader;
import axl.editor.EDIT_MODE;
import axl.editor.EditorDefaults;
import axl.editor.PropertiesPanel;
import axl.editor.brushes.BrushActorPolygonSpriteOld;
import axl.editor.brushes.BrushActorSpritePsh;
import axl.editor.brushes.BrushActorTarget;
import axl.editor.brushes.BrushCutCircle;
import axl.editor.brushes.BrushCutRectangle;
import axl.editor.brushes.BrushGameObject;
import axl.editor.brushes.BrushGroup;
import axl.editor.brushes.BrushGroupBatched;
import axl.editor.brushes.BrushGroupComponentable;
import axl.editor.brushes.BrushGroupExtras;
import axl.editor.brushes.BrushPrefabComp;
import axl.editor.brushes.BrushPrefabLoader;
import axl.editor.brushes.BrushRHandler;
import axl.editor.brushes._BrushItem;
import axl.editor.destruction.CutPolygon;
import axl.editor.destruction.DestructibleCut;
import axl.editor.destruction.DestructibleLayer;
import axl.editor.destruction.DestructiblePolygonPool;
import axl.editor.io.DefinitionJoint;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import axl.editor.io.TweenableDefinition;
import axl.enums.CUT_MODE;
import axl.particles.ParticleManager;
import axl.render.ClippedBatchStatus;
import axl.render.ComponentRenderableMesh_Fragments;
import axl.render.PhysicsDebugRenderer;
import axl.render.RenderState;
import axl.tweens.ActorAccessor;
import axl.tweens.DefinitionAccessor;
import axl.tweens.TweenableAccessor;
import axl.tweens.Tween_Morphable;
import axl.tweens.WindAccessor;
import axl.utils.EditablePolygon;
import axl.utils.PshInfoConverter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.OrderedMap;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import com.geometry.point.Point2D;
import com.geometry.polygon.BoundingBox2D;
import com.geometry.polygon.Polygon2D;

import java.util.ArrayList;

import toxi.geom.Line2D;
import toxi.geom.Vec2D;

/**
 * Implements ActorContainer so the scenario manager can walk this stage's actors through
 * getActorsCompat together with the other stages it holds.
 */
public class PhysicsStage extends BaseStage implements ActorContainer {

	/**
	 * Called by executeBrush before the brush runs, with the position, the load flag and whether
	 * the brush is the player brush; when null, no callback is made.
	 */
	public BrushListener brushListener;

	/**
	 * The tween driving box2dworld.timeScale while a touch is held; touchUp kills it and replaces
	 * it with a tween back to 0.
	 */
	public Tween currentTweenSlowDown;

	// VARIABLES
	public float minYDynamicBody=0;
	/**
	 * These bounds are in Box2D units; in debug mode act draws each one as a horizontal line at
	 * value times BOX_TO_WORLD, so maxY 1 with 32 pixels per meter draws the red line at y=32.
	 */
	public float maxYDynamicBody=1;
	public float minXDynamicBody=0;
	public float maxXDynamicBody=1;
	/**
	 * Gap quads built by brushFixBetween are collected here only when GameCore.debug is set;
	 * cleared on every save file load and set to null in dispose.
	 */
	Array<EditablePolygon> mDebugPolygons= new Array<>();
	
	ArrayList<_BrushItem> mPolygonsSolid = new ArrayList<_BrushItem>();

	public float sceneTimeElapsed = 0; // time elapsed since the save file was applied

	/**
	 * Layers that own the destructible cuts; the player brush and brushFixBetween index this with
	 * the save file's mBrushPlayerCutLayerID, so that id must be below the layer count.
	 */
	public Array<DestructibleLayer> mDestructibleLayers = new Array<DestructibleLayer>();
	public DestructiblePolygonPool mPoolDestructiblePolygon = new DestructiblePolygonPool();

	// brushes registered by key
	private transient OrderedMap<String, _BrushItem> mBrushes = new OrderedMap<>();

	/**
	 * The brush run by playerBrushAt and previewed in draw; the constructor makes it a
	 * BrushCutCircle that is also registered as "player0", which executeBrush sends down the
	 * cut-under-player branch.
	 */
	public _BrushItem mCurrentBrush;
	/**
	 * Reset to zero at the start of each enabled act frame and reported by getSummary.
	 */
	public int mCounterTotalGeneratorTests = 0;

	/**
	 * last point a brush was executed at, used to fill gaps between brush strokes
	 */
	public Vector2 mLastBrushExecutionVector = new Vector2(0, 0);
	/**
	 * Scratch vector for converting screen coordinates in playerBrushAt; dispose sets it to null
	 * and playerBrushAt recreates it.
	 */
	private Vector2 mTmpStageCon = new Vector2();
	/**
	 * Only written here as false in touchUp when no actor absorbed the release.
	 */
	public boolean touchCutting = false;
	public Array<Runnable> mOnLoadRunnables = new Array<Runnable>();
	/**
	 * Last pointer position in stage coordinates, refreshed by mouseMoved, touchDown and touchUp.
	 */
	public Vector2 mMouseVectorStageCoords = new Vector2();
	

	/**
	 * actors created by brushes
	 */
	public Array<EventTarget> backStage = new Array<EventTarget>();
	public Array<DefinitionJoint> backStageJointsCopies = new Array<DefinitionJoint>();
	transient Rectangle scissors = new Rectangle();
	/**
	 * One rectangle instance that the root uses as its culling area; draw rewrites its bounds from
	 * the camera each frame, so culling follows the camera without installing the rectangle again.
	 */
	private Rectangle localCullingStage = new Rectangle();
	
	/**
	 * the save file this stage was created from, if any
	 */
	public transient Savefile mInstanceLocalSaveFile;
	

	/**
	 * scale between box2d units and world pixels
	 */
	public float BOX_TO_WORLD;
	/**
	 * Reciprocal of BOX_TO_WORLD, set in the constructor; with 32 pixels per meter it is 0.03125.
	 * Both stay 0 when the stage is built without a save file.
	 */
	public float WORLD_TO_BOX;
	/**
	 * Created only when a save file is given; act and dispose accept null here, but the other
	 * methods that use it assume the world exists.
	 */
	public box2dworld box2dworld;
	
	/**
	 * Reset to zero at the start of every executeBrush run.
	 */
	public int sRealCutsDone;
	/**
	 * Seconds since the last player brush run; act grows it and playerBrushAt resets it, and
	 * playerBrushAt fires only once it passes 0.02 unless the timing check is disabled.
	 */
	private float lastExplosionTime;
	
	
	/**
	 * stage options of the scenario that loaded this stage
	 */
	public DefinitionScenarioStageOptions loadedByScenarioSceneDef;
	/**
	 * Stays -1 until setScenarioLoadIndex stores the scenario slot.
	 */
	public int loadedByScenario = -1;
	
	/**
	 * Effects handed out by obtainEffect; draw renders them and frees each one once it completes,
	 * and clearAllEffects frees all of them.
	 */
	public Array<ParticleEffectPool.PooledEffect> runningEffects = new Array<ParticleEffectPool.PooledEffect>();

	/**
	 * Updated only when act is enabled and the world is running, so tweens, including the
	 * slow-motion timeScale tween, pause with the simulation; applyFromSaveFile kills every tween.
	 */
	public TweenManager mTweenManager = new TweenManager();

	/**
	 * Passes a null save file, so no brushes, tween accessors or physics world are set up and
	 * applyFromSaveFile is never called.
	 */
	public PhysicsStage() {
		this(null, new ExtendViewport(0, 0), GameCore.instance, null, null, null);
	}

	@Override
	public String toString() {
		// Stages built from a save file are prefixed with its filename so log lines can tell
		// stages apart.
		if(mInstanceLocalSaveFile==null){
			return super.toString();
		}else{
			return mInstanceLocalSaveFile.filename+":"+super.toString();
		}
	}

	public PhysicsStage(Savefile instanceLocalSaveFile, Viewport viewport, AppState appState, RenderState renderState, ShapeRenderer shapeRenderer, DefinitionScenarioStageOptions sceneDef) {
		super(viewport, renderState, shapeRenderer);
		this.loadedByScenarioSceneDef = sceneDef;
		
		// A fresh rectangle is made here because the culling area is this same instance, which
		// draw later resizes in place.
		localCullingStage = new Rectangle();
		this.mInstanceLocalSaveFile = instanceLocalSaveFile;
		
		// Culling is installed only when the save file's stage group settings enable it.
		if (this.mInstanceLocalSaveFile != null && this.mInstanceLocalSaveFile.mSettings.stageGroupSettings.is_culling) {
			getRoot().setCullingArea(localCullingStage);
		}
		
		if (instanceLocalSaveFile != null) {
			if(FileLocator.isLogEnabled())Gdx.app.log("STAGE","Creating new Stage Simulation for "+instanceLocalSaveFile.filename+" ");
			// Box2D meters are converted to pixels with the game's physicsPixelMeter.
			BOX_TO_WORLD = FileLocator.game.physicsPixelMeter;
			WORLD_TO_BOX = 1f / BOX_TO_WORLD;
			
			// setup is called once here; this instance is registered below under "player0".
			mCurrentBrush = new BrushCutCircle(32, 12,false);
			mCurrentBrush.setup();

			// Keys are what saved definitions store in mBrushKey and what executeBrush recovers
			// with an identity findKey, so renaming a key breaks loading of older saves;
			// OrderedMap keeps insertion order for the reset loop in applyFromSaveFile.
			getBrushes().put("gameobject", new BrushGameObject());
			getBrushes().put("cut_rectangle", new BrushCutRectangle());

			getBrushes().put("cut_circle_32", new BrushCutCircle(50, 32,true));
			getBrushes().put("cut_circle_36", new BrushCutCircle(50, 36,true));
			getBrushes().put("cut_circle_16", new BrushCutCircle(50, 16,true));

			getBrushes().put("group", new BrushGroup());
			getBrushes().put("group_batched", new BrushGroupBatched());
			getBrushes().put("groupComponentable", new BrushGroupComponentable());
			getBrushes().put("group_extras", new BrushGroupExtras());
			getBrushes().put("player0", mCurrentBrush);
			
			// add the prefab loader
			getBrushes().put("prefab_loader", new BrushPrefabLoader());
			
			getBrushes().put("brushactorspritepsh", new BrushActorSpritePsh());
			getBrushes().put("brushactorpolygonspriteold", new BrushActorPolygonSpriteOld());

			getBrushes().put("brushprefabcomp", new BrushPrefabComp());
			
			getBrushes().put("brush_rhandler", new BrushRHandler());
			getBrushes().put("brush_atarget", new BrushActorTarget());
			
			

			// register the tween accessors
			Tween.setWaypointsLimit(12);
			// These Tween limits and registerAccessor work on the Universal Tween Engine's static
			// state, so they affect every stage in the process and a later stage's registration
			// replaces the earlier accessor for the same class.
			Tween.setCombinedAttributesLimit(6);

			Tween.registerAccessor(TweenableDefinition.class, new DefinitionAccessor());
			Tween.registerAccessor(ComponentRenderableMesh_Fragments.class, new Tween_Morphable());
			Tween.registerAccessor(ComponentRenderableMeshPath.class, new Tween_Morphable());
			Tween.registerAccessor(ComponentRenderableMeshOutline.class, new Tween_Morphable());
			Tween.registerAccessor(MorphableActor.class, new Tween_Morphable());
			Tween.registerAccessor(ComponentRenderablePolygon.class, new Tween_Morphable());
			
			Tween.registerAccessor(EventTarget.class, new ActorAccessor());

			// Each class listed in AppState.tweenableClasses gets its own TweenableAccessor
			// instance.
			for (Class<?> tweenable : AppState.instance.tweenableClasses) {
				Tween.registerAccessor(tweenable, new TweenableAccessor());
			}

			Tween.registerAccessor(ComponentGeneratorWind.class, new WindAccessor());
			Tween.registerAccessor(MorphablePolygonActor.class, new Tween_Morphable());

			// physics initialization
			box2dworld = new box2dworld(this);

			// Must run last, since it resets the physics world and each registered brush.
			applyFromSaveFile(this.mInstanceLocalSaveFile);
		}

	}
	
	
	/**
	 * Sizes the viewport from the game's base minimum world size and shares AppState's render
	 * state and shape renderer.
	 */
	public PhysicsStage(Savefile instanceLocalSaveFile,DefinitionScenarioStageOptions sceneDef) {
		this(instanceLocalSaveFile, new ExtendViewport(FileLocator.getGame().baseMinWorldWidth,FileLocator.getGame().baseMinWorldHeight), AppState.instance,AppState.instance.renderState,AppState.instance.shapeRenderer,sceneDef);
	}

	public void onActorsDirty(GroupActor actor) {
	}

	@Override
	public boolean keyDown(int keycode) {
		// The base stage handles the key first; only an unhandled key moves editor keyboard focus
		// and, for BACK, forwards to the game logic and counts as handled.
		boolean absorbed = super.keyDown(keycode);
		if (!absorbed) {
			if (!AppState.instance.isPlayMode) {
				setKeyboardFocus(getEditor().getKeyboardFocusTarget());
			}
			if (keycode == Keys.BACK) {
				FileLocator.getGame().getLogic().onBackPressed(this);
				absorbed = true;
			}

		}

		return absorbed;
	}

	/**
	 * OrthographicCamera.rotate is relative, so the camera is rotated by the difference between
	 * the angle read from getCameraRotation and the requested one, then update rebuilds its
	 * matrices.
	 */
	public void setCameraRotation(float degrees) {
		OrthographicCamera c = ((OrthographicCamera)getCamera());
		float thisR=(getCameraRotation(c));
		c.rotate(thisR-degrees);
		
		c.update();
	}
	
	public float getCameraRotation(Camera camera) {
		// The angle from PshInfoConverter is negated to match the sign used by setCameraRotation.
		return -PshInfoConverter.getRotation(((OrthographicCamera) camera));
	}


	@Override
	public void act(float delta) {
		// Plain actor update; the wide act calls it after stepping physics.
		super.act(delta);
	}

	@Override
	public void act(final float delta, final SpriteBatch batchGlobal, final RenderState renderState, final ShapeRenderer shapeRenderer, final BitmapFont fontSmall, final PhysicsDebugRenderer box2dDebugRenderer) {
		// walk the actors of every registered container
		for (ActorContainer container : AppState.instance.scenarioManager.stages) {
			for (Object scp : container.getActorsCompat()) {
			}
		}

		// With no physics world only actEnabled gates the frame; otherwise the world must also be
		// running.
		if (actEnabled && (box2dworld == null || box2dworld.running)) {
			mTweenManager.update(delta);

			// Both timers advance even when the simulation itself is not running, as long as this
			// gate passes.
			lastExplosionTime += delta;
			sceneTimeElapsed += delta;
			mCounterTotalGeneratorTests = 0;
			// Physics stepping and actor updates happen only while the simulation runs; tween
			// updates above do not depend on it.
			if (AppState.isSimulationRunning()) {
				// step the physics world
				if (box2dworld != null) {
					box2dworld.step(this, delta);
				}

				// act
				act(delta);

				if (GameCore.debug) {

					// The clipped batch is ended before the shape renderer begins drawing.
					ClippedBatchStatus.end();

					shapeRenderer.begin(ShapeType.Line);

					if (mDebugPolygons != null) {
						for (EditablePolygon polygon : mDebugPolygons) {
							float[] fPoints = DestructibleCut.toVertices(polygon);
							// toVertices yields flat x,y pairs, so more than 6 floats means four
							// or more points; the 8-float quads from brushFixBetween are drawn,
							// triangles are skipped.
							if (fPoints.length > 6) {
								shapeRenderer.polygon(fPoints);
							}

						}

					}
					// debug max draw pos
					float lineHeight = this.maxYDynamicBody * BOX_TO_WORLD;
					// Red marks maxYDynamicBody and green marks minYDynamicBody, each spanning x
					// from -10000 to 100000.
					shapeRenderer.setColor(1, 0, 0, 1);
					shapeRenderer.line(-10000, lineHeight, 100000, lineHeight);

					lineHeight = this.minYDynamicBody * BOX_TO_WORLD;
					shapeRenderer.setColor(0, 1, 0, 1);
					shapeRenderer.line(-10000, lineHeight, 100000, lineHeight);

					shapeRenderer.end();
	
				}

			}
		}

	}

	/**
	 * Pixels to Box2D units; with 32 pixels per meter, 64 becomes 2.
	 */
	public float convertToBox(float value) {
		return WORLD_TO_BOX * value;
	}

	/**
	 * obtains a pooled particle effect at the given position, or null if no pool exists for the id
	 */
	public ParticleEffectPool.PooledEffect obtainEffect(String id,float worldX,float worldY){
		// On a hit the effect is placed and tracked in runningEffects, so draw renders and frees
		// it; an unknown or null id returns null and, outside play mode, reports a fatal error in
		// the editor, so callers must handle null.
		if(id!=null&&ParticleManager.pools.containsKey(id)){
			ParticleEffectPool.PooledEffect effect = ParticleManager.pools.get(id).obtain();
			effect.setPosition(worldX, worldY);
			runningEffects.add(effect);
			return effect;
		}else{
			if(!AppState.instance.isPlayMode){
				StageEditor.instance.fatalError("Cant find particle effect from pools:"+id);
			}
			return null;
		}
		
	}
	
	/**
	 * Removed by identity before being freed, so draw will not touch it again; it must not be
	 * freed a second time by the caller.
	 */
	public void freeEffect(ParticleEffectPool.PooledEffect effect){
		runningEffects.removeValue(effect,true);
		effect.free();
	}
	
	public void clearAllEffects(){
		// Every tracked effect is freed before the list is emptied.
		for(int i=runningEffects.size-1;i>=0;i--){
			runningEffects.get(i).free();
		}
		runningEffects.clear();
	}

	@Override
	public void applyFromSaveFile(Savefile savefile) {
		sceneTimeElapsed = 0;
		getRoot().setRotation(0);
		setCameraRotation(0);
		clearAllEffects();
		
		EditorDefaults.counters.count = 0;
		EditorDefaults.counters.errorCount = 0;
		EditorDefaults.counters.startTime = 0;
		EditorDefaults.counters.elapsedTime = 0;
		EditorDefaults.counters.totalTime = 0;
		

		backStage.clear();
		// AppState is told about the reset before tweens are killed and cuts disposed.
		AppState.instance.onStageReset(this);

		mTweenManager.killAll();

		// the layers hold the cuts, dispose their polygons from the layer
		for (DestructibleLayer layer : mDestructibleLayers) {
			// Each cut polygon is disposed with this stage before the lists are cleared, and the
			// layers themselves are dropped so the loader rebuilds them.
			for (DestructibleCut cut : layer.cuts) {
				for (CutPolygon polygon : cut.polygons) {
					polygon.dispose(this);
				}
				cut.polygons.clear();
			}
			layer.cuts.clear();
			layer.cutQueue.clear();
		}
		mDestructibleLayers.clear();
		mDebugPolygons.clear();
		// Zero marks "no previous brush point", which playerBrushAt checks before filling gaps.
		mLastBrushExecutionVector.set(Vector2.Zero);

		if(GameCore.debug)Gdx.app.log("Editor", "---Restart Simulation");
		
		// timeScale ends at 0, which is the value touchDown waits for before starting the
		// slow-motion tween.
		box2dworld.reset(this);
		box2dworld.timeScale.setValue(0);

		clear();

		// Every registered brush is reset against this stage before loading, in registration
		// order.
		for (_BrushItem brush : getBrushes().values()) {
			brush.reset(this);
		}

		// load the save file content into this stage
		SavefileLoader.load(savefile, this);

		// The editor is reset only after the loader has filled the stage.
		if (AppState.editorMode) {
			getEditor().resetEditor(false);
		}
		
		

		// read the camera position from savefile
		if ((AppState.instance.isPlayMode || !AppState.editorMode)) {
			// In play mode or outside the editor the camera ends at the save file's cameraX and
			// cameraY with its zoomDefault; the editor keeps its own camera.
			getViewport().getCamera().position.set(getViewport().getCamera().viewportWidth / 2f, getViewport().getCamera().viewportHeight / 2f, 0);
			getViewport().getCamera().position.set(savefile.mSettings.cameraX, savefile.mSettings.cameraY, 0);
			((OrthographicCamera) getViewport().getCamera()).zoom = savefile.mSettings.zoomDefault;
			getViewport().getCamera().update();
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void addActor(EventTarget actor) {

		// Each added actor makes the editor refresh, when an editor exists.
		super.addActor(actor);
		if (getEditor() != null) {
			getEditor().requestRefresh();
		}
	}

	@Override
	public void draw(SpriteBatch spriteBatch, PolygonSpriteBatch pg) {

		// Effects are drawn after the actors and advanced by the frame delta here, not in act, so
		// they keep animating while the simulation is paused.
		if (EditorDefaults.drawStage) {
			
			super.draw(spriteBatch, pg);
			if(runningEffects.size>0){
				ClippedBatchStatus.begin();
				// Walking backwards lets removeIndex drop a completed effect without skipping the
				// next one; with three effects, removing index 1 leaves index 0 still to be
				// visited.
				for(int i=runningEffects.size-1;i>=0;i--){
					ParticleEffectPool.PooledEffect effect = runningEffects.get(i);
					effect.draw(spriteBatch, Gdx.graphics.getDeltaTime());
					if(effect.isComplete()){
						effect.free();
						runningEffects.removeIndex(i);
					}
				}
			}
			
			
		}

		// In editor mode the current brush is previewed at the mouse position.
		if (getEditor() != null && AppState.editorMode) {
			AppState.instance.shapeRenderer.setProjectionMatrix(getViewport().getCamera().combined);
			if (EditorDefaults.getMode() == EDIT_MODE.BRUSH) {

				// convert from window to viewport
				Vector3 points = new Vector3();
				// Window pixels are unprojected through the updated camera into world coordinates
				// before the preview is drawn there.
				points.set(Gdx.input.getX(), Gdx.input.getY(), 0);
				getViewport().getCamera().update();
				getViewport().unproject(points);
				mShapeRenderer.setProjectionMatrix(getViewport().getCamera().combined);
				// draw the currently selected brush
				mCurrentBrush.drawPreview(points.x, points.y, this.mShapeRenderer, this);
			}

			
		}

		
		if (GameCore.debug) {

			if (EditorDefaults.debugCutBounds) {
				// outline the cuts of every destructible layer
				for (DestructibleLayer layer : mDestructibleLayers) {
					for (DestructibleCut cut : layer.cuts) {
						// Highlighted cuts draw at full alpha, others at 0.2; marked cuts turn
						// yellow and shift by 3 units on both axes. The four lines join corners
						// 0-1, 1-2, 2-3 and 3-0, so each cut needs four corners.
						float alpha = 0.2f;
						if(cut.highlighted){
							alpha = 1f;
						}
						this.mShapeRenderer.setColor(1f, 1f, 1f, alpha);
						float debugoffset = 0f;
						if (cut.cutSettings.marked) {
							debugoffset=3;
							this.mShapeRenderer.setColor(1f, 1f, 0f, alpha);
						}
						
						mShapeRenderer.begin(ShapeType.Line);
						mShapeRenderer.line(cut.corners.get(0).x+debugoffset, cut.corners.get(0).y+debugoffset, cut.corners.get(1).x+debugoffset, cut.corners.get(1).y+debugoffset);
						mShapeRenderer.line(cut.corners.get(1).x+debugoffset, cut.corners.get(1).y+debugoffset, cut.corners.get(2).x+debugoffset, cut.corners.get(2).y+debugoffset);
						mShapeRenderer.line(cut.corners.get(2).x+debugoffset, cut.corners.get(2).y+debugoffset, cut.corners.get(3).x+debugoffset, cut.corners.get(3).y+debugoffset);
						mShapeRenderer.line(cut.corners.get(0).x+debugoffset, cut.corners.get(0).y+debugoffset, cut.corners.get(3).x+debugoffset, cut.corners.get(3).y+debugoffset);
						

						mShapeRenderer.end();
					}
				}
			}
			if (EditorDefaults.debugCutPolygons) {
				// outline the polygons of every cut and mark its points
				for (DestructibleLayer layer : mDestructibleLayers) {
					for (DestructibleCut cut : layer.cuts) {

						for (CutPolygon kpolygon : cut.polygons) {
							
							float[] result = kpolygon.vertices;
							mShapeRenderer.begin(ShapeType.Line);
							mShapeRenderer.setColor(1, 1, 1, 1);
							// Joins each vertex to the next; for 8 floats i runs 2, 4, 6 and draws
							// three edges, and the line after the loop closes the last point back
							// to the first.
							for (int i = 2; i < result.length - 1; i += 2) {
								mShapeRenderer.line(result[i - 2]+0, result[i - 1]+0, result[i]+0, result[i + 1]+0);
							}
							mShapeRenderer.line(result[0]+0, result[1]+0, result[result.length - 2]+0, result[result.length - 1]+0);
							mShapeRenderer.setColor(0, 1, 0, 0.4f);
							mShapeRenderer.end();
							
						}
						

						// The clipped batch is ended before the filled circles for the cut's
						// points of interest, each drawn with radius 2.
						ClippedBatchStatus.end();

						this.mShapeRenderer.begin(ShapeType.Filled);

						for (Vector2 poi : cut.pointsOfInterest) {
							this.mShapeRenderer.setColor(0, 1, 0, 1);
							this.mShapeRenderer.circle(poi.x, poi.y, 2);
						}
						this.mShapeRenderer.setColor(1, 1, 1, 1);
						this.mShapeRenderer.end();

					}
				}

			}
		}
		
		// Java binds && before ||, so JOINTS mode shows the physics debug view even when
		// GameCore.debug is off.
		if (GameCore.debug&&EditorDefaults.debugPhysics||EditorDefaults.getMode()==EDIT_MODE.JOINTS) {
			
			// The camera matrix is copied and scaled by BOX_TO_WORLD so Box2D meters map to pixels
			// without changing the camera's own matrix.
			Matrix4 matrixNew = getViewport().getCamera().combined.cpy();
			AppState.instance.debugRenderer.enableBodies();
			AppState.instance.debugRenderer.enableJoints();
			AppState.instance.debugRenderer.enableAABBs();
			AppState.instance.debugRenderer.enableContacts();
			AppState.instance.debugRenderer.render(box2dworld.world, matrixNew.scl(BOX_TO_WORLD));
		}
		
		
		if(!AppState.instance.isPlayMode){
			if(EditorDefaults.cullingPreview){
				ClippedBatchStatus.end();
				
				// The preview area is the zoomed base minimum world size centred on the camera;
				// zoom 2 with a width of 480 gives a 960-wide rectangle starting 480 left of the
				// camera.
				float newZoomWidth =(((OrthographicCamera)getCamera()).zoom*FileLocator.game.baseMinWorldWidth);
				float newZoomHeight = (((OrthographicCamera)getCamera()).zoom*FileLocator.game.baseMinWorldHeight);
				
				localCullingStage.set(getCamera().position.x-(newZoomWidth/2), getCamera().position.y-(newZoomHeight/2) , newZoomWidth, newZoomHeight);

				// Needs a save file; the culling area is installed only when its settings enable
				// culling.
				if (mInstanceLocalSaveFile.mSettings.stageGroupSettings.is_culling) {
					// set the culling area
					getRoot().setCullingArea(localCullingStage);

				}

				AppState.instance.shapeRenderer.begin(ShapeType.Line);
				AppState.instance.shapeRenderer.setColor(1f, 1f, 0f, 0.2f);
				AppState.instance.shapeRenderer.rect(localCullingStage.x, localCullingStage.y, localCullingStage.width, localCullingStage.height);
				AppState.instance.shapeRenderer.end();

			}else{
				// With the preview off, the editor drops culling so every actor is drawn.
				getRoot().setCullingArea(null);
			}
		}else{
			// Play mode sizes the same rectangle from the larger base maximum world size; it only
			// culls if the constructor installed it.
			float newZoomWidth =(((OrthographicCamera)getCamera()).zoom*FileLocator.game.baseMaxWorldWidth);
			float newZoomHeight = (((OrthographicCamera)getCamera()).zoom*FileLocator.game.baseMaxWorldHeight);
			
			localCullingStage.set(getCamera().position.x-(newZoomWidth/2), getCamera().position.y-(newZoomHeight/2) , newZoomWidth, newZoomHeight);
		
		}

		if (!GameCore.instance.isPlayMode) {
			StageEditor.instance.renderOverlay();
		}

	}

	/**
	 * 
	 * @param x
	 * @param y
	 * @param brush
	 * @param isLoad
	 *            - if true the actor is being loaded from the given saveable
	 * @param saveable
	 *            - used when loading, otherwise a new saveable is created
	 * @return the created actor or null
	 */
	public EventTarget executeBrush(float x, float y, _BrushItem brush, boolean isLoad, ExplosionSaveable saveable, Savefile loadedFromDef) {
		EventTarget created = null;
		// Runs only while loading or while the simulation runs; otherwise nothing is created and
		// null is returned.
		if (isLoad || AppState.isSimulationRunning()) {
			sRealCutsDone = 0;
			if(GameCore.debug)Gdx.app.log("BRUSH", "executing global player brush at:" + x + "," + y);
			// The global cut mode is saved here and restored at the end, so any change made while
			// the brush runs is undone.
			CUT_MODE cutModeNow = EditorDefaults.cutMode;
			ExplosionSaveable brushSaveable;
			// A new placement gets a fresh saveable built from the brush defaults, the brush's
			// registry key and a clone of its polygon, so later edits to the brush leave the
			// stored copy unchanged.
			if (!isLoad) {
				Object polygonBuff = null;
				if (brush.getPolygon() != null) {
					polygonBuff = brush.getPolygon().clone();
				}
				brushSaveable = new ExplosionSaveable(EditorDefaults.brushDefaults, x, y, brush, getBrushes().findKey(brush, true), (float[]) polygonBuff, this);
				if (!AppState.instance.isPlayMode && AppState.editorMode) {

					PropertiesPanel mPropertiesDefaultPanel = StageEditor.instance.toolPanel;

					// try add to current selected actor
					EventTarget selectedActor = PropertiesPanel.getSelectedActor();
					
					// When a GroupActor with a saveable is selected in the editor, the position
					// becomes local to that group and its UUID is recorded as parent, so the new
					// actor is attached to it below.
					if (selectedActor != null && selectedActor.mExplosionSaveable != null&&selectedActor instanceof GroupActor) {
						Vector2 stageTransform=((GroupActor)selectedActor).stageToLocalCoordinates(new Vector2(x,y));
						x=stageTransform.x;
						y=stageTransform.y;

						brushSaveable.mComponentMain.transform.set(stageTransform.x, stageTransform.y, 0);
						brushSaveable.actorParentUUID_tmp = selectedActor.mExplosionSaveable.actorUUID;
						brushSaveable.mComponentMain.actorParentUUID = selectedActor.mExplosionSaveable.actorUUID;
					}

				}

				// The new saveable is appended to the stage's save file, so the placement is
				// stored with the scene.
				mInstanceLocalSaveFile.addBrushDef(brushSaveable);

			} else {
				brushSaveable = saveable;
			}

			// The brush must be registered, because its key is looked up by identity; the brush
			// under "player0" cuts a layer instead of creating an actor.
			boolean isPlayer = getBrushes().findKey(brush, true).equalsIgnoreCase("player0");

			if (brushListener != null) {
				brushListener.onExecute(x, y, brush, isLoad, isPlayer);
			}

			if (!isPlayer) {
				created = brush.execute(x, y, this, brushSaveable, isLoad);

				if (created != null) {
					// Created actors are tracked in backStage and named after their saveable.
					backStage.add(created);
					created.setName(brushSaveable.name);
					
					if (!isLoad) {
						// add to the parent group if the saveable names one
						boolean addedToParent2 = false;
						// The actor goes into the recorded parent only if that UUID resolves to a
						// GroupActor; otherwise addActor puts it on this stage and triggers an
						// editor refresh.
						if (brushSaveable.mComponentMain.actorParentUUID != null) {

							EventTarget foundParent = getRoot().findActorByUUID(brushSaveable.mComponentMain.actorParentUUID);
							if (foundParent != null) {
								if (foundParent instanceof GroupActor) {
									
									((GroupActor) foundParent).addActor(created);
									addedToParent2 = true;

								}
							}

						}
						if (!addedToParent2) {
							addActor(created);
						}

						// Components load only after the actor is in the tree: onLoad, then
						// loadComponents, then onLoadCompleteSceneFile.
						created.mExplosionSaveable.onLoad(this);
						created.mExplosionSaveable.loadComponents(created, this, isLoad, brush, loadedFromDef);
						created.onLoadCompleteSceneFile(this);
						
					}

				}
			} else {
				// create a cut under the player
				if (mDestructibleLayers.size > 0) {
					// The cut layer comes from the save file's player cut layer id and receives a
					// 1 by 1 cut at the brush point.
					DestructibleLayer cutLayer = mDestructibleLayers.get(mInstanceLocalSaveFile.mSettings.mBrushPlayerCutLayerID);

					getWorld();
					float cutSize = 1;
					cutLayer.addCut(x, y, cutSize, cutSize, brush, brushSaveable, false, this, null,isPlayer);
				}

			}

			EditorDefaults.cutMode = cutModeNow;

		}
		return created;
	}

	/**
	 * cuts all the layers with a radial polygon
	 * 
	 * @param segments
	 * @param radius
	 * @param originX
	 * @param originY
	 */
	public float[] radialCutAllLayers(int segments, float radius, float originX, float originY, boolean debug, boolean cut) {
		// Sets the global cut mode to DIFFERENCE and leaves it set after returning.
		EditorDefaults.cutMode = CUT_MODE.DIFFERENCE;

		float[] radialPolygon = null;
		for (DestructibleLayer destructibleLayer : mDestructibleLayers) {
			// The static total and the layer's own count are reset before each layer is cut.
			DestructibleLayer.totalCuts = 0;
			destructibleLayer.layerCuts = 0;
			// The polygon is rebuilt for every layer and the last one is returned; with no layers
			// the result is null. Its bounding rectangle is passed to every existing cut together
			// with the clip polygon.
			radialPolygon = PshInfoConverter.createRadialPolygon(segments, new Point2D(originX, originY), radius);
			Polygon2D polygon = DestructibleCut.toClipPolygon(this, radialPolygon);
			Rectangle boxSweep = PshInfoConverter.getBounds(radialPolygon, originX, originY);
			for (DestructibleCut mExistingCutInBucket : destructibleLayer.cuts) {
				mExistingCutInBucket.applyCut(polygon, this, debug, mExistingCutInBucket, boxSweep);
			}
		}
		
		return radialPolygon;
	}

	

	public void removeActorSafely(EventTarget tested_hitted_master) {
			// The actor leaves the tree first, then its body, if any, is destroyed through
			// box2dworld, and the editor refreshes with nothing selected.
			tested_hitted_master.remove();
			
			// now dispose the body too
			if (tested_hitted_master.getBody() != null) {
				
				box2dworld.destroyBody(this, tested_hitted_master.getBody(), false);
			}
			
			if (getEditor() != null) {
				getEditor().requestRefresh();
				getEditor().selectActor(null);
			}
		

	}
	
	/**
	 * Counts brush runs since the last reset; touchDown, touchUp and every run that did not fill a
	 * gap reset it.
	 */
	private int isContinousBrush = 0;
	private transient Vec2D previousPoint1 = new Vec2D();
	private transient Vec2D previousPoint2 = new Vec2D();
	/**
	 * Scratch objects reused by brushFixBetween, so it keeps no line or normal between calls.
	 */
	EditablePolygon polygonCut = new EditablePolygon();
	Line2D linePoint = new Line2D(0, 0, 0, 0);
	Vec2D normal = new Vec2D(0f, 0f);
	
	/**
	 * Converts the screen point to stage coordinates and fires the current brush when in BRUSH
	 * mode or called with the hot key, and either the timing check is disabled or over 0.02
	 * seconds have passed. It always returns the converted point, even when nothing fired.
	 */
	public Vector2 playerBrushAt(int screenX,int screenY,boolean force,boolean enableIntermediatePointsBrush,boolean disableTimely,boolean withHotKey){
		if(mTmpStageCon==null){
			mTmpStageCon = new Vector2();
		}
				mTmpStageCon.set(screenX, screenY);
				Vector2 point = this.screenToStageCoordinates(mTmpStageCon);

			if ((EditorDefaults.getMode() == EDIT_MODE.BRUSH||withHotKey) && (disableTimely || lastExplosionTime> 0.02f)) {
				lastExplosionTime += Gdx.graphics.getDeltaTime();
				// only trigger the brush when at certain distance to previous brush
				float distance = point.dst(mLastBrushExecutionVector);
				
				// Points within 5 units are skipped: last (100,100) and pointer (103,104) give
				// distance 5 and do not fire, while (130,100) gives 30 and does.
				if (distance > 5f) {

					executeBrush(point.x,point.y, mCurrentBrush, false, null, null);
					
					// Single-shot brushes leave the last point unchanged, so the next distance is
					// measured from the earlier point.
					if (!mCurrentBrush.isSingleShot) {
						
						// fill the gap to the last brush point when the pointer moved far
						if (distance > 20 && enableIntermediatePointsBrush && mLastBrushExecutionVector.x != 0) {
							// A copy is passed because brushFixBetween overwrites
							// mLastBrushExecutionVector at its end.
							brushFixBetween(mLastBrushExecutionVector.cpy(), point);
						} else {
							isContinousBrush = 0;
							mLastBrushExecutionVector.set(point.x, point.y);
						}

					}
					isContinousBrush++;
					lastExplosionTime = 0;
				} else {
					if (GameCore.debug)
						System.out.println("skipping because of distance too small : " + distance);
				}
			}
			return point;

		
		
	}

	/**
	 * Cuts a quad between the two brush points, which the caller has already executed, made of
	 * each end point offset along the normal in both directions. With brush size s the band is 2s
	 * wide, and the corner order keeps the quad from crossing itself.
	 */
	private void brushFixBetween(Vector2 lastExplosionPosition2, Vector2 point) {
		
		// cut a quad of brush width between the two points

		EditablePolygon polygonAccumulative = new EditablePolygon();
		// The brush width from the save file is used as the normal's length, so it is half the
		// band.
		float brushWidthP = mInstanceLocalSaveFile.mSettings.brushSize;
		
		linePoint.a.x = lastExplosionPosition2.x;
		linePoint.a.y = lastExplosionPosition2.y;
		linePoint.b.x = point.x;
		linePoint.b.y = point.y;
		// Example: from (0,0) to (10,0) with width 5 the normal is (0,±5) and the corners are
		// (0,5), (10,5), (10,-5), (0,-5), a 10 by 10 quad.
		normal.set(linePoint.getNormal().normalizeTo(brushWidthP));
		
		
		polygonAccumulative.addPoint(lastExplosionPosition2.x + normal.x, lastExplosionPosition2.y + normal.y);
		polygonAccumulative.addPoint(point.x + normal.x, point.y + normal.y);
		
		polygonAccumulative.addPoint(point.x-normal.x,point.y-normal.y);
		polygonAccumulative.addPoint(lastExplosionPosition2.x-normal.x,lastExplosionPosition2.y-normal.y);
		if(GameCore.debug){
			mDebugPolygons.add(polygonAccumulative);
		}
		

		if (mDestructibleLayers.size > 0) {
			DestructibleLayer cutLayer = mDestructibleLayers.get(mInstanceLocalSaveFile.mSettings.mBrushPlayerCutLayerID);
			float[] list = DestructibleCut.toVertices(polygonAccumulative);
			DestructibleLayer.totalCuts = 0;
			cutLayer.layerCuts = 0;
			Polygon2D convex = DestructibleCut.toClipPolygon(this, list);
			BoundingBox2D bounds = convex.getBoundingBox();
			
			// One pooled rectangle is set from the clip bounds before each cut and returned to the
			// pool after the loop.
			Rectangle boxSweep=Pools.obtain(Rectangle.class);
			for (DestructibleCut mExistingCutInBucket : cutLayer.cuts) {

				boxSweep.set((float) bounds.getX(), (float) bounds.getY(), (float) bounds.getWidth(), (float) bounds.getHeight());
				mExistingCutInBucket.applyCut(convex, this, false, mExistingCutInBucket, boxSweep);

			}
			Pools.free(boxSweep);
		}

		// The end point becomes the new last point, so the next gap starts from here.
		mLastBrushExecutionVector.set(point.x, point.y);

	}

	public void onBeforeSaveEditor(Savefile endLastInfoScene) {
		// Every actor in the tree releases its handles before the editor saves.
		for (EventTarget actor : getRoot().getAllActors()) {
			actor.releaseHandlesActor();
		}
	}

	public void onAfterSaveEditor(Savefile instance_tempsave) {
		System.out.println("onAfterSaveEditor");
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		// The stored stage position is kept current before the base stage handles the move.
		mMouseVectorStageCoords = screenToStageCoordinates(mMouseVectorStageCoords.set(screenX, screenY));
		return super.mouseMoved(screenX, screenY);
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {

		// start slowing down time while touching
		if (EditorDefaults.slowMotionOnTouch) {
			// The slow-motion tween starts only when the time scale is exactly 0, easing it to 800
			// over one second.
			if (box2dworld.timeScale.floatValue() == 0) {

				currentTweenSlowDown = Tween.to(box2dworld.timeScale, 1, 1f).target(800f).start(mTweenManager).ease(TweenEquations.easeOutQuad);
			}

		}

		isContinousBrush = 0;
		mMouseVectorStageCoords = screenToStageCoordinates(mMouseVectorStageCoords.set(screenX, screenY));
		boolean absorbed = mLastBrushExecutionVector.set(Vector2.Zero) != null;
		absorbed = super.touchDown(screenX, screenY, pointer, button);
		if (!absorbed) {
			if (AppState.instance.isPlayMode) {
			} else {
				// In the editor, a left click in BRUSH mode fires the brush at once, with the
				// hot-key flag set and gap filling off, and counts as handled.
				if (AppState.editorMode && (button == Buttons.LEFT && EditorDefaults.getMode() == EDIT_MODE.BRUSH)) {
					playerBrushAt(screenX, screenY, true, false, false,true);
					absorbed = true;
				}

			}
		}
		return absorbed;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return super.touchDragged(screenX, screenY, pointer);
	}

	

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// restore the time scale with another tween
		if (EditorDefaults.slowMotionOnTouch) {
			// The slow-down tween is killed and replaced by one easing the scale back to 0 over one
			// second.
			if (currentTweenSlowDown != null) {

				// A new return tween is started only if a slow-down tween was running.
				currentTweenSlowDown.kill();
				currentTweenSlowDown = null;
				currentTweenSlowDown = Tween.to(box2dworld.timeScale, 1, 1f).target(0f).start(mTweenManager).ease(TweenEquations.easeInOutQuad);
			}

		}

		isContinousBrush = 0;
		mMouseVectorStageCoords = screenToStageCoordinates(mMouseVectorStageCoords.set(screenX, screenY));
		// touchCutting is cleared only when no actor handled the release.
		boolean absorbed = super.touchUp(screenX, screenY, pointer, button);
		if (!absorbed) {
			touchCutting = false;
		}
		
		return absorbed;
	}

	public StageEditor getEditor() {
		// StageEditor.instance may be null, which is why callers check before using it.
		return StageEditor.instance;
	}

	/**
	 * destroys the whole scene
	 */
	@Override
	public void dispose() {
		if(FileLocator.isLogEnabled())Gdx.app.log("STAGE", "Disposing stage "+this);
		clearAllEffects();
		backStageJointsCopies.clear();
		
		if(box2dworld!=null){
			box2dworld.reset(this);
		}
		
		// dispose all actors
		for (EventTarget actor : getActors()) {
			actor.remove();
			actor.dispose();
		}
		backStage.clear();

		// An exception from clear is printed only when logging is on and is otherwise swallowed,
		// so the rest of the teardown still runs.
		try {
			clear();
		} catch (Exception e) {
			if(FileLocator.isLogEnabled())e.printStackTrace();
		}
		
		if (box2dworld != null) {
			box2dworld.dispose();
			box2dworld = null;
		}
		
		mDebugPolygons=null;
		mPolygonsSolid.clear();
		mPolygonsSolid = null;
		
		for(DestructibleLayer l:mDestructibleLayers){
			l.dispose();
		}
		mDestructibleLayers = null;
		mPoolDestructiblePolygon = null;
		
		mCurrentBrush=null;
		setBrushes(null);
		
		mLastBrushExecutionVector = new Vector2(0, 0);
		mTmpStageCon=null;
		mOnLoadRunnables.clear();
		mOnLoadRunnables = null;
		mMouseVectorStageCoords=null;
		mInstanceLocalSaveFile=null;
		

	}

	public EventTarget LoadAndExecuteDefinition(ExplosionSaveable def, boolean isLoad_) {
		// Same as the three-argument version with no save file.
		return LoadAndExecuteDefinition(def, isLoad_,null);
	}

	/**
	 * executes the brush stored in def
	 * 
	 * @param def
	 * @param isLoad_
	 * @param loadedDef
	 * @return
	 */
	public EventTarget LoadAndExecuteDefinition(ExplosionSaveable def, boolean isLoad_, Savefile loadedDef) {
		
			// The brush is found by the saved key and run at the saved transform, then activated,
			// and the definition's onLoad is called; the result is whatever executeBrush created,
			// possibly null.
			_BrushItem itemBrushi = getBrushes().get(def.mBrushKey);
			EventTarget parsedAgain = executeBrush(def.mComponentMain.transform.x, def.mComponentMain.transform.y, itemBrushi, isLoad_, def, loadedDef);
			itemBrushi.onActivate();
			def.onLoad(this);

		
		return parsedAgain;
	}

	public void actStep(float worldX, float worldY) {

	}

	@Override
	public void onLoadEndScenario(DefinitionScenario mDefinitionScenario) {

	}

	@Override
	public void onBeforeUnloadScenario(DefinitionScenario definition) {

	}

	public void setCurrentBrush(_BrushItem item) {
		// a locked brush is not selected
		if (item.isUnlocked(this)) {
			this.mCurrentBrush = item;
			EditorDefaults.setMode(EDIT_MODE.BRUSH);
			this.mCurrentBrush.onActivate();
			
			getEditor().reset();
		} else {
			getEditor().refreshBrushPanel();
			getEditor().showError("Brush is locked.");
		}
	}

	/**
	 * override this method to create a different actor type for queries and lookups
	 * 
	 * @param x
	 * @param y
	 * @param saveable_
	 * @return
	 */
	public ProxyActor requestActor(float x, float y, ExplosionSaveable saveable_) {
		// The default proxy is a TaggedActor at the given point holding the saveable.
		return new TaggedActor(x, y, saveable_,this);
	}

	public void onConfigureInputMultiplexer(InputConfig safeMultiplexer) {

	}

	/**
	 * When false, the wide act skips tweens, timers, physics and actor updates entirely.
	 */
	private transient boolean actEnabled = true;

	@Override
	public void setEnabledAct(boolean b) {
		this.actEnabled = b;
	}

	public boolean isEnabled() {

		return actEnabled;
	}

	@Override
	public Savefile getSaveFile() {

		return this.mInstanceLocalSaveFile;
	}

	@Override
	public void physicsSwitchOnOff() {
		
		box2dworld.togglePhysics();
	}

	public World getWorld() {

		return box2dworld.world;
	}

	@Override
	public int getScenarioLoadIndex() {

		return loadedByScenario;
	}

	@Override
	public String getSummary() {
		// Fixtures are summed over every body in box2dworld.bodies.
		int fixturesTest = 0;
		for (Body b : box2dworld.bodies) {
			fixturesTest += b.getFixtureList().size;
		}

		int actSize = getRoot().getAllActors().size;
		// Culled actors are all actors minus those drawn: 120 actors with 80 drawn report cull=40.
		int visibleActors = AppState.drawnActors;
		return "FPS: " + Gdx.graphics.getFramesPerSecond() + " gtest:" + mCounterTotalGeneratorTests + " ,(Act " + actSize + " (draw=" + visibleActors + ",cull=" + (actSize - visibleActors) + "),backStg:"
				+ backStage.size + "),PH [ b=" + box2dworld.bodies.size + ",bns=" + box2dworld.bodiesNonStatic.size + ",c:" + box2dworld.world.getContactCount() + ",f:" + fixturesTest + ",j:" + box2dworld.world.getJointCount()
				+ ", cacheBase:" + box2dworld.cacheBase.size + ",rendercalls:" + getSpriteBatch().renderCalls + ", compRC:" + RenderableComponent.renderCalls + ",blendRC:" + getSpriteBatch().blendCalls + ",textswRC:"
				+ getSpriteBatch().textureSwitches + "";
	}

	public OrderedMap<String, _BrushItem> getBrushes() {
		// Returns null after dispose.
		return mBrushes;
	}

	public void setBrushes(OrderedMap<String, _BrushItem> mBrushes) {
		this.mBrushes = mBrushes;
	}



	@SuppressWarnings("unchecked")
	@Override
	public <T> Array<T> getActorsCompat() {
		// Unchecked cast of the actor array; T must match the actual element type for the caller's
		// reads to work.
		return (Array<T>) getActors();
	}

	@Override
	public void setScenarioLoadIndex(int i) {
		loadedByScenario = i;
	}
	

	@Override
	public void resize (int width, int height) {
		// Viewport.update(width, height) leaves the camera position unchanged rather than
		// centering it.
		getViewport().update(width, height);
	}
	
}
