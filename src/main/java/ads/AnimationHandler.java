package ads;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;

/**
 * Message 0 starts pending animations and then runs a frame. Message 1 runs one frame. All lists
 * are per-thread, so messages must arrive on the thread that queued the animations.
 */
class AnimationHandler extends Handler {
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		boolean callAgain = true;
        ArrayList<AnimationItem> animations = (ArrayList<AnimationItem>) AnimationItem.activeAnimations.get();
        ArrayList<AnimationItem> delayedAnims = (ArrayList<AnimationItem>) AnimationItem.delayedAnimations.get();
        /* Whenever the message queue for this AnimationHandler fires, execute all
         * pending animations. Pending animations without a start delay are started
         * right away, the others are moved to the delayed list.
         * Message 0 starts pending animations, message 1 processes a frame.
         */
        switch (msg.what) {
            case 0:
                ArrayList<AnimationItem> pendingAnimations = (ArrayList<AnimationItem>) AnimationItem.pendingAnimations.get();
                // With animations already active or delayed, this message runs one frame but
                // schedules no further frame.
                if (animations.size() > 0 || delayedAnims.size() > 0) {
                    callAgain = false;
                }
                // Repeats because starting an animation may queue new pending ones.
                while (pendingAnimations.size() > 0) {
                	// Copy then clear, so animations queued during start() land in a fresh list
                	// for the next round.
                	@SuppressWarnings("unchecked")
                    ArrayList<AnimationItem> pending = (ArrayList<AnimationItem>) pendingAnimations.clone();
                    pendingAnimations.clear();
                    int count = pending.size();
                    for (int i = 0; i < count; ++i) {
                        AnimationItem anim = pending.get(i);
                        // If the animation has a startDelay, place it on the delayed list
                        if (anim.startDelay == 0) {
                            anim.startAnimation();
                        } else {
                            delayedAnims.add(anim);
                        }
                    }
                }
                // fall through to process first frame of new animations
            case 1:
                // currentTime holds the common time for all animations processed
                // during this frame
                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                ArrayList<AnimationItem> readyAnims = (ArrayList<AnimationItem>) AnimationItem.readyAnimations.get();
                ArrayList<AnimationItem> endingAnims = (ArrayList<AnimationItem>) AnimationItem.endingAnimations.get();
                int numDelayedAnims = delayedAnims.size();
                // Ready ones are collected first, so delayedAnims is not changed while it is being
                // indexed.
                for (int i = 0; i < numDelayedAnims; ++i) {
                    AnimationItem anim = delayedAnims.get(i);
                    if (anim.isDelayElapsed(currentTime)) {
                        readyAnims.add(anim);
                    }
                }
                int numReadyAnims = readyAnims.size();
                if (numReadyAnims > 0) {
                    for (int i = 0; i < numReadyAnims; ++i) {
                    	AnimationItem anim = readyAnims.get(i);
                        anim.startAnimation();
                        anim.running = true;
                        delayedAnims.remove(anim);
                    }
                    readyAnims.clear();
                }

                // Now process all active animations. The return value from isFinished()
                // tells the handler whether it should now be ended
                int numAnims = animations.size();
                int i = 0;
                // The index advances only when the list size is unchanged.
                while (i < numAnims) {
                	AnimationItem anim = animations.get(i);
                    if (anim.isFinished(currentTime)) {
                        endingAnims.add(anim);
                    }
                    // A size change means a callback removed an animation. The index stays put,
                    // the bound shrinks by one, and anim is dropped from the ending list.
                    if (animations.size() == numAnims) {
                        ++i;
                    } else {
                        // An animation might be canceled or ended by client code
                        // during the animation callback. Handle this special case.
                        --numAnims;
                        endingAnims.remove(anim);
                    }
                }
                if (endingAnims.size() > 0) {
                    for (i = 0; i < endingAnims.size(); ++i) {
                    	AnimationItem anim = endingAnims.get(i);
                        anim.end();
                    }
                    endingAnims.clear();
                }
                
                // Schedule next frame, if there are any
                if (callAgain && (!animations.isEmpty() || !delayedAnims.isEmpty())) {
                    // Next frame waits frameDelay minus the time spent, floored at 0. For example,
                    // if frameDelay were 10 and this frame took 4 ms, the wait is 6.
                    sendEmptyMessageDelayed(1,
                            Math.max(0, AnimationItem.frameDelay - (AnimationUtils.currentAnimationTimeMillis() - currentTime)));
                }
                break;
        }
	}
}
