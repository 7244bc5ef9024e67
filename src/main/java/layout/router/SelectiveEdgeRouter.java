package layout.router;

/** Another name of the orthogonal edge router {@link route.planner.OrthogonalRouter}. */
public class SelectiveEdgeRouter extends route.planner.OrthogonalRouter {
}
