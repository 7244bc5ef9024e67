/*
 * Groups a name fixed at construction with package-visible, reassignable references; the class has
 * no methods, so any wiring of these fields is done outside it.
 */
package app.table;

final class RouteProfile {

    final String name;

    SelectionModel selection;

    Renderer nodeMap;
    EdgeTable edgeMap;
    LabelTable labelMap;
    PathVisitor portMap;
    EdgeRenderer bendMap;
    PathRenderer zoomState;
    GraphRegistry graphRegistry;
    ViewRenderer renderer;
    EventBus eventBus;

    StyleTable styleMap;
    History history;
    ListenerList listeners;
    DataCallback modelIndex;
    
    TagTable tagMap;

    GroupTable groupMap;
    
    fQ fQImpl;
    fo foImpl;
    bJ bJImpl;
    gG gGImpl;
    g4 g4Impl;
    PathCalculation pathCalculator;
    ga gaImpl;
    jg jgImpl;
    gI gIImpl;
    hw hwImpl;
    BendHandling bendHandler;
    bA bAImpl;
    hb hbImpl;
    ProfileHook hook;
    bZ bZImpl;
    dj djImpl;

    /**
     * Only the name is assigned here; every other field starts as null until set directly.
     */
    RouteProfile(String name) {
     	this.name = name;
    }
}
