/*
 * Runs the desktop services hub headless. One bare application serves the whole class, and each
 * test builds a fresh hub inside an unstarted GameCore, with a COWCATCH logic as the current
 * project. The application logger writes into a shared list, so tests compare the logged lines.
 * Covered are the order of hooks from start to exit, ad unit lookup, the output of analytics and
 * notifications, what the default services answer, and purchases through PurchaseSystem.
 */
package app.services.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.services.api.AdService;
import app.services.api.AnalyticsService;
import app.services.api.BaseAdapter;
import app.services.api.FacebookService;
import app.services.api.InterstitialAdService;
import app.services.api.NotificationService;
import app.services.api.RateService;
import app.services.api.ReviewService;
import axl.HeadlessGL;
import axl.PayingStore;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.editor.io.AdUnit;
import axl.editor.io.DefinitionProject;
import axl.enums.ADS_NETWORKS;
import axl.enums.ADS_TYPES;
import axl.enums.IAP_CONSTANTS;
import gamelogic.cowcatch.COWCATCH;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessApplicationLogger;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.pay.PurchaseSystem;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.utils.Array;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

/** The desktop services hub from the start to the exit, its stand-in services, and purchases. */
public class ServicesTest {

	/**
	 * The headless application here and the full game in the lifecycle test share this config, so
	 * both use the temporary preferences folder.
	 */
	static HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
	/**
	 * Synchronized because the running game's thread logs into it while the test thread reads it.
	 */
	static final List<String> log = Collections.synchronizedList(new ArrayList<String>());
	DesktopServices services;
	COWCATCH logic;

	@BeforeClass
	public static void headless() throws Exception {
		config.preferencesDirectory = Files.createTempDirectory("services-prefs").toString() + "/";
		// A bare application, so that Gdx.app and Gdx.files exist for the tests that start no
		// game.
		new HeadlessApplication(new ApplicationAdapter() {}, config);
	}

	/** a core that is not started, and a project whose logic is COWCATCH, as a project load makes it */
	@Before
	public void project() throws Exception {
		// gdx-pay's own "IAP" notes are left out
		Gdx.app.setApplicationLogger(new HeadlessApplicationLogger() {
			// Only log and error are routed; debug output never reaches the list.
			public void log(String tag, String message) { if (!tag.equals("IAP")) log.add(tag + ": " + message); }
			public void error(String tag, String message) { log.add(tag + ": " + message); }
		});
		log.clear();
		GameCore core = new GameCore(services = new DesktopServices(), false, null);
		DefinitionProject p = new DefinitionProject();
		// The nanosecond suffix gives each test its own preferences, named "axl." plus the project
		// id, so flags do not carry over between tests.
		p.projectID = "services-" + System.nanoTime();
		p.projectLogicIndex = core.logicClasses.indexOf(COWCATCH.class, true);
		FileLocator.game = p;
		p.mGameListener = logic = (COWCATCH) core.logicClasses.get(p.projectLogicIndex).getConstructor().newInstance();
	}

