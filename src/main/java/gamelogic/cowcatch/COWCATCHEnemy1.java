/*
 * Defines a falling enemy actor whose die method acts only when the actor was already marked
 * scored. It then plays effects, starts the fall through upadek, and credits score and coins on
 * the COWCATCHStagePlay stage. upadek switches to the looping "zabity" animation and queues a
 * sequence that moves the actor down and then removes it. Kill counters in COWCATCH are only
 * incremented in memory here; nothing is written to the config.
 */
package gamelogic.cowcatch;

import axl.actors.ActorType;
import axl.actors.TaggedActor;
import axl.actors.actions.ClippedMoveByAction;
import axl.actors.actions.ClippedRemoveActorOwner;
import axl.actors.actions.ClippedSequenceAction;
import axl.audio.PlatformNames;
import axl.components.ComponentSpine;
import axl.core.FileLocator;
import axl.core.GameCore;
import axl.editor.io.ExplosionSaveable;
import axl.enums.Interpolations;
import axl.spine.SpineAnimation;
import game.stages.PhysicsStage;

import com.badlogic.gdx.math.MathUtils;

public class COWCATCHEnemy1 extends TaggedActor
{
	public float dir;
	
	public boolean scored = false;
	public boolean died = false;
	/**
	 * Starts at -1, which selects the larger enemy4 coin reward in die unless something sets it
	 * above zero.
	 */
	public int counter = -1;
	
	public boolean enemyHit	= false;



	
	public COWCATCHEnemy1(float x, float y, ExplosionSaveable explosionSaveable,
			PhysicsStage stage) {
		super(x, y, explosionSaveable, stage);
		type = ActorType.VIRTUAL;						
	}

	
	@Override
	public void onLoadCompleteSceneFile(PhysicsStage stage)
	{
		super.onLoadCompleteSceneFile(stage);	
	}
	
	/**
	 * Also sets scored, though die only reaches this when scored is already true.
	 */
	public void upadek()
	{
		scored = true;
		
		// The third argument varies per call, drawn between 0.95 and 1.1.
		PlatformNames.playSound("c484a814-1893-438a-a11c-e80a18a2e07a", 1, MathUtils.random(0.95f,1.1f), 0f);
		ComponentSpine ourspine = (ComponentSpine) mExplosionSaveable.findComponent(ComponentSpine.class); 
		ourspine.anim.animationState.getData().setDefaultMix(1);
		ourspine.anim.animationState.setAnimation(0,"zabity",true);
		
		// Moves down by twice the base world width over 2 seconds, with pow2In making the motion
		// accelerate; the sequence removes the actor only after this move finishes.
		ClippedMoveByAction rs = new ClippedMoveByAction(0, -FileLocator.game.baseMaxWorldWidth*2.0f,2.0f);
		rs.in = Interpolations.pow2In;		
		
		ClippedSequenceAction action = new ClippedSequenceAction();
		action.addAction(rs);
		action.addAction(new ClippedRemoveActorOwner());
		addAction(action);	
		
	}
	
	public void die(PhysicsStage stage)
	{					
		// Nothing happens unless scored was set beforehand and the actor is on a stage, yet died
		// is set either way, so an unscored call blocks any later reward.
		if (!died && scored && getStage()!=null)
		{		
			stage.obtainEffect("bondi-wybuch_cukierki.par", getX(), getY());
			
			int nun_anim = MathUtils.random(0,4);		
			SpineAnimation brick = GameCore.instance.spineFactory.createSpine("karol-plus_jeden", true, stage); 		
			brick.animationState.setAnimation(0, "animacja_" + nun_anim, false);	
			brick.setPosition(getX(), getY());		
			
			upadek();
			
			COWCATCHStagePlay ourstage = (COWCATCHStagePlay)getStage();
			// localScore is static on COWCATCHStagePlay, while localCoin goes through the cast
			// stage instance.
			COWCATCHStagePlay.localScore += 1;	
			
			if (mExplosionSaveable.name.toLowerCase().indexOf("enemy0") >= 0)
			{
				COWCATCH.zabiciWrogowie0 += 1;
			}
			
			if (mExplosionSaveable.name.toLowerCase().indexOf("enemy1") >= 0)
			{
				COWCATCH.zabiciWrogowie1 += 1;

			}				
			
			if (mExplosionSaveable.name.toLowerCase().indexOf("enemy2") >= 0)
			{
				COWCATCH.zabiciWrogowie2 += 1;
				// With upgradedoublecoins exactly 1, coin rewards double: enemy2 gives 2 instead
				// of 1.
				if (COWCATCHStagePlay.upgradedoublecoins == 1)
				{
					ourstage.localCoin += 2;
				}
				else
				{
					ourstage.localCoin += 1;
				}
			}					
			
			if (mExplosionSaveable.name.toLowerCase().indexOf("enemy3") >= 0)
			{
				COWCATCH.zabiciWrogowie3 += 1;

			}				
			
			if (mExplosionSaveable.name.toLowerCase().indexOf("enemy4") >= 0)
			{
				COWCATCH.zabiciWrogowie4 += 1;
				// enemy4 pays 1 coin (2 doubled) when counter is above zero, otherwise 5 (10
				// doubled); with the default counter of -1 it pays 5.
				if (counter > 0)
				{
					if (COWCATCHStagePlay.upgradedoublecoins == 1)
					{						
						ourstage.localCoin += 2;
					}
					else
					{					
						ourstage.localCoin += 1;
					}
				}
				else
				{
					if (COWCATCHStagePlay.upgradedoublecoins == 1)
					{
						ourstage.localCoin += 10;
					}
					else
					{
						ourstage.localCoin += 5;
					}
				}

			}	
			
			if (mExplosionSaveable.name.toLowerCase().indexOf("enemy5") >= 0)
			{
				COWCATCH.zabiciWrogowie5 += 1;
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
