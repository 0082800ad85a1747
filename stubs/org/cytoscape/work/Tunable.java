// Stand-in for Cytoscape's API.
package org.cytoscape.work;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Tunable {

	/**
	 * Only description is declared; Cytoscape's Tunable also has further elements such as groups
	 * and gravity.
	 */
	String description() default "";
}
