/*
 * A base for app tests. Before each test it makes asynchronous work run inline, gives the test its
 * own copy of the stub server, and leaves the ids that sign-in would leave in the cache.
 * Subclasses call idle to deliver queued main-looper work, and edit to change the copy between
 * steps.
 */
package com.cydetia.view;

import com.cydetia.view.other.cache.DJCacheUtil;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signs in p1 of c1 as sign-in would, on a copy of stubs/server that a test may change; the
 * services' work runs as soon as it is asked for and answers on the next idle of the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Path server;

    @Before
    public void signIn() throws IOException {
        // Running on the calling thread means a test only has to idle the main looper to receive
        // results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Path stubs = Paths.get("stubs/server");
        server = Files.createTempDirectory("server");
        try (Stream<Path> files = Files.walk(stubs)) {
            // Files.walk lists the root and each folder before its contents, so each directory is
            // created, empty, before its files are copied. The root maps onto the new temp folder
            // itself, which REPLACE_EXISTING allows to be overwritten.
            for (Path file : (Iterable<Path>) files::iterator)
                Files.copy(file, server.resolve(stubs.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
        }
        DJCacheUtil.keep("serverUrl", server.toUri().toString());
        DJCacheUtil.keep("personID", "p1");
        DJCacheUtil.keep("communityID", "c1");
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected void edit(String path, String from, String to) throws IOException {
        Path file = server.resolve(path);
        // Replaces every occurrence literally; text that is not there leaves the file unchanged,
        // with no failure.
        Files.write(file, new String(Files.readAllBytes(file), UTF_8).replace(from, to).getBytes(UTF_8));
    }
}
