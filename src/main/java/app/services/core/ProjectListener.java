/*
 * Declares how the project loader reaches the hub. Modules register through addAdapter, and
 * onProjectLoaded hands over the loaded DefinitionProject. One getter per service returns that
 * service's interface. Because it is a Disposable, the hub can be released with a single dispose
 * call.
 */
package app.services.core;

import axl.editor.io.DefinitionProject;

import app.services.api.AdService;
import app.services.api.AnalyticsService;
import app.services.api.BaseAdapter;
import app.services.api.ConsentService;
import app.services.api.FacebookService;
import app.services.api.InterstitialAdService;
import app.services.api.NotificationService;
import app.services.api.RateService;
import app.services.api.ReviewService;

import com.badlogic.gdx.utils.Disposable;

/** The service hub as the project loader sees it: adapters, the loaded project and the services. */
public interface ProjectListener extends Disposable
{
	public void addAdapter(AdapterModule module);

	public void onProjectLoaded(DefinitionProject project);

	public NotificationService getNotificationService();

	public AnalyticsService getAnalyticsService();

	public ReviewService getReviewService();

	public ConsentService getConsentService();

	/**
	 * getPlacementService returns an AdsPlugin and getRootPlacement returns an AdRegistry, and
	 * both extend Lifecycle like the services.
	 */
	public AdsPlugin getPlacementService();

	public AdRegistry getRootPlacement();

	public AdService getAdService();

	public BaseAdapter getEventService();

	public FacebookService getFacebookService();

	public InterstitialAdService getInterstitialAd();

	public RateService getRateService();
}
