package gamelogic.rondo;

import axl.actors.actions.ClippedAction;
import axl.core.FileLocator;
import axl.editor.FloatSliderField;
import axl.editor.io.DefinitionProjectWorldItem;
import game.stages.ScenarioScreenManager;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Marks an item of a boss page ("rondo-levels2*") as the boss that follows level levelID of the
 * current world; on the page the item is touchable only once that level has a star.
 */
public class RONDOActionBossLevelUnlock extends ClippedAction {

	/** 1-based level after which the boss comes */
	public int levelID;

	@Override
	public boolean act(float delta) {
		DefinitionProjectWorldItem w = ScenarioScreenManager.getWorld();
		boolean open = w != null && levelID > 0 && levelID <= w.levels.size()
				&& FileLocator.game.getLogic().getConfig().getNumber(RONDO.getKey(w, w.levels.get(levelID - 1)), 0) > 0;
		if (actor != null) actor.setTouchable(open ? Touchable.enabled : Touchable.disabled);
		return true;
	}

	@Override
	public void onCreateUI(Table table, Skin skin, boolean isActive) {
		new FloatSliderField(table, skin, "After level", 0, 100, 1) {
			@Override
			public void onSetValue(float value) {
				super.onSetValue(value);
				levelID = (int) value;
			}

			@Override
			public float getValue() {
				return levelID;
			}
		};
	}
}
