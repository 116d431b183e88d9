/*
 * Stand-in replacement for the maker's yek.bi analytics (part of the com.yek.android framework),
 * written from the app's callers (HotelBooking, MyOrderListActivity).
 */
package yek.bi.event;

/** An analytics event: a name under a label. */
public class LabelEvent {

	private String name;
	private String label;

	public LabelEvent() {
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}
}
