/*
 * Draws a Spine skeleton at its actor's stage position. onLoad builds the animation from
 * skeletonName through the shared spine factory, starts animationName on track 0, then places and
 * scales it; act repeats the placement each frame before advancing the animation, and render draws
 * it with the factory's renderer. The editor fields for skeleton, animation and loop rebuild the
 * animation in the edited scene and refill the object panel, so the animation list always matches
 * the chosen skeleton.
 */
package axl.components;

import axl.actors.EventTarget;
import axl.actors.StageActor;
import axl.core.GameCore;
import axl.editor.EditorPanel;
import axl.editor.EnumPropertyField;
import axl.editor.FloatSliderField;
import axl.spine.SpineAnimation;
import game.stages.PhysicsStage;
import game.stages.StageEditor;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;

/**
 * A Spine skeleton drawn at its actor, playing animationName from load on. sX and sY scale it
 * (times the actor's scale); a disabled one is neither updated nor drawn.
 */
public class ComponentSpine extends RenderableComponent {

	public String skeletonName;
	public String animationName;
	public boolean loop = true;
	public float sX = 1f, sY = 1f;
	public boolean enabled = true;
	/**
	 * Null until onLoad finds a skeletonName, and null again while reload rebuilds it; act and
	 * render do nothing while it is null.
	 */
	public transient SpineAnimation anim;
	private static final Vector2 tmp = new Vector2();

	@Override
	public void onLoad(EventTarget owner, PhysicsStage stage) {
		super.onLoad(owner, stage);
		if (skeletonName == null) return;
		anim = GameCore.instance.spineFactory.createSpine(skeletonName, false, stage);
		// A null or empty animationName leaves track 0 with no animation set.
		if (animationName != null && animationName.length() > 0) anim.animationState.setAnimation(0, animationName, loop);
		place(owner);
		anim.update(0);
	}

	/**
	 * The skeleton (one of the project's loaded spines) and its animation, which reload the spine,
	 * then loop, scale and enabled.
	 */
	@Override
	public void onCreateComponentUI(EditorPanel panel, final Skin skin, final EventTarget toWhat) {
		Array<Object> skeletons = new Array<Object>(GameCore.instance.spineFactory.names());
		skeletons.insert(0, "(none)");
		new EnumPropertyField(panel, skin, skeletons, "Skeleton") {
			@Override
			public void onSetValue(Object v) {
				super.onSetValue(v);
				// A new skeleton clears the animation, since the old name may not exist in it.
				skeletonName = v.equals("(none)") ? null : (String) v;
				animationName = null;
				reload(toWhat, skin);
			}

			@Override
			public Object getValue() {
				return skeletonName;
			}
		};
		Array<Object> animations = new Array<Object>();
		animations.add("(none)");
		// The list stays "(none)" only until a skeleton is chosen; reload refills the panel, which
		// rebuilds this list from the new skeleton.
		if (skeletonName != null)
			for (Animation a : GameCore.instance.spineFactory.find(skeletonName).getAnimations()) animations.add(a.getName());
		new EnumPropertyField(panel, skin, animations, "Animation") {
			@Override
			public void onSetValue(Object v) {
				super.onSetValue(v);
				animationName = v.equals("(none)") ? null : (String) v;
				reload(toWhat, skin);
			}

			@Override
			public Object getValue() {
				return animationName;
			}
		};
		EditorPanel.checkBox(panel, "loop", loop, skin, v -> {
			loop = v;
			reload(toWhat, skin);
		});
		FloatSliderField.add(panel, skin, "Scale X", 0.01f, 10, 0.01f, () -> sX, v -> sX = v);
		FloatSliderField.add(panel, skin, "Scale Y", 0.01f, 10, 0.01f, () -> sY, v -> sY = v);
		// Enabled needs no reload, because act and render check it on every frame.
		EditorPanel.checkBox(panel, "enabled", enabled, skin, v -> enabled = v);
	}

	/** Builds the spine anew in the edited scene, and the panel with its animations. */
	private void reload(EventTarget owner, Skin skin) {
		// Clearing anim first means that choosing "(none)" leaves it null, because onLoad returns
		// before creating a new one.
		anim = null;
		onLoad(owner, StageEditor.instance.getScene());
		StageEditor.instance.objectPanel.populate(owner, skin);
	}

	private void place(EventTarget owner) {
		Vector2 p = owner.localToStageCoordinates(tmp.setZero());
		anim.setPosition(p.x, p.y);
		// The component scale multiplies the actor's scale, so sX 2 on an actor with scaleX 0.5
		// draws at 1.
		anim.setScale(sX * owner.getScaleX(), sY * owner.getScaleY());
	}

	@Override
	public void act(float delta, StageActor owner, PhysicsStage world) {
		if (!enabled || anim == null) return;
		place(owner);
		anim.update(delta);
	}

	@Override
	protected void render(PolygonSpriteBatch batch, StageActor owner) {
		if (enabled && anim != null) anim.draw(batch, GameCore.instance.spineFactory.renderer);
	}
}
