// Stand-in for Cytoscape's API.
package org.cytoscape.model;

public interface CyEdge extends CyIdentifiable {

	CyNode getSource();

	CyNode getTarget();
}
