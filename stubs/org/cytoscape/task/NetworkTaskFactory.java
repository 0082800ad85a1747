// Stand-in for Cytoscape's API.
package org.cytoscape.task;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.TaskIterator;

public interface NetworkTaskFactory {

	/**
	 * Only createTaskIterator is declared; Cytoscape's NetworkTaskFactory also has isReady.
	 */
	TaskIterator createTaskIterator(CyNetwork network);
}
