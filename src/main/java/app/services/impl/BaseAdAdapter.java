/*
 * Abstract AdService base with an empty, overridable onGdxInitialized and a final empty
 * onProjectLoaded, so subclasses cannot react to project loading.
 */
package app.services.impl;

import axl.editor.io.DefinitionProject;

import app.services.api.AdService;

import app.services.core.AdProject;

import axl.core.GameCore;

public abstract class BaseAdAdapter implements AdService
{
	@Override
	public void onGdxInitialized(AdServiceManager manager, AdProject project, GameCore core, boolean flag) {

	}

	@Override
	public final void onProjectLoaded(final DefinitionProject project)
	{

	}
}
