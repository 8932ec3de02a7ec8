/*
 * Boss variant of DefaultRondo that clears canJump before each sensor step and adds an editor
 * slider storing a speed factor per ball type in the spawn component.
 */
package gamelogic.rondo;

import axl.actors.EventTarget;
import axl.components.ComponentSpawn;
import axl.editor.EditorPanel;
import axl.editor.FloatSliderField;
import game.stages.PhysicsStage;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class RondoForBoss extends DefaultRondo {

	private float speedActor = 1.0f;
	
	public RondoForBoss(Fixture fixture, Body body, axl.actors.Actor owner, Integer ballType,
			PhysicsStage box2dStage) {
		super(fixture,body,owner,ballType,box2dStage);
	}
	
	public RondoForBoss() {
		super();
	}

	@Override
	public void actSensorable(float delta, PhysicsStage box2dStage) {
		// Cleared before the base step runs, so each frame begins with canJump false whatever the
		// previous frame left.
		canJump = false;
		super.actSensorable(delta, box2dStage);
	}

	@Override
	public void onCreateEditorProperties(EditorPanel se,EventTarget toWhat,Skin skin) {
		super.onCreateEditorProperties(se, toWhat, skin);
		// pComponent is taken lazily from the target's ComponentSpawn because the slider callbacks
		// below dereference it.
		if ( pComponent == null ) {
			pComponent = ((ComponentSpawn)(toWhat.mExplosionSaveable.findComponent(ComponentSpawn.class)));
		}
		
		// Slider spans 0 to 2.5 in steps of 0.01 and reads its value from the spawn component, not
		// from the field.
		FloatSliderField propRes = new FloatSliderField(se,skin,"speed factor",0f,2.5f,0.01f) {
			@Override
			public void onSetValue(float val) {
				super.onSetValue(val);
				pComponent.setCustomValue( "speedActor", pComponent.mBallType, val);
				// speedActor is refreshed by reading the stored value back, with 5.0f as the
				// fallback when none is stored.
				speedActor = pComponent.getCustomValue("speedActor",pComponent.mBallType, 5.0f);
			}
			@Override
			public float getValue() {
				return pComponent.getCustomValue("speedActor", pComponent.mBallType, 5.0f);
			}
		};
	}
	
	
	
}
