package propagate;

import cern.colt.matrix.DoubleMatrix1D;
import cern.colt.matrix.DoubleMatrix2D;
import cern.colt.matrix.impl.DenseDoubleMatrix1D;
import cern.colt.matrix.impl.SparseDoubleMatrix2D;
import cern.colt.matrix.linalg.Algebra;
import cern.jet.math.Functions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cytoscape.model.CyEdge;
import org.cytoscape.model.CyNetwork;
import org.cytoscape.model.CyNode;
import org.cytoscape.model.CyRow;
import org.cytoscape.model.CyTable;
import org.cytoscape.task.AbstractNetworkTask;
import org.cytoscape.work.TaskMonitor;
import org.cytoscape.work.Tunable;

public class PropagateTask extends AbstractNetworkTask {
	
	private static final String PRIOR = "Prior";
	private static final String SCORE = "Score";
	
	private static final double EPSILON = 0.001;
	private static final int MAX_ITERATIONS = 50;
	
	@Tunable(description= "Select an alpha:")
    public double alpha = 0.5;
	/**
	 * The list order fixes each node's vector index for the priors and scores. The list is
	 * captured at construction.
	 */
	private final List<CyNode> nodes;
	private final List<CyEdge> edges;
	private final int n;

    public PropagateTask(final CyNetwork network) {
        super(network);

        this.nodes = network.getNodeList();
        this.edges = network.getEdgeList();

        this.n = nodes.size();
    }
    
    /** Calculate the vector of priors */
    private DoubleMatrix1D getPriorsVector() {
    	
    	DoubleMatrix1D priorVector = new DenseDoubleMatrix1D(this.n);
    	
    	for (int i = 0; i < this.n; i++) {
    		
    		// For each node, get the prior value
    		CyNode node = this.nodes.get(i);
    		CyRow nodeAttributes = this.network.getRow(node);
    		Double prior = nodeAttributes.get(PRIOR, Double.class);
    		
    		// Prior could have no value
    		// In that case, default to zero
    		if (prior == null)
    			prior = 0.0;
    		
    		// Insert into vector
    		priorVector.setQuick(i, prior);
    	}
    	
    	return priorVector;
    }
    
    /** Calculate matrix of similarity scores */
    private DoubleMatrix2D calculateSimilarityMatrix() {
    	
    	// Map nodes to a matrix index for fast access
    	Map<CyNode, Integer> nodeIndices = new HashMap<CyNode, Integer>();
    	for (int i = 0; i < this.n; i++)
    		nodeIndices.put(this.nodes.get(i), i);
    	
    	// Create a sparse matrix and a vector to store row sums
    	SparseDoubleMatrix2D matrix = new SparseDoubleMatrix2D(n, n);
    	DoubleMatrix1D rowSumMatrix = new DenseDoubleMatrix1D(this.n);
    	
    	// Fill in each row
    	this.edges.forEach(edge -> {
    		
    		// Get edge attributes
    		CyNode sourceNode = edge.getSource();
    		CyNode targetNode = edge.getTarget();
    		int sourceIndex = nodeIndices.get(sourceNode);
    		int targetIndex = nodeIndices.get(targetNode);
    		
    		// Since our network is undirected, we must add both
    		// source -> target and target -> source
    		
    		CyRow edgeAttributes = this.network.getRow(edge);
    		
    		// Attribute could have no value or a non-numeric one
    		// Default to 1.0
    		double probability;
    		String probabilityString = edgeAttributes.get("interaction", String.class);
    		try {
    			probability = Double.parseDouble(probabilityString);
    		} catch (NumberFormatException | NullPointerException ex) {
    			probability = 1.0;
    		}
    		
    		// Zero or negative weights leave the pair unlinked. A repeated edge between the same
    		// nodes overwrites the earlier weight rather than adding to it.
    		if (probability > 0) {
    			
        		// source -> target
    			matrix.set(sourceIndex, targetIndex, probability);
    			
        		// target -> source
    			matrix.set(targetIndex, sourceIndex, probability);
        	}
    	});
    	
    	// Calculate row sums
    	matrix.forEachNonZero((row, column, value) -> {
    		// Returning the value unchanged makes this pass only accumulate row sums.
    		rowSumMatrix.setQuick(row, rowSumMatrix.getQuick(row) + value);
    		return value;
    	});
    	
    	// Perform normalization
    	matrix.forEachNonZero((row, column, value) -> {
    		// This is symmetric normalization by the row sums. A weight 2 between nodes with sums
    		// 2 and 8 becomes 2 / sqrt(16) = 0.5. Only positive weights are stored, so every
    		// stored entry has positive sums.
    		return value / Math.sqrt(rowSumMatrix.getQuick(row) * rowSumMatrix.getQuick(column));
    	});
    	
    	return matrix;
    }
    
    /**
     * Calculate the scores for the nodes of the graph according to the formula:
     * 
     * score_{t+1} = W * score_{t} * alpha + Y * (1 - alpha)
     * 
     * Where:
     * 
     * score_{0} = Y
     */
    private DoubleMatrix1D calculateScoresVector() {
    	
    	DoubleMatrix1D Y = getPriorsVector();
    	DoubleMatrix2D W = calculateSimilarityMatrix();
    	
    	// Set initial scores vector (score_{0}) as Y
    	DoubleMatrix1D F_t = Y.copy();
    	
    	int iterations = 0;
        DoubleMatrix1D F_t_1;
        
        // Iterate up to MAX_ITERATIONS times
        do {
        	
            // F_t_1 holds the previous vector, and the convergence test subtracts into it in
            // place, so it must never be Y itself. That is why the start vector is a copy of Y.
            F_t_1 = F_t;
            
            // score_{t+1} = W * score_{t} * alpha + Y * (1 - alpha)
            F_t = W.zMult(F_t_1, null, this.alpha, 0.0, false);
            // The product is combined in place with (1 - alpha) * Y. With alpha 0 the result is Y;
            // with alpha 1 the priors are ignored after the start.
            F_t.assign(Y, Functions.plusMult(1.0 - this.alpha));
            
            // The loop stops when the distance between successive vectors falls below EPSILON, or
            // after MAX_ITERATIONS. Colt's norm2 is the squared length, so the square root gives
            // the Euclidean distance. The result may therefore be unconverged.
            iterations++;
            
        // Unless epsilon (a small value) has been reached
        } while ((Math.sqrt(Algebra.DEFAULT.norm2(F_t_1.assign(F_t, Functions.minus))) >= EPSILON) && (iterations < MAX_ITERATIONS));
        
        return F_t;
    }
    
    public void run(final TaskMonitor taskMonitor) {
    	
    	// Create the columns if they do not already exist
    	
    	CyTable nodesAttributes = this.network.getDefaultNodeTable();
    	
    	// A new Prior column defaults to 1.0.
    	if (nodesAttributes.getColumn(PRIOR) == null)
    		nodesAttributes.createColumn(PRIOR, Double.class, true, 1.0);
    	
    	if (nodesAttributes.getColumn(SCORE) == null)
    		nodesAttributes.createColumn(SCORE, Double.class, true);
    	
    	// Run the label propagation algorithm
    	DoubleMatrix1D scores = calculateScoresVector();
    	
    	// Set values of Score for each node
    	for (int i = 0; i < this.n; i++) {
    		CyNode node = this.nodes.get(i);
    		CyRow nodeAttributes = this.network.getRow(node);
    		double score = scores.getQuick(i);
    		nodeAttributes.set(SCORE, score);
    	}
    }

}
