// Stand-in for Cytoscape's API.
package org.cytoscape.task;

import org.cytoscape.model.CyNetwork;
import org.cytoscape.work.Task;

public abstract class AbstractNetworkTask implements Task {

	protected final CyNetwork network;

	/**
	 * A null network is stored without a check; Cytoscape's constructor throws
	 * NullPointerException for it.
	 */
	public AbstractNetworkTask(CyNetwork network) {
		this.network = network;
	}
}
