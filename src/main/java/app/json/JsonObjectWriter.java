/*
 * Serializes arbitrary objects to JSON through Android's JsonWriter, acting both as the field sink
 * that encoders call back into and as the dispatcher that picks how each value is written.
 * writeValue tries a fixed order of cases: null, numbers, arrays, collections, maps with String
 * keys, encoders registered for the exact class, enums, and finally the fallback encoder. Nested
 * values recurse through writeValue or writeNamedValue. The named add methods and writeNamedValue
 * emit a property name before their value, so they are only valid while a JSON object is open.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import encoders.EncoderRegistry;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ValueEncoder;
import encoders.ValueWriter;

public final class JsonObjectWriter implements encoders.ObjectWriter, ValueWriter {
	public final boolean active = true;
	/**
	 * Encoders that write an object's fields; writeValue looks them up by the value's exact
	 * runtime class and wraps their output in beginObject and endObject.
	 */
	public final Map objectEncoders;
	/**
	 * Encoders that write a single bare value; these are also looked up by exact class, and their
	 * output gets no surrounding object.
	 */
	public final Map valueEncoders;
	/**
	 * Used for any value that no earlier case in writeValue matches; its output is placed between
	 * beginObject and endObject.
	 */
	public final EncoderRegistry fallbackEncoder;
	public final JsonWriter writer;
	/**
	 * When true, writeNamedValue drops both the name and the value for a null value instead of
	 * writing name: null.
	 */
	public final boolean skipNulls;

	/**
	 * The two maps are stored by reference, so later changes to them change how writeValue
	 * dispatches.
	 */
	public JsonObjectWriter(Writer writer, HashMap hashMap, HashMap hashMap2, MapEntryEncoder mapEntryEncoder, boolean z) {
		this.writer = new JsonWriter(writer);
		this.objectEncoders = hashMap;
		this.valueEncoders = hashMap2;
		this.fallbackEncoder = mapEntryEncoder;
		this.skipNulls = z;
	}

	@Override
	public final encoders.ObjectWriter add(FieldDescriptor fieldDescriptor, Object value) throws IOException {
        String str = fieldDescriptor.name;
        writeNamedValue(value, str);
		return this;
	}

    @Override
    public final encoders.ObjectWriter add(FieldDescriptor fieldDescriptor, double value) throws IOException {
        String str = fieldDescriptor.name;
        ensureActive();
        this.writer.name(str);
        ensureActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final encoders.ObjectWriter add(FieldDescriptor fieldDescriptor, long value) throws IOException {
        String str = fieldDescriptor.name;
        ensureActive();
        this.writer.name(str);
        ensureActive();
        this.writer.value(value);
        return this;
    }

	@Override
	public final encoders.ObjectWriter add(FieldDescriptor fieldDescriptor, int value) throws IOException {
        String str = fieldDescriptor.name;
        ensureActive();
        this.writer.name(str);
        ensureActive();
        this.writer.value(value);
        return this;
	}

	@Override
	public final encoders.ObjectWriter add(FieldDescriptor fieldDescriptor, boolean value) throws IOException {
        String str = fieldDescriptor.name;
		ensureActive();
		this.writer.name(str);
		ensureActive();
		this.writer.value(value);
		return this;
	}

    @Override
    public final ValueWriter value(String value) throws IOException {
        ensureActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueWriter value(boolean value) throws IOException {
        ensureActive();
        this.writer.value(value);
        return this;
    }

	public final JsonObjectWriter writeValue(Object object) throws IOException {
        int i2 = 0;
        JsonWriter jsonWriter = this.writer;
        // Null becomes a JSON null literal here; skipNulls only acts at the named level in
        // writeNamedValue.
        if (object == null) {
            jsonWriter.nullValue();
            return this;
        }
        if (object instanceof Number) {
            jsonWriter.value((Number) object);
            return this;
        }
        if (object.getClass().isArray()) {
            // A byte array is written as one Base64 string rather than as an array of numbers.
            if (object instanceof byte[]) {
                byte[] bArr = (byte[]) object;
                ensureActive();
                jsonWriter.value(Base64.encodeToString(bArr, 2));
                return this;
            }
            // Other arrays become JSON arrays: primitive elements are written directly, while
            // Number[] and Object[] elements recurse through writeValue, so nested arrays, nulls
            // and objects inside them are handled too.
            jsonWriter.beginArray();
            if (object instanceof int[]) {
                int[] iArr = (int[]) object;
                int length = iArr.length;
                while (i2 < length) {
                    jsonWriter.value(iArr[i2]);
                    i2++;
                }
            } else if (object instanceof long[]) {
                long[] jArr = (long[]) object;
                int length2 = jArr.length;
                while (i2 < length2) {
                    long j = jArr[i2];
                    ensureActive();
                    jsonWriter.value(j);
                    i2++;
                }
            } else if (object instanceof double[]) {
                double[] dArr = (double[]) object;
                int length3 = dArr.length;
                while (i2 < length3) {
                    jsonWriter.value(dArr[i2]);
                    i2++;
                }
            } else if (object instanceof boolean[]) {
                boolean[] zArr = (boolean[]) object;
                int length4 = zArr.length;
                while (i2 < length4) {
                    jsonWriter.value(zArr[i2]);
                    i2++;
                }
            } else if (object instanceof Number[]) {
                Number[] numberArr = (Number[]) object;
                int length5 = numberArr.length;
                while (i2 < length5) {
                    writeValue(numberArr[i2]);
                    i2++;
                }
            } else {
                Object[] objArr = (Object[]) object;
                int length6 = objArr.length;
                while (i2 < length6) {
                    writeValue(objArr[i2]);
                    i2++;
                }
            }
            jsonWriter.endArray();
            return this;
        }
        // Collections are written as arrays in their own iteration order; for example, a List of
        // 1, "a" and null gives [1,"a",null].
        if (object instanceof Collection) {
            Collection collection = (Collection) object;
            jsonWriter.beginArray();
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                writeValue(it.next());
            }
            jsonWriter.endArray();
            return this;
        }
        // Each entry goes through writeNamedValue, so skipNulls also drops null-valued entries. A
        // non-String key fails the cast and is rethrown as EncodingException: a map of "a" to 1
        // gives {"a":1}, but a key of 1 throws.
        if (object instanceof Map) {
            Map map = (Map) object;
            jsonWriter.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object key = entry.getKey();
                try {
                    String str = (String) key;
                    writeNamedValue(entry.getValue(), str);
                } catch (ClassCastException e) {
                    throw new encoders.EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), e);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        // Lookups use getClass(), so a subclass does not match an encoder registered for its
        // parent, and an object encoder wins over a value encoder for the same class. Collections
        // and maps never reach these lookups, because the earlier checks catch them.
        encoders.ObjectEncoder objectEncoder = (EncoderRegistry) this.objectEncoders.get(object.getClass());
        if (objectEncoder != null) {
            jsonWriter.beginObject();
            objectEncoder.encode(object, this);
            jsonWriter.endObject();
            return this;
        }
        ObjectEncoder objectEncoder2 = (ValueEncoder) this.valueEncoders.get(object.getClass());
        if (objectEncoder2 != null) {
            objectEncoder2.encode(object, this);
            return this;
        }
        // An enum with no registered encoder is written as its int code when it is an
        // IntCodedEnum; otherwise it is written as its constant name(), so a constant RED becomes
        // "RED".
        if (object instanceof Enum) {
            if (object instanceof IntCodedEnum) {
                int i = ((IntCodedEnum) object).getValue();
                ensureActive();
                jsonWriter.value(i);
            } else {
                String name = ((Enum) object).name();
                ensureActive();
                jsonWriter.value(name);
            }
            return this;
        }
        // This is the last resort. With MapEntryEncoder kind 0 as the fallback, encode throws
        // EncodingException naming the unmatched class.
        jsonWriter.beginObject();
        encoders.ObjectEncoder objectEncoder3 = this.fallbackEncoder;
        objectEncoder3.encode(object, this);
        jsonWriter.endObject();
        return this;
    }

	/**
	 * Writes one object property. With skipNulls, a null value writes nothing, so the key is
	 * absent; without it, the name is followed by a JSON null. Non-null values go through
	 * writeValue in both modes.
	 */
	public final JsonObjectWriter writeNamedValue(Object value, String str) throws IOException {
		if (this.skipNulls) {
			if (value == null) {
				return this;
			}
			ensureActive();
			JsonWriter jsonWriter = this.writer;
			jsonWriter.name(str);
			writeValue(value);
			return this;
		}
        JsonWriter jsonWriter2 = this.writer;
        ensureActive();
        jsonWriter2.name(str);
		if (value == null) {
			jsonWriter2.nullValue();
		} else {
			writeValue(value);
		}
		return this;
	}

	/**
	 * Guard called before writes; it throws IllegalStateException when active is false.
	 */
	public final void ensureActive() {
		if (!this.active) {
			throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
		}
	}
}
