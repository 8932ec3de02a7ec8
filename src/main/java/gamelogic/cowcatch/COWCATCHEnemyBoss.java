/*
 * Defines a boss actor whose die method acts only on its first call. That call fires five particle
 * bursts scattered around the boss. If counter has reached hit and the actor is on a stage, it
 * also plays the hit sound, starts the looping "umiera" animation, adds gold to the coins and
 * bumps a config-stored per-boss kill count chosen by the lowercased saveable name. Whether or not
 * that condition holds, a sequence removes the actor after 1.5 seconds.
 */
package gamelogic.cowcatch;

import axl.actors.ActorType;
import axl.actors.TaggedActor;
import axl.actors.actions.ClippedDelayAction;
import axl.actors.actions.ClippedRemoveActorOwner;
import axl.actors.actions.ClippedSequenceAction;
import axl.audio.PlatformNames;
import axl.components.ComponentSpine;
import axl.core.FileLocator;
import axl.editor.io.ExplosionSaveable;
import game.stages.PhysicsStage;

import com.badlogic.gdx.math.MathUtils;

public class COWCATCHEnemyBoss extends TaggedActor
{

	public boolean scored = false;
	
	/**
	 * die grants the reward only when counter is at least hit. With both at their default 0, the
	 * first die call already qualifies; with hit at 3, counter must reach 3.
	 */
	public int hit = 0;
	public int counter = 0;
	
	public boolean died = false;
	
	public float bossTimer = 0.0f;
	
	/**
	 * Coins added to the stage's localCoin when the kill qualifies.
	 */
	public int gold = 0;

	public COWCATCHEnemyBoss(float x, float y, ExplosionSaveable explosionSaveable,
			PhysicsStage stage) {
		super(x, y, explosionSaveable, stage);
		type = ActorType.VIRTUAL;						
	}

	@Override
	public void onLoadCompleteSceneFile(PhysicsStage stage)
	{
		super.onLoadCompleteSceneFile(stage);			
	}
	
	public void die(PhysicsStage stage)
	{						
		
		if (!died)
		{				
			for (int i = 0; i < 5; i++)
			{			
				// Integer offsets from -20 to 20 inclusive on each axis, so each of the five
				// bursts lands within a 41 by 41 unit square centred on the boss.
				float wspx = MathUtils.random(-20,20);
				float wspy = MathUtils.random(-20,20);	
				
				stage.obtainEffect("bondi-wybuch_cukierki.par", wspx+getX(), wspy+getY() );
			}
						
			
			if (counter>=hit && getStage()!=null)
			{
				PlatformNames.playSound("c484a814-1893-438a-a11c-e80a18a2e07a", 1, 1, 0f);
				ComponentSpine ourspine = (ComponentSpine) mExplosionSaveable.findComponent(ComponentSpine.class); 
				ourspine.anim.animationState.getData().setDefaultMix(1);
				ourspine.anim.animationState.setAnimation(0,"umiera",true);
				
				// Requires the stage to be a COWCATCHStageSimulation; any other stage type makes
				// this cast throw.
				COWCATCHStageSimulation ourstage = (COWCATCHStageSimulation)getStage();
				ourstage.localCoin += gold;
				
				if (mExplosionSaveable.name.toLowerCase().indexOf("boss1") >= 0)
				{
					COWCATCH.zabiciSzefowie1 += 1;
					FileLocator.game.getLogic().getConfig().setNumber("cowcatch_dead_boss1",COWCATCH.zabiciSzefowie1,false);
				}
				
				if (mExplosionSaveable.name.toLowerCase().indexOf("boss2") >= 0)
				{
					COWCATCH.zabiciSzefowie2 += 1;
					FileLocator.game.getLogic().getConfig().setNumber("cowcatch_dead_boss2",COWCATCH.zabiciSzefowie2,false);
				}					
				
				if (mExplosionSaveable.name.toLowerCase().indexOf("boss3") >= 0)
				{
					COWCATCH.zabiciSzefowie3 += 1;
					FileLocator.game.getLogic().getConfig().setNumber("cowcatch_dead_boss3",COWCATCH.zabiciSzefowie3,false);
				}				
				
				if (mExplosionSaveable.name.toLowerCase().indexOf("boss4") >= 0)
				{
					COWCATCH.zabiciSzefowie4 += 1;
					FileLocator.game.getLogic().getConfig().setNumber("cowcatch_dead_boss4",COWCATCH.zabiciSzefowie4,false);
				}				
				
				if (mExplosionSaveable.name.toLowerCase().indexOf("boss5") >= 0)
				{
					COWCATCH.zabiciSzefowie5 += 1;
					FileLocator.game.getLogic().getConfig().setNumber("cowcatch_dead_boss5",COWCATCH.zabiciSzefowie5,false);
				}					
				
				if (mExplosionSaveable.name.toLowerCase().indexOf("boss6") >= 0)
				{
					COWCATCH.zabiciSzefowie6 += 1;
					FileLocator.game.getLogic().getConfig().setNumber("cowcatch_dead_boss6",COWCATCH.zabiciSzefowie6,false);
				}					
				
				if (mExplosionSaveable.name.toLowerCase().indexOf("boss7") >= 0)
				{
					COWCATCH.zabiciSzefowie7 += 1;
					FileLocator.game.getLogic().getConfig().setNumber("cowcatch_dead_boss7",COWCATCH.zabiciSzefowie7,false);
				}				
				
				if (mExplosionSaveable.name.toLowerCase().indexOf("boss8") >= 0)
				{
					COWCATCH.zabiciSzefowie8 += 1;
					FileLocator.game.getLogic().getConfig().setNumber("cowcatch_dead_boss8",COWCATCH.zabiciSzefowie8,false);
				}	
				
				// Only boss9 also adds 100 to localScore on top of its kill count.
				if (mExplosionSaveable.name.toLowerCase().indexOf("boss9") >= 0)
				{
					ourstage.localScore += 100;
					COWCATCH.zabiciSzefowie9 += 1;					
					FileLocator.game.getLogic().getConfig().setNumber("cowcatch_dead_boss9",COWCATCH.zabiciSzefowie9,false);
				}		
				
				// Saved once after all kill-count writes, so they persist together.
				FileLocator.game.getLogic().getConfig().save();
			}
			
			// Queued outside the reward check, so even a boss that did not qualify stays 1.5
			// seconds and is then removed.
			ClippedSequenceAction remove = new ClippedSequenceAction();		
			remove.addAction(new ClippedDelayAction(1.5f));
			remove.addAction(new ClippedRemoveActorOwner());						
			addAction(remove);					
		}
		
		// Set on every call, so repeated die calls neither reward again nor queue a second
		// removal.
		died = true;
	}

	@Override
	public void onDestroyBody(PhysicsStage stage, boolean freeactor) 
	{
		super.onDestroyBody(stage,freeactor);					
	}

}