	/** a service of that type that records each call as "name.method" */
	@SuppressWarnings("unchecked")
	static <T> T recorder(Class<T> type, String name, List<String> calls) {
		// Object methods such as toString are answered by the name string and not recorded. Every
		// other call appends "name.method" and returns false for a boolean result, else null.
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			if (m.getDeclaringClass() == Object.class) return m.invoke(name, a);
			calls.add(name + "." + m.getName());
			return m.getReturnType() == boolean.class ? (Object) false : null;
		});
	}

	@Test
	public void startRunsEveryHookInOrderUntilExit() throws Exception {
		// as the launcher does: the hub, its adapters' creation, then the core on the application
		DesktopServices hub = new DesktopServices();
		List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		hub.setAdService(recorder(AdService.class, "ad", calls));
		hub.setInterstitialAd(recorder(InterstitialAdService.class, "interstitial", calls));
		hub.setAnalyticsService(recorder(AnalyticsService.class, "analytics", calls));
		hub.setReviewService(recorder(ReviewService.class, "review", calls));
		hub.setEventService(recorder(BaseAdapter.class, "event", calls));
		hub.setFacebookService(recorder(FacebookService.class, "facebook", calls));
		hub.setRateService(recorder(RateService.class, "rate", calls));
		hub.setNotificationService(recorder(NotificationService.class, "notification", calls));
		// Adapters are registered before the core exists, in the same order the expected hook
		// sequence lists them.
		hub.initializeAdapters();

		FileHandle dir = new FileHandle(Files.createTempDirectory("services-game").toFile());
		GameCore core = new GameCore(hub, false, dir.path());
		// a game folder as the editor makes it: the project file, its text bundle and loader skeleton
		for (String file : new String[] { "i18n/bundle.commons.properties", "loaders/loader0.skel", "loaders/loader0.atlas", "loaders/loader0.png" })
			Gdx.files.classpath(file).copyTo(dir.child(file));
		DefinitionProject project = new DefinitionProject(dir.path(), "services");
		project.export_prefabScenes = new ArrayList<String>();
		dir.child(FileLocator.PROJECT_FILE).writeString(core.json.prettyPrint(project), false);
		HeadlessGL.install();
		HeadlessApplication app = new HeadlessApplication(core, config);
		// %1$s repeats the same hook name for every service, so format(phase, "onCreate") yields
		// "ad.onCreate interstitial.onCreate … notification.onCreate".
		String phase = "ad.%1$s interstitial.%1$s analytics.%1$s review.%1$s event.%1$s facebook.%1$s rate.%1$s notification.%1$s";
		String started = String.format(phase, "onCreate") + " " + String.format(phase, "onGdxInitialized"), loaded = String.format(phase, "onProjectLoaded");
		try {
			// Expects eight onCreate calls, then eight onGdxInitialized, then eight
			// onProjectLoaded, each round in registration order.
			await(calls, started + " " + loaded);
			// a second load of the project
			app.postRunnable(() -> core.fileSystem.load(dir));
			await(calls, started + " " + loaded + " " + loaded);
			// Cleared so that only the calls made during exit are compared below.
			calls.clear();
		} finally {
			// Exit sits in finally, so the application ends even when an await fails.
			app.exit();
		}
		// Disposal follows its own order, which differs from registration: analytics first and
		// notification last.
		await(calls, "analytics.dispose interstitial.dispose review.dispose ad.dispose event.dispose rate.dispose facebook.dispose notification.dispose");
		assertNull(hub.getEventService());
		// the next tests in this JVM run on
		AppState.exiting = false;
	}

	static void await(List<String> calls, String expected) throws InterruptedException {
		// Polls up to 200 times at 25 ms, about five seconds, then asserts, so a mismatch shows
		// both sequences.
		for (int i = 0; i < 200 && !String.join(" ", calls).equals(expected); i++) Thread.sleep(25);
		assertEquals(expected, String.join(" ", calls));
	}

	static AdUnit unit(String id, String name, ADS_TYPES type) {
		AdUnit u = new AdUnit();
		u.id = id;
		u.name = name;
		u.type = type;
		return u;
	}

	@Test
	public void adUnitLookupByNameNetworkAndType() {
		// Adds to the shared unit list; it is cleared before and after so other tests see it
		// empty.
		FileLocator.adUnits.clear();
		FileLocator.adUnits.addAll(unit("ca-1", "menu", ADS_TYPES.interstitial), unit("ca-2", "menu", ADS_TYPES.rewarded),
				unit("ca-3", "level", ADS_TYPES.interstitial));
		try {
			// "MENU" matches "menu", so names compare without case. Of the two menu units, the
			// type picks ca-2.
			assertEquals("ca-2", AdUnitLookup.findAdUnit("MENU", ADS_NETWORKS.undefined, ADS_TYPES.rewarded).getId());
			assertEquals("ca-3", AdUnitLookup.findAdUnit("level", ADS_NETWORKS.undefined, ADS_TYPES.interstitial).getId());
			// A matching name with a different type finds nothing, and so does a null name.
			assertNull(AdUnitLookup.findAdUnit("level", ADS_NETWORKS.undefined, ADS_TYPES.rewarded));
			assertNull(AdUnitLookup.findAdUnit(null, ADS_NETWORKS.undefined, ADS_TYPES.rewarded));
		} finally {
			FileLocator.adUnits.clear();
		}
	}

	/** what the block printed to standard output */
	static String stdout(Runnable block) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush makes every println land in the buffer before System.out is restored in
		// finally.
		System.setOut(new PrintStream(bytes, true));
		try {
			block.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	@Test
	public void analyticsMessagesAndNotificationsReachTheirLogs() {
		// A TreeMap prints its entries in key order, which keeps the expected text fixed.
		TreeMap<String, String> values = new TreeMap<String, String>();
		values.put("level", "3");
		services.getAnalyticsService().trackEvent("level_end", values, Array.with("level"));
		services.getAnalyticsService().sendEvent("shop", "open", "menu", 2);
		services.getAnalyticsService().trackScreenView("worlds");
		services.getEventService().showMessage("saved");
		assertEquals(Array.with("ANALYTICS: trackEvent = >{level=3}, order first:[level]",
				"ANALYTICS: EVENT(GA) = >category:shop, action:open,label:menu,value:2", "ANALYTICS: SCREENVIEW = >worlds",
				"Adapter message: saved").toString(), Array.with(log.toArray()).toString());
		// 95000 ms is 95 seconds, printed as 01:35.
		assertEquals("Scheduling notification, iD=4, delayMs=95000,01:35, title=Balls\n",
				stdout(() -> services.getNotificationService().schedule(4, 95000, "five balls are back", "Balls")));
	}

	@Test
	public void rateReviewInterstitialAndFacebookAreStandIns() {
		services.getRateService().configure(3, 2);
		services.getRateService().rate();
		ReviewService review = services.getReviewService();
		review.requestReview();
		review.submitRating("stars", 5);
		// The platform call prints the no-op interstitial line, logs "interstitial level_end" and
		// reports false.
		String shown = stdout(() -> assertFalse(GameCore.instance.getPlatform().call("level_end", true)));
		assertEquals("NoOpInterstitialAd:displayInterestial, location:level_end\n", shown);
		assertFalse(services.getInterstitialAd().isInterstitialAvailable("level_end", true));
		assertFalse(services.getInterstitialAd().showRewarded("bonus", true));
		services.getFacebookService().postFeed(null, null);
		assertFalse(services.getFacebookService().isLoggedIn());
		// Exactly three lines are logged: from rate, the platform call and the facebook service.
		// The review, availability and rewarded calls add nothing.
		assertEquals("[CLIP.2D: Rate not available on current platform, PLATFORM: interstitial level_end, "
				+ "Adapter message: Facebook not implemented on this platform]", log.toString());
	}

	@Test
	public void purchasesAreUnpaidByDefaultAndReachTheHandlerAndNotifierWhenPaid() {
		String removeads = IAP_CONSTANTS.removeads.toString();
		logic.onFinishedLoadingAssets();
		// With no manager installed, purchases stay disabled, no transaction exists and the
		// removeads flag is unset.
		assertFalse(PurchaseSystem.hasManager() || FileLocator.isPurchaseEnabled());
		assertFalse(logic.checkTransaction(removeads));
		assertFalse(logic.getConfig().getBool(removeads, false));
		// Finishing asset loading registers the logic as the hub's first adapter.
		assertSame(logic, services.getAdapters().first());
		// the next project load's logic takes the place of this one
		COWCATCH next = new COWCATCH();
		next.onFinishedLoadingAssets();
		// A newer logic takes the place of the old one in the adapter list, and the old one is
		// registered again right after.
		assertEquals(Array.with(next), services.getAdapters());
		logic.onFinishedLoadingAssets();

		PayingStore store = new PayingStore();
		PurchaseSystem.setManager(store);
		try {
			logic.onFinishedLoadingAssets();
			// With a manager set, finishing asset loading installs the store.
			assertTrue(store.installed());
			// A restore sets the removeads flag in the config.
			PurchaseSystem.purchaseRestore();
			assertTrue(logic.getConfig().getBool(removeads, false));
			// The flags are cleared so that the next check proves the purchase itself sets the
			// flag again.
			logic.getConfig().boolMap.clear();
			PurchaseSystem.purchase(removeads);
			assertTrue(logic.getConfig().getBool(removeads, false));
			PurchaseSystem.purchase("cancel");
			PurchaseSystem.purchase("There has been a Problem with your Internet connection. Please try again later");
			PurchaseSystem.purchase("Item unavailable");
			// A cancel logs the shop line first and the adapter message second. A connection error
			// logs them the same way, while an unavailable item logs its adapter message first.
			assertEquals("[shop: purchase removeads, shop: purchase cancelled, Adapter message: Transaction cancelled, "
					+ "shop: purchase error There has been a Problem with your Internet connection. - There has been a Problem with your Internet connection. Please try again later, "
					+ "Adapter message: There has been a Problem with your Internet connection. Please try again later, "
					+ "Adapter message: Item unavailable, shop: purchase error Item unavailable]", log.toString());
			// After all the re-registrations the hub still holds a single adapter.
			assertEquals(1, services.getAdapters().size);
		} finally {
			// Reset so that later tests start with no purchase manager.
			PurchaseSystem.setManager(null);
		}
	}
}
