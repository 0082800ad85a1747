// Stand-in for Cytoscape's API.
package org.cytoscape.work;

import java.util.Iterator;
import java.util.List;

public final class TaskIterator {

	private final Iterator<Task> tasks;

	public TaskIterator(Task... tasks) {
		// The task list is fixed at construction; Cytoscape's TaskIterator also lets tasks be
		// appended or inserted while it runs.
		this.tasks = List.of(tasks).iterator();
	}

	public boolean hasNext() {
		return tasks.hasNext();
	}

	public Task next() {
		return tasks.next();
	}
}
