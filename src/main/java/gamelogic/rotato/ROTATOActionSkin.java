/*
 * Switches the hero skin from a shop button. The button's name gives both the ownership key and
 * the skin number, and the HUD stage is then told to change the hero.
 */
package gamelogic.rotato;

import axl.actors.TaggedActor;
import axl.actors.actions.GameAction;
import axl.components.Component_Text;
import axl.core.FileLocator;

/**
 * Activates the skin named by the clicked button; a skin not owned yet is bought
 * with collected points, using the price shown on the "&lt;name&gt;_kasa" actor.
 */
public class ROTATOActionSkin extends GameAction {


	@Override
	public boolean act(float delta) {
		ROTATOGameHudStage stage = (ROTATOGameHudStage) getActor().getStage();
		String buttonName = getActor().mExplosionSaveable.name;
		// A button named "bohater3", for example, reads "rotato_bohater3", the same key
		// czytajBohater loads.
		String config_key = "rotato_"+buttonName;

		int clActive = FileLocator.game.getLogic().getConfig().getNumber(config_key, 0);
		// The skin number is the text after the first seven characters, so "bohater3" gives 3. A
		// tail that is not an integer throws NumberFormatException.
		int skin_activate = Integer.parseInt(buttonName.substring(7));

		// A flag of 0 means not owned. The price is parsed from the text of the actor named after
		// the button plus "_kasa", and the skin is applied only if the sum covers it. For example,
		// a sum of 120 and a price of 100 leave 20.
		if(clActive == 0) {
			TaggedActor actor = (TaggedActor) stage.getRoot().findActor
					(buttonName+"_kasa");
			if(actor != null) {
				Component_Text compText = (Component_Text) actor.mExplosionSaveable.findComponent(Component_Text.class);
				if (compText != null) {
					int pointsSkinActive = Integer.parseInt(compText.textValue.getCurrentValue());
					if (ROTATO.currentScoreSum >= pointsSkinActive) {
							ROTATO.currentScoreSum = ROTATO.currentScoreSum - pointsSkinActive ;
							FileLocator.game.getLogic().getConfig().setLong("ROTATO.currentScoreSum", ROTATO.currentScoreSum);
							FileLocator.game.getLogic()
									.getConfig()
									.setNumber("rotato_bohater_skin",skin_activate, false);
							FileLocator.game.getLogic()
									.getConfig()
									.save();
							ROTATO.czytajBohater();
							stage.changeBohater();
					}
				}
			}
		}else{
			// An owned skin is applied without charge.
			FileLocator.game.getLogic()
					.getConfig()
					.setNumber("rotato_bohater_skin",skin_activate, false);
			FileLocator.game.getLogic()
					.getConfig()
					.save();
			ROTATO.czytajBohater();
			stage.changeBohater();
		}


		return true;
	}
}
