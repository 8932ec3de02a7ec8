/*
 * Runs one play session of a jump-and-stomp game on a stage. applyFromSaveFile must run first: it
 * finds the tagged player, cosmetic and HUD actors, reads lives, upgrades and kill counters from
 * config, and builds the boss health bar. After that, act moves the player vertically each frame
 * under its own gravity and spawns side-crossing enemies, a descending boss and a special-mode
 * actor. It then tests short probe segments around the player against each actor's horizontal line
 * to decide stomps and damage. Lives, special mode and kill counters sit in static COWCATCH
 * fields, and deadPlayer writes coins, score and counters back to config before the scenario
 * switches.
 */
package gamelogic.cowcatch;

import axl.actors.InputEvent;
import axl.actors.InputListener;
import axl.actors.EventTarget;
import axl.actors.StageActor;
import axl.actors.TaggedActor;
import axl.actors.actions.ActionScenarioSwitch;
import axl.actors.actions.ClippedDelayAction;
import axl.actors.actions.ClippedFireEventAction;
import axl.actors.actions.ClippedMoveByAction;
import axl.actors.actions.ClippedMoveToAction;
import axl.actors.actions.ClippedRemoveActorOwner;
import axl.actors.actions.RunnableAction;
import axl.actors.actions.ClippedSequenceAction;
import axl.components.ComponentSpine;
import axl.components.Component_Text;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.editor.io.DefinitionComponent;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import axl.enums.Interpolations;
import axl.audio.PlatformNames;
import axl.render.PhysicsDebugRenderer;
import axl.render.ClippedBatchStatus;
import axl.render.RenderState;
import axl.spine.SpineAnimation;
import axl.spine.SpineEventListener;
import game.stages.StageEditor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * The stage subclass that owns all session state; act, draw and the input callbacks all read and
 * write the instance fields below, so those fields are only consistent after applyFromSaveFile has
 * run.
 */
public class COWCATCHStagePlay extends game.stages.DefinitionMaterialTyped {
	
	/**
	 * Spine animation names passed to animationState.setAnimation/addAnimation on the player, the
	 * boss and the boss bar; a name missing from a skeleton fails at the Spine call, not here.
	 */
	private static final String ANIMATION_NAME_DOSTAJE = "dostaje";
	private static final String ANIMATION_NAME_IDLE = "idle";
	private static final String ANIMATION_NAME_NAPISY = "bondi-napisy_wyskakujace";
	private static final String ANIMATION_NAME_PASEK = "pasek";
	private static final String ANIMATION_NAME_PASEKHP = "bondi-pasek_hp";
	private static final String ANIMATION_NAME_SKOK = "skok";
	private static final String ANIMATION_NAME_TRAFIONY = "trafiony";
	private static final String ANIMATION_NAME_ZABIJANIE_WROGA = "zabijanie_wroga";
	
	/**
	 * Particle effect names handed to obtainEffect: this one at the boss position in bossHit,
	 * efektKurz at the player's feet in jump.
	 */
	private static final String BONDI_WYBUCH_CUKIERKI_PAR = "bondi-wybuch_cukierki.par";
	
	/**
	 * Prefab savefile key and explosion id for the actor that zabijWrogow spawns when a stored
	 * charge is used.
	 */
	private static final String teczaPrefab = "uni-techno-prefab";
	private static final String prefabRainbow = "528a6de1-b0ad-4c1c-b3f1-da9da81999c8.1";
	
	/**
	 * Prefab savefile that holds every enemy, boss, heart, coin and special-mode explosion below;
	 * each is fetched with findExplosion by its id string.
	 */
	private static final String enemyPrefab = "uni-enemy-prefab";
	private static final String prefabEnemy1 = "c2779964-4b65-419d-ac42-23a1c938302b.1";
	private static final String prefabEnemy2 = "c2779964-4b65-419d-ac42-23a1c938302b.2";
	private static final String prefabEnemy3 = "c2779964-4b65-419d-ac42-23a1c938302b.15";
	private static final String prefabEnemy4 = "c2779964-4b65-419d-ac42-23a1c938302b.17";
	private static final String prefabEnemy5 = "c2779964-4b65-419d-ac42-23a1c938302b.16";
	private static final String prefabEnemy0 = "c2779964-4b65-419d-ac42-23a1c938302b.4";
	
	/**
	 * Boss explosion ids, chosen in spawnBoss by bossNumber 1 to 9 in that order.
	 */
	private static final String prefabBoss1 = "c2779964-4b65-419d-ac42-23a1c938302b.3";
	private static final String prefabBoss2 = "c2779964-4b65-419d-ac42-23a1c938302b.5";
	private static final String prefabBoss3 = "c2779964-4b65-419d-ac42-23a1c938302b.7";
	private static final String prefabBoss4 = "c2779964-4b65-419d-ac42-23a1c938302b.8";
	private static final String prefabBoss5 = "c2779964-4b65-419d-ac42-23a1c938302b.10";
	private static final String prefabBoss6 = "c2779964-4b65-419d-ac42-23a1c938302b.9";
	private static final String prefabBoss7 = "c2779964-4b65-419d-ac42-23a1c938302b.11";
	private static final String prefabBoss8 = "c2779964-4b65-419d-ac42-23a1c938302b.13";
	private static final String prefabBoss9 = "c2779964-4b65-419d-ac42-23a1c938302b.12";
	
	
	private static final String prefabHart = "c2779964-4b65-419d-ac42-23a1c938302b.14";
	private static final String prefabCoin = "c2779964-4b65-419d-ac42-23a1c938302b.6";
	
	
	
	private static final String prefabDiscoMode = "c2779964-4b65-419d-ac42-23a1c938302b.21";
	private static final String prefabJudeMode = "c2779964-4b65-419d-ac42-23a1c938302b.22";
	
	
	/**
	 * Sound ids handed to PlatformNames.playSound; only soundJump gets a random pitch.
	 */
	private static final String soundUnicornDead = "f5dcd125-57a0-4536-9077-04a2671f91b9";
	private static final String soundRainbow = "a6650ab4-33ba-4357-a546-cc237cd5e59a";	
	private static final String soundJump = "fc899652-b13d-4e35-9d7d-8ee2b9642ea3"; 
	private static final String soundCoin = "684ee993-df01-4c52-bac7-85e4c56db944";
	private static final String soundHart = "4663c219-6ed7-478f-ad10-e8b334959a72";
	private static final String soundBossHit = "27e6be4e-11a9-4e4e-bcbb-54f0657bddf5";
	
	private static final String efektKurz = "bondi-kurz.par";
	
	/**
	 * Config keys: key_coins is a running total that deadPlayer adds localCoin to, while
	 * key_localcoins and key_point are overwritten with this session's values.
	 */
	private static final String key_coins = "cowcatch_coins";
	private static final String key_localcoins = "cowcatch_localcoin";
	private static final String key_firstplay = "cowcatch_firstplay";
	private static final String key_life = "cowcatch_life";
	private static final String key_life_local = "cowcatch_life_local";
	private static final String key_rainbow = "cowcatch_rainbow";
	private static final String key_power = "cowcatch_power";
	private static final String key_doublecoins = "cowcatch_doublecoins";
	
	
	private static final String key_point = "cowcatch_point";
	/**
	 * Read into maxScore in applyFromSaveFile for display; this class never writes this key.
	 */
	private static final String key_maxpoint = "cowcatch_maxpoint";
	
	/* Zliczanie zabitych bosów */
	
	private static final String keyboss1 = "cowcatch_dead_boss1";
	private static final String keyboss2 = "cowcatch_dead_boss2";
	private static final String keyboss3 = "cowcatch_dead_boss3";
	private static final String keyboss4 = "cowcatch_dead_boss4";
	private static final String keyboss5 = "cowcatch_dead_boss5";
	private static final String keyboss6 = "cowcatch_dead_boss6";
	private static final String keyboss7 = "cowcatch_dead_boss7";
	private static final String keyboss8 = "cowcatch_dead_boss8";
	private static final String keyboss9 = "cowcatch_dead_boss9";
	
	/* Zliczanie zabitych wrogów */
	
	private static final String keyenemy0 = "cowcatch_dead_enemy0";
	private static final String keyenemy1 = "cowcatch_dead_enemy1";
	private static final String keyenemy2 = "cowcatch_dead_enemy2";
	private static final String keyenemy3 = "cowcatch_dead_enemy3";
	private static final String keyenemy4 = "cowcatch_dead_enemy4";
	private static final String keyenemy5 = "cowcatch_dead_enemy5";
	
	/**
	 * Read from key_doublecoins at setup; when it equals 1, a first hit on a doubleshoot enemy
	 * adds 2 to localCoin instead of 1.
	 */
	public static int upgradedoublecoins = 0;
	
	/**
	 * Static Spine components and animation names for the three cosmetic attachments; draw
	 * re-applies rog and ozdobnik every frame, and act re-applies wlosy when the first special
	 * mode is picked up.
	 */
	private static ComponentSpine spineRog = null;
	private static ComponentSpine spineWlosy = null;
	private static ComponentSpine spineOzdobnik = null;
	private static String rog = "";
	private static String wlosy = "";
	private static String ozdobnik = "";	
	
	/**
	 * Direction sign of the enemy that dealt the final hit, copied in unicorn_hit and multiplied
	 * into the horizontal push in deadPlayer.
	 */
	transient float kierunek;
	
	/**
	 * Static, so other classes can read it; this class only resets it at setup and shows it in the
	 * score text.
	 */
	public static int localScore = 0;
	
	public static int maxScore = 0;
	
	/**
	 * Easing pool from which spawnEnemy occasionally draws a random curve for an enemy's crossing.
	 */
	private Array <Interpolation> interpolations;
	
	public COWCATCHStagePlay(Savefile savefile, DefinitionScenarioStageOptions options) {
		super(savefile, options);
	}
	
	public COWCATCHStagePlay(Savefile savefile, Viewport mViewport,
			AppState appState, RenderState mRenderState,
			ShapeRenderer mShapeRenderer, DefinitionScenarioStageOptions options) {
		super(savefile, mViewport, appState, mRenderState, mShapeRenderer,
				options);
	}
	
	/**
	 * Player states; setUnicornState refuses any change once dead is reached, so dead is terminal
	 * for the session.
	 */
	enum unicornState{
		start,idle,jump,hit,dead
	}
	
	/**
	 * The player actor is looked up by tag and used without null checks in act and draw, so the
	 * stage must contain it.
	 */
	private TaggedActor unicorn;
	private TaggedActor unicornRog;
	private TaggedActor unicornWlosy;
	private TaggedActor unicornOzdobnik;
	
	private TaggedActor scoreactor;
	private TaggedActor coinsactor;
	private TaggedActor bestscoreactor;
	private TaggedActor buttonrainbow;
	/**
	 * Static HUD text components; draw rewrites each one every frame when it is non-null.
	 */
	private static Component_Text scoreactortext, coinsactortext, bestscoreactortext, buttonrainbowtext;
	
