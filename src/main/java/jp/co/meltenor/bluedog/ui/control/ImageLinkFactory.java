/*
 * Builds ImageLink controls through ControlFactory: configure binds template rules to
 * ImageLinkImpl and registers them under this factory class for a given file, and getInstance asks
 * ControlFactory for a control by id and template key. Both class fields are looked up by name on
 * first use and cached.
 */
package jp.co.meltenor.bluedog.ui.control;

/**
 * Factory for ImageLink controls.
 */
public class ImageLinkFactory {

    /** $Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $ */
    public static String getVersion() {
        return "$Revision: 13 $,$Date: 2006-05-15 16:12:28 +0900 (Mon, 15 May 2006) $";
    }

    static Class imageLinkImplClass = null;
    static Class imageLinkFactoryClass = null;

    public static void configure(String fileName) throws Exception {

        TemplateRules rules = new TemplateRules(imageLinkImplClass==null?(imageLinkImplClass = classForName("jp.co.meltenor.bluedog.ui.control.ImageLinkImpl")):imageLinkImplClass);
        ControlFactory.configure(imageLinkFactoryClass==null?(imageLinkFactoryClass = classForName("jp.co.meltenor.bluedog.ui.control.ImageLinkFactory")):imageLinkFactoryClass, rules, fileName);

    }

    public static ImageLink getInstance(String id, String templateKey) {

        // The cast throws ClassCastException if ControlFactory returns anything other than an
        // ImageLinkImpl.
        ImageLink lbl = (ImageLinkImpl)ControlFactory.getInstance(imageLinkFactoryClass==null?(imageLinkFactoryClass = classForName("jp.co.meltenor.bluedog.ui.control.ImageLinkFactory")):imageLinkFactoryClass, id, templateKey);

        return lbl;

    }

    private ImageLinkFactory() {
    }

    // helper (avoids checked exceptions)
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch( ClassNotFoundException x ) {
            // Rethrows as an Error, so callers need not declare a checked exception.
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

}
