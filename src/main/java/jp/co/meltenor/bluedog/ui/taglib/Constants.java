/*
 * Declares an interface with no members, so implementing it adds nothing.
 */
package jp.co.meltenor.bluedog.ui.taglib;

public interface Constants
{
		
}
