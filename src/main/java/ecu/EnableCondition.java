package ecu;

import controller.EcuContext;

/**
 * An interface that defines a component that can have a condition be associated with it
 * to have it change enabled/disabled state based upon that condition.
 * @see controller.EcuContext
 * @see EnableByConditionManager
 */
public interface EnableCondition {

	/**
	 * Gets the EcuContext that the condition is evaluated against.
	 * @return EcuContext that will be used to get values from for the condition.
	 */
	EcuContext getContext();
	
	/**
	 * The condition that is used to evaluate whether or not functionality should be enabled.
	 * @return condition used to evaluate if functionality is enabled or disabled.
	 */
	String getCondition();
	
	/**
	 * Sets the condition string that will be evaluated for enabled/disabled state of the functionality.
	 * @param condition String condition.
	 */
	void setCondition(String condition);
	
	/**
	 * Sets whether or not the functionality is enabled.
	 */
	void setEnabled(boolean enabled);
	
	/**
	 * Returns whether the functionality is enabled or not.
	 */
	boolean isEnabled();
}
