/*
 * Pin predicate; getFilteredPins keeps the pins for which accept returns true.
 */
package app.pins;

public interface PinFilter {
	public boolean accept(Pin2 p2);
}
