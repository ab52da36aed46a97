/*
 * Shared string constants; getDriverName in PinProviderRegistry returns UNASSIGNED when no
 * provider is found.
 */
package app.pins;

public class PinDefaults {
	public static String DEFAULT_NAME = "pi4j";	
	public static String UNASSIGNED = "Unassigned";
}
