/*
 * Holds a label and an item list whose reference never changes.
 */
package app.model2;

import java.util.ArrayList;

public final class Section {
	
	public String label;
	public final ArrayList items = new ArrayList();
}
