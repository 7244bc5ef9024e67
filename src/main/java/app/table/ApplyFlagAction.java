/*
 * Undo step for an edge realizer: apply restores the saved state, then puts back the selection
 * flag that was read when the action was made.
 */
package app.table;

class ApplyFlagAction extends RealizerUndoAction

{

 

    ApplyFlagAction(Session owner, EdgeRealizer labels)

    {

super(owner, labels);

 

session = owner;

 

er = labels;

        selected = er.isSelected();

    }

    

    public void apply()

    {

        er.applyState(savedValue);

        er.setSelected(selected);

    }

    private final EdgeRealizer er;

    private final boolean selected;

    private final Session session;


}
