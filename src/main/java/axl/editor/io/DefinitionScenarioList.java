package axl.editor.io;

import java.util.ArrayList;

/** The project's scenarios; autostartScenarioIndex indexes this list. */
public class DefinitionScenarioList {
	public ArrayList<DefinitionScenario> list = new ArrayList<DefinitionScenario>();

	/** The scenario with that UUID, or null. */
	public DefinitionScenario find(String uuid) {
		for (DefinitionScenario s : list)
			if (s.getUUID().equals(uuid)) return s;
		return null;
	}
}
