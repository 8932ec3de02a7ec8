package app.services.impl;

import com.badlogic.gdx.Gdx;

/**
 * Desktop stand-in for the mobile platform (game services achievements and leaderboards, progress,
 * interstitial): there is none on the desktop, so each call is only logged. The interstitial is
 * handed on to the hub's interstitial ad service.
 */
public final class DesktopPlatform
{
	private final AdServiceManager services;

	public DesktopPlatform(AdServiceManager services)
	{
		this.services = services;
	}

	public final DesktopPlatform getServices()
	{
		return this;
	}

	public final DesktopPlatform getLeaderboards()
	{
		return this;
	}

	public final DesktopPlatform getInterstitial()
	{
		return this;
	}

	public final DesktopPlatform getProgressTracker()
	{
		return this;
	}

	public final void unlockAchievement(String id)
	{
		Gdx.app.log("PLATFORM", "unlockAchievement " + id);
	}

	public final void showLeaderboard(String id)
	{
		Gdx.app.log("PLATFORM", "showLeaderboard " + id);
	}

	public final void submitScore(String leaderboardId, long score)
	{
		Gdx.app.log("PLATFORM", "submitScore " + leaderboardId + " = " + score);
	}

	public final void setProgress(String id, long value)
	{
		Gdx.app.log("PLATFORM", "setProgress " + id + " = " + value);
	}

	public final void show(int x, int y)
	{
		Gdx.app.log("PLATFORM", "show ad at " + x + ", " + y);
	}

	/** Shows an interstitial at the placement; false when no ad service is set or none was shown. */
	public final boolean call(Object placement, boolean interactable)
	{
		Gdx.app.log("PLATFORM", "interstitial " + placement);
		return services.getInterstitialAd() != null && services.getInterstitialAd().showInterstitial(placement, interactable);
	}
}
