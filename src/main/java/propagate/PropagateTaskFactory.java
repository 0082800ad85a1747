/*
 * Wraps one new PropagateTask for the given network in a TaskIterator, so each run gets a fresh
 * task.
 */
package propagate;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.task.AbstractNetworkTaskFactory;
import org.cytoscape.work.TaskIterator;

public class PropagateTaskFactory extends AbstractNetworkTaskFactory {

	public TaskIterator createTaskIterator(final CyNetwork network) {
		return new TaskIterator(new PropagateTask(network));
	}
}
