package app.services.api;

import axl.core.GameCore;
import axl.editor.io.DefinitionProject;

import app.services.core.AdProject;
import app.services.impl.AdServiceManager;

import com.badlogic.gdx.utils.Disposable;

/** The phases that AdServiceManager fans out to every service: created before Gdx starts, Gdx
 * initialized, project loaded, disposed at exit. */
public interface Lifecycle extends Disposable
{
	public void onCreate(Object props);

	public void onGdxInitialized(AdServiceManager manager, AdProject project, GameCore core, boolean flag);

	public void onProjectLoaded(DefinitionProject project);
}
