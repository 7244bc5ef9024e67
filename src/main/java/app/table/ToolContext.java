package app.table;

import java.util.HashMap;
import java.util.Map;

final class ToolContext {
    final Editor editor;
    final History history;
    final Dispatcher dispatcher;
    final Settings settings;
    final Session session;
    final String name;

    /**
     * Creates a tool context.
     * 
     * Merges the two context maps (entries of the first win), takes the context object of each type from them, and sets the tool name.
     * 
     * @param local a context map; history, dispatcher and settings are taken from this map only
     * @param shared another context map, merged with local to take editor and session from
     * @param name the name of the tool
     */
    public ToolContext(Map local, Map shared, String name) {
		// shared is copied first so that local entries overwrite it on duplicate keys.
		Map merged = new HashMap();
		merged.putAll(shared);
		merged.putAll(local);
		editor = (Editor) merged.get(Editor.class);
		session = (Session) merged.get(Session.class);
		// These three are taken from local only, so entries in shared alone are ignored.
		history = (History) local.get(History.class);
		dispatcher = (Dispatcher) local.get(Dispatcher.class);
		settings = (Settings) local.get(Settings.class);
		this.name = name;
	}

}
