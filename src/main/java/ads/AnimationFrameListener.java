package ads;

/**
 * interface  for animation frame listen
 * */
public interface AnimationFrameListener {

    /**
     * Called once for each frame an animation processes.
     */
    void onAnimationFrame(AnimationItem animation);

}
