package com.adobe.marketing.mobile;

/**
 * Stand-in for Adobe Mobile Core's Extension base class (not served here): MobileCore only
 * records which extensions are registered.
 */
public abstract class Extension {
}
