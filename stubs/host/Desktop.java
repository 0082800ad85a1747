// Stand-in for the Cytoscape desktop: loads a SIF network, starts the app and runs Propagate.
package host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.task.NetworkTaskFactory;
import org.cytoscape.work.TaskMonitor;
import org.cytoscape.work.Tunable;
import org.osgi.framework.Constants;

import propagate.CyActivator;

public class Desktop {

	/** Arguments: a SIF file, the alpha, then any name=prior pairs. */
	public static void main(String[] args) throws Exception {
		InMemoryNetwork network = new InMemoryNetwork();
		Map<String, CyNode> nodes = new HashMap<>();
		for (String line : Files.readAllLines(Path.of(args[0]))) {
			if (line.isBlank())
				continue;
			String[] fields = line.trim().split("\\s+");
			CyNode source = node(network, nodes, fields[0]);
			for (int i = 2; i < fields.length; i++)
				network.getRow(network.addEdge(source, node(network, nodes, fields[i]))).set("interaction", fields[1]);
		}
		if (args.length > 2)
			network.getDefaultNodeTable().createColumn("Prior", Double.class, false);
		for (int i = 2; i < args.length; i++) {
			String[] pair = args[i].split("=");
			network.getRow(nodes.get(pair[0])).set("Prior", Double.valueOf(pair[1]));
		}

		System.out.println(propagate(network, Double.parseDouble(args[1])));
		for (CyNode node : network.getNodeList()) {
			var row = network.getRow(node);
			System.out.println(row.get("name", String.class) + "\t" + row.get("Prior", Double.class) + "\t" + row.get("Score", Double.class));
		}
	}

	private static CyNode node(InMemoryNetwork network, Map<String, CyNode> nodes, String name) {
		return nodes.computeIfAbsent(name, key -> {
			CyNode node = network.addNode();
			network.getRow(node).set("name", name);
			return node;
		});
	}

	/** Starts the app under OSGi, runs its tasks with the alpha; answers the menu entry. */
	public static String propagate(CyNetwork network, double alpha) throws Exception {
		Felix framework = new Felix(Map.of(Constants.FRAMEWORK_STORAGE, Files.createTempDirectory("felix").toString()));
		framework.start();
		var context = framework.getBundleContext();
		new CyActivator().start(context);
		var reference = context.getServiceReference(NetworkTaskFactory.class);
		var tasks = context.getService(reference).createTaskIterator(network);
		while (tasks.hasNext()) {
			var task = tasks.next();
			// Every public field marked @Tunable is set to alpha with setDouble, whatever its
			// name; Cytoscape instead asks the user for tunable values through a dialog.
			for (var field : task.getClass().getFields())
				if (field.isAnnotationPresent(Tunable.class))
					field.setDouble(task, alpha);
			// The monitor here is an empty object, whereas Cytoscape passes one that shows
			// progress.
			task.run(new TaskMonitor() {});
		}
		framework.stop();
		framework.waitForStop(0);
		return reference.getProperty("preferredMenu") + " > " + reference.getProperty("title");
	}
}
