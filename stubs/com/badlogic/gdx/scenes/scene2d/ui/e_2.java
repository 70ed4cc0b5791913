// Stand-in for libGDX scene2d.ui Skin (obfuscated name e_2, holding the members; Skin is the real
// name, which the asset manager creates). Plain: nothing is drawn, but resources are really kept
// by name and type and read from a libGDX skin JSON file: colours, fonts, tinted drawables and
// the styles of the widgets (and of any class with public fields). Drawables are made from the
// atlas regions of the same name. A missing name fails with an exception, as in the engine.
package com.badlogic.gdx.scenes.scene2d.ui;

import b.a.a.v.a.k.f_2;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Skin: named resources of each type. */
public class e_2 implements Disposable {
  private final Map<Class<?>, Map<String, Object>> resources = new HashMap<>();
  private com.badlogic.gdx.graphics.g2d.m atlas;

  public e_2() {
  }

  /** A drawable made from a named region or drawable with a tint, as the skin file declares it. */
  public static class TintedDrawable {
    public String name;
    public Color color;
  }

  /** A region drawable drawn tinted with a colour. */
  public static class Tinted extends TextureRegionDrawable {
    public final Color tint;

    public Tinted(com.badlogic.gdx.graphics.g2d.n region, Color tint) {
      super(region);
      this.tint = tint;
    }
  }

  /** addRegions: each region of the atlas becomes a TextureRegion under its name. */
  public void addRegions(com.badlogic.gdx.graphics.g2d.m atlas) {
    this.atlas = atlas;
    if (atlas == null) {
      return;
    }
    for (com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion region : atlas.getRegions()) {
      String name = region.index != -1 ? region.name + "_" + region.index : region.name;
      add(name, region, TextureRegion.class);
    }
  }

  public void add(String name, Object resource) {
    add(name, resource, resource.getClass());
  }

  public void add(String name, Object resource, Class<?> type) {
    if (name == null) {
      throw new IllegalArgumentException("name cannot be null.");
    }
    if (resource == null) {
      throw new IllegalArgumentException("resource cannot be null.");
    }
    resources.computeIfAbsent(type, t -> new LinkedHashMap<>()).put(name, resource);
  }

  public void remove(String name, Class<?> type) {
    Map<String, Object> typeResources = resources.get(type);
    if (typeResources != null) {
      typeResources.remove(name);
    }
  }

  /** The named resource of the type, or null. */
  public <T> T optional(String name, Class<T> type) {
    if (name == null) {
      throw new IllegalArgumentException("name cannot be null.");
    }
    Map<String, Object> typeResources = resources.get(type);
    return typeResources == null ? null : type.cast(typeResources.get(name));
  }

  /** get(name, type): regions and drawables are made from the atlas regions on demand. */
  @SuppressWarnings("unchecked")
  public <T> T get(String name, Class<T> type) {
    if (name == null) {
      throw new IllegalArgumentException("name cannot be null.");
    }
    if (type == null) {
      throw new IllegalArgumentException("type cannot be null.");
    }
    if (type == f_2.class) {
      return (T) u(name);
    }
    if (type == TextureRegion.class || type == com.badlogic.gdx.graphics.g2d.n.class) {
      return (T) L(name);
    }
    T resource = optional(name, type);
    if (resource == null) {
      throw new RuntimeException("No " + type.getName() + " registered with name: " + name);
    }
    return resource;
  }

  /** get(type): the resource named "default". */
  public <T> T m(Class<T> type) {
    return get("default", type);
  }

  /** get(name, type) */
  public <T> T o(String name, Class<T> type) {
    return get(name, type);
  }

  /** getRegion */
  public TextureRegion L(String name) {
    TextureRegion region = optional(name, TextureRegion.class);
    if (region != null) {
      return region;
    }
    if (atlas != null) {
      region = atlas.d(name);
      if (region != null) {
        add(name, region, TextureRegion.class);
        return region;
      }
    }
    throw new RuntimeException("No TextureRegion registered with name: " + name);
  }

  /** getColor */
  public Color r(String name) {
    return get(name, Color.class);
  }

  public Color getColor(String name) {
    return r(name);
  }

  /** getDrawable: a drawable of that name, or one made from the region of that name. */
  public f_2 u(String name) {
    f_2 drawable = optional(name, f_2.class);
    if (drawable != null) {
      return drawable;
    }
    TextureRegion region;
    try {
      region = L(name);
    } catch (RuntimeException e) {
      throw new RuntimeException("No Drawable or TextureRegion registered with name: " + name);
    }
    drawable = new TextureRegionDrawable(region);
    add(name, drawable, f_2.class);
    return drawable;
  }

