/*
 * InterstitialAdService that AdServiceManager installs by default. It loads and caches nothing,
 * reports every interstitial and rewarded ad as unavailable, and declines every show request. It
 * prints to standard output only when constructed and when an interstitial is requested.
 */
package app.services.impl;

import axl.editor.io.DefinitionProject;
import axl.enums.ADS_NETWORKS;

import app.services.api.InterstitialAdService;

import app.services.core.AdProject;

import axl.core.GameCore;

public final class NoOpInterstitialAd implements InterstitialAdService
{

	public NoOpInterstitialAd()
	{
		// The simple class name is printed twice, for example
		// "NoOpInterstitialAd:NoOpInterstitialAd initialized".
		System.out.println(getClass().getSimpleName() + ":" + getClass().getSimpleName() + " initialized");
	}

	@Override
	public final void dispose()
	{
	}

	@Override
	public final ADS_NETWORKS getNetwork()
	{
		return ADS_NETWORKS.undefined;
	}

	@Override
	public final String getAdapterName()
	{
		return "adapter.ads.empty";
	}

	@Override
	public final void loadAd(final String location, final boolean flag)
	{
	}

	@Override
	public final boolean showInterstitial(Object location, boolean interactable)
	{
		// Returns false for any location after printing it, so callers always see that no
		// interstitial was shown.
		System.out.println(getClass().getSimpleName()+":"+"displayInterestial, location:"+location);
		return false;
	}

	/**
	 * Rewarded requests also return false, so no reward is ever granted through this adapter.
	 */
	@Override
	public final boolean showRewarded(Object location, boolean b) {
		return false;
	}

	@Override
	public final void cacheInterstitial(final String location)
	{
	}

	@Override
	public final void cacheRewarded(final String location)
	{
	}

	@Override
	public final boolean isInterstitialAvailable(final String location, final boolean flag)
	{
		return false;
	}

	@Override
	public final boolean isRewardedAvailable(final String location)
	{
		return false;
	}

	@Override
	public final void onCreate(final Object props)
	{

	}

	@Override
	public final void onGdxInitialized(final AdServiceManager manager, final AdProject project, final GameCore core, final boolean flag)
	{

	}

	@Override
	public final void onProjectLoaded(final DefinitionProject project)
	{

	}

}
