package app.layout.force;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects what the features of a run add: modules run after every iteration, updaters run once
 * before the first (group updaters only on grouped graphs), handlers hear the start and the end
 * of the run, observers hear every node move, and parameters give values to their models.
 */
public class LayoutBuilder {
    private final ForceLayouter layouter;
    /**
     * This is filled only through register, which LayoutFeature.configure calls.
     */
    private final List features = new ArrayList();
    final List modules = new ArrayList();
    final List updaters = new ArrayList();
    final List groupUpdaters = new ArrayList();
    final List handlers = new ArrayList();
    final List observers = new ArrayList();
    final List parameters = new ArrayList();
    private boolean gravityEnabled = true;

    LayoutBuilder(ForceLayouter layouter) {
        this.layouter = layouter;
    }

    ForceLayouter getLayouter() {
        return layouter;
    }

    /** Loads the feature unless one of its class is loaded already. */
    public void addFeature(LayoutFeature feature) {
        // Duplicates are matched by exact class, so a subclass of a loaded feature still loads.
        for (int i = 0; i < features.size(); i++) {
            if (features.get(i).getClass() == feature.getClass()) {
                return;
            }
        }
        // A feature is recorded only if its configure reaches register. If it does not, it can be
        // loaded again.
        feature.configureLoader(this);
    }

    void register(LayoutFeature feature) {
        features.add(feature);
    }

    /**
     * Unlike addFeature, this also matches subclasses of the type.
     */
    public boolean hasFeature(Class type) {
        for (int i = 0; i < features.size(); i++) {
            if (type.isInstance(features.get(i))) {
                return true;
            }
        }
        return false;
    }

    /** Whether a weak pull towards the centre of the nodes keeps unconnected parts together. */
    public boolean isGravityEnabled() {
        return gravityEnabled;
    }

    public void setGravityEnabled(boolean enabled) {
        gravityEnabled = enabled;
    }

    public void addModule(LayoutStep module) {
        modules.add(module);
    }

    public void addUpdater(LayoutStep updater) {
        updaters.add(updater);
    }

    public void addGroupUpdater(LayoutStep updater) {
        groupUpdaters.add(updater);
    }

    public void addHandler(LayoutListener handler) {
        handlers.add(handler);
    }

    public void addObserver(NodeChangeListener observer) {
        observers.add(observer);
    }

    public void addParameter(ModelParameter parameter) {
        parameters.add(parameter);
    }
}
