/*
 * Opens resources as libGDX internal files and ignores the class loader and the localized flag. A
 * missing file gives an empty OptionalValue, and an existing one gives an opened stream that the
 * caller must close.
 */
package com.a2.prj1990.e.resource;

import com.a2.prj1990.f.resource.ResourceReader;
import com.a2.prj1990.format.util.OptionalValue;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;

public class InternalResourceLoader implements ResourceReader {

    @Override
    public OptionalValue<InputStream> openInputStream(ClassLoader loader, String resource, boolean localized) {
        FileHandle file=Gdx.files.internal(resource);
        if(file.exists())
            return OptionalValue.ofNullable(file.read());
        
        return OptionalValue.empty();
    }
}
