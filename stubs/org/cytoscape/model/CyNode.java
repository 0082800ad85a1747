// Stand-in for Cytoscape's API.
package org.cytoscape.model;

public interface CyNode extends CyIdentifiable {
}
