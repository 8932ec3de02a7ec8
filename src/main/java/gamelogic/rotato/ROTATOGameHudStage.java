/*
 * Fills and refreshes a score and time HUD stage, then records progress, achievements and skin
 * states. applyFromSaveFile looks up tagged actors under getRoot() and writes their text
 * components from static ROTATO values, such as scores, czasGry, bestTime and per-world level
 * counts. It then reports a per-level progress value, sets one-time achievement flags in the game
 * config and hooks touch handlers onto the "restart" and "backbutton" actors. draw only rewrites
 * the three labels whose components applyFromSaveFile cached in fields, so those stay blank until
 * applyFromSaveFile has run. zmienBohater writes skin states, saves the config and rereads them
 * through ROTATO.czytajBohater; changeBohater then labels the skin buttons from those values.
 */
package gamelogic.rotato;

import axl.actors.EventTarget;
import axl.actors.InputEvent;
import axl.actors.TaggedActor;
import axl.actors.TouchListener;
import axl.components.Component_Text;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.editor.io.DefinitionProjectLevel;
import axl.editor.io.DefinitionProjectWorldItem;
import axl.editor.io.DefinitionScenarioStageOptions;
import axl.editor.io.Savefile;
import game.stages.ActorContainer;
import game.stages.GameStage;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Stage whose transient fields cache the actors and text components found during
 * applyFromSaveFile; a field stays null when its tag is absent from the stage, and draw checks
 * that before use.
 */
public class ROTATOGameHudStage extends GameStage
{
	/**
	 * Text component for the score sum, reused by draw each frame.
	 */
	transient Component_Text cspoint;
	transient EventTarget current_point;
	
	transient EventTarget current_point_max;
	transient EventTarget current_point_sum;
	transient Component_Text cpoint;
	transient Component_Text cmpoint;

	transient EventTarget time;
	transient Component_Text ctime;
	
	transient EventTarget current_point_and_max;
	transient Component_Text ccmpoint;
	
	transient EventTarget playtime;
	transient Component_Text cplaytime;
	
	transient EventTarget world1;
	transient Component_Text cworld1;
	transient EventTarget world2;
	transient Component_Text cworld2;
	
	transient EventTarget world3;
	transient Component_Text cworld3;
	transient EventTarget world4;
	transient Component_Text cworld4;
	
	/**
	 * Time penalty in whole seconds, added to czasGry for the total-time label and the reported
	 * progress value.
	 */
	transient int kara = 0;




	/**
	 * Only passes its arguments to GameStage; no actor lookup happens here, since that waits for
	 * applyFromSaveFile.
	 */
	public ROTATOGameHudStage(Savefile pSavefile, DefinitionScenarioStageOptions pOptions)
	{
		super(pSavefile, pOptions);



	}

