/*
 * Mutable pair of counters; nothing checks that progress stays between 0 and total.
 */
package ads;

/**
 * Progress of the running-app scan, as steps done out of total.
 */
public class ProgressEvent {
	public int progress;
	public int total;

	public ProgressEvent(final int progress, final int total) {
		this.progress = progress;
		this.total = total;
	}

}
