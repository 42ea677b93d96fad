package jp.co.meltenor.bluedog.ui.control;

/**
 * Focus support interface.
 */
public interface FocusSupport {
}
