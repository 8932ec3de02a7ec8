/*
 * Game-specific logic for ROTATO on top of the ZaltaRo base. The engine calls its overrides to
 * choose custom stage and actor classes by stage filename, stage id or actor tag, to register
 * serializable classes and clickable actions, to handle the back button and to credit in-app
 * purchases. The public static fields hold shared run state that ROTATOActorPlayer and
 * ROTATOActionSkin read and write directly. Lasting values such as the star sum, best times and
 * skin choice live in the game config and are copied into these statics by czytajBohater,
 * checkTransaction and the player's exit handling. Every writer here calls save() after its
 * setters.
 */
package gamelogic.rotato;

import axl.actors.GameActor;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.core.KryoSerializer;
import axl.editor.EditorDefaults;
import axl.editor.io.DefinitionComponent;
import axl.editor.io.DefinitionProjectLevel;
import axl.editor.io.DefinitionProjectWorldItem;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import axl.enums.IAP_CONSTANTS;
import axl.render.ClippedBatchStatus;
import axl.scenarios.ScenarioType;
import axl.spine.SpineAnimation;
import axl.spine.SpineEventListener;
import axl.components.SensorComponent;
import axl.actors.generators.sensors.SensorableActor;
import game.stages.ActorContainer;
import game.stages.PhysicsStage;
import game.stages.ScenarioScreenManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import zaltaro.GameConfigBase;
import zaltaro.ZaltaRo;

public class ROTATO extends ZaltaRo {

	/**
	 * Score state. currentScore counts stars taken in the current run, and currentScoreMax is the
	 * reference the player compares it against when the exit is reached. currentScoreSum mirrors
	 * the config long "ROTATO.currentScoreSum": purchases add to it and skins are paid from it.
	 */
	public static int currentScore = 0;
	public static int currentScoreMax = 0;
	public static long currentScoreSum = 0;
	public static int worldLevel1 = 0;
	public static int worldLevelMax1 = 0;
	public static int worldLevel2 = 0;
	public static int worldLevelMax2 = 0;
	public static int worldLevel3 = 0;
	public static int worldLevelMax3 = 0;
	public static int worldLevel4 = 0;
	public static int worldLevelMax4 = 0;
	/**
	 * Config key of the selected skin, which is read with default 1. ROTATOActionSkin builds the
	 * per-skin keys below the same way, as "rotato_" plus a button name.
	 */
	public static String key_skin = "rotato_bohater_skin";
	public static int skin = 1;
	public static String key_bohater1 = "rotato_bohater1";
	public static String key_bohater2 = "rotato_bohater2";
	public static String key_bohater3 = "rotato_bohater3";
	public static String key_bohater4 = "rotato_bohater4";
	public static String key_bohater5 = "rotato_bohater5";
	public static String key_bohater6 = "rotato_bohater6";
	public static String key_bohater7 = "rotato_bohater7";
	public static String key_bohater8 = "rotato_bohater8";
	public static String key_bohater9 = "rotato_bohater9";
	/**
	 * Ownership flags loaded by czytajBohater. A missing key gives 0, which ROTATOActionSkin
	 * treats as not yet bought.
	 */
	public static int bohater1 = 0;
	public static int bohater2 = 0;
	public static int bohater3 = 0;
	public static int bohater4 = 0;
	public static int bohater5 = 0;
	public static int bohater6 = 0;
	public static int bohater7 = 0;
	public static int bohater8 = 0;
	public static int bohater9 = 0;
	/**
	 * czasGry is the run time in seconds that feeds the best-time formula in ROTATOActorPlayer.
	 */
	public static float czasGry = 0;
	public static boolean pauseActive = false;
	public static int currentLevel = 0;
	/**
	 * Set once the exit has been handled, so later exit contacts in the same run are ignored.
	 */
	public static boolean koniecPlanszy = false;
	/**
	 * Held in seconds here but stored in config as milliseconds under the level key plus "_bt". A
	 * stored 0 means no time has been recorded.
	 */
	public static float bestTime = 0;
	/**
	 * Per-instance flag: the exit interstitial is shown at most once, and the next main-menu back
	 * press exits.
	 */
	private boolean interestialOnExitDisplayed = false;

