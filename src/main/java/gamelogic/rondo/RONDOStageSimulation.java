/*
 * Runs the play stage for the rondo game on top of the typed definition stage. Loading a save file
 * resets the shared RONDO counters and clock, finds the exit-sensor and timer actors, and on the
 * start stage sends a play event and installs a brush listener that spawns effects. Each frame
 * act() advances the game clock shown on the timer and re-enables a gated actor once
 * RONDO.liczbaRonow is positive. When the exit sensor's body turns inactive, act() pauses the
 * clock and stores the best time in the config. The touch handlers send presses and drags to
 * playerBrushAt in play mode, in editor brush mode, or when neither mode is set.
 */
package gamelogic.rondo;

import axl.actors.EventTarget;
import axl.actors.TaggedActor;
import axl.components.ComponentSpine;
import axl.components.Component_Text;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.editor.EDIT_MODE;
import axl.editor.EditorDefaults;
import axl.editor.brushes._BrushItem;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.Savefile;
import axl.enums.ANALYTICS_EVENT_CONSTANTS;
import axl.render.PhysicsDebugRenderer;
import axl.render.RenderState;
import axl.scenarios.ScenarioType;
import game.stages.BrushListener;
import game.stages.ScenarioScreenManager;
import axl.utils.PshInfoConverter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Buttons;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.HashMap;
import java.util.Map;

public class RONDOStageSimulation extends game.stages.DefinitionMaterialTyped{
	/**
	 * Effect file name passed to obtainEffect by the brush listener for each spawned burst.
	 */
	public final static String EFFECT_BONDI_KURZ = "bondi-kurz.par";
	
	public static int lampki = 0;
	
	transient TaggedActor actorSn;
	
	transient TaggedActor actorBoss;
	transient ComponentSpine actorBossSpine;
	
	transient TaggedActor actorS1;
	transient TaggedActor actorS2;
	transient TaggedActor actorS3;
	
	/**
	 * Cooldown in seconds for the brush listener: act() subtracts delta each frame, and the
	 * listener spawns effects only once it has reached zero or below.
	 */
	transient float timediff = 0;
	transient int zapalone = 0;
	
	transient ComponentSpine lampkaLn;
	transient ComponentSpine lampkaL1;
	transient ComponentSpine lampkaL2;
	transient ComponentSpine lampkaL3;
	
	transient Component_Text ctime;
	transient EventTarget time;
	
	public RONDOStageSimulation(Savefile toWhichFile, Viewport viewport, AppState app, RenderState drawer,
			ShapeRenderer shapeRenderer, DefinitionScenarioStageOptions customOptions) {
		super(toWhichFile, viewport, app, drawer, shapeRenderer, customOptions);
		
	}
	
	public RONDOStageSimulation(Savefile toWhichFile, DefinitionScenarioStageOptions customOptions) {
		// Builds an ExtendViewport from the game's base minimum world size and takes the renderers
		// from the AppState singleton.
		this(toWhichFile, new ExtendViewport(FileLocator.getGame().baseMinWorldWidth, FileLocator.getGame().baseMinWorldHeight),
				AppState.instance, AppState.instance.renderState, AppState.instance.shapeRenderer, customOptions);
	}

	@Override
	public void onBeforeUnloadScenario(DefinitionScenario instanceScene) {
		
		super.onBeforeUnloadScenario(instanceScene);
	}
	
	@Override
	public void onLoadEndScenario(DefinitionScenario instanceScene) {
		// Star count is reset only for GAMEPLAY0 scenarios, and before super so the base load-end
		// handling sees zero.
		if ( instanceScene.tp == ScenarioType.GAMEPLAY0) {
			RONDOStageHud0.starsCollected = 0;
		}
		super.onLoadEndScenario(instanceScene);
	}
	
