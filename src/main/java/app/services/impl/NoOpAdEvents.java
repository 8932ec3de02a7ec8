/*
 * AdService with empty lifecycle methods that AdServiceManager installs by default; it inherits
 * BaseAdAdapter's final, empty onProjectLoaded.
 */
package app.services.impl;

import axl.enums.ClippedWebServicesConstants;

import app.services.core.AdProject;

import axl.core.GameCore;

public final class NoOpAdEvents extends BaseAdAdapter
{

	@Override
	public final void onCreate(final Object props)
	{

	}

	@Override
	public final void onGdxInitialized(final AdServiceManager manager, final AdProject project, final GameCore core, final boolean flag)
	{

	}

	/**
	 * Returns null for every constant, so callers must handle a missing value.
	 */
	@Override
	public final String getServiceValue(final ClippedWebServicesConstants constant)
	{
		return null;
	}

	@Override
	public final void dispose()
	{

	}

}