	public ROTATO() {
		tagClass = TAGS.class;
		eventClass = EVENTS.class;
	}

	/**
	 * Uses the custom gameplay stage for the ROTATO gameplay stage file.
	 */
	@Override
	public ActorContainer requestStageSimulation(Savefile file,
												 DefinitionScenarioStageOptions opt) {
		// A null options object skips the custom check and falls through to the default stage. The
		// filename is matched ignoring case.
		if (opt != null) {
			if (opt.stageFilename
					.equalsIgnoreCase(EditorDefaults.StageName.ROTATO_GAMEPLAY.name()))
				return new ROTATOGameplayStage(file, opt);
		}
		return super.requestStageSimulation(file, opt);
	}

	@Override
	public void onRegisterUserComponents(Array<Class<? extends DefinitionComponent>> userComponents) {
		// Adds the level lister to the inherited registeredUserComponents list; its Kryo
		// registration is done separately in onLoadProjectKryo.
		registeredUserComponents.add(ROTATOComponentLevelLister.class);
	}

	/**
	 * Request custom actor creations here: scan the tag string and
	 * call proper constructor.
	 */
	@Override
	public GameActor requestActor(float x, float y,
								  ExplosionSaveable actorSaveable, PhysicsStage stage) {
		// Tags are matched case-insensitively against the enum constant names, and any other tag
		// is built by the base class.
		if (actorSaveable.actorTAG
				.equalsIgnoreCase(TAGS.INGAME_ACTOR_COINS_COLLECT_GEOMETRY
						.toString()))
			return new ROTATOCoins(x, y, actorSaveable, stage);

		if (actorSaveable.actorTAG.equalsIgnoreCase(TAGS.PLAYER.toString()))
			return new ROTATOActorPlayer(x, y, actorSaveable, stage);

		return (GameActor) super.requestActor(x, y, actorSaveable, stage);
	}

	/**
	 * use that method to register custom data and custom actions used by your
	 * actors
	 */
	@Override
	public void onLoadProjectKryo(KryoSerializer registry) {
		// register new definitions
		registry.register(ROTATOActorPlayerDef.class, 9537);
		// register new component
		registry.register(ROTATOComponentLevelLister.class, 9538);
		// custom actions
		registry.register(ROTATOActionSkin.class, 8011);
		// Kryo reads registered classes back by these numeric ids, so each id must stay the same
		// and unique between writing and reading data. Changing one makes data written earlier
		// unreadable.
		registry.register(ROTATOActionNext.class, 8012);
		registry.register(ROTATOActionLeaderBoard.class, 8013);
	}

	@Override
	public void onRegisterClippedActions_custom() {
		// The base actions are registered first, then the three ROTATO actions, which also have
		// Kryo ids in onLoadProjectKryo.
		super.onRegisterClippedActions_custom();
		registeredUserActions.add(ROTATOActionSkin.class);
		registeredUserActions.add(ROTATOActionNext.class);
		registeredUserActions.add(ROTATOActionLeaderBoard.class);
	}

	/**
	 * Called by system, after user click back button on mobile device (or
	 * escape on keyboard). <br>
	 * In the main menu: shows an interstitial once (unless ads were removed),
	 * then exits the application on the next press. <br>
	 * Elsewhere: starts the autostart scenario.
	 */
	@Override
	public void onBackPressed(PhysicsStage stage) {
		// When the platform returns no interstitial, the flag stays false. In that case a
		// main-menu back press does nothing unless ads were removed.
		if (ScenarioScreenManager.getScenario().tp == ScenarioType.MAINMENU) {
			boolean removeAds = FileLocator.game
					.getLogic()
					.getConfig()
					.getBool(IAP_CONSTANTS.removeads.toString(),
							false);
			if (interestialOnExitDisplayed || removeAds) {
				// On exit the steps run in this order: clear loaded assets, mark the app as
				// exiting, end the clipped batch, then ask libGDX to exit.
				GameCore.instance.assets.clear();
				AppState.exiting = true;
				ClippedBatchStatus.end();
				Gdx.app.exit();
			} else {
				if (AppState.instance.getPlatform().getInterstitial() != null) {
					AppState.instance.getPlatform().getInterstitial().call("onExit", false);
					interestialOnExitDisplayed = true;
				}
			}
		} else
			ScenarioScreenManager.startScenario(FileLocator.getGame().mScenarios.list
							.get(FileLocator.game.autostartScenarioIndex),
					true);
	}