	@Override
	public void applyFromSaveFile(Savefile toWhichFile) {	
		super.applyFromSaveFile(toWhichFile);
		
		// Replaces the player0 brush shape with a 12-point radial polygon around the origin, sized
		// by the save file's brushSize.
		getBrushes().get("player0").setShape(
				PshInfoConverter.createRadialPolygon(
						12,
						new com.geometry.point.Point2D(0,0),
						toWhichFile.mSettings.brushSize));
		
		// Reset again on every save-file apply, not only on GAMEPLAY0 scenario load.
		RONDOStageHud0.starsCollected = 0;
			
		//analytics
		if ( this.loadedByScenarioSceneDef != null ) {
			// Analytics and the effect listener apply only when the loading scene's stage file
			// matches the editor start stage, compared case-insensitively.
			if ( this.loadedByScenarioSceneDef.stageFilename.equalsIgnoreCase(EditorDefaults.startStage.toString()) ) {
				Array<String> keys = new Array<String>();
				Map  eventData = new HashMap();
				// The event carries the save file's base name with ".json" appended, e.g.
				// "levels/a.txt" becomes "a.json".
				eventData.put( ANALYTICS_EVENT_CONSTANTS.LEVEL_FILENAME.toString(),
					new FileHandle(this.mInstanceLocalSaveFile.filename).nameWithoutExtension()+".json");
				keys.add(ANALYTICS_EVENT_CONSTANTS.LEVEL_FILENAME.toString());
				AppState.instance.getServices().getAnalyticsService().trackEvent("level_play", eventData,keys);
				
				
				this.brushListener = new BrushListener() {
					@Override
					public void onExecute(float x, float y, _BrushItem b, boolean erase, boolean end) {
						// Effects fire only on the end call of a brush execution and only after
						// the cooldown has run out.
						if ( end && timediff <= 0) {
							float[] em = b.getPolygon();
							if ( em != null ) {
								for ( int i=0; i<em.length; i+=2 ) {									
									// i steps over x,y pairs, and i%4==0 keeps every other vertex;
									// e.g. 24 floats (12 vertices) give bursts at vertices
									// 0,2,4,6,8,10, so 6 effects, each offset by the touch point
									// x,y.
									if ( (i%4) == 0 ) {
										RONDOStageSimulation.this.obtainEffect( RONDOStageSimulation.EFFECT_BONDI_KURZ,
											em[i]+x,
											em[i+1]+y);
									}
								}
							}
							
							// Restarts the cooldown so another burst can fire only after 0.2 s of
							// act() time.
							timediff = 0.2f;
							
						}
					}
				};
				
				
				RONDO.lostRondoBall();
			}	
		}
		
		if ( ScenarioScreenManager.getLevel() != null ) {
			// Matching uses indexOf, so any level ID containing one of these substrings gates the
			// actor.
			if ( ScenarioScreenManager.getLevel().levelID.indexOf("fish-1j") >= 0 || ScenarioScreenManager.getLevel().levelID.indexOf("bondi-1j") >= 0 || ScenarioScreenManager.getLevel().levelID.indexOf("bondi-002j") >= 0) {
				// disabled here, reactivated in act() once a rondo has been made
				EventTarget mojActor2 = getRoot().findActorByUUID("42b6deb9-373e-4323-867c-5558bd25a61e");
				if ( mojActor2!=null )mojActor2.getBody().setActive(false);
			}
		}
		
		// Shared RONDO state is static, so it is reset on each load to keep values from a previous
		// stage out of this one.
		RONDO.liczbaRonow = 0;
		
		// The exit sensor's body going inactive is what act() treats as the level finishing.
		actorSn = ((TaggedActor)getRoot().findActorByTag(RONDO.TAGS.SENSOR_EXIT.toString()));
		
		// czasGry is zeroed before the timer text is set below, so the timer starts showing zero.
		RONDO.czasGry = 0;
		RONDO.czasPlanszy = 0;
		RONDO.pauseActive = false;
		RONDO.nazwaPlanszy = mInstanceLocalSaveFile.filename;
		
		time = getRoot().findActorByTag(RONDO.TAGS.TIMER.toString());
		if ( time != null ) {
			ctime = (Component_Text) time.mExplosionSaveable.findComponent(Component_Text.class);
			ctime.setText(RONDO.toTime(RONDO.czasGry,false),false);
		}
		
		
	}

