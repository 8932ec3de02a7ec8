/*
 * Drives the heads-up display of a star-scoring ball game: it fills in labels and Spine animations
 * when a stage loads and refreshes some of them every frame. Star progress sits in static fields
 * shared by every instance: collectCoin raises starsCollected during play and sets a dirty flag,
 * and act redraws the small star display when that flag is set. onLoadEndScenario works by
 * scenario type: it sums stored stars on the world-select screen to lock or unlock worlds, and on
 * the success screen it saves the best result, tracks counters and wires the next and restart
 * buttons. applyFromSaveFile first turns a boss level's play time into stars through
 * planszeBonusowe, then attaches polling actions, star animations and world-list paging. Best
 * stars and times are kept as named numbers in the game config.
 */
package gamelogic.rondo;

import axl.actors.ActionLauncherInputListener;
import axl.actors.ActorGroup;
import axl.actors.EventTarget;
import axl.actors.InputEvent;
import axl.actors.TouchDownListener;
import axl.actors.actions.ClippedSequenceAction;
import axl.actors.actions.ClippedMoveToAction;
import axl.actors.actions.ClippedPlaySoundAction;
import axl.actors.actions.ClippedScaleToAction;
import axl.actors.actions.ClippedTouchableAction;
import axl.actors.actions.TimedAction;
import axl.audio.PlatformNames;
import axl.components.ComponentSpawn;
import axl.components.ComponentSpine;
import axl.components.Component_Text;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.core.SavefileLoader;
import axl.editor.io.DefinitionProjectLevel;
import axl.editor.io.DefinitionProjectWorldItem;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import axl.enums.ANALYTICS_EVENT_CONSTANTS;
import axl.enums.STAGESTATE;
import axl.render.PhysicsDebugRenderer;
import axl.render.RenderState;
import axl.scenarios.ScenarioType;
import game.stages.GameStage;
import game.stages.PhysicsStage;
import game.stages.ScenarioScreenManager;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.OrderedMap;
import com.badlogic.gdx.utils.viewport.Viewport;

import zaltaro.GameConfigBase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Everything here finds actors by RONDO.TAGS names, so each block does nothing when the loaded
 * stage lacks that actor. The static fields carry state from one stage instance to the next.
 */
public class RONDOStageHud0 extends GameStage {

	/**
	 * Small star holder found in applyFromSaveFile; act switches its animation whenever dirty is
	 * set.
	 */
	transient ComponentSpine spine;
	/**
	 * Big star display on the success screen, posed once in applyFromSaveFile from starsCollected.
	 */
	transient ComponentSpine spinebig;

	public static int adsTries = 0;
	/**
	 * Static so gameplay code, the success screen and act all read one count. collectCoin can push
	 * it past 3, and onLoadEndScenario clamps it back to 3.
	 */
	public static int starsCollected = 0;

	/**
	 * Adds one star and plays a different sound for the first, second and third star only; a
	 * fourth or later star is counted but silent. It is static, so it only sets dirty, and the
	 * next act of an instance holding a spine does the redraw.
	 */
	public static void collectCoin(){

		starsCollected += 1;

		if(starsCollected==1){
			PlatformNames.playSound("ec8a42f1-97a8-4739-8519-fd386295af32", 1.0f, 1.0f, 1.0f);
		}
		if(starsCollected==2){
			PlatformNames.playSound("904954eb-93bf-4d5d-ae65-23282321c1af", 1.0f, 1.0f, 1.0f);
		}
		if(starsCollected==3){
			PlatformNames.playSound("590a7c8d-27eb-4d1d-bedf-3e54848e50f7", 1.0f, 1.0f, 1.0f);
		}

		dirty = true;
	}

	/**
	 * Static so the world list reopens on the page last viewed; the last-level branch of the
	 * next-button listener also sets it to the next world's index.
	 */
	static int current_page_world = 0;
	/**
	 * Also used in act as a marker: its visibility is updated only when the loaded stage has the
	 * world-list left arrow.
	 */
	private EventTarget navLeft;
	int numberOfWorldPage;

	/**
	 * Both constructors only pass their arguments to GameStage; all HUD setup happens in the load
	 * callbacks.
	 */
	public RONDOStageHud0(@SuppressWarnings("rawtypes") Savefile saveable, Viewport viewport, AppState appState, RenderState renderState, ShapeRenderer inheritShapeRenderer,
			DefinitionScenarioStageOptions definitionScenarioStageOptions) {
		super(saveable, viewport, appState, renderState,
				inheritShapeRenderer, definitionScenarioStageOptions);
	}

	public RONDOStageHud0(@SuppressWarnings("rawtypes") Savefile saveable,
			DefinitionScenarioStageOptions definitionScenarioStageOptions) {
		super(saveable, definitionScenarioStageOptions);
	}

