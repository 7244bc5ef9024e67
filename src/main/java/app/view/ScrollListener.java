package app.view;

/** Hears that something moved by an offset along one axis. */
public interface ScrollListener {
    void onMoveX(double offset);

    void onMoveY(double offset);
}
