/*
 * Holds title, subtitle and detail strings, each empty rather than null when created.
 */
package app.adapter;

public final class TextTriple
{
	public String subtitle;
	public String title;
	public String detail;
	
	public TextTriple()
	{
		this.title = "";
		this.subtitle = "";
		this.detail = "";
	}
}
