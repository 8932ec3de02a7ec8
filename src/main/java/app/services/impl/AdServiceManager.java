/*
 * Central registry of the app's service slots. The constructor fills most slots with this
 * package's default implementations, setters swap them, and getters hand them to the rest of the
 * game. Lifecycle runs as three broadcasts, initializeAdapters, afterGdxInit and onProjectLoaded,
 * and each calls the same hook on every non-null slot in one fixed order. dispose then tears the
 * slots down and clears listeners. Setters also record services in listeners, which is kept apart
 * from the adapters array of AdapterModule entries.
 */
package app.services.impl;

import axl.editor.io.DefinitionProject;

import app.services.core.AdRegistry;
import app.services.core.AdsPlugin;
import app.services.core.AdapterModule;
import app.services.core.AdProject;
import app.services.core.ProjectListener;

import axl.core.GameCore;

import app.services.api.AdService;
import app.services.api.AnalyticsService;
import app.services.api.BaseAdapter;
import app.services.api.ConsentService;
import app.services.api.ErrorLogAdapter;
import app.services.api.FacebookService;
import app.services.api.InterstitialAdService;
import app.services.api.Lifecycle;
import app.services.api.LoggingAnalytics;
import app.services.api.NotificationService;
import app.services.api.RateService;
import app.services.api.ReviewService;

import com.badlogic.gdx.utils.Array;

public abstract class AdServiceManager implements ProjectListener
{
	/**
	 * Neither placement slot has a setter here. Both stay null, and every broadcast skips them,
	 * unless a subclass or package code assigns them.
	 */
	AdRegistry rootPlacement;
	AdsPlugin placementService;

	InterstitialAdService interstitialAd;
	ReviewService reviewService;
	AdService adService;
	BaseAdapter eventService;
	ConsentService consentService;
	RateService rateService;
	FacebookService facebookService;

	/**
	 * Plain Array, so addAdapter appends null or repeated modules as given, unlike listeners.
	 */
	private Array<AdapterModule> adapters = new Array<AdapterModule>();
	// ignores null and already registered listeners
	public Array<Lifecycle> listeners = new Array<Lifecycle>()
	{
		// Duplicates are judged by identity (contains with true), so an equal but distinct object
		// is still added. Only add is guarded; other Array insertion methods bypass this check.
		@Override
		public void add(Lifecycle newItem)
		{
			if(newItem != null && !this.contains(newItem, true))
				super.add(newItem);
		}
	};

	AnalyticsService analyticsService = new LoggingAnalytics();
	NotificationService notificationService;

	/**
	 * Defaults go through the setters so each one lands in listeners. notificationService is
	 * assigned directly and does not, and consentService gets no default and stays null.
	 */
	public AdServiceManager()
	{
		//register all default modules
		setAnalyticsService(new LoggingAnalytics());
		setEventService(new ErrorLogAdapter());
		setInterstitialAd(new NoOpInterstitialAd());
		setAdService(new NoOpAdEvents());
		setFacebookService(new FacebookServiceImpl());
		setReviewService(new NoOpReview());

		notificationService = new NotificationScheduler();
		setRateService(new RateServiceImpl());

	}



	/**
	 * No null or duplicate check is made; a module added twice appears twice.
	 */
	@Override
	public final void addAdapter(AdapterModule module)
	{
		adapters.add(module);
	}

	/**
	 * Returns the internal array itself, so changes made by callers alter the registered modules.
	 */
	public final Array<AdapterModule> getAdapters()
	{
		return adapters;
	}

	/**
	 * Passes this manager as the props object to each onCreate in the order adService,
	 * interstitialAd, rootPlacement, placementService, analyticsService, reviewService,
	 * eventService, facebookService, rateService, notificationService. afterGdxInit and
	 * onProjectLoaded use the same ten slots in the same order.
	 */
	public final void initializeAdapters()
	{
		if(adService != null)
			adService.onCreate(this);
		if(interstitialAd != null)
			interstitialAd.onCreate(this);
		if(rootPlacement != null)
			rootPlacement.onCreate(this);
		if(placementService != null)
			placementService.onCreate(this);
		if(analyticsService != null)
			analyticsService.onCreate(this);
		if(reviewService != null)
			reviewService.onCreate(this);
		if(eventService != null)
			eventService.onCreate(this);

		if(facebookService != null)
		{
			facebookService.onCreate(this);
		}
		if(rateService != null)
		{
			rateService.onCreate(this);
		}

		if(notificationService != null)
		{
			notificationService.onCreate(this);
		}
		System.out.println("onCreateInitializeAdapters resolvers...done");
	}



	/**
	 * Always passes true as the flag; a null game or core is forwarded to each service unchecked.
	 */
	public final void afterGdxInit(AdProject game, GameCore core)
	{
		if(adService != null)
			adService.onGdxInitialized(this,game, core, true);
		if(interstitialAd != null)
			interstitialAd.onGdxInitialized(this,game, core, true);
		if(rootPlacement != null)
			rootPlacement.onGdxInitialized(this,game, core, true);
		if(placementService != null)
			placementService.onGdxInitialized(this,game, core, true);
		if(analyticsService != null)
			analyticsService.onGdxInitialized(this,game, core, true);
		if(reviewService != null)
			reviewService.onGdxInitialized(this,game, core, true);
		if(eventService != null)
			eventService.onGdxInitialized(this,game, core, true);

		if(facebookService != null)
		{
			facebookService.onGdxInitialized(this,game, core, true);
		}
		if(rateService != null)
		{
			rateService.onGdxInitialized(this,game, core, true);
		}

		if(notificationService != null)
		{
			notificationService.onGdxInitialized(this,game, core, true);
		}

		System.out.println("onAfterInitializeGdx resolvers...done");
	}

