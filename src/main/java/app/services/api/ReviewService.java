/*
 * Declares the review prompt calls along with the Lifecycle phases; submitRating takes a String
 * key and a long value.
 */
package app.services.api;

/** In-app review prompt and rating submission. */
public interface ReviewService extends Lifecycle
{
	public void requestReview();

	public void dismissReview();

	public void setTagline(String tagline);

	public void showPrompt();

	public void hidePrompt();

	public void setComment(String comment);

	public void submitRating(String key, long value);
}
