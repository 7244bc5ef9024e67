/*
 * Layout task that prepares an animated layout run and reports when it ends. initialize does the
 * superclass setup and then the preparation: a tree layouter among the services, if present,
 * clears its tree for the graph, a blocking player is made, and an animation of the run's layout
 * is built, smoothed when the runner's options ask; with no animation the layout is applied at
 * once. onAnimationCanceled plays the prepared animation, and onAnimationFinished hands any result
 * to the listener and runs the done callback.
 */
package app.table;

import app.anim.Animation;
import app.anim.Animations;
import app.anim.AnimationPlayer;
import b.layout.LayoutRun;
import app.layout.LayoutStage;

class NotifyingTask extends LayoutTask {

    private final ResultListener listener;

    private final Runnable doneListener;

    private final LayoutRunner runner;

    /**
     * volatile so a player or animation set on one thread is seen by another thread reading it
     * later.
     */
    private volatile AnimationPlayer player;

    private volatile Animation animation;

    NotifyingTask(LayoutRunner runner, GraphView view, GraphContext graph, LayoutStage stage, boolean flag, ResultListener resultListener, Runnable runnable)

{

        super(runner, view, graph, stage, flag);

        this.runner = runner;

        listener = resultListener;

        doneListener = runnable;

}

    

    protected void onAnimationStarting(LayoutRun run)

    {

 

app.layout.tree.TreeLayouter treeLayouter = (app.layout.tree.TreeLayouter)services.get(app.layout.tree.TreeLayouter.class);

        if(treeLayouter != null)

            treeLayouter.clearTree(graph);

        player = runner.createPlayer();

        player.setBlocking(true);

        animation = runner.createAnimation(view, graph, run.getLayout());

        if(animation != null)

        {

            if(runner.getOptions().isSmoothingEnabled())

animation = Animations.smooth(animation);

            player.setView(view);

            player.addListener(new AnimationEndListener(this));

        } else

{

            runner.applyLayout(graph, run.getLayout());

}

    }

    void initialize()

    {

        super.initialize();

        onAnimationStarting(new TaskLayoutRun(this));

    }

    

    protected void onAnimationCanceled(LayoutRun run)

    {

if(player != null && animation != null)

       

            player.play(animation);

    }

    

    protected void onAnimationFinished()

    {

        super.onAnimationFinished();

        // The listener hears only of a non-null result, but the done callback runs either way.
        if(result != null && listener != null)

listener.resultReady(result);

        if(doneListener != null)

            doneListener.run();

    }

    

    static AnimationPlayer getPlayer(NotifyingTask task)

    {

        return task.player;

    }

    

    static AnimationPlayer setPlayer(NotifyingTask task, AnimationPlayer player)

    {

        return task.player = player;

    }


}
