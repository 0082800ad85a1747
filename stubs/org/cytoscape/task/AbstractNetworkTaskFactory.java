// Stand-in for Cytoscape's API.
package org.cytoscape.task;

public abstract class AbstractNetworkTaskFactory implements NetworkTaskFactory {
}
