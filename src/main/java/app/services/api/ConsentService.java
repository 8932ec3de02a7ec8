package app.services.api;

/** User consent (privacy) service. */
public interface ConsentService extends Lifecycle
{
}
