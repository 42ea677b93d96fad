/*
 * Supplies the fixed text "yellow" as a control color.
 */
package jp.co.meltenor.bluedog.util;

public class Yellow implements ControlColorSupport {
	public String toString() {
		return "yellow";
	}
}
