/*
 * Lays out a tree of groups on a grid of rows and columns. layoutLevels measures each group's
 * leaves and children, reserves a block of lanes for each group, and sizes those lanes with
 * placeChain and placeSubtree. It then publishes the grid and an element-to-region map as styles
 * on the GraphContext. layoutGraph starts a layout and relayout finishes it: relayout turns the
 * final lane sizes into offsets on leaves and children, restores the saved styles and resets the
 * pending flags. The fields carry all state between the two calls, so one instance serves one
 * layout at a time.
 */
package app.layout.tree;

import app.algo.grid.Column;
import app.algo.grid.Grid;
import app.algo.grid.Region;
import app.algo.grid.Row;
import app.geom.Insets;
import app.graph.ListCell;
import app.graph.DataMap;
import app.graph.Element2;
import graph.util.Maps;
import app.graph.NodeCursor;
import app.graph.CellList;
import app.table.NodeRealizer;
import app.table.GraphContext;
import hierarchy.tree.EdgeRouter;
import app.util.GridData;
import app.util.Sorter;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each applyTree reassigns tree, grid, graph, the measure maps and offsets. clearTree reads them
 * back, so a second applyTree before clearTree replaces the first pass's state.
 */
public class TreeLayouter {
    /**
     * Only decides whether layoutLevels sorts the groups with LevelComparator; which branch the
     * grid code takes comes from mirrored.
     */
    private boolean horizontal = false;
    /**
     * Minimum size of each gap lane between group blocks and of the spacing lane in front of the
     * edge region.
     */
    private double spacing = 30;
    /**
     * Group nodes whose pending flag collectPendingNodes cleared; releasePendingNodes sets the
     * flag back on exactly these and drops the set.
     */
    private HashSet pendingNodes;
    /**
     * Styles found on the context before layoutLevels replaced them. applyCoordinates restores
     * them, or leaves the key absent when the saved value was null.
     */
    private DataMap savedGraphStyle;
    private DataMap savedGridStyle;
    /**
     * Both layoutLevels and applyCoordinates take their horizontal branch when this is false,
     * which is the default.
     */
    private boolean mirrored;
    /**
     * In the placement passes, true sizes each item from its start span and false from its end
     * span.
     */
    private boolean aligned = true;
    private Grid grid;
    private TreeModel tree;
    /**
     * Maps each group element, child element and tree edge to its Region; published under
     * Grid.GRAPH_KEY while a layout is active.
     */
    private DataMap graph;
    /**
     * Per group, the Measure of its leaves (horizontal metrics) and, in rowMap, of its children
     * (vertical metrics). Both are null before the first layout and after applyCoordinates.
     */
    private Map columnMap;
    private Map rowMap;
    /**
     * Maps each placed item to a Padding holding its lane and the extra widths added before and
     * after it. applyCoordinates trims entries and the assign methods read them.
     */
    private Map offsets;

    public boolean getHorizontal() {
        return horizontal;
    }

    public void setHorizontal(final boolean horizontal) {
        this.horizontal = horizontal;
    }

    public double getSpacing() {
        return spacing;
    }

    public void setSpacing(final double spacing) {
        this.spacing = spacing;
    }

    public boolean getMirrored() {
        return mirrored;
    }

    public void setMirrored(final boolean mirrored) {
        this.mirrored = mirrored;
    }

    public boolean getAligned() {
        return aligned;
    }

    public void setAligned(final boolean aligned) {
        this.aligned = aligned;
    }

    /**
     * First half of a layout; relayout is the matching second half that writes the results back.
     */
    public void layoutGraph(final GraphContext context) {
        collectPendingNodes(context);
        applyTree(context);
    }

    /**
     * Only the root's direct children (childCursor(null)) are examined. A group counts only when
     * its realizer is a GroupNode that is currently pending.
     */
    public void collectPendingNodes(final GraphContext context) {
        pendingNodes = new HashSet();
        final EdgeRouter router = context.getEdgeRouter();
        for (final NodeCursor iter = router.childCursor(null); iter.isValid(); iter.advance()) {
            final Element2 element = iter.current();
            if (router.isGroup(element)) {
                final NodeRealizer node = findNode(context, element);
                if (node instanceof GroupNode) {
                    final GroupNode groupNode = (GroupNode) node;
                    if (groupNode.isPending()) {
                        groupNode.setPending(false);
                        pendingNodes.add(groupNode);
                    }
                }
            }
        }
    }

