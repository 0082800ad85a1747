// Stand-in for Cytoscape's API.
package org.cytoscape.work;

public interface Task {

	void run(TaskMonitor taskMonitor) throws Exception;
}
