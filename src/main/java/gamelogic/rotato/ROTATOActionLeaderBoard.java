/*
 * Opens the platform leaderboard for ROTATO.currentLevel each time the action runs, mapping levels
 * 1 to 15 to their own leaderboard ids.
 */
package gamelogic.rotato;

import axl.actors.actions.GameAction;
import axl.core.GameCore;

/**
 * Shows the leaderboard of the current level.
 */
public class ROTATOActionLeaderBoard extends GameAction {

	@Override
	public boolean act(float delta) {
		String id = "LEADERBOARD_LEVEL_1_ID";
		// Any value outside 1..15 falls through default into case 1. That includes the initial 0
		// before readCurrentLevel has matched a tag.
		switch(ROTATO.currentLevel){
			default:
			case 1:
				id = "LEADERBOARD_LEVEL_1_ID";
				break;
			case 2:
				id = "LEADERBOARD_LEVEL_2_ID";
				break;
			case 3:
				id = "LEADERBOARD_LEVEL_3_ID";
				break;
			case 4:
				id = "LEADERBOARD_LEVEL_4_ID";
				break;
			case 5:
				id = "LEADERBOARD_LEVEL_5_ID";
				break;
			case 6:
				id = "LEADERBOARD_LEVEL_6_ID";
				break;
			case 7:
				id = "LEADERBOARD_LEVEL_7_ID";
				break;
			case 8:
				id = "LEADERBOARD_LEVEL_8_ID";
				break;
			case 9:
				id = "LEADERBOARD_LEVEL_9_ID";
				break;
			case 10:
				id = "LEADERBOARD_LEVEL_10_ID";
				break;
			case 11:
				id = "LEADERBOARD_LEVEL_11_ID";
				break;
			case 12:
				id = "LEADERBOARD_LEVEL_12_ID";
				break;
			case 13:
				id = "LEADERBOARD_LEVEL_13_ID";
				break;
			case 14:
				id = "LEADERBOARD_LEVEL_14_ID";
				break;
			case 15:
				id = "LEADERBOARD_LEVEL_15_ID";
				break;
		}
		GameCore.instance.getPlatform().getServices().showLeaderboard(id);
		// Returns true every time, after a single showLeaderboard call.
		return true;
	}

}
