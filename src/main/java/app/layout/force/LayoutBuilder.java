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
    private final List<LayoutFeature> features = new ArrayList<>();
    final List<LayoutStep> modules = new ArrayList<>();
    final List<LayoutStep> updaters = new ArrayList<>();
    final List<LayoutStep> groupUpdaters = new ArrayList<>();
    final List<LayoutListener> handlers = new ArrayList<>();
    final List<NodeChangeListener> observers = new ArrayList<>();
    final List<ModelParameter> parameters = new ArrayList<>();
    private boolean gravityEnabled = true;

    LayoutBuilder(ForceLayouter layouter) {
        this.layouter = layouter;
    }

    ForceLayouter getLayouter() {
        return layouter;
    }

    /** Loads the feature unless one of its class is loaded already. */
    public void addFeature(LayoutFeature feature) {
        for (LayoutFeature f : features) {
            if (f.getClass() == feature.getClass()) {
                return;
            }
        }
        feature.configureLoader(this);
    }

    void register(LayoutFeature feature) {
        features.add(feature);
    }

    public boolean hasFeature(Class type) {
        for (LayoutFeature f : features) {
            if (type.isInstance(f)) {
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