	/**
	 * Forwards the loaded project to each slot; a slot set to null is skipped rather than failing.
	 */
	@Override
	public final void onProjectLoaded(final DefinitionProject project)
	{

		if(adService != null)
			adService.onProjectLoaded(project);
		if(interstitialAd != null)
			interstitialAd.onProjectLoaded(project);
		if(rootPlacement != null)
			rootPlacement.onProjectLoaded(project);
		if(placementService != null)
			placementService.onProjectLoaded(project);
		if(analyticsService != null)
			analyticsService.onProjectLoaded(project);
		if(reviewService != null)
			reviewService.onProjectLoaded(project);
		if(eventService != null)
			eventService.onProjectLoaded(project);

		if(facebookService != null)
		{
			facebookService.onProjectLoaded(project);
		}
		if(rateService != null)
		{
			rateService.onProjectLoaded(project);
		}

		if(notificationService != null)
		{
			notificationService.onProjectLoaded(project);
		}

		System.out.println("onProjectFileLoaded resolvers...done");
	}

	/**
	 * Each setter stores the service and adds it to listeners. Passing null clears the slot
	 * without touching listeners, and replacing a service leaves the previous one in listeners.
	 */
	public final void setFacebookService(FacebookService facebookService)
	{
		this.facebookService = facebookService;
		listeners.add(this.facebookService);
	}


	public final void setRateService(RateService rateService)
	{
		this.rateService = rateService;
		listeners.add(this.rateService);
	}

	public final void setConsentService(ConsentService consentService)
	{
		this.consentService = consentService;
		listeners.add(this.consentService);
	}



	public final void setEventService(BaseAdapter eventService)
	{
		this.eventService = eventService;
		listeners.add(this.eventService);
	}

	public final void setInterstitialAd(InterstitialAdService interstitialAd)
	{
		this.interstitialAd = interstitialAd;
		listeners.add(this.interstitialAd);
	}

	public final void setAnalyticsService(AnalyticsService analyticsService)
	{
		this.analyticsService = analyticsService;
		listeners.add(this.analyticsService);
	}

	public final void setReviewService(ReviewService reviewService)
	{
		this.reviewService = reviewService;
		listeners.add(this.reviewService);
	}

	public final void setAdService(AdService adService)
	{
		this.adService = adService;
		listeners.add(this.adService);
	}

	/**
	 * This is the only setter that skips listeners, so a notification service never enters that
	 * array. The broadcasts still reach it through the field.
	 */
	public final void setNotificationService(NotificationService notificationService)
	{
		this.notificationService = notificationService;
	}

	@Override
	public final NotificationService getNotificationService()
	{
		return notificationService;
	}

	@Override
	public final AnalyticsService getAnalyticsService()
	{
		return analyticsService;
	}

	@Override
	public final ReviewService getReviewService()
	{
		return reviewService;
	}

	@Override
	public final ConsentService getConsentService()
	{
		return consentService;
	}

	@Override
	public final AdsPlugin getPlacementService()
	{
		return placementService;
	}

	@Override
	public final AdRegistry getRootPlacement()
	{
		return rootPlacement;
	}

	@Override
	public final AdService getAdService()
	{
		return adService;
	}

	@Override
	public final BaseAdapter getEventService()
	{
		return eventService;
	}

	@Override
	public final FacebookService getFacebookService()
	{
		return facebookService;
	}


	@Override
	public InterstitialAdService getInterstitialAd() {
		return interstitialAd;
	}

	@Override
	public RateService getRateService() {
		return rateService;
	}

	/**
	 * Disposes in its own order, starting with analyticsService and including consentService and
	 * both placement slots. It nulls each slot, so a second call does nothing and the getters then
	 * return null. listeners is cleared last, while adapters is left as it is.
	 */
	@Override
	public void dispose() {

		if(analyticsService != null)
		{
			analyticsService.dispose();
			analyticsService = null;
		}

		if(interstitialAd != null)
		{
			interstitialAd.dispose();
			interstitialAd = null;
		}

		if(rootPlacement != null)
		{
			rootPlacement.dispose();
			rootPlacement = null;
		}

		if(placementService != null)
		{
			placementService.dispose();
			placementService = null;
		}

		if(reviewService != null)
		{
			reviewService.dispose();
			reviewService = null;
		}

		if(adService != null)
		{
			adService.dispose();
			adService = null;
		}

		if(eventService != null)
		{
			eventService.dispose();
			eventService = null;
		}

		if(consentService != null)
		{
			consentService.dispose();
			consentService = null;
		}

		if(rateService != null)
		{
			rateService.dispose();
			rateService = null;
		}

		if(facebookService != null)
		{
			facebookService.dispose();
			facebookService = null;
		}

		if(notificationService != null)
		{
			notificationService.dispose();
			notificationService = null;
		}


		listeners.clear();
	}

}
