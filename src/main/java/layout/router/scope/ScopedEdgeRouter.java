package layout.router.scope;

/** Another name of the orthogonal edge router {@link route.planner.OrthogonalRouter}. */
public class ScopedEdgeRouter extends route.planner.OrthogonalRouter {
}