  /** newDrawable(name, tint): a new drawable of the named one, tinted. */
  public f_2 newDrawable(String name, Color tint) {
    f_2 drawable = u(name);
    if (!(drawable instanceof b.a.a.v.a.k.l)) {
      throw new RuntimeException("Unable to tint drawable: " + name);
    }
    return new Tinted(((b.a.a.v.a.k.l) drawable).getRegion(), tint);
  }

  /** Disposes the atlas and every disposable resource. */
  @Override
  public void dispose() {
    if (atlas != null) {
      atlas.dispose();
    }
    for (Map<String, Object> typeResources : resources.values()) {
      for (Object resource : typeResources.values()) {
        if (resource instanceof Disposable) {
          ((Disposable) resource).dispose();
        }
      }
    }
  }

  // ---- reading a skin file

  /** The short class names a skin file may use, as the engine knows them. */
  private static final Map<String, Class<?>> TAGS = new HashMap<>();

  static {
    TAGS.put("Color", Color.class);
    TAGS.put("BitmapFont", BitmapFont.class);
    TAGS.put("TintedDrawable", TintedDrawable.class);
    TAGS.put("com.badlogic.gdx.scenes.scene2d.ui.Skin$TintedDrawable", TintedDrawable.class);
    TAGS.put("TextureRegionDrawable", TextureRegionDrawable.class);
    TAGS.put("LabelStyle", Label.LabelStyle.class);
    TAGS.put("ButtonStyle", Button.ButtonStyle.class);
    TAGS.put("TextButtonStyle", TextButton.TextButtonStyle.class);
    TAGS.put("ImageButtonStyle", ImageButton.ImageButtonStyle.class);
    TAGS.put("ImageTextButtonStyle", ImageTextButton.ImageTextButtonStyle.class);
    TAGS.put("TextFieldStyle", TextField.TextFieldStyle.class);
    TAGS.put("ScrollPaneStyle", ScrollPane.ScrollPaneStyle.class);
  }

  /**
   * load: reads the skin file's sections (keyed by class name or short tag, each mapping resource
   * names to values). Colours, fonts and tinted drawables come first, the rest in file order. A
   * font's file is found relative to the skin file. Sections of classes and fields that the
   * stand-in lacks (used only for drawing) are skipped.
   */
  public void load(com.badlogic.gdx.files.FileHandle skinFile) {
    Object root;
    try {
      root = SkinJson.parse(skinFile.readString("UTF-8"));
    } catch (RuntimeException e) {
      throw new RuntimeException("Error reading file: " + skinFile.path(), e);
    }
    if (!(root instanceof Map)) {
      throw new RuntimeException("Error reading file: " + skinFile.path() + ": not an object");
    }
    List<Map.Entry<Class<?>, Object>> sections = new ArrayList<>();
    for (Map.Entry<?, ?> entry : ((Map<?, ?>) root).entrySet()) {
      Class<?> type = classFor((String) entry.getKey());
      // A section of a class the stand-in lacks (a widget nothing uses) is skipped.
      if (type != null && entry.getValue() != null) {
        sections.add(Map.entry(type, entry.getValue()));
      }
    }
    Class<?>[] first = {Color.class, BitmapFont.class, TintedDrawable.class};
    for (Class<?> type : first) {
      for (Map.Entry<Class<?>, Object> section : sections) {
        if (section.getKey() == type) {
          readSection(type, section.getValue(), skinFile);
        }
      }
    }
    for (Map.Entry<Class<?>, Object> section : sections) {
      Class<?> type = section.getKey();
      if (type != Color.class && type != BitmapFont.class && type != TintedDrawable.class) {
        readSection(type, section.getValue(), skinFile);
      }
    }
  }

