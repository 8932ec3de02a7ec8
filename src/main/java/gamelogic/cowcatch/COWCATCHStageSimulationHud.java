/*
 * Builds and refreshes the shop and results screen from the game config. applyFromSaveFile drives
 * the setup: it records a new best score and submits the run's score, then fills the labels. For
 * each of the skin, horn and tail pickers it zeroes the cached state ints, rereads them and runs
 * changeSkin, changeHorn or changeTail; each of those first calls its zmien* writer, which
 * rewrites the stored states around the chosen index, saves and rereads them. requestActor fills
 * upgrade labels as actors are created. act rebuilds and advances the preview spines when the
 * chosen skin, horn or tail changes. draw refreshes the coin and hit labels every frame and runs a
 * one-shot boss-icon step gated by bs1..bs9.
 */
package gamelogic.cowcatch;

import axl.actors.GameActor;
import axl.actors.TaggedActor;
import axl.audio.PlatformNames;
import axl.components.ComponentSpine;
import axl.components.Component_Text;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.editor.io.DefinitionScenario;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.ExplosionSaveable;
import axl.editor.io.Savefile;
import axl.enums.IAP_CONSTANTS;
import axl.render.PhysicsDebugRenderer;
import axl.render.ClippedBatchStatus;
import axl.render.RenderState;
import axl.spine.SpineAnimation;
import game.stages.SimulationStage;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Stage that fills the HUD from stored config: score and coin labels, the skin, horn and tail
 * pickers, upgrade levels and prices, boss icons, the best-score banner and achievements. Nearly
 * every value is read from and written to FileLocator.game.getLogic().getConfig() under the key
 * constants at the bottom of the class. Changing one of those key strings makes the stage read the
 * default instead of a player's stored progress.
 */
public class COWCATCHStageSimulationHud extends SimulationStage {

	/**
	 * Cached copies of the six stored skin entries key_stan..key_stan_e. changeSkin reads them as
	 * three cases: 0 shows the purchase animation, 1 shows select, and any other value shows
	 * selected. zmienStan decides from these cached values which stored entries to rewrite, so
	 * they must be current (via czytajStany) before it runs.
	 */
	private int stan = 0;
	private int stan_a = 0;
	private int stan_b = 0;
	private int stan_c = 0;
	private int stan_d = 0;
	private int stan_e = 0;
	/**
	 * The skin, horn and tail names that act last built preview spines for. The horn and tail
	 * start as "", so the first act call always sees a difference. The skin is also set in
	 * requestActor when the player actor is created.
	 */
	private String skoraGracza = "";
	private String rogGracza = "";
	private String ozdobnikGracza = "";
	
	/**
	 * Cached copies of key_rog1..key_rog9, using the same 0 / 1 / other scheme as the skin states.
	 * zmienRog maps the stored horn index 0..8 onto rog1..rog9, so index 0 means rog1 and index 8
	 * means rog9.
	 */
	private int rog1 = 0;
	private int rog2 = 0;
	private int rog3 = 0;
	private int rog4 = 0;
	private int rog5 = 0;
	private int rog6 = 0;
	private int rog7 = 0; 
	private int rog8 = 0;
	private int rog9 = 0;
	
	/**
	 * Cached copies of key_ozdobnik1..key_ozdobnik9 for the tail picker. zmienOzdobnik maps the
	 * stored tail index 0..8 onto ozdobnik1..ozdobnik9 in the same way as the horns.
	 */
	private int ozdobnik1 = 0;
	private int ozdobnik2 = 0;
	private int ozdobnik3 = 0;
	private int ozdobnik4 = 0;
	private int ozdobnik5 = 0;
	private int ozdobnik6 = 0;
	private int ozdobnik7 = 0;
	private int ozdobnik8 = 0;
	private int ozdobnik9 = 0;
	

	/**
	 * Upgrade levels mirrored from key_life, key_power, key_rainbow and key_doublecoins. The
	 * initial values 1, 1, 0, 0 match the defaults czytajUpgrade passes to getNumber, so a fresh
	 * config and an unread stage agree. They are public, so other code can read or change them
	 * between rereads.
	 */
	public int upgradelife = 1;
	public int upgradepower = 1;
	public int upgraderainbow = 0;
	public int upgradedoublecoins = 0;
	
	
	
	/**
	 * Passes straight to SimulationStage; no config is read here, all HUD values are loaded in
	 * applyFromSaveFile and requestActor.
	 */
	public COWCATCHStageSimulationHud(Savefile savefile, DefinitionScenarioStageOptions options) {
		super(savefile, options);
	}

	

	/**
	 * Same as the other constructor, but also passes the viewport, states and shape renderer on to
	 * SimulationStage unchanged.
	 */
	public COWCATCHStageSimulationHud(Savefile savefile, Viewport cameraProvider,
			AppState gameState, RenderState gameStateRender,
			ShapeRenderer shapeRendererObject,
			DefinitionScenarioStageOptions options) {
		super(savefile, cameraProvider, gameState, gameStateRender,
				shapeRendererObject, options);
	}

	@Override
	public void onLoadEndScenario(DefinitionScenario scenario) {
		super.onLoadEndScenario(scenario);
	}
	
	/**
	 * Looked up in applyFromSaveFile. hudLife's text is set there from key_life, but draw
	 * overwrites it every frame with COWCATCH.player_hit, so the config value is visible for at
	 * most one frame.
	 */
	private TaggedActor hudLife;
	private TaggedActor hudPower;
	
	
	/**
	 * Rewrites the six stored skin entries so the chosen skin is 2 and every other skin whose
	 * cached value is above 0 becomes 1. Entries still at 0 stay 0. It then saves and rereads
	 * them. Example: cached stan=2, stan_a=1, stan_b=0 and stored skin 1 give key_stan_a=2 and
	 * key_stan=1, while key_stan_b stays 0.
	 */
	void zmienStan(){					
		// Read without a default. A value outside 0..5 matches no branch, so nothing is rewritten,
		// but save() and czytajStany() below still run.
		int state = FileLocator.game.getLogic().getConfig().getNumber("cowcatch_player_skin");
		if (state == 0){
			// The chosen entry is set to 2 even if its cached value is 0, so picking a skin index
			// on its own is enough to mark it as held in the config.
			FileLocator.game.getLogic().getConfig().setNumber(key_stan, 2, false);
			if (stan_a > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_a, 1, false);
			if (stan_b > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_b, 1, false);
			if (stan_c > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_c, 1, false);
			if (stan_d > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_d, 1, false);
			if (stan_e > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_e, 1, false);
		}
		if (state == 1){
			FileLocator.game.getLogic().getConfig().setNumber(key_stan_a, 2, false);
			if (stan > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan, 1, false);
			if (stan_b > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_b, 1, false);
			if (stan_c > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_c, 1, false);
			if (stan_d > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_d, 1, false);
			if (stan_e > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_e, 1, false);
			
		}
		if (state == 2){
			FileLocator.game.getLogic().getConfig().setNumber(key_stan_b, 2, false);
			if (stan_a > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_a, 1, false);
			if (stan > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan, 1, false);
			if (stan_c > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_c, 1, false);
			if (stan_d > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_d, 1, false);
			if (stan_e > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_e, 1, false);
		}
		if (state == 3){
			FileLocator.game.getLogic().getConfig().setNumber(key_stan_c, 2, false);
			if (stan_a > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_a, 1, false);
			if (stan_b > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_b, 1, false);
			if (stan > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan, 1, false);
			if (stan_d > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_d, 1, false);
			if (stan_e > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_e, 1, false);
		}
		if (state == 4){
			FileLocator.game.getLogic().getConfig().setNumber(key_stan_d, 2, false);
			if (stan_a > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_a, 1, false);
			if (stan_b > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_b, 1, false);
			if (stan_c > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_c, 1, false);
			if (stan > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan, 1, false);
			if (stan_e > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_e, 1, false);
			
		}
		if (state == 5){
			FileLocator.game.getLogic().getConfig().setNumber(key_stan_e, 2, false);
			if (stan_a > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_a, 1, false);
			if (stan_b > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_b, 1, false);
			if (stan_c > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_c, 1, false);
			if (stan_d > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan_d, 1, false);
			if (stan > 0) FileLocator.game.getLogic().getConfig().setNumber(key_stan, 1, false);
		}
		
		
		// One save after all setNumber calls, which pass false as the third argument. czytajStany
		// then reloads the fields, so the animation step in changeSkin sees the values just
		// written and not the ones from before.
		FileLocator.game.getLogic().getConfig().save();
		czytajStany();
	}
	
