/*
 * Lifecycle-based contract for scheduling a notification by integer id, delay in milliseconds,
 * content and title, or cancelling all, with a small mutable title/body holder.
 */
package app.services.api;

/** Schedules notifications
 * */
public interface NotificationService extends Lifecycle
{
	public void schedule(final int iD, final long delayMs, final String content, String title);
	
	
	public void cancelAll();


	/** Title and body text of a notification. */
	final class NotificationText
	{
		public String title = "undefined";
		public String body = "undefined body";

		public NotificationText(String title2, String body2)
		{
			title = title2;
			body = body2;
		}
	}

}