	@Override
	public void act(float delta, SpriteBatch batch, RenderState drawer,
			ShapeRenderer shapeRenderer, BitmapFont simpleFont,
			PhysicsDebugRenderer box2ddb) {
		
		// During a GAMEPLAY0_SUCCESS scenario the whole frame, including the base act, is skipped,
		// so the stage stays frozen.
		if ( ScenarioScreenManager.getScenario() == null || ScenarioScreenManager.getScenario().tp != ScenarioType.GAMEPLAY0_SUCCESS ) {
			
		super.act(delta, batch, drawer, shapeRenderer, simpleFont, box2ddb);
		
		timediff -= delta;
		
		// Undoes the deactivation done in applyFromSaveFile for the gated levels as soon as the
		// count is positive.
		if ( RONDO.liczbaRonow > 0 ) {
			EventTarget mojActor2 = getRoot().findActorByUUID("42b6deb9-373e-4323-867c-5558bd25a61e");
			if ( mojActor2!=null && !mojActor2.getBody().isActive() ) {
				mojActor2.getBody().setActive(true);
			}
		}
		
		if ( ! RONDO.pauseActive ) {
			// The clock trails scene time by half a second, so it reads zero at 0.5 s and is
			// negative before that.
			RONDO.czasGry = this.sceneTimeElapsed-0.5f;
		}
		if ( ctime != null ) {
			ctime.setText(RONDO.toTime(RONDO.czasGry,false),false);
		}
		
		if ( actorSn != null ) {
			if ( ! RONDO.pauseActive ) {
				if ( ! this.actorSn.getBody().isActive() ) {
					// Setting pauseActive stops the clock above and makes this block run only once
					// per level.
					RONDO.pauseActive = true;
					
					// keep the best time per scenario, in milliseconds
					if ( ScenarioScreenManager.getScenario() != null ) {
						String conf = "RONDO.Time_" + ScenarioScreenManager.getScenario().name;
						// Converts the finish time to whole milliseconds, e.g. 40.1234 s becomes
						// 40123.
						long time = (long)( RONDO.czasGry * 1000.0f );
						// A missing entry reads as 999999, so any first finish under 999.999 s is
						// saved.
						long czas = FileLocator.game.getLogic().getConfig().getLong(conf,999999);
						// Integer division truncates to whole seconds, e.g. a stored 45250 ms
						// gives 45.
						RONDO.czasPlanszy = (czas/1000);
						// A stored zero is treated as no record; e.g. stored 45250 and new 40123
						// saves 40123 and reports the current time.
						if ( czas == 0 || czas > time ) {
							FileLocator.game.getLogic().getConfig().setLong(conf,time);
							FileLocator.game.getLogic().getConfig().save();
							RONDO.czasPlanszy = RONDO.czasGry;
						}
					}
				}
			}
		}
		
		}
	}
	

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		boolean baseHandled = super.touchUp(screenX, screenY, pointer, button);
		boolean res = false;
		// Both coordinates must be nonzero for a drag to count; the final brush call uses the
		// fifth argument true, unlike touchDown and touchDragged.
		if ( mLastBrushExecutionVector.x != 0 && mLastBrushExecutionVector.y != 0 ) {
			res = true;
			this.playerBrushAt(screenX, screenY, false, false, true, false);
			// Cleared on both paths so the next gesture starts from zero.
			mLastBrushExecutionVector.set(Vector2.Zero);
		}else {
			mLastBrushExecutionVector.set(Vector2.Zero);
			res = baseHandled;
		}
		return res;
	}

	@Override
	public boolean touchDragged(final int screenX, final int screenY, final int pointer) {
		int scrX = (screenX);
		int scrY = (screenY);
		// Brush handling runs only when the base stage did not consume the drag.
		if ( ! super.touchDragged(screenX, screenY, pointer)) {
			if ( AppState.instance.isPlayMode ) {
				if ( Gdx.input.isButtonPressed( Input.Buttons.LEFT )) {
					this.playerBrushAt(scrX,scrY, false, true, false,true);
					// Play-mode and no-mode drags return false after brushing; editor brush drags
					// and every other path return true.
					return false;
				}
			}else if ( AppState.editorMode ) {
				if ( Gdx.input.isButtonPressed( Input.Buttons.LEFT )) {
					if ( EditorDefaults.getMode().equals(EDIT_MODE.BRUSH) ) {
						this.playerBrushAt(scrX, scrY, false, true, false,false);
						return true;
					}
				}
			}else {
				if ( Gdx.input.isButtonPressed( Input.Buttons.LEFT )) {
					this.playerBrushAt(scrX, scrY, false, true, false,true);
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		boolean res = false;
		boolean baseHandled = super.touchDown(screenX, screenY, pointer, button);
		
		// In play mode, touches outside a GAMEPLAY0 scenario only go to the base stage. With no
		// current scenario (a scene played in the editor) they reach the brush, as act() runs then.
		if (AppState.instance.isPlayMode && ScenarioScreenManager.getScenario() != null && !(ScenarioScreenManager.getScenario().tp).equals(ScenarioType.GAMEPLAY0)) {
			res = baseHandled;
		}else
		if ( ! baseHandled ) {
			if ( AppState.instance.isPlayMode ) {
				// touchCutting records whether playerBrushAt returned a non-null result; res stays
				// false here.
				this.touchCutting = (this.playerBrushAt(screenX, screenY, true, false, false, true)==null)?false:true;
			}else
			if ( AppState.editorMode ) {
				// In the editor only a left press in BRUSH mode starts brushing and reports the
				// touch as handled.
				if ( button == Buttons.LEFT && EditorDefaults.getMode()==EDIT_MODE.BRUSH) {
					this.playerBrushAt(screenX, screenY, true, false, false,true);
					this.touchCutting = true;
					res = true;
				}
			}else {
				// With neither mode set a left press brushes but still returns false.
				if ( button == Buttons.LEFT ) {
					this.playerBrushAt(screenX, screenY, true, false, false, true);
				}
			}
		}else {
			res = baseHandled;
		}
		
		return res;
	}
	
	@Override
	public String toString() {
		return "RONDOStageSimulation." + super.toString();
	}
	
}
