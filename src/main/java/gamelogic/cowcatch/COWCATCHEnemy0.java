/*
 * Defines an enemy actor whose die method acts only on its first call. That call spawns a particle
 * effect and a spine animation with a randomly picked clip at the actor's position. Only a scored
 * actor still attached to a stage then plays the hit sound and switches to the looping "zabity"
 * animation. It also adds a point to the COWCATCHStageSimulation score and bumps the config-stored
 * kill counter chosen by its saveable name.
 */
package gamelogic.cowcatch;

import axl.actors.ActorType;
import axl.actors.TaggedActor;
import axl.audio.PlatformNames;
import axl.components.ComponentSpine;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.editor.io.ExplosionSaveable;
import axl.spine.SpineAnimation;
import game.stages.PhysicsStage;

import com.badlogic.gdx.math.MathUtils;

public class COWCATCHEnemy0 extends TaggedActor
{
	public float dir;
	
	public boolean scored = false;
	public boolean died = false;
	

	
	/**
	 * Marked transient, so Java serialization skips it.
	 */
	transient float velocitytmp = 0;
	
	public COWCATCHEnemy0(float x, float y, ExplosionSaveable explosionSaveable,
			PhysicsStage stage) {
		super(x, y, explosionSaveable, stage);
		// Set after super, so VIRTUAL replaces whatever type the base constructor assigned.
		type = ActorType.VIRTUAL;						
	}

	@Override
	public void onLoadCompleteSceneFile(PhysicsStage stage)
	{
		super.onLoadCompleteSceneFile(stage);	

	}
	
	public void die(PhysicsStage stage)
	{		
		// died is set at the end regardless of outcome, so an unscored first call still uses up
		// the only reward; later calls award nothing even if scored becomes true.
		if (!died)
		{				
			stage.obtainEffect("bondi-wybuch_cukierki.par", getX(), getY());		
						
			// MathUtils.random with int bounds includes both ends, so this picks one of animacja_0
			// to animacja_4.
			int nun_anim = MathUtils.random(0,4);		
			SpineAnimation brick = GameCore.instance.spineFactory.createSpine("karol-plus_jeden", true, stage); 		
			brick.animationState.setAnimation(0, "animacja_" + nun_anim, false);	
			brick.setPosition(getX(), getY());				
							
			if (scored && getStage()!=null)
			{
				PlatformNames.playSound("c484a814-1893-438a-a11c-e80a18a2e07a", 1, 1, 0f);
				ComponentSpine ourspine = (ComponentSpine) mExplosionSaveable.findComponent(ComponentSpine.class); 
				// A default mix of 1 cross-fades into "zabity" over one second instead of
				// switching at once.
				ourspine.anim.animationState.getData().setDefaultMix(1);
				ourspine.anim.animationState.setAnimation(0,"zabity",true);
				
				COWCATCHStageSimulation ourstage = (COWCATCHStageSimulation)getStage();
				ourstage.localScore += 1;	
				
				// Names are lowercased before substring matching, so "Enemy2_A" counts as enemy2;
				// only the enemy2 branch also adds a coin to localCoin.
				if (mExplosionSaveable.name.toLowerCase().indexOf("enemy0") >= 0)
				{
					COWCATCH.zabiciWrogowie0 += 1;
					FileLocator.game.getLogic().getConfig().setNumber("cowcatch_dead_enemy0",COWCATCH.zabiciWrogowie0,false);
				}
				
				if (mExplosionSaveable.name.toLowerCase().indexOf("enemy1") >= 0)
				{
					COWCATCH.zabiciWrogowie1 += 1;
					FileLocator.game.getLogic().getConfig().setNumber("cowcatch_dead_enemy1",COWCATCH.zabiciWrogowie1,false);
				}				
				
				if (mExplosionSaveable.name.toLowerCase().indexOf("enemy2") >= 0)
				{
					COWCATCH.zabiciWrogowie2 += 1;
					ourstage.localCoin += 1;
					FileLocator.game.getLogic().getConfig().setNumber("cowcatch_dead_enemy2",COWCATCH.zabiciWrogowie2,false);
				}					
				
				if (mExplosionSaveable.name.toLowerCase().indexOf("enemy3") >= 0)
				{
					COWCATCH.zabiciWrogowie3 += 1;
					FileLocator.game.getLogic().getConfig().setNumber("cowcatch_dead_enemy3",COWCATCH.zabiciWrogowie3,false);
				}				
				
				if (mExplosionSaveable.name.toLowerCase().indexOf("enemy4") >= 0)
				{
					COWCATCH.zabiciWrogowie4 += 1;
					FileLocator.game.getLogic().getConfig().setNumber("cowcatch_dead_enemy4",COWCATCH.zabiciWrogowie4,false);
				}	
				
				if (mExplosionSaveable.name.toLowerCase().indexOf("enemy5") >= 0)
				{
					COWCATCH.zabiciWrogowie5 += 1;
					FileLocator.game.getLogic().getConfig().setNumber("cowcatch_dead_enemy5",COWCATCH.zabiciWrogowie5,false);
				}				
				// One save after all counter writes persists them together.
				FileLocator.game.getLogic().getConfig().save();				
			}
		}
		
		died = true;
	}
	
	@Override
	public void act(float delta) 
	{
		super.act(delta);

	}

	@Override
	public void onDestroyBody(PhysicsStage stage, boolean freeactor) 
	{
		super.onDestroyBody(stage,freeactor);	
	
	}

}
