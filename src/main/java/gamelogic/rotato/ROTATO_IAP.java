/*
 * Declares the store's offers to gdx-pay: four consumable star packs, named by the static ids, and
 * one entitlement whose id is IAP_CONSTANTS.removeads.
 */
package gamelogic.rotato;

import axl.enums.IAP_CONSTANTS;

import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;

/**
 * The ROTATO store: four consumable star packs and the remove-ads entitlement (restorable).
 */
public class ROTATO_IAP extends PurchaseManagerConfig {

	public static String iap_stars_pack1 = "rotato_stars_pack1";
	public static String iap_stars_pack2 = "rotato_stars_pack2";
	public static String iap_stars_pack3 = "rotato_stars_pack3";
	public static String iap_stars_pack4 = "rotato_stars_pack4";

	/**
	 * Consumables are bought again and again, while the entitlement is owned once and comes back
	 * on a restore.
	 */
	public ROTATO_IAP() {
		for (String pack : new String[] { iap_stars_pack1, iap_stars_pack2, iap_stars_pack3, iap_stars_pack4 })
			addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(pack));
		addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(IAP_CONSTANTS.removeads.toString()));
	}
}
