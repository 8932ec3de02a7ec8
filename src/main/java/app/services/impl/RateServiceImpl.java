/*
 * RateService that AdServiceManager installs by default. configure ignores its launch and day
 * thresholds, rate logs an error saying rating is unavailable, and all lifecycle methods are
 * empty.
 */
package app.services.impl;

import axl.editor.io.DefinitionProject;

import app.services.api.RateService;

import app.services.core.AdProject;

import axl.core.GameCore;

import com.badlogic.gdx.Gdx;

public final class RateServiceImpl implements RateService
{

	@Override
	public final void configure(final int minLaunches, final int minDays)
	{

	
		
	}

	@Override
	public final void rate()
	{

	        // Logging at error level under the CLIP.2D tag keeps this notice visible unless libGDX
	        // logging is turned off entirely.
	        Gdx.app.error("CLIP.2D", "Rate not available on current platform");
		
	}

	@Override
	public final void onCreate(final Object props)
	{

	}

	@Override
	public final void onGdxInitialized(final AdServiceManager manager, final AdProject project, final GameCore core, final boolean flag)
	{

	}

	@Override
	public final void onProjectLoaded(final DefinitionProject project)
	{

	}

	@Override
	public final void dispose()
	{

	}

}
