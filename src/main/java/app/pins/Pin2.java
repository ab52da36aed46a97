package app.pins;

import java.util.EnumSet;

/**
 * One pin of a board header, with the modes, edges and pull resistances it supports.
 */
public interface Pin2 {

	public String getName();

	/**
	 * The physical header position.
	 */
	public int getNumber();

	public String getGpioName();

	public String getFunction();

	public String getLabel();

	public void setLabel(String label);

	/**
	 * RaspiPinProvider gives null here, not an empty set, for a Ground pin.
	 */
	public EnumSet getSupportedEdges();

	public boolean hasPullResistances();

	public EnumSet getPullResistances();

	public boolean hasSupportedModes();

	public boolean hasAnySupportedMode();

	public EnumSet getSupportedModes();
}
