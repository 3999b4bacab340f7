/*
 * Value encoder that writes one bare scalar: kind 0 treats the value as a String, and any other
 * kind treats it as a Boolean.
 */
package app.json;

import java.io.IOException;

import encoders.ValueWriter;

public final class ScalarEncoder implements encoders.ValueEncoder {
	public final int kind;

	public ScalarEncoder(int i) {
		this.kind = i;
	}

	@Override
	public final void encode(Object value, Object obj2) throws IOException {
		switch (this.kind) {
			case 0:
				String str = (String) value;
				ValueWriter valueWriter = (ValueWriter) obj2;
				valueWriter.value(str);
				return;
			default:
				// The Boolean is unboxed into value(boolean), so a null Boolean throws
				// NullPointerException.
				Boolean bool = (Boolean) value;
				ValueWriter valueWriter2 = (ValueWriter) obj2;
				valueWriter2.value(bool);
				return;
		}
	}
}