    /**
     * When TreeModel.from gives null, nothing is laid out, and because tree is now null, clearTree
     * will skip applyCoordinates.
     */
    public void applyTree(final GraphContext context) {
        tree = TreeModel.from(context);
        if (tree != null) {
            layoutLevels(context);
        }
    }

    /**
     * Measures every group, sizes a grid with one block of lanes per group, fills lane sizes group
     * by group, closes the gaps between blocks, adds an edge lane, and installs the grid and
     * region map as context styles.
     */
    private void layoutLevels(final GraphContext context) {
        graph = Maps.createHashedDataMap();
        offsets = new HashMap();
        columnMap = new HashMap();
        rowMap = new HashMap();
        final Map groupOffsets = new HashMap();
        // This local shadows the field of the same name and drives every orientation choice below;
        // the field only gates the sort.
        final boolean horizontal = !getMirrored();
        int groupCount = 0;
        int maxRows = 0;
        int maxColumns = 0;
        int offset = 0;
        double width = 0;
        double height = 0;
        // Sorting a new ArrayList leaves the order of tree.groups() untouched.
        final List groups = new ArrayList(tree.groups());
        if (this.horizontal) {
            Collections.sort(groups, new LevelComparator(horizontal, tree, context));
        }
        for (final Iterator iter = groups.iterator(); iter.hasNext();) {
            final Group group = (Group) iter.next();
            final Measure columns = new Measure();
            final Metrics horiz = new HorizontalMetrics(null, columns);
            // Leaves and children are measured with opposite metrics, so each group yields one
            // Measure per axis, kept for placement and for applyCoordinates.
            measureNodes(group.getLeaves(), horiz, columns);
            columnMap.put(group, columns);

            final Measure rows = new Measure();
            final Metrics vert = new VerticalMetrics(null, rows);
            measureNodes(group.getChildren(), vert, rows);
            rowMap.put(group, rows);

            ++groupCount;
            Measure measure;
            Metrics metrics;
            // Example with two groups having 4 and 2 leaf columns and 3 and 5 child rows:
            // maxColumns ends at 4, the larger count, and maxRows at 8, the sum.
            if (horizontal) {
                if (maxColumns < columns.items.size()) {
                    maxColumns = columns.items.size();
                }
                maxRows += rows.items.size();
                measure = rows;
                metrics = horiz;
            } else {
                if (maxRows < rows.items.size()) {
                    maxRows = rows.items.size();
                }
                maxColumns += columns.items.size();
                measure = columns;
                metrics = vert;
            }
            // A block spans its item lanes plus three: a head lane, a tail lane and the gap before
            // the next block. In the example, the first block starts at 0 and the second at 3 + 3
            // = 6.
            groupOffsets.put(group, new Integer(offset));
            offset += measure.items.size() + 3;
            // width and height keep the largest measured extent plus the group's own insets, and
            // become the minimums of the fixed first and last lanes.
            if (width < measure.width + metrics.widthOf(group.getSize())) {
                width = measure.width + metrics.widthOf(group.getSize());
            }
            if (height < measure.height + metrics.heightOf(group.getSize())) {
                height = measure.height + metrics.heightOf(group.getSize());
            }
        }
        if (horizontal) {
            // In the example this is Grid(6, 8 + 3 * 2 - 1 = 13). That is the two strides (3 + 3)
            // + (5 + 3) = 14, less the gap that would follow the last block.
            grid = new Grid(maxColumns + 2, maxRows + 3 * groupCount - 1);

            final Row first = grid.rowAt(0);
            first.setMin(width);
            first.setFixed(true);
            final Row last = grid.rowAt(maxColumns + 1);
            last.setMin(height);
            last.setFixed(true);
        } else {
            grid = new Grid(maxColumns + 3 * groupCount - 1, maxRows + 2);
            final Column first = grid.columnAt(0);
            first.setMin(width);
            first.setFixed(true);
            final Column last = grid.columnAt(maxRows + 1);
            last.setMin(height);
            last.setFixed(true);
        }
        // groupOffsets were assigned in the order of the first list. This second order, from
        // GroupComparator, only decides the sequence in which blocks are filled.
        final List orderedGroups = new ArrayList(tree.groups());
        Sorter.sort(orderedGroups, new GroupComparator(this, horizontal));

        for (final Iterator gi = orderedGroups.iterator(); gi.hasNext();) {
            final Group group = (Group) gi.next();
            final int start = ((Integer) groupOffsets.get(group)).intValue();
            // The lane just before a block's start is the previous block's gap lane. The first
            // block at offset 0 has none.
            if (start > 0) {
                if (horizontal) {
                    grid.columnAt(start - 1).setMin(getSpacing());
                } else {
                    grid.rowAt(start - 1).setMin(getSpacing());
                }
            }

            final Element2 element = tree.elementOf(group);
            final List children = new ArrayList();
            // Fills children with every leaf under the group's element, flattening nested groups
            // that have children.
            collectLeaves(EdgeRouter.rootOf(context), element, children);

            final NodeRealizer size = context.boundsOf(element);
            // The group's current bounds, copied into a Rectangle2D.Double for the metrics
            // objects.
            final Rectangle2D.Double bounds = new Rectangle2D.Double(size.getX(), size.getY(), size.getWidth(), size.getHeight());

            final Measure columns = (Measure) columnMap.get(group);
            final Measure rows = (Measure) rowMap.get(group);

            // The lane scans in placeChain and placeSubtree take children in list order and stop
            // at the first one outside the current lane. This sort, and the OffsetComparator sort
            // before the second pass, therefore decide which lane each child gets.
            Sorter.sort(children, new ChildComparator(this, context));

            // Receives one lane per child from this first pass; childColumns receives the second
            // pass's lane, and the two are intersected into the child's region below.
            Map childRows = new HashMap();
            Metrics metrics = new HorizontalMetrics(bounds, columns);
            if (horizontal) {
                // In this branch the column pass is a chain that starts after the group's top
                // inset plus the rows' measured width, while the row pass below is the subtree
                // pass.
                placeChain(metrics, new ColumnLanes(grid), group.getSize().top + rows.width, children, childRows, context);
            } else {
                placeSubtree(metrics, new ColumnLanes(grid), group, start, children, rows, childRows, context);
            }

            Sorter.sort(children, new OffsetComparator(this, context));

            Map childColumns = new HashMap();
            metrics = new VerticalMetrics(bounds, rows);
            if (horizontal) {
                placeSubtree(metrics, new RowLanes(grid), group, start, children, columns, childColumns, context);
            } else {
                placeChain(metrics, new RowLanes(grid), group.getSize().left + columns.width, children, childColumns, context);
            }

            if (horizontal) {
                // The group's region spans its whole block, from the head lane through the tail
                // lane.
                graph.set(element, grid.area(0, start, maxColumns + 1, start + rows.items.size() + 1));
            } else {
                graph.set(element, grid.area(start, 0, start + columns.items.size() + 1, maxRows + 1));
            }

            for (final Iterator child = children.iterator(); child.hasNext();) {
                final Element2 childElement = (Element2) child.next();
                graph.set(childElement, grid.area((Row) childRows.get(childElement), (Column) childColumns.get(childElement)));
            }
        }

        for (final Iterator group = orderedGroups.iterator(); group.hasNext();) {
            // Each gap lane is moved to begin where lane offs-2 ends (end plus size) and is
            // stretched up to the end of lane offs. For example, end 100 and size 20 give start
            // 120; a next end of 150 gives size 30, and a next end of 110 gives size 0 rather than
            // -10.
            final int offs = ((Integer) groupOffsets.get(group.next())).intValue();
            if (offs > 1) {
                if (horizontal) {
                    final Column column1 = grid.columnAt(offs - 2);
                    final double max = column1.getEnd() + column1.getSize();
                    final double min = grid.columnAt(offs).getEnd();
                    final Column column = grid.columnAt(offs - 1);
                    column.setStart(max);
                    column.setSize(Math.max(0, min - max));
                } else {
                    final Row row1 = grid.rowAt(offs - 2);
                    final double max = row1.getEnd() + row1.getSize();
                    final double min = grid.rowAt(offs).getEnd();
                    final Row row = grid.rowAt(offs - 1);
                    row.setStart(max);
                    row.setSize(Math.max(0, min - max));
                }
            }
        }

        // All tree edges share one region in an added row or column. applyCoordinates removes
        // the last two lanes on the same condition.
        if (!tree.edges().isEmpty()) {
            if (horizontal) {
                grid.addRow().setMin(getSpacing());
                final Region region = grid.area(grid.addRow(), grid.columnAt(1));
                for (final Iterator iter = tree.edges().iterator(); iter.hasNext();) {
                    graph.set(iter.next(), region);
                }
            } else {
                grid.addColumn().setMin(getSpacing());
                final Region region = grid.area(grid.rowAt(1), grid.addColumn());
                for (final Iterator iter = tree.edges().iterator(); iter.hasNext();) {
                    graph.set(iter.next(), region);
                }
            }
        }

        // Each style is saved before it is replaced so applyCoordinates can put it back.
        savedGridStyle = context.getStyle(Grid.GRID_KEY);
        context.setStyle(Grid.GRID_KEY, GridData.provider(grid));
        savedGraphStyle = context.getStyle(Grid.GRAPH_KEY);
        context.setStyle(Grid.GRAPH_KEY, graph);
    }