	/**
	 * Seconds spent in easy mode; once it passes 10, act sets firstPlay to 1 and saves that to
	 * config, so later sessions start in normal mode.
	 */
	float easyGame = 0;
	/**
	 * Value of 0 or less means easy mode: longer spawn gaps, a narrower height band for enemies,
	 * and no side-collision damage, because the damage pass in act runs only when firstPlay > 0.
	 */
	private int firstPlay;
	
	/**
	 * Damage per stomp dealt to the boss through bossHit, read from key_power with a default of 1.
	 */
	private int upgradepower;
	
	/**
	 * Set by the stored-charge button and consumed in act, which calls zabijWrogow only when the
	 * player is alive, tecze > 0 and no enemy pause is running; during a pause it stays set and
	 * fires once the pause ends.
	 */
	private boolean walnijTecza = false;
	
	public int localCoin = 0;
	/**
	 * Actor found by the name "MOneta"; spawned coin actors fly to its position and are then
	 * removed.
	 */
	private TaggedActor coinsactorLot;

	/**
	 * Output of getVelocityData: x is the launch speed, y the gravity act applies every frame, z
	 * half the airtime. Zeroing y, as act does before a buffered jump, leaves no gravity until
	 * jump recomputes it.
	 */
	Vector3 mTemp = new Vector3(0, 0, 0);
	
	/**
	 * Count read from key_rainbow; zabijWrogow decrements it and saves it, and draw shows it on
	 * the button.
	 */
	private int tecze;
	
	/**
	 * Kills counted while liczWrogow is true; jump, setUnicornState and pokazNapis reset it, and a
	 * kill that lifts it above 1 shows a text popup.
	 */
	private int liczbaWrogow;
	
	/**
	 * Jump apex height and total airtime that jump feeds to getVelocityData.
	 */
	float unicornJumpH = 300;
	float unicornJumpT = 0.47f;
	
	
	/**
	 * Probe geometry: C values are half-width and half-height of the two side damage lines, while
	 * Dx, Dy and Dh place the four stomp probes and set their length.
	 */
	float unicornCx = 35;
	float unicornCy = 35;
	float unicornDx = 38;
	float unicornDy = 35;
	float unicornDh = 25;
	
	/**
	 * Half-lengths of an enemy's horizontal line: enemyC for the stomp test and the slightly
	 * shorter enemyD for the damage test.
	 */
	float enemyC = 80;
	float enemyD = 72;
	
	float velY = 0;
	float accelY = 0;
	
	/**
	 * Seconds left in which jump works mid-air; act counts it down to 0, and stomping an enemy
	 * that sits below the player's centre sets it to 0.6.
	 */
	public float allowAirJump = 0;
	
	/**
	 * Set by unicorn_hit when lives reach 0; act calls deadPlayer at the very end of the frame,
	 * after all collision passes.
	 */
	transient boolean scheduledToDie = false;
	
	transient unicornState modeUnicorn = unicornState.start;
	
	/**
	 * Counts down in act; in the hit state, once it drops below 0, act returns the player to idle.
	 * setUnicornState sets it to 0.2 on entering hit.
	 */
	transient float czasIdle = 0.2f;
	
	/**
	 * While positive, act keeps showEnemy false so nothing spawns; zabijWrogow and a boss death
	 * set it to 1.5 s.
	 */
	transient float pauzaWrog = 0.0f;
	
	/**
	 * Spawn timers only grow while the stage is enabled (see act), and each spawner resets its own
	 * timer when it spawns.
	 */
	private float spawnerTimer = 0;
	
	/**
	 * Drives the shortening of enemy crossing times (up to 0.4 s at 120 s); spawnBoss sets it back
	 * to 0 for the first two boss kills only.
	 */
	float sceneTimeElapsedLoc = 0f;
	
	private float spawnDelay = 3f;
	private float spawnerTimerBoss = 0;
	private float spawnerTimerSpecialMode = 0;
	
	/**
	 * Tier of the next boss; it starts at 1 each session, and spawnBoss rolls the following tier
	 * as soon as the current boss spawns.
	 */
	transient int bossNumber = 1;
	private boolean liczWrogow = false;
	
	private boolean showEnemy = true;
	/**
	 * Regular enemies spawned by spawnEnemy; act removes entries whose died flag is set after the
	 * stomp pass and again after the damage pass.
	 */
	Array<COWCATCHEnemy1> enemies = new Array<COWCATCHEnemy1>();
	
	/**
	 * At most one boss at a time; while it is non-null, spawnBoss skips spawning, spawnSpecialMode
	 * does nothing, and spawnEnemy adds 0.3 s to its delay.
	 */
	COWCATCHEnemyBoss1 ActorEnemyBoss;
	COWCATCHSpecialMode1 ActorSpecialMode;
	
	/**
	 * Boss hit gating: bossTimer is a 0.2 s cooldown, hitBoss waits 0.5 s before the boss goes
	 * back to idle, and bossNotHit allows one stomp per jump (jump and the stored-charge button
	 * set it again).
	 */
	public float bossTimer = 0;
	transient float hitBoss = 0.5f;
	transient boolean bossNotHit = true;
	transient boolean bossHitBool = false;
	SpineAnimation spinePasekBoss;
	/**
	 * Intersection points written by Intersector.intersectSegments; draw marks result, result1 and
	 * result2 in the editor overlay.
	 */
	Vector2 result = new Vector2();
	Vector2 result1 = new Vector2();
	Vector2 result2 = new Vector2();
	private float LASTY = 0;
	/**
	 * Ground height above the bottom edge: the ground y is -baseMinWorldHeight/2 + 500.
	 */
	float UNICORN_POZIOM = 500.0f;
	
	/**
	 * Bosses killed this session; it selects the regular enemy mix in spawnEnemy and the next boss
	 * tier in spawnBoss.
	 */
	int ubiciBossi = 0;
	
	/**
	 * Incremented by each accepted jump; doubleshoot enemies store it in counter so they register
	 * at most one hit per jump.
	 */
	transient int tap = 0;
	
	float specialTime = 0;
	
	/**
	 * Latches so act calls achievementsTime at most once for each time threshold on this instance.
	 */
	transient boolean czas0 = false;
	transient boolean czas1 = false;
	transient boolean czas2 = false;
	
	/**
	 * Lives live in the static COWCATCH.player_hit, so these accessors and unicorn_hit change a
	 * value other classes share.
	 */
	void setPlayerHit(int player_hit){
		COWCATCH.player_hit = player_hit;
	}
	
