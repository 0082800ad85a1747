// Stand-in for Cytoscape's API.
package org.cytoscape.work;

public interface TaskMonitor {
}
