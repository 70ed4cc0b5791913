package com.a2.prj1990.server.messaging;

import com.a2.prj1990.f.exception.BaseException;
import com.a2.prj1990.f.resource.PropertiesResourceBundleControl;
import com.a2.prj1990.f.resource.ResourceReader;

import java.io.IOException;
import java.util.Formattable;
import java.util.Formatter;
import java.util.Locale;
import java.util.Objects;
import java.util.ResourceBundle;

/** A message that is localized with the locale of the formatter. */
public class LocalizedMessage implements Formattable {

    private final ResourceReader reader;
    private final String key;
    private final Object[] args;

    /**
     * The key and reader are required; args may be empty and are handed to String.format as given.
     */
    private LocalizedMessage(ResourceReader reader, String key, Object... args) {
        Objects.requireNonNull(reader, "reader cannot be null");
        this.reader = reader;

        Objects.requireNonNull(key, "key cannot be null");
        this.key = key;

        this.args = args;
    }

    /**
     * Creates a new localized message.
     *
     * @param reader The reader that is used to retrieve the data from the resources.
     * @param key The key of the message (the formatter's {@link Locale} is used).
     * @param args The optional format arguments of the message.
     * @return A new localized message.
     */
    public static LocalizedMessage of(ResourceReader reader, String key, Object... args) {
        return new LocalizedMessage(reader, key, args);
    }

    /**
     * Flags, width and precision are ignored; only the formatter's locale affects the output.
     */
    @Override
    public void formatTo(
            Formatter formatter, int flags, int width, int precision) {
        try {
            // The text is resolved when formatted, so one message renders in each recipient
            // formatter's locale.
            final Locale locale = formatter.locale();

            // Create the bundle that will be used to format the message
            final ResourceBundle strings =
                    ResourceBundle.getBundle("i18n/server-strings", locale, new PropertiesResourceBundleControl(reader));

            // Retrieve the text to format
            final String text = strings.getString(key);

            final String formattedText = String.format(locale, text, args);

            // Append the formatted text to the output of the outer formatter
            formatter.out().append(formattedText);
        } catch (IOException e) {
            // The IOException comes from appending to the formatter's output and is rethrown
            // unchecked.
            throw new BaseException("Unable to append the formatted text", e);
        }
    }
}