    /**
     * Sizes a run of lanes for a chain of items. Lane 0 becomes the head, each item gets the next
     * lane, and the lane after the last item becomes the tail. Each child goes to the lane whose
     * span covers its position. Lane minimum, span and size only ever grow here.
     */
    private void placeChain(final Metrics metrics, final Lanes lanes, final double start, final List children, final Map rows, final GraphContext context) {
        double offset = metrics.getOrigin();
        final Object group = lanes.laneAt(0);
        if (group instanceof Column) {
            final Column column = (Column) group;
            // The head lane's old start moves into its size, and its start moves to the metrics
            // origin.
            column.setSize(column.getStart());
            column.setStart(offset);
        } else {
            final Row row = (Row) group;
            row.setSize(row.getStart());
            row.setStart(offset);
        }

        int currentLane = 1;
        int col = 0;
        // position adds start only to the first item's advance and is zeroed after it.
        double position = start;

        for (final Iterator items = metrics.getItems().iterator(); items.hasNext(); currentLane++) {
            final Object item = items.next();
            final Object lane = lanes.laneAt(currentLane);
            lanes.markLane(lane, true);
            final Insets fill = metrics.extentOf(item);
            // Negative extents count as 0.
            double lead = Math.max(metrics.widthOf(fill), 0);
            double span = Math.max(metrics.heightOf(fill), 0);
            final double used = getAligned() ? metrics.startSpanOf(item) : metrics.endSpanOf(item);
            // Example: with aligned true, start span 12, lead 10 and span 5, size is max(12, 15) =
            // 15.
            double size = Math.max(used, lead + span);

            // The last item's size is reduced by the sizes of the lanes after it, up to but not
            // including the final lane.
            if (!items.hasNext()) {
                final int last = currentLane + 1;
                for (int next = last, bound = lanes.laneCount() - 1; next < bound; next++) {
                    size -= lanes.sizeOf(lanes.laneAt(next));
                }
            }
            // The first item's size is reduced by how much the head lane's size exceeds start.
            if (currentLane == 1) {
                size -= lanes.sizeOf(lanes.laneAt(0)) - start;
            }

            final double oldLead = lead;
            final double oldSpan = span;
            final Insets nested = metrics.nestedOf(item);
            final double padWidth;
            final double padHeight;
            // Nested insets widen the item on both sides. The extra widths are recorded with its
            // lane so applyCoordinates and the assign methods can take them off again.
            if (nested != null) {
                padWidth = metrics.widthOf(nested);
                padHeight = metrics.heightOf(nested);
                lead += padWidth;
                span += padHeight;
                size += padWidth + padHeight;
                offsets.put(item, new Padding(lane, padWidth, padHeight));
            } else {
                offsets.put(item, new Padding(lane, 0, 0));
            }

            if (lanes.getMin(lane) < lead) {
                lanes.setMin(lane, lead);
            }

            if (lanes.getSpan(lane) < span) {
                lanes.setSpan(lane, span);
            }

            if (lanes.sizeOf(lane) < size) {
                lanes.setSize(lane, size);
            }

            final double previous = offset;
            if (items.hasNext()) {
                final double end = metrics.endSpanOf(item);
                // Only the padding added above counts, through lead - oldLead and span - oldSpan.
                // Example: no nesting, position 0 and end span 20 move offset forward by 20. The
                // last item instead jumps to the metrics limit.
                offset += position + lead - oldLead + end + span - oldSpan;
                position = 0;
            } else {
                offset = metrics.getLimit();
            }

            if (lane instanceof Column) {
                final Column column = (Column) lane;
                final double end = metrics.endSpanOf(item);
                column.setSize(end);
                // The item lane is given the end span as size and placed so it finishes span -
                // oldSpan before offset. Example: offset 120, end 20, padding height 2 gives start
                // 98.
                column.setStart(offset - end - span + oldSpan);
            } else {
                final Row row = (Row) lane;
                final double end = metrics.endSpanOf(item);
                row.setSize(end);
                row.setStart(offset - end - span + oldSpan);
            }

            // col persists across items, so each child is tried once. A child joins this lane when
            // its position is at or after the lane's opening offset (not checked for the first
            // lane) and before the new offset (not checked for the last lane); the first child
            // that fails ends the scan.
            for (final int limit = children.size(); col < limit; col++) {
                final Element2 child = (Element2) children.get(col);
                final double pos = metrics.positionOf(context, child);
                if ((currentLane != 1 && !(previous <= pos))
                || (items.hasNext() && !(pos < offset))) {
                    break;
                }
                rows.put(child, lane);
            }
        }

        // The tail lane takes its old start as size and begins at the final offset, which is the
        // metrics limit whenever there was at least one item.
        final Object tail = lanes.laneAt(currentLane);
        if (tail instanceof Column) {
            final Column column = (Column) tail;
            column.setSize(column.getStart());
            column.setStart(offset);
        } else {
            final Row row = (Row) tail;
            row.setSize(row.getStart());
            row.setStart(offset);
        }
    }

