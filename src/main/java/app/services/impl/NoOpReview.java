/*
 * ReviewService that AdServiceManager installs by default. Every method is empty: the lifecycle
 * callbacks, the review request and dismissal, showing and hiding the prompt, the tagline, the
 * comment and rating submission. Calls are accepted and ignored, with no output and no stored
 * state.
 */
package app.services.impl;

import axl.editor.io.DefinitionProject;

import app.services.api.ReviewService;

import app.services.core.AdProject;

import axl.core.GameCore;

public final class NoOpReview implements ReviewService
{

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

	@Override
	public final void requestReview()
	{

	}

	@Override
	public final void dismissReview()
	{

	}

	@Override
	public final void setTagline(String tagline)
	{

	}

	@Override
	public final void showPrompt()
	{

	}

	@Override
	public final void hidePrompt()
	{

	}

	@Override
	public final void setComment(final String comment)
	{

	}

	/**
	 * Key and value are discarded, so nothing is kept for later reads.
	 */
	@Override
	public final void submitRating(final String key, final long value)
	{

	}

}
