package gamelogic.cowcatch;

import axl.core.FileLocator;
import axl.core.GameCore;
import axl.core.KryoSerializer;
import axl.enums.IAP_CONSTANTS;
import zaltaro.GameConfigBase;
import zaltaro.ZaltaRo;

import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * COWCATCH game logic: its stages, the shop action, and the run values the play stage, the HUD and
 * the enemies share (lives, special mode, kill counters, the chosen skin, horn, hair and tail).
 */
public class COWCATCH extends ZaltaRo {

	public static int player_hit = 0;
	/** 0, or the tryb (1 disco, 2 jude) of the special pickup crossing the play stage. */
	public static int spacialMode = 0;

	public static int zabiciWrogowie0 = 0;
	public static int zabiciWrogowie1 = 0;
	public static int zabiciWrogowie2 = 0;
	public static int zabiciWrogowie3 = 0;
	public static int zabiciWrogowie4 = 0;
	public static int zabiciWrogowie5 = 0;

	public static int zabiciSzefowie1 = 0;
	public static int zabiciSzefowie2 = 0;
	public static int zabiciSzefowie3 = 0;
	public static int zabiciSzefowie4 = 0;
	public static int zabiciSzefowie5 = 0;
	public static int zabiciSzefowie6 = 0;
	public static int zabiciSzefowie7 = 0;
	public static int zabiciSzefowie8 = 0;
	public static int zabiciSzefowie9 = 0;

	/**
	 * Skeletons of the six skins, in the order of the bohater, bohater_a..e picker slots. The
	 * getters return these same String objects, because the HUD compares them by reference.
	 */
	static final String[] SKINS = { "bondi-bohater", "bondi-bohater_a", "bondi-bohater_b", "bondi-bohater_c",
			"bondi-bohater_d", "bondi-bohater_e" };
	/** Animations of the "bondi-rogi" skeleton, in the order of the rog1..rog9 slots. */
	static final String[] HORNS = { "rog1", "rog2", "rog3", "rog4", "rog5", "rog6", "rog7", "rog8", "rog9" };
	/** Animations of the "bondi-ozdobniki" skeleton, in the order of the ozdobnik1..ozdobnik9 slots. */
	static final String[] TAILS = { "ozdobnik1", "ozdobnik2", "ozdobnik3", "ozdobnik4", "ozdobnik5", "ozdobnik6",
			"ozdobnik7", "ozdobnik8", "ozdobnik9" };
	static final String HAIR = "wlosy", HAIR_DISCO = "wlosy_disco";

	public COWCATCH() {
		tagClass = TAGS.class;
		eventClass = EVENTS.class;
	}

	private static String pick(String[] names, String key) {
		int i = FileLocator.game.getLogic().getConfig().getNumber(key);
		return names[i >= 0 && i < names.length ? i : 0];
	}

	public static String getPlayerSkin() {
		return pick(SKINS, "cowcatch_player_skin");
	}

	public static String getPlayerHorn() {
		return pick(HORNS, "cowcatch_player_horn");
	}

	public static String getPlayerTail() {
		return pick(TAILS, "cowcatch_player_tail");
	}

	/** The disco hair while the disco pickup (special mode 1) is on, the plain hair otherwise. */
	public static String getPlayerHair() {
		return spacialMode == 1 ? HAIR_DISCO : HAIR;
	}

	public static void addAchievement(String id) {
		GameCore.instance.getPlatform().getServices().unlockAchievement(id);
		FileLocator.game.getLogic().getConfig().save();
	}

	@Override
	protected void configureStageClasses(ObjectMap<Integer, Class<?>> list) {
		list.put(2, COWCATCHStagePlay.class);
		list.put(3, COWCATCHStageSimulationHud.class);
		list.put(4, COWCATCHStageSimulation.class);
	}

	@Override
	public void onLoadProjectKryo(KryoSerializer registry) {
		registry.register(COWCATCHActionUpgradePlayer.class, 8021);
	}

	@Override
	public void onRegisterClippedActions_custom() {
		super.onRegisterClippedActions_custom();
		registeredUserActions.add(COWCATCHActionUpgradePlayer.class);
	}

	@Override
	public PurchaseManagerConfig getPurchaseConfig() {
		PurchaseManagerConfig config = new PurchaseManagerConfig();
		config.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(IAP_CONSTANTS.removeads.toString()));
		return config;
	}

	/** Grants "removeads" (the HUD's noads button then shows it owned); only with a purchase manager. */
	@Override
	public boolean checkTransaction(String trID) {
		if ((PurchaseSystem.hasManager() || FileLocator.isPurchaseEnabled())
				&& IAP_CONSTANTS.removeads.toString().equalsIgnoreCase(trID)) {
			GameConfigBase config = getConfig();
			config.boolMap.put(IAP_CONSTANTS.removeads.toString(), true);
			config.save();
			return true;
		}
		return false;
	}

	enum EVENTS {undefined}

	public enum TAGS {
		undefined,
		player, player_rog, player_wlosy, player_ozdobnik,
		score_num, score_num_best, coins_num, coins_sum,
		hud_button_rainbow, hud_life, hud_power,
		enemy_gold, enemy_doubleshoot,
		life, power, rainbow, doublecoins, noads,
		player_life, player_power, player_rainbow, player_doublecoins,
		bohater, bohater_a, bohater_b, bohater_c, bohater_d, bohater_e,
		rog1, rog2, rog3, rog4, rog5, rog6, rog7, rog8, rog9,
		ozdobnik1, ozdobnik2, ozdobnik3, ozdobnik4, ozdobnik5, ozdobnik6, ozdobnik7, ozdobnik8, ozdobnik9,
	}
}
