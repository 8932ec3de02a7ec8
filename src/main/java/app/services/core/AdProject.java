package app.services.core;

/** The game that the services are initialized for once Gdx is up (AdServiceManager.afterGdxInit). */
public interface AdProject
{
}
