package route.planner;

import app.graph.DataMap;

/** What a routing run reads: which items are selected, and the lookups for selected and other items. */
class RoutingSession {
    private final DataMap selection;
    private final DataMap selectedLookup;
    private final DataMap fallbackLookup;

    RoutingSession(DataMap selection, DataMap selectedLookup, DataMap fallbackLookup) {
        // All three maps are fixed at construction, and the static getters return them without
        // null checks.
        this.selection = selection;
        this.selectedLookup = selectedLookup;
        this.fallbackLookup = fallbackLookup;
    }

    static DataMap getSelection(RoutingSession session) {
        return session.selection;
    }

    static DataMap getSelectedLookup(RoutingSession session) {
        return session.selectedLookup;
    }

    static DataMap getFallbackLookup(RoutingSession session) {
        return session.fallbackLookup;
    }
}
