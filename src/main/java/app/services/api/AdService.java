package app.services.api;

import axl.enums.ClippedWebServicesConstants;

/** Ad network service: answers the configuration values that the web services ask for. */
public interface AdService extends Lifecycle
{
	public String getServiceValue(ClippedWebServicesConstants constant);
}
