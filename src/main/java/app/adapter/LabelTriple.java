/*
 * Holds a label, value and unit string, each starting empty rather than null.
 */
package app.adapter;

public final class LabelTriple
{
	public String unit;
	public String value;
	public String label;
	
	public LabelTriple()
	{
		this.label = "";
		this.value = "";
		this.unit = "";
	}
}
