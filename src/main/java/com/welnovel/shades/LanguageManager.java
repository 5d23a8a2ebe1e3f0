package com.welnovel.shades;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.util.HashMap;
import java.util.Locale;

/**
 * Lazily created singleton mapping string keys to translations read from languages.xml.
 */
public class LanguageManager
{
    private static final String LANGUAGES_FILE = "languages.xml";
    private static final String DEFAULT_LANGUAGE = "en_US";
    private static LanguageManager _instance = null;

    private HashMap<String, String> _language = null;
    private String _languageName = null;

    /**
     * Private Constructor, singleton
     */
    private LanguageManager()
    {
        _language = new HashMap<String, String>();

        // Locale.toString gives names like "en_US", the same form as DEFAULT_LANGUAGE. If no
        // language entry matches, en_US is loaded instead.
        _languageName = Locale.getDefault().toString();

        if (!loadLanguage(_languageName))
        {
            loadLanguage(DEFAULT_LANGUAGE);
            // Set even if the en_US load also fails. The map then stays empty, and getString
            // returns keys unchanged.
            _languageName = DEFAULT_LANGUAGE;
        }

    }

    /**
     * Singleton implementation
     */
    private static LanguageManager getInstance()
    {
        if (_instance == null)
        {
            _instance = new LanguageManager();
        }
        return _instance;
    }

    /**
     * Get the current language name
     */
    public static String getLanguage()
    {
        return getInstance()._languageName;
    }

    /**
     * Return the translated string, or the given string
     * parameter if no translation exists.
     */
    public static String getString(String name)
    {
        if ((getInstance()._language != null))
        {
            String str = getInstance()._language.get(name);
            if (str != null)
            {
                return str;
            }
        }

        // A missing key falls back to the key itself, so untranslated text still shows.
        return name;
    }

    /**
     * Load the given language name as current language.
     * 'name' must match the language attribute in the language xml file.
     */
    private boolean loadLanguage(String name)
    {
        try
        {
            XmlReader reader = new XmlReader();
            FileHandle file = Gdx.files.internal(LANGUAGES_FILE);

            // Each language element holds string children with key and value attributes. Only the
            // first language whose name matches is used.
            Array<Element> languages = reader.parse(file.reader("UTF-8")).getChildrenByName("language");
            for (int i = 0; i < languages.size; i++)
            {
                Element lang = languages.get(i);
                if (lang.getAttribute("name").equals(name))
                {
                    // Cleared only once a match is found, so a name with no entry leaves the
                    // current strings intact.
                    _language.clear();

                    Array<Element> strings = lang.getChildrenByName("string");
                    for (int j = 0; j < strings.size; j++)
                    {
                        Element string = strings.get(j);
                        // Entities left escaped in the attributes are undone here: &quot; becomes
                        // a quote, and an escaped pair of br tags becomes one newline.
                        String key = string.getAttribute("key").replaceAll("&quot;", "\"");
                        String value = string.getAttribute("value").replaceAll("&quot;", "\"").replace("&lt;br /&gt;&lt;br /&gt;", "\n");
                        _language.put(key, value);
                    }
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            // A read or parse failure is reported as not found, and the caller falls back to the
            // default.
            System.out.println("Error loading languages file " + LANGUAGES_FILE);
        }

        return false;
    }

}
