package axl.components;

import axl.actors.EventTarget;
import axl.actors.StageActor;
import axl.actors.generators.actionsPhysics.PhysicsContactAction;
import axl.core.AppState;
import axl.core.FileLocator;
import axl.editor.EditorPanel;
import axl.editor.EditorState;
import axl.utils.PointDef;
import game.stages.PhysicsStage;
import game.stages.StageEditor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Array;

/**
 * A generator whose actions aim at a destination point and are also told when its time limit
 * runs out (then the count starts again).
 */
public class ComponentGeneratorPhysicsAction extends ComponentGenerator {

	public PointDef mDestinationPoint;
	/** Seconds between time-up calls; 0 or less never times out. */
	public float timeLimit;
	transient float elapsed;

	/** Without a destination point, the actions aim at the generator's own actor. */
	@Override
	public void onLoad(EventTarget owner, PhysicsStage stage) {
		if (mDestinationPoint == null) {
			mDestinationPoint = new PointDef();
			mDestinationPoint.markerUUID = owner.mExplosionSaveable.actorUUID;
		}
		super.onLoad(owner, stage);
	}

	@Override
	public void act(float delta, StageActor owner, PhysicsStage world) {
		if (timeLimit <= 0 || (elapsed += delta) < timeLimit) return;
		elapsed = 0;
		for (PhysicsContactAction a : actions) a.onTimeUpInGenerator(this, null, world, owner);
	}

	/** The actions' rows, then a list that adds one of the game logic's contact actions. */
	@Override
	public void onCreateComponentUI(EditorPanel panel, final Skin skin, final EventTarget toWhat) {
		super.onCreateComponentUI(panel, skin, toWhat);
		final Array<PhysicsContactAction> kinds = FileLocator.game.getLogic().definePhysicsActionsSystem();
		final SelectBox<Object> add = new SelectBox<Object>(skin);
		Array<Object> items = new Array<Object>(kinds);
		items.insert(0, "+ action");
		add.setItems(items);
		add.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor a) {
				if (add.getSelectedIndex() < 1) return;
				actions.add(AppState.instance.kryo.newInstance(kinds.get(add.getSelectedIndex() - 1).getClass()));
				EditorState.dirty = true;
				StageEditor.instance.objectPanel.populate(toWhat, skin);
			}
		});
		panel.add(add).colspan(2);
		panel.row();
	}

	@Override
	public boolean keyDownEditor(int keycode, PhysicsStage stage) {
		for (PhysicsContactAction a : actions) a.onKeyDownEditor(keycode, stage, this);
		return false;
	}

	@Override
	public void drawComponentDebug(PhysicsStage stage, ShapeRenderer shape, Color color, float lineWidth) {
		shape.begin(ShapeRenderer.ShapeType.Line);
		shape.setColor(color);
		for (PhysicsContactAction a : actions) a.drawDebug(getOwner(), shape, stage, this);
		shape.end();
	}
}
