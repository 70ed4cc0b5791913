/*
 * Android implementation of the game's host services: it loads settings from a raw properties
 * resource when constructed, opens links, shares level files through a FileProvider and runs a
 * file picker. Picking is asynchronous: pickFile stores the listener and starts the system picker
 * with request code 1, the activity passes the result to handleActivityResult, and onFilePicked
 * reads the chosen document's name and size before calling the listener at most once. Only one
 * pick can be pending, since a second pickFile replaces the stored listener.
 */
package com.a2.prj1990;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;

import com.a2.prj1990.e.api.ScreenHost;
import com.a2.prj1990.e.api.ScreenListener;
import com.a2.prj1990.world.blueprint.ContentProvider;
import com.a2.prj1990.world.blueprint.NamedContent;
import com.a2.prj1990.game.level.editor.build.model.LevelFile;
import com.a2.prj1990.f.exception.BaseException;
import com.a2.prj1990.f.net.event.KryoRegistrable;

import org.apache.commons.configuration2.Configuration;
import org.apache.commons.configuration2.ConfigurationConverter;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Objects;
import java.util.Properties;

public class PlatformServices implements ScreenHost
{
    private final AndroidLauncher launcher;
    private final KryoRegistrable serializationRegistrar;
    private final Configuration configuration;

    /**
     * Listener of the pick in progress, or null when none; set by pickFile and cleared when the
     * first result arrives.
     */
    private ScreenListener pendingPickCallback;

    private void onFilePicked(int resultCode, Intent data) {

        final ScreenListener callback = pendingPickCallback;

        if (callback == null)
            return;

        //Clear the callback first.
        pendingPickCallback = null;

        // Stays null when the pick was cancelled, returned no URI or got no cursor or row. The
        // listener is then never called, and since it was already cleared it will not be called
        // later either.
        NamedContent content = null;

        //Must be OK && must contain data.
        if (resultCode == Activity.RESULT_OK && data != null) {

            final Uri uri = data.getData();

            if (uri != null) {

                // try-with-resources closes the cursor before the listener runs, which is why the
                // name and size are copied out inside the block.
                try (Cursor cursor = launcher.getContentResolver().query(uri, null, null, null, null)) {

                    //When the cursor exists and has a row, read the picked content.
                    if (cursor != null && cursor.moveToFirst()) {

                        final int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        final int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);

                        final String filename = cursor.getString(nameIndex);
                        final long size = cursor.getLong(sizeIndex);

                        // No stream is opened here; each time the provider is invoked it opens a
                        // new stream from the captured URI, and whoever receives that stream has
                        // to close it.
                        final ContentProvider provider = () -> openUriStream(uri);

                        content = new NamedContent(filename, size, provider);
                    }
                }

                if (content != null)
                    callback.onEvent(content);
            }
        }
    }

    //region ::Private
    private Configuration loadConfiguration(final Resources resources) {

        Objects.requireNonNull(resources, "resources cannot be null");

        final Properties props = new Properties();

        // The raw resource is read as Java properties and wrapped as a Commons Configuration; any
        // failure, including a missing resource or bad format, becomes a BaseException, so
        // construction fails.
        try (InputStream stream = resources.openRawResource(R.raw.configuration)) {

            props.load(stream);

            return ConfigurationConverter.getConfiguration(props);
        } catch (Exception e) {
            throw new BaseException("Unable to load the configuration", e);
        }
    }

    private InputStream openUriStream(Uri uri) throws FileNotFoundException {
        return launcher.getContentResolver().openInputStream(uri);
    }
    //endregion

    public PlatformServices(final AndroidLauncher launcher)
    {
        Objects.requireNonNull(launcher, "context cannot be null");

        this.launcher = launcher;
        this.serializationRegistrar = new KryoRegistrar();

        this.configuration = this.loadConfiguration(launcher.getResources());
        this.pendingPickCallback = null;
    }

    @Override
    public Configuration getSettings() {
        return this.configuration;
    }

    @Override
    public void pickFile(final ScreenListener screenListener) {

        //Create the intent
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);

        this.pendingPickCallback = screenListener;

        // Request code 1 is the value handleActivityResult routes to onFilePicked; the two must
        // change together.
        this.launcher.startActivityForResult(intent, 1);
    }

    @Override
    public void openUrl(final String url) {

        Objects.requireNonNull(url, "url cannot be null");

        //Open the given link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        this.launcher.startActivity(intent);
    }

    @Override
    public boolean isMobile() {
        return true;
    }

    @Override
    public void shareFile(final LevelFile map) {

        //Checks first.
        Objects.requireNonNull(map, "file cannot be null");

        //Files are shared through the file provider.
        Uri uri = FileProvider.getUriForFile(this.launcher, "com.a2.prj1990.fileprovider", map.getFile());

        //Will share a file.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("application/json");

        //Show popup where user can select the application.
        this.launcher.startActivity(Intent.createChooser(intent, null));
    }

    @Override
    public Locale getLocale() {
        return Locale.getDefault();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1 is handled; results for any other code are ignored.
        switch (requestCode) {

            //Picked file?
            case 1:
                this.onFilePicked(resultCode, data);
                break;
        }
    }
}
