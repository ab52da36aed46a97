package app.pins;

/**
 * Pin mode; the constants carry Pi4J's PinMode names.
 */
public enum PinMode2 {
	/**
	 * EnumSets of these iterate, and print, in this declaration order.
	 */
	DIGITAL_INPUT,
	DIGITAL_OUTPUT,
	PWM_OUTPUT,
	GPIO_CLOCK,
	SOFT_PWM_OUTPUT,
	SOFT_TONE_OUTPUT,
	PWM_TONE_OUTPUT,
	ANALOG_INPUT,
	ANALOG_OUTPUT
}
