/*
 * Annotation carrying one string, kept at runtime so reflection can read it.
 */
package app.model2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PlayerHolder {
	
	String value();
}