	@Override
	public void applyFromSaveFile(Savefile pSavefile)
	{
		// Runs before the lookups below, which search whatever actors are under getRoot() at that
		// point.
		super.applyFromSaveFile(pSavefile);
		
		current_point_and_max = getRoot().findActorByTag(ROTATO.TAGS.CURRENT_POINT_POINT_MAX.toString());
		if(current_point_and_max != null)
		{
			 ccmpoint = (Component_Text) current_point_and_max.mExplosionSaveable.findComponent(Component_Text.class);
			 // Each number is zero-padded to two digits and the two are joined by two spaces, so
			 // score 7 of max 12 shows "07  12".
			 ccmpoint.setText(String.format("%02d", ROTATO.currentScore) + "  " + String.format("%02d", ROTATO.currentScoreMax), true);
		}
		
		current_point = getRoot().findActorByTag(ROTATO.TAGS.CURRENT_POINT.toString());
		if(current_point != null)
		{
			 cpoint = (Component_Text) current_point.mExplosionSaveable.findComponent(Component_Text.class);
			 cpoint.setText(String.format("%02d", ROTATO.currentScore) , true);
		}
		
		current_point_max = getRoot().findActorByTag(ROTATO.TAGS.CURRENT_POINT_MAX.toString());
		if(current_point_max != null)
		{
			cmpoint = (Component_Text) current_point_max.mExplosionSaveable.findComponent(Component_Text.class);
			cmpoint.setText(String.format("%02d", ROTATO.currentScoreMax) , true);
		}
		
		current_point_sum = getRoot().findActorByTag(ROTATO.TAGS.CURRENT_POINT_SUM.toString());
		if(current_point_sum != null)
		{
			// Reloads the sum from the config key, falling back to the in-memory value when the
			// key is missing; this only happens when the stage has a sum actor.
			ROTATO.currentScoreSum = FileLocator.game.getLogic().getConfig().getLong("ROTATO.currentScoreSum", ROTATO.currentScoreSum);
			cspoint = (Component_Text) current_point_sum.mExplosionSaveable.findComponent(Component_Text.class);
			// Padded to five digits, so a sum of 342 shows "00342".
			cspoint.setText(String.format("%05d", ROTATO.currentScoreSum) , true);
		}
		
		time = getRoot().findActorByTag(ROTATO.TAGS.TIME.toString());
		if(time != null)
		{
			 ctime = (Component_Text) time.mExplosionSaveable.findComponent(Component_Text.class);
			 // No dot form: czasGry 75.5 gives m=1, s=15, ms=500 and shows "01:15:500".
			 ctime.setText(toTime(ROTATO.czasGry, false) , true);
		}
		
		playtime = getRoot().findActorByTag(ROTATO.TAGS.PLAY_TIME.toString());
		if(playtime != null)
		{
			cplaytime = (Component_Text) playtime.mExplosionSaveable.findComponent(Component_Text.class);
			cplaytime.setText(toTime(ROTATO.czasGry, false) , true);
		}
		
		// Reset on every call so a stage without a FAIL_TIME actor adds no penalty to the totals
		// below.
		kara = 0;
		EventTarget fail_time = getRoot().findActorByTag(ROTATO.TAGS.FAIL_TIME.toString());
		if(fail_time != null)
		{
			// 10 seconds penalty for each missed point
			kara = (ROTATO.currentScoreMax - ROTATO.currentScore) * 10;
			((Component_Text) fail_time.mExplosionSaveable.findComponent(Component_Text.class)).setText(kara + "s" ,true);
		}
		
		// With the penalty included, czasGry 75.5 plus kara 30 (max 10, score 7) gives
		// toTime(105.5) = "01:45:500".
		EventTarget total_time = getRoot().findActorByTag(ROTATO.TAGS.TOTAL_TIME.toString());
		if(total_time != null)
		{
			((Component_Text) total_time.mExplosionSaveable.findComponent(Component_Text.class)).setText(toTime(ROTATO.czasGry + kara, false),true);
		}
		
		EventTarget bestTime = getRoot().findActorByTag(ROTATO.TAGS.BEST_TIME.toString());
		if(bestTime != null)
		{
			((Component_Text) bestTime.mExplosionSaveable.findComponent(Component_Text.class)).setText(toTime(ROTATO.bestTime, false),true);
		}
		
		// achievementStar reads currentScoreSum, which may just have been reloaded from config
		// above, so it must come after that lookup.
		achievementStar();
		achievementsSkin();
				
		// Identifier passed to the progress tracker. It keeps this first value when currentLevel
		// is outside 1 to 15, because the switch has no default.
		String tab = "CgkI6P_20L4TEAIQCQ";
		switch(ROTATO.currentLevel)
		{
		case 1:
			 tab = "CgkI6P_20L4TEAIQCQ";
			break;
		case 2:
			 tab = "CgkI6P_20L4TEAIQCg";
			break;
		case 3:
			 tab = "CgkI6P_20L4TEAIQCw";
			break;
		case 4:
			 tab = "CgkI6P_20L4TEAIQDA";
			break;
		case 5:
			 tab = "CgkI6P_20L4TEAIQDQ";
			break;
		case 6:
			 tab = "CgkI6P_20L4TEAIQDg";
			break;
		case 7:
			 tab = "CgkI6P_20L4TEAIQDw";
			break;
		case 8:
			 tab = "CgkI6P_20L4TEAIQEA";
			break;
		case 9:
			 tab = "CgkI6P_20L4TEAIQEQ";
			break;
		case 10:
			 tab = "CgkI6P_20L4TEAIQEg";
			break;
		case 11:
			 tab = "CgkI6P_20L4TEAIQEw";
			break;
		case 12:
			 tab = "CgkI6P_20L4TEAIQFA";
			break;
		case 13:
			 tab = "CgkI6P_20L4TEAIQFQ";
			break;
		case 14:
			 tab = "CgkI6P_20L4TEAIQFg";
			break;
		case 15:
			 tab = "CgkI6P_20L4TEAIQFw";
			break;
		}

		// total time including the penalty, in milliseconds, reported for the current level
		long i = (long) ((ROTATO.czasGry + kara )* 1000);
		
		// Example: czasGry 75.5 and kara 30 give i = 105500.
		GameCore.instance.getAchievements().getProgressTracker().setProgress(tab, i);
		
		// The flag defaults to -1 and is set to 1 so the achievement is added only once; the
		// threshold is 120000 ms of total time, penalty included.
		if( i > 120000 && FileLocator.game.getLogic().getConfig().getNumber("ROTATO.ach_3", -1) <= 0)		
		{
			// Written without saving here; the config is saved later in this call by zmienBohater,
			// reached through changeBohater.
			FileLocator.game.getLogic().getConfig().setNumber("ROTATO.ach_3", 1, false);
			ROTATO.addAchievement("CgkI6P_20L4TEAIQAg");
		}
			
						
		

		// Lookup is by actor name, not tag; with no such actor no listener is added.
		EventTarget restart = getRoot().findActorByName("restart");
		if(restart != null)
		{
			restart.addListener(new TouchListener()
			{

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
				{

					// While this stage is disabled the touch is left unhandled by returning false.
					if (!ROTATOGameHudStage.this.isEnabled())
					{
						return false;
					} else
					{
						// The base handler is asked first; only when it does not claim the touch
						// does this set the pause flag and consume the event.
						boolean r = super.touchDown(event, x, y, pointer, button);

						if (!r)
						{
							ROTATO.pauseActive = true;
							r = true;
						}

						return r;
					}
				}
			});
		}
		
		// The back button clears the pause flag and re-enables acting on every stage container the
		// scenario manager holds.
		EventTarget backbutton = getRoot().findActorByName("backbutton");
		if(backbutton != null)
		{
			backbutton.addListener(new TouchListener()
			{

				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
				{

					if (!ROTATOGameHudStage.this.isEnabled())
					{
						return false;
					} else
					{
						boolean r = super.touchDown(event, x, y, pointer, button);

						if (!r)
						{
							ROTATO.pauseActive = false;
							// Loops over every container in the manager's stage list, not just
							// this stage.
							for (ActorContainer container : AppState.instance.scenarioManager.stages)
							{
								container.setEnabledAct(true);
							}

							
							r = true;
						}

						return r;
					}
				}
			});
		}
		
		// nrWorld is the 1-based position of each world; only the first four are stored, and any
		// later worlds are counted but their totals are dropped.
		int nrWorld = 0;
		for (DefinitionProjectWorldItem def : FileLocator.game.mWorlds)
		{
			nrWorld++;
			int level = 0;
			int levelAll = 0;
			for (DefinitionProjectLevel defn : def.levels)
			{
				// A level counts as completed when the config number under its ROTATO.getKey key
				// is above 0; levelAll counts every level in the world.
				String key = ROTATO.getKey(def, defn);
				
				if(FileLocator.game.getLogic().getConfig().getNumber(key,0) > 0)
				{
					level++;
				}
				levelAll++;
			}
			
			if(nrWorld == 1)
			{
				ROTATO.worldLevel1 = level;
				ROTATO.worldLevelMax1 = levelAll;
			}
			if(nrWorld == 2)
			{
				ROTATO.worldLevel2 = level;
				ROTATO.worldLevelMax2 = levelAll;
			}
			if(nrWorld == 3)
			{
				ROTATO.worldLevel3 = level;
				ROTATO.worldLevelMax3 = levelAll;
			}
			if(nrWorld == 4)
			{
				ROTATO.worldLevel4 = level;
				ROTATO.worldLevelMax4 = levelAll;
			}
		}
		
		// Shown as completed/total, each padded to two digits, so 3 of 12 shows "03/12".
		world1 = getRoot().findActorByTag(ROTATO.TAGS.WORLD_1.toString());
		if(world1 != null)
		{
			cworld1 = (Component_Text) world1.mExplosionSaveable.findComponent(Component_Text.class);
			cworld1.setText(String.format("%02d", ROTATO.worldLevel1) + "/" + String.format("%02d", ROTATO.worldLevelMax1), true);
		}
		world2 = getRoot().findActorByTag(ROTATO.TAGS.WORLD_2.toString());
		if(world2 != null)
		{
			cworld2 = (Component_Text) world2.mExplosionSaveable.findComponent(Component_Text.class);
			cworld2.setText(String.format("%02d", ROTATO.worldLevel2) + "/" + String.format("%02d", ROTATO.worldLevelMax2), true);
		}
		world3 = getRoot().findActorByTag(ROTATO.TAGS.WORLD_3.toString());
		if(world3 != null)
		{
			cworld3 = (Component_Text) world3.mExplosionSaveable.findComponent(Component_Text.class);
			cworld3.setText(String.format("%02d", ROTATO.worldLevel3) + "/" + String.format("%02d", ROTATO.worldLevelMax3), true);
		}
		world4 = getRoot().findActorByTag(ROTATO.TAGS.WORLD_4.toString());
		if(world4 != null)
		{
			cworld4 = (Component_Text) world4.mExplosionSaveable.findComponent(Component_Text.class);
			cworld4.setText(String.format("%02d", ROTATO.worldLevel4) + "/" + String.format("%02d", ROTATO.worldLevelMax4), true);
		}
		
		
		// Writes skin states and saves the config, which also persists the achievement flags set
		// earlier in this method.
		changeBohater();
		// Fires when every level of the first world is completed. The flag key differs in case
		// from "ROTATO.ach_3" and "ROTATO.ach_5", so the keys must be kept exactly as written.
		if(ROTATO.worldLevel1 == ROTATO.worldLevelMax1 && FileLocator.game.getLogic().getConfig().getNumber("ROTATO.Ach_4", -1) <= 0)		
		{
			FileLocator.game.getLogic().getConfig().setNumber("ROTATO.Ach_4", 1, false);
			ROTATO.addAchievement("CgkI6P_20L4TEAIQAw");
		}
		
	}

	
	@Override
	public void draw(SpriteBatch pBatch, PolygonSpriteBatch pPolyBatch)
	{
		// The base stage draws first; afterwards the three cached labels are rewritten from the
		// current static values each frame.
		super.draw(pBatch, pPolyBatch);
		
		if(ccmpoint != null)
		{
			 ccmpoint.setText(String.format("%02d", ROTATO.currentScore) + "  " + String.format("%02d", ROTATO.currentScoreMax) , true);
					
		}
		
		if(cspoint != null)
		{
			cspoint.setText(String.format("%05d", ROTATO.currentScoreSum) ,true);
		}
		
		if(ctime != null)
		{
			// Passes false as the second setText argument, unlike the other labels here.
			ctime.setText(toTime(ROTATO.czasGry, false) , false);
		}
		
	}
	
