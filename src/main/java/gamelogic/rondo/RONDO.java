package gamelogic.rondo;

import axl.core.FileLocator;
import axl.core.GameCore;
import axl.core.KryoSerializer;
import axl.editor.io.DefinitionComponent;
import axl.editor.io.DefinitionProjectLevel;
import axl.editor.io.DefinitionProjectWorldItem;

import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.Locale;

import zaltaro.GameConfigBase;
import zaltaro.ZaltaRo;

/**
 * Logic of the rondo game: the balls (lives) that a level attempt spends and that refill one by
 * one over time up to the tank capacity, the run and best times of the current level, and the
 * registrations of the game's stages, component, action and ball types.
 */
public class RONDO extends ZaltaRo {

	/** purchases (and boolMap flags) that unlock the second and the third world */
	public static final String BUY_EP2 = "buyunlockep2", BUY_EP3 = "buyunlockep3";
	/** one ball comes back every 10 minutes while the tank is below capacity */
	public static final long REFILL_MS = 10 * 60 * 1000;

	public static int ballsLeft = 5;
	public static int currentTANKCapacity = 5;
	/** ms until the next ball refills; 0 while the tank is full */
	public static long TIMELEFTTOSPAWN = 0;
	/** wall clock (ms) of the next refill, 0 while the tank is full; kept over restarts */
	static long refillAt = 0;

	/** run time of the current level and its best time, in seconds */
	public static float czasGry = 0;
	public static float czasPlanszy = 0;
	/** set once the level is finished: the run time stops */
	public static boolean pauseActive = false;
	/** save file name of the current level */
	public static String nazwaPlanszy = "";
	/** balls made in the current level */
	public static int liczbaRonow = 0;
	/** index of the level that follows the boss page, 0 when none */
	public static int contexLevelIndex = 0;

	public RONDO() {
		tagClass = TAGS.class;
		eventClass = EVENTS.class;
	}

	/** config key of the best star count of a level */
	public static String getKey(DefinitionProjectWorldItem pw, DefinitionProjectLevel pl) {
		if (pw != null && pl != null) {
			return "RONDO.stars=" + pw.getUUID() + "." + pl.getUUID();
		}
		return "nullset_world_level";
	}

	/** "mm:ss", with ms "mm:ss:mmm"; negative times show as 0 */
	public static String toTime(float seconds, boolean ms) {
		long t = (long) (Math.max(0, seconds) * 1000);
		String s = String.format(Locale.US, "%02d:%02d", t / 60000, t / 1000 % 60);
		return ms ? s + String.format(Locale.US, ":%03d", t % 1000) : s;
	}

	/** a countdown in ms as "mm:ss" */
	public static String formatTimer(long ms) {
		return toTime(ms / 1000f, false);
	}

	/** one attempt spends a ball */
	public static void lostRondoBall() {
		if (ballsLeft > 0) ballsLeft--;
		storeBalls();
	}

	/**
	 * adds balls; unless overTank, not beyond the tank capacity (but never takes any away)
	 */
	public static void plusRondoBall(int count, boolean overTank) {
		ballsLeft = overTank ? ballsLeft + count : Math.max(ballsLeft, Math.min(ballsLeft + count, currentTANKCapacity));
		storeBalls();
	}

	/** starts the refill clock below capacity, stops it when full, sets the countdown and saves the balls */
	static void storeBalls() {
		if (ballsLeft >= currentTANKCapacity) refillAt = 0;
		else if (refillAt == 0) refillAt = TimeUtils.millis() + REFILL_MS;
		TIMELEFTTOSPAWN = refillAt == 0 ? 0 : refillAt - TimeUtils.millis();
		GameConfigBase config = FileLocator.game.getLogic().getConfig();
		config.setNumber("RONDO.ballsLeft", ballsLeft, false);
		config.setLong("RONDO.refillAt", refillAt);
		config.save();
	}

	/** submits the stars of all levels to the stars leaderboard */
	public static void getscoreleaderboards() {
		int stars = 0;
		for (DefinitionProjectWorldItem w : FileLocator.game.mWorlds)
			for (DefinitionProjectLevel l : w.levels)
				stars += FileLocator.game.getLogic().getConfig().getNumber(getKey(w, l), 0);
		GameCore.instance.getPlatform().getLeaderboards().submitScore("LEADERBOARD_ID_STARS", stars);
	}

