// Stand-in for the libGDX engine: I18NBundle (obfuscated name; the base). Texts come from Java
// properties files (UTF-8) named base_language_COUNTRY_variant.properties ... base.properties; a
// key missing from the most specific file is looked up in the more general ones. format fills
// {0}-style arguments with java.text.MessageFormat for the bundle's locale, except that an
// apostrophe is plain text and "{{" stands for a literal "{".
package com.badlogic.gdx.utils;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

public class n {
    private final Properties properties = new Properties();
    private Locale locale = Locale.ROOT;
    private n parent;

    protected n() {
    }

    /**
     * Loads the bundle for the locale from the files beside baseFile (whose name has no
     * extension). Throws MissingResourceException when none of the files exists.
     */
    public static I18NBundle createBundle(FileHandle baseFile, Locale locale) {
        List<Locale> candidates = new ArrayList<>();
        if (!locale.getVariant().isEmpty()) {
            candidates.add(new Locale(locale.getLanguage(), locale.getCountry(), locale.getVariant()));
        }
        if (!locale.getCountry().isEmpty()) {
            candidates.add(new Locale(locale.getLanguage(), locale.getCountry()));
        }
        if (!locale.getLanguage().isEmpty()) {
            candidates.add(new Locale(locale.getLanguage()));
        }
        candidates.add(Locale.ROOT);

        n first = null;
        n last = null;
        for (Locale candidate : candidates) {
            String suffix = candidate.toString().isEmpty() ? "" : "_" + candidate;
            FileHandle file = baseFile.sibling(baseFile.name() + suffix + ".properties");
            if (!file.exists()) {
                continue;
            }
            n bundle = new I18NBundle();
            bundle.locale = candidate;
            try (Reader reader = new InputStreamReader(file.read(), StandardCharsets.UTF_8)) {
                bundle.properties.load(reader);
            } catch (IOException e) {
                throw new RuntimeException("Error reading " + file, e);
            }
            if (first == null) {
                first = bundle;
            } else {
                last.parent = bundle;
            }
            last = bundle;
        }
        if (first == null) {
            throw new MissingResourceException("Can't find bundle for base file handle " + baseFile
                    + ", locale " + locale, baseFile + "_" + locale, "");
        }
        return (I18NBundle) first;
    }

    /** get(key): throws MissingResourceException when no file of the bundle has the key. */
    public String f(String key) {
        for (n bundle = this; bundle != null; bundle = bundle.parent) {
            String value = bundle.properties.getProperty(key);
            if (value != null) {
                return value;
            }
        }
        throw new MissingResourceException("Can't find bundle key " + key, getClass().getName(), key);
    }

    /** format(key, args) */
    public String e(String key, Object... args) {
        String pattern = f(key);
        StringBuilder quoted = new StringBuilder(pattern.length() + 8);
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '\'') {
                quoted.append("''");
            } else if (c == '{' && i + 1 < pattern.length() && pattern.charAt(i + 1) == '{') {
                quoted.append("'{'");
                i++;
            } else {
                quoted.append(c);
            }
        }
        return new MessageFormat(quoted.toString(), locale).format(args);
    }
}
