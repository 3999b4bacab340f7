/*
 * Turns arbitrary object graphs into read-only copies built from a fixed set of simple value
 * types. copyValue dispatches on the value: simple types are returned as they are, maps go to
 * copyMap, and collections and arrays become unmodifiable lists, with each nested value copied at
 * one more level of depth. An unsupported value raises code 2, which every container catches to
 * drop just that element; other codes propagate to the caller.
 */
package app.serial;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import app.dispatch.AppLogHolder;

public abstract class Serializer {
   /**
    * Matched by exact runtime class in copyValue, so a subclass of a listed type, such as one
    * extending BigDecimal, counts as unsupported.
    */
   public static final HashSet simpleTypes;

   static {
      HashSet types = new HashSet();
      types.add(Boolean.class);
      types.add(Byte.class);
      types.add(Short.class);
      types.add(Integer.class);
      types.add(Long.class);
      types.add(Float.class);
      types.add(Double.class);
      types.add(BigDecimal.class);
      types.add(BigInteger.class);
      types.add(Character.class);
      types.add(String.class);
      types.add(UUID.class);
      simpleTypes = types;
   }

   /**
    * Returns the same map when every key is a String, including an empty map, and null when the
    * map is null or any key is not a String; it never copies.
    */
   public static Map checkStringKeys(Map map) {
      boolean useMap;
      if(map != null) {
         Iterator entries = map.entrySet().iterator();
         while(true) {
            if(!entries.hasNext()) {
               useMap = true;
               break;
            }

            if(!(((Entry)entries.next()).getKey() instanceof String)) {
               useMap = false;
               break;
            }
         }
      } else {
         useMap = false;
      }

      Object result;
      if(useMap) {
         result = map;
      } else {
         result = null;
      }

      return (Map)result;
   }

   /**
    * Returns null for a null map; null values are copied through as null entries.
    */
   public static Map copyMap(int maxDepth, Map map) throws ConversionException {
      if(map == null) {
         return null;
      } else {
         HashMap srcMap = new HashMap();
         Iterator entries = map.entrySet().iterator();
         Map destMap;
         while(true) {
            if(!entries.hasNext()) {
               destMap = Collections.unmodifiableMap(srcMap);
               break;
            }

            Entry entry = (Entry)entries.next();
            Object srcKey = entry.getKey();
            // entries with non-String keys or unsupported values are skipped
            if(srcKey instanceof String) {
               Object value;
               label41:
               {
                  try {
                     // Each nested level adds one to the depth, which copyValue rejects once it
                     // exceeds 256.
                     value = copyValue(maxDepth + 1, entry.getValue());
                  } catch (ConversionException e) {
                     // Only unsupported-type failures are swallowed; depth and unknown failures
                     // abort the whole copy.
                     if(e.code != 2) {
                        throw e;
                     }

                     e.getMessage();
                     Object logger = AppLogHolder.instance.logger;
                     break label41;
                  }

                  srcMap.put(srcKey.toString(), value);
               }
            }
         }

         return destMap;
      }
   }

   public static Object copyValue(int maxDepth, Object current) throws ConversionException {
      Object value;
      ArrayList log;
      if(current == null) {
         value = null;
      } else if(maxDepth > 256) {
         throw new ConversionException(1);
      } else if(simpleTypes.contains(current.getClass())) {
         return current;
      } else if(current instanceof Map) {
         return copyMap(maxDepth, (Map)current);
      } else if(!(current instanceof Collection)) {
         if(!current.getClass().isArray()) {
            Object logger = AppLogHolder.instance.logger;
            throw new ConversionException(2);
         } else {
            // Array.get boxes primitive elements, so int[]{1, 2} becomes an unmodifiable List
            // holding Integer 1 and 2, both simple types.
            ArrayList items = new ArrayList();
            int length = Array.getLength(current);

            for(int index = 0; index < length; ++index) {
               label75: {
                  try {
                     items.add(copyValue(maxDepth + 1, Array.get(current, index)));
                  } catch (ConversionException e) {
                     if(e.code != 2) {
                        throw e;
                     }

                     e.getMessage();
                     Object logger = AppLogHolder.instance.logger;
                     break label75;
                  }
               }
            }

            return Collections.unmodifiableList(items);
         }
      } else {
         // Any Collection, a Set included, becomes an unmodifiable list in its iteration order.
         current = (Collection)current;
         log = new ArrayList();
         Iterator elements = ((Collection)current).iterator();

         while(true) {
            while(elements.hasNext()) {
               Object element = elements.next();

               try {
                  log.add(copyValue(maxDepth + 1, element));
               } catch (ConversionException e) {
                  if(e.code == 2) {
                     // unsupported elements are skipped
                     e.getMessage();
                     Object logger = AppLogHolder.instance.logger;
                  } else {
                     throw e;
                  }
               }
            }

            value = Collections.unmodifiableList(log);
            break;
         }
      }

      return value;
   }
}
