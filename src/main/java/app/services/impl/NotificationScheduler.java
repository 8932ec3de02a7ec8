/*
 * NotificationService that AdServiceManager's constructor installs. schedule only prints a line
 * and schedules nothing, and cancelAll is empty, like the lifecycle methods.
 */
package app.services.impl;

import axl.editor.io.DefinitionProject;

import app.services.api.NotificationService;

import app.services.core.AdProject;

import axl.core.GameCore;

import gamelogic.rondo.RONDO;

public final class NotificationScheduler implements NotificationService 
{

	@Override
	public final void schedule(final int eventID, final long delayMs, final String content, String title)
	{
		// Example: eventID 3 and delayMs 60000 print "Scheduling notification, iD=3,
		// delayMs=60000,", then RONDO.formatTimer(60000), then ", title=" and the title. content
		// is not printed.
		System.out.println("Scheduling notification, iD="+eventID+", delayMs="+delayMs +"," + RONDO.formatTimer(delayMs) + ", title="+title);

	}

	@Override
	public final void dispose()
	{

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
	public final void cancelAll()
	{

	}
}
