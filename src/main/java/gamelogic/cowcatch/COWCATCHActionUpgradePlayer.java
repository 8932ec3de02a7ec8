/*
 * Runs as a shop-button action: it reads the coin balance from the game config and picks an
 * upgrade by which keyword the button actor's tag contains. It then reads that upgrade's price
 * from the text component of the matching actor on the HUD stage. When the balance covers the
 * price, it deducts the coins, calls changeUpgrade on the HUD, saves the config and attaches the
 * youbuy action list to the button; otherwise it attaches cantbuy. The two lists are exposed to
 * the editor through createUI.
 */
package gamelogic.cowcatch;

import axl.actors.EventTarget;
import axl.actors.editor.EditorInfo;
import axl.actors.actions.ActorAction;
import axl.audio.PlatformNames;
import axl.components.Component_Text;
import axl.core.FileLocator;
import axl.editor.io.DefinitionActionsList;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class COWCATCHActionUpgradePlayer extends ActorAction 
{

	/**
	 * Actions added to the button actor after a successful purchase; cantbuy gets added instead
	 * when the balance is below the price.
	 */
	DefinitionActionsList youbuy = new DefinitionActionsList();
	DefinitionActionsList cantbuy = new DefinitionActionsList();
	
	
	@Override
	public boolean act(float delta) 
	{			
		
		// The button must sit on a COWCATCHStageSimulationHud stage; any other stage makes this
		// cast throw ClassCastException.
		COWCATCHStageSimulationHud ourStageHud = (COWCATCHStageSimulationHud)getActor().getStage();
		// Read once before any branch, so every matching branch compares its price against this
		// same starting value.
		int money =  FileLocator.game.getLogic().getConfig().getNumber("cowcatch_coins");
		String btnname = getActor().getTAG();
				
		// Called before the upgradelife, upgradepower and upgradedoublecoins checks below read
		// those HUD fields.
		ourStageHud.czytajUpgrade();

		// Matching is by substring, so a tag such as "btn_life" selects this branch; a tag holding
		// several keywords runs each matching branch in turn.
		if (btnname.indexOf("life")>=0)
		{
			if (ourStageHud.player_life!=null)
			{
				// Life stops being sold once upgradelife reaches 10; power stops at 100, and
				// rainbow has no such limit.
				if (ourStageHud.upgradelife<10)
				{
					Component_Text text = (Component_Text) ourStageHud.player_life.mExplosionSaveable.findComponent(Component_Text.class);
					if (text!=null)
					{			
						// The price is whatever number the HUD actor's text shows, and non-numeric
						// text makes parseInt throw NumberFormatException. Example: text "250"
						// with 300 coins passes the check and leaves 50.
						int price = Integer.parseInt(text.textValue.getCurrentValue());				
						if (money>=price)
						{
							youbuy.addToActor(getActor());							
							PlatformNames.playSound("5ef51ba3-9318-4f12-8a9e-603bbcc908d4", 1, 1, 0);
							FileLocator.game.getLogic().getConfig().setNumber("cowcatch_coins",money-price,false);
							ourStageHud.changeUpgrade(btnname);
							
							FileLocator.game.getLogic().getConfig().save();
						}
						else
						{
							cantbuy.addToActor(getActor());
						}
					}
				}
			}
		}
		

		
		if (btnname.indexOf("power")>=0)
		{
			if (ourStageHud.player_power!=null)
			{
				if (ourStageHud.upgradepower<100)
				{
					Component_Text text = (Component_Text) ourStageHud.player_power.mExplosionSaveable.findComponent(Component_Text.class);
					if (text!=null)
					{			
						int price = Integer.parseInt(text.textValue.getCurrentValue());			
						if (money>=price)
						{
							youbuy.addToActor(getActor());							
							PlatformNames.playSound("feee253a-b545-4f99-901d-1c02cacd9123", 1, 1, 0);
							FileLocator.game.getLogic().getConfig().setNumber("cowcatch_coins",money-price,false);
							ourStageHud.changeUpgrade(btnname);
							
							FileLocator.game.getLogic().getConfig().save();
						}
						else
						{
							cantbuy.addToActor(getActor());
						}
					}
				}
			}
		}
		
		
		
		if (btnname.indexOf("rainbow")>=0)
		{
			if (ourStageHud.player_rainbow!=null)
			{

				Component_Text text = (Component_Text) ourStageHud.player_rainbow.mExplosionSaveable.findComponent(Component_Text.class);
				if (text!=null)
				{			
					int price = Integer.parseInt(text.textValue.getCurrentValue());					
					if (money>=price)
					{
						youbuy.addToActor(getActor());						
						PlatformNames.playSound("fd1a609b-ee84-4db2-9da8-02d8b22952e7", 1, 1, 0);
						FileLocator.game.getLogic().getConfig().setNumber("cowcatch_coins",money-price,false);
						ourStageHud.changeUpgrade(btnname);
																
						FileLocator.game.getLogic().getConfig().save();
					}
					else
					{
						cantbuy.addToActor(getActor());
					}
				}
				
			}
		}	

		if (btnname.indexOf("doublecoins")>=0)
		{
			if (ourStageHud.player_double_coins!=null)
			{
				// Double coins is offered only while upgradedoublecoins is zero or below, and a
				// purchase also calls changeDouble.
				if (ourStageHud.upgradedoublecoins<=0)
				{
					Component_Text text = (Component_Text) ourStageHud.player_double_coins.mExplosionSaveable.findComponent(Component_Text.class);
					if (text!=null)
					{			
						int price = Integer.parseInt(text.textValue.getCurrentValue());				
						if (money>=price)
						{
							youbuy.addToActor(getActor());							
							PlatformNames.playSound("fd1a609b-ee84-4db2-9da8-02d8b22952e7", 1, 1, 0);
							FileLocator.game.getLogic().getConfig().setNumber("cowcatch_coins",money-price,false);
							ourStageHud.changeUpgrade(btnname);
							ourStageHud.changeDouble();
							FileLocator.game.getLogic().getConfig().save();
						}
						else
						{
							cantbuy.addToActor(getActor());
						}
					}
				}
			}
		}	
		
		return true; //true=przetworzona, false nie przetworzona
	}

	@Override
	public void onCreateUI(Table table, Skin skin,boolean IsActive) {
		super.onCreateUI(table, skin,IsActive);

	}
	

	/**
	 * Adds editor rows for the two action lists, labelled onYouBuy and onCantBuy, after the base
	 * action's own rows.
	 */
	@Override
	public void createUI(Table table, Skin skin,
			EventTarget actionListoptions, EditorInfo editor) {
		super.createUI(table, skin, actionListoptions, editor);
		
		youbuy.onCreateUI("onYouBuy", table, skin, true);
		cantbuy.onCreateUI("onCantBuy", table, skin, true);
	}
}
