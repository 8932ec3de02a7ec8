package axl.editor;

/** Editor usage and per-scene counters (the scene resets its own on every reload). */
public final class EditorStats {
	private static final EditorStats stats = new EditorStats();

	public static class Counters {
		public int touchDowns, reloads, count, errorCount;
		public float startTime, elapsedTime, totalTime;
	}

	public final Counters counters = new Counters();

	public static EditorStats get() {
		return stats;
	}
}
