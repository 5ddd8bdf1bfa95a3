package com.galmerix.editor.plus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galmerix.editor.plus.utils.ApiClient;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/** Starts the stub server for a test, waits for the app's callbacks and writes test photos. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stub server on a free port and points the app's server setting at it. */
    public static StubServer startServer(long renderDelayMs) throws IOException {
        StubServer server = new StubServer(0, renderDelayMs);
        server.start();
        System.setProperty(ApiClient.SERVER_PROPERTY, "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** Runs the main looper until the condition holds, for up to 30 s. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** Writes a JPEG photo of the given size: left half red, right half blue. */
    public static File writePhoto(File file, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++)
            for (int y = 0; y < height; y++) image.setRGB(x, y, x < width / 2 ? 0xCC2222 : 0x2222CC);
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
        return file;
    }
}
