/*
 * End-to-end tests: each builds a five-node InMemoryNetwork with interaction-labelled edges and
 * sometimes a Prior column, runs Desktop.propagate with an alpha, and compares every node's Score
 * within 0.001. JUnit makes a fresh instance per test, so no network is shared between tests.
 */
package propagate;

import static org.junit.Assert.assertEquals;

import org.cytoscape.model.CyNode;
import org.junit.Test;

import host.Desktop;
import host.InMemoryNetwork;

public class PropagateTaskTest {

	private final InMemoryNetwork network = new InMemoryNetwork();
	private final CyNode[] nodes = { network.addNode(), network.addNode(), network.addNode(), network.addNode(), network.addNode() };

	private void edge(int source, int target, String interaction) {
		network.getRow(network.addEdge(nodes[source], nodes[target])).set("interaction", interaction);
	}

	private void priorOfFirstNode(Double defaultValue) {
		network.getDefaultNodeTable().createColumn("Prior", Double.class, false, defaultValue);
		network.getRow(nodes[0]).set("Prior", 1.0);
	}

	/**
	 * Needs one expected value per node; a node with no Score unboxes null and throws
	 * NullPointerException.
	 */
	private void assertScores(double... expected) {
		for (int i = 0; i < nodes.length; i++)
			assertEquals(expected[i], network.getRow(nodes[i]).get("Score", Double.class), 0.001);
	}

	@Test
	public void activatorRegistersPropagateThatScoresTheNetwork() throws Exception {
		edge(0, 1, "2");
		edge(1, 2, "1");
		edge(2, 3, "pp");
		edge(3, 0, "-1");
		priorOfFirstNode(null);
		// The returned string joins the registered preferredMenu and title with " > ", so this
		// also checks CyActivator's properties.
		assertEquals("Apps > Propagate", Desktop.propagate(network, 0.5));
		assertScores(0.606, 0.260, 0.061, 0.021, 0);
	}

	@Test
	public void createdPriorColumnAndMissingInteractionCountOne() throws Exception {
		edge(0, 1, "3");
		network.addEdge(nodes[1], nodes[2]);
		Desktop.propagate(network, 0.5);
		assertScores(0.986, 1.122, 0.781, 0.5, 0.5);
	}

	@Test(timeout = 10000)
	public void stopsAfterMaxIterationsWhenScoresCannotSettle() throws Exception {
		edge(0, 1, "1");
		priorOfFirstNode(0.0);
		Desktop.propagate(network, 1);
		assertScores(1, 0, 0, 0, 0);
	}
}