    /**
     * Sizes a group's block starting at lane index: a head lane sized from the parent's width plus
     * the measure width, one lane per item, then a tail lane sized from the parent's height plus
     * the measure height. Unlike placeChain, each item lane's minimum, span and size are
     * overwritten, not grown.
     */
    private void placeSubtree(final Metrics metrics, final Lanes lanes, final Group parent, final int index, final List children, final Measure measure, final Map rows, final GraphContext context) {
        double size = metrics.widthOf(parent.getSize()) + measure.width;
        double offset = metrics.getOrigin();
        final Object group = lanes.laneAt(index);
        // The size goes both through lanes and directly on the Column or Row; markLane flags the
        // head as used.
        lanes.setSize(group, size);
        lanes.markLane(group, true);
        if (group instanceof Column) {
            final Column column = (Column) group;
            column.setSize(size);
            column.setStart(offset);
        } else {
            final Row row = (Row) group;
            row.setSize(size);
            row.setStart(offset);
        }

        int child = 0;
        int currentIndex = index + 1;

        for (final Iterator iter = metrics.getItems().iterator(); iter.hasNext(); currentIndex++) {
            final Object item = iter.next();
            final Object lane = lanes.laneAt(currentIndex);
            lanes.markLane(lane, true);
            final Insets fill = metrics.extentOf(item);
            double start = Math.max(metrics.widthOf(fill), 0);
            double span = Math.max(metrics.heightOf(fill), 0);
            final double used = getAligned() ? metrics.startSpanOf(item) : metrics.endSpanOf(item);
            // Example: aligned false, end span 8, start 6 and span 4 give size2 = max(8, 10) = 10.
            double size2 = Math.max(used, start + span);
            final double oldLead = start;
            final double oldSpan = span;
            final Insets nested = metrics.nestedOf(item);
            final double padWidth;
            final double padHeight;
            if (nested != null) {
                padWidth = metrics.widthOf(nested);
                padHeight = metrics.heightOf(nested);
                start += padWidth;
                span += padHeight;
                size2 += padWidth + padHeight;
                offsets.put(item, new Padding(lane, padWidth, padHeight));
            } else {
                offsets.put(item, new Padding(lane, 0, 0));
            }
            lanes.setMin(lane, start);
            lanes.setSpan(lane, span);
            lanes.setSize(lane, size2);

            final double previous = offset;
            if (iter.hasNext()) {
                final double end = metrics.endSpanOf(item);
                // The head size is added only to the first item's advance. Example: head size 50,
                // end span 20, nested pad width 4 and height 2 move offset by 50 + 4 + 20 + 2 =
                // 76, and that lane then starts at 76 - 20 - 7 + 5 = 54 after the origin.
                offset += size + start - oldLead + end + span - oldSpan;
                size = 0.0;
            } else {
                offset = metrics.getLimit();
            }

            if (lane instanceof Column) {
                final Column column = (Column) lane;
                final double end = metrics.endSpanOf(item);
                column.setSize(end);
                column.setStart(offset - end - span + oldSpan);
            } else {
                final Row row = (Row) lane;
                final double end = metrics.endSpanOf(item);
                row.setSize(end);
                row.setStart(offset - end - span + oldSpan);
            }

            for (int max = children.size(); child < max; child++) {
                final Element2 element = (Element2) children.get(child);
                final double pos = metrics.positionOf(context, element);
                // Same scan rule as placeChain, with index + 1 as the first item lane.
                if ((currentIndex != index + 1 && !(previous <= pos))
                || (iter.hasNext() && !(pos < offset))) {
                    break;
                }
                rows.put(element, lane);
            }
        }

        // currentIndex is now index + item count + 1, which is the tail lane inside the block's
        // stride.
        final Object lane = lanes.laneAt(currentIndex);
        size = metrics.heightOf(parent.getSize()) + measure.height;
        lanes.setSize(lane, size);
        lanes.markLane(lane, true);
        if (lane instanceof Column) {
            final Column column = (Column) lane;
            column.setSize(size);
            column.setStart(offset);
        } else {
            final Row row = (Row) lane;
            row.setSize(size);
            row.setStart(offset);
        }
    }