	int getPlayerHit(){
		return COWCATCH.player_hit;
	}
	
	
	/**
	 * Rebuilds the session from the stage file. Tagged actors and text components are resolved
	 * first, then counters are reset and config values read. Any boss left over is sent away, and
	 * the boss bar is created again.
	 */
	@Override
	public void applyFromSaveFile(Savefile savefile) {
		super.applyFromSaveFile(savefile);
		
		interpolations = new Array<Interpolation>();
		interpolations.add(Interpolation.circle);
		interpolations.add(Interpolation.sine);
		interpolations.add(Interpolation.fade);
		interpolations.add(Interpolation.pow2);
		
	
		
		// The player and cosmetic parts are found by tag; each cosmetic part is optional and is
		// skipped when absent.
		unicorn = (TaggedActor) getRoot().findActorByTag(COWCATCH.TAGS.player.toString());
		unicornRog = (TaggedActor) getRoot().findActorByTag(COWCATCH.TAGS.player_rog.toString());
		unicornWlosy = (TaggedActor) getRoot().findActorByTag(COWCATCH.TAGS.player_wlosy.toString());
		unicornOzdobnik = (TaggedActor) getRoot().findActorByTag(COWCATCH.TAGS.player_ozdobnik.toString());
		
		maxScore=FileLocator.game.getLogic().getConfig().getNumber(key_maxpoint);
		
		
		if (null != unicornRog) {
			rog=COWCATCH.getPlayerHorn();
			spineRog = (ComponentSpine) unicornRog.mExplosionSaveable.findComponent(ComponentSpine.class);
			spineRog.anim.animationState.setAnimation(0, rog, true);
		}
		if (null != unicornWlosy) {
			wlosy=COWCATCH.getPlayerHair();
			spineWlosy = (ComponentSpine) unicornWlosy.mExplosionSaveable.findComponent(ComponentSpine.class);
			spineWlosy.anim.animationState.setAnimation(0, wlosy, true);
		}
		if (null != unicornOzdobnik) {
			ozdobnik=COWCATCH.getPlayerTail();
			spineOzdobnik = (ComponentSpine) unicornOzdobnik.mExplosionSaveable.findComponent(ComponentSpine.class);
			spineOzdobnik.anim.animationState.setAnimation(0, ozdobnik, true);
		}
		
		scoreactor = (TaggedActor) getRoot().findActorByTag(COWCATCH.TAGS.score_num.toString());
		coinsactor = (TaggedActor) getRoot().findActorByTag(COWCATCH.TAGS.coins_num.toString());
		bestscoreactor = (TaggedActor) getRoot().findActorByTag(COWCATCH.TAGS.score_num_best.toString());
		if(scoreactor != null) {
			scoreactortext = (Component_Text) scoreactor.mExplosionSaveable.findComponent(Component_Text.class);
			scoreactortext.setText ("" + localScore, true);
		}
		
		if(coinsactor != null) {
			coinsactortext = (Component_Text) coinsactor.mExplosionSaveable.findComponent(Component_Text.class);
			coinsactortext.setText ("" + localCoin, true);
		}
		if(bestscoreactor != null) {
			bestscoreactortext = (Component_Text) bestscoreactor.mExplosionSaveable.findComponent(Component_Text.class);
			bestscoreactortext.setText ("" + maxScore, true);
		}
		coinsactorLot = (TaggedActor) getRoot().findActor("MOneta");
		
		buttonrainbow = (TaggedActor) getRoot().findActorByTag(COWCATCH.TAGS.hud_button_rainbow.toString());
		if(buttonrainbow != null) {
			
			// Any touch on the button that its parent listener does not handle is reported as
			// handled, so the stage's touchDown does not treat it as a jump.
			buttonrainbow.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// A disabled stage lets the touch through as unhandled.
					if(!isEnabled()) return false;
					boolean isHandled = super.touchDown(event, x, y, pointer,
							button);
					if (!isHandled) {
						if (tecze > 0) {
							// Re-arming bossNotHit lets zabijWrogow damage the boss even if it was
							// already stomped during this jump.
							bossNotHit = true;
							walnijTecza = true;

						}
						isHandled = true;
					}
					return isHandled;
				}

			});
			
		// This shows tecze from the previous session, because the config value is read further
		// down; draw refreshes the text every frame from then on.
		buttonrainbowtext = (Component_Text) buttonrainbow.mExplosionSaveable.findComponent(Component_Text.class);
		buttonrainbowtext.setText ("" + tecze, true);
		}
		
		
		// Per-session reset: score, coins, death flag, player state, combo counting and boss tier
		// all go back to their starting values.
		localScore=0;
		localCoin=0;
		scheduledToDie=false;
		modeUnicorn = unicornState.start;
		
		
		
		showEnemy = true;
		kierunek = 0;
		
		bossNumber=1;
		liczbaWrogow=0;
		// Lives default to 1 when the key is absent; the charge count and power are read with it,
		// power defaulting to 1.
		setPlayerHit(FileLocator.game.getLogic().getConfig()
				.getNumber(key_life, 1));
		tecze=FileLocator.game.getLogic().getConfig()
				.getNumber(key_rainbow);
		upgradepower=FileLocator.game.getLogic().getConfig()
				.getNumber(key_power, 1);
		
		firstPlay = FileLocator.game.getLogic().getConfig()
				.getNumber(key_firstplay);
		upgradedoublecoins = FileLocator.game.getLogic().getConfig()
				.getNumber(key_doublecoins);
		
		// Clearing special mode lets spawnBoss and spawnSpecialMode run again from the first
		// frame.
		COWCATCH.spacialMode =0; 
		
		// A boss still referenced is sent 3000 units down over 3 s and removed, and forgotten so that bosses spawn again.
		if(ActorEnemyBoss != null){
			ClippedSequenceAction showAction = new ClippedSequenceAction();
			ClippedMoveByAction s = new ClippedMoveByAction(0f,-3000f,3f);
			showAction.addAction(s);
			showAction.addAction(new ClippedDelayAction(0.5f));
			showAction.addAction(new ClippedRemoveActorOwner());
			ActorEnemyBoss.addAction(showAction);
			ActorEnemyBoss = null;
		}
		// A fresh boss bar is posed and parked at y 5000; spawnBoss moves it to 190 above a live
		// boss and parks it here again when the boss dies.
		spinePasekBoss = GameCore.instance.spineFactory.createSpine(ANIMATION_NAME_PASEKHP,false, this);
		spinePasekBoss.animationState.setAnimation(0, ANIMATION_NAME_PASEK, false);
		spinePasekBoss.skeleton.setBonesToSetupPose();	
		spinePasekBoss.skeleton.setSlotsToSetupPose();
		spinePasekBoss.setPosition(0f,5000f);
		spinePasekBoss.update(0f);
		
		
		
		/*Liczby zabitych wrogów*/
		
		COWCATCH.zabiciWrogowie0 = FileLocator.game.getLogic().getConfig()
				.getNumber(keyenemy0, 0);
		COWCATCH.zabiciWrogowie1 = FileLocator.game.getLogic().getConfig()
				.getNumber(keyenemy1, 0);
		COWCATCH.zabiciWrogowie2 = FileLocator.game.getLogic().getConfig()
				.getNumber(keyenemy2, 0);
		COWCATCH.zabiciWrogowie3 = FileLocator.game.getLogic().getConfig()
				.getNumber(keyenemy3, 0);
		COWCATCH.zabiciWrogowie4 = FileLocator.game.getLogic().getConfig()
				.getNumber(keyenemy4, 0);
		COWCATCH.zabiciWrogowie5 = FileLocator.game.getLogic().getConfig()
				.getNumber(keyenemy5, 0);
		/*Liczby zabitych bossów*/
		
		COWCATCH.zabiciSzefowie1 = FileLocator.game.getLogic().getConfig()
				.getNumber(keyboss1, 0);
		COWCATCH.zabiciSzefowie2 = FileLocator.game.getLogic().getConfig()
				.getNumber(keyboss2, 0);
		COWCATCH.zabiciSzefowie3 = FileLocator.game.getLogic().getConfig()
				.getNumber(keyboss3, 0);
		COWCATCH.zabiciSzefowie4 = FileLocator.game.getLogic().getConfig()
				.getNumber(keyboss4, 0);
		COWCATCH.zabiciSzefowie5 = FileLocator.game.getLogic().getConfig()
				.getNumber(keyboss5, 0);
		COWCATCH.zabiciSzefowie6 = FileLocator.game.getLogic().getConfig()
				.getNumber(keyboss6, 0);
		COWCATCH.zabiciSzefowie7 = FileLocator.game.getLogic().getConfig()
				.getNumber(keyboss7, 0);
		COWCATCH.zabiciSzefowie8 = FileLocator.game.getLogic().getConfig()
				.getNumber(keyboss8, 0);
		COWCATCH.zabiciSzefowie9 = FileLocator.game.getLogic().getConfig()
				.getNumber(keyboss9, 0);
		
		
		
		/*TUTAJ PRZYGOTOWANIE*/
		if(enemies == null) enemies = new Array<COWCATCHEnemy1>();
		
		// Vertical motion is zeroed so the player does not carry speed from the previous session.
		accelY = 0;
		velY = 0;
		
		enemies.clear();
		
		
		
		ubiciBossi= 0;
		
	
		
		
	}
	
	/**
	 * A jump is accepted in the idle, hit or start state, or mid-air while allowAirJump > 0, but
	 * never when dead or disabled. Each accepted jump bumps tap, closes the air window, sets a new
	 * launch speed and gravity, resets boss-hit gating and the combo count, then enters the jump
	 * state.
	 */
	public void jump(){
		
		if((modeUnicorn == unicornState.idle || modeUnicorn == unicornState.hit || modeUnicorn == unicornState.start || allowAirJump > 0) && modeUnicorn != unicornState.dead && isEnabled()){
			tap++;
			allowAirJump = 0;
			
			// Fills mTemp; only x is used here, while act keeps reading mTemp.y as gravity every
			// frame.
			getVelocityData(unicornJumpT,unicornJumpH);
			
			velY = mTemp.x;
			accelY = 0;
			
			//reload bossAtackHit
			
			bossNotHit = true;
			liczbaWrogow=0;
			
					
			// Pitch is randomised between 0.95 and 1.1 so repeated jumps do not sound the same.
			PlatformNames.playSound(soundJump, 1.0f, MathUtils.random(0.95f,1.1f), 0.0f);
			
			obtainEffect(efektKurz,unicorn.getX(),unicorn.getY());
			setUnicornState(unicornState.jump);
			
		}
	}
	
	/**
	 * Before the base class builds an actor, explosions tagged as the player get the skeleton
	 * chosen by COWCATCH.getPlayerSkin; other actors are built unchanged.
	 */
	@Override
	public StageActor requestActor(float x, float y,
			ExplosionSaveable className) {
		if(className.actorTAG.toString().equalsIgnoreCase(COWCATCH.TAGS.player.toString())) {
			
			String skin = COWCATCH.getPlayerSkin();
			
			ComponentSpine component = (ComponentSpine)className.findComponent(ComponentSpine.class);
			component.skeletonName = skin;
		}
		
		return (StageActor) super.requestActor(x, y, className);
	}
	
	/**
	 * A touch no actor handles becomes a jump; the method still returns false in that case.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		boolean isHandled = super.touchDown(screenX, screenY, pointer, button);
		if(!isHandled)
		{
			jump();
			isHandled = false;
		}
		return isHandled;
	}
	
	
	/**
	 * Called each enabled frame. The threshold is re-rolled on every call, and an enemy spawns
	 * once spawnerTimer passes the roll. Normal gaps are 0.3 to 0.5 s and easy-mode gaps 0.7 to
	 * 1.0 s, with 0.3 s added while a boss is present.
	 */
	void spawnEnemy(){
		float exRandomSpawnShift = 0;
		float msp1 = 0.3f;
		float msp2 = 0.5f;
		
		// A shift of 150 narrows the spawn band from -50..300 to 100..150 above the player's y.
		if(firstPlay <= 0){
			exRandomSpawnShift = 150f;
			msp1 = 0.7f;
			msp2 = 1f;
		}
		
		
		spawnDelay = MathUtils.random(msp1,msp2);
		
		if(ActorEnemyBoss != null) spawnDelay += 0.3f;
		
		if (spawnerTimer > spawnDelay && showEnemy) {
			
			
			spawnerTimer = 0;
			
			final COWCATCHEnemy1 enemy;
			
			ExplosionSaveable className = new ExplosionSaveable(this);
			ExplosionSaveable enemyExplosion = null;
			Savefile f = FileLocator.game.prefabs.get(enemyPrefab);
			
			// pra is 0 to 100 inclusive. With no boss kills, enemy1 takes 0 to 79 and enemy2 the
			// rest. After 1 kill: enemy1 below 45, enemy0 45 to 79, enemy2 80 up. After 2: enemy1,
			// enemy0, enemy5 and enemy2 split at 30, 60 and 80. From 3 on, six types split at 20,
			// 40, 60, 75 and 90.
			int pra = MathUtils.random(0,100);
			
			if(ubiciBossi <= 0){
				if(pra < 80){
					enemyExplosion = f.findExplosion(prefabEnemy1);
				}else enemyExplosion = f.findExplosion(prefabEnemy2);
			}
			
			if( ubiciBossi < 2 && ubiciBossi > 0 ){
				if(pra < 45){
					enemyExplosion = f.findExplosion(prefabEnemy1);
				} else if(pra >= 45 && pra< 80){
					enemyExplosion = f.findExplosion(prefabEnemy0);
				}else enemyExplosion = f.findExplosion(prefabEnemy2);
			}
			
			if( ubiciBossi < 3 && ubiciBossi >= 2){
				if(pra < 30){
					enemyExplosion = f.findExplosion(prefabEnemy1);
				} else if(pra >= 30 && pra< 60){
					enemyExplosion = f.findExplosion(prefabEnemy0);
				} else if(pra >= 60 && pra< 80){
					enemyExplosion = f.findExplosion(prefabEnemy5);
				}else enemyExplosion = f.findExplosion(prefabEnemy2);
			}
			
			if(ubiciBossi >= 3){
				if(pra < 20){
					enemyExplosion = f.findExplosion(prefabEnemy0);
				} else if(pra >= 20 && pra< 40){
					enemyExplosion = f.findExplosion(prefabEnemy1);
				} else if(pra >= 40 && pra< 60){
					enemyExplosion = f.findExplosion(prefabEnemy5);
				}else if(pra >= 60 && pra< 75){
					enemyExplosion = f.findExplosion(prefabEnemy4);
				}else if(pra >= 75 && pra< 90){
					enemyExplosion = f.findExplosion(prefabEnemy3);
				} else enemyExplosion = f.findExplosion(prefabEnemy2);
			}
			
			// An id missing from the prefab leaves enemyExplosion null, and no enemy spawns this
			// round even though the timer was reset.
			if (enemyExplosion != null) {

				className.actorTAG = enemyExplosion.actorTAG;
				className.name = enemyExplosion.name;
				
				float unicornY = unicorn.getY();
				
				float enemy_y = MathUtils.random(-50f + exRandomSpawnShift, 300f - exRandomSpawnShift)+unicornY;
				
				LASTY = enemy_y;
				// dir is ±1 and sets the start side. Example: with baseMaxWorldWidth 1000 and dir
				// 1, the enemy starts at x 550 and moves by -1100 to x -550.
				int dirEnemy = MathUtils.randomSign();
				
				Vector2 vector2 = new Vector2(
						((FileLocator.game.baseMaxWorldWidth + 100) *dirEnemy)/ 2f, enemy_y);
				
				className.mComponentMain.transform.set(vector2.x, vector2.y, 0f);
				enemy = new COWCATCHEnemy1(-5000f, 5000f, className, this);
				enemy.dir = dirEnemy;
				
				// The actor is added before its components are copied in; loadComponents then
				// attaches them to it.
				addActor(enemy);
				
				for (DefinitionComponent component : enemyExplosion.mComponents) {
					DefinitionComponent c = GameCore.instance.kryo
							.copy(component);
					// Multiplying the Spine x-scale by dir flips the copied skeleton horizontally
					// when dir is -1.
					if(c instanceof ComponentSpine){
						ComponentSpine s = (ComponentSpine)c;
						s.sX = s.sX*dirEnemy;
					}
					className.addComponent(c);
				}

				className.loadComponents(enemy, this, true, null, f);
				
				float distanceX = FileLocator.game.baseMaxWorldWidth + 100;
				
				// Crossing time is 2 to 4 s minus sceneTimeElapsedLoc/300, capped at 0.4. Example:
				// at 60 s a roll of 2.5 becomes 2.3. The floor is 1 s.
				float time = MathUtils.random(2.0f,4.0f);
				
				float multiply = 300.0f;
				
				// ten % time jest zmiennny rzedu 0.4sec, Mozna zmienic ten multiply czas dochodzenia
				time -= MathUtils.clamp(sceneTimeElapsedLoc/multiply,0f,0.4f);
				
				time = MathUtils.clamp(time,1.0f,100.0f);
				
				ClippedMoveByAction action = new ClippedMoveByAction(-distanceX * dirEnemy, 0, time);
				
				// MathUtils.random(5) returns 0 to 5, so there is a 1 in 6 chance, and only after
				// sceneTimeElapsed passes a random 60 to 300 s threshold, that the move uses a
				// random easing from the pool.
				if(MathUtils.random(5) == 1 && sceneTimeElapsed > MathUtils.random(60,300)) {
					action.setInterpolation(interpolations.get(MathUtils.random(interpolations.size-1)));
				}
				
				
				ClippedSequenceAction showAction = new ClippedSequenceAction();
				showAction.addAction(action);
				// The enemy removes itself after reaching the far side, whether or not it was
				// stomped.
				showAction.addAction(new ClippedRemoveActorOwner());
				enemy.addAction(showAction);
				
				enemies.add(enemy);
				
				enemy.setZIndex(unicorn.getZIndex());
			}

		}
	}
	
	/**
	 * With no boss, spawns one after a random 15 to 20 s, but not during special mode. With a boss
	 * present, tracks the bar, cooldowns, the return to idle and the kill, then drops the
	 * reference once the boss is dead and below y 2000.
	 */
	void spawnBoss(float delta){
		if(ActorEnemyBoss == null){
			
			float timeSpawnBoss = MathUtils.random(15.0f, 20.0f);
			
			if (spawnerTimerBoss > timeSpawnBoss && showEnemy && COWCATCH.spacialMode == 0) {
				
				spawnerTimerBoss = 0;
				
				ExplosionSaveable className = new ExplosionSaveable(this);
				ExplosionSaveable enemyExplosion = null;
				Savefile f = FileLocator.game.prefabs.get(enemyPrefab);
				
				// bossNumber is only ever assigned values 1 to 9, so one of these lookups always
				// applies.
				if(bossNumber==1) enemyExplosion = f.findExplosion(prefabBoss1);
				if(bossNumber==2) enemyExplosion = f.findExplosion(prefabBoss2);
				if(bossNumber==3) enemyExplosion = f.findExplosion(prefabBoss3);
				if(bossNumber==4) enemyExplosion = f.findExplosion(prefabBoss4);
				if(bossNumber==5) enemyExplosion = f.findExplosion(prefabBoss5);
				if(bossNumber==6) enemyExplosion = f.findExplosion(prefabBoss6);
				if(bossNumber==7) enemyExplosion = f.findExplosion(prefabBoss7);
				if(bossNumber==8) enemyExplosion = f.findExplosion(prefabBoss8);
				if(bossNumber==9) enemyExplosion = f.findExplosion(prefabBoss9);
				
				className.actorTAG = enemyExplosion.actorTAG;
				className.name = enemyExplosion.name;
				
				Vector2 vector2 = new Vector2(0, 1500f);
				
				className.mComponentMain.transform.set(vector2.x, vector2.y, 0f);
				ActorEnemyBoss = new COWCATCHEnemyBoss1(vector2.x, vector2.y, className, this);
				
				
				// Per-tier stats: hit is the total damage needed to kill the boss, and gold and
				// point go on the boss actor.
				if(bossNumber==1){
					ActorEnemyBoss.hit=20; ActorEnemyBoss.gold=10; ActorEnemyBoss.point = 5;
				}
				if(bossNumber==2){
					ActorEnemyBoss.hit=40; ActorEnemyBoss.gold=25; ActorEnemyBoss.point = 10;
				}
				if(bossNumber==3){
					ActorEnemyBoss.hit=100; ActorEnemyBoss.gold=50; ActorEnemyBoss.point = 15;
				}
				if(bossNumber==4){
					ActorEnemyBoss.hit=500; ActorEnemyBoss.gold=125; ActorEnemyBoss.point = 20;
				}
				if(bossNumber==5){
					ActorEnemyBoss.hit=800; ActorEnemyBoss.gold=200; ActorEnemyBoss.point = 25;
				}
				if(bossNumber==6){
					ActorEnemyBoss.hit=1200; ActorEnemyBoss.gold=300; ActorEnemyBoss.point = 30;
				}
				if(bossNumber==7){
					ActorEnemyBoss.hit=1500; ActorEnemyBoss.gold=500; ActorEnemyBoss.point = 35;
				}
				if(bossNumber==8){
					ActorEnemyBoss.hit=2000; ActorEnemyBoss.gold=750; ActorEnemyBoss.point = 40;
				}
				if(bossNumber==9){
					ActorEnemyBoss.hit=3000; ActorEnemyBoss.gold=1000; ActorEnemyBoss.point = 100;
				}
				
				
				// The next tier is rolled now from the current kill count mod 5: 0 gives 1 to 3, 1
				// or 2 give 4 to 6, 3 gives 7 or 8, 4 gives 9. Example: the first boss is tier 1,
				// and the tier rolled at its spawn (with 0 kills) is 1 to 3.
				int pra = ubiciBossi % 5;
				
				
				if(pra == 0){
					bossNumber = MathUtils.random(1,3);
				} else if(pra == 1 || pra == 2){
					bossNumber = MathUtils.random(4,6);
				} else if(pra == 3){
					bossNumber = MathUtils.random(7,8);
				} else {
					bossNumber = 9;
				}
				
				// The boss enters from y 1500 and moves by var - 1500 over 1 s, stopping at y 160
				// to 240.
				int var = 200 + MathUtils.random(-40,40);
				float y = var - 1500;
				// When the descent ends, the loop from tap 0 to limit 0 runs once. It queues one
				// bob of (15 to 35, 30) and back, each leg 1 s, wrapped in a RunnableAction on the
				// boss.
				ClippedMoveByAction action = new ClippedMoveByAction(0f, y ,1f){
					@Override
					protected void end() {
						super.end();
						float xx = MathUtils.random(15,35);
						float yy = 30f;
						ClippedSequenceAction h = new ClippedSequenceAction();
						
						int tap = 0;
						
						int limit = 0;
						
						for (int i = tap; i <= limit ; i++) {
							h.addAction(new ClippedMoveByAction(xx,yy,1f));
							h.addAction(new ClippedMoveByAction(-xx,-yy,1f));
						}
						
						RunnableAction run = new RunnableAction();
						run.reset();
						run.setAction(h);
						getActor().addAction(run);
					
					}
	
				};
				ActorEnemyBoss.addAction(action);
				spinePasekBoss.setScale(0.3f,0.3f);
				
				addActor(ActorEnemyBoss);
				
				for (DefinitionComponent component : enemyExplosion.mComponents) {
					className.addComponent(GameCore.instance.kryo
							.copy(component));
					
				}

				className.loadComponents(ActorEnemyBoss, this, true, null, f);
				
			}
		} else {
			
			// Keeps the health bar 190 units above the boss every frame.
			if(spinePasekBoss != null){
				spinePasekBoss.setPosition(0,ActorEnemyBoss.getY()+190);
				spinePasekBoss.update(0f);
			}
			
			bossTimer -= delta;
			if(bossTimer<0) bossTimer = 0;
			
			hitBoss -= delta;
			if(hitBoss<0) hitBoss = 0;
			
			// After hitBoss runs out, the boss goes back to its looping idle animation at normal
			// speed.
			if(hitBoss<=0 && bossHitBool){
				ComponentSpine component = (ComponentSpine)ActorEnemyBoss.mExplosionSaveable.findComponent(ComponentSpine.class);
				component.anim.animationState.setTimeScale(1.0f);
				component.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
				bossHitBool = false;
			}
			
			// The boss dies when accumulated damage reaches its hit total. Its death also clears
			// every unscored regular enemy within ±baseMinWorldWidth, with coins and combo text,
			// and pauses spawning for 1.5 s.
			if(ActorEnemyBoss.counter >= ActorEnemyBoss.hit){
				
				pauzaWrog = 1.5f;
				// died guards this block so the kill, bar reset and kill count run only once per
				// boss.
				if(ActorEnemyBoss != null && !ActorEnemyBoss.died){
					for (EventTarget actor : getActors()) {
						if (actor instanceof COWCATCHEnemy1) {
							COWCATCHEnemy1 enemy = (COWCATCHEnemy1) actor;
							if(!enemy.scored && enemy.getX() > -FileLocator.game.baseMinWorldWidth && enemy.getX() < FileLocator.game.baseMinWorldWidth){
								enemy.scored = true;
								enemy.die(this);
								
								if(liczWrogow) liczbaWrogow++;
								
								if(enemy.getTAG().toLowerCase().indexOf(COWCATCH.TAGS.enemy_gold.toString()) >= 0 || enemy.getTAG().toLowerCase().indexOf(COWCATCH.TAGS.enemy_doubleshoot.toString()) >= 0)	pokazMonetke(enemy);
								if(liczbaWrogow> 1) pokazNapis(enemy);
								
							}
						}
					}
					
					ActorEnemyBoss.die(this);
					spinePasekBoss.animationState.setAnimation(0, ANIMATION_NAME_PASEK, false);
					spinePasekBoss.skeleton.setBonesToSetupPose();	
					spinePasekBoss.skeleton.setSlotsToSetupPose();
					spinePasekBoss.setPosition(0f,5000f);
					spinePasekBoss.update(0f);
					
					spawnerTimerBoss = 0;
					ubiciBossi++;
					// For the first two boss kills, the crossing-time shortening starts again from
					// zero; from the third kill on it keeps building.
					if(ubiciBossi < 3) sceneTimeElapsedLoc = 0;
				}
				
			}
			// Dropping the reference lets spawnBoss start timing the next boss and lets special
			// mode spawn again.
			if(ActorEnemyBoss.died && ActorEnemyBoss.getY() < 2000){
				ActorEnemyBoss = null;
			}
		}
	}
	
	/**
	 * Every 5 to 6 s, when no boss is present and no special mode is active, sends a special-mode
	 * actor across at a random side and height. spacialMode stays set while that actor is
	 * referenced.
	 */
	void spawnSpecialMode(){
		
		float timeSpawnSpecial = MathUtils.random(5.0f, 6.0f);
		
		if(ActorEnemyBoss == null && showEnemy && COWCATCH.spacialMode == 0){
			if (spawnerTimerSpecialMode >timeSpawnSpecial) {
				
				spawnerTimerSpecialMode = 0;
				
				// random(1, 2) returns the integer 1 or 2, stored as a float; 1 selects the
				// prefabDiscoMode explosion and 2 the prefabJudeMode one.
				float tryb = MathUtils.random(1, 2);
				
			
				
				ExplosionSaveable className = new ExplosionSaveable(this);
				ExplosionSaveable enemyExplosion = null;
				Savefile f = FileLocator.game.prefabs.get(enemyPrefab);
				
				if(tryb==1){
					COWCATCH.spacialMode =1;
					enemyExplosion = f.findExplosion(prefabDiscoMode);
				}
				
				if(tryb==2){
					COWCATCH.spacialMode =2;
					enemyExplosion = f.findExplosion(prefabJudeMode);
				}
				
				
				
				
				int dirEnemy = MathUtils.randomSign();
				
				// The actor crosses 50 to 250 units above the player's current y.
				float enemy_y = unicorn.getY() + MathUtils.random(50f , 250f);
				
				Vector2 vector2 = new Vector2(
						((FileLocator.game.baseMaxWorldWidth + 100) *dirEnemy)/ 2f, enemy_y);
				
				className.mComponentMain.transform.set(vector2.x, vector2.y, 0f);
				ActorSpecialMode = new COWCATCHSpecialMode1(-5000f, 5000f, className, this);
				ActorSpecialMode.dir = dirEnemy;
				ActorSpecialMode.tryb = tryb;
				
				addActor(ActorSpecialMode);
				
				for (DefinitionComponent component : enemyExplosion.mComponents) {
					DefinitionComponent c = GameCore.instance.kryo
							.copy(component);
					if(c instanceof ComponentSpine){
						ComponentSpine s = (ComponentSpine)c;
						s.sX = s.sX*dirEnemy;
					}
					className.addComponent(c);
				}

				className.loadComponents(ActorSpecialMode, this, true, null, f);
				
				float distanceX = FileLocator.game.baseMaxWorldWidth + 100;
				
				float time = MathUtils.random(2.0f,4.0f);
				
				float multiply = 300.0f;
				
				// ten % time jest zmiennny rzedu 0.4sec, Mozna zmienic ten multiply czas dochodzenia
				time -= MathUtils.clamp(sceneTimeElapsedLoc/multiply,0f,0.4f);
				
				time = MathUtils.clamp(time,1.0f,100.0f);
				
				ClippedMoveByAction action = new ClippedMoveByAction(-distanceX * dirEnemy, 0, time);
				
				ClippedSequenceAction showAction = new ClippedSequenceAction();
				showAction.addAction(action);
				showAction.addAction(new ClippedRemoveActorOwner());
				ActorSpecialMode.addAction(showAction);
				
				ActorSpecialMode.setZIndex(unicorn.getZIndex());
			}
		}
		
		// The reference is released once the actor dies or passes x ±520 on its exit side. A dir
		// of -1 starts on the left and exits past +520.
		if(ActorSpecialMode != null){
			if(ActorSpecialMode.died || (ActorSpecialMode.dir==-1f && ActorSpecialMode.getX() > 520f) || (ActorSpecialMode.dir==1f && ActorSpecialMode.getX() < -520f)) ActorSpecialMode = null;
		}
		
		// This keeps spacialMode at 0 whenever no special actor exists, which re-enables bosses
		// and new special modes.
		if(ActorSpecialMode == null) COWCATCH.spacialMode =0; 
	}
	

	/**
	 * Per-frame game logic, run after the base stage update. It updates timers, easy mode, player
	 * vertical motion, spawning and the stored-charge effect. Then come three collision passes
	 * (special mode, stomps, boss) plus a side-damage pass, and finally any death scheduled during
	 * the frame.
	 */
	@Override
	public void act(float delta, SpriteBatch spriteBatch,
			RenderState renderState, ShapeRenderer mShapeRenderer,
			BitmapFont mFont, PhysicsDebugRenderer box2DRenderer) {
		
		
		super.act(delta, spriteBatch, renderState, mShapeRenderer, mFont,
				box2DRenderer);
		
		
		
		// While the physics world is paused nothing below runs, so timers, spawning and player
		// motion all freeze.
		if(!box2dworld.running) return;
		
		// Only allowAirJump is clamped here; pauzaWrog is clamped further down, and czasIdle and
		// specialTime may go negative.
		allowAirJump -= delta;
		if(allowAirJump < 0) allowAirJump = 0;
		
		pauzaWrog -= delta;
		czasIdle -= delta;
		specialTime -= delta;
		
		if(isEnabled()) {
			sceneTimeElapsedLoc += delta;
			spawnerTimer += delta;
			spawnerTimerBoss += delta;
			spawnerTimerSpecialMode += delta;
		}
		
		// The 10 s easy phase counts even while the stage is disabled, as long as the physics
		// world runs.
		if(firstPlay <= 0){
			easyGame += delta;
			if (easyGame > 10) {
				firstPlay = 1;
				FileLocator.game.getLogic().getConfig()
					.setNumber(key_firstplay, 1, false);
				FileLocator.game.getLogic().getConfig().save();
			}
		}
		
		
		if(modeUnicorn == unicornState.hit && czasIdle < 0.0f){
			setUnicornState(unicornState.idle);
		}
		
		if(pauzaWrog > 0) {
			showEnemy = false;
		}
		else {
			pauzaWrog = 0;
			if(modeUnicorn != unicornState.dead)	showEnemy = true;
		}
		
		
		if(!isEnabled()) showEnemy = false;
		
		
			// Gravity uses mTemp.y from the last jump, and falling uses 1.3 times that gravity, so
			// the descent is quicker than the rise.
			float nowY = -FileLocator.game.baseMinWorldHeight/2 + UNICORN_POZIOM;
			accelY = -mTemp.y*delta;
			{
				if(velY < 0) {
					accelY = accelY * 1.3f;
				}
			}
			velY += accelY;
			
			float endY = velY*delta + unicorn.getY();
			
			
			
			// Falling past the ground snaps the player to ground height and stops it; a player in
			// the hit state keeps that state until czasIdle runs out.
			if(endY < nowY) {
				velY = 0;
				
				if(modeUnicorn != unicornState.hit)	setUnicornState(unicornState.idle);
				
			} else {
				
				// Within 50 units above the ground while falling, a touch this frame starts the
				// next jump at once instead of waiting for the landing.
				if(endY < nowY +50) {
				
				if(velY < 0) {
					if(Gdx.input.justTouched() && modeUnicorn != unicornState.hit) {
						velY = 0;
						mTemp.y = 0;
						
						if(modeUnicorn != unicornState.hit)	{
							setUnicornState(unicornState.idle);
							jump();
							}
					}
				}
				
				}
				nowY = endY;
			}
		
			// Once dead, the player's y is left to the fall action set in deadPlayer.
			if(modeUnicorn != unicornState.dead)	unicorn.setY(nowY);
			
			// Cosmetic parts follow the player at fixed offsets every frame.
			if(unicornRog != null)	unicornRog.setPosition(unicorn.getX()-21, unicorn.getY() + 35);
			if(unicornOzdobnik != null)	unicornOzdobnik.setPosition(unicorn.getX()+17, unicorn.getY() + 5);
			if(unicornWlosy != null)	unicornWlosy.setPosition(unicorn.getX()-21, unicorn.getY() + 35);
		
		if(isEnabled()){		
		spawnEnemy();
		spawnBoss(delta);
		spawnSpecialMode();
		}
		
		// The stored-charge effect fires only when the player is alive, the button was pressed,
		// charges remain and no pause is running.
		if(modeUnicorn != unicornState.dead && walnijTecza && tecze > 0 && pauzaWrog <= 0 ) zabijWrogow();
		
		// Stomp probes are short vertical segments. a and c run upward at x∓38 from y+35 to y+60,
		// b and d run downward from y-35 to y-60, and e is a centre line from y-60 to y+60.
		// Example: with the player at (0, 100), probe a runs from (-38, 135) to (-38, 160).
		float unicornBound_ax0 = unicorn.getX()-unicornDx;
		float unicornBound_ay0 = unicorn.getY()+unicornDy;
		float unicornBound_ay1 = unicorn.getY()+unicornDy + unicornDh;
		
		float unicornBound_bx0 = unicorn.getX()-unicornDx;
		float unicornBound_by0 = unicorn.getY()-unicornDy;
		float unicornBound_by1 = unicorn.getY()-unicornDy - unicornDh;
		
		float unicornBound_cx0 = unicorn.getX()+unicornDx;
		float unicornBound_cy0 = unicorn.getY()+unicornDy;
		float unicornBound_cy1 = unicorn.getY()+unicornDy + unicornDh;
		
		float unicornBound_dx0 = unicorn.getX()+unicornDx;
		float unicornBound_dy0 = unicorn.getY()-unicornDy	;
		float unicornBound_dy1 = unicorn.getY()-unicornDy - unicornDh;
		
		float unicornBound_ex = unicorn.getX();
		float unicornBound_ey1 = unicorn.getY()+unicornCy+unicornDh;
		float unicornBound_ey0 = unicorn.getY()-unicornCy-unicornDh;
		
		// Touching the special actor's 100-unit line with any probe stops upward motion and fires
		// that mode's event on the actor. The actor is then killed, so it triggers only once.
		if(ActorSpecialMode != null && modeUnicorn != unicornState.dead){
			
			
			float ga_x_min = ActorSpecialMode.getX()-50;
			float ga_y = ActorSpecialMode.getY();
			float ga_x_max = 50+ActorSpecialMode.getX();
			
				if( Intersector.intersectSegments(unicornBound_ax0, unicornBound_ay0, unicornBound_ax0, unicornBound_ay1, ga_x_min,ga_y , ga_x_max, ga_y, result) ||
					Intersector.intersectSegments(unicornBound_bx0, unicornBound_by0, unicornBound_bx0, unicornBound_by1, ga_x_min,ga_y , ga_x_max, ga_y, result) ||
					Intersector.intersectSegments(unicornBound_cx0, unicornBound_cy0, unicornBound_cx0, unicornBound_cy1, ga_x_min,ga_y , ga_x_max, ga_y, result) ||
					Intersector.intersectSegments(unicornBound_dx0, unicornBound_dy0, unicornBound_dx0, unicornBound_dy1, ga_x_min,ga_y , ga_x_max, ga_y, result) ||
					Intersector.intersectSegments(unicornBound_ex, unicornBound_ey1, unicornBound_ex, unicornBound_ey0, ga_x_min,ga_y , ga_x_max, ga_y, result)
						){
					
					velY = 0;
					
					if(ActorSpecialMode.tryb == 1){
						
						ClippedFireEventAction jF1 = new ClippedFireEventAction();
						jF1.mode = 1;
						jF1.taUUID="1a2e8349-c351-4950-a630-ec250110c24e";// discMode start
						ActorSpecialMode.addAction(jF1);
						
						// The mode-1 pickup starts a 10 s countdown in specialTime and reapplies
						// the current hair animation.
						specialTime=10f;
						
						wlosy=COWCATCH.getPlayerHair();
						spineWlosy = unicornWlosy == null ? null : (ComponentSpine) unicornWlosy.mExplosionSaveable.findComponent(ComponentSpine.class);
						if(spineWlosy != null) spineWlosy.anim.animationState.setAnimation(0, wlosy, true);
					}
					
					if(ActorSpecialMode.tryb == 2){
	
						ClippedFireEventAction jF1 = new ClippedFireEventAction();
						jF1.mode = 1;
						jF1.taUUID="c7b6a97c-f4cc-43a9-aa86-07e774fe8f70";
						ActorSpecialMode.addAction(jF1);
					
					}
					
	
					
					ActorSpecialMode.die(this);
					
				}
		}
		
		// Stomp pass: any probe crossing an unscored enemy's line kills it, with two exceptions.
		// Doubleshoot enemies may need two jumps, and gold or doubleshoot enemies also drop a
		// coin.
		for (COWCATCHEnemy1 enemy : enemies) {
			
			if(!enemy.scored && modeUnicorn != unicornState.dead){

				
				float ga_x_min = enemy.getX()-enemyC;
				float ga_y = enemy.getY();
				float ga_x_max = enemyC+enemy.getX();
				
				// Enemies whose explosion name contains enemy3 get their line shifted to one side.
				// With dir -1 it spans x-10 to x+90, otherwise x-90 to x+10.
				if(enemy.mExplosionSaveable.name.toLowerCase().indexOf("enemy3") >= 0) { 
					
					if(enemy.dir == -1) {
						ga_x_min = enemy.getX()-10;
						ga_x_max = 10+(enemy.getX()+enemyC);
					} else {
						ga_x_min = enemy.getX()-enemyC-10;
						ga_x_max = 10+enemy.getX();
					}
				
				
				}
				
				
					if( Intersector.intersectSegments(unicornBound_ax0, unicornBound_ay0, unicornBound_ax0, unicornBound_ay1, ga_x_min,ga_y , ga_x_max, ga_y, result) ||
						Intersector.intersectSegments(unicornBound_bx0, unicornBound_by0, unicornBound_bx0, unicornBound_by1, ga_x_min,ga_y , ga_x_max, ga_y, result) ||
						Intersector.intersectSegments(unicornBound_cx0, unicornBound_cy0, unicornBound_cx0, unicornBound_cy1, ga_x_min,ga_y , ga_x_max, ga_y, result) ||
						Intersector.intersectSegments(unicornBound_dx0, unicornBound_dy0, unicornBound_dx0, unicornBound_dy1, ga_x_min,ga_y , ga_x_max, ga_y, result) ||
						Intersector.intersectSegments(unicornBound_ex, unicornBound_ey1, unicornBound_ex, unicornBound_ey0, ga_x_min,ga_y , ga_x_max, ga_y, result)
							){
						
						// Any stomp cancels upward speed so the player starts falling from the
						// contact point.
						velY = 0;
						if(enemy.getTAG().toLowerCase().indexOf(COWCATCH.TAGS.enemy_doubleshoot.toString()) >= 0){
						
							// If neither lower probe (b or d) touches a doubleshoot enemy, the hit
							// counts once per jump through counter == tap. The first such jump
							// sets enemyHit and pays 1 coin (2 with the upgrade), and a later jump
							// kills the enemy. A lower-probe touch kills it at once.
							if(!( Intersector.intersectSegments(unicornBound_bx0, unicornBound_by0, unicornBound_bx0, unicornBound_by1, ga_x_min,ga_y , ga_x_max, ga_y, result) ||
								Intersector.intersectSegments(unicornBound_dx0, unicornBound_dy0, unicornBound_dx0, unicornBound_dy1, ga_x_min,ga_y , ga_x_max, ga_y, result))	){
								if(enemy.counter != tap){
									enemy.counter = tap;
									if(enemy.enemyHit){
										pokazMonetke(enemy);
										//Double hit
										enemy.scored = true;
										enemy.die(this);
										if(liczWrogow) liczbaWrogow++;
									}
									if(!enemy.died){
										enemy.enemyHit = true;
										pokazMonetke(enemy);
										if(upgradedoublecoins == 1) localCoin+=2;
										else localCoin++;
									}
								}
							} 
							else {
								pokazMonetke(enemy);
								enemy.counter = -1;
								enemy.scored = true;
								enemy.die(this);
								
								if(liczWrogow) liczbaWrogow++;
							}
						}else{
						enemy.scored = true;
						enemy.die(this);
						if(liczWrogow) liczbaWrogow++;
						}
						
						if(enemy.getTAG().toLowerCase().indexOf(COWCATCH.TAGS.enemy_gold.toString()) >= 0)	pokazMonetke(enemy);
						if(liczbaWrogow> 1)	pokazNapis(enemy);
						// Stomping an enemy below the player's centre opens a 0.6 s window in
						// which jump works mid-air, allowing chains of stomps.
						if(enemy.getY() < unicorn.getY()){
							allowAirJump = 0.6f;
						}
					}
					
					
					
					// Achievement checks at 60, 180 and 300 s of sceneTimeElapsed run inside this
					// loop, so they fire only in frames with an unscored enemy present while the
					// player is alive.
					if(sceneTimeElapsed > 60 && !czas0){
						achievementsTime(0);
						czas0= true;
					} 
					if(sceneTimeElapsed > 180 && !czas1){
						achievementsTime(1);
						czas1= true;
					}
					if(sceneTimeElapsed > 300 && !czas2){
						achievementsTime(2);
						czas2= true;
					}
				
				}
		}
		
		// The boss line lies 30 units above a height taken from its clipped bounds and spans ±80.
		// Only the four side probes are tested, and a touch deals upgradepower through bossHit.
		if(ActorEnemyBoss != null && modeUnicorn != unicornState.dead ){
			
			float ga_x_min = ActorEnemyBoss.getX()-80;
			float ga_y = 30+(ActorEnemyBoss.getY() - ActorEnemyBoss.getBoundsClipped().y - ActorEnemyBoss.getBoundsClipped().height);
			float ga_x_max = 80+ActorEnemyBoss.getX();
			
				if( Intersector.intersectSegments(unicornBound_ax0, unicornBound_ay0, unicornBound_ax0, unicornBound_ay1, ga_x_min,ga_y , ga_x_max, ga_y, result) ||
					Intersector.intersectSegments(unicornBound_bx0, unicornBound_by0, unicornBound_bx0, unicornBound_by1, ga_x_min,ga_y , ga_x_max, ga_y, result) ||
					Intersector.intersectSegments(unicornBound_cx0, unicornBound_cy0, unicornBound_cx0, unicornBound_cy1, ga_x_min,ga_y , ga_x_max, ga_y, result) ||
					Intersector.intersectSegments(unicornBound_dx0, unicornBound_dy0, unicornBound_dx0, unicornBound_dy1, ga_x_min,ga_y , ga_x_max, ga_y, result)
						){
					velY = 0;
					bossHit(upgradepower);
					
				}
		}
		
		
		
		
		
		// Enemies killed by a stomp are dropped here so the damage pass below skips them.
		for (COWCATCHEnemy1 enemy : enemies) {
			if(enemy.died){
				enemies.removeValue(enemy, true);
			}
		}
		
		// Side damage only after easy mode. The player's vertical lines at x±35 span y±35, and
		// each unscored enemy's line lies 1 unit above its y with half-length 72, shifted for
		// enemy3 as in the stomp pass.
		if(firstPlay >0){
			
			/*Lewa granica*/
			float unicorn_px0 = unicorn.getX()-unicornCx;
			float unicorn_py0 = unicorn.getY()-unicornCy;
			float unicorn_py1 = unicorn.getY()+unicornCy;
			
			/*Prawa granica*/
			float unicorn_rx0 = unicorn.getX()+unicornCx;
			
			for (COWCATCHEnemy1 enemy : enemies) {
				
				if(!enemy.scored){
					
					float ga_x_min = enemy.getX()-enemyD;
					float ga_y = 1+enemy.getY();
					float ga_x_max = enemyD + enemy.getX();
					
					if(enemy.mExplosionSaveable.name.toLowerCase().indexOf("enemy3") >= 0) { 
							
							if(enemy.dir == -1) {
								ga_x_min = enemy.getX();
								ga_x_max = 10+(enemy.getX()+enemyD);
							} else {
								ga_x_min = enemy.getX()-enemyD - 10;
								ga_x_max = enemy.getX();
							}
						
					}
					
					if( Intersector.intersectSegments(unicorn_px0, unicorn_py0, unicorn_px0, unicorn_py1, ga_x_min,ga_y , ga_x_max, ga_y, result1)
							|| Intersector.intersectSegments(unicorn_rx0, unicorn_py0, unicorn_rx0, unicorn_py1, ga_x_min,ga_y , ga_x_max, ga_y, result2)
							
							){
						
						
						
							// upadek is called only when the player has more than one life left
							// before this hit.
							if(getPlayerHit() > 1) enemy.upadek();
							
							// Marking the enemy scored means it can damage the player only once
							// and is ignored by later stomp tests.
							enemy.scored = true;
							
							unicorn_hit(enemy);
					}
				}
			}
		}
		
		for (COWCATCHEnemy1 enemy : enemies) {
			if(enemy.died){
				enemies.removeValue(enemy, true);
			}
		}
		
		// Death waits until all passes are done, and never happens in editor mode; deadPlayer then
		// runs once because the flag is cleared.
		if(!GameCore.editorMode && scheduledToDie) {
			deadPlayer();
			scheduledToDie = false;
		}
		
	}
	
	/**
	 * Takes one life. At 0 or below it only schedules death and records the enemy's direction.
	 * Otherwise it enters the hit state, plays a sound and sends a heart actor from the player to
	 * (-500, 100) over 0.8 s before removing it.
	 */
	public void unicorn_hit(COWCATCHEnemy1 enemy){
		setPlayerHit(COWCATCH.player_hit - 1);
		
		if(COWCATCH.player_hit <= 0){
			
			scheduledToDie = true;
			kierunek = enemy.dir; 
			
			
		
		}else {
			setUnicornState(unicornState.hit);
			
			PlatformNames.playSound(soundHart, 1.0f, 1.0f, 0.0f);
			
			ExplosionSaveable className = new ExplosionSaveable(this);		
			
			final Savefile f = FileLocator.game.prefabs.get(enemyPrefab);
			ExplosionSaveable enemyExplosion = f.findExplosion(prefabHart);
			
			if(enemyExplosion != null){
			
			className.actorTAG = enemyExplosion.actorTAG;
			className.name = enemyExplosion.name;
			className.mComponentMain.transform.set(unicorn.getX(), unicorn.getY(), 0);
			
			TaggedActor b = new TaggedActor(unicorn.getX(), unicorn.getY(), className, this);
			addActor(b);
			
			for (DefinitionComponent c : enemyExplosion.mComponents)
			{
				className.addComponent(GameCore.instance.kryo.copy(c));
			}

			className.loadComponents(b, this, true, null, f);
			
			ClippedMoveToAction gotoAction = new ClippedMoveToAction(0.8f, -500, 100);
			ClippedSequenceAction moveActions = new ClippedSequenceAction();
			moveActions.addAction(gotoAction);
			moveActions.addAction(new ClippedRemoveActorOwner());
			b.addAction(moveActions);
			}
		}
	}
	
	/**
	 * Plays the coin sound and spawns a coin actor at the enemy. Only when the "MOneta" actor
	 * exists does the coin fly to it over 0.8 s and get removed; this method does not change
	 * localCoin.
	 */
	public void pokazMonetke(COWCATCHEnemy1 enemy){
		
		
		PlatformNames.playSound(soundCoin, 1.0f, 1.0f , 0.0f);

		ExplosionSaveable className = new ExplosionSaveable(this);		
		
		final Savefile f = FileLocator.game.prefabs.get(enemyPrefab);
		ExplosionSaveable enemyExplosion = f.findExplosion(prefabCoin);
		
		if(enemyExplosion != null){
		
		className.actorTAG = enemyExplosion.actorTAG;
		className.name = enemyExplosion.name;
		className.mComponentMain.transform.set(enemy.getX(), enemy.getY(), 0);
		
		TaggedActor b = new TaggedActor(enemy.getX(), enemy.getY(), className, this);
		addActor(b);
		
		
			for (DefinitionComponent c : enemyExplosion.mComponents)
			{
				className.addComponent(GameCore.instance.kryo.copy(c));
			}
	
			className.loadComponents(b, this, true, null, f);
			
			if(coinsactorLot != null){
				
				ClippedMoveToAction gotoAction = new ClippedMoveToAction(0.8f, coinsactorLot.getX(), coinsactorLot.getY());
				ClippedSequenceAction moveActions = new ClippedSequenceAction();
				moveActions.addAction(gotoAction);
				moveActions.addAction(new ClippedRemoveActorOwner());
				b.addAction(moveActions);
			}
			
		}
	}
	
	/**
	 * Shows one of seven random popup animations at the enemy, or "rainbow" when more than two
	 * kills were counted. It then resets the count, so the next popup needs at least two more
	 * counted kills.
	 */
	public void pokazNapis(COWCATCHEnemy1 enemy){
		
		String napis = "chimichaga";
		
		int pra1 =  MathUtils.random(0,6);
		if(pra1 == 0) napis = "chimichaga";
		if(pra1 == 1) napis = "death";
		if(pra1 == 2) napis = "exellent";
		if(pra1 == 3) napis = "googd";
		if(pra1 == 4) napis = "hell";
		if(pra1 == 5) napis = "juhuu";
		if(pra1 == 6) napis = "perfect";
		
		if(liczbaWrogow> 2 ){
			MathUtils.random(0,1);
			napis = "rainbow";
		}
		
		
		// Each popup is a new Spine instance at half speed with its listeners cleared and a fresh
		// SpineEventListener attached.
		SpineAnimation napisSpine = GameCore.instance.spineFactory.createSpine(ANIMATION_NAME_NAPISY,true, this);
		napisSpine.animationState.clearListeners();
		napisSpine.timeScale = 0.5f;
		napisSpine.setPosition(enemy.getX(),enemy.getY());
		napisSpine.animationState.setAnimation(0, napis,  false);
		SpineEventListener listener = new SpineEventListener();
		napisSpine.animationState.addListener(listener);
		
		liczbaWrogow = 0;
	}
	
	/**
	 * Draws the stage, then the editor overlay when in editor mode, then the boss bar, and finally
	 * refreshes cosmetic animations and all HUD texts from the current fields every frame.
	 */
	@Override
	public void draw(SpriteBatch spriteBatch, PolygonSpriteBatch polygonSpriteBatch) {
		super.draw(spriteBatch, polygonSpriteBatch);
		
		
		
		
		if(GameCore.editorMode) {
			
			
			if(getEditor().getActiveStage() == this) {
				StageEditor editor = getEditor();
				getSpriteBatch();
				editor.drawDebugOverlay(spriteBatch, mShapeRenderer);
			}
			
			SnapshotArray<EventTarget> actors = getRoot().getChildActors();
			
			// Editor overlay: green shows the stomp probes and the boss, special and enemy stomp
			// lines; red shows the side damage lines and enemy damage lines, using the same
			// offsets as act.
			mShapeRenderer.begin(ShapeRenderer.ShapeType.Line);
			mShapeRenderer.setColor(0, 1, 0, 1);
			
			mShapeRenderer.line(unicorn.getX()-unicornDx, unicorn.getY()+unicornDy, unicorn.getX()-unicornDx, unicorn.getY()+unicornDy + unicornDh);
			mShapeRenderer.line(unicorn.getX()-unicornDx, unicorn.getY()-unicornDy, unicorn.getX()-unicornDx, unicorn.getY()-unicornDy - unicornDh);
			
			mShapeRenderer.line(unicorn.getX()+unicornDx, unicorn.getY()+unicornDy, unicorn.getX()+unicornDx, unicorn.getY()+unicornDy + unicornDh);
			mShapeRenderer.line(unicorn.getX()+unicornDx, unicorn.getY()-unicornDy, unicorn.getX()+unicornDx, unicorn.getY()-unicornDy - unicornDh);
			
			mShapeRenderer.line(unicorn.getX(), unicorn.getY()-unicornCy-unicornDh, unicorn.getX(), unicorn.getY()+unicornCy+unicornDh);
			
			if(ActorEnemyBoss != null)	mShapeRenderer.line(ActorEnemyBoss.getX()-80, ActorEnemyBoss.getY() - ActorEnemyBoss.getBoundsClipped().y - ActorEnemyBoss.getBoundsClipped().height +30, ActorEnemyBoss.getX()+80, ActorEnemyBoss.getY() - ActorEnemyBoss.getBoundsClipped().y - ActorEnemyBoss.getBoundsClipped().height +30);
		
			if(ActorSpecialMode != null)	mShapeRenderer.line(ActorSpecialMode.getX()-50, ActorSpecialMode.getY(), ActorSpecialMode.getX()+50, ActorSpecialMode.getY());
			
			
			for (EventTarget actor : actors) {
				if (actor instanceof COWCATCHEnemy1) {
					
					COWCATCHEnemy1 enemy = (COWCATCHEnemy1) actor;
					
					float ga_x_min = enemy.getX()-enemyC;
					float ga_x_max = enemyC+enemy.getX();
					
					if(actor.mExplosionSaveable.name.toLowerCase().indexOf("enemy3") >= 0) { 
						
						if(enemy.dir == -1) {
							ga_x_min = actor.getX()-10;
							ga_x_max = actor.getX()+enemyC+10;
						} else {
							ga_x_min = actor.getX()-enemyC-10;
							ga_x_max = actor.getX()+10;
						}
						
						
					}
					
					mShapeRenderer.line(ga_x_min, enemy.getY(), ga_x_max, enemy.getY());
					
				}
			}
			
			// Circles mark the last intersection points written by the collision passes.
			mShapeRenderer.circle(result.x, result.y, 10);
			
			mShapeRenderer.setColor(1, 0, 0, 1);
			
			mShapeRenderer.line(unicorn.getX()-unicornCx, unicorn.getY()-unicornCy, unicorn.getX()-unicornCx, unicorn.getY()+unicornCy);
			mShapeRenderer.line(unicorn.getX()+unicornCx, unicorn.getY()-unicornCy, unicorn.getX()+unicornCx, unicorn.getY()+unicornCy);
			
			
			for (EventTarget actor : actors) {
				if (actor instanceof COWCATCHEnemy1) {
					
					COWCATCHEnemy1 enemy = (COWCATCHEnemy1) actor;
					
					float ga_x_min = enemy.getX()-enemyD;
					float ga_x_max = enemyD+enemy.getX();
					
					if(actor.mExplosionSaveable.name.toLowerCase().indexOf("enemy3") >= 0) { 
						
						if(enemy.dir == -1) {
							ga_x_min = actor.getX();
							ga_x_max = actor.getX()+enemyD+10;
						} else {
							ga_x_min = actor.getX()-enemyD-10;
							ga_x_max = actor.getX();
						}
						
					}
					
					mShapeRenderer.line(ga_x_min, enemy.getY()+1, ga_x_max, enemy.getY()+1);
					
				}
			}
			
			mShapeRenderer.setColor(1, 0, 0, 1);
			mShapeRenderer.circle(result1.x, result1.y, 10);
			mShapeRenderer.circle(result2.x, result2.y, 15);
	
			mShapeRenderer.end();
			}
		
		
		ClippedBatchStatus.reset();
		spinePasekBoss.draw(polygonSpriteBatch, GameCore.instance.skeletonRenderer);
		
		if(spineRog != null)	spineRog.anim.animationState.setAnimation(0, rog, true);
		if(spineOzdobnik != null)	spineOzdobnik.anim.animationState.setAnimation(0, ozdobnik, true);
		if(scoreactortext != null)	scoreactortext.setText ("" + localScore, true);
		if(coinsactortext != null)	coinsactortext.setText ("" + localCoin, true);
		if(bestscoreactortext != null)	bestscoreactortext.setText ("" + maxScore, true);
		if(buttonrainbowtext != null)	buttonrainbowtext.setText ("" + tecze, true);
	}
	
	
	/**
	 * Converts a jump's total airtime and apex height into launch speed and gravity using the time
	 * to apex. Example with 0.47 s and 300: half time 0.235, speed 600/0.235 ≈ 2553, gravity
	 * 600/0.055225 ≈ 10865, which rises to 2553²/(2·10865) ≈ 300.
	 */
	@SuppressWarnings("unused")
	private Vector3 getVelocityData(float time, float height)
	{
		time *= 0.5f;
		mTemp.x = 2 * height / time;
		mTemp.y = 2 * height / (time * time);
		mTemp.z = time;
		return mTemp;
	}
	
	
	
	
	
	/**
	 * Runs once per session, guarded by the dead state. It plays the death sound and pushes the
	 * player 500 units against kierunek and down by baseMaxWorldWidth over 2 s. It then saves
	 * coins, score and kill counters with one save() call and switches scenario 1.5 s later.
	 */
	public void deadPlayer() {
		
		if(modeUnicorn != unicornState.dead){
		
		
		PlatformNames.playSound(soundUnicornDead, 1.0f, 1.0f, 0.0f);
		
		ComponentSpine component = (ComponentSpine)unicorn.mExplosionSaveable.findComponent(ComponentSpine.class);
		component.anim.animationState.setAnimation(0, ANIMATION_NAME_TRAFIONY, true);
		
		// Example: an enemy with dir 1 moves toward negative x, so the player is pushed to x - 500
		// as it falls.
		ClippedMoveByAction action = new ClippedMoveByAction((-500) * kierunek, -FileLocator.game.baseMaxWorldWidth, 2.0f);
		action.in = Interpolations.pow2In;
        ClippedSequenceAction moveActions = new ClippedSequenceAction();
        moveActions.addAction(action);
        unicorn.addAction(moveActions);
        
        // Total coins are read, increased by this session's coins and written back; the session's
        // coins and score are also stored on their own.
        int storm_coin=FileLocator.game.getLogic().getConfig()
		.getNumber(key_coins);
        
        storm_coin = storm_coin+localCoin;
	
		FileLocator.game.getLogic().getConfig()
		.setNumber(key_coins, storm_coin , false);
		
		FileLocator.game.getLogic().getConfig()
		.setNumber(key_localcoins, localCoin , false);
	
		FileLocator.game.getLogic().getConfig()
		.setNumber(key_point, localScore , false);
		
		/*Zapis zabitych wrogów */
		
		FileLocator.game.getLogic().getConfig()
		.setNumber(keyenemy0, COWCATCH.zabiciWrogowie0 , false);
		FileLocator.game.getLogic().getConfig()
		.setNumber(keyenemy1, COWCATCH.zabiciWrogowie1 , false);
		FileLocator.game.getLogic().getConfig()
		.setNumber(keyenemy2, COWCATCH.zabiciWrogowie2 , false);
		FileLocator.game.getLogic().getConfig()
		.setNumber(keyenemy3, COWCATCH.zabiciWrogowie3 , false);
		FileLocator.game.getLogic().getConfig()
		.setNumber(keyenemy4, COWCATCH.zabiciWrogowie4 , false);
		FileLocator.game.getLogic().getConfig()
		.setNumber(keyenemy5, COWCATCH.zabiciWrogowie5 , false);
		
		/*Zapis zabitych bossów */
		
		FileLocator.game.getLogic().getConfig()
		.setNumber(keyboss1, COWCATCH.zabiciSzefowie1 , false);
		FileLocator.game.getLogic().getConfig()
		.setNumber(keyboss2, COWCATCH.zabiciSzefowie2 , false);
		FileLocator.game.getLogic().getConfig()
		.setNumber(keyboss3, COWCATCH.zabiciSzefowie3 , false);
		FileLocator.game.getLogic().getConfig()
		.setNumber(keyboss4, COWCATCH.zabiciSzefowie4 , false);
		FileLocator.game.getLogic().getConfig()
		.setNumber(keyboss5, COWCATCH.zabiciSzefowie5 , false);
		FileLocator.game.getLogic().getConfig()
		.setNumber(keyboss6, COWCATCH.zabiciSzefowie6 , false);
		FileLocator.game.getLogic().getConfig()
		.setNumber(keyboss7, COWCATCH.zabiciSzefowie7 , false);
		FileLocator.game.getLogic().getConfig()
		.setNumber(keyboss8, COWCATCH.zabiciSzefowie8 , false);
		FileLocator.game.getLogic().getConfig()
		.setNumber(keyboss9, COWCATCH.zabiciSzefowie9 , false);
		
		
		
		FileLocator.game.getLogic().getConfig().save();
		// Spawning stops at once, while the delayed scenario switch runs on the player actor.
		showEnemy = false;
		
		ClippedSequenceAction showAction = new ClippedSequenceAction();
		showAction.addAction(new ClippedDelayAction(1.5f));
		ActionScenarioSwitch ass = new ActionScenarioSwitch();
		ass.scenarioUUID = "ef84c3e4-37a1-49f6-a1a0-c8f148656bb1";
		ass.useCurrentStateContext = true;
		showAction.addAction(ass);
		
	
		unicorn.addAction(showAction);
		
		// Entering the dead state last locks the player state, because setUnicornState ignores
		// every later change.
		setUnicornState(unicornState.dead);
		
		}
	}
	
	
	/**
	 * Spawns the effect actor at (900, 0), plays its sound, and spends one charge, saving the new
	 * count and pausing spawns for 1.5 s. It then kills every unscored enemy within
	 * ±baseMinWorldWidth and damages an on-screen boss.
	 */
	private void zabijWrogow(){
		
		ExplosionSaveable className = new ExplosionSaveable(this);		
		
		final Savefile f = FileLocator.game.prefabs.get(teczaPrefab);
		ExplosionSaveable enemyExplosion = f.findExplosion(prefabRainbow);
		
		if(enemyExplosion != null){
		
		className.name = enemyExplosion.name;
		className.mComponentMain.transform.set(900, 0, 0);
		
		TaggedActor b = new TaggedActor(900, 0, className, this);
		addActor(b);
		
		for (DefinitionComponent c : enemyExplosion.mComponents)
		{
			className.addComponent(GameCore.instance.kryo.copy(c));
		}

		className.loadComponents(b, this, true, null, f);
		
		PlatformNames.playSound(soundRainbow, 1.0f, 1.0f, 0.0f);
		
		walnijTecza = false;
		pauzaWrog = 1.5f;
		tecze--;
		FileLocator.game.getLogic().getConfig()
		.setNumber(key_rainbow, tecze, false);
		FileLocator.game.getLogic().getConfig().save();
		
		
		for (EventTarget actor : getActors()) {
			if (actor instanceof COWCATCHEnemy1) {
				COWCATCHEnemy1 enemy = (COWCATCHEnemy1) actor;
				if(!enemy.scored && enemy.getX() > -FileLocator.game.baseMinWorldWidth && enemy.getX() < FileLocator.game.baseMinWorldWidth){
					enemy.scored = true;
					enemy.die(this);
					
					if(liczWrogow) liczbaWrogow++;
					
					if(enemy.getTAG().toLowerCase().indexOf(COWCATCH.TAGS.enemy_gold.toString()) >= 0 || enemy.getTAG().toLowerCase().indexOf(COWCATCH.TAGS.enemy_doubleshoot.toString()) >= 0)	pokazMonetke(enemy);
					if(liczbaWrogow> 1) pokazNapis(enemy);
					
				}
			}
			
			if (actor instanceof COWCATCHEnemyBoss1) {
				COWCATCHEnemyBoss1 bossenemy = (COWCATCHEnemyBoss1) actor;
				// A boss still alive and between y -200 and baseMinWorldHeight takes hit/3 damage
				// when its hit total exceeds 20, otherwise 15. Example: tier 4 (hit 500) takes
				// 166, tier 1 (hit 20) takes 15. bossHit's cooldown still applies.
				if(bossenemy.hit > bossenemy.counter && bossenemy.getY() < FileLocator.game.baseMinWorldHeight && bossenemy.getY() > -200){
					int power = bossenemy.hit>20?bossenemy.hit/3:15;
					bossHit(power);
					
				}
			}
		}
		}
	}
	
	/**
	 * Applies damage only when the cooldown is over, no stomp has landed since the last reset, and
	 * a boss exists. It then arms the 0.2 s cooldown and 0.5 s recovery, plays the hit animation
	 * followed by idle, and adds the damage to the boss counter that spawnBoss compares with hit.
	 */
	public void bossHit(int hit) {
		if(bossTimer <= 0 && bossNotHit && ActorEnemyBoss != null){
			bossNotHit = false;
			hitBoss = 0.5f;
			bossHitBool = true;
			bossTimer = 0.2f;
			
			PlatformNames.playSound(soundBossHit, 1.0f, 1.0f, 0.0f);
			obtainEffect(BONDI_WYBUCH_CUKIERKI_PAR,ActorEnemyBoss.getX(),ActorEnemyBoss.getY());
			
			
			ComponentSpine component = (ComponentSpine)ActorEnemyBoss.mExplosionSaveable.findComponent(ComponentSpine.class);
			
			component.anim.animationState.setAnimation(0, ANIMATION_NAME_DOSTAJE, false);
			component.anim.animationState.addAnimation(0, ANIMATION_NAME_IDLE, true, 0.2f);
			// The bar gets this single hit's share of the boss total, capped at 1. Example: power
			// 1 against a tier-1 boss with hit 20 gives 0.05.
			float percent = (float)hit/ActorEnemyBoss.hit;
			if(percent>1) percent=1;
			spinePasekBoss.update(percent);
			
			
			ActorEnemyBoss.counter = ActorEnemyBoss.counter+hit;
		}
	}
	
	/**
	 * Switches player state and animation with a 0.2 s default mix. Every real change stops and
	 * resets combo counting, and only jump and hit turn counting back on. Entering hit also
	 * restarts the 0.2 s czasIdle countdown.
	 */
	public void setUnicornState(unicornState m){
		if(modeUnicorn!=m && modeUnicorn!=unicornState.dead){// jeśli dead to już dead zostaje
			modeUnicorn = m;
			liczWrogow = false;
			liczbaWrogow = 0;//reset liczby wrogów
			
			ComponentSpine component = (ComponentSpine)unicorn.mExplosionSaveable.findComponent(ComponentSpine.class);
			component.anim.animationState.getData().setDefaultMix(0.2f);
			switch(modeUnicorn){
			case start:{
				 break;
			}
			case jump:{
				
				component.anim.animationState.setAnimation(0, ANIMATION_NAME_SKOK, false);
				component.anim.animationState.addAnimation(0, ANIMATION_NAME_IDLE, true, 0.2f);
				
				liczWrogow = true;
				break;
			}
			case idle:{
				
				component.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
				
				
				break;
			}
			
			case hit:{
				
				component.anim.animationState.setAnimation(0, ANIMATION_NAME_ZABIJANIE_WROGA, false);
				component.anim.animationState.addAnimation(0, ANIMATION_NAME_IDLE, true, 0.2f);
				liczWrogow = true;
				czasIdle = 0.2f;
				
				break;
			}
			
			case dead:{
				
				component.anim.animationState.setAnimation(0, ANIMATION_NAME_TRAFIONY, true);
				break;
			}
					
			
			}
			
		}
	
	}
	
	/**
	 * Each threshold index maps to one config flag that defaults to -1. The first time a flag is 0
	 * or below, it is set to 1 and the matching achievement is reported; the flag is written
	 * without an immediate save.
	 */
	public void achievementsTime(int i){
		if(i==0 && FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_6", -1) <=0){ 
			FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_6",1 , false); 
			COWCATCH.addAchievement("YOUR_ACHIEVEMENT_ID_1");
		}
		if(i==1 && FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_7", -1) <=0){ 
			FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_7",1 , false); 
			COWCATCH.addAchievement("YOUR_ACHIEVEMENT_ID_2");
		}
		if(i==2 && FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_8", -1) <=0){ 
			FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_8",1 , false); 
			COWCATCH.addAchievement("YOUR_ACHIEVEMENT_ID_3");
		}
		
		
	}
	
}
