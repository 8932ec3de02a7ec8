/*
 * Linear search for an ad unit matching a case-insensitive name, a network and a type among the
 * units the game logic declares; returns null when none match.
 */
package app.services.impl;

import axl.core.FileLocator;
import axl.editor.io.AdUnit;
import axl.enums.ADS_NETWORKS;
import axl.enums.ADS_TYPES;

import com.badlogic.gdx.utils.ObjectMap;

public class AdUnitLookup
{
	public static AdUnit findAdUnit(String name, ADS_NETWORKS network, ADS_TYPES adType)
	{
		ObjectMap<String, AdUnit> adsMap = new ObjectMap<String, AdUnit>();

		// A fresh map is filled on every call, so each lookup reflects the units declared at that
		// moment.
		FileLocator.getGame().getLogic().getDeclaredAdUnits(adsMap);

		for(AdUnit u : adsMap.values())
		{
			// A null name argument matches nothing, since equalsIgnoreCase(null) is false. If
			// several units match, the one returned depends on ObjectMap iteration order.
			if(u.getName().equalsIgnoreCase(name) && u.getNetwork() == network && u.getType() == adType)
			{
				return u;
			}
		}
		return null;
	}
}
