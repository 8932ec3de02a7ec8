package app.services.core;

/** Callback of a Facebook share. */
public interface AdPlacement
{
}