	/**
	 * Maps stage type ids to the custom stage classes.
	 */
	@Override
	protected void configureStageClasses(ObjectMap<Integer, Class<?>> list) {
		// Stage type ids 2, 3 and 4 are bound to the gameplay, HUD and preload stage classes.
		// ObjectMap.put replaces any entry already stored under the same id.
		list.put(2, ROTATOGameplayStage.class);
		list.put(3, ROTATOGameHudStage.class);
		list.put(4,
				ROTATOStageSimulationPreload.class);
	}

	@Override
	public boolean checkTransaction(String trID) {
		// Returns true only when trID matches a star pack or the remove-ads product. It stays
		// false when trID is null, or when there is no purchase manager and purchases are not
		// enabled.
		boolean ret = false;
		if(PurchaseSystem.hasManager() || FileLocator.isPurchaseEnabled()){
			if (trID != null) {

				if(PurchaseSystem.hasManager()) {
					PurchaseSystem.getInformation(trID);
				}
				String animationName = "";

				// Each star pack adds a fixed amount to the stored sum: 40, 100, 300 or 700. For
				// example, a stored sum of 25 becomes 125 after pack 2. Ids are compared ignoring
				// case.
				if (trID.equalsIgnoreCase(ROTATO_IAP.iap_stars_pack1)) {
					long sum = FileLocator.game.getLogic().getConfig().getLong("ROTATO.currentScoreSum", 0);
					sum = sum + 40;
					FileLocator.game.getLogic().getConfig().setLong("ROTATO.currentScoreSum", sum);
					animationName = "jedna";
					ret = true;
				}

				if (trID.equalsIgnoreCase(ROTATO_IAP.iap_stars_pack2)) {
					long sum = FileLocator.game.getLogic().getConfig().getLong("ROTATO.currentScoreSum", 0);
					sum = sum + 100;
					FileLocator.game.getLogic().getConfig().setLong("ROTATO.currentScoreSum", sum);
					animationName = "dwie";
					ret = true;
				}

				if (trID.equalsIgnoreCase(ROTATO_IAP.iap_stars_pack3)) {
					long sum = FileLocator.game.getLogic().getConfig().getLong("ROTATO.currentScoreSum", 0);
					sum = sum + 300;
					FileLocator.game.getLogic().getConfig().setLong("ROTATO.currentScoreSum", sum);
					animationName = "trzy";
					ret = true;
				}

				if (trID.equalsIgnoreCase(ROTATO_IAP.iap_stars_pack4)) {
					long sum = FileLocator.game.getLogic().getConfig().getLong("ROTATO.currentScoreSum", 0);
					sum = sum + 700;
					FileLocator.game.getLogic().getConfig().setLong("ROTATO.currentScoreSum", sum);
					animationName = "piec";
					ret = true;
				}
				// Refreshes the static copy from config so that ROTATOActionSkin spends from the
				// credited value. The static value is only the fallback if the key is missing.
				currentScoreSum = FileLocator.game.getLogic().getConfig().getLong("ROTATO.currentScoreSum", currentScoreSum);

				// remove ads
				GameConfigBase config = FileLocator.game.getLogic().getConfig();
				// Remove-ads sets the same boolean that onBackPressed reads, then unlocks the
				// matching achievement.
				if (trID.equalsIgnoreCase(IAP_CONSTANTS.removeads.toString())) {
					config.boolMap.put(
							IAP_CONSTANTS.removeads.toString(), true);
					addAchievement("ACHIEVEMENT_REMOVE_ADS_ID");
					animationName = "no_ads";
					ret = true;
				}

				//end IAP purchase

				config.save();

				// The config has already been saved for every non-null trID, including one that
				// matched nothing. The animation is skipped when nothing was credited.
				if (!ret || animationName.length() <= 0) {
					return ret;
				}

				// The shop skeleton is created with "jedna", then track 0 is switched, without
				// looping, to the animation name chosen above for the product. It is drawn at 0.6
				// scale.
				SpineAnimation animation = GameCore.instance.spineFactory.create("bondi-gwiazdki_sklep",
						"jedna", true);
				animation.setPosition(0, 0);
				float timeScale = 1.0f;
				animation.timeScale = timeScale;
				animation.rootBone.setScale(0.6f);
				animation.animationState
						.addListener(new SpineEventListener());
				animation.animationState.setAnimation(0, animationName,
						false);
			}
		}
		return ret;
	}