    /**
     * Depth-first walk. A child group that itself has children is descended into, while plain
     * nodes and empty groups are added as leaves in cursor order.
     */
    private static void collectLeaves(final EdgeRouter router, final Element2 element, final Collection leaves) {
        for (final NodeCursor children = router.childCursor(element); children.isValid(); children.advance()) {
            final Element2 child = children.current();
            if (router.isGroup(child)
            && router.childCursor(child).isValid()) {
                collectLeaves(router, child, leaves);
            } else {
                leaves.add(child);
            }
        }
    }

    /**
     * Runs measureNode on every node against one shared Measure, so items and positions accumulate
     * across all nodes. The measure ends up holding the largest width and height of any single
     * node.
     */
    private void measureNodes(final Collection nodes, final Metrics metrics, final Measure measure) {
        double maxWidth = 0;
        double maxHeight = 0;
        for (final Iterator iter = nodes.iterator(); iter.hasNext();) {
            measureNode(iter.next(), metrics, measure);
            if (maxWidth < measure.width) {
                maxWidth = measure.width;
            }
            if (maxHeight < measure.height) {
                maxHeight = measure.height;
            }
        }
        measure.width = maxWidth;
        measure.height = maxHeight;
    }

    /**
     * Measures one subtree recursively. Leaves are appended to measure.items with an anchor built
     * from the running x and y, and inner nodes add their insets to the largest child extent.
     */
    private void measureNode(final Object node, final Metrics metrics, final Measure measure) {
        final Insets fill = metrics.extentOf(node);
        if (metrics.childCount(node) == 0) {
            measure.items.add(node);
            measure.positions.put(node, metrics.anchorAt(measure.x, measure.y));
            // A leaf's extent is just its own lead and trail insets.
            measure.width = metrics.leadOf(fill);
            measure.height = metrics.trailOf(fill);
            return;
        }

        double maxWidth = 0;
        double maxHeight = 0;
        final double x = measure.x;
        final double y = measure.y;
        boolean first = true;

        for (final Iterator iter = metrics.childrenOf(node).iterator(); iter.hasNext();) {
            final Object child = iter.next();
            if (first) {
                // Only the first child carries the parent's leading inset in x, and only the last
                // child carries the trailing inset in y. Example: insets 5 and 3 over two leaves
                // give anchors from (x + 5, 0) and (0, y + 3).
                measure.x = x + metrics.widthOf(fill);
                first = false;
            } else {
                measure.x = 0;
            }

            if (iter.hasNext()) {
                measure.y = 0;
            } else {
                measure.y = y + metrics.heightOf(fill);
            }

            measureNode(child, metrics, measure);
            if (maxWidth < measure.width) {
                maxWidth = measure.width;
            }
            if (maxHeight < measure.height) {
                maxHeight = measure.height;
            }
        }

        // x and y are restored so that siblings measured after this node start from the same
        // values.
        measure.x = x;
        measure.y = y;
        measure.width = metrics.leadOf(fill) + maxWidth;
        measure.height = metrics.trailOf(fill) + maxHeight;
    }

