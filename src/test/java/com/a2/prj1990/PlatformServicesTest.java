/*
 * Starts the launcher under Robolectric before each test and takes the game's ScreenHost. One test
 * answers pickFile's ACTION_GET_CONTENT with results from the PickedFiles content provider,
 * covering success, a repeated result, a cancel and a missing document. The other calls shareFile
 * and checks the chooser intent that Android receives.
 */
package com.a2.prj1990;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.a2.prj1990.client.GameManager;
import com.a2.prj1990.e.api.ScreenHost;
import com.a2.prj1990.game.level.editor.build.model.LevelFile;
import com.a2.prj1990.world.blueprint.NamedContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The world list's import and export as they reach Android through the game's ScreenHost. */
@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest {

    private AndroidLauncher launcher;
    private ScreenHost host;

    @Before
    public void start() {
        // Each test gets a fresh launcher. The host is read after setup, from
        // GameManager.current().
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        host = GameManager.current().getPlatformSupport();
    }

    @Test
    public void aPickedFileReachesTheListenerOnceAndACancelledOrVanishedPickNothing() throws IOException {
        // The authority "picked" routes the launcher's name-and-size query to PickedFiles, while
        // the bytes come from the stream registered with the shadow resolver just below.
        Robolectric.setupContentProvider(PickedFiles.class, "picked");
        Uri uri = Uri.parse("content://picked/world.json");
        shadowOf(launcher.getContentResolver()).registerInputStream(uri,
            new ByteArrayInputStream(PickedFiles.CONTENT.getBytes(StandardCharsets.UTF_8)));
        List<NamedContent> picked = new ArrayList<>();

        host.pickFile(picked::add);
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The pick must be started with request code 1, or the result would not be matched to it.
        assertEquals(1, pick.requestCode);
        Intent result = new Intent().setData(uri);
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // The same result is delivered twice. The size check of 1 below proves the listener fires
        // once per pick, not once per result.
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, result);

        assertEquals(1, picked.size());
        assertEquals("world.json", picked.get(0).getName());
        try (InputStream in = picked.get(0).openStream()) {
            assertEquals(PickedFiles.CONTENT, new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        host.pickFile(picked::add);
        // A cancelled pick with no data must add nothing.
        shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivityForResult().intent,
            Activity.RESULT_CANCELED, null);
        host.pickFile(picked::add);
        // A document whose query returns no row must add nothing either, so the list still holds
        // one entry.
        shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivityForResult().intent,
            Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/" + PickedFiles.GONE)));
        assertEquals(1, picked.size());
    }

    @Test
    public void anExportedWorldIsSharedThroughTheFileProvider() throws IOException {
        File file = new File(launcher.getFilesDir(), "world-blueprints/w1.json");
        // mkdirs returns false when the directory already exists, so isDirectory covers a rerun.
        assertTrue(file.getParentFile().mkdirs() || file.getParentFile().isDirectory());
        Files.write(file.toPath(), "{}".getBytes(StandardCharsets.UTF_8));

        host.shareFile(new LevelFile(file, "{}"));

        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/json", send.getType());
        // The file lies under filesDir/world-blueprints and must be shared as a content URI of the
        // fileprovider authority with the same path segments.
        assertEquals("content://com.a2.prj1990.fileprovider/world-blueprints/w1.json",
            String.valueOf(send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    /** A document provider such as a file picker answers with: a name and a size (the bytes are registered above), no row for a vanished document. */
    public static class PickedFiles extends ContentProvider {
        static final String CONTENT = "{\"id\":\"w\"}";
        /** A document that was deleted: the provider answers with no row. */
        static final String GONE = "gone.json";

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has the two OpenableColumns the picker reads. The size is
            // CONTENT.length(), which equals its UTF-8 byte count because CONTENT is plain ASCII.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            // For GONE, the cursor stays empty, which is how a deleted document looks to the
            // launcher.
            if (!GONE.equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{uri.getLastPathSegment(), CONTENT.length()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "application/json";
        }

        /**
         * Picking only queries and reads, so the write calls change nothing and report no rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
