// Stand-in for Cytoscape's API.
package org.cytoscape.service.util;

import java.util.Dictionary;
import java.util.Properties;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public abstract class AbstractCyActivator implements BundleActivator {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public final void registerService(BundleContext context, Object service, Class<?> serviceClass, Properties props) {
		context.registerService(serviceClass.getName(), service, (Dictionary) props);
	}

	/** The framework unregisters a bundle's services when it stops. */
	public void stop(BundleContext context) {
	}
}