	/**
	 * Normalises the stored skin states through zmienStan, then sets the animations of the six
	 * skin buttons from the refreshed fields. Each button is looked up by tag on every call, so
	 * buttons added to or removed from the scene are picked up each time. A button with no tagged
	 * actor or no ComponentSpine is skipped.
	 */
	void changeSkin(){		
		zmienStan();
		
		// The lookup result is kept in a field, but every block looks the actor up again, so the
		// fields are only caches of the last call.
		bohater = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.bohater.toString());
		if (bohater != null){
			{				
				// The returned component is cast to ComponentSpine. A null result skips the button
				// without touching its animation.
				ComponentSpine sp = (ComponentSpine) bohater.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					// Track 2 gets a one-shot zakryty or odkryty pose, and track 1 gets a looping
					// purchase, select or selected animation. Both tracks are replaced on every
					// call, so repeated calls restart them. Example: stan=0 gives zakryty plus
					// purchase; stan=2 gives odkryty plus selected.
					if (stan == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (stan == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		
		// Same three-way mapping for the second skin button, driven by stan_a, which zmienStan has
		// just reloaded from key_stan_a.
		bohater_a = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.bohater_a.toString());
		if (bohater_a != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_a.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (stan_a == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (stan_a == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		// Third skin button, driven by stan_b and key_stan_b.
		bohater_b = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.bohater_b.toString());
		if (bohater_b != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_b.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (stan_b == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (stan_b == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		// Fourth skin button, driven by stan_c.
		bohater_c = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.bohater_c.toString());
		if (bohater_c != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_c.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (stan_c == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (stan_c == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		// Fifth skin button, driven by stan_d.
		bohater_d = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.bohater_d.toString());
		if (bohater_d != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_d.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (stan_d == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (stan_d == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		// Sixth skin button, driven by stan_e. Tags bohater..bohater_e line up with stored skin
		// indices 0..5 in zmienStan.
		bohater_e = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.bohater_e.toString());
		if (bohater_e != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_e.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (stan_e == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (stan_e == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
	}
	
	/**
	 * Horn version of zmienStan. The stored horn index sets its entry to 2, and every other horn
	 * entry whose cached value is above 0 is set to 1. Afterwards it saves and reloads rog1..rog9
	 * through czytajRog.
	 */
	void zmienRog(){					
		// Read without a default. Values 0..8 select rog1..rog9; any other value rewrites nothing,
		// but the config is still saved and reread.
		int state = FileLocator.game.getLogic().getConfig().getNumber("cowcatch_player_horn");
		if (state == 0){
			// Example for index 0: key_rog1 becomes 2. With cached rog3=2 and rog5=1, both keys
			// become 1, and any horn still at 0 stays 0.
			FileLocator.game.getLogic().getConfig().setNumber(key_rog1, 2, false);
			if (rog2 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog2, 1, false);
			if (rog3 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog3, 1, false);
			if (rog4 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog4, 1, false);
			if (rog5 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog5, 1, false);
			
			if (rog6 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog6, 1, false);
			if (rog7 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog7, 1, false);
			if (rog8 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog8, 1, false);
			if (rog9 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog9, 1, false);
		}
		if (state == 1){
			FileLocator.game.getLogic().getConfig().setNumber(key_rog2, 2, false);
			if (rog1 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog1, 1, false);
			if (rog3 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog3, 1, false);
			if (rog4 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog4, 1, false);
			if (rog5 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog5, 1, false);
			
			if (rog6 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog6, 1, false);
			if (rog7 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog7, 1, false);
			if (rog8 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog8, 1, false);
			if (rog9 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog9, 1, false);
			
		}
		if (state == 2){
			FileLocator.game.getLogic().getConfig().setNumber(key_rog3, 2, false);
			if (rog2 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog2, 1, false);
			if (rog1 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog1, 1, false);
			if (rog4 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog4, 1, false);
			if (rog5 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog5, 1, false);
			
			if (rog6 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog6, 1, false);
			if (rog7 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog7, 1, false);
			if (rog8 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog8, 1, false);
			if (rog9 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog9, 1, false);
		}
		if (state == 3){
			FileLocator.game.getLogic().getConfig().setNumber(key_rog4, 2, false);
			if (rog2 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog2, 1, false);
			if (rog3 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog3, 1, false);
			if (rog1 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog1, 1, false);
			if (rog5 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog5, 1, false);
			
			if (rog6 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog6, 1, false);
			if (rog7 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog7, 1, false);
			if (rog8 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog8, 1, false);
			if (rog9 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog9, 1, false);
		}
		if (state == 4){
			FileLocator.game.getLogic().getConfig().setNumber(key_rog5, 2, false);
			if (rog2 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog2, 1, false);
			if (rog3 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog3, 1, false);
			if (rog4 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog4, 1, false);
			if (rog1 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog1, 1, false);
			
			if (rog6 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog6, 1, false);
			if (rog7 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog7, 1, false);
			if (rog8 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog8, 1, false);
			if (rog9 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog9, 1, false);
		}
		if (state == 5){
			FileLocator.game.getLogic().getConfig().setNumber(key_rog6, 2, false);
			if (rog2 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog2, 1, false);
			if (rog3 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog3, 1, false);
			if (rog4 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog4, 1, false);
			if (rog5 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog5, 1, false);
			
			if (rog1 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog1, 1, false);
			if (rog7 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog7, 1, false);
			if (rog8 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog8, 1, false);
			if (rog9 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog9, 1, false);
		}
		if (state == 6){
			FileLocator.game.getLogic().getConfig().setNumber(key_rog7, 2, false);
			if (rog2 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog2, 1, false);
			if (rog3 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog3, 1, false);
			if (rog4 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog4, 1, false);
			if (rog5 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog5, 1, false);
			
			if (rog6 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog6, 1, false);
			if (rog1 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog1, 1, false);
			if (rog8 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog8, 1, false);
			if (rog9 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog9, 1, false);
		}
		if (state == 7){
			FileLocator.game.getLogic().getConfig().setNumber(key_rog8, 2, false);
			if (rog2 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog2, 1, false);
			if (rog3 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog3, 1, false);
			if (rog4 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog4, 1, false);
			if (rog5 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog5, 1, false);
			
			if (rog6 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog6, 1, false);
			if (rog7 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog7, 1, false);
			if (rog1 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog1, 1, false);
			if (rog9 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog9, 1, false);
		}
		if (state == 8){
			FileLocator.game.getLogic().getConfig().setNumber(key_rog9, 2, false);
			if (rog2 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog2, 1, false);
			if (rog3 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog3, 1, false);
			if (rog4 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog4, 1, false);
			if (rog5 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog5, 1, false);
			
			if (rog6 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog6, 1, false);
			if (rog7 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog7, 1, false);
			if (rog8 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog8, 1, false);
			if (rog1 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_rog1, 1, false);
		}
		
		// Saving before czytajRog makes the reread see what was just written, and changeHorn
		// depends on that.
		FileLocator.game.getLogic().getConfig().save();
		czytajRog();
	}
	
	/**
	 * Normalises horn states through zmienRog, then sets the animations of the nine horn buttons
	 * tagged rog1..rog9. It uses the same track 2 / track 1 mapping as changeSkin: 0 gives zakryty
	 * plus purchase, 1 gives odkryty plus select, and other values give odkryty plus selected.
	 */
	void changeHorn(){		
		zmienRog();		
		// A null lookup means the scene has no such button, and that horn's block is skipped.
		bohater_rog1 = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.rog1.toString());
		if (bohater_rog1 != null){
			{				
				// Without a ComponentSpine nothing is animated for this button.
				ComponentSpine sp = (ComponentSpine) bohater_rog1.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (rog1 == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (rog1 == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		
		// Second horn button, driven by rog2, which corresponds to stored horn index 1.
		bohater_rog2 = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.rog2.toString());
		if (bohater_rog2 != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_rog2.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (rog2 == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (rog2 == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		
		// Third horn button, index 2.
		bohater_rog3 = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.rog3.toString());
		if (bohater_rog3 != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_rog3.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (rog3 == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (rog3 == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		
		// Fourth horn button, index 3.
		bohater_rog4 = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.rog4.toString());
		if (bohater_rog4 != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_rog4.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (rog4 == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (rog4 == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		
		// Fifth horn button, index 4.
		bohater_rog5 = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.rog5.toString());
		if (bohater_rog5 != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_rog5.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (rog5 == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (rog5 == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		
		// Sixth horn button, index 5.
		bohater_rog6 = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.rog6.toString());
		if (bohater_rog6 != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_rog6.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (rog6 == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (rog6 == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		
		// Seventh horn button, index 6.
		bohater_rog7 = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.rog7.toString());
		if (bohater_rog7 != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_rog7.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (rog7 == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (rog7 == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		
		// Eighth horn button, index 7.
		bohater_rog8 = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.rog8.toString());
		if (bohater_rog8 != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_rog8.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (rog8 == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (rog8 == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		
		// Ninth horn button, driven by rog9, which corresponds to stored horn index 8, the last
		// one zmienRog handles.
		bohater_rog9 = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.rog9.toString());
		if (bohater_rog9 != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_rog9.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (rog9 == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (rog9 == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
	}
	
	/**
	 * Tail version of zmienStan over key_ozdobnik1..9. The chosen index becomes 2, other entries
	 * above 0 become 1, and the config is saved and reloaded through czytajOzdobnik.
	 */
	void zmienOzdobnik(){					
		// Read without a default. Values 0..8 select ozdobnik1..ozdobnik9; anything else leaves
		// the entries unchanged but still saves and rereads.
		int state = FileLocator.game.getLogic().getConfig().getNumber("cowcatch_player_tail");
		if (state == 0){
			FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik1, 2, false);
			if (ozdobnik2 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik2, 1, false);
			if (ozdobnik3 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik3, 1, false);
			if (ozdobnik4 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik4, 1, false);
			if (ozdobnik5 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik5, 1, false);
			
			if (ozdobnik6 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik6, 1, false);
			if (ozdobnik7 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik7, 1, false);
			if (ozdobnik8 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik8, 1, false);
			if (ozdobnik9 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik9, 1, false);
		}
		if (state == 1){
			FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik2, 2, false);
			if (ozdobnik1 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik1, 1, false);
			if (ozdobnik3 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik3, 1, false);
			if (ozdobnik4 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik4, 1, false);
			if (ozdobnik5 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik5, 1, false);
			
			if (ozdobnik6 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik6, 1, false);
			if (ozdobnik7 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik7, 1, false);
			if (ozdobnik8 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik8, 1, false);
			if (ozdobnik9 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik9, 1, false);
			
		}
		if (state == 2){
			FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik3, 2, false);
			if (ozdobnik2 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik2, 1, false);
			if (ozdobnik1 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik1, 1, false);
			if (ozdobnik4 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik4, 1, false);
			if (ozdobnik5 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik5, 1, false);
			
			if (ozdobnik6 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik6, 1, false);
			if (ozdobnik7 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik7, 1, false);
			if (ozdobnik8 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik8, 1, false);
			if (ozdobnik9 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik9, 1, false);
		}
		if (state == 3){
			FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik4, 2, false);
			if (ozdobnik2 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik2, 1, false);
			if (ozdobnik3 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik3, 1, false);
			if (ozdobnik1 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik1, 1, false);
			if (ozdobnik5 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik5, 1, false);
			
			if (ozdobnik6 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik6, 1, false);
			if (ozdobnik7 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik7, 1, false);
			if (ozdobnik8 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik8, 1, false);
			if (ozdobnik9 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik9, 1, false);
		}
		if (state == 4){
			FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik5, 2, false);
			if (ozdobnik2 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik2, 1, false);
			if (ozdobnik3 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik3, 1, false);
			if (ozdobnik4 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik4, 1, false);
			if (ozdobnik1 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik1, 1, false);
			
			if (ozdobnik6 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik6, 1, false);
			if (ozdobnik7 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik7, 1, false);
			if (ozdobnik8 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik8, 1, false);
			if (ozdobnik9 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik9, 1, false);
		}
		if (state == 5){
			FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik6, 2, false);
			if (ozdobnik2 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik2, 1, false);
			if (ozdobnik3 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik3, 1, false);
			if (ozdobnik4 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik4, 1, false);
			if (ozdobnik5 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik5, 1, false);
			
			if (ozdobnik1 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik1, 1, false);
			if (ozdobnik7 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik7, 1, false);
			if (ozdobnik8 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik8, 1, false);
			if (ozdobnik9 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik9, 1, false);
		}
		if (state == 6){
			FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik7, 2, false);
			if (ozdobnik2 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik2, 1, false);
			if (ozdobnik3 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik3, 1, false);
			if (ozdobnik4 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik4, 1, false);
			if (ozdobnik5 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik5, 1, false);
			
			if (ozdobnik6 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik6, 1, false);
			if (ozdobnik1 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik1, 1, false);
			if (ozdobnik8 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik8, 1, false);
			if (ozdobnik9 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik9, 1, false);
		}
		if (state == 7){
			FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik8, 2, false);
			if (ozdobnik2 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik2, 1, false);
			if (ozdobnik3 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik3, 1, false);
			if (ozdobnik4 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik4, 1, false);
			if (ozdobnik5 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik5, 1, false);
			
			if (ozdobnik6 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik6, 1, false);
			if (ozdobnik7 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik7, 1, false);
			if (ozdobnik1 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik1, 1, false);
			if (ozdobnik9 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik9, 1, false);
		}
		if (state == 8){
			FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik9, 2, false);
			if (ozdobnik2 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik2, 1, false);
			if (ozdobnik3 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik3, 1, false);
			if (ozdobnik4 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik4, 1, false);
			if (ozdobnik5 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik5, 1, false);
			
			if (ozdobnik6 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik6, 1, false);
			if (ozdobnik7 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik7, 1, false);
			if (ozdobnik8 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik8, 1, false);
			if (ozdobnik1 > 0) FileLocator.game.getLogic().getConfig().setNumber(key_ozdobnik1, 1, false);
		}
		
		// Same order as the other pickers: one save after every write, then a reread so changeTail
		// animates from the stored values.
		FileLocator.game.getLogic().getConfig().save();
		czytajOzdobnik();
	}
	/**
	 * Normalises tail states through zmienOzdobnik, then sets the animations of the nine tail
	 * buttons tagged ozdobnik1..ozdobnik9, using the same state-to-animation mapping as the skin
	 * and horn buttons.
	 */
	void changeTail(){	
		zmienOzdobnik();
		// Buttons with no actor or no ComponentSpine are skipped one by one; the remaining buttons
		// are still updated.
		bohater_ozdobnik1 = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.ozdobnik1.toString());
		if (bohater_ozdobnik1 != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_ozdobnik1.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (ozdobnik1 == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (ozdobnik1 == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		
		// Second tail button, driven by ozdobnik2 for stored tail index 1.
		bohater_ozdobnik2 = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.ozdobnik2.toString());
		if (bohater_ozdobnik2 != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_ozdobnik2.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (ozdobnik2 == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (ozdobnik2 == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		
		// Third tail button, index 2.
		bohater_ozdobnik3 = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.ozdobnik3.toString());
		if (bohater_ozdobnik3 != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_ozdobnik3.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (ozdobnik3 == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (ozdobnik3 == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		
		// Fourth tail button, index 3.
		bohater_ozdobnik4 = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.ozdobnik4.toString());
		if (bohater_ozdobnik4 != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_ozdobnik4.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (ozdobnik4 == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (ozdobnik4 == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		
		// Fifth tail button, index 4.
		bohater_ozdobnik5 = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.ozdobnik5.toString());
		if (bohater_ozdobnik5 != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_ozdobnik5.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (ozdobnik5 == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (ozdobnik5 == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		
		// Sixth tail button, index 5.
		bohater_ozdobnik6 = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.ozdobnik6.toString());
		if (bohater_ozdobnik6 != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_ozdobnik6.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (ozdobnik6 == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (ozdobnik6 == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		
		// Seventh tail button, index 6.
		bohater_ozdobnik7 = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.ozdobnik7.toString());
		if (bohater_ozdobnik7 != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_ozdobnik7.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (ozdobnik7 == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (ozdobnik7 == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		
		// Eighth tail button, index 7.
		bohater_ozdobnik8 = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.ozdobnik8.toString());
		if (bohater_ozdobnik8 != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_ozdobnik8.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (ozdobnik8 == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (ozdobnik8 == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
		
		// Ninth tail button, index 8.
		bohater_ozdobnik9 = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.ozdobnik9.toString());
		if (bohater_ozdobnik9 != null){
			{				
				ComponentSpine sp = (ComponentSpine) bohater_ozdobnik9.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (sp != null){									
					if (ozdobnik9 == 0){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE, true);
					} else{
						if (ozdobnik9 == 1){
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECT, true);
						} else{
							sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
							sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
						}
					}
					
				}
			}		
		}
	}
	
	/**
	 * Raises one or more upgrades, chosen by substring of name. It stores the new level, refreshes
	 * the level label and price label, and ends with a single config save. The checks use indexOf
	 * and are independent, so a name that contains several of the words applies each matching
	 * upgrade. The stored level is not compared against coins here.
	 */
	void changeUpgrade(String name){
		// Does nothing unless the life button actor exists. The level cap is 10.
		if (name.indexOf("life") >= 0){
			TaggedActor actor = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.life.toString());
			if (actor != null){
				
				// At 10 or above nothing changes, so the stored life level stops at 10.
				if (upgradelife < 10)
				{
					
					// The post-increment writes the old level and then raises the field. The write
					// at the end of this block overwrites it with the new level. Example:
					// upgradelife=3 stores 3 here, the field becomes 4, and 4 is stored below.
					FileLocator.game.getLogic().getConfig().setNumber(key_life, upgradelife++, false);
					Component_Text c = (Component_Text) actor.mExplosionSaveable.findComponent(Component_Text.class);
					// The label shows one above the stored level, capped at 10. Example:
					// upgradelife now 4 gives "LIFE 5" and price kosztZycia(5)=3000; upgradelife 9
					// gives "LIFE 10" and price 33000.
					int life = upgradelife + 1;			 
					if (life < 10) { }
					else life = 10;
					
					c.setText("LIFE "+life, true);
					// The price label is only written if applyFromSaveFile found the player_life
					// actor; otherwise only the level label changes.
					if (player_life != null){
						 c = (Component_Text) player_life.mExplosionSaveable.findComponent(Component_Text.class);
						 int price = kosztZycia(life);
						 c.setText(""+price, true);
					}
					FileLocator.game.getLogic().getConfig().setNumber(key_life, upgradelife, false);
					// After the text update, track 2 shows odkryty and track 1 loops upgrade. The
					// max animation is only chosen in applyFromSaveFile.
					ComponentSpine sp = (ComponentSpine) actor.mExplosionSaveable.findComponent(ComponentSpine.class);
					if (sp != null){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_UPGRADE, true);
					}
				}
			}
		}
		
		// Power follows the same steps as life, with a cap of 100 and the "LEV. " prefix.
		if (name.indexOf("power") >= 0){
			TaggedActor actor = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.power.toString());
			if (actor != null){
				
				if (upgradepower < 100)
				{
					
					// Same double write as life: the old level goes in first, and the incremented
					// field is stored at the end of the block.
					FileLocator.game.getLogic().getConfig().setNumber(key_power, upgradepower++, false);
					Component_Text c = (Component_Text) actor.mExplosionSaveable.findComponent(Component_Text.class);
					// The label level is the new stored level plus one, capped at 100. Example:
					// upgradepower 1 becomes 2, so the label shows "LEV. 3" and the price is
					// kosztMocy(3) = 2 + 2*14 = 30.
					int life = upgradepower + 1;			 
					if (life < 100) { }
					else life = 100;
					
					c.setText("LEV. "+life, true);
					if (player_power != null){
						 c = (Component_Text) player_power.mExplosionSaveable.findComponent(Component_Text.class);
						 int price = kosztMocy(life);
						 c.setText(""+price, true);
					}
					FileLocator.game.getLogic().getConfig().setNumber(key_power, upgradepower, false);
					ComponentSpine sp = (ComponentSpine) actor.mExplosionSaveable.findComponent(ComponentSpine.class);
					if (sp != null){
						sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
						sp.anim.animationState.setAnimation(1, ANIMATION_NAME_UPGRADE, true);
					}
				}
			}
		}
		
		// Rainbow has no cap, and this block sets no animation. Each call adds one to key_rainbow.
		if (name.indexOf("rainbow") >= 0){
			TaggedActor actor = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.rainbow.toString());
			if (actor != null){						
					FileLocator.game.getLogic().getConfig().setNumber(key_rainbow, upgraderainbow++, false);
					Component_Text c = (Component_Text) actor.mExplosionSaveable.findComponent(Component_Text.class);
					// Unlike life and power, the label shows the stored count itself. Example:
					// upgraderainbow 2 becomes 3, shown as "X 3". The price is always 500 because
					// kosztTeczy ignores its argument.
					int life = upgraderainbow;			 					
					c.setText("X "+life, true);
					if (player_rainbow != null){
						 c = (Component_Text) player_rainbow.mExplosionSaveable.findComponent(Component_Text.class);
						 int price = kosztTeczy(life);
						 c.setText(""+price, true);
					}
					FileLocator.game.getLogic().getConfig().setNumber(key_rainbow, upgraderainbow, false);	
					
			}
		}
		
		// Double coins is a flag: it is set to 1 each time, so repeating it has no further effect.
		// This method does not update the button animation; changeDouble does that from the stored
		// value.
		if (name.indexOf("doublecoins") >= 0){
			FileLocator.game.getLogic().getConfig().setNumber(key_doublecoins, 1, false);
		}
		// Saves even when no substring matched, which writes whatever setNumber calls are pending.
		FileLocator.game.getLogic().getConfig().save();
		
	}
	
	/**
	 * bestscoreAnim is not referenced elsewhere in this class. double_coins is looked up again by
	 * both applyFromSaveFile and changeDouble.
	 */
	private TaggedActor bestscoreAnim;
	private TaggedActor double_coins;
	/**
	 * Called for each actor the stage creates. It rereads the upgrade levels first, so every label
	 * written here reflects the config at the moment of creation. It then fills the actor's data
	 * by case-insensitive tag match before passing it to SimulationStage. The player actor gets
	 * its skeleton name from COWCATCH.getPlayerSkin(). applyFromSaveFile later writes the life and
	 * power labels from level plus one, while this method writes the level itself.
	 */
	@Override
	public GameActor requestActor(float x, float y, ExplosionSaveable data) {
		// Rereading here means that a level changed through changeUpgrade and saved is picked up
		// by actors created afterwards.
		czytajUpgrade();
		
		if (data.actorTAG.toString().equalsIgnoreCase(COWCATCH.TAGS.player.toString()))
		{
			String player = COWCATCH.getPlayerSkin();
			
			ComponentSpine spine = (ComponentSpine) data.findComponent(ComponentSpine.class);
			// Setting skeletonName before super.requestActor makes the actor build with the chosen
			// skin. skoraGracza records the name so act does not treat it as a change.
			spine.skeletonName = player;
			skoraGracza = player;
		}
		
		
		if (data.actorTAG.toString().equalsIgnoreCase(COWCATCH.TAGS.life.toString()))
		{
			Component_Text c = (Component_Text) data.findComponent(Component_Text.class);
			// Clamping writes back to the field, so a stored level above 10 is treated as 10 for
			// the rest of this call.
			if (upgradelife >= 10) upgradelife = 10;
			c.setText("LIFE "+upgradelife, true);
		}
		
		if (data.actorTAG.toString().equalsIgnoreCase(COWCATCH.TAGS.player_life.toString())){
			Component_Text c = (Component_Text) data.findComponent(Component_Text.class);
			 // Price for the current level, without the plus-one shift used elsewhere. Example:
			 // upgradelife 1 gives kosztZycia(1) = 10.
			 int price = kosztZycia(upgradelife);
			 c.setText(""+price, true);
		}
		
		if (data.actorTAG.toString().equalsIgnoreCase(COWCATCH.TAGS.power.toString()))
		{
			Component_Text c = (Component_Text) data.findComponent(Component_Text.class);
			// Same clamp for power at 100.
			if (upgradepower >= 100) upgradepower = 100;
			c.setText("LEV. "+upgradepower, true);
		}
		
		if (data.actorTAG.toString().equalsIgnoreCase(COWCATCH.TAGS.player_power.toString())){
			Component_Text c = (Component_Text) data.findComponent(Component_Text.class);
			 // Example: upgradepower 5 gives 2 + 4*14 = 58.
			 int price = kosztMocy(upgradepower);
			 c.setText(""+price, true);
		}
		
		if (data.actorTAG.toString().equalsIgnoreCase(COWCATCH.TAGS.rainbow.toString()))
		{
			Component_Text c = (Component_Text) data.findComponent(Component_Text.class);
			c.setText("X "+upgraderainbow, true);
		}
		
		// The component changes above are made to the data before the base class builds the actor
		// from it.
		return (GameActor) super.requestActor(x, y, data);
	}
	
	private TaggedActor actor_noads;
	
	/**
	 * Price-label actors for the three purchasable upgrades, and the double coins button. They are
	 * assigned in applyFromSaveFile, and changeUpgrade uses them only when they are non-null.
	 */
	TaggedActor player_life;
	TaggedActor player_power;
	TaggedActor player_rainbow;
	TaggedActor player_double_coins;
	/**
	 * Runs when the stage loads its save file. After the base class it works through these steps
	 * in order: best score and leaderboard, score and coin labels, the remove-ads button, the
	 * three pickers, the optional preview spines, the upgrade labels and prices, the HUD counters,
	 * the best-score banner, the boss icons, the double coins button, and finally the achievement
	 * checks. Later steps read fields that earlier steps fill, such as isRecord, the player_*
	 * actors and the upgrade levels.
	 */
	@Override
	public void applyFromSaveFile(Savefile data) {
		// Display caps for the HUD counters below: life shows at most 10 and power at most 100.
		int power_sum = 100;
		int life_sum = 10;
		
		
		
		// The base class loads the scene first, so every findActorByTag and findActorByName below
		// searches the loaded actors.
		super.applyFromSaveFile(data);
		
		int maxscore = FileLocator.game.getLogic().getConfig().getNumber(key_maxpoint);
		// Cleared on every load, so the banner only appears for the run that set the record.
		isRecord = false;
		
		// Every positive run score is submitted, not only new records.
		if(COWCATCHStagePlay.localScore > 0)
		{
			GameCore.instance.getPlatform().getLeaderboards().submitScore("LEADERBOARD_ID_SCORE",COWCATCHStagePlay.localScore);
		}
		// A record needs a positive score strictly above the stored best; a tie is not a record.
		// The new best goes to config with false as the third argument. It is written to storage
		// by the save() inside zmienStan, which changeSkin calls further down.
		// COWCATCHStagePlay.maxScore is updated so the play stage sees it without a reread.
		if(COWCATCHStagePlay.localScore > 0 && COWCATCHStagePlay.localScore > maxscore)
		{
			isRecord = true;
			FileLocator.game.getLogic().getConfig().setNumber(key_maxpoint, COWCATCHStagePlay.localScore, false);
			maxscore = COWCATCHStagePlay.localScore;
			
			COWCATCHStagePlay.maxScore = COWCATCHStagePlay.localScore;
		}
		
		// Each lookup may return null; each label below is only written when its actor exists.
		scoreactor = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.score_num.toString());
		coinsactor = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.coins_num.toString());
		sumcoinsactor = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.coins_sum.toString());
		bestscoreactor = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.score_num_best.toString());
		
		actor_noads = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.noads.toString());
		// The buy-ads button switches to the owned loop only when the removeads flag is true.
		// Otherwise it keeps whatever animation the scene gave it.
		if (this.actor_noads != null){
			ComponentSpine sp = (ComponentSpine) actor_noads.mExplosionSaveable.findComponent(ComponentSpine.class);
			if (FileLocator.game.getLogic().getConfig().getBool(IAP_CONSTANTS.removeads.toString(), false)){
				sp.anim.animationState.setAnimation(1, ANIMATION_NAME_OWNED, true);
			}
		}
		
		// Stored in fields so changeUpgrade can update these price labels later without searching
		// again.
		player_life = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.player_life.toString());
		player_power = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.player_power.toString());
		player_rainbow = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.player_rainbow.toString());
		player_double_coins = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.player_doublecoins.toString());
		
		hudLife = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.hud_life.toString());
		hudPower = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.hud_power.toString());
		
		// key_coins is read into the total-coins label and key_point into the score label. draw
		// refreshes both coin labels every frame.
		int sumcoins = FileLocator.game.getLogic().getConfig().getNumber(key_coins);
		int score = FileLocator.game.getLogic().getConfig().getNumber(key_point);
		if (scoreactor != null){
			Component_Text c = (Component_Text) scoreactor.mExplosionSaveable.findComponent(Component_Text.class);
			c.setText(String.valueOf(score), true);
		}
		
		if (bestscoreactor != null){
			Component_Text c = (Component_Text) bestscoreactor.mExplosionSaveable.findComponent(Component_Text.class);
			c.setText(String.valueOf(maxscore), true);
		}
		
		if (sumcoinsactor != null){
			Component_Text c = (Component_Text) sumcoinsactor.mExplosionSaveable.findComponent(Component_Text.class);
			c.setText(String.valueOf(sumcoins), true);
		}
		
		// key_localcoins holds the coin count shown in the coins_num label; draw also refreshes it
		// every frame.
		int coins = FileLocator.game.getLogic().getConfig().getNumber(key_localcoins);
		if (coinsactor != null){				
			Component_Text c = (Component_Text) coinsactor.mExplosionSaveable.findComponent(Component_Text.class);
			c.setText(String.valueOf(coins), true);
		}
		
		
		// The fields are zeroed and then reread, which ends the same as a plain reread because
		// czytajStany defaults missing keys to 0. changeSkin must come after czytajStany, because
		// zmienStan decides which entries to set to 1 from these fields.
		stan = 0;
		stan_a = 0;
		stan_b = 0;
		stan_c = 0;
		stan_d = 0;
		stan_e = 0;
		czytajStany();
		changeSkin();
		
		
		
		
		
		// Same reread-then-apply order for the horn picker.
		rog1 = 0;
		rog2 = 0;
		rog3 = 0;
		rog4 = 0;
		rog5 = 0;
		rog6 = 0;
		rog7 = 0;
		rog8 = 0;
		rog9 = 0;
		czytajRog();
		changeHorn();		
		
		
		// Same order for the tail picker. This is the last zmien* save before the achievement
		// flags are set.
		ozdobnik1 = 0;
		ozdobnik2 = 0;
		ozdobnik3 = 0;
		ozdobnik4 = 0;
		ozdobnik5 = 0;
		ozdobnik6 = 0;
		ozdobnik7 = 0;
		ozdobnik8 = 0;
		ozdobnik9 = 0;
		czytajOzdobnik();		
		changeTail();
		
		
		// The preview spines are only built when the scene has an actor named UNICORNS. act and
		// draw both depend on this flag, and draw calls the four spines without a null check.
		pokazAnimacje = false;		
		if (this.getRoot().findActorByName("UNICORNS") != null){
			pokazAnimacje = true;
		}
		if (pokazAnimacje){
			String player = COWCATCH.getPlayerSkin();
			// The body skeleton is the skin name itself, scaled to half, at (0, -440), running its
			// idle loop at 0.4 speed. act recreates it at the same settings when the skin changes.
			playerBody = GameCore.instance.spineFactory.createSpine(player, false, this);
			playerBody.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
			playerBody.setScale(0.5f, 0.5f);
			playerBody.setPosition(0f, -440f);
			playerBody.update(0);
			playerBody.timeScale = 0.4f;
			
			String rog = COWCATCH.getPlayerHorn();
			// Horns come from one shared skeleton, with the choice selecting the animation name.
			// Spine's setAnimation by name throws if the skeleton has no animation of that name.
			playerHorn = GameCore.instance.spineFactory.createSpine("bondi-rogi", false, this);
			playerHorn.animationState.setAnimation(0, rog, true);
			playerHorn.setScale(0.3f, 0.3f);
			playerHorn.update(0);
			playerHorn.timeScale = 1.0f;
			playerHorn.setPosition(-72f, -330f);
			
			String ozdobnik = COWCATCH.getPlayerTail();
			// Tails use the same pattern on their own shared skeleton, scaled 0.6 at (47, -435).
			playerTail = GameCore.instance.spineFactory.createSpine("bondi-ozdobniki", false, this);
			playerTail.animationState.setAnimation(0, ozdobnik, true);
			playerTail.setScale(0.6f, 0.6f);
			playerTail.update(0);
			playerTail.timeScale = 1.0f;
			playerTail.setPosition(47f, -435f);
			
			// The coin spine is placed at x 5000, far to one side of the other previews. act never
			// updates it, unlike the body, horn and tail, though draw still draws it.
			playerMonetka = GameCore.instance.spineFactory.createSpine("bondi-monetka", false, this);
			playerMonetka.animationState.setAnimation(0, "animacja_0", true);
			playerMonetka.setScale(0.6f, 0.6f);
			playerMonetka.timeScale = 1.0f;
			playerMonetka.setPosition(5000f, 0f);
		}
		
		
		
		
		// Reset to the same defaults czytajUpgrade uses, then reread. The result equals a plain
		// reread.
		upgradelife = 1;
		upgradepower = 1;
		upgraderainbow = 0;		
		upgradedoublecoins = 0;
		czytajUpgrade();
		
		// The life button's spine is used without a null check. A stored level of 10 or more is
		// clamped and shows the max loop on track 1; below 10 it shows upgrade.
		TaggedActor tac = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.life.toString());
		if (tac != null){
			ComponentSpine sp = (ComponentSpine) tac.mExplosionSaveable.findComponent(ComponentSpine.class);				
			if (upgradelife >= 10) {
				upgradelife = 10;
				sp.anim.animationState.setAnimation(1, ANIMATION_NAME_MAX, true);
			} else{
				sp.anim.animationState.setAnimation(1, ANIMATION_NAME_UPGRADE, true);
			}
			Component_Text c = (Component_Text) tac.mExplosionSaveable.findComponent(Component_Text.class);
			// The label shows the next level, capped at 10, and the price is for that level.
			// Example: upgradelife 4 gives "LIFE 5" and 3000; upgradelife 10 gives "LIFE 10" and
			// 33000.
			int life = upgradelife + 1;			 
			 if (life < 10) { }
			 else life = 10;
			c.setText("LIFE "+life, true);
			 if (player_life != null){
				 c = (Component_Text) player_life.mExplosionSaveable.findComponent(Component_Text.class);
				 // This overwrites the price requestActor wrote from the unshifted level, so after
				 // loading the price label shows the cost for level plus one.
				 int price = kosztZycia(life);
				 c.setText(""+price, true);
			 }
		}			
		
		// Same as life, with a cap of 100. Here the spine is null-checked, but the text component
		// is not.
		TaggedActor tap = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.power.toString());
		if (tap != null){
			ComponentSpine sp = (ComponentSpine) tap.mExplosionSaveable.findComponent(ComponentSpine.class);
			if (sp != null){				
				if (upgradepower >= 100) {
					upgradepower = 100;
					sp.anim.animationState.setAnimation(1, ANIMATION_NAME_MAX, true);
				}else{
					sp.anim.animationState.setAnimation(1, ANIMATION_NAME_UPGRADE, true);
				}
				
			}
			Component_Text c = (Component_Text) tap.mExplosionSaveable.findComponent(Component_Text.class);
			// Example: upgradepower 99 gives "LEV. 100" and price 2 + 99*14 = 1388. Level 100
			// shows the same values.
			int life = upgradepower + 1;			 
			 if (life < 100) { }
			 else life = 100;
			c.setText("LEV. "+life, true);
			if (player_power != null){
				 c = (Component_Text) player_power.mExplosionSaveable.findComponent(Component_Text.class);
				 int price = kosztMocy(life);
				 c.setText(""+price, true);
			}
		}
		
		// Rainbow shows the stored count with no shift. Its price is always 500.
		TaggedActor tar = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.rainbow.toString());
		if (tar != null){						
			Component_Text c = (Component_Text) tar.mExplosionSaveable.findComponent(Component_Text.class);
			c.setText("X "+upgraderainbow, true);
			 if (player_rainbow != null){
				 c = (Component_Text) player_rainbow.mExplosionSaveable.findComponent(Component_Text.class);
				 int price = kosztTeczy(upgraderainbow);
				 c.setText(""+price, true);
			}
		}
		
		// Reads key_life directly, with default 1, and clamps it to life_sum for display. Example:
		// stored 12 shows "x 10". draw replaces this text every frame with the hit counter.
		if (hudLife != null){
			int up = FileLocator.game.getLogic().getConfig().getNumber(key_life, 1);
			int liczba = up < 10 ? up : life_sum;
			Component_Text c = (Component_Text) hudLife.mExplosionSaveable.findComponent(Component_Text.class);
			c.setText("x "+liczba, true);
		}
		if (hudPower != null){
			// Power HUD label with the same logic, capped at power_sum 100 and using the lowercase
			// "lev. " prefix.
			int up = FileLocator.game.getLogic().getConfig().getNumber(key_power, 1);
			int liczba = up < 100 ? up : power_sum;
			Component_Text c = (Component_Text) hudPower.mExplosionSaveable.findComponent(Component_Text.class);
			c.setText("lev. "+liczba, true);
		}
		
		
		
		// The banner appears only when this load set a record and the stored key_point score is
		// above 0. In that case the besttext label is hidden; otherwise besttext is shown and the
		// banner's spine is disabled and hidden. The banner's spine is used without a null check.
		TaggedActor a = (TaggedActor) getRoot().findActorByName("BESTSCORE");
		if (a != null){
			ComponentSpine sp = (ComponentSpine) a.mExplosionSaveable.findComponent(ComponentSpine.class);					
			if (isRecord && score > 0){	
				a.setVisible(true);
				sp.enabled = true;
				// Plays a sound once, with the id and numeric arguments as given, only on the
				// record path.
				PlatformNames.playSound("d6a3ccf2-85c5-46c5-906a-306531a57842", 1.0f, 1.0f, 0.0f);
				TaggedActor bestText = (TaggedActor) getRoot().findActorByName("besttext");
				if (bestText != null){
					bestText.setVisible(false);
				}
					
			} else {
				sp.enabled = false;
				
				TaggedActor bestText = (TaggedActor) getRoot().findActorByName("besttext");
				if (bestText != null){
					bestText.setVisible(true);
				}
						
				a.setVisible(false);
			}
				
		}
		
		
		// Boss kill counts are copied from config, default 0, into static COWCATCH fields.
		// achievementsPoints and the boss-icon step in draw read these copies.
		COWCATCH.zabiciSzefowie1 = FileLocator.game.getLogic().getConfig().getNumber(keyboss1, 0);		
		COWCATCH.zabiciSzefowie2 = FileLocator.game.getLogic().getConfig().getNumber(keyboss2, 0);
		COWCATCH.zabiciSzefowie3 = FileLocator.game.getLogic().getConfig().getNumber(keyboss3, 0);
		COWCATCH.zabiciSzefowie4 = FileLocator.game.getLogic().getConfig().getNumber(keyboss4, 0);
		COWCATCH.zabiciSzefowie5 = FileLocator.game.getLogic().getConfig().getNumber(keyboss5, 0);
		COWCATCH.zabiciSzefowie6 = FileLocator.game.getLogic().getConfig().getNumber(keyboss6, 0);
		COWCATCH.zabiciSzefowie7 = FileLocator.game.getLogic().getConfig().getNumber(keyboss7, 0);
		COWCATCH.zabiciSzefowie8 = FileLocator.game.getLogic().getConfig().getNumber(keyboss8, 0);
		COWCATCH.zabiciSzefowie9 = FileLocator.game.getLogic().getConfig().getNumber(keyboss9, 0);
		
		// All flags start as true, which means draw skips its boss step. They are cleared only if
		// a boss1 actor exists, so scenes without the boss icons never run that step.
		bs1 = true; bs2 = true; bs3 = true; bs4 = true; bs5 = true; bs6 = true; bs7 = true; bs8 = true; bs9 = true;
		// boss1 always loops idle, whatever its kill count. boss2..boss9 below loop idle once
		// killed at least once and loop unlock otherwise.
		a = (TaggedActor)getRoot().findActorByName("boss1");
		if (a != null){
			ComponentSpine sp = (ComponentSpine) a.mExplosionSaveable.findComponent(ComponentSpine.class);								
			sp.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
			bs1 = false; bs2 = false; bs3 = false; bs4 = false; bs5 = false; bs6 = false; bs7 = false; bs8 = false; bs9 = false;
		}
		a = (TaggedActor)getRoot().findActorByName("boss2");
		if (a != null){
			ComponentSpine sp = (ComponentSpine) a.mExplosionSaveable.findComponent(ComponentSpine.class);								
			if (COWCATCH.zabiciSzefowie2 > 0)
				sp.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
			else
				sp.anim.animationState.setAnimation(0, ANIMATION_NAME_UNLOCK, true);
		}
		a = (TaggedActor)getRoot().findActorByName("boss3");
		if (a != null){
			ComponentSpine sp = (ComponentSpine) a.mExplosionSaveable.findComponent(ComponentSpine.class);								
			if (COWCATCH.zabiciSzefowie3 > 0)
				sp.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
			else
				sp.anim.animationState.setAnimation(0, ANIMATION_NAME_UNLOCK, true);
		}
		a = (TaggedActor)getRoot().findActorByName("boss4");
		if (a != null){
			ComponentSpine sp = (ComponentSpine) a.mExplosionSaveable.findComponent(ComponentSpine.class);								
			if (COWCATCH.zabiciSzefowie4 > 0)
				sp.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
			else
				sp.anim.animationState.setAnimation(0, ANIMATION_NAME_UNLOCK, true);
		}
		a = (TaggedActor)getRoot().findActorByName("boss5");
		if (a != null){
			ComponentSpine sp = (ComponentSpine) a.mExplosionSaveable.findComponent(ComponentSpine.class);								
			if (COWCATCH.zabiciSzefowie5 > 0)
				sp.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
			else
				sp.anim.animationState.setAnimation(0, ANIMATION_NAME_UNLOCK, true);
		}
		a = (TaggedActor)getRoot().findActorByName("boss6");
		if (a != null){
			ComponentSpine sp = (ComponentSpine) a.mExplosionSaveable.findComponent(ComponentSpine.class);								
			if (COWCATCH.zabiciSzefowie6 > 0)
				sp.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
			else
				sp.anim.animationState.setAnimation(0, ANIMATION_NAME_UNLOCK, true);
		}
		a = (TaggedActor)getRoot().findActorByName("boss7");
		if (a != null){
			ComponentSpine sp = (ComponentSpine) a.mExplosionSaveable.findComponent(ComponentSpine.class);								
			if (COWCATCH.zabiciSzefowie7 > 0)
				sp.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
			else
				sp.anim.animationState.setAnimation(0, ANIMATION_NAME_UNLOCK, true);
		}
		a = (TaggedActor)getRoot().findActorByName("boss8");
		if (a != null){
			ComponentSpine sp = (ComponentSpine) a.mExplosionSaveable.findComponent(ComponentSpine.class);								
			if (COWCATCH.zabiciSzefowie8 > 0)
				sp.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
			else
				sp.anim.animationState.setAnimation(0, ANIMATION_NAME_UNLOCK, true);
		}
		a = (TaggedActor)getRoot().findActorByName("boss9");
		if (a != null){
			ComponentSpine sp = (ComponentSpine) a.mExplosionSaveable.findComponent(ComponentSpine.class);								
			if (COWCATCH.zabiciSzefowie9 > 0)
				sp.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
			else
				sp.anim.animationState.setAnimation(0, ANIMATION_NAME_UNLOCK, true);
		}
		
		// A value of 0 shows the closed pose with the empty purchase loop; any other value shows
		// the open pose with selected. changeDouble uses the open pose in both cases.
		double_coins = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.doublecoins.toString());
		if (double_coins != null){
			ComponentSpine sp = (ComponentSpine) double_coins.mExplosionSaveable.findComponent(ComponentSpine.class);
			if (sp != null){									
				if (upgradedoublecoins == 0){
					sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ZAKRYTY, false);
					sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE_PUSTE, true);
				} else{
					sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
					sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
				}
			}
		}
		
		// Run last, so the skin achievement sees skin states already normalised by changeSkin, and
		// the boss checks see the counts copied just above.
		achievementsPoints();
		achievementsSkin();
	}
	
	/**
	 * One-shot flags for the boss step in draw. False means draw should revisit that boss icon
	 * once; draw sets each back to true after its pass.
	 */
	private boolean bs1;
	private boolean bs2;
	private boolean bs3;
	private boolean bs4;
	private boolean bs5;
	private boolean bs6;
	private boolean bs7;
	private boolean bs8;
	private boolean bs9;
	/**
	 * Preview spines and their flag are created only in applyFromSaveFile. They are marked
	 * transient, so Java serialization skips them.
	 */
	transient SpineAnimation playerBody;
	transient SpineAnimation playerHorn;
	transient SpineAnimation playerTail;
	transient SpineAnimation playerMonetka;
	transient boolean pokazAnimacje;
	/**
	 * After the base update, and only when the previews exist, it rebuilds any preview whose
	 * chosen skin, horn or tail name differs from the last one seen. It then advances the body,
	 * horn and tail by deltaTime.
	 */
	@Override
	public void act(float deltaTime, SpriteBatch batch,
			RenderState renderState, ShapeRenderer shapeRenderer,
			BitmapFont font, PhysicsDebugRenderer m_DebugRenderer) {
		super.act(deltaTime, batch, renderState, shapeRenderer, font, m_DebugRenderer);
		
		
		if (pokazAnimacje)
		{
			String player = COWCATCH.getPlayerSkin();
			// The check is by reference (!=), so the body is rebuilt whenever getPlayerSkin
			// returns a different String object, even with equal text. The rebuild happens only if
			// a body already exists.
			if (skoraGracza != player){
				skoraGracza = player;
				if (playerBody != null){
					playerBody = GameCore.instance.spineFactory.createSpine(player, false, this);
					playerBody.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
					playerBody.setScale(0.5f, 0.5f);
					playerBody.update(0);
					playerBody.timeScale = 0.4f;
					playerBody.setPosition(0f, -440f);
				}
			}
			
			// The horn starts with rogGracza as "", so the first frame always rebuilds it once
			// with the same settings used in applyFromSaveFile.
			String rog = COWCATCH.getPlayerHorn();
			if (rogGracza != rog){
				rogGracza = rog;
				if (playerHorn != null){
					playerHorn = GameCore.instance.spineFactory.createSpine("bondi-rogi", false, this);
					playerHorn.animationState.setAnimation(0, rogGracza, true);					
					playerHorn.setScale(0.3f, 0.3f);
					playerHorn.update(0);
					playerHorn.timeScale = 1.0f;
					playerHorn.setPosition(-72f, -330f);
				}
			}
			
			// The tail is rebuilt in the same way, and also once on the first frame because
			// ozdobnikGracza starts empty.
			String ozdobnik = COWCATCH.getPlayerTail();
			if (ozdobnikGracza != ozdobnik){
				ozdobnikGracza = ozdobnik;
				if (playerTail != null){
					playerTail = GameCore.instance.spineFactory.createSpine("bondi-ozdobniki", false, this);
					playerTail.animationState.setAnimation(0, ozdobnikGracza, true);
					playerTail.setScale(0.6f, 0.6f);
					playerTail.update(0);
					playerTail.timeScale = 1.0f;
					playerTail.setPosition(47f, -435f);
				}
			}
			
			// Each spine is advanced by the frame time; the body runs at its 0.4 timeScale.
			if (playerBody != null){
				playerBody.update(deltaTime);
			}
			if (playerHorn != null){
				playerHorn.update(deltaTime);
			}
			if (playerTail != null){
				playerTail.update(deltaTime);
			}
		}
	}
	
	/**
	 * Reloads the six skin states, with 0 for missing keys. zmienStan and achievementsSkin both
	 * depend on this having run.
	 */
	public void czytajStany(){		
		stan = FileLocator.game.getLogic().getConfig().getNumber(key_stan, 0);
		stan_a = FileLocator.game.getLogic().getConfig().getNumber(key_stan_a, 0);
		stan_b = FileLocator.game.getLogic().getConfig().getNumber(key_stan_b, 0);
		stan_c = FileLocator.game.getLogic().getConfig().getNumber(key_stan_c, 0);
		stan_d = FileLocator.game.getLogic().getConfig().getNumber(key_stan_d, 0);
		stan_e = FileLocator.game.getLogic().getConfig().getNumber(key_stan_e, 0);
	}
	
	/**
	 * Reloads the nine horn states, defaulting to 0.
	 */
	public void czytajRog(){	
		rog1 = FileLocator.game.getLogic().getConfig().getNumber(key_rog1, 0);
		rog2 = FileLocator.game.getLogic().getConfig().getNumber(key_rog2, 0);
		rog3 = FileLocator.game.getLogic().getConfig().getNumber(key_rog3, 0);
		rog4 = FileLocator.game.getLogic().getConfig().getNumber(key_rog4, 0);
		rog5 = FileLocator.game.getLogic().getConfig().getNumber(key_rog5, 0);
		rog6 = FileLocator.game.getLogic().getConfig().getNumber(key_rog6, 0);
		rog7 = FileLocator.game.getLogic().getConfig().getNumber(key_rog7, 0);
		rog8 = FileLocator.game.getLogic().getConfig().getNumber(key_rog8, 0);
		rog9 = FileLocator.game.getLogic().getConfig().getNumber(key_rog9, 0);
	}
	
	/**
	 * Reloads the nine tail states, defaulting to 0.
	 */
	public void czytajOzdobnik(){	
		ozdobnik1 = FileLocator.game.getLogic().getConfig().getNumber(key_ozdobnik1, 0);
		ozdobnik2 = FileLocator.game.getLogic().getConfig().getNumber(key_ozdobnik2, 0);
		ozdobnik3 = FileLocator.game.getLogic().getConfig().getNumber(key_ozdobnik3, 0);
		ozdobnik4 = FileLocator.game.getLogic().getConfig().getNumber(key_ozdobnik4, 0);
		ozdobnik5 = FileLocator.game.getLogic().getConfig().getNumber(key_ozdobnik5, 0);
		ozdobnik6 = FileLocator.game.getLogic().getConfig().getNumber(key_ozdobnik6, 0);
		ozdobnik7 = FileLocator.game.getLogic().getConfig().getNumber(key_ozdobnik7, 0);
		ozdobnik8 = FileLocator.game.getLogic().getConfig().getNumber(key_ozdobnik8, 0);
		ozdobnik9 = FileLocator.game.getLogic().getConfig().getNumber(key_ozdobnik9, 0);
	}
	
	/**
	 * Defaults 1, 1, 0, 0 mean a fresh config starts at life level 1, power level 1, no rainbow
	 * and no double coins.
	 */
	public void czytajUpgrade(){		
		upgradelife = FileLocator.game.getLogic().getConfig().getNumber(key_life, 1);
		upgradepower = FileLocator.game.getLogic().getConfig().getNumber(key_power, 1);
		upgraderainbow = FileLocator.game.getLogic().getConfig().getNumber(key_rainbow, 0);
		upgradedoublecoins = FileLocator.game.getLogic().getConfig().getNumber(key_doublecoins, 0);
	}	
								
	/**
	 * Rereads the stored upgrades and sets the double coins button from key_doublecoins: 0 gives
	 * the empty purchase loop, and any other value gives the selected loop. Track 2 gets odkryty
	 * in both branches here.
	 */
	void changeDouble(){
		czytajUpgrade();
		
		double_coins = (TaggedActor) this.getRoot().findActorByTag(COWCATCH.TAGS.doublecoins.toString());
		if (double_coins != null){
			ComponentSpine sp = (ComponentSpine) double_coins.mExplosionSaveable.findComponent(ComponentSpine.class);
			if (sp != null){									
				if (upgradedoublecoins == 0){
					sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
					sp.anim.animationState.setAnimation(1, ANIMATION_NAME_PURCHASE_PUSTE, true);
				} else{
					sp.anim.animationState.setAnimation(2, ANIMATION_NAME_ODKRYTY, false);
					sp.anim.animationState.setAnimation(1, ANIMATION_NAME_SELECTED, true);
				}
			}
		}
	}
	
	/**
	 * Price table for life levels 1..9. Every other input, including 0, negative values and 10 or
	 * more, falls through to 33000. Example: level 6 costs 5250.
	 */
	public int kosztZycia(int poziom)
	{
		 
		if (poziom == 1) 
		{
			return 10; 
		}
		if (poziom == 2) 
		{
			return 120; 
		}
		if (poziom == 3) 
		{
			return 400; 
		}
		if (poziom == 4) 
		{
			return 1250; 
		}
		if (poziom == 5) 
		{
			return 3000; 
		}
		if (poziom == 6) 
		{
			return 5250; 
		}
		if (poziom == 7) 
		{
			return 8000; 
		}
		if (poziom == 8) 
		{
			return 13500; 
		}
		if (poziom == 9) 
		{
			return 20000; 
		}
		// Reached for level 10, which is the highest label value the callers compute, so the final
		// life level costs 33000.
		return 33000;
	}
	
	/**
	 * A linear price of 2 plus 14 per level above 1. Example: level 1 costs 2, level 3 costs 30,
	 * level 100 costs 1388. Level 0 gives -12.
	 */
	public int kosztMocy(int poziom)
	{		

		return (2+(poziom-1)*14); 
	}
	
	/**
	 * A flat price; the level argument is not used.
	 */
	public int kosztTeczy(int poziom)
	{		
		return 500; 
	}
	
	/**
	 * Found in applyFromSaveFile and refreshed in draw every frame from config.
	 */
	private TaggedActor sumcoinsactor;
	private TaggedActor coinsactor;
	/**
	 * Each frame, after the base draw, it rewrites the coin labels and the hit counter from their
	 * sources and aligns the preview horn and tail actors with the current choice. When enabled it
	 * draws the preview spines on top, and it runs the one-shot boss step for any bs flag still
	 * false.
	 */
	@Override
	public void draw(SpriteBatch spriteBatch,
			PolygonSpriteBatch polygonSpriteBatch) {
		super.draw(spriteBatch, polygonSpriteBatch);
		
		// Reading config every frame means coin changes made anywhere show up on the next frame
		// without a separate refresh call.
		int sumcoins = FileLocator.game.getLogic().getConfig().getNumber(key_coins);		
		if (sumcoinsactor != null){
			Component_Text c = (Component_Text) sumcoinsactor.mExplosionSaveable.findComponent(Component_Text.class);
			c.setText(String.valueOf(sumcoins), true);
		}
		
		int coins = FileLocator.game.getLogic().getConfig().getNumber(key_localcoins);
		if (coinsactor != null){				
			Component_Text c = (Component_Text) coinsactor.mExplosionSaveable.findComponent(Component_Text.class);
			c.setText(String.valueOf(coins), true);
		}
		
		if (hudLife != null){
			// A negative hit count is clamped to 0 in the shared static before it is shown, so
			// other readers of player_hit also see 0 afterwards.
			if (COWCATCH.player_hit < 0) COWCATCH.player_hit = 0;
			
			Component_Text c = (Component_Text) hudLife.mExplosionSaveable.findComponent(Component_Text.class);
			c.setText("x "+COWCATCH.player_hit, true);
		}
		
		// Track 0 of the player_rog and player_ozdobnik actors is set to the current choice when it
		// differs, without looping, so that the animation plays.
		TaggedActor r = (TaggedActor) getRoot().findActorByTag(COWCATCH.TAGS.player_rog.toString());
		if (r != null){
			ComponentSpine sp = (ComponentSpine) r.mExplosionSaveable.findComponent(ComponentSpine.class);				
			String rog = COWCATCH.getPlayerHorn();
			if (sp.anim.animationState.getCurrent(0) == null || !rog.equals(sp.anim.animationState.getCurrent(0).getAnimation().getName()))
				sp.anim.animationState.setAnimation(0, rog, false);
		}
		
		TaggedActor ar = (TaggedActor) getRoot().findActorByTag(COWCATCH.TAGS.player_ozdobnik.toString());
		if (ar != null){
			ComponentSpine sp = (ComponentSpine) ar.mExplosionSaveable.findComponent(ComponentSpine.class);				
			String ozdobnik = COWCATCH.getPlayerTail();
			if (sp.anim.animationState.getCurrent(0) == null || !ozdobnik.equals(sp.anim.animationState.getCurrent(0).getAnimation().getName()))
				sp.anim.animationState.setAnimation(0, ozdobnik, false);
		}
		
		if (pokazAnimacje){
			// The current clipping batch type is saved and reset before the preview spines draw,
			// and restored afterwards. This keeps the previews from drawing under whatever
			// clipping state the stage left active.
			ClippedBatchStatus.BatchType pt = ClippedBatchStatus.getCurrent();
			ClippedBatchStatus.reset();
			
			// Drawn in this order, so the tail and coin draw over the horn, and the horn draws
			// over the body. None of the four is null-checked, which relies on applyFromSaveFile
			// having created them when pokazAnimacje is true.
			playerBody.draw(polygonSpriteBatch,  GameCore.instance.skeletonRenderer);
			playerHorn.draw(polygonSpriteBatch,  GameCore.instance.skeletonRenderer);
			playerTail.draw(polygonSpriteBatch, GameCore.instance.skeletonRenderer);
			playerMonetka.draw(polygonSpriteBatch, GameCore.instance.skeletonRenderer);
			// Flushing before restore sends the preview sprites to the GPU under the reset batch
			// state, not the restored one.
			polygonSpriteBatch.flush();
			
			ClippedBatchStatus.restore(pt);
		}
		
		
		// Runs once after each applyFromSaveFile, and only if boss1 existed then. Unlike the load
		// step, this pass only switches a killed boss to idle and leaves unkilled ones on unlock.
		if (!bs1){
			TaggedActor a = (TaggedActor)getRoot().findActorByName("boss1");		
			if (a != null){
				ComponentSpine sp = (ComponentSpine) a.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (COWCATCH.zabiciSzefowie1 > 0)
					sp.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
			}
			// Setting the flag even when the actor is missing makes sure this block does not
			// repeat every frame.
			bs1 = true;
		}
		if (!bs2){
			TaggedActor a = (TaggedActor)getRoot().findActorByName("boss2");		
			if (a != null){
				ComponentSpine sp = (ComponentSpine) a.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (COWCATCH.zabiciSzefowie2 > 0)
					sp.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
			}
			bs2 = true;
		}
		if (!bs3){
			TaggedActor a = (TaggedActor)getRoot().findActorByName("boss3");		
			if (a != null){
				ComponentSpine sp = (ComponentSpine) a.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (COWCATCH.zabiciSzefowie3 > 0)
					sp.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
			}
			bs3 = true;
		}
		if (!bs4){
			TaggedActor a = (TaggedActor)getRoot().findActorByName("boss4");		
			if (a != null){
				ComponentSpine sp = (ComponentSpine) a.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (COWCATCH.zabiciSzefowie4 > 0)
					sp.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
			}
			bs4 = true;
		}
		if (!bs5){
			TaggedActor a = (TaggedActor)getRoot().findActorByName("boss5");		
			if (a != null){
				ComponentSpine sp = (ComponentSpine) a.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (COWCATCH.zabiciSzefowie5 > 0)
					sp.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
			}
			bs5 = true;
		}
		if (!bs6){
			TaggedActor a = (TaggedActor)getRoot().findActorByName("boss6");		
			if (a != null){
				ComponentSpine sp = (ComponentSpine) a.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (COWCATCH.zabiciSzefowie6 > 0)
					sp.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
			}
			bs6 = true;
		}
		if (!bs7){
			TaggedActor a = (TaggedActor)getRoot().findActorByName("boss7");		
			if (a != null){
				ComponentSpine sp = (ComponentSpine) a.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (COWCATCH.zabiciSzefowie7 > 0)
					sp.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
			}
			bs7 = true;
		}
		if (!bs8){
			TaggedActor a = (TaggedActor)getRoot().findActorByName("boss8");		
			if (a != null){
				ComponentSpine sp = (ComponentSpine) a.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (COWCATCH.zabiciSzefowie8 > 0)
					sp.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
			}
			bs8 = true;
		}
		if (!bs9){
			TaggedActor a = (TaggedActor)getRoot().findActorByName("boss9");		
			if (a != null){
				ComponentSpine sp = (ComponentSpine) a.mExplosionSaveable.findComponent(ComponentSpine.class);
				if (COWCATCH.zabiciSzefowie9 > 0)
					sp.anim.animationState.setAnimation(0, ANIMATION_NAME_IDLE, true);
			}
			bs9 = true;
		}
		
	}
	
	/**
	 * Set in applyFromSaveFile when this run beat the stored best. It controls the best-score
	 * banner there.
	 */
	boolean isRecord = false;
	/**
	 * Grants achievements whose thresholds are met, each guarded by its own config flag. A flag
	 * missing (read as -1) or 0 means not yet granted. Granting sets the flag to 1 and calls
	 * COWCATCH.addAchievement, so each is reported only once per config. The key strings must stay
	 * exactly as written, including the capital A in some, because they name the stored flags.
	 */
	public void achievementsPoints(){
		// Per-type kill counters zabiciWrogowie0..5 each have four tiers: 100, 1000, 5000 and
		// 20000. This first group covers the 100 tier.
		if (COWCATCH.zabiciWrogowie0 >= 100){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_10", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_10", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_10");
			}				
		}
		if (COWCATCH.zabiciWrogowie1 >= 100){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_11", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_11", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_11");
			}				
		}
		if (COWCATCH.zabiciWrogowie2 >= 100){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_9", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_9", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_9");
			}				
		}
		if (COWCATCH.zabiciWrogowie3 >= 100){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.Ach_22", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.Ach_22", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_22");
			}				
		}
		if (COWCATCH.zabiciWrogowie4 >= 100){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.Ach_23", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.Ach_23", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_23");
			}				
		}
		if (COWCATCH.zabiciWrogowie5 >= 100){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.Ach_21", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.Ach_21", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_21");
			}				
		}
		
		// 1000-kill tier for each of the six counters. A counter that jumps past several tiers at
		// once grants every tier it passed in the same call.
		if (COWCATCH.zabiciWrogowie0 >= 1000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_27", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_27", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_27");
			}				
		}
		if (COWCATCH.zabiciWrogowie1 >= 1000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_30", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_30", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_30");
			}				
		}
		if (COWCATCH.zabiciWrogowie2 >= 1000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_24", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_24", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_24");
			}				
		}
		if (COWCATCH.zabiciWrogowie3 >= 1000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.Ach_36", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.Ach_36", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_36");
			}				
		}
		if (COWCATCH.zabiciWrogowie4 >= 1000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.Ach_39", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.Ach_39", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_39");
			}				
		}
		if (COWCATCH.zabiciWrogowie5 >= 1000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.Ach_33", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.Ach_33", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_33");
			}				
		}
		
		// 5000-kill tier for the six counters.
		if (COWCATCH.zabiciWrogowie0 >= 5000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_28", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_28", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_28");
			}				
		}
		if (COWCATCH.zabiciWrogowie1 >= 5000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_31", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_31", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_31");
			}				
		}
		if (COWCATCH.zabiciWrogowie2 >= 5000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_25", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_25", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_25");
			}				
		}
		if (COWCATCH.zabiciWrogowie3 >= 5000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.Ach_37", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.Ach_37", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_37");
			}				
		}
		if (COWCATCH.zabiciWrogowie4 >= 5000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.Ach_40", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.Ach_40", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_40");
			}				
		}
		if (COWCATCH.zabiciWrogowie5 >= 5000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.Ach_34", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.Ach_34", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_34");
			}				
		}
		
		// 20000-kill tier for the six counters.
		if (COWCATCH.zabiciWrogowie0 >= 20000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_29", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_29", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_29");
			}				
		}
		if (COWCATCH.zabiciWrogowie1 >= 20000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_32", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_32", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_32");
			}				
		}
		if (COWCATCH.zabiciWrogowie2 >= 20000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_26", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_26", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_26");
			}				
		}
		if (COWCATCH.zabiciWrogowie3 >= 20000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.Ach_38", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.Ach_38", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_38");
			}				
		}
		if (COWCATCH.zabiciWrogowie4 >= 20000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.Ach_41", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.Ach_41", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_41");
			}				
		}
		if (COWCATCH.zabiciWrogowie5 >= 20000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.Ach_35", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.Ach_35", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_35");
			}				
		}
		
		// Boss achievements: any kill of boss 1 grants ach_13; a kill of boss 2 or boss 3 grants
		// ach_14.
		if (COWCATCH.zabiciSzefowie1 > 0){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_13", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_13", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_13");
			}				
		}
		if (COWCATCH.zabiciSzefowie2 > 0 || COWCATCH.zabiciSzefowie3 > 0){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_14", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_14", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_14");
			}				
		}
		
		// A grand total of all six enemy counters and all nine boss counters. Example: 1200 of one
		// enemy type plus 400 of another and 3 boss kills gives 1603, which meets the 100 and 1500
		// tiers but not 2000.
		int wszyscy = COWCATCH.zabiciWrogowie0+COWCATCH.zabiciWrogowie1+COWCATCH.zabiciWrogowie2+
				COWCATCH.zabiciWrogowie3+COWCATCH.zabiciWrogowie4+COWCATCH.zabiciWrogowie5+
				COWCATCH.zabiciSzefowie1+COWCATCH.zabiciSzefowie2+COWCATCH.zabiciSzefowie3+
				COWCATCH.zabiciSzefowie4+COWCATCH.zabiciSzefowie5+COWCATCH.zabiciSzefowie6+
				COWCATCH.zabiciSzefowie7+COWCATCH.zabiciSzefowie8+COWCATCH.zabiciSzefowie9;
		
		// Five total-kill tiers, 100, 1500, 2000, 3000 and 5000, each checked independently, map
		// to ach_1..ach_5.
		if (wszyscy >= 100){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_1", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_1", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_1");
			}				
		}
		if (wszyscy >= 1500){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_2", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_2", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_2");
			}				
		}
		if (wszyscy >= 2000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_3", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_3", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_3");
			}				
		}
		if (wszyscy >= 3000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_4", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_4", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_4");
			}				
		}
		if (wszyscy >= 5000){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_5", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_5", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_5");
			}				
		}
		
		// Coin tiers use the stored total in key_coins, not the coins of this run. 100, 200 and
		// 500 unlock ach_18, ach_19 and ach_20.
		int wszyscymonety = FileLocator.game.getLogic().getConfig().getNumber(key_coins);
		if (wszyscymonety >= 100){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_18", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_18", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_18");
			}				
		}
		if (wszyscymonety >= 200){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_19", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_19", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_19");
			}				
		}
		if (wszyscymonety >= 500){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_20", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_20", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_20");
			}				
		}
	}
	
	/**
	 * Skin achievements from freshly reread states: ach_15 when any of the five non-first skins is
	 * above 0, and ach_16 when all six are above 0.
	 */
	public void achievementsSkin(){
		// Rereading here uses the stored values, not a possibly stale cache, for both checks.
		czytajStany();
		if (stan_a > 0 || stan_b > 0 || stan_c > 0 || stan_d > 0 || stan_e > 0){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_15", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_15", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_15");
			}				
		}
		// All six must be non-zero, so ach_16 implies ach_15's condition too. Both are granted in
		// the same call when first met.
		if (stan > 0 && stan_a > 0&& stan_b > 0&& stan_c > 0&& stan_d > 0&& stan_e > 0){
			if (FileLocator.game.getLogic().getConfig().getNumber("COWCATCH.ach_16", -1) <= 0){						
				FileLocator.game.getLogic().getConfig().setNumber("COWCATCH.ach_16", 1, false);
				COWCATCH.addAchievement("ACHIEVEMENT_ID_ACH_16");
			}				
		}
	}
	
	/**
	 * Label actors found in applyFromSaveFile; only the coin labels are refreshed later, in draw.
	 */
	private TaggedActor bestscoreactor;
	private TaggedActor scoreactor;	
	
	/**
	 * Skin button caches assigned in changeSkin, tags bohater..bohater_e, which line up with
	 * stored skin indices 0..5.
	 */
	private TaggedActor bohater;
	private TaggedActor bohater_a;
	private TaggedActor bohater_b;
	private TaggedActor bohater_c;
	private TaggedActor bohater_d;
	private TaggedActor bohater_e;
	
	/**
	 * Horn button caches assigned in changeHorn, tags rog1..rog9, which line up with horn indices
	 * 0..8.
	 */
	private TaggedActor bohater_rog1;
	private TaggedActor bohater_rog2;
	private TaggedActor bohater_rog3;
	private TaggedActor bohater_rog4;
	private TaggedActor bohater_rog5;
	private TaggedActor bohater_rog6;
	private TaggedActor bohater_rog7;
	private TaggedActor bohater_rog8;
	private TaggedActor bohater_rog9;
	
	/**
	 * Tail button caches assigned in changeTail, tags ozdobnik1..ozdobnik9, which line up with
	 * tail indices 0..8.
	 */
	private TaggedActor bohater_ozdobnik1;
	private TaggedActor bohater_ozdobnik2;
	private TaggedActor bohater_ozdobnik3;
	private TaggedActor bohater_ozdobnik4;
	private TaggedActor bohater_ozdobnik5;
	private TaggedActor bohater_ozdobnik6;
	private TaggedActor bohater_ozdobnik7;
	private TaggedActor bohater_ozdobnik8;
	private TaggedActor bohater_ozdobnik9;


	/**
	 * Config keys for coins, upgrades and scores. Renaming one makes this stage read the getNumber
	 * default in place of stored data, as the class comment notes.
	 */
	private static final String key_coins = "cowcatch_coins";
	private static final String key_localcoins = "cowcatch_localcoin";
	private static final String key_rainbow = "cowcatch_rainbow";
	private static final String key_doublecoins = "cowcatch_doublecoins";
	private static final String key_life = "cowcatch_life";
	private static final String key_power = "cowcatch_power";
	private static final String key_point = "cowcatch_point";
	private static final String key_maxpoint = "cowcatch_maxpoint";

	/**
	 * Skin state keys, each holding 0, 1 or 2 as written by zmienStan.
	 */
	private static final String key_stan = "cowcatch_stan_bohater";
	private static final String key_stan_a = "cowcatch_stan_bohater_a";
	private static final String key_stan_b = "cowcatch_stan_bohater_b";
	private static final String key_stan_c = "cowcatch_stan_bohater_c";
	private static final String key_stan_d = "cowcatch_stan_bohater_d";
	private static final String key_stan_e = "cowcatch_stan_bohater_e";

	
	/**
	 * Horn state keys, written by zmienRog and read by czytajRog.
	 */
	private static final String key_rog1 = "cowcatch_rog1";
	private static final String key_rog2 = "cowcatch_rog2";
	private static final String key_rog3 = "cowcatch_rog3";
	private static final String key_rog4 = "cowcatch_rog4";
	private static final String key_rog5 = "cowcatch_rog5";
	private static final String key_rog6 = "cowcatch_rog6";
	private static final String key_rog7 = "cowcatch_rog7";
	private static final String key_rog8 = "cowcatch_rog8";
	private static final String key_rog9 = "cowcatch_rog9";
	
	/**
	 * Tail state keys, written by zmienOzdobnik and read by czytajOzdobnik.
	 */
	private static final String key_ozdobnik1 = "cowcatch_ozdobnik1";
	private static final String key_ozdobnik2 = "cowcatch_ozdobnik2";
	private static final String key_ozdobnik3 = "cowcatch_ozdobnik3";
	private static final String key_ozdobnik4 = "cowcatch_ozdobnik4";
	private static final String key_ozdobnik5 = "cowcatch_ozdobnik5";
	private static final String key_ozdobnik6 = "cowcatch_ozdobnik6";
	private static final String key_ozdobnik7 = "cowcatch_ozdobnik7";
	private static final String key_ozdobnik8 = "cowcatch_ozdobnik8";
	private static final String key_ozdobnik9 = "cowcatch_ozdobnik9";
	
	
	/**
	 * Boss kill-count keys, read in applyFromSaveFile into COWCATCH.zabiciSzefowie1..9 with
	 * default 0.
	 */
	private static final String keyboss1 = "cowcatch_dead_boss1";
	private static final String keyboss2 = "cowcatch_dead_boss2";
	private static final String keyboss3 = "cowcatch_dead_boss3";
	private static final String keyboss4 = "cowcatch_dead_boss4";
	private static final String keyboss5 = "cowcatch_dead_boss5";
	private static final String keyboss6 = "cowcatch_dead_boss6";
	private static final String keyboss7 = "cowcatch_dead_boss7";
	private static final String keyboss8 = "cowcatch_dead_boss8";
	private static final String keyboss9 = "cowcatch_dead_boss9";

	/**
	 * Animation names passed to Spine's setAnimation. Each must exist in the skeletons of the
	 * buttons and icons that use it, since lookup is by exact name.
	 */
	private static final String ANIMATION_NAME_ZAKRYTY = "zakryty";
	private static final String ANIMATION_NAME_ODKRYTY = "odkryty";
	private static final String ANIMATION_NAME_PURCHASE = "purchase";
	private static final String ANIMATION_NAME_PURCHASE_PUSTE = "purchase_puste";
	private static final String ANIMATION_NAME_SELECT = "select";
	private static final String ANIMATION_NAME_SELECTED = "selected";
	private static final String ANIMATION_NAME_UPGRADE = "upgrade";
	private static final String ANIMATION_NAME_MAX = "max";
	private static final String ANIMATION_NAME_IDLE = "idle";
	private static final String ANIMATION_NAME_UNLOCK = "unlock";
	private static final String ANIMATION_NAME_OWNED = "owned";
}
