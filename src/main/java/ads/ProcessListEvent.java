/*
 * Carries either a pid or a list of process rows, never both, plus an action code that tells the
 * receiver which form to read.
 */
package ads;

import com.peltetia.newproject.cleaner.common.bean.RunningProcessBean;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A kill request for ProcessCleaner: actions 0 and 10 name a pid, actions 1, 2 and 3 a list of
 * boost rows, whose label holds the package name.
 */
public class ProcessListEvent {
	private int pid;
	private ArrayList<RunningProcessBean> processes;
	private final int action;

	public ProcessListEvent(final int pid, final int action) {
		this.pid = pid;
		this.action = action;
	}

	public ProcessListEvent(final ArrayList<RunningProcessBean> processes, final int action) {
		this.processes = processes;
		this.action = action;
	}

	/**
	 * True when the event names nothing to kill: no pid, or no rows.
	 */
	public boolean isSkipped() {
		if (processes == null) {
			// A pid-form event counts as empty for pid 0 or below; the list form ignores pid,
			// which stays 0.
			return pid <= 0;
		}
		return processes.isEmpty();
	}

	public int getAction() {
		return action;
	}

	public int getPid() {
		return pid;
	}

	public ArrayList<RunningProcessBean> getProcesses() {
		return processes;
	}

	public String getPackageName() {
		// Reads the first row only, so it needs the list form with at least one row; a pid-form
		// event has a null list.
		return processes.get(0).label;
	}

	public Collection<String> getPackageNames() {
		ArrayList<String> names = new ArrayList<String>();
		for (RunningProcessBean bean : processes) {
			names.add(bean.label);
		}
		return names;
	}

}
