package route.planner;

import diagram.util.DataMapAdapter;

/**
 * Gives a data-map view that forwards each lookup to one of two session lookups, chosen by the
 * session's selection flag for that key.
 */
class FallbackLookup extends DataMapAdapter {
    private final RoutingSession owner;

    FallbackLookup(RoutingSession session) {
        this.owner = session;
    }

    @Override
    public Object get(Object obj) {
        // Selected keys go to the selected lookup and the rest go to the fallback lookup. The
        // result is null when the chosen lookup is absent. The session is queried again on every
        // call.
        return RoutingSession.getSelection(this.owner).getBool(obj) ? RoutingSession.getSelectedLookup(this.owner) != null ? RoutingSession.getSelectedLookup(this.owner).get(obj) : null : RoutingSession.getFallbackLookup(this.owner) != null ? RoutingSession.getFallbackLookup(this.owner).get(obj) : null;
    }
}