    /**
     * Second half of a layout: writes offsets back and restores context state, then hands the
     * pending flags back.
     */
    public void relayout(final GraphContext context) {
        clearTree(context);
        releasePendingNodes(context);
    }

    public void releasePendingNodes(final GraphContext context) {
        // Works as a no-op when no layout collected anything, and clears the set so a repeat call
        // does nothing.
        if (pendingNodes != null) {
            for (final Iterator iter = pendingNodes.iterator(); iter.hasNext();) {
                ((GroupNode) iter.next()).setPending(true);
            }
        }
        pendingNodes = null;
    }

    public void clearTree(final GraphContext context) {
        // Guarded by tree, so it runs only after a successful applyTree; clearing tree makes a
        // second call a no-op.
        if (tree != null) {
            applyCoordinates(context);
            tree = null;
        }
    }

    /**
     * Converts the finished grid into offsets. It trims the outer paddings of each group's first
     * and last items so they fit the group node's free space, computes offsets for all leaves and
     * children, and then removes the layout styles.
     */
    private void applyCoordinates(final GraphContext context) {
        final boolean horizontal = !getMirrored();
        // The first lane's minimum is the widest measured extent set by layoutLevels.
        double position = horizontal ? grid.rowAt(0).getMin() : grid.columnAt(0).getMin();
        final CellList lanes = horizontal ? grid.getRowList() : grid.getColumnList();
        if (!tree.edges().isEmpty()) {
            // Drops the spacing lane and the edge lane that layoutLevels added under the same
            // condition.
            lanes.remove(lanes.size() - 1);
            lanes.remove(lanes.size() - 1);
        }

        for (final Iterator groups = tree.groups().iterator(); groups.hasNext();) {
            final Group group = (Group) groups.next();
            final Element2 element = tree.elementOf(group);

            if (horizontal) {
                final List children = ((Measure) columnMap.get(group)).items;
                final int limit = children.size();
                final GroupNode groupNode = nodeOf(context, element);

                final double left = groupNode.getLeftSpace();
                // When the node's left space is below the first lane's minimum, the first leaf's
                // before-padding shrinks by the difference. Example: position 40 and left 30 take
                // 10 off.
                if (left < position) {
                    final Leaf leaf = (Leaf) children.get(0);
                    final Padding padding = (Padding) offsets.get(leaf);
                    offsets.put(leaf, new Padding(padding.element, padding.before - position + left, padding.after));
                }

                // Skips the head lane plus one lane per leaf, leaving the lanes after the group's
                // items.
                ListCell cursor = lanes.firstCell();
                int count = 0;
                for (int last = limit + 1; count < last; count++) {
                    cursor = cursor.next();
                }

                double sum = 0;
                for (; cursor != null; cursor = cursor.next()) {
                    final Row row = (Row) cursor.current();
                    sum += row.getMin();
                }

                final double right = groupNode.getRightSpace();
                // When the minimums of those remaining lanes exceed the right space, the last
                // leaf's after-padding shrinks by the excess.
                if (right < sum) {
                    final Leaf leaf = (Leaf) children.get(limit - 1);
                    final Padding padding = (Padding) offsets.get(leaf);
                    offsets.put(leaf, new Padding(padding.element, padding.before, padding.after - sum + right));
                }
            } else {
                final List children = ((Measure) rowMap.get(group)).items;
                final int limit = children.size();
                final GroupNode groupNode = nodeOf(context, element);

                final double top = groupNode.getTopSpace();
                if (top < position) {
                    final Child child = (Child) children.get(0);
                    final Padding padding = (Padding) offsets.get(child);
                    offsets.put(child, new Padding(padding.element, padding.before - position + top, padding.after));
                }

                ListCell cursor = lanes.firstCell();
                int count = 0;
                for (int last = limit + 1; count < last; count++) {
                    cursor = cursor.next();
                }

                double sum = 0;
                for (; cursor != null; cursor = cursor.next()) {
                    final Column column = (Column) cursor.current();
                    sum += column.getMin();
                }

                final double bottom = groupNode.getBottomSpace();
                if (bottom < sum) {
                    final Child child = (Child) children.get(limit - 1);
                    final Padding padding = (Padding) offsets.get(child);
                    offsets.put(child, new Padding(padding.element, padding.before, padding.after - sum + bottom));
                }
            }

            // Offsets are computed only after the paddings above have been trimmed, because both
            // assign methods read offsets.
            for (final Iterator leaves = group.getLeaves().iterator(); leaves.hasNext();) {
                assignLeafOffset((Leaf) leaves.next());
            }

            for (final Iterator children = group.getChildren().iterator(); children.hasNext();) {
                assignChildOffset((Child) children.next());
            }
        }

        // Drops the measures so the package accessors return null outside a layout.
        columnMap = null;
        rowMap = null;

        // Each key is removed first so it ends up absent when nothing was saved, and otherwise
        // holds the prior value.
        context.removeStyle(Grid.GRID_KEY);
        if (savedGridStyle != null) {
            context.setStyle(Grid.GRID_KEY, savedGridStyle);
            savedGridStyle = null;
        }

        context.removeStyle(Grid.GRAPH_KEY);
        graph = null;

        if (savedGraphStyle != null) {
            context.setStyle(Grid.GRAPH_KEY, savedGraphStyle);
            savedGraphStyle = null;
        }
    }