	/**
	 * Unlocks the achievement through the platform services, then saves the config.
	 */
	public static void addAchievement(String id){
		GameCore.instance.getPlatform().getServices().unlockAchievement(id);
		FileLocator.game.getLogic().getConfig()
				.save();
	}

	/**
	 * Checks run in ascending order and each match overwrites the previous one. A tag containing
	 * "up-a12" first sets 1, because it also contains "up-a1", and ends at 12. A tag with no match
	 * leaves currentLevel unchanged.
	 */
	public static void readCurrentLevel(String actorTag){
		if(actorTag.indexOf("up-a1")>=0){currentLevel = 1;}
		if(actorTag.indexOf("up-a2")>=0){currentLevel = 2;}
		if(actorTag.indexOf("up-a3")>=0){currentLevel = 3;}
		if(actorTag.indexOf("up-a4")>=0){currentLevel = 4;}
		if(actorTag.indexOf("up-a5")>=0){currentLevel = 5;}
		if(actorTag.indexOf("up-a6")>=0){currentLevel = 6;}
		if(actorTag.indexOf("up-a7")>=0){currentLevel = 7;}
		if(actorTag.indexOf("up-a8")>=0){currentLevel = 8;}
		if(actorTag.indexOf("up-a9")>=0){currentLevel = 9;}
		if(actorTag.indexOf("up-a10")>=0){currentLevel = 10;}
		if(actorTag.indexOf("up-a11")>=0){currentLevel = 11;}
		if(actorTag.indexOf("up-a12")>=0){currentLevel = 12;}
		if(actorTag.indexOf("up-a13")>=0){currentLevel = 13;}
		if(actorTag.indexOf("up-a14")>=0){currentLevel = 14;}
		if(actorTag.indexOf("up-a15")>=0){currentLevel = 15;}
	}

	@Override
	public PurchaseManagerConfig getPurchaseConfig() {
		return new ROTATO_IAP();
	}

	/**
	 * Builds the per-level config key "worldlevel=<world UUID>.<level UUID>", to which the player
	 * appends "_Max" and "_bt". If either argument is null, all such calls share the single key
	 * "nullset_world_level".
	 */
	public static String getKey(DefinitionProjectWorldItem pw, DefinitionProjectLevel pl) {
		if (pw != null && pl != null && pw != null && pl != null) {
			return "worldlevel=" + pw.getUUID() + "." + pl.getUUID();
		} else {
			return "nullset_world_level";
		}
	}

	/**
	 * Copies the stored skin (default 1) and the nine ownership flags (default 0) into the
	 * statics. Call it after changing those config entries so the statics match.
	 */
	public static void czytajBohater() {
		skin = FileLocator.game.getLogic().getConfig().getNumber(key_skin, 1);
		bohater1 = FileLocator.game.getLogic().getConfig().getNumber(key_bohater1, 0);
		bohater2 = FileLocator.game.getLogic().getConfig().getNumber(key_bohater2, 0);
		bohater3 = FileLocator.game.getLogic().getConfig().getNumber(key_bohater3, 0);
		bohater4 = FileLocator.game.getLogic().getConfig().getNumber(key_bohater4, 0);
		bohater5 = FileLocator.game.getLogic().getConfig().getNumber(key_bohater5, 0);
		bohater6 = FileLocator.game.getLogic().getConfig().getNumber(key_bohater6, 0);
		bohater7 = FileLocator.game.getLogic().getConfig().getNumber(key_bohater7, 0);
		bohater8 = FileLocator.game.getLogic().getConfig().getNumber(key_bohater8, 0);
		bohater9 = FileLocator.game.getLogic().getConfig().getNumber(key_bohater9, 0);
	}

