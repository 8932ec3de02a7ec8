package remote.bridge.project.api;

/**
 * A link from a loaded project to a remote tool working on it. DefinitionProject only holds one
 * (transient); nothing is connected by default.
 */
public interface ProjectBridge {
}
