/*
 * Transition listener: on cancel, it prepares each held transition and adds it to the host's
 * pending list, unless a start was seen first.
 */
package ads;

import java.util.ArrayList;

class PendingSaveListener extends TransitionAdapter {
	boolean cancelled = false;

	final ArrayList items;
	final AnimatorSetCompat host;

	PendingSaveListener(final AnimatorSetCompat host,
			final ArrayList items) {
		this.host = host;
		this.items = items;
	}

	@Override
	public void onTransitionStart(final Transition transition) {
		// Once a start has been seen, a later cancel queues nothing.
		this.cancelled = true;
	}

	@Override
	public void onTransitionCancel(final Transition transition) {
		if (!cancelled) {
			for (int i = 0, n = items.size(); i < n; i++) {
				// Each item must be a TransitionHolder, or the cast throws ClassCastException.
				final TransitionHolder holder = (TransitionHolder) items.get(i);
				holder.transition.prepare();
				host.pending.add(holder.transition);
			}
		}
	}
}
