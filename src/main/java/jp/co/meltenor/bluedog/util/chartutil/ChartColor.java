/*
 * Defines a fixed palette of java.awt.Color constants for charts as public static final fields on
 * a class that cannot be instantiated. Every constant but one is built from a packed RGB integer,
 * which gives an opaque colour.
 */
package jp.co.meltenor.bluedog.util.chartutil;

import java.awt.Color;

public class ChartColor {

    public static String getVersion()
    {
        // Returns a constant version-control keyword string, not a value computed at run time.
        return  "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

	/**
	 * prohobit initialize instance
	 */
	private ChartColor(){}

	static public final Color PURPLE            = new Color(0x413a8a);
	static public final Color THINPURPLE       = new Color(0xb8b7d7);
	static public final Color LIGHTPURPLE      = new Color(0xdad9ee);
	static public final Color MEDIUMPURPLE     = new Color(0x9370db);
	static public final Color BROWN            = new Color(0xa52a2a);

	static public final Color TOMATO            = new Color(0xff6347);
	static public final Color ORANGERED         = new Color(0xff4500);
	static public final Color GOLD              = new Color(0xffd700);
	/**
	 * Reuses the Color.ORANGE instance instead of creating a new Color, so this field and
	 * Color.ORANGE are the same object.
	 */
	static public final Color ORANGE            = Color.ORANGE;

	static public final Color BLUEVIOLET        = new Color(0x8a2be2);
	static public final Color ROYALBLUE         = new Color(0x4169e1);
	static public final Color AQUAMARINE        = new Color(0x7fffd4);

	static public final Color THISTLE           = new Color(0xd8bfd8);
	static public final Color KHAKI             = new Color(0xf0e68c);

	static public final Color GREENYELLOW       = new Color(0xadff2f);
	static public final Color SPRINGGREEN       = new Color(0x00ff7f);

	static public final Color IVORY             = new Color(0xfffff0);

	static public final Color BLACK             = new Color(0x000000);
}
