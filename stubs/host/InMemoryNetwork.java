// Stand-in for Cytoscape's network model: a network in memory.
package host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cytoscape.model.CyColumn;
import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyIdentifiable;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;

public class InMemoryNetwork implements CyNetwork {

	private final List<CyNode> nodes = new ArrayList<>();
	private final List<CyEdge> edges = new ArrayList<>();
	private final Table nodeTable = new Table("name");
	private final Table edgeTable = new Table("interaction");

	public CyNode addNode() {
		CyNode node = new CyNode() {};
		nodes.add(node);
		return node;
	}

	public CyEdge addEdge(CyNode source, CyNode target) {
		CyEdge edge = new CyEdge() {
			public CyNode getSource() {
				return source;
			}

			public CyNode getTarget() {
				return target;
			}
		};
		edges.add(edge);
		return edge;
	}

	public List<CyNode> getNodeList() {
		return new ArrayList<>(nodes);
	}

	public List<CyEdge> getEdgeList() {
		return new ArrayList<>(edges);
	}

	public CyRow getRow(CyIdentifiable entry) {
		Table table = entry instanceof CyNode ? nodeTable : edgeTable;
		Map<String, Object> values = table.rows.computeIfAbsent(entry, key -> new HashMap<>());
		return new CyRow() {
			public <T> T get(String columnName, Class<? extends T> type) {
				Column column = table.columns.get(columnName);
				return column == null ? null : type.cast(values.getOrDefault(columnName, column.defaultValue()));
			}

			public <T> void set(String columnName, T value) {
				// Setting a column that does not exist fails with NullPointerException here, where
				// Cytoscape throws IllegalArgumentException.
				values.put(columnName, table.columns.get(columnName).type().cast(value));
			}
		};
	}

	public CyTable getDefaultNodeTable() {
		return nodeTable;
	}

	private record Column(Class<?> type, Object defaultValue) implements CyColumn {}

	private static class Table implements CyTable {

		private final Map<String, Column> columns = new HashMap<>();
		private final Map<CyIdentifiable, Map<String, Object>> rows = new HashMap<>();

		Table(String stringColumn) {
			createColumn(stringColumn, String.class, false);
		}

		public CyColumn getColumn(String columnName) {
			return columns.get(columnName);
		}

		public <T> void createColumn(String columnName, Class<? extends T> type, boolean isImmutable) {
			createColumn(columnName, type, isImmutable, null);
		}

		public <T> void createColumn(String columnName, Class<? extends T> type, boolean isImmutable, T defaultValue) {
			// An existing column of the same name is silently replaced here; Cytoscape throws
			// IllegalArgumentException when the column already exists.
			columns.put(columnName, new Column(type, defaultValue));
		}
	}
}
