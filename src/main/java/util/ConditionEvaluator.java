package util;

import controller.EcuContext;

import expression.ConditionException;

import com.ezylang.evalex.EvaluationException;
import com.ezylang.evalex.Expression;
import com.ezylang.evalex.parser.ParseException;

import java.util.Iterator;

/**
 * Evaluates a condition with EvalEx, taking each variable it uses from an EcuContext.
 */
public class ConditionEvaluator {

	/**
	 * A parse or evaluation error, or a name the context doesn't know, comes out as
	 * ConditionException.
	 */
	public static boolean evaluate(String condition, EcuContext context) throws ConditionException {
		// EvalEx parses later, in getUsedVariables, so a syntax error is caught below.
		Expression expression = new Expression(condition);
		try {
			for (Iterator iI = expression.getUsedVariables().iterator(); iI.hasNext();) {
				String name = (String) iI.next();
				// Each value is read separately, so a concurrent setData can leave two variables
				// from different writes.
				expression.with(name, context.getValue(name));
			}
			return expression.evaluate().getBooleanValue();
		} catch (EvaluationException | ParseException e) {
			throw new ConditionException("Cannot evaluate " + condition + ": " + e.getMessage());
		}
	}
}