    /**
     * A leaf without children takes its row's minimum less both paddings. Otherwise the node
     * recurses first and then sums child spans plus top and bottom padding.
     */
    private void assignLeafOffset(final Leaf group) {
        if (group.childCount() == 0) {
            final Padding padding = (Padding) offsets.get(group);
            // Example: row min 60, before 4 and after 2 give 54.
            group.setOffset(((Row) padding.element).getMin() - padding.before - padding.after);
            return;
        }

        double offset = 0;
        for (final Iterator iter = group.getChildren().iterator(); iter.hasNext();) {
            final Leaf node = (Leaf) iter.next();
            assignLeafOffset(node);
            offset += node.getSpan();
        }
        group.setOffset(group.getPadding().top + offset + group.getPadding().bottom);
    }

    /**
     * Items with no children take their lane's min minus both paddings. Otherwise it
     * sums child spans plus left and right padding.
     */
    private void assignChildOffset(final Child group) {
        if (group.childCount() == 0) {
            final Padding padding = (Padding) offsets.get(group);
            // Example: column min 48, before 3 and after 5 give 40.
            group.setOffset(((Column) padding.element).getMin() - padding.before - padding.after);
            return;
        }

        double offset = 0;
        for (final Iterator iter = group.getChildren().iterator(); iter.hasNext();) {
            final Child child = (Child) iter.next();
            assignChildOffset(child);
            offset += child.getSpan();
        }
        group.setOffset(group.getPadding().left + offset + group.getPadding().right);
    }

    /**
     * Casts the resolved realizer, so a non-GroupNode realizer throws ClassCastException.
     */
    private static GroupNode nodeOf(final GraphContext context, final Element2 element) {
        return (GroupNode) findNode(context, element);
    }

    private static NodeRealizer findNode(final GraphContext context, final Element2 element) {
        return NodeResolver.resolve(context, element);
    }

    /**
     * Package access to the per-group measures; the value is null outside an active layout.
     */
    static Map columnMapOf(final TreeLayouter layouter) {
        return layouter.columnMap;
    }

    static Map rowMapOf(final TreeLayouter layouter) {
        return layouter.rowMap;
    }

    /**
     * Package access to the same realizer lookup the layouter uses.
     */
    static NodeRealizer lookupNode(final GraphContext context, final Element2 element) {
        return findNode(context, element);
    }

}
