/*
 * BaseAdapter whose only active method writes messages to the libGDX error log; its lifecycle
 * callbacks and dispose do nothing. AdServiceManager's constructor installs it as the event
 * service.
 */
package app.services.api;

import axl.editor.io.DefinitionProject;

import app.services.impl.AdServiceManager;

import app.services.core.AdProject;

import axl.core.GameCore;

import com.badlogic.gdx.Gdx;

public final class ErrorLogAdapter implements BaseAdapter
{
	@Override
	public final void dispose()
	{

	}

	@Override
	public final void showMessage(final String s)
	{
		// Error level under a fixed tag keeps these messages visible even when the log level
		// filters out info output.
		Gdx.app.error("Adapter message", s);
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

}
