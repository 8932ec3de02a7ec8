/*
 * Declares the Facebook calls next to the Lifecycle phases. Each outcome goes to its own type:
 * feed posts and attach report to an AdEventHandler, share reports to an AdPlacement, and
 * checkStatus reports to the nested Callback.
 */
package app.services.api;

import axl.editor.io.DefinitionFacebookFeedParameter;

import app.services.core.AdEventHandler;
import app.services.core.AdPlacement;

/** Facebook login, feed, sharing and invites. */
public interface FacebookService extends Lifecycle
{
	public void postFeed(AdEventHandler contextAttachable, DefinitionFacebookFeedParameter feedParameter);

	public void attach(AdEventHandler contextAttachable);

	public void share(String title, String link, AdPlacement callback);

	public void invite(String message);

	public void checkStatus(Callback callback);

	public void postAchievement(int achievementID);

	public void logout();

	public boolean isLoggedIn();

	public void refresh();

	/** Result of checkStatus when it does not succeed. */
	public interface Callback
	{
		/**
		 * The Callback has no success method, so checkStatus never reports a success through it.
		 */
		public void onFailed();

		public void onCancelled();
	}
}
