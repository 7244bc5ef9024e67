/*
 * Undo step that restores an edge realizer's saved state and then has the session's graph, looked
 * up once in the constructor, refresh that edge.
 */
package app.table;

class ApplyTransformAction extends RealizerUndoAction

{

 

    ApplyTransformAction(Session owner, EdgeRealizer labels)

    {

super(owner, labels);

 

session = owner;

 

er = labels;

        graph = Session.getGraph(session);

    }

    

    public void apply()

    {

        er.applyState(savedValue);

        graph.refresh(er.getEdge());

    }

    private final EdgeRealizer er;

    private final GraphContext graph;

    private final Session session;


}
