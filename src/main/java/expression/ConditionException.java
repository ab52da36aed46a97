package expression;

/**
 * Checked error for a condition that cannot be evaluated.
 */
public class ConditionException extends Exception {
	/**
	 * Thrown by EcuContext.getValue and ConditionEvaluator.evaluate.
	 */
	public ConditionException(String msg) {
		super(msg);
	}
	
}
