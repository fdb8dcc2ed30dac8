/*
 * Empty interface with no methods; implementing it only tags a type.
 */
package app.util.callback;

public interface Marker {}
