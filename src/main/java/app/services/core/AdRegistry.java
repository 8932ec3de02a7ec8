package app.services.core;

import app.services.api.Lifecycle;

/** Root ad placement registry, driven through the same lifecycle as the services. */
public interface AdRegistry extends Lifecycle
{
}
