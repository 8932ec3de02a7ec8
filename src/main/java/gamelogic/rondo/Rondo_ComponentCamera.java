/*
 * Camera component whose act step ends right after the base act, whose debug drawing outlines two
 * rectangles centred on the owner, sized by the game's base minimum and maximum world dimensions,
 * and whose editor panel exposes sliders for timeToTarget and the deprecated speed vector. The
 * slider callbacks write straight into the component's fields, so edits take effect without
 * further calls.
 */
package gamelogic.rondo;

import axl.actors.StageActor;
import axl.actors.EventTarget;
import axl.core.FileLocator;
import axl.editor.EditorPanel;
import axl.editor.FloatSliderField;
import axl.editor.io.DefinitionComponent;
import game.stages.PhysicsStage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

public class Rondo_ComponentCamera extends DefinitionComponent {

	@Deprecated
	public Vector2 speed = new Vector2( 0,0 );
	public float safeDistance = 50.0f;
	protected float timeToTarget = 0.1f;
	private float maxCAMY = 1.0f;
	transient float cTime = 1.0f;
	
	public boolean followMinYParticle = false;
	
	
	@Override
	public void act(float delta, StageActor owner, PhysicsStage world) {
		super.act(delta, owner, world);
		if ( world.box2dworld.running ) {
			// While the physics world runs, a non-positive timeToTarget returns at once; no
			// further work follows in either case.
			if ( timeToTarget <= 0 ) return;
		}
	}

	@Override
	public void drawComponentDebug(PhysicsStage stage,ShapeRenderer shape, Color color, float lineWidth) {
		super.drawComponentDebug(stage,shape, color, lineWidth);
		// Draws in translucent white at 0.3 alpha; the colour passed in is only forwarded to
		// super.
		shape.setColor( 1.0f, 1.0f, 1.0f, 0.3f );
		
			shape.begin(ShapeType.Line);
			// Each rect starts at the owner position minus half its size, so it is centred on the
			// owner; e.g. a base min width of 480 puts the left edge 240 units left of the owner.
			shape.rect( getOwner().getX()-FileLocator.getGame().baseMinWorldWidth/2,getOwner().getY()-FileLocator.getGame().baseMinWorldHeight/2,
					FileLocator.getGame().baseMinWorldWidth,FileLocator.getGame().baseMinWorldHeight);
			shape.rect( getOwner().getX()-FileLocator.getGame().baseMaxWorldWidth/2,getOwner().getY()-FileLocator.getGame().baseMaxWorldHeight/2,
					FileLocator.getGame().baseMaxWorldWidth,FileLocator.getGame().baseMaxWorldHeight);
		// end() pairs with the single begin(), so both rectangles are drawn in one line batch.
		shape.end();
		
	}

	@Override
	public void onCreateComponentUI(EditorPanel se, Skin skin, EventTarget toWhat) {
		// Ranges 0 to 2 in steps of 0.001 and writes timeToTarget directly, which act() checks
		// each frame.
		FloatSliderField floatSlider = new FloatSliderField(se,skin,"Time to target",0,2.0f,0.001f) {
			@Override
			public void onSetValue(float val) {
				super.onSetValue(val);
				timeToTarget = val;
			}
			@Override
			public float getValue() {
				return timeToTarget;
			}
		};
		
		// The variable is reused for each new slider; Speed X and Speed Y change the shared speed
		// vector in place, from -2 to 2 by 0.01.
		floatSlider = new FloatSliderField(se,skin,"Speed X",-2.0f,2.0f,0.01f) {
			@Override
			public void onSetValue(float val) {
				super.onSetValue(val);
				speed.x = val;
			}
			@Override
			public float getValue() {
				return speed.x;
			}
		};
		floatSlider = new FloatSliderField(se,skin,"Speed Y",-2.0f,2.0f,0.01f) {
			@Override
			public void onSetValue(float val) {
				super.onSetValue(val);
				speed.y = val;
			}
			@Override
			public float getValue() {
				return speed.y;
			}
		};
	}

	@Override
	public Array<Class<? extends DefinitionComponent>> checkRequirements() {
		// Declares no required components by returning null rather than an empty array.
		return null;
	}
	
}
