/*
 * Turns a physics contact into a circular terrain cut. When a contact begins, onStartContactAction
 * queues a physics job that carries the generator. When the stage later runs that job,
 * onJobExecute reads the generator's destination marker and cuts through all layers around it,
 * using cutRadius and rayCount. In the editor, a slider sets cutRadius, key presses go to the
 * destination point, and drawDebug shows the cut area as a cone.
 */
package zaltaro;

import axl.actors.Actor;
import axl.actors.EventTarget;
import axl.actors.generators.actionsPhysics.PhysicsContactAction;
import axl.components.ComponentGenerator;
import axl.components.ComponentGeneratorPhysicsAction;
import axl.actors.generators.sensors.GeneratorSensor;
import axl.core.JobPhysicsToDo;
import axl.editor.FloatSliderField;
import game.stages.PhysicsStage;
import axl.utils.PointDef;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class CutTerrainRadialAction implements PhysicsContactAction
{
	//configuration
	public float cutRadius = 115;
	/**
	 * Passed to the cut as its ray count, and also used as the segment count of the debug cone.
	 */
	public int rayCount = 12;
	//transient
transient Color savedColor = new Color(1,1,1,1);

	public CutTerrainRadialAction()
	{
		
	}
	
	@Override
	public String toString()
	{
		return "Cut Terrain Radial";
	}
	
	@Override
	public boolean onJobExecute(JobPhysicsToDo jptd , PhysicsStage pStage)
	{
		
		// The cast relies on onStartContactAction having stored the contact's generator in the
		// job.
		ComponentGeneratorPhysicsAction target = ((ComponentGeneratorPhysicsAction)jptd.generator);
		PointDef ref = target.mDestinationPoint;
		// Without a destination point no cut happens, but the job still returns true.
		if(ref != null)
		{
		pStage.radialCutAllLayers(rayCount, cutRadius, ref.getMarkerPosition(pStage).x,ref.getMarkerPosition(pStage).y, false, true);
		}
		 return true;
	}
	


	@Override
	public boolean allowedToBeginContact()
	{
		return true;
	}

	@Override
	public boolean allowedToEndContact()
	{
		return true;

	}

	@Override
	public void increaseLaunchedCount(int pIncrease)
	{

	}

	@Override
	public void increaseContactEndCount(int pIncrease)
	{

	}
	
	@Override
	public void onStartContactAction(Body pBody, PhysicsStage pStage, Contact pContact,
			Actor pActor, ComponentGenerator pGenerator)
	{
		//the cut is queued as a physics job and executed later in onJobExecute
		JobPhysicsToDo run = new JobPhysicsToDo(this);
		// The job keeps the generator so that onJobExecute can reach its destination point once
		// the contact callback is over.
		run.type= JobPhysicsToDo.TYPES.baseComponentGeneratorAction;
		run.generator = pGenerator;
		pStage.box2dworld.queueJob(run);

	}

	@Override
	public void onFinishContactAction(GeneratorSensor pGeneratorSensor, PhysicsStage pStage,
			ComponentGenerator pGenerator, Actor pOrigin)
	{
		 
		
	}
	
	@Override
	public void onTimeUpInGenerator(ComponentGeneratorPhysicsAction mParent, GeneratorSensor pGeneratorSensor,
			PhysicsStage pPhysicsStage, Actor pCaller)
	{
		
		
	}
	
	@Override
	public void createUI(Table pTable, Skin pSkin, ComponentGenerator pGenerator, EventTarget pRef)
	{
		// The slider runs from 15 to 200 in steps of 1. getValue reads the field, so the slider
		// opens at the current radius, and onSetValue writes every change back.
		new FloatSliderField(pTable, pSkin, "Cut Radius", 15, 200, 1)
		{
			@Override
			public void onSetValue(float pNew)
			{
				super.onSetValue(pNew);
				cutRadius = pNew;
			}
			
			@Override
			public float getValue()
			{
				return cutRadius ;
			}
		};
	

	}

	@Override
	public void onKeyDownEditor(int keycode, PhysicsStage stage, ComponentGeneratorPhysicsAction component)
	{
		
		component.mDestinationPoint.onKeyDownEditor(keycode, stage, component);
	}

	@Override
	public void drawDebug(EventTarget pReference, ShapeRenderer pShapes,
			PhysicsStage pStage, ComponentGeneratorPhysicsAction pComponent)
	{

		savedColor.set(pShapes.getColor());
		pComponent.mDestinationPoint.drawDebug(pReference, pShapes, pStage, pComponent);
		
		// The cone sits at the marker with z 0 and height 1, and has rayCount segments, so it
		// outlines the cut radius.
		if(
				pComponent.mDestinationPoint.getMarkerPosition(pStage) != null)
			pShapes.cone(pComponent.mDestinationPoint.getMarkerPosition(pStage).x, pComponent.mDestinationPoint.getMarkerPosition(pStage).y, 0, cutRadius, 1, rayCount);
		
		pShapes.setColor(savedColor);
		
	}

	@Override
	public void onRestartAction(PhysicsStage stage, EventTarget parent, ComponentGenerator pCaller)
	{
		
	}

}
