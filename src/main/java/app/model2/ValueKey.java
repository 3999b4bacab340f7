/*
 * Key type whose equality and hash build on BaseKey's and add no fields of their own.
 */
package app.model2;

public final class ValueKey extends BaseKey {

	@Override
	public final boolean equals(Object other) {

		if(other != null && other instanceof ValueKey && super.equals(other)) {
			
			@SuppressWarnings("unused")
			ValueKey key = (ValueKey)other;
			
			return true;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		
		int hash = super.hashCode();
		// Scales the base hash by 961, so a base hash of 2 gives 1922.
		return hash * 961;
	}
	
	public ValueKey(Options options) {
		
		super(options);
	}
}
