package cn.com.galvovex.utilities;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * A ResourceBundle-like class.
 * <p>
 * Resources are loaded from properties files whose encoding
 * is derived from the locale: the locale variant if present,
 * otherwise GBK for CN, BIG5 for TW, KSC5601 for KR, SJIS for JP
 * and UTF8 for the rest.
 *
 */
public class ResourceBundleEx
{
    public static final String STRING_RES_SUFFIX="." + "properties";
    public static final String HTML_RES_SUFFIX="." + "html";
    public static final String ICON_RES_SUFFIX = ".GIF";
    
    /** Parent bundle, consulted when a key is not found here */
    protected ResourceBundleEx parent = null;
    
    /** Loaded properties */
    protected PropertiesEx properties = null;
    
    /** Current Locale for resources */
    protected Locale locale = null;
    
    /**
     * Loads nothing. parent and locale stay null, and getLocale falls back to the default locale.
     */
    public ResourceBundleEx() 
    {
        properties = new PropertiesEx();
    }
    
    /** Creates new ResourceBundleEx */
    public ResourceBundleEx(String res) 
    {
        this(res, Locale.getDefault());
    }
    
    /** 
     * Creates new ResourceBundleEx; a non-empty locale variant is used as the encoding.
     */
    public ResourceBundleEx(String res, Locale currentLocale) 
    {
        parent = null;
        locale = currentLocale;
        properties = new PropertiesEx();
        // A missing file only prints a trace, which leaves the bundle empty.
        reloadResource(res, locale);
    }
    
    /** 
     * For convenient programming! Builds the locale from the given language and country codes.
     */
    public ResourceBundleEx(String res, String encoding, String country) 
    {
        // The first argument becomes the locale's language. getEncoding then picks the charset
        // from the country.
        this(res, new Locale(encoding, country));
    }
    
    /**
     * Get the desired String resource object. Returns null if the key is not in the ResourceBundle.
     * @param key the name of String object wanted
     * @return a String containing the resource data
     */
    public final String getString(String key) 
    {
        // Throws ClassCastException if the stored value is not a String.
        return (String) getObject(key);
    }
    
    /**
     * Get a specified String array object. 
     * Please note that each string should be divided with ','.
     * @return a string array 
     */
    public final String[] getStringArray(String key) 
    {
        Object obj = getObject(key);
        if (obj instanceof String[])
            return (String[])obj;
        // Example: "a, b,c " gives "a", "b", "c ". Spaces right after each comma are dropped and
        // all others kept. A missing key throws NullPointerException at indexOf. An empty value
        // gives one empty element.
        Vector v = new Vector();
        int index = 0;
        String str = (String)obj;
        while ((index = str.indexOf(',')) != -1) {
            v.addElement(str.substring(0,index));
            for (str = str.substring(index+1);str.length()>0 && str.charAt(0)==' ';str=str.substring(1));
        }
        v.addElement(str);
        String[] arr = new String[v.size()];
        for (int i=0;i<v.size();i++)
            arr[i] = (String)v.elementAt(i);
        return arr;
    }
    
    /**
     * Get a specified object from the ResourceBundle.
     * @param key the string defining the resource wanted
     * @return an Object containing the resource data
     */
    public final Object getObject(String key) 
    {
        // A value found here shadows the parent's. Lookup walks up the parent chain.
        Object obj = handleGetObject(key);
        if (obj == null) {
            if (parent != null) {
                obj =  parent.getObject(key);
            }
        }
        
        return obj;
    }
    
    /** Get current locale */
    public Locale getLocale() 
    {
        if (locale == null)
            locale = Locale.getDefault();
        return locale;
    }
    
    /** Set parent object of this current ResourceBundle object */
    public void setParent(ResourceBundleEx parentProperties) 
    {
        parent = parentProperties;
    }
    
    /**
     * Get the desired Object from the ResourceBundle.
     * @param key the string defining the resource wanted
     * @return an Object containing the resource data
     */
    protected Object handleGetObject(String key) 
    {
        Object obj = properties.get(key);
        return obj;
    }
    
    /**
     * Get all object keys from the current ResourceBundle and parent object.
     */
    public Enumeration getKeys() 
    {
        Enumeration result=null;
        if (parent!=null) {
            final Enumeration myKeys=properties.keys();
            final Enumeration parentKeys=parent.getKeys();
            // Yields own keys first, then parent keys not present here, so no key repeats across
            // the two levels. temp holds the key fetched in advance.
            result=new Enumeration() {
                Object temp=null;
                
                public boolean hasMoreElements() 
                {
                    // The first nextElement must follow a hasMoreElements call; otherwise it
                    // returns null before any key is read.
                    if (temp==null)
                        nextElement();
                    if (temp!=null)
                        return true;
                    return false;
                }
                
                public Object nextElement() 
                {
                    Object returnVal=temp;
                    
                    if (myKeys.hasMoreElements())
                        temp=myKeys.nextElement();
                    else {
                        temp=null;
                        while ((temp==null)&&(parentKeys.hasMoreElements())) {
                            temp=parentKeys.nextElement();
                            if (properties.containsKey(temp))
                                temp=null;
                        }
                    }
                    
                    return returnVal;
                }
            };
        } else {
            result=properties.keys();
        }
        
        return result;
    }
    
