package app.services.core;

import app.services.api.Lifecycle;

/** Placement service, driven through the same lifecycle as the services. */
public interface AdsPlugin extends Lifecycle
{
}
