/*
 * Mutable parse state: the buffer's start and end positions and the index all begin at -1.
 */
package app.model2;

import review.ReviewViewHolder;

public final class ParseState {
	
	public final ReviewViewHolder buffer;
	
	public boolean ready;
	public boolean enabled;
	public int index;
	
	public ParseState() {
	
		buffer = new ReviewViewHolder();
		buffer.startPosition = -1;
		buffer.endPosition = -1;
		this.index = -1;
	}
}
