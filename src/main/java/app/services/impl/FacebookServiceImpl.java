/*
 * FacebookService that AdServiceManager installs by default. postFeed sends a not-implemented
 * notice through the event service reached via GameCore.instance. checkStatus sends an
 * asynchronous HTTP GET through libGDX networking and forwards failure and cancellation to the
 * given callback. The remaining methods are empty, and isLoggedIn returns false.
 */
package app.services.impl;

import axl.editor.io.DefinitionFacebookFeedParameter;
import axl.editor.io.DefinitionProject;

import app.services.api.FacebookService;

import app.services.core.AdEventHandler;
import app.services.core.AdPlacement;
import app.services.core.AdProject;

import axl.core.GameCore;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

public final class FacebookServiceImpl implements FacebookService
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
	public final void postFeed(AdEventHandler contextAttachable, DefinitionFacebookFeedParameter feedParameter)
	{
		// Reached through the global GameCore.instance and its services, so both must already
		// exist. With the default ErrorLogAdapter the text ends up in the error log.
		GameCore.instance.getServices().getEventService().showMessage("Facebook not implemented on this platform");
	}

	@Override
	public final void attach(AdEventHandler contextAttachable)
	{		
	}



	@Override
	public final void share(final String title, final String link, AdPlacement callback)
	{

	}

	@Override
	public final void invite(final String message)
	{

	}

	@Override
	public final void checkStatus(final FacebookService.Callback callback)
	{
		// sendHttpRequest returns at once, so checkStatus completes before any listener method
		// runs; the callback is invoked later by the networking layer.
		Net.HttpRequest httpGet = new Net.HttpRequest("GET");
		httpGet.setUrl("http://status.example/fbresponse.json");
		httpGet.setHeader("User-Agent","Mozilla/5.0 (X11; Linux x86_64; rv:12.0) Gecko/20100101 Firefox/21.0");
		httpGet.setHeader("Content-Type", "application/json");



		Gdx.net.sendHttpRequest (httpGet, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
			}

			@Override
			public void failed(Throwable t) {
				// callback is captured from the parameter, so a null callback throws only when a
				// failure arrives, not when checkStatus is called.
				callback.onFailed();
			}

			@Override
			public void cancelled() {
				callback.onCancelled();
			}
		});
	}

	@Override
	public final void postAchievement(int achievementID)
	{

	}

	@Override
	public final void logout() 
	{

	}

	/**
	 * Always false, so code that checks login status takes its logged-out path.
	 */
	@Override
	public final boolean isLoggedIn() 
	{
		return false;
	}

	@Override
	public final void refresh() 
	{

	}

}
