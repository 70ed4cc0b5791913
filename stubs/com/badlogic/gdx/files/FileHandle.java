// Stand-in for the libGDX engine: FileHandle (real name; the base). An internal file is read from
// the Android app's assets (read-only); a local file lives under the app's files folder.
package com.badlogic.gdx.files;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

public class FileHandle {
    public enum Type {
        Internal, Local
    }

    /** The path as given, with '/' separators. */
    protected final String path;
    protected final Type type;
    /** The Android assets, for internal files. */
    protected final android.content.res.AssetManager assets;
    /** The folder that local paths are under. */
    protected final File localRoot;

    public FileHandle(String path, Type type, android.content.res.AssetManager assets, File localRoot) {
        this.path = path.replace('\\', '/');
        this.type = type;
        this.assets = assets;
        this.localRoot = localRoot;
    }

    /** Makes a handle of the same kind (and, for the obfuscated subclass, of its class). */
    protected FileHandle newHandle(String path) {
        return new FileHandle(path, type, assets, localRoot);
    }

    public String path() {
        return path;
    }

    public Type type() {
        return type;
    }

    public String name() {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? path : path.substring(slash + 1);
    }

    public String nameWithoutExtension() {
        String name = name();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    public FileHandle child(String name) {
        return newHandle(path.isEmpty() ? name : path + "/" + name);
    }

    public FileHandle sibling(String name) {
        return parent().child(name);
    }

    public FileHandle parent() {
        int slash = path.lastIndexOf('/');
        return newHandle(slash < 0 ? "" : path.substring(0, slash));
    }

    /** The java.io.File: for an internal file, just its relative path. */
    public File file() {
        if (type == Type.Local) {
            return new File(localRoot, path);
        }
        return new File(path);
    }

    public boolean exists() {
        if (type == Type.Internal) {
            try (InputStream in = assets.open(path)) {
                return true;
            } catch (IOException e) {
                try {
                    String[] list = assets.list(path);
                    return list != null && list.length > 0;
                } catch (IOException e2) {
                    return false;
                }
            }
        }
        return file().exists();
    }

    public InputStream read() {
        try {
            if (type == Type.Internal) {
                return assets.open(path);
            }
            return new FileInputStream(file());
        } catch (IOException e) {
            throw new RuntimeException("Error reading file: " + path + " (" + type + ")", e);
        }
    }

    public byte[] readBytes() {
        try (InputStream in = read()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("Error reading file: " + path + " (" + type + ")", e);
        }
    }

    /** The whole file as text in the charset (UTF-8 when null). */
    public String readString(String charset) {
        return new String(readBytes(), charset == null ? Charset.forName("UTF-8") : Charset.forName(charset));
    }

    public OutputStream write(boolean append) {
        if (type == Type.Internal) {
            throw new RuntimeException("Cannot write to an internal file: " + path);
        }
        File file = file();
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            return new FileOutputStream(file, append);
        } catch (IOException e) {
            throw new RuntimeException("Error writing file: " + path + " (" + type + ")", e);
        }
    }

    /** Writes the text in the charset (UTF-8 when null), making the parent folders. */
    public void writeString(String string, boolean append, String charset) {
        try (Writer writer = new OutputStreamWriter(write(append),
                charset == null ? Charset.forName("UTF-8") : Charset.forName(charset))) {
            writer.write(string);
        } catch (IOException e) {
            throw new RuntimeException("Error writing file: " + path + " (" + type + ")", e);
        }
    }

    /** Deletes the file or empty folder. */
    public boolean delete() {
        if (type == Type.Internal) {
            throw new RuntimeException("Cannot delete an internal file: " + path);
        }
        return file().delete();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FileHandle)) {
            return false;
        }
        FileHandle other = (FileHandle) obj;
        return type == other.type && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return 37 * type.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return path;
    }
}
