/*
 * Exercises optional features of the force layouter. Covers how the settings classes turn
 * normalised values and a strength preset into model values and levels. Also covers how cool-down,
 * node stiffness, a node grid, fixed groups and group regions change a run. GridProbe adds a step
 * that reads the node grid while a run is in progress, because the grid is gone from the graph
 * afterwards. Two tests compare a run without a feature against one with it, on graphs built with
 * the helpers of ForceLayouterTest.
 */
package app.layout.force;

import static app.layout.force.ForceLayouterTest.distance;
import static app.layout.force.ForceLayouterTest.group;
import static app.layout.force.ForceLayouterTest.node;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.graph.DataMap;
import app.graph.Element2;
import app.layout.DefaultLayoutGraph;
import app.layout.LayoutGraph;
import app.layout.force.grid.NodeGrid;
import graph.util.Maps;

public class FeaturesTest {
    @Test
    public void settingsReachTheParametersTheyName() {
        OrganicSettings settings = new OrganicSettings();
        settings.setEdgeLength(0.5);
        settings.setIterations(0.02);
        assertEquals(0.5, settings.getEdgeLength(), 0);
        // The setters take normalised values, while the models hold other numbers: an edge length
        // of 0.5 reads back as 100, and 0.02 iterations as 200.
        assertEquals(100.0, settings.edgeLength.getModelValue(), 1e-9);
        assertEquals(200.0, settings.iterations.getModelValue(), 1e-9);

        // Strength acts as a preset. 0.85 sets the edge length to 0.3 and both levels to 3, while
        // 0.3 drops the edge length to 0.0 and the levels to 2. The iterations still read 0.02.
        settings.setStrength(0.85);
        assertEquals(0.3, settings.getEdgeLength(), 0);
        assertEquals(0.02, settings.getIterations(), 0);
        assertEquals(3, settings.getTemperatureLevel());
        assertEquals(3, settings.getSpeedLevel());
        settings.setStrength(0.3);
        assertEquals(0.0, settings.getEdgeLength(), 0);
        assertEquals(2, settings.getTemperatureLevel());
        assertEquals(2, settings.getSpeedLevel());

        // The loader's speed model wraps the speed model, so the level accessors reach it.
        LoaderSettings loader = new LoaderSettings();
        loader.setStrength(0.1);
        assertEquals(1, loader.getSpeedLevel());
        LayoutBuilder builder = new LayoutBuilder(new ForceLayouter());
        builder.addFeature(loader);
        // Adding the loader feature registers five parameters with the builder and brings in a
        // NodeGridFeature as well.
        assertEquals(5, builder.parameters.size());
        assertTrue(builder.hasFeature(NodeGridFeature.class));
    }

    /** A feature whose module keeps the node grid it finds during the run. */
    static class GridProbe extends LayoutFeature {
        /**
         * Written by the added step during the run. It stays null when the probe is not added, as
         * in the first grid run.
         */
        NodeGrid grid;

        /**
         * Registers the feature through the superclass first, then appends a step that looks up
         * the grid on the graph being laid out.
         */
        public void configure(LayoutBuilder builder) {
            super.configure(builder);
            builder.addModule(new LayoutStep() {
                public void execute(LayoutState state, GraphInfo info) {
                    grid = NodeGridFeature.findNodeGrid(info.getGraph());
                }
            });
        }
    }

    @Test
    public void coolDownStiffnessAndGridChangeTheRun() {
        double[] moved = new double[2];
        for (int run = 0; run < 2; run++) {
            LayoutGraph graph = new DefaultLayoutGraph();
            // Three nodes 1000 apart in a chain; only a is given a stiffness of 1.0, through the
            // stiffness data provider.
            Element2 a = node(graph, 0, 0), b = node(graph, 1000, 0), c = node(graph, 2000, 0);
            graph.createEdge(a, b);
            graph.createEdge(b, c);
            DataMap stiffness = Maps.createHashedDataMap();
            stiffness.setDouble(a, 1.0);
            graph.addDataProvider(LayoutKeys.NODE_STIFFNESS, stiffness);
            ForceLayouter layouter = new ForceLayouter();
            if (run == 1) {
                layouter.addFeature(new CoolDownFeature(0.5));
            }
            layouter.doLayout(graph);
            // Only the cool-down run leaves a at x 0; without cool-down, a moves despite its
            // stiffness.
            assertEquals(run == 1, graph.getX(a) == 0);
            // How far c moved left from its start at 2000.
            moved[run] = 2000 - graph.getX(c);
        }
        // Halving the temperature after every iteration stops the nodes within two first moves.
        assertTrue(moved[0] > 800);
        assertTrue(moved[1] + " <= 100", moved[1] <= 100);

        for (int run = 0; run < 2; run++) {
            LayoutGraph graph = new DefaultLayoutGraph();
            // Two unconnected nodes 200 apart, so no edge pulls them together.
            Element2 a = node(graph, 0, 0), b = node(graph, 200, 0);
            ForceLayouter layouter = new ForceLayouter();
            layouter.addFeature(new SimpleLayoutFeature());
            GridProbe probe = new GridProbe();
            if (run == 1) {
                // The probe runs only in this pass, so probe.grid is read only here.
                layouter.addFeature(new NodeGridFeature(50));
                layouter.addFeature(probe);
            }
            layouter.doLayout(graph);
            if (run == 0) {
                assertTrue(distance(graph, a, b) > 201);
            } else {
                // The nodes lie more than a cell apart, so neither pushes the other.
                assertEquals(200, distance(graph, a, b), 0);
                assertNotNull(probe.grid);
                // Node a was placed at the origin, and the cell holding (15, 15) must list it.
                assertTrue(probe.grid.cellAt(15, 15).getNodes().contains(a));
                // Once the run ends the grid provider is gone from the graph, which is why the
                // probe must read it during the run.
                assertSame(graph.getDataProvider(NodeGridFeature.nodeGridKey), null);
            }
        }
    }

