package platform.adapter.base.api;

/** Game logic as the platform services see it; registered with the services hub once the
 * project's assets are loaded. */
public interface AdapterModule extends app.services.core.AdapterModule
{
}