	// Marks the current skin as selected (2) and every other owned skin as available (1)
	void zmienBohater()
	{
		// Skin values 1 to 9 each have a branch. The selected skin's key is set to 2 whether or
		// not it is owned, each other skin with a value above 0 is set to 1, and skins at 0 are
		// not written. For any other skin value nothing is written, but the config is still saved
		// below.
		if(ROTATO.skin == 1)
		{
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater1, 2, false);
			if(ROTATO.bohater2 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater2, 1, false);
			if(ROTATO.bohater3 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater3, 1, false);
			if(ROTATO.bohater4 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater4, 1, false);
			if(ROTATO.bohater5 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater5, 1, false);
			if(ROTATO.bohater6 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater6, 1, false);
			if(ROTATO.bohater7 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater7, 1, false);
			if(ROTATO.bohater8 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater8, 1, false);
			if(ROTATO.bohater9 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater9, 1, false);
		}
		if(ROTATO.skin == 2)
		{
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater2, 2, false);
			if(ROTATO.bohater1 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater1, 1, false);
			if(ROTATO.bohater3 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater3, 1, false);
			if(ROTATO.bohater4 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater4, 1, false);
			if(ROTATO.bohater5 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater5, 1, false);
			if(ROTATO.bohater6 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater6, 1, false);
			if(ROTATO.bohater7 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater7, 1, false);
			if(ROTATO.bohater8 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater8, 1, false);
			if(ROTATO.bohater9 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater9, 1, false);
		}
		if(ROTATO.skin == 3)
		{
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater3, 2, false);
			if(ROTATO.bohater2 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater2, 1, false);
			if(ROTATO.bohater1 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater1, 1, false);
			if(ROTATO.bohater4 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater4, 1, false);
			if(ROTATO.bohater5 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater5, 1, false);
			if(ROTATO.bohater6 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater6, 1, false);
			if(ROTATO.bohater7 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater7, 1, false);
			if(ROTATO.bohater8 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater8, 1, false);
			if(ROTATO.bohater9 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater9, 1, false);
		}
		if(ROTATO.skin == 4)
		{
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater4, 2, false);
			if(ROTATO.bohater2 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater2, 1, false);
			if(ROTATO.bohater3 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater3, 1, false);
			if(ROTATO.bohater1 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater1, 1, false);
			if(ROTATO.bohater5 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater5, 1, false);
			if(ROTATO.bohater6 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater6, 1, false);
			if(ROTATO.bohater7 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater7, 1, false);
			if(ROTATO.bohater8 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater8, 1, false);
			if(ROTATO.bohater9 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater9, 1, false);
		}
		if(ROTATO.skin == 5)
		{
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater5, 2, false);
			if(ROTATO.bohater2 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater2, 1, false);
			if(ROTATO.bohater3 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater3, 1, false);
			if(ROTATO.bohater4 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater4, 1, false);
			if(ROTATO.bohater1 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater1, 1, false);
			if(ROTATO.bohater6 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater6, 1, false);
			if(ROTATO.bohater7 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater7, 1, false);
			if(ROTATO.bohater8 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater8, 1, false);
			if(ROTATO.bohater9 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater9, 1, false);
		}
		if(ROTATO.skin == 6)
		{
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater6, 2, false);
			if(ROTATO.bohater2 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater2, 1, false);
			if(ROTATO.bohater3 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater3, 1, false);
			if(ROTATO.bohater4 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater4, 1, false);
			if(ROTATO.bohater5 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater5, 1, false);
			if(ROTATO.bohater1 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater1, 1, false);
			if(ROTATO.bohater7 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater7, 1, false);
			if(ROTATO.bohater8 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater8, 1, false);
			if(ROTATO.bohater9 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater9, 1, false);
		}
		if(ROTATO.skin == 7)
		{
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater7, 2, false);
			if(ROTATO.bohater2 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater2, 1, false);
			if(ROTATO.bohater3 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater3, 1, false);
			if(ROTATO.bohater4 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater4, 1, false);
			if(ROTATO.bohater5 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater5, 1, false);
			if(ROTATO.bohater6 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater6, 1, false);
			if(ROTATO.bohater1 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater1, 1, false);
			if(ROTATO.bohater8 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater8, 1, false);
			if(ROTATO.bohater9 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater9, 1, false);
		}
		if(ROTATO.skin == 8)
		{
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater8, 2, false);
			if(ROTATO.bohater2 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater2, 1, false);
			if(ROTATO.bohater3 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater3, 1, false);
			if(ROTATO.bohater4 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater4, 1, false);
			if(ROTATO.bohater5 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater5, 1, false);
			if(ROTATO.bohater6 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater6, 1, false);
			if(ROTATO.bohater7 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater7, 1, false);
			if(ROTATO.bohater1 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater1, 1, false);
			if(ROTATO.bohater9 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater9, 1, false);
		}
		if(ROTATO.skin == 9)
		{
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater9, 2, false);
			if(ROTATO.bohater2 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater2, 1, false);
			if(ROTATO.bohater3 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater3, 1, false);
			if(ROTATO.bohater4 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater4, 1, false);
			if(ROTATO.bohater5 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater5, 1, false);
			if(ROTATO.bohater6 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater6, 1, false);
			if(ROTATO.bohater7 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater7, 1, false);
			if(ROTATO.bohater8 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater8, 1, false);
			if(ROTATO.bohater1 >0)
			FileLocator.game.getLogic().getConfig().setNumber(ROTATO.key_bohater1, 1, false);
		}


		
		// Saves, then rereads the skin values so the ROTATO.bohaterN fields match what was
		// written; changeBohater relies on this when it builds the button labels.
		FileLocator.game.getLogic().getConfig().save();
		ROTATO.czytajBohater();
	}
	
	void changeBohater()
	{
		// Must run before the labels are set, since it rewrites the values they are read from.
		zmienBohater();
		// Found by name and cast to TaggedActor. Values map to labels as 0 to "BUY", 1 to "CHOOSE"
		// and anything else, such as 2, to "SELECTED"; the same pattern repeats for all nine
		// skins.
		TaggedActor bohater1 = (TaggedActor) getRoot().findActorByName("bohater1");
		if (bohater1 != null)
		{
			Component_Text cbohater1 = (Component_Text) bohater1.mExplosionSaveable.findComponent(Component_Text.class);
			if(cbohater1 != null)
			{
				if(ROTATO.bohater1 == 0)
				{
					cbohater1.setText("BUY", true);
				}else
				if(ROTATO.bohater1 == 1)
				{
					cbohater1.setText("CHOOSE", true);
				}else
				{
					cbohater1.setText("SELECTED", true);
				}
			}
		}
		
		TaggedActor bohater2 = (TaggedActor) getRoot().findActorByName("bohater2");
		if (bohater2 != null)
		{
			Component_Text cbohater1 = (Component_Text) bohater2.mExplosionSaveable.findComponent(Component_Text.class);
			if(cbohater1 != null)
			{
				if(ROTATO.bohater2 == 0)
				{
					cbohater1.setText("BUY", true);
				}else
				if(ROTATO.bohater2 == 1)
				{
					cbohater1.setText("CHOOSE", true);
				}else
				{
					cbohater1.setText("SELECTED", true);
				}
			}
		}
		
		TaggedActor bohater3 = (TaggedActor) getRoot().findActorByName("bohater3");
		if (bohater3 != null)
		{
			Component_Text cbohater1 = (Component_Text) bohater3.mExplosionSaveable.findComponent(Component_Text.class);
			if(cbohater1 != null)
			{
			
				if(ROTATO.bohater3 == 0)
				{
					cbohater1.setText("BUY", true);
				}else
				if(ROTATO.bohater3 == 1)
				{
					cbohater1.setText("CHOOSE", true);
				}else
				{
					cbohater1.setText("SELECTED", true);
				}
			}
		}
		
		TaggedActor bohater4 = (TaggedActor) getRoot().findActorByName("bohater4");
		if (bohater4 != null)
		{
			Component_Text cbohater1 = (Component_Text) bohater4.mExplosionSaveable.findComponent(Component_Text.class);
			if(cbohater1 != null)
			{
			
				if(ROTATO.bohater4 == 0)
				{
					cbohater1.setText("BUY", true);
				}else
				if(ROTATO.bohater4 == 1)
				{
					cbohater1.setText("CHOOSE", true);
				}else
				{
					cbohater1.setText("SELECTED", true);
				}
			}
		}
		
		TaggedActor bohater5 = (TaggedActor) getRoot().findActorByName("bohater5");
		if (bohater5 != null)
		{
			Component_Text cbohater1 = (Component_Text) bohater5.mExplosionSaveable.findComponent(Component_Text.class);
			if(cbohater1 != null)
			{
			
				if(ROTATO.bohater5 == 0)
				{
					cbohater1.setText("BUY", true);
				}else
				if(ROTATO.bohater5 == 1)
				{
					cbohater1.setText("CHOOSE", true);
				}else
				{
					cbohater1.setText("SELECTED", true);
				}
			}
		}
		
		
		TaggedActor bohater6 = (TaggedActor) getRoot().findActorByName("bohater6");
		if (bohater6 != null)
		{
			Component_Text cbohater1 = (Component_Text) bohater6.mExplosionSaveable.findComponent(Component_Text.class);
			if(cbohater1 != null)
			{
			
				if(ROTATO.bohater6 == 0)
				{
					cbohater1.setText("BUY", true);
				}else
				if(ROTATO.bohater6 == 1)
				{
					cbohater1.setText("CHOOSE", true);
				}else
				{
					cbohater1.setText("SELECTED", true);
				}
			}
		}
		
		TaggedActor bohater7 = (TaggedActor) getRoot().findActorByName("bohater7");
		if (bohater7 != null)
		{
			Component_Text cbohater1 = (Component_Text) bohater7.mExplosionSaveable.findComponent(Component_Text.class);
			if(cbohater1 != null)
			{
			
				if(ROTATO.bohater7 == 0)
				{
					cbohater1.setText("BUY", true);
				}else
				if(ROTATO.bohater7 == 1)
				{
					cbohater1.setText("CHOOSE", true);
				}else
				{
					cbohater1.setText("SELECTED", true);
				}
			}
		}
		
		TaggedActor bohater8 = (TaggedActor) getRoot().findActorByName("bohater8");
		if (bohater8 != null)
		{
			Component_Text cbohater1 = (Component_Text) bohater8.mExplosionSaveable.findComponent(Component_Text.class);
			if(cbohater1 != null)
			{
			
				if(ROTATO.bohater8 == 0)
				{
					cbohater1.setText("BUY", true);
				}else
				if(ROTATO.bohater8 == 1)
				{
					cbohater1.setText("CHOOSE", true);
				}else
				{
					cbohater1.setText("SELECTED", true);
				}
			}
		}
		
		
		TaggedActor bohater9 = (TaggedActor) getRoot().findActorByName("bohater9");
		if (bohater9 != null)
		{
			Component_Text cbohater1 = (Component_Text) bohater9.mExplosionSaveable.findComponent(Component_Text.class);
			if(cbohater1 != null)
			{
			
				if(ROTATO.bohater9 == 0)
				{
					cbohater1.setText("BUY", true);
				}else
				if(ROTATO.bohater9 == 1)
				{
					cbohater1.setText("CHOOSE", true);
				}else
				{
					cbohater1.setText("SELECTED", true);
				}
			}
		}
		
		
	}

	/**
	 * Formats seconds as minutes, seconds and a three-digit fraction. Minutes wrap at 60 and hours
	 * are dropped, so 3725.25 gives m=2, s=5, ms=250 and "02:05:250".
	 */
	public String toTime(float time, boolean pWithDot)
	{

		// The fractional part of the time, used only by the no-dot form.
		float f = (time % 1);
		long l = 0;

		String data = "000";
		
		if (!pWithDot)
		{
			// Truncates the fraction to whole milliseconds; 0.25 gives 250.
			l = (long) (f * 1000);
		} else
		{
			// take the fraction digits from the float's text form, padded to three
			String s = Float.toString(time);
			int index = s.indexOf(".")+1;
			
			// An index above 1 means a dot was found after at least one character; otherwise data
			// keeps "000".
			if(index > 1)
			{
				data = s.substring(index);
				// Pads the text fraction to three digits: "75.5" gives "5" and then "500", and
				// "75.25" gives "25" and then "250".
				if(data.length() == 1)
				{
					data += "00";
				}
				if(data.length() == 2)
				{
					data += "0";
				}
			}
		}
		
		// Minutes and seconds both come from the truncated whole seconds, so the fraction never
		// rounds them up.
		long s = (long) (time) % 60;
		long m = ((long) (time) / 60) % 60;

		if(!pWithDot)
		return String.format("%02d:%02d:%03d", m, s, l);
		else
		{
			// The dot form uses the text fraction in place of the computed milliseconds, giving
			// "01:15:500" for 75.5.
			return String.format("%02d:%02d:", m, s) +  data;
		}

	}

	
	/**
	 * Checks four thresholds on currentScoreSum (500, 1000, 2000 and 5000), each with its own
	 * config flag. One call can award several at once: a sum of 2100 awards the first three if
	 * none was flagged yet.
	 */
	public void achievementStar()
	{
		if( ROTATO.currentScoreSum >= 500 && FileLocator.game.getLogic().getConfig().getNumber("ROTATO.Ach_6", -1) <= 0)		
		{
			FileLocator.game.getLogic().getConfig().setNumber("ROTATO.Ach_6", 1, false);
			ROTATO.addAchievement("CgkI6P_20L4TEAIQBQ");
		}
		
		if( ROTATO.currentScoreSum >= 1000 && FileLocator.game.getLogic().getConfig().getNumber("ROTATO.Ach_7", -1) <= 0)		
		{
			FileLocator.game.getLogic().getConfig().setNumber("ROTATO.Ach_7", 1, false);
			ROTATO.addAchievement("CgkI6P_20L4TEAIQBg");
		}
		
		if( ROTATO.currentScoreSum >= 2000 && FileLocator.game.getLogic().getConfig().getNumber("ROTATO.Ach_8", -1) <= 0)		
		{
			FileLocator.game.getLogic().getConfig().setNumber("ROTATO.Ach_8", 1, false);
			ROTATO.addAchievement("CgkI6P_20L4TEAIQBw");
		}
		
		if( ROTATO.currentScoreSum >= 5000 && FileLocator.game.getLogic().getConfig().getNumber("ROTATO.Ach_9", -1) <= 0)		
		{
			FileLocator.game.getLogic().getConfig().setNumber("ROTATO.Ach_9", 1, false);
			ROTATO.addAchievement("CgkI6P_20L4TEAIQCA");
		}
		
		
		

	}
	
	/**
	 * Rereads the skin values first, then awards once, through the "ROTATO.ach_5" flag, when all
	 * nine skins are above 0.
	 */
	public void achievementsSkin()
	{
		ROTATO.czytajBohater();
		if(ROTATO.bohater1 > 0 && ROTATO.bohater2 > 0 && ROTATO.bohater3 > 0 && ROTATO.bohater4 > 0 && ROTATO.bohater5 > 0 && ROTATO.bohater6 > 0 && ROTATO.bohater7 > 0 && ROTATO.bohater8 > 0 && ROTATO.bohater9 > 0 && FileLocator.game.getLogic().getConfig().getNumber("ROTATO.ach_5", -1) <= 0)		
		{
			FileLocator.game.getLogic().getConfig().setNumber("ROTATO.ach_5", 1, false);
			ROTATO.addAchievement("CgkI6P_20L4TEAIQBA");
		}
	}

}
