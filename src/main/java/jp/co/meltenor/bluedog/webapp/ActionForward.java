/*
 * Marker interface with no methods; implementers only declare the type.
 */
package jp.co.meltenor.bluedog.webapp;

public interface ActionForward {
}
