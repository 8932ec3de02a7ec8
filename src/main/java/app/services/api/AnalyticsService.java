/*
 * Declares the analytics calls that a service implements along with the Lifecycle phases. The ad
 * tracking methods take the ADS_TYPES kind and the InterstitialAdService that served the ad, so
 * one call carries both the kind of ad and its network.
 */
package app.services.api;

import axl.enums.ADS_TYPES;

import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.utils.Array;

import java.util.Map;

/** Analytics: events, screens, purchases, errors and ad events. */
public interface AnalyticsService extends Lifecycle
{
	/**
	 * orderedKeys gives the order in which the map's keys are meant to be read, since a Map does
	 * not fix an iteration order.
	 */
	public void trackEvent(String eventName, Map<String, String> values, Array<String> orderedKeys);

	public void sendEvent(String category, String action, String label, int value);

	public void trackScreenView(String screen);

	public void trackPurchase(Transaction transaction);

	public void flush();

	public void setUserId(String userId);

	public void trackError(String error);

	public void trackEvent(String eventName);

	public void trackAdRequest(ADS_TYPES type, InterstitialAdService service);

	public void trackAdShown(ADS_TYPES type, InterstitialAdService service);

	public void trackAdFailed(ADS_TYPES type, InterstitialAdService service, String error);

	public void trackAdClicked(ADS_TYPES type, InterstitialAdService service);
}
