package org.springframework.boot.context.properties.bind;

/**
 * Has no members, so its presence alone is the marker.
 */
public @interface ConstructorBinding {  }
