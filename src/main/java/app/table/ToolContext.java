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
     * 构造函数，用于创建一个工具上下文。
     * 
     * 合并两个上下文集合（前者的条目优先），从中取出各类型的上下文对象，并设置工具名称。
     * 
     * @param local 上下文集合，history、dispatcher 与 settings 只从此集合中取得
     * @param shared 另一个上下文集合，与 local 合并后用于取得 editor 与 session
     * @param name 工具的名称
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