	/** refills the balls that are due, also those due while the game was closed */
	@Override
	public void act(float delta) {
		long now = TimeUtils.millis();
		while (refillAt != 0 && refillAt <= now) {
			ballsLeft++;
			refillAt = ballsLeft < currentTANKCapacity ? refillAt + REFILL_MS : 0;
			storeBalls();
		}
		TIMELEFTTOSPAWN = refillAt == 0 ? 0 : refillAt - now;
	}

	@Override
	public void onFinishedLoadingAssets() {
		super.onFinishedLoadingAssets();
		ballsLeft = getConfig().getNumber("RONDO.ballsLeft", currentTANKCapacity);
		refillAt = getConfig().getLong("RONDO.refillAt", 0);
	}

	/** the world unlock flags are always present (false until bought) */
	@Override
	public GameConfigBase getConfig() {
		GameConfigBase config = super.getConfig();
		if (!config.boolMap.containsKey(BUY_EP2)) config.boolMap.put(BUY_EP2, false);
		if (!config.boolMap.containsKey(BUY_EP3)) config.boolMap.put(BUY_EP3, false);
		return config;
	}

	@Override
	public PurchaseManagerConfig getPurchaseConfig() {
		PurchaseManagerConfig config = new PurchaseManagerConfig();
		config.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(BUY_EP2));
		config.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(BUY_EP3));
		return config;
	}

	/** a paid world unlock sets its flag; the world select stage then opens the world */
	@Override
	public boolean checkTransaction(String trID) {
		if (!(PurchaseSystem.hasManager() || FileLocator.isPurchaseEnabled()) || !(BUY_EP2.equals(trID) || BUY_EP3.equals(trID))) {
			return false;
		}
		getConfig().boolMap.put(trID, true);
		getConfig().save();
		return true;
	}

	@Override
	protected void configureStageClasses(ObjectMap<Integer, Class<?>> list) {
		list.put(2, RONDOStageSimulation.class);
		list.put(3, RONDOStageHud0.class);
	}

	@Override
	public void onRegisterUserComponents(Array<Class<? extends DefinitionComponent>> userComponents) {
		if (!userComponents.contains(Rondo_ComponentCamera.class, true)) userComponents.add(Rondo_ComponentCamera.class);
	}

	@Override
	public void onRegisterClippedActions_custom() {
		super.onRegisterClippedActions_custom();
		registeredUserActions.add(RONDOActionBossLevelUnlock.class);
	}

	/** ball types 2 to 4 follow the base types 0 and 1, also after a project reload */
	@Override
	public void onRegisterUserAdvancedParticles_custom() {
		registeredUserParticleClasses.clear();
		super.onRegisterUserAdvancedParticles_custom();
		registeredUserParticleClasses.add(DefaultRondo.class);
		registeredUserParticleClasses.add(RondoForBoss.class);
		registeredUserParticleClasses.add(TimedDetonator.class);
	}

	@Override
	public void onLoadProjectKryo(KryoSerializer registry) {
		registry.register(Rondo_ComponentCamera.class, 9640);
		registry.register(RONDOActionBossLevelUnlock.class, 8040);
	}

	enum EVENTS {undefined}

	public enum TAGS {
		undefined,
		SENSOR_EXIT,
		/** a star that a ball collects */
		STAR,
		TIMER,
		BEST_TIME,
		HUD_LEVEL_NUMBER_DISPLAYER,
		STAR_COUNT_EP0,
		STAR_COUNT_EP1,
		STAR_COUNT_EP2,
		TOTAL_STARS,
		WORLD1_SPINE,
		WORLD1_BUTTON,
		WORLD2_SPINE,
		WORLD2_BUTTON,
		HUD_POINTS_TO_UNLOCK,
		HUD_POINTS_TO_UNLOCK2,
		HUD_3STARS_BIG,
		HUD_3STARS_MINIHOLDER,
		HUD_STAR_BIG_TEXT,
		HUD_SUCCESS_SPINE_HERO,
		RESTART_BUTTON_HUD_SUCCESS,
		NEXT_LEVEL_BUTTON,
		NEXT_LEVEL_BUTTON_BOSS,
		LEVEL_NAME_ON_SUCCESS,
		RONSCOUNTER,
		RURKA_SPAWNER,
		HUD_LIFES_LEFT,
		HUD_LIFES_LEFT2,
		TIMELEFT_TOSPAWN,
		TIMELEFT_TOSPAWN2,
		WORLD_LISTER_NAV_LEFT,
		WORLD_LISTER_NAV_RIGHT,
		WORLD_LISTER_GROUP,
	}
}
