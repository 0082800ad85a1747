// Stand-in for Cytoscape's API.
package org.cytoscape.model;

import java.util.List;

/**
 * Declares only four of Cytoscape's many network methods.
 */
public interface CyNetwork {

	List<CyNode> getNodeList();

	List<CyEdge> getEdgeList();

	CyRow getRow(CyIdentifiable entry);

	CyTable getDefaultNodeTable();
}
