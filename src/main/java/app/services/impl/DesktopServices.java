package app.services.impl;

import app.services.api.BaseAdapter;

import app.services.core.AdapterModule;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Transaction;

/**
 * The desktop services hub that the launcher creates: the placeholder services of AdServiceManager,
 * the logging desktop platform, and the purchase handler. No PurchaseManager is installed here, so
 * no purchase ever arrives unless one is installed from outside.
 */
public final class DesktopServices extends AdServiceManager
{
	final DesktopPlatform platform = new DesktopPlatform(this);

	private AdapterModule logic;

	/** The game logic registers itself after every project load; the previous logic gives way. */
	public final void register(AdapterModule module)
	{
		getAdapters().removeValue(logic, true);
		addAdapter(logic = module);
	}

	public final DesktopPlatform getPlatform()
	{
		return platform;
	}

	public final DesktopPlatform getAchievements()
	{
		return platform;
	}

	public final DesktopPlatform getAds()
	{
		return platform;
	}

	public final BaseAdapter getNotifier()
	{
		return getEventService();
	}

	public final DesktopServices getPurchaseHandler()
	{
		return this;
	}

	public final void onPurchase(Transaction transaction)
	{
		Gdx.app.log("shop", "purchase " + transaction.getIdentifier());
		if(analyticsService != null)
			analyticsService.trackPurchase(transaction);
	}

	public final void onPurchaseError(String error)
	{
		Gdx.app.log("shop", "purchase error " + error);
		if(analyticsService != null)
			analyticsService.trackError(error);
	}

	public final void onPurchaseCanceled()
	{
		Gdx.app.log("shop", "purchase cancelled");
	}
}
