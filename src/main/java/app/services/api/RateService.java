package app.services.api;

/** Asks the user to rate the app once the launch and day thresholds are met. */
public interface RateService extends Lifecycle
{
	public void configure(int minLaunches, int minDays);

	public void rate();
}
