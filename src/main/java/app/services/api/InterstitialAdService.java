/*
 * Declares one network's ad calls. Caching and availability checks take a String location, while
 * the show calls take an Object location and return a boolean.
 */
package app.services.api;

import axl.enums.ADS_NETWORKS;

/** Interstitial and rewarded ads of one network. */
public interface InterstitialAdService extends Lifecycle
{
	public ADS_NETWORKS getNetwork();

	public String getAdapterName();

	public void loadAd(String location, boolean flag);

	public boolean showInterstitial(Object location, boolean interactable);

	public boolean showRewarded(Object location, boolean b);

	public void cacheInterstitial(String location);

	public void cacheRewarded(String location);

	public boolean isInterstitialAvailable(String location, boolean flag);

	public boolean isRewardedAvailable(String location);
}
