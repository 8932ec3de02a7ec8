package axl.actors.actions;

import axl.core.FileLocator;
import axl.editor.EditorPanel;
import axl.editor.EnumPropertyField;
import axl.editor.IntPropertyField;
import axl.editor.io.DefinitionProjectWorldItem;
import axl.editor.io.DefinitionScenario;
import game.stages.ScenarioScreenManager;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

/**
 * Starts the scenario with the given UUID in the current world and level, or in the world and
 * level of the project that worldIndex and levelIndex name (another world starts with no level).
 * The editor sets them in its rows.
 */
public class ActionScenarioSwitch extends ClippedAction {

	public String scenarioUUID;
	public boolean useCurrentStateContext;
	/** indices in the project's worlds and in that world's levels; -1 keeps the current one */
	public int worldIndex = -1, levelIndex = -1;

	@Override
	public boolean act(float delta) {
		DefinitionScenario scenario = FileLocator.getGame().mScenarios.find(scenarioUUID);
		if (scenario == null) return true;
		DefinitionProjectWorldItem world = worldIndex < 0 ? ScenarioScreenManager.getWorld() : FileLocator.getGame().mWorlds.get(worldIndex);
		ScenarioScreenManager.startScenarioInWorld(world, levelIndex >= 0 ? world.levels.get(levelIndex) : worldIndex < 0 ? ScenarioScreenManager.getLevel() : null,
				scenario, true);
		return true;
	}

	/** Rows: the scenario (one of the project's), the world and level indices and useCurrentStateContext. */
	@Override
	public void onCreateUI(Table table, Skin skin, boolean isActive) {
		Array<Object> items = new Array<Object>();
		items.add("(none)");
		for (DefinitionScenario s : FileLocator.getGame().mScenarios.list) items.add(s);
		new EnumPropertyField(table, skin, items, "Scenario") {
			@Override
			public void onSetValue(Object v) {
				super.onSetValue(v);
				scenarioUUID = v instanceof DefinitionScenario ? ((DefinitionScenario) v).getUUID() : null;
			}

			@Override
			public Object getValue() {
				return FileLocator.getGame().mScenarios.find(scenarioUUID);
			}
		};
		IntPropertyField.add("World index", table, skin, () -> worldIndex, v -> worldIndex = v);
		IntPropertyField.add("Level index", table, skin, () -> levelIndex, v -> levelIndex = v);
		EditorPanel.checkBox(table, "useCurrentStateContext", useCurrentStateContext, skin, v -> useCurrentStateContext = v);
	}
}
