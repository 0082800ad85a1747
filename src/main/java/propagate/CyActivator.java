/*
 * Registers a PropagateTaskFactory as a NetworkTaskFactory service; its preferredMenu and title
 * properties, Apps and Propagate, tell the host where the menu entry goes.
 */
package propagate;

import java.util.Properties;

import org.cytoscape.service.util.AbstractCyActivator;
import org.cytoscape.task.NetworkTaskFactory;
import org.osgi.framework.BundleContext;

/** Cytoscape starts the app here: Propagate goes under the Apps menu. */
public class CyActivator extends AbstractCyActivator {

	public void start(final BundleContext context) {
		Properties properties = new Properties();
		properties.setProperty("preferredMenu", "Apps");
		properties.setProperty("title", "Propagate");
		registerService(context, new PropagateTaskFactory(), NetworkTaskFactory.class, properties);
	}
}
