/*
 * Supplies the orange control color text through ControlColorSupport.
 */
package jp.co.meltenor.bluedog.util;

public class Warning implements ControlColorSupport {
  public String toString() {
    return ControlColor.Orange.toString();
  }
}