    @Test
    public void fixedGroupKeepsItsContent() {
        for (int run = 0; run < 2; run++) {
            LayoutGraph graph = new DefaultLayoutGraph();
            // The group box spans -20 to 70 on x and -20 to 50 on y and holds a and b. Node c lies
            // outside it and is tied to a by an edge.
            Element2 group = node(graph, -20, -20), a = node(graph, 0, 0), b = node(graph, 20, 0), c = node(graph, 120, 0);
            graph.getBounds(group).setSize(90, 70);
            graph.createEdge(a, c);
            // The group map returned by the helper marks the group node and also serves as the
            // fixed-group provider.
            graph.addDataProvider(FixedGroupingFeature.fixedGroupKey, group(graph, group, a, group, b));
            ForceLayouter layouter = new ForceLayouter();
            if (run == 1) {
                layouter.addFeature(new FixedGroupingFeature());
            }
            layouter.doLayout(graph);
            double offset = graph.getX(b) - graph.getX(a);
            if (run == 0) {
                // Without the feature the two members drift apart; the message reports the offset.
                assertTrue(offset + " > 20", offset > 21);
            } else {
                // With the feature, a and b keep their exact offset of 20 and 0, and a stays 20
                // right of the group, while c still ends more than 80 from the group.
                assertEquals(20, offset, 1e-9);
                assertEquals(0, graph.getY(b) - graph.getY(a), 1e-9);
                assertEquals(20, graph.getX(a) - graph.getX(group), 1e-9);
                assertTrue(distance(graph, group, c) > 80);
            }
        }
    }

    @Test
    public void aSelectedGroupInAnUnselectedOneKeepsOtherNodesOut() {
        LayoutGraph graph = new DefaultLayoutGraph();
        // Node other lies inside the inner group's box, which spans 100 to 200 on both axes, yet
        // it is a member of no group.
        Element2 outer = node(graph, 0, 0), inner = node(graph, 100, 100), member = node(graph, 110, 110), other = node(graph, 150, 150);
        graph.getBounds(outer).setSize(300, 300);
        graph.getBounds(inner).setSize(100, 100);
        group(graph, outer, inner, inner, member);
        DataMap subset = Maps.createHashedDataMap();
        for (Element2 n : new Element2[] {outer, inner, member, other}) {
            // Every node except the outer group is in the layout subset.
            subset.setBool(n, n != outer);
        }
        graph.addDataProvider(LayoutKeys.NODE_SUBSET_KEY, subset);
        // A one-element array lets the anonymous subclass hand the constraint out. Each call
        // overwrites it, so only the last constraint is kept.
        final RegionConstraint[] regions = new RegionConstraint[1];
        ForceLayouter layouter = new ForceLayouter() {
            void addConstraint(RegionConstraint constraint) {
                regions[0] = constraint;
            }
        };
        GraphInfo info = new GraphInfo(graph, 100, false);
        LayoutState state = new LayoutState(info, layouter, true, true);
        // Runs the region builder alone, outside any layout, so the region is seen only through
        // addConstraint.
        new GroupRegionBuilder(layouter).execute(state, info);
        Vector3 push = new Vector3();
        // The push for the non-member is added into a zero vector, and both of its components must
        // turn positive.
        regions[0].apply(info.getNodeData(other), state, push);
        assertTrue("pushed out of the inner group", push.getX() > 0 && push.getY() > 0);
    }
}
