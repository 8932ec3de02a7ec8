package app.services.core;

/** A module registered with AdServiceManager.addAdapter. */
public interface AdapterModule
{
}
