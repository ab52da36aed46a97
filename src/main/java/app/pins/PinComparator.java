package app.pins;

import java.util.Comparator;

final class PinComparator implements Comparator {

	@Override
	public int compare(Object a, Object b) {
		// Any argument that is not a Pin2 throws ClassCastException.
		return compareByNumber((Pin2) a, (Pin2) b);
	}
	
	public int compareByNumber(Pin2 a, Pin2 b) {
		// Header positions run 1 to 40, so the subtraction cannot overflow.
		return a.getNumber() - b.getNumber();
	}

}