    /**
     * Load the string resources with the specified resource name and locale.
     */
    public void loadResource(String res, Locale customLocale) 
    {
        
        try {
            URL url=null;
            url=getResourceURL(res, STRING_RES_SUFFIX, customLocale);
            // Every exception, including a missing file, is only printed.
            loadURL(url, customLocale); 
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Load the string resources with the specified resource name and the default locale.
     */
    public void loadResource(String res) 
    {
        loadResource(res, Locale.getDefault());
    }
    
    /**
     * Reload the string resources with the specified resource name and locale.
     */
    public void reloadResource(String res, Locale customLocale) 
    {
        URL url=null;
        try {
            url=getResourceURL(res, STRING_RES_SUFFIX,  customLocale);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Called even when the lookup failed. reloadURL then reports the null URL.
        reloadURL(url, customLocale);
    }
    
    /**
     * Reload the string resources with the specified resource name and the default locale.
     */
    public void reloadResource(String res) 
    {
        reloadResource(res, Locale.getDefault());
    }
    
    /**
     * Load the string resources from the local file system with specified url.
     */
    public void loadURL(URL url, Locale currentLocale)
    {
        try {
            // A null URL becomes ResourceNotFoundException so that its hint gets printed.
            if (url == null)
                throw new ResourceNotFoundException("Resource URL is NULL");
            properties.load(url.openStream(), getEncoding(currentLocale));
        } catch(IOException ie) {
            ie.printStackTrace();
        } catch(ResourceNotFoundException rnfe) {
            rnfe.printStackTrace();
        }
    }
    
    /**
     * Load the string resources from the local file system with specified url.
     */
    public void loadURL(URL url)
    {
        loadURL(url, Locale.getDefault());
    }
    
    /**
     * Reload the string resources from the local file system with specified url.
     */
    public void reloadURL(URL url, Locale currentLocale)
    {
        try {
            if (url == null)
                throw new ResourceNotFoundException("Resource URL is NULL");
            properties.reload(url.openStream(), getEncoding(currentLocale));
        } catch(IOException ie) {
            ie.printStackTrace();
        } catch(ResourceNotFoundException rnfe) {
            rnfe.printStackTrace();
        }
    }
    
    /**
     * Reload the string resources from the local file system with specified url.
     */
    public void reloadURL(URL url)
    {
        reloadURL(url, Locale.getDefault());
    }

    /**
     * Get a URL instance with specified resource name and a suffix name and current locale object.<br>
     * 1) Build a full absolute string of resource name<br>
     * 2) Get a URL object with this a full absolute resource name
     *
     * @param   resource The name of resources
     * @param   suffix The suffix name of resources
     * @param   customLocale The current locale object
     */
    public static URL getResourceURL(String resource, String suffix, Locale customLocale) throws Exception
    {
        File urlFile = null;
        
        // Tries, in order: res_<locale>, res_<language>_<country>, res_<language>, then res, each
        // plus the suffix, as file system paths. Example: "msg" with Locale("en","US","UTF8")
        // tries msg_en_US_UTF8.properties, msg_en_US.properties, msg_en.properties, then
        // msg.properties.
        StringBuffer resPath = new StringBuffer(resource);
        
        // Get URL name, e.g: res_en_CN_BIG5
        resPath.append('_').append(customLocale.toString()).append(suffix);
        
        urlFile = new File(resPath.toString());
        
        if (!urlFile.isFile()) // res_en_CN
        {
            resPath = new StringBuffer();
            resPath.append(resource).append('_').append(customLocale.getLanguage());
            // With an empty country this gives res_<language>_ with a trailing underscore.
            resPath.append('_').append(customLocale.getCountry()).append(suffix);
            urlFile = new File(resPath.toString());
            
            if (!urlFile.isFile()) { // res_en
                resPath = new StringBuffer();
                resPath.append(resource).append('_').append(customLocale.getLanguage()).append(suffix);
                urlFile = new File(resPath.toString());
                
                if (!urlFile.isFile()) { // res
                    resPath = new StringBuffer();
                    resPath.append(resource).append(suffix);
                    urlFile = new File(resPath.toString());
                }
            }
        }   
        
        // The loaders in this class catch Exception and only print this.
        if (!urlFile.isFile())
            throw new IllegalAccessException(new StringBuffer("Can not found the resources: ").append(resource).toString());
        
        return urlFile.toURL();
    }
    
    /**
     * Get related encoding format. 
     * @param currentLocale local object. */    
    public static String getEncoding(Locale currentLocale)
    {
        // A non-empty variant is used as the charset name as it stands. Example:
        // Locale("en","US","ISO8859_1") gives ISO8859_1, and Locale("zh","TW") gives BIG5.
        if (currentLocale.getVariant().length() != 0)
            return currentLocale.getVariant();
        
        // Get the current Country name, as a encoding format
        String country = currentLocale.getCountry().toUpperCase();
        
        if (country.equals("CN"))
            return "GBK";
        else if (country.equals("TW"))
            return "BIG5";
        else if (country.equals("KR"))
            return "KSC5601";
        else if (country.equals("JP"))
            return "SJIS";
        else
            return "UTF8";
    }
    
    /**
     * Parents are dumped first. locale must be non-null here.
     */
    public String dumpObject()
    {
        String objInfo;
        if (parent == null) {
            objInfo = new StringBuffer("Properties: ").append(properties.dumpObject()).append("\n").append(
                    "Locale: Country").append(locale.getCountry()).append(" Language").append(
                    locale.getLanguage()).append(" variant").append(locale.getVariant()).toString();
        } else {
            objInfo = new StringBuffer("Parent: ").append(parent.dumpObject()).append("\n").append(
                    "Properties: ").append(properties.dumpObject()).append("\n").append(
                    "Locale: Country").append(locale.getCountry()).append(" Language").append(
                    locale.getLanguage()).append(" variant").append(locale.getVariant()).toString();
        }
        return objInfo;
    }
}
