/*
 * AnalyticsService that sends nothing anywhere. The map-based trackEvent, sendEvent and
 * trackScreenView each write one line to the libGDX info log under the ANALYTICS tag. Every other
 * method is empty, including the lifecycle callbacks and the purchase, error, user id, flush and
 * ad-tracking calls. AdServiceManager installs it as the analytics service by default.
 */
package app.services.api;

import axl.editor.io.DefinitionProject;
import axl.enums.ADS_TYPES;

import app.services.impl.AdServiceManager;

import app.services.core.AdProject;

import axl.core.GameCore;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.utils.Array;

import java.util.Map;

public final class LoggingAnalytics implements AnalyticsService
{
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

	@Override
	public final void dispose()
	{

	}

	@Override
	public final void trackEvent(String eventName, Map<String, String> values, Array<String> orderedKeys)
	{
		// The line shows the values map and the orderedKeys array. values must be non-null because
		// toString is called on it, while a null orderedKeys just prints as "null".
		Gdx.app.log("ANALYTICS", "trackEvent = >" + values.toString() + ", order first:" + orderedKeys);
	}

	@Override
	public final void sendEvent(String category, String action, String label, int value)
	{
		// Example: category "menu", action "tap", label "play", value 1 logs "EVENT(GA) =
		// >category:menu, action:tap,label:play,value:1".
		Gdx.app.log("ANALYTICS", "EVENT(GA) = >category:"+category+", action:" + action + ",label:" + label + ",value:" + value);
	}

	@Override
	public final void trackScreenView(String screen)
	{
		Gdx.app.log("ANALYTICS", "SCREENVIEW = >" + screen);
	}

	@Override
	public final void trackPurchase(Transaction transaction)
	{

	}

	@Override
	public final void flush()
	{

	}

	@Override
	public final void setUserId(String userId)
	{

	}

	@Override
	public final void trackError(String error)
	{

	}

	/**
	 * This single-argument overload logs nothing, unlike the map-based trackEvent above.
	 */
	@Override
	public final void trackEvent(String eventName)
	{

	}

	@Override
	public final void trackAdRequest(ADS_TYPES type, InterstitialAdService service)
	{

	}

	@Override
	public final void trackAdShown(ADS_TYPES type, InterstitialAdService service)
	{

	}

	@Override
	public final void trackAdFailed(ADS_TYPES type, InterstitialAdService service, String error)
	{

	}

	@Override
	public final void trackAdClicked(ADS_TYPES type, InterstitialAdService service)
	{

	}

}
