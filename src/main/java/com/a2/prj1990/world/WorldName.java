/*
 * Holds a world's display name per language, keyed by lower-cased language code, with a required
 * entry under DEFAULT_LANGUAGE that is used when the requested locale's language has no entry.
 */
package com.a2.prj1990.world;

import com.google.common.collect.ImmutableMap;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class WorldName {
  
  public static final String DEFAULT_LANGUAGE = "<default>";
  
  public static WorldName createWorldName(String name) {
    Objects.requireNonNull(name, "name cannot be null");
    
    // Wraps one name as the sole default-language entry.
    return new WorldName(ImmutableMap.of(DEFAULT_LANGUAGE, name));
  }
  
  private Map<String, String> names;
  
  private WorldName() {
  }

  public WorldName(Map<String, String> names) {
    Objects.requireNonNull(names, "names cannot be null");
    // The check runs on the raw keys; DEFAULT_LANGUAGE has no upper-case letters, so lower-casing
    // leaves that entry under the same key.
    Validate.isTrue(names.containsKey(DEFAULT_LANGUAGE), "a name for the default language must be specified");
    
    this.names = new HashMap<>(names.size());
    for (Map.Entry<String, String> entry : names.entrySet()) {
      // Keys pass through the same StringUtils.lowerCase call as the lookup key in getLocalized, so
      // stored and requested languages match.
      this.names.put(StringUtils.lowerCase(entry.getKey()), entry.getValue());
    }
  }

  public String getLocalized(Locale locale) {
    Objects.requireNonNull(locale, "locale cannot be null");

    String language = StringUtils.lowerCase(locale.getLanguage());
    // Example: Locale.FRENCH gives "fr"; with no "fr" key the default-language name is returned.
    return names.containsKey(language) ? names.get(language) : names.get(DEFAULT_LANGUAGE);
  }
}
