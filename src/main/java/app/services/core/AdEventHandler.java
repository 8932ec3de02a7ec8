package app.services.core;

/** Context that a Facebook feed post or attach call reports back to. */
public interface AdEventHandler
{
}
