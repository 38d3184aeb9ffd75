/*
 * Writes small grid and image-pack files into the test class-path root and loads them through
 * ResourceLoader inside the emulator. The grid tests check the rows read for one section and that
 * a cut-off file reads as null. The pack test builds packs from two packaged PNGs and checks three
 * things: a start index skips earlier entries, a broken entry stays null while earlier ones are
 * kept, and a missing file leaves the slot null.
 */
package Main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

/** The packed grid and image formats that levels and art are loaded from, and their error paths. */
public class ResourceLoaderTest {
    /**
     * Image creation and resource loading need the emulator running; Driver.start launches it once
     * for the class.
     */
    @BeforeClass
    public static void host() throws Exception {
        Driver.start();
    }

    /**
     * Files land in the class-path root, so the returned "/name" opens them as resources.
     */
    private static String write(String name, byte[] data) throws Exception {
        File root = new File(ResourceLoaderTest.class.getResource("/").toURI());
        try (FileOutputStream out = new FileOutputStream(new File(root, name))) {
            out.write(data);
        }
        return "/" + name;
    }

    private static byte[] bytes(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = (byte) values[i];
        }
        return data;
    }

    /**
     * The rows that section 2 must read as are asserted in the test below; change them together
     * with these bytes.
     */
    private static final byte[] GRID = bytes(
            1, 2, 0, 2, 0, 5, 6,
            2, 2, 0, 3, 0, 11, 0, 7, 0xFF, 0x80, 2, 1, 0x2C, 0x01, 0x80, 3, 3, 9);

    @Test
    public void gridReadsItsSectionWithLiteralAndPackedCells() throws Exception {
        int[][] grid = new ResourceLoader().loadGrid(write("grid.c", GRID), 2);
        assertArrayEquals(new int[]{7, -1, 300}, grid[0]);
        assertArrayEquals(new int[]{9, 9, 9}, grid[1]);
    }

    @Test
    public void truncatedGridReadsAsNull() throws Exception {
        byte[] cut = new byte[GRID.length - 2];
        System.arraycopy(GRID, 0, cut, 0, cut.length);
        // readGrid is called by reflection with access forced on; with the file two bytes short,
        // it must return null rather than throw.
        Method readGrid = ResourceLoader.class.getDeclaredMethod("readGrid", String.class, int.class);
        readGrid.setAccessible(true);
        assertNull(readGrid.invoke(new ResourceLoader(), write("cut.c", cut), 2));
    }

    private static byte[] resource(String path) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ResourceLoaderTest.class.getResourceAsStream(path)) {
            for (int b = in.read(); b >= 0; b = in.read()) {
                out.write(b);
            }
        }
        return out.toByteArray();
    }

    /**
     * Layout: a one-byte count, then each length as two bytes with the low byte first, then each
     * image's bytes followed by a zero byte. A 9000-byte image gives the length bytes 0x28 and
     * 0x23.
     */
    private static byte[] pack(byte[]... images) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(images.length);
        for (byte[] image : images) {
            out.write(image.length & 0xFF);
            out.write(image.length >> 8);
        }
        for (byte[] image : images) {
            out.write(image, 0, image.length);
            out.write(0);
        }
        return out.toByteArray();
    }

    @Test
    public void imagePackSkipsAndDecodesAndKeepsWhatDecodedBeforeAnError() throws Exception {
        byte[] logo = resource("/IMG_LOGO/0.png");
        byte[] hint = resource("/DataSMS/IMGShopHint.png");
        String path = write("pack.c", pack(logo, hint, new byte[]{1, 2, 3}));
        ResourceLoader loader = new ResourceLoader();
        Image[] second = new Image[1];
        // Start index 1, count 1: image 0's bytes are skipped and the second PNG fills slot 0.
        loader.loadImages(second, path, 1, 1);
        assertEquals(Image.createImage(hint, 0, hint.length).getWidth(), second[0].getWidth());
        Image[] all = new Image[3];
        loader.loadImages(all, path, 0, 3);
        assertEquals(Image.createImage(logo, 0, logo.length).getWidth(), all[0].getWidth());
        assertEquals(second[0].getWidth(), all[1].getWidth());
        // The three-byte entry fails to decode and stays null, while the two images decoded before
        // it remain.
        assertNull("the broken image", all[2]);
        Image[] afterLarge = new Image[1];
        loader.loadImages(afterLarge, write("large.c", pack(new byte[9000], hint)), 1, 1);
        assertEquals("skipped past more than the stream buffers", second[0].getWidth(), afterLarge[0].getWidth());
        Image[] none = new Image[1];
        // A resource that does not exist leaves the slot null.
        loader.loadImages(none, "/missing.c", 0, 1);
        assertNull(none[0]);
    }
}
