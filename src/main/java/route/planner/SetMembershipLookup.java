package route.planner;

import diagram.util.DataMapAdapter;
import java.util.HashSet;

/**
 * Provides a boolean data-map view that answers whether a key is a member of a hash set.
 */
class SetMembershipLookup extends DataMapAdapter {
    private final HashSet edgesWithoutRouteSet;
    private final OrthogonalRouter owner;

    SetMembershipLookup(OrthogonalRouter router, HashSet set) {
        this.owner = router;
        this.edgesWithoutRouteSet = set;
    }

    @Override
    public boolean getBool(Object obj) {
        // Reads the live set, so keys added to it later are reported, and membership follows the
        // keys' equals and hashCode.
        return edgesWithoutRouteSet.contains(obj);
    }
}