	/**
	 * The world-list container that the arrow listeners slide sideways one page width at a time.
	 */
	private transient ActorGroup group;

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return !isEnabled() ? false : super.touchDown(screenX, screenY, pointer, button);
	}

	@Override
	public void onLoadEndScenario(DefinitionScenario scenario) {
		// GameStage's own load handling runs first, so the actors searched for below already
		// exist.
		super.onLoadEndScenario(scenario);

		
		
		// collectCoin keeps counting past three. The success-screen saving and the star animations
		// only have cases up to 3, so the count is capped here.
		if(RONDOStageHud0.starsCollected>3)
			RONDOStageHud0.starsCollected=3;

		
		// Only on GAMEPLAY0 with a known world and level. The label shows 1-based indices: world
		// index 1 and level index 4 give "Level 2.5".
		EventTarget levelNumber = getRoot().findActor(RONDO.TAGS.HUD_LEVEL_NUMBER_DISPLAYER.toString());
		
		if(levelNumber!=null){
			Component_Text x = (Component_Text) levelNumber.mExplosionSaveable.findComponent(Component_Text.class);
			if(scenario.tp==ScenarioType.GAMEPLAY0 && ScenarioScreenManager.getWorld()!=null){
				int wi=FileLocator.game.mWorlds.indexOf(ScenarioScreenManager.getWorld());
				if(ScenarioScreenManager.getLevel()!=null){
					int li=ScenarioScreenManager.getWorld().levels.indexOf(  ScenarioScreenManager.getLevel());
					x.setText("Level "+(wi+1)+"."+(li+1), true);
				}
				
			}
		}

		//policz gwiazdki

		if (ScenarioScreenManager.getScenario().tp.equals(ScenarioType.SELECT_WORLD)) {

			// Sum of every stored level star plus the boss stars of all worlds. It feeds the total
			// label and the unlock thresholds below.
			int allWorldsStars = 0;

			EventTarget starCount0 = getRoot().findActor(RONDO.TAGS.STAR_COUNT_EP0.toString());
			EventTarget starCount1 = getRoot().findActor(RONDO.TAGS.STAR_COUNT_EP1.toString());
			EventTarget starCount2 = getRoot().findActor(RONDO.TAGS.STAR_COUNT_EP2.toString());
			EventTarget totalStars = getRoot().findActor(RONDO.TAGS.TOTAL_STARS.toString());


			// World UUID mapped to that world's stars. gwiazdkiBoss is given the loop position wi,
			// so only the first three worlds get boss stars added.
			OrderedMap<String, Integer> gwiazdki = new OrderedMap<>();
			int wi=0;
			for (DefinitionProjectWorldItem w : FileLocator.game.mWorlds) {
				int worldstars = 0;
				for (DefinitionProjectLevel l : w.levels) {
					String lx = RONDO.getKey(w, l);
					// A level with no stored entry counts as 0 stars.
					int gw1 = FileLocator.game.getLogic().getConfig().getNumber(lx,0);
					allWorldsStars += gw1;
					worldstars += gw1;
				}
				allWorldsStars += gwiazdkiBoss(wi);
				worldstars += gwiazdkiBoss(wi);
				// Stored under the UUID so the labels below can look worlds up by their position
				// in mWorlds.
				gwiazdki.put(w.getUUID(), worldstars);
				wi++;
			}

			if(starCount0!=null){
				// Missing UUIDs read as 0. The first world's total is levels*3+6+12, so 20 levels
				// show "x / 78". The other two worlds use levels*3+12. Each label block needs
				// mWorlds to hold the indexed world whenever its actor exists.
				int stars = gwiazdki.get(FileLocator.game.mWorlds.get(0).getUUID(), 0);
				Component_Text x = (Component_Text) starCount0.mExplosionSaveable.findComponent(Component_Text.class);
				x.setText(stars+" / "+(FileLocator.game.mWorlds.get(0).levels.size()*3+6+12),true);
			}

			if(starCount1!=null){
				int stars = gwiazdki.get(FileLocator.game.mWorlds.get(1).getUUID(), 0);
				Component_Text x = (Component_Text) starCount1.mExplosionSaveable.findComponent(Component_Text.class);
				x.setText(stars+" / "+(FileLocator.game.mWorlds.get(1).levels.size()*3+12),true);
			}

			if(starCount2!=null){
				int stars = gwiazdki.get(FileLocator.game.mWorlds.get(2).getUUID(), 0);
				Component_Text x = (Component_Text) starCount2.mExplosionSaveable.findComponent(Component_Text.class);
				x.setText(stars+" / "+(FileLocator.game.mWorlds.get(2).levels.size()*3+12),true);

			}

			if(totalStars!=null){
				Component_Text x = (Component_Text) totalStars.mExplosionSaveable.findComponent(Component_Text.class);
				x.setText(String.valueOf(allWorldsStars),true);
			}


			EventTarget bczi = getRoot().findActor(RONDO.TAGS.WORLD1_SPINE.toString());

			if(bczi!=null){
				EventTarget bczib = getRoot().findActor(RONDO.TAGS.WORLD1_BUTTON.toString());
				// The first locked world opens at 135 total stars, or when input is blocked, the
				// unlockAll switch is on, or the "buyunlockep2" flag is set in the config bool
				// map.
				if(allWorldsStars>=135 || GameCore.inputBlocked || GameCore.unlockAll
						|| FileLocator.game.getLogic().getConfig().boolMap.get("buyunlockep2").booleanValue()){

					EventTarget bczix = getRoot().findActor(RONDO.TAGS.HUD_POINTS_TO_UNLOCK.toString());

					if(bczix!=null)
						bczix.setVisible(false);

					// The current tracks are cleared and only the component's animationName is set
					// to "unlock"; no animation is started directly here.
					ComponentSpine cp = (ComponentSpine) bczi.mExplosionSaveable.findComponent(ComponentSpine.class);

					if(cp!=null){
						cp.anim.animationState.clearTracks();
						cp.animationName="unlock";
					}

				}
				else{
					// Existing listeners are removed first, so loading the screen again does not
					// stack another handler and the button's own behavior is replaced.
					bczib.clearListeners();
					bczib.addListener(new TouchDownListener() {
						@Override
						public boolean touchDown(InputEvent event,
												 float x, float y, int pointer, int button) {

							// The base listener decides whether the touch is blocked; only an
							// unblocked touch opens the "rondo-need-stars" stage, and it is then
							// reported as handled.
							boolean blocked = super.touchDown(event,
									x, y, pointer, button);

							if (!blocked) {

								ScenarioScreenManager.loadStage("rondo-need-stars", STAGESTATE.DISABLE_ACT);
								blocked = true;
							}
							return blocked;
						}
					});

					ComponentSpine cp = (ComponentSpine) bczi.mExplosionSaveable.findComponent(ComponentSpine.class);
					if(cp!=null){
						cp.anim.animationState.clearTracks();
						cp.animationName="lock";
					}
				}
			}

			EventTarget bczi2 = getRoot().findActor(RONDO.TAGS.WORLD2_SPINE.toString());

			if(bczi2!=null){
				EventTarget bczib2 = getRoot().findActor(RONDO.TAGS.WORLD2_BUTTON.toString());
				// Same logic for the second locked world, with a threshold of 223 total stars and
				// the "buyunlockep3" flag.
				if(allWorldsStars>=223 || GameCore.inputBlocked || GameCore.unlockAll
						|| FileLocator.game.getLogic().getConfig().boolMap.get("buyunlockep3").booleanValue()){
					EventTarget bczix = getRoot().findActor(RONDO.TAGS.HUD_POINTS_TO_UNLOCK2.toString());

					if(bczix!=null)
						bczix.setVisible(false);

					ComponentSpine cp = (ComponentSpine) bczi2.mExplosionSaveable.findComponent(ComponentSpine.class);

					if(cp!=null){
						cp.anim.animationState.clearTracks();
						cp.animationName="unlock";
					}
				}
				else{
					bczib2.clearListeners();
					bczib2.addListener(new TouchDownListener() {
						@Override
						public boolean touchDown(InputEvent event,
												 float x, float y, int pointer, int button) {

							boolean blocked = super.touchDown(event,
									x, y, pointer, button);

							if (!blocked) {
								ScenarioScreenManager.loadStage("rondo-need-stars2", STAGESTATE.DISABLE_ACT);
								blocked = true;
							}
							return blocked;
						}
					});
					ComponentSpine cp = (ComponentSpine) bczi2.mExplosionSaveable.findComponent(ComponentSpine.class);
					if(cp!=null){
						cp.anim.animationState.clearTracks();
						cp.animationName="lock";
					}
				}
			}


		}



		// Success screen: the level's result is saved, counters are updated, and the next and
		// restart buttons are wired.
		if (ScenarioScreenManager.getScenario().tp.equals(ScenarioType.GAMEPLAY0_SUCCESS)) {

			DefinitionProjectWorldItem w = ScenarioScreenManager.getWorld();
			DefinitionProjectLevel l = ScenarioScreenManager.getLevel();

			String levelName = RONDO.getKey(w, l);

			// RONDO.getKey(w, l) gives the config key that holds this level's best star count, the
			// same key the world totals read.
			int prevCollected = FileLocator.getGame().getLogic().getConfig().getNumber(levelName);

			// Uses >= so a replay with fewer stars never lowers the stored best. An equal result
			// is written and saved again.
			if (starsCollected >= prevCollected) {
				FileLocator.getGame().getLogic().getConfig().setNumber(levelName, starsCollected, true);
				GameConfigBase config = FileLocator.getGame().getLogic().getConfig();
				if (config != null) {
					config.save();
				}
			}

			Map<String, String> map = new HashMap<String, String>();

			long timeMillis = 0;
			// Play time comes from the stage whose savefile is named "unknown"; if that stage is
			// absent, the reported time stays 0.
			PhysicsStage sx = GameCore.instance.scenarioManager.findStageBySaveFile("unknown");
			if (sx != null) {
				timeMillis = (long) (sx.sceneTimeElapsed * 1000f);
			}

			// The fields are filled only when both world and level are known; otherwise the event
			// is still sent, with an empty map. is_completed is "1" for any star count above zero.
			if (w != null && l != null) {
				map.put("collected_stars", "" + starsCollected);
				map.put(ANALYTICS_EVENT_CONSTANTS.LEVEL_FILENAME.toString(), l.fileSource.getFilename());
				map.put(ANALYTICS_EVENT_CONSTANTS.WORLD_NAME.toString(), w.worldName);
				map.put(ANALYTICS_EVENT_CONSTANTS.LEVEL_NAME.toString(), l.levelID);
				map.put(ANALYTICS_EVENT_CONSTANTS.LEVEL_ID.toString(), "" + w.levels.indexOf(l));
				map.put("is_completed", (starsCollected > 0 ? "1" : "0"));
				map.put("time", String.valueOf(timeMillis));

				FileHandle fh2 = new FileHandle(l.fileSource.getFilename());

				String numbers = fh2.nameWithoutExtension();

			}

			// Names two of the map keys to the analytics service together with the event.
			Array<String> params = new Array<String>();
			params.add(ANALYTICS_EVENT_CONSTANTS.LEVEL_FILENAME.toString());
			params.add("collected_stars");

			AppState.instance.getServices().getAnalyticsService().trackEvent("level_summary", map, params);

			// Counts every success screen, whatever its star count. It is written without
			// immediate persistence and is saved by the config.save call further down.
			int tries = FileLocator.game.getLogic().getConfig().getNumber("tries3collected")+1;
			FileLocator.game.getLogic().getConfig().setNumber("tries3collected", tries,false);

			// Both conditions plus tries%4==0 mean the first ad comes at tries 8, then 12, 16 and
			// so on, and only when the current result has at least three stars.
			if (RONDOStageHud0.starsCollected >= 3 && tries >= 5) {
				/*
				 * with 3 stars an ad is shown on every 4th try
				 */
				if(tries%4==0){
					if (GameCore.instance.getServices().getAds() != null) {
						GameCore.instance.getServices().getAds().show(0, 0);	
					}
				}
				
			}

			Date current_datetime = Calendar.getInstance().getTime();

			// A day stamp in local time, such as 20240131 in yyyyMMdd form, compared as text
			// against the last stored stamp.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");		

			String date_string = format.format(current_datetime);

			int showSS = FileLocator.game.getLogic().getConfig().getNumber(
					"showSuccessScreen");

			int hintCount = FileLocator.game.getLogic().getConfig().getNumber("cntHint");
			
			String lastDateShown = FileLocator.game.getLogic().getConfig().getString("lastSpecialDeal", "");
			
			/*
			 * at most once a day, every 6th success screen
			 */
			
			if((showSS%6)==0 && showSS>0 && !lastDateShown.equalsIgnoreCase(date_string)){
				showSS=-1;
				if(hintCount<=0){
					ScenarioScreenManager.loadStage("rondo-invite-friends-hint",STAGESTATE.DISABLE_ACT);
					FileLocator.game.getLogic().getConfig().setString("lastSpecialDeal", date_string);
				}
			}

			FileLocator.game.getLogic().getConfig().setNumber(
					"showSuccessScreen", showSS + 1,false);

			// Persists tries3collected, showSuccessScreen and any lastSpecialDeal change in one
			// write.
			FileLocator.game.getLogic().getConfig().save();




			if(getRoot().findActor(RONDO.TAGS.HUD_3STARS_BIG.toString())!=null || 
					ScenarioScreenManager.getScenario().tp.equals(ScenarioType.GAMEPLAY0_SUCCESS) ) RONDO.getscoreleaderboards();

			EventTarget rstbtn = getRoot().findActor(
					RONDO.TAGS.RESTART_BUTTON_HUD_SUCCESS.toString());

			// When RONDO.ballsLeft is 0 or below, the restart button's pending actions are dropped
			// and the "rondo-wait-hud" stage opens instead of a restart. The touch is then
			// reported as handled and the base listener is skipped.
			if(rstbtn!=null)
				rstbtn.addListener(new TouchDownListener() {

					@Override
					public boolean touchDown(InputEvent event, float x, float y,
											 int pointer, int button) {

						boolean superb = false;

						if(RONDO.ballsLeft<=0){
							rstbtn.clearActions();
							ScenarioScreenManager
							.loadStage("rondo-wait-hud",STAGESTATE.DISABLE_ACT);
							superb=true;
						}
						else{

							superb = super.touchDown(event, x, y, pointer,
									button);
						}

						return superb;
					}
				});


			final EventTarget nextButton = getRoot().findActor(
					RONDO.TAGS.NEXT_LEVEL_BUTTON.toString());

			// The success scenario must contain a next-level button; without one, loading fails
			// here.
			if (nextButton == null)
				throw new GdxRuntimeException("cant find actor nextbutton");

			// With no stars the button is hidden and gets no listener, so the player cannot skip
			// an unfinished level.
			if (starsCollected == 0) {

				nextButton.setVisible(false);

			} else {
				nextButton.setVisible(true);
				nextButton.addListener(new TouchDownListener() {

					@Override
					public boolean touchDown(InputEvent event, float x, float y,
											 int pointer, int button) {


						// Position of the finished level in its world; the level after it exists
						// when li+1 is below the level count.
						int li = w.levels.indexOf(l);

						if (li + 1 < w.levels.size()) {

							Array<ExplosionSaveable> arss;

							// By default the level-page savefile "rondo-levels2" is searched. For
							// two particular worlds, matched by UUID substring, "rondo-levels2b"
							// or "rondo-levels2c" is searched instead.
							Savefile levels0 = SavefileLoader.load("rondo-levels2",
									GameCore.instance.kryoScenes);

							Savefile levels0BeforeBossPage2 = levels0;

							if (w.getUUID().indexOf("af031de8-99cf-4cb0-8a1e-90b97ef98665") >= 0) {
								levels0BeforeBossPage2 = SavefileLoader.load(
										"rondo-levels2b",
										GameCore.instance.kryoScenes);
							}

							if (w.getUUID().indexOf("6b438f67-6ece-4e64-ba61-119d5050984b") >= 0) {
								levels0BeforeBossPage2 = SavefileLoader.load(
										"rondo-levels2c",
										GameCore.instance.kryoScenes);
							}

							arss = new Array<ExplosionSaveable>();

							// Each saved object is checked for a RONDOActionBossLevelUnlock
							// action. If its levelID minus one equals li, the next step is that
							// object's own touch action rather than a plain level start. Example:
							// levelID 5 matches li 4.
							for (ExplosionSaveable explosio : levels0BeforeBossPage2.mExplosions) {

								Array<TimedAction> listx = explosio.set.mRegisteredActions
										.getActions();

								for (TimedAction ta : listx) {
									if (ta instanceof RONDOActionBossLevelUnlock) {
										RONDOActionBossLevelUnlock sba = (RONDOActionBossLevelUnlock) ta;
										arss.add(explosio);
										if (li == sba.levelID - 1) {
											/*
											 * jedziemy dalej
											 */

											RONDO.contexLevelIndex = li + 1;

											ActionLauncherInputListener ss = (ActionLauncherInputListener) explosio.set.mListeners.get(0);


											// A Kryo copy of the first listener is taken, so its
											// touch-down actions can be attached to the next
											// button without taking them from the loaded template.
											// Acting once with a zero delta starts them at once.
											Array<TimedAction> actions = GameCore.instance.kryo.copy(ss).mTouchDownActionsGroup.getActions();

											for (TimedAction t : actions) {
												nextButton.addAction(t);
											}
											nextButton.act(0);

											return true;
										}
									}
								}
							}

							// Before a plain level change, one ball is added through
							// RONDO.plusRondoBall, and only when stars were earned.
							if (RONDOStageHud0.starsCollected > 0) {
								/*
								 * plusujemy zycie
								 */
								RONDO.plusRondoBall(1, false);
							}

							/*
							 * nie jest bossem, wiec kontynujemy czytelnie
							 */

							DefinitionScenario scenario = FileLocator
									.getGame().mScenarios.find(
											"063c1311-f452-4664-b4ff-e4b48e6a774c");

							// The following level in the same world is started with the scenario
							// looked up by its UUID.
							DefinitionProjectLevel dpl = w.levels.get(li + 1);

							ScenarioScreenManager.startScenarioInWorld(w, dpl,
									scenario, true);

							return true;

						} else {

							// transfer do next worldu

							int wi = FileLocator.getGame().mWorlds.indexOf(w);
							// The world's last level was finished. current_page_world gets the
							// next world's index, for example 1 after the first world, so the
							// world list opens on that page. The base listener's result is
							// returned after the scenario starts.
							wi += 1;

							DefinitionScenario scenario = FileLocator.getGame().mScenarios.find("3f9c70b1-8cf3-4845-8979-9ac42fc63a8b");

							current_page_world = wi;
							ScenarioScreenManager.startScenario(scenario, true);
							return super.touchDown(event, x, y, pointer, button);
						}

					}
				});
			}

		}

	}
	/**
	 * Turns a boss level's play time RONDO.czasGry into 1, 2 or 3 stars, then keeps the best stars
	 * and the fastest time in milliseconds under per-boss config keys. Order matters because
	 * indexOf matches prefixes: "boss-f11" to "boss-f14" are tested before "boss-f1", and
	 * "boss-f5a" before "boss-f5".
	 */
	public void planszeBonusowe(String nazwaPlanszy) {

		// Default for any finish slower than the two-star limit, and for names that match none of
		// the branches.
		RONDOStageHud0.starsCollected = 1;
		
		// Play time in whole milliseconds; 9.257 seconds becomes 9257.
		int czasPlanszyInt=(int)((RONDO.czasGry)*1000);
		
		if(nazwaPlanszy.indexOf("boss-f11")>=0){

			// Example for boss-f11: 24.9 seconds earns 3 stars, 26 seconds earns 2, and 27 or more
			// keeps the default 1.
			if (RONDO.czasGry < 25) {
				RONDOStageHud0.starsCollected = 3;
			} else {
				if(RONDO.czasGry>=25 && RONDO.czasGry<27)
					RONDOStageHud0.starsCollected = 2;
			}
			
			// The star record is written only when strictly better; a missing key counts as 0.
			int czasPrev = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss11_star", 0);
			if(czasPrev<starsCollected){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss11_star", starsCollected, false);
			}
			
			// A missing time key reads as Integer.MAX_VALUE, so the first finish always becomes
			// the stored best time.
			int czas = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss11_time", Integer.MAX_VALUE);
			if(czasPlanszyInt<czas){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss11_time", czasPlanszyInt, false);
			}
			
		}
		else if(nazwaPlanszy.indexOf("boss-f12")>=0){

			if (RONDO.czasGry < 28) {
				RONDOStageHud0.starsCollected = 3;
			} else {
				if(RONDO.czasGry>=28 && RONDO.czasGry<31)
					RONDOStageHud0.starsCollected = 2;
			}
			
			int czasPrev = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss12_star", 0);
			if(czasPrev<starsCollected){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss12_star", starsCollected, false);
			}
			
			int czas = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss12_time", Integer.MAX_VALUE);
			if(czasPlanszyInt<czas){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss12_time", czasPlanszyInt, false);
			}
			
		}
		else if(nazwaPlanszy.indexOf("boss-f13")>=0){

			if (RONDO.czasGry < 31) {
				RONDOStageHud0.starsCollected = 3;
			} else {
				if(RONDO.czasGry>=31 && RONDO.czasGry<34)
					RONDOStageHud0.starsCollected = 2;
			}
			
			int czasPrev = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss13_star", 0);
			if(czasPrev<starsCollected){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss13_star", starsCollected, false);
			}
			
			int czas = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss13_time", Integer.MAX_VALUE);
			if(czasPlanszyInt<czas){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss13_time", czasPlanszyInt, false);
			}
			
		}
		
		
		else if(nazwaPlanszy.indexOf("boss-f14")>=0){

			if (RONDO.czasGry < 31) {
				RONDOStageHud0.starsCollected = 3;
			} else {
				if(RONDO.czasGry>=31 && RONDO.czasGry<34)
					RONDOStageHud0.starsCollected = 2;
			}
			
			int czasPrev = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss14_star", 0);
			if(czasPrev<starsCollected){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss14_star", starsCollected, false);
			}
			
			int czas = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss14_time", Integer.MAX_VALUE);
			if(czasPlanszyInt<czas){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss14_time", czasPlanszyInt, false);
			}
			
		}
		
		else if(nazwaPlanszy.indexOf("boss-f1")>=0 || nazwaPlanszy.indexOf("boss-tutek")>=0){

			if (RONDO.czasGry < 3) {
				RONDOStageHud0.starsCollected = 3;
			} else {
				if(RONDO.czasGry>=3 && RONDO.czasGry<6)
					RONDOStageHud0.starsCollected = 2;
			}
			
			int czasPrev = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss1_star", 0);
			if(czasPrev<starsCollected){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss1_star", starsCollected, false);
			}
			
			int czas = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss1_time", Integer.MAX_VALUE);
			if(czasPlanszyInt<czas){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss1_time", czasPlanszyInt, false);
			}
			
		}
		
		else if(nazwaPlanszy.indexOf("boss-f2")>=0){

			// boss-f2 example: 7.9 seconds earns 3 stars, 9 earns 2, and 10 or more keeps 1.
			if (RONDO.czasGry < 8) {
				RONDOStageHud0.starsCollected = 3;
			} else {
				if(RONDO.czasGry>=8 && RONDO.czasGry<10)
					RONDOStageHud0.starsCollected = 2;
			}
			
			int czasPrev = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss2_star", 0);
			if(czasPrev<starsCollected){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss2_star", starsCollected, false);
			}
			
			int czas = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss2_time", Integer.MAX_VALUE);
			if(czasPlanszyInt<czas){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss2_time", czasPlanszyInt, false);
			}
			
		}
		else if(nazwaPlanszy.indexOf("boss-f3")>=0){

			if (RONDO.czasGry < 10) {
				RONDOStageHud0.starsCollected = 3;
			} else {
				if(RONDO.czasGry>=10 && RONDO.czasGry<12)
					RONDOStageHud0.starsCollected = 2;
			}
			
			int czasPrev = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss3_star", 0);
			if(czasPrev<starsCollected){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss3_star", starsCollected, false);
			}
			
			int czas = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss3_time", Integer.MAX_VALUE);
			if(czasPlanszyInt<czas){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss3_time", czasPlanszyInt, false);
			}
			
		}
		else if(nazwaPlanszy.indexOf("boss-f4")>=0){

			if (RONDO.czasGry < 16) {
				RONDOStageHud0.starsCollected = 3;
			} else {
				if(RONDO.czasGry>=16 && RONDO.czasGry<20)
					RONDOStageHud0.starsCollected = 2;
			}
			
			int czasPrev = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss4_star", 0);
			if(czasPrev<starsCollected){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss4_star", starsCollected, false);
			}
			
			int czas = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss4_time", Integer.MAX_VALUE);
			if(czasPlanszyInt<czas){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss4_time", czasPlanszyInt, false);
			}
			
		}
		else if(nazwaPlanszy.indexOf("boss-f5a")>=0){

			// "boss-f5a" writes the boss5 keys, while the plain "boss-f5" branch below writes the
			// boss6 keys.
			if (RONDO.czasGry < 16) {
				RONDOStageHud0.starsCollected = 3;
			} else {
				if(RONDO.czasGry>=16 && RONDO.czasGry<20)
					RONDOStageHud0.starsCollected = 2;
			}
			
			int czasPrev = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss5_star", 0);
			if(czasPrev<starsCollected){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss5_star", starsCollected, false);
			}
			
			int czas = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss5_time", Integer.MAX_VALUE);
			if(czasPlanszyInt<czas){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss5_time", czasPlanszyInt, false);
			}
			
		}
		else if(nazwaPlanszy.indexOf("boss-f5")>=0){

			if (RONDO.czasGry < 18) {
				RONDOStageHud0.starsCollected = 3;
			} else {
				if(RONDO.czasGry>=18 && RONDO.czasGry<21)
					RONDOStageHud0.starsCollected = 2;
			}
			
			int czasPrev = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss6_star", 0);
			if(czasPrev<starsCollected){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss6_star", starsCollected, false);
			}
			
			int czas = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss6_time", Integer.MAX_VALUE);
			if(czasPlanszyInt<czas){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss6_time", czasPlanszyInt, false);
			}
			
		}
		else if(nazwaPlanszy.indexOf("boss-f6b")>=0){

			// From here on the key number is one higher than the name: f6b writes boss7, f7 writes
			// boss8, f8 writes boss9 and f9 writes boss10.
			if (RONDO.czasGry < 32) {
				RONDOStageHud0.starsCollected = 3;
			} else {
				if(RONDO.czasGry>=32 && RONDO.czasGry<36)
					RONDOStageHud0.starsCollected = 2;
			}
			
			int czasPrev = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss7_star", 0);
			if(czasPrev<starsCollected){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss7_star", starsCollected, false);
			}
			
			int czas = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss7_time", Integer.MAX_VALUE);
			if(czasPlanszyInt<czas){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss7_time", czasPlanszyInt, false);
			}
			
		}
		else if(nazwaPlanszy.indexOf("boss-f7")>=0){

			if (RONDO.czasGry < 13) {
				RONDOStageHud0.starsCollected = 3;
			} else {
				if(RONDO.czasGry>=13 && RONDO.czasGry<16)
					RONDOStageHud0.starsCollected = 2;
			}
			
			int czasPrev = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss8_star", 0);
			if(czasPrev<starsCollected){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss8_star", starsCollected, false);
			}
			
			int czas = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss8_time", Integer.MAX_VALUE);
			if(czasPlanszyInt<czas){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss8_time", czasPlanszyInt, false);
			}
			
		}
		else if(nazwaPlanszy.indexOf("boss-f8")>=0){

			if (RONDO.czasGry < 19) {
				RONDOStageHud0.starsCollected = 3;
			} else {
				if(RONDO.czasGry>=19 && RONDO.czasGry<21)
					RONDOStageHud0.starsCollected = 2;
			}
			
			int czasPrev = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss9_star", 0);
			if(czasPrev<starsCollected){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss9_star", starsCollected, false);
			}
			
			int czas = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss9_time", Integer.MAX_VALUE);
			if(czasPlanszyInt<czas){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss9_time", czasPlanszyInt, false);
			}
			
		}
		else if(nazwaPlanszy.indexOf("boss-f9")>=0){

			if (RONDO.czasGry < 32) {
				RONDOStageHud0.starsCollected = 3;
			} else {
				if(RONDO.czasGry>=32 && RONDO.czasGry<36)
					RONDOStageHud0.starsCollected = 2;
			}
			
			int czasPrev = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss10_star", 0);
			if(czasPrev<starsCollected){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss10_star", starsCollected, false);
			}
			
			int czas = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss10_time", Integer.MAX_VALUE);
			if(czasPlanszyInt<czas){
				FileLocator.game.getLogic().getConfig().setNumber("RONDO.boss10_time", czasPlanszyInt, false);
			}
			
		}
		
		// Every setNumber above defers persistence; this single save writes whatever changed, even
		// when no branch matched.
		FileLocator.game.getLogic().getConfig().save();
		
	}
	
	/**
	 * Sums the stored boss stars for the world at position wi: six keys for 0, four keys for 1 and
	 * 2, and 0 for any other position. planszeBonusowe stores 1 to 3 per key, so the largest sums
	 * are 18, 12 and 12.
	 */
	public int gwiazdkiBoss(int wi) {
		
		if(wi==0){
			
			int czasPrev1 = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss1_star", 0);
			int czasPrev2 = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss2_star", 0);
			int czasPrev3 = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss3_star", 0);
			int czasPrev4 = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss4_star", 0);
			int czasPrev5 = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss5_star", 0);
			int czasPrev6 = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss6_star", 0);

			return czasPrev1+czasPrev2+czasPrev3+czasPrev4+czasPrev5+czasPrev6;
			
		}
		else if(wi==1){
			int czasPrev7 = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss7_star", 0);
			int czasPrev8 = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss8_star", 0);
			int czasPrev9 = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss9_star", 0);
			int czasPrev10 = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss10_star", 0);

			return czasPrev7+czasPrev8+czasPrev9+czasPrev10;
		}
		else if(wi==2){
			int czasPrev11 = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss11_star", 0);
			int czasPrev12 = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss12_star", 0);
			int czasPrev13 = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss13_star", 0);
			int czasPrev14 = FileLocator.game.getLogic().getConfig().getNumber("RONDO.boss14_star", 0);

			
			return czasPrev11+czasPrev12+czasPrev13+czasPrev14;
		}
		return 0;
	}

	@Override
	public void applyFromSaveFile(@SuppressWarnings("rawtypes") Savefile sa) {

		// The base class loads the actors first; everything below looks them up by tag.
		super.applyFromSaveFile(sa);

		// An exception in this block is printed and the rest of the block is skipped. The timer
		// labels after the catch are still set.
		try{

			// Boss star scoring runs only for a "boss-" level with a positive play time while
			// RONDO.pauseActive is set. It therefore happens before the star animations below read
			// starsCollected.
			if(RONDO.nazwaPlanszy.indexOf("boss-")>=0 && RONDO.czasGry>0 && RONDO.pauseActive){
				planszeBonusowe(RONDO.nazwaPlanszy);
			}

			EventTarget levelnameonsuccess = getRoot().findActor(RONDO.TAGS.LEVEL_NAME_ON_SUCCESS.toString());

			if(levelnameonsuccess!=null){
				Component_Text x = (Component_Text) levelnameonsuccess.mExplosionSaveable.findComponent(Component_Text.class);

				if(ScenarioScreenManager.getScenario().tp ==ScenarioType.GAMEPLAY0_SUCCESS
						&& ScenarioScreenManager.getWorld()!=null){

					int wi=FileLocator.game.mWorlds.indexOf(ScenarioScreenManager.getWorld());
					if(ScenarioScreenManager.getLevel()!=null){
						int li=ScenarioScreenManager.getWorld().levels.indexOf(  ScenarioScreenManager.getLevel());
						// Two-space spacing as stored; world index 0 and level index 2 show "World
						// 1  level 3".
						x.setText("World "+(wi+1)+"  level "+(li+1), true);
					}
				}
			}

			EventTarget ronsCounter = getRoot().findActor(RONDO.TAGS.RONSCOUNTER.toString());

			if(ronsCounter!=null){
				final Component_Text tx = (Component_Text) ronsCounter
						.mExplosionSaveable
						.findComponent(Component_Text.class);


				if (tx != null) {

					// Old actions are cleared so reapplying the savefile does not leave two
					// counters updating the label.
					ronsCounter.clearActions();
					ronsCounter.addAction(new TimedAction() {

						// Starting at 5 makes the first act exceed 0.4 s, so the label shows
						// "balls / capacity" at once and then refreshes every 0.4 s. The action
						// returns false on every call.
						float tc = 5;

						@Override
						public boolean act(float delta) {
							tc += delta;

							if (tc > 0.4f) {
								tc = 0;

								tx.setText(RONDO.ballsLeft+" / "+RONDO.currentTANKCapacity, true);
							}

							return false;
						}
					});
				}
			}

			EventTarget rurkaSpawner = getRoot().findActor(RONDO.TAGS.RURKA_SPAWNER.toString());
			if(rurkaSpawner!=null){

				final ComponentSpawn spawnLifesLeft = (ComponentSpawn) rurkaSpawner.mExplosionSaveable.findComponent(ComponentSpawn.class);

				if(spawnLifesLeft!=null){
					rurkaSpawner.addAction(new TimedAction() { 

						@Override
						public boolean act(float delta) {
							// The spawner's live limit is set from RONDO.ballsLeft on every act,
							// so the spawned count follows the remaining balls.
							spawnLifesLeft.config_max_alive = RONDO.ballsLeft;
							return false;
						}
					});
				}
			}



			EventTarget lifesLeft = getRoot().findActor(RONDO.TAGS.HUD_LIFES_LEFT.toString());
			if(lifesLeft!=null){
				final Component_Text t = (Component_Text) lifesLeft.mExplosionSaveable.findComponent(Component_Text.class);
				if(t!=null){

					lifesLeft.addAction(new TimedAction() { 

						// Same polling pattern as the counter, every 0.3 s, with no clamping of
						// the value.
						float upt = 5;

						@Override
						public boolean act(float delta) {

							upt += delta;

							if(upt> 0.3f){

								upt = 0;
								int ballsLeft = RONDO.ballsLeft;

								t.setText(" x "+ballsLeft, false);
							}
							return false;
						}
					});
				}
			}

			EventTarget lifesLeft2 = getRoot().findActor(RONDO.TAGS.HUD_LIFES_LEFT2.toString());
			if(lifesLeft2!=null){
				final Component_Text t = (Component_Text) lifesLeft2.mExplosionSaveable.findComponent(Component_Text.class);
				if(t!=null){

					lifesLeft2.addAction(new TimedAction() { 

						float upt = 5;

						@Override
						public boolean act(float delta) {

							upt += delta;

							if(upt> 0.1f){

								upt = 0;
								int ballsLeft = RONDO.ballsLeft;
								// This label refreshes every 0.1 s and shows the ball count
								// clamped to 0..1000, so a negative count shows " x 0".
								ballsLeft = MathUtils.clamp(ballsLeft, 0, 1000);

								t.setText(" x "+ballsLeft, false);
							}
							return false;
						}
					});
				}
			}


			EventTarget timeLeft2 = getRoot().findActor(RONDO.TAGS.TIMELEFT_TOSPAWN2.toString());
			// The countdown label is only wired while the tank is below capacity.
			if(timeLeft2!=null && RONDO.ballsLeft<RONDO.currentTANKCapacity){
				final Component_Text col = (Component_Text) timeLeft2.mExplosionSaveable.findComponent(Component_Text.class);
				if(col!=null){

					timeLeft2.addAction(new TimedAction() { 

						long rest = RONDO.TIMELEFTTOSPAWN;

						float tr = 5;

						@Override
						public boolean act(float delta) {
							tr += delta;
							if(tr>0.5f){
								tr=0;

								// On each refresh, rest is lowered by only that frame's delta in
								// milliseconds and serves as the gate. The text itself is
								// formatted from the live RONDO.TIMELEFTTOSPAWN.
								rest-=(1000*delta);



								if(rest>0){
									String s = RONDO.formatTimer(RONDO.TIMELEFTTOSPAWN);
									col.setText( s , true);
								}
							}
							return false;
						}
					});
				}
			}

			EventTarget timeLeft = getRoot().findActor(RONDO.TAGS.TIMELEFT_TOSPAWN.toString());
			if(timeLeft!=null){
				final Component_Text col = (Component_Text) timeLeft.mExplosionSaveable.findComponent(Component_Text.class);
				if(col!=null){

					timeLeft.addAction(new TimedAction() { 

						long rest = RONDO.TIMELEFTTOSPAWN;

						float tr = 5;

						@Override
						public boolean act(float delta) {
							tr += delta;
							if(tr>0.5f){
								tr=0;
							}
							return false;
						}
					});
				}
			}


			EventTarget nextLevelBoss = getRoot().findActor(RONDO.TAGS.NEXT_LEVEL_BUTTON_BOSS.toString());

			// Only wired after the next-button path has stored a level index above zero in
			// RONDO.contexLevelIndex.
			if(nextLevelBoss!=null && RONDO.contexLevelIndex>0){

				nextLevelBoss.addListener(new TouchDownListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
											 int pointer, int button) {



						super.touchDown(event, x, y, pointer, button);

						// Starts level contexLevelIndex of the current world, or of the first
						// world when no world is set, using the scenario at position 50 of the
						// scenario list. The base listener runs first and its result is ignored.
						int ili=RONDO.contexLevelIndex;

						int jwi=0;
						if (ScenarioScreenManager.getWorld() != null) {
							jwi = FileLocator.getGame().mWorlds.indexOf(ScenarioScreenManager.getWorld());
						}
						DefinitionProjectWorldItem w = FileLocator.getGame().mWorlds.get(jwi);
						DefinitionProjectLevel level = w.levels.get(ili);

						DefinitionScenario scenario = FileLocator.game.mScenarios.list.get(50);

						ScenarioScreenManager
								.startScenarioInWorld(w, level, scenario,true);
						return false;
					}
				});
			}

			EventTarget hudminiStar3 = getRoot().findActor(RONDO.TAGS.HUD_3STARS_MINIHOLDER.toString());



			if(hudminiStar3!=null){

				// The small star display is reset to its setup pose and the "obrys" animation. act
				// switches it to the star-count animation once collectCoin sets dirty.
				spine = (ComponentSpine) hudminiStar3.mExplosionSaveable.findComponent(ComponentSpine.class);
				spine.anim.animationState.clearTracks();
				spine.anim.skeleton.setToSetupPose();
				spine.anim.animationState.setAnimation(0, "obrys", false);
				spine.anim.setPosition(spine.sX, spine.sY);
			}


			EventTarget hudStar3big = getRoot().findActor(RONDO.TAGS.HUD_3STARS_BIG.toString());

			if (hudStar3big != null) {
				spinebig = (ComponentSpine) hudStar3big.mExplosionSaveable
						.findComponent(ComponentSpine.class);
				spinebig.anim.skeleton.setToSetupPose();
				spinebig.anim.animationState.clearTracks();
				spinebig.anim.setPosition(spinebig.sX, spinebig.sY);
				// The big star display picks one animation per star count from 0 to 3. At three
				// stars "3_perfect_loop" is queued to loop after "3_gwiazdki". A value outside
				// 0..3 leaves the tracks empty.
				if(RONDOStageHud0.starsCollected==0){
					spinebig.anim.animationState.setAnimation(0, "obrys", false);
				}
				
				if(RONDOStageHud0.starsCollected==1){
					spinebig.anim.animationState.setAnimation(0, "1_gwiazdka", false);
				}
				if(RONDOStageHud0.starsCollected==2){
					spinebig.anim.animationState.setAnimation(0, "2_gwiazdki", false);
				}
				if(RONDOStageHud0.starsCollected==3){
					spinebig.anim.animationState.setAnimation(0, "3_gwiazdki", false);
					spinebig.anim.animationState.addAnimation(0, "3_perfect_loop", true, 0);
				}
				
			}


			EventTarget hudStarBigText = getRoot().findActor(RONDO.TAGS.HUD_STAR_BIG_TEXT.toString());

			if (hudStarBigText != null) {
				Component_Text collectedText = (Component_Text) hudStarBigText
						.mExplosionSaveable.findComponent(Component_Text.class);
				// Only one and two stars replace the text; for zero or three stars the label keeps
				// its savefile text.
				if(RONDOStageHud0.starsCollected==1){
					collectedText.setText("You can be faster!",true);
				}
				if(RONDOStageHud0.starsCollected==2){
					collectedText.setText("Do it faster!",true);
				}
				
			}


			EventTarget hudsuccesSpineHero = getRoot().findActor(RONDO.TAGS.HUD_SUCCESS_SPINE_HERO.toString());

			if (hudsuccesSpineHero != null) {
				ComponentSpine spike = (ComponentSpine) hudsuccesSpineHero
						.mExplosionSaveable.findComponent(ComponentSpine.class);

				spike.anim.skeleton.setToSetupPose();
				spike.anim.animationState.clearTracks();
				spike.anim.setPosition(spike.sX, spike.sY);
				// With no stars, "wychodzi_czorny" plays once and "buja_sie_czorny" then loops.
				// Any count from 1 to 3 loops "a1".
				if(RONDOStageHud0.starsCollected==0){
					spike.anim.animationState.setAnimation(0, "wychodzi_czorny", false);
					spike.anim.animationState.addAnimation(0, "buja_sie_czorny", true, 0);
				}
				if(RONDOStageHud0.starsCollected==1){
					spike.anim.animationState.setAnimation(0, "a1", true);
				}
				if(RONDOStageHud0.starsCollected==2){
					spike.anim.animationState.setAnimation(0, "a1", true);
				}
				if(RONDOStageHud0.starsCollected==3){
					spike.anim.animationState.setAnimation(0, "a1", true);
				}
				
				
				

			}


			// The world list is present only when this left arrow exists. The group is placed at
			// minus one page width per page, so a width of 720 on page 2 gives x = -1440.
			navLeft = getRoot().findActor(RONDO.TAGS.WORLD_LISTER_NAV_LEFT.toString());
			if(navLeft!=null){
				EventTarget navRight = getRoot().findActor(RONDO.TAGS.WORLD_LISTER_NAV_RIGHT.toString());
				group = (ActorGroup) getRoot().findActor(RONDO.TAGS.WORLD_LISTER_GROUP.toString());
				
				group.setX(-FileLocator.game.baseMaxWorldWidth*current_page_world);

				navRight.addListener(new TouchDownListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						boolean t=true;
						if(AppState.inputBlocked)t=false;
						else {
							// Paging right stops once current_page_world reaches 3, so the pages
							// run from 0 to 3. Each press plays a sound and pulses the arrow to
							// 1.1 scale and back in 0.1 s per step.
							if(current_page_world+1 <= 3){
								current_page_world++;
								ClippedSequenceAction seq = new ClippedSequenceAction();
								navRight.clearActions();
								seq.addAction(new ClippedPlaySoundAction("20a8c868-c24a-484c-a976-d3557e0dc7fa"));
								seq.addAction(new ClippedScaleToAction(0.1f, Interpolation.linear, 1.1f, 1.1f));
								seq.addAction(new ClippedScaleToAction(0.1f, Interpolation.linear, 1.0f, 1.0f));
								navRight.addAction(seq);
								ClippedSequenceAction ss = new ClippedSequenceAction();
								// Touch on the group is turned off for the 0.3 s slide and turned
								// back on at the end, so no tap lands on a world mid-slide.
								ss.addAction(new ClippedTouchableAction(Touchable.disabled));
								ClippedMoveToAction clippedMoveToAction = new ClippedMoveToAction(0.3f, -FileLocator.game.baseMaxWorldWidth*current_page_world, group.getY());
								clippedMoveToAction.setInterpolation(Interpolation.linear);
								ss.addAction(clippedMoveToAction);
								ss.addAction(new ClippedTouchableAction(Touchable.enabled){
									@Override
									public boolean act(float delta) {
										return super.act(delta);
									}
								});
								group.addAction(ss);
							}
						}
						// While input is blocked the page stays put and the touch is reported as
						// not handled.
						return t;
					}
				});
				
				navLeft.addListener(new TouchDownListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
						boolean t=true;
						if(AppState.inputBlocked)t=false;
						else {
							// Paging left stops at page 0; act hides this arrow there.
							if(current_page_world != 0){
								current_page_world--;
								ClippedSequenceAction seq = new ClippedSequenceAction();
								navLeft.clearActions();
								seq.addAction(new ClippedPlaySoundAction("20a8c868-c24a-484c-a976-d3557e0dc7fa"));
								seq.addAction(new ClippedScaleToAction(0.1f, Interpolation.linear, 1.1f, 1.1f));
								seq.addAction(new ClippedScaleToAction(0.1f, Interpolation.linear, 1.0f, 1.0f));
								navLeft.addAction(seq);

								float sp = -FileLocator.game.baseMaxWorldWidth*current_page_world;

								ClippedMoveToAction clippedMoveToAction = new ClippedMoveToAction(0.3f, sp, group.getY());
								ClippedSequenceAction ss = new ClippedSequenceAction();
								ss.addAction(new ClippedTouchableAction(Touchable.disabled));
								clippedMoveToAction.setInterpolation(Interpolation.linear);
								ss.addAction(clippedMoveToAction);
								ss.addAction(new ClippedTouchableAction(Touchable.enabled){
									@Override
									public boolean act(float delta) {
										return super.act(delta);
									}
								});
								group.addAction(ss);

							}
						}
						return t;
					}
				});
				
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		EventTarget czas1 = getRoot().findActor(RONDO.TAGS.TIMER.toString());

		if(czas1!=null){
			// These lines run even after an exception above. Each label's text component is used
			// without a null check, showing the play time and RONDO.czasPlanszy through
			// RONDO.toTime.
			Component_Text col = (Component_Text) czas1.mExplosionSaveable.findComponent(Component_Text.class);
			col.setText(RONDO.toTime(RONDO.czasGry, false), false);
		}

		EventTarget czas2 = getRoot().findActor(RONDO.TAGS.BEST_TIME.toString());

		if(czas2!=null){
			Component_Text col = (Component_Text) czas2.mExplosionSaveable.findComponent(Component_Text.class);
			col.setText(RONDO.toTime(RONDO.czasPlanszy, false), false);
		}
	}

	/**
	 * Static because the static collectCoin sets it; it is read and cleared in act.
	 */
	private static boolean dirty=false;
	@Override
	public void act(float delta, SpriteBatch batch,RenderState renderState, ShapeRenderer shapeRenderer, BitmapFont fontAtlas,
			PhysicsDebugRenderer inheritBox2dDebugRenderer) {
		// Per-frame HUD work runs after the base stage has acted.
		super.act(delta, batch, renderState, shapeRenderer, fontAtlas, inheritBox2dDebugRenderer);


		if(navLeft!=null){
			if(current_page_world==0)
				navLeft.setVisible(false);
			if(current_page_world!=0)
				navLeft.setVisible(true);
		}
		// The flag is only cleared by an instance whose small star spine is loaded, so a coin
		// collected elsewhere is drawn once such a stage acts. Three or more stars both map to
		// "3_gwiazdki".
		if(dirty && spine!=null && spine.anim!=null ){
			spine.anim.animationState.clearTracks();
			if(RONDOStageHud0.starsCollected==0){
				spine.anim.animationState.setAnimation(0, "obrys", false);
			}
			
			if(RONDOStageHud0.starsCollected==1){
				spine.anim.animationState.setAnimation(0, "1_gwiazdka", false);
			}
			if(RONDOStageHud0.starsCollected==2){
				spine.anim.animationState.setAnimation(0, "2_gwiazdki", false);
			}
			if(RONDOStageHud0.starsCollected>=3){
				spine.anim.animationState.setAnimation(0, "3_gwiazdki", false);
			}

			dirty=false;
		}

		EventTarget bczi = getRoot().findActor(RONDO.TAGS.WORLD1_SPINE.toString());

		if(bczi!=null){
			
			// A purchase flag that turns true while the world-select screen is open is picked up
			// here on the next frame.
			boolean buy1 = FileLocator.game.getLogic().getConfig().boolMap.get("buyunlockep2").booleanValue();
			
			if(buy1){
				
				EventTarget bczix = getRoot().findActor(RONDO.TAGS.HUD_POINTS_TO_UNLOCK.toString());
				// The visibility check makes this run once: hiding the label stops later frames
				// from repeating the unlock.
				if(bczix!=null && bczix.isVisible()){
					bczix.setVisible(false);
					ComponentSpine cp = (ComponentSpine) bczi.mExplosionSaveable.findComponent(ComponentSpine.class);
					if(cp!=null){
						cp.anim.animationState.clearTracks();
						cp.animationName="unlock";
						// Unlike onLoadEndScenario, the looping "unlock" animation is started
						// directly. update(0) applies its pose in this same frame.
						cp.anim.animationState.setAnimation(0, "unlock", true);
						cp.anim.update(0.0f);
						/*
						 * klik przycisk
						 */
						EventTarget bczib = getRoot().findActor(RONDO.TAGS.WORLD1_BUTTON.toString());
						if(bczib!=null){
							// The need-stars handler set on load is replaced. An unblocked tap now
							// starts the world's scenario, found by UUID, instead.
							bczib.clearListeners();
							bczib.addListener(new TouchDownListener() {
								@Override
								public boolean touchDown(InputEvent event,
														 float x, float y, int pointer, int button) {

									boolean blocked = super.touchDown(event,
											x, y, pointer, button);

									if (!blocked) {
										ScenarioScreenManager.startScenario(FileLocator.getGame().mScenarios.find("69987077-bce3-4a8e-bc45-61bad064ec2e"), AppState.instance.kryoScenes);
										blocked = true;
									}
									return blocked;
								}
							});
						}
					}
				}
			}
			
			
		}
		
		EventTarget bczi2 = getRoot().findActor(RONDO.TAGS.WORLD2_SPINE.toString());
		if(bczi2!=null){
			// Same one-time unlock for the second world when the "buyunlockep3" flag becomes true.
			boolean buy2 = FileLocator.game.getLogic().getConfig().boolMap.get("buyunlockep3").booleanValue();
			if(buy2){
				
				EventTarget bczix2 = getRoot().findActor(RONDO.TAGS.HUD_POINTS_TO_UNLOCK2.toString());
				if(bczix2!=null && bczix2.isVisible()){
					bczix2.setVisible(false);
					ComponentSpine cp2 = (ComponentSpine) bczi2.mExplosionSaveable.findComponent(ComponentSpine.class);
					if(cp2!=null){
						cp2.anim.animationState.clearTracks();
						cp2.animationName="unlock";
						cp2.anim.animationState.setAnimation(0, "unlock", true);
						cp2.anim.update(0.0f);
						EventTarget bczib2 = getRoot().findActor(RONDO.TAGS.WORLD2_BUTTON.toString());
						if(bczib2!=null){

							bczib2.clearListeners();
							bczib2.addListener(new TouchDownListener() {
								@Override
								public boolean touchDown(InputEvent event,
														 float x, float y, int pointer, int button) {

									boolean blocked = super.touchDown(event,
											x, y, pointer, button);

									if (!blocked) {
										ScenarioScreenManager.startScenario(FileLocator.getGame().mScenarios.find("3162baa6-032c-4082-99bc-f7143da6d1a6"), AppState.instance.kryoScenes);
										blocked = true;
									}
									return blocked;
								}
							});
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the coin count unchanged, so 5 coins give 5.
	 */
	public static int starsFromCoins(int ile) {
		
		return ile;
	}

}