	/**
	 * Re-reads the skin into the static field and maps it to a skeleton animation name. Skin 1 and
	 * any value outside 2..9 give "geba_idle".
	 */
	static String getBohaterAnimacja() {
		String bohaterAnim = "geba_idle";
		skin = FileLocator.game.getLogic().getConfig().getNumber(key_skin, 1);
		switch (skin) {
			default:
				bohaterAnim = "geba_idle";
				break;
			case 2:
				bohaterAnim = "wariat_idle";
				break;
			case 3:
				bohaterAnim = "bialy_kwadrat";
				break;
			case 4:
				bohaterAnim = "zloty";
				break;
			case 5:
				bohaterAnim = "kwadrat-idle";
				break;
			case 6:
				bohaterAnim = "biale_kolko_idle";
				break;
			case 7:
				bohaterAnim = "kapsel_idle";
				break;
			case 8:
				bohaterAnim = "kulka-zielona";
				break;
			case 9:
				bohaterAnim = "zolty_pokemon";
				break;
		}
		return bohaterAnim;
	}

	static void setBohaterAnimacja(String bohaterAnim) {
		skin = FileLocator.game.getLogic().getConfig().getNumber(key_skin, 1);
		int set = 1;
		// Inverse of getBohaterAnimacja: an unknown name falls through default into case
		// "geba_idle" and stores 1. The new value is written and saved to config only;
		// czytajBohater or getBohaterAnimacja later reloads it into the static field.
		switch (bohaterAnim) {
			default:
			case "geba_idle":
				set = 1;
				break;
			case "wariat_idle":
				set = 2;
				break;
			case "bialy_kwadrat":
				set = 3;
				break;
			case "zloty":
				set = 4;
				break;
			case "kwadrat-idle":
				set = 5;
				break;
			case "biale_kolko_idle":
				set = 6;
				break;
			case "kapsel_idle":
				set = 7;
				break;
			case "kulka-zielona":
				set = 8;
				break;
			case "zolty_pokemon":
				set = 9;
				break;
		}
		FileLocator.game.getLogic().getConfig().setNumber(key_skin, set, false);
		FileLocator.game.getLogic().getConfig().save();
	}

	@Override
	public void onStartContactGenerator(SensorComponent sensorComponent,
										SensorableActor sensor, PhysicsStage stage,
										Contact contact, SensorableActor contactWith) {

	}

	@Override
	public void onRewarded(String name, int amount) {
	}

	/**
	 * Assigned to eventClass in the constructor; its only constant is undefined.
	 */
	enum EVENTS {undefined}

	/**
	 * Constant names are matched case-insensitively against actor tags in level data, so renaming
	 * a constant breaks the match for existing actors.
	 */
	public enum TAGS {
		undefined,
		/**
		 * tag gracza
		 **/
		PLAYER,
		/**
		 * tag zbieranych gwiazdek
		 **/
		INGAME_ACTOR_COINS_COLLECT_GEOMETRY,
		/**
		 * tag licznika czasu
		 **/
		GAMEHUD_LABEL_TIME_PASSED,
		/**
		 * tag licznika zebranych gwiazdek
		 */
		GAMEHUD_COLLECTED_COUNTER,
		/**
		 * medal actor tag
		 */
		GAMEHUD_ACTOR_MEDAL,
		LEVEL_LISTER_EPISODE_NAME,
		LEVEL_LISTER_EPISODE_PATH,
		EXIT,
		STAR,
		CURRENT_POINT,
		CURRENT_POINT_POINT_MAX,
		CURRENT_POINT_MAX,
		CURRENT_POINT_SUM,
		TIME,
		PLAY_TIME,
		FAIL_TIME,
		TOTAL_TIME,
		BEST_TIME,
		WORLD_1,
		WORLD_2,
		WORLD_3,
		WORLD_4,
		NEXT_BUTTON,

	}

}
