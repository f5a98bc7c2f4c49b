/*
 * start puts the item on the thread's pending list and signals that thread's AnimationHandler. The
 * handler later calls startAnimation, which records the start time and adds the item to the active
 * list, and then drives isDelayElapsed and isFinished frame by frame. end and cancel take the item
 * off the lists, and the running flag makes sure the end is reported only once. All list state is
 * per thread, so one animation must be started, cancelled and ended on the same thread.
 */
package ads;

import android.animation.IntEvaluator;
import android.animation.TypeEvaluator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * A value animator: over its duration it moves its value from the first of its values to the last,
 * through the interpolator and the evaluator, and calls the frame listeners on every frame. Frames
 * run on the AnimationHandler of the thread that starts it. The listeners hear of the start, the
 * cancel and, once, the end.
 */
public class AnimationItem extends Transition {
    /**
     * Each holder gives every thread its own list, and the code below casts each list to an
     * ArrayList when it uses it.
     */
    static final ThreadLocal activeAnimations = new ActiveAnimationsHolder();
    static final ThreadLocal pendingAnimations = new PendingAnimationsHolder();
    static final ThreadLocal delayedAnimations = new PendingAnimationsHolder();
    static final ThreadLocal readyAnimations = new ActiveAnimationsHolder();
    static final ThreadLocal endingAnimations = new EndingAnimationsHolder();
    /**
     * One handler per thread, created on the first start on that thread.
     */
    private static final ThreadLocal<AnimationHandler> handlers = new ThreadLocal<AnimationHandler>();
    /**
     * The time between frames, in ms.
     */
    static long frameDelay = 10;

    /**
     * The delay in ms, counted from the start time that startAnimation records.
     */
    long startDelay = 0;
    boolean running = false;
    /**
     * In ms. A value of 0 or less makes the first frame jump straight to the end value.
     */
    private long duration = 300;
    private long startTime;
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private TypeEvaluator evaluator;
    private Object[] values;
    private Object value;
    private float fraction;
    private ArrayList<AnimationFrameListener> frameListeners = new ArrayList<AnimationFrameListener>();

    public static AnimationItem ofInt(int... values) {
        Object[] boxed = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            boxed[i] = values[i];
        }
        // Each int is boxed so that IntEvaluator can interpolate the values as Integers.
        return ofObject(new IntEvaluator(), boxed);
    }

    /**
     * The value goes from the first value to the last one.
     */
    public static AnimationItem ofObject(TypeEvaluator evaluator, Object... values) {
        AnimationItem anim = new AnimationItem();
        anim.setValues(evaluator, values);
        return anim;
    }

    void setValues(TypeEvaluator evaluator, Object... values) {
        this.evaluator = evaluator;
        this.values = values;
        // Before any frame runs, the value is the first value. At least one value is needed, or
        // this line throws.
        this.value = values[0];
    }

    @Override
    public AnimationItem setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void addFrameListener(AnimationFrameListener listener) {
        frameListeners.add(listener);
    }

    public void addUpdateListener(AnimationFrameListener listener) {
        addFrameListener(listener);
    }

    public Object getValue() {
        return value;
    }

    public Object getAnimatedValue() {
        return getValue();
    }

    /**
     * The interpolated fraction of the last frame, from 0 to 1.
     */
    public float getFraction() {
        return fraction;
    }

    @Override
    public boolean isValid() {
        // Valid from start until end or cancel.
        return running;
    }

    /**
     * Queues the animation; the handler starts it on its next message.
     */
    @SuppressWarnings("unchecked")
    public void start() {
        ((ArrayList<AnimationItem>) pendingAnimations.get()).add(this);
        running = true;
        // Listeners hear of the start at once, before the handler has recorded the start time.
        notifyListeners(0);
        AnimationHandler handler = handlers.get();
        // Created lazily, so a thread that never starts an animation gets no handler.
        if (handler == null) {
            handler = new AnimationHandler();
            handlers.set(handler);
        }
        handler.sendEmptyMessage(0);
    }

    @Override
    public void prepare() {
        start();
    }

    /**
     * Called by the handler when the animation really starts.
     */
    @SuppressWarnings("unchecked")
    void startAnimation() {
        // The frame times passed to isFinished and isDelayElapsed must use this same animation
        // clock for the fraction to come out right.
        startTime = AnimationUtils.currentAnimationTimeMillis();
        ((ArrayList<AnimationItem>) activeAnimations.get()).add(this);
    }

    boolean isDelayElapsed(long currentTime) {
        // Started at 1000 with a 200 delay, the delay counts as elapsed from time 1200 onward.
        return currentTime - startTime >= startDelay;
    }

    /**
     * Runs the frame at currentTime; true once the duration is over.
     */
    boolean isFinished(long currentTime) {
        // Linear progress is clamped at 1. With a duration of 300, a frame 150 ms after the start
        // gives 0.5, and a frame at 450 ms gives 1.
        float linear = duration > 0 ? Math.min(1f, (float) (currentTime - startTime) / duration) : 1f;
        fraction = interpolator.getInterpolation(linear);
        // Only the first and last values are interpolated between; any values in the middle are
        // not read.
        value = evaluator.evaluate(fraction, values[0], values[values.length - 1]);
        for (int i = 0; i < frameListeners.size(); i++) {
            frameListeners.get(i).onAnimationFrame(this);
        }
        // The final frame is still computed and sent to the frame listeners before true is
        // returned.
        return linear >= 1f;
    }

    /**
     * Stops the animation where it is; the listeners hear of the cancel, then of the end.
     */
    public void cancel() {
        // Does nothing when the animation is not running, so a second cancel, or a cancel after
        // the end, reports nothing.
        if (running) {
            notifyListeners(2);
            end();
        }
    }

    /**
     * Takes the animation off the handler's lists and tells the listeners of the end, once.
     */
    @Override
    public void end() {
        ((ArrayList) activeAnimations.get()).remove(this);
        ((ArrayList) pendingAnimations.get()).remove(this);
        // The item is taken off the lists even when it is not running; the flag guards only the
        // end notification.
        if (running) {
            running = false;
            notifyListeners(1);
        }
    }

    /**
     * 0 start, 1 end, 2 cancel.
     */
    private void notifyListeners(int event) {
        if (listeners == null) {
            return;
        }
        // Iterates over a copy so that a listener can add or remove listeners during its callback.
        ArrayList<TransitionListener> copy = new ArrayList<TransitionListener>(listeners);
        for (TransitionListener listener : copy) {
            if (event == 0) {
                listener.onTransitionStart(this);
            } else if (event == 1) {
                listener.onTransitionEnd(this);
            } else {
                listener.onTransitionCancel(this);
            }
        }
    }
}
