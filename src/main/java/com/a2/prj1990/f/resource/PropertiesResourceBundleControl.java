/*
 * ResourceBundle control that builds each bundle from a .properties file decoded as UTF-8. It
 * fetches the file through a pluggable ResourceReader, which defaults to reading from the class
 * loader.
 */
package com.a2.prj1990.f.resource;

import com.a2.prj1990.format.util.OptionalValue;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Objects;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class PropertiesResourceBundleControl extends ResourceBundle.Control {
    private final ResourceReader resourceBundleReader;

    public PropertiesResourceBundleControl() {
        this(new ClassLoaderResourceReader());
    }

    public PropertiesResourceBundleControl(ResourceReader resourceBundleReader) {
        Objects.requireNonNull(resourceBundleReader, "resourceBundleReader cannot be null");

        this.resourceBundleReader = resourceBundleReader;
    }

    /**
     * The format argument is not consulted, so every format resolves to the same .properties file.
     * Example: base "i18n.messages" with Locale.FRANCE gives "i18n/messages_fr_FR.properties";
     * with Locale.US it gives "i18n/messages.properties".
     */
    @Override
    public ResourceBundle newBundle(String baseName, Locale locale, String format,
            ClassLoader loader, boolean reload) throws IOException {
        // English is served by the base bundle without a locale suffix.
        String fileName = toResourceName(
                !StringUtils.equals(
                        Locale.ENGLISH.getLanguage(),
                        locale.getLanguage()
                ) ? toBundleName(baseName, locale) : baseName,
                "properties"
        );

        PropertyResourceBundle propertyResourceBundle = null;
        InputStream stream = resourceBundleReader.openInputStream(loader, fileName, reload)
                .orElse(null);
        if (stream != null) {
            try {
                // Decodes the file as UTF-8 through a Reader.
                propertyResourceBundle =
                        new PropertyResourceBundle(
                                new InputStreamReader(stream, StandardCharsets.UTF_8)
                        );
            } finally {
                // Closing in finally releases the stream even when parsing throws.
                stream.close();
            }
        }
        // Null when the reader found nothing, which tells ResourceBundle to try the next candidate
        // locale.
        return propertyResourceBundle;
    }
}