  private static Class<?> classFor(String name) {
    Class<?> type = TAGS.get(name);
    if (type != null) {
      return type;
    }
    try {
      return Class.forName(name, true, e_2.class.getClassLoader());
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  private void readSection(Class<?> type, Object section, com.badlogic.gdx.files.FileHandle skinFile) {
    if (!(section instanceof Map)) {
      throw new RuntimeException("Skin section is not an object: " + type.getName());
    }
    for (Map.Entry<?, ?> entry : ((Map<?, ?>) section).entrySet()) {
      String name = (String) entry.getKey();
      Object value = entry.getValue();
      try {
        if (type == BitmapFont.class) {
          add(name, readFont(value, skinFile), BitmapFont.class);
        } else if (type == TintedDrawable.class) {
          TintedDrawable tinted = (TintedDrawable) readObject(TintedDrawable.class, value);
          if (tinted.name == null || tinted.color == null) {
            throw new RuntimeException("TintedDrawable needs a name and a color");
          }
          add(name, newDrawable(tinted.name, tinted.color), f_2.class);
        } else {
          Object resource = readValue(type, value);
          add(name, resource, b.a.a.v.a.k.f_2.class.isAssignableFrom(type) ? f_2.class : type);
        }
      } catch (RuntimeException e) {
        throw new RuntimeException("Error reading " + type.getSimpleName() + ": " + name, e);
      }
    }
  }

  private BitmapFont readFont(Object value, com.badlogic.gdx.files.FileHandle skinFile) {
    if (value instanceof String) {
      return get((String) value, BitmapFont.class);
    }
    Map<?, ?> map = (Map<?, ?>) value;
    String path = (String) map.get("file");
    if (path == null) {
      throw new RuntimeException("A font needs a file");
    }
    com.badlogic.gdx.files.FileHandle file = skinFile.parent();
    for (String segment : path.split("/")) {
      if (segment.equals("..")) {
        file = file.parent();
      } else if (!segment.isEmpty() && !segment.equals(".")) {
        file = file.child(segment);
      }
    }
    if (!file.exists() && com.badlogic.gdx.Gdx.files != null) {
      file = com.badlogic.gdx.Gdx.files.internal(path);
    }
    if (!file.exists()) {
      throw new RuntimeException("Font file not found: " + file.path());
    }
    return new BitmapFont(file, Boolean.TRUE.equals(map.get("flip")));
  }

  /** A value of the type: a name of another resource, or its fields in an object. */
  private Object readValue(Class<?> type, Object value) {
    if (value == null) {
      return null;
    }
    if (type == String.class) {
      return value.toString();
    }
    if (type == float.class || type == Float.class) {
      return ((Number) value).floatValue();
    }
    if (type == int.class || type == Integer.class) {
      return ((Number) value).intValue();
    }
    if (type == double.class || type == Double.class) {
      return ((Number) value).doubleValue();
    }
    if (type == boolean.class || type == Boolean.class) {
      return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
    }
    if (value instanceof String) {
      return get((String) value, type);
    }
    if (type == Color.class) {
      return readColor((Map<?, ?>) value);
    }
    if (type == TextureRegionDrawable.class || type == f_2.class) {
      Object region = ((Map<?, ?>) value).get("region");
      if (region == null) {
        throw new RuntimeException("A drawable needs a region");
      }
      return new TextureRegionDrawable(L(region.toString()));
    }
    return readObject(type, value);
  }

  private static Color readColor(Map<?, ?> map) {
    Object hex = map.get("hex");
    if (hex != null) {
      return Color.valueOf(hex.toString());
    }
    return new Color(number(map.get("r"), 0), number(map.get("g"), 0), number(map.get("b"), 0),
        number(map.get("a"), 1));
  }

  private static float number(Object value, float otherwise) {
    return value instanceof Number ? ((Number) value).floatValue() : otherwise;
  }

  /** A new object of the type with its public fields set from the map ("parent" copies one). */
  private Object readObject(Class<?> type, Object value) {
    if (!(value instanceof Map)) {
      throw new RuntimeException("Expected an object for " + type.getName() + ", found: " + value);
    }
    Object object;
    try {
      object = type.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new RuntimeException("Cannot create " + type.getName(), e);
    }
    Map<?, ?> map = (Map<?, ?>) value;
    Object parent = map.get("parent");
    if (parent != null) {
      copyFields(get(parent.toString(), type), object);
    }
    for (Map.Entry<?, ?> entry : map.entrySet()) {
      String fieldName = (String) entry.getKey();
      if (fieldName.equals("parent")) {
        continue;
      }
      Field field = publicField(type, fieldName);
      if (field == null) {
        // A field the stand-in's style lacks only matters for drawing.
        continue;
      }
      try {
        field.set(object, readValue(field.getType(), entry.getValue()));
      } catch (IllegalAccessException e) {
        throw new RuntimeException("Cannot set field " + fieldName, e);
      }
    }
    return object;
  }

  private static Field publicField(Class<?> type, String name) {
    try {
      Field field = type.getField(name);
      int modifiers = field.getModifiers();
      return Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) ? null : field;
    } catch (NoSuchFieldException e) {
      return null;
    }
  }

  private static void copyFields(Object from, Object to) {
    for (Field field : to.getClass().getFields()) {
      int modifiers = field.getModifiers();
      if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)
          && field.getDeclaringClass().isInstance(from)) {
        try {
          field.set(to, field.get(from));
        } catch (IllegalAccessException e) {
          throw new RuntimeException(e);
        }
      }
    }
  }
}
