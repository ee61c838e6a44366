package com.ralsano.locale;

import java.io.IOException;
import java.io.InputStream;

/**
 * @class   Locale
 */
public class Locale {
    private final static String L10N_ROOT_DIR = "/locale/l10n/";

    /**
     * Set of Resource bundle names
     */
    private final static String BASE_NAME_UI_RESOURCES  = "UIResources";

    /**
     * Singleton resource bundle object
     */
    private static Locale locale = null;

    /**
     * Locale string of the returned locale.
     */
    private String language = "en_US";

    /**
     * locales messageResourceBundle
     */
    private IndexedResourceBundle messageResourceBundle;

    /**
     * Returns the shared Locale instance, creating it on first use.
     *
     * @return Object of Locale class.
     */
    public static Locale getInstance(){
        if( locale == null ){
            locale = new Locale();
        }
        return locale;
    }

    /**
     * Loads the UI message resource bundle.
     */
    public void init(){
        // If loading fails or the file is missing, messageResourceBundle stays null and getMessage
        // will throw.
        try{
            messageResourceBundle       = getResourceBundle(BASE_NAME_UI_RESOURCES);
        }catch(Exception e){
            System.out.println("Exception while loading "+BASE_NAME_UI_RESOURCES);
        }

    }
    
    /**
     * Get a resource bundle using the specified base name and the locale.
     * @param baseName
     * @return pIndexedResourceBundle
     * @throws java.lang.Exception
     */
    public IndexedResourceBundle getResourceBundle(String baseName) throws Exception {
        InputStream       pInputStream          = null;
        IndexedResourceBundle pIndexedResourceBundle= null;

        try{
        	// getResourceAsStream returns null for a missing file, which gives a null bundle
        	// rather than an exception.
        	pInputStream = getClass().getResourceAsStream(makeResourceBundleName(baseName,language));
            pIndexedResourceBundle = (pInputStream != null ? 
                    IndexedResourceBundle.getBundleFromPropertyFile(language,pInputStream,baseName) : null); 
            
            if(pIndexedResourceBundle == null)
                return pIndexedResourceBundle;
            
        }catch(IOException ioe){
            ioe.printStackTrace();
            pIndexedResourceBundle = null;
        }
        return pIndexedResourceBundle;
    }
    
    /**
     * resourceId is one of the UIMessageCodes values. init must have loaded the bundle first.
     */
    public String getMessage(int resourceId){
    	return messageResourceBundle.getString(resourceId);
    }

    /**
     * Creating the l10n resource file name for the specified file name and Locale.
     * @param pBundleName
     * @param pLocale
     * @return resource name like /locale/l10n/xyz_en_US.properties
     */
    private String makeResourceBundleName(String pBundleName,String pLocale){
        // For example, UIResources with en_US gives /locale/l10n/UIResources_en_US.properties.
        final StringBuffer buf = new StringBuffer();
        buf.append(L10N_ROOT_DIR);
        buf.append(pBundleName);
        buf.append("_");
        buf.append(pLocale);
        buf.append(".properties");
        return(buf.toString());
    }
}
