/*
 * Groups ViewPropertyAnimatorCompat animators so one duration, interpolator and listener apply to
 * all and they start or cancel together. Setters and addAnimator are ignored once started, until
 * cancel or resetStarted clears the flag; start copies the shared settings onto each animator just
 * before starting it.
 */
package ads;

import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class ViewPropertyAnimatorSet {
	private boolean started;
	private Interpolator interpolator;
	/**
	 * -1 means no shared duration, so start keeps each animator's own duration.
	 */
	private long duration = -1L;
	ViewPropertyAnimatorListener listener;
	final void resetStarted() {
		started = false;
	}
	/**
	 * Each animator gets this single adapter rather than the caller's listener, and only when a
	 * listener has been set.
	 */
	private final ViewPropertyAnimatorListenerAdapter listenerAdapter = new AnimatorListenerImpl(this);
	final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList<ViewPropertyAnimatorCompat>();
	
	public ViewPropertyAnimatorSet setDuration(long duration) {
		if (!started) {
			this.duration = duration;
		}
		return this;
	}
	
	public ViewPropertyAnimatorSet addAnimator(ViewPropertyAnimatorCompat animation) {
		if (!started) {
			animators.add(animation);
		}
		return this;
	}
	
	/**
	 * The second animator's start delay equals the first's duration, e.g. 300 ms, so it begins as
	 * the first ends; a shared duration applied later in start changes durations but not this
	 * delay.
	 */
	public ViewPropertyAnimatorSet playInSequence(ViewPropertyAnimatorCompat animation1, ViewPropertyAnimatorCompat animation2) {
		animators.add(animation1);
		animation2.setStartDelay(animation1.getDuration());
		animators.add(animation2);
		return this;
	}
	
	public ViewPropertyAnimatorSet setListener(ViewPropertyAnimatorListener listener) {
		if (!started) {
			this.listener = listener;
		}
		return this;
	}
	
	public ViewPropertyAnimatorSet setInterpolator(Interpolator i) {
		if (!started) {
			interpolator = i;
		}
		return this;
	}
	
	public void start() {
		if (!started) {
			for (ViewPropertyAnimatorCompat c : animators) {
				if (duration >= 0L) {
					c.setDuration(duration);
				}
				if (interpolator != null) {
					c.setInterpolator(interpolator);
				}
				if (listener != null) {
					c.setListener(listenerAdapter);
				}
				c.start();
			}
			started = true;
		}
	}
	
	public void cancel() {
		if (started) {
			for (ViewPropertyAnimatorCompat c : animators) {
				c.cancel();
			}
			started = false;
		}
	}
}
