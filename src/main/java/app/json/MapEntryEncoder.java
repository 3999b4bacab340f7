/*
 * Object encoder chosen by kind. Kind 1 writes a Map.Entry's key and value as two fields through
 * the ObjectWriter, and any other kind throws EncodingException naming the value's class.
 */
package app.json;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements encoders.EncoderRegistry {
	public final int kind;

	public MapEntryEncoder(int i) {
		this.kind = i;
	}

	@Override
	public final void encode(Object obj, Object obj2) throws IOException {
		switch (this.kind) {
			case 0:
				throw new encoders.EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
			case 1:
				// obj must be a Map.Entry and obj2 an ObjectWriter, or these casts throw
				// ClassCastException.
				Map.Entry entry = (Map.Entry) obj;
				encoders.ObjectWriter objectWriter = (encoders.ObjectWriter) obj2;
				objectWriter.add(encoding.ObjectEncoderContext.KEY, entry.getKey());
				objectWriter.add(encoding.ObjectEncoderContext.VALUE, entry.getValue());
				return;
			default:
				throw new encoders.EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
		}
	}
}
