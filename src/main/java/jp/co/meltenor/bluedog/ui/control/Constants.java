package jp.co.meltenor.bluedog.ui.control;

/**
 * enum style constance.
 *
 * <p>
 * Constants
 * </p>
 * <p> 
 * Various Constance definition for the jp.co.meltenor.bluedog.ui.control package 
 * </p>
 */
public interface Constants
{
}
