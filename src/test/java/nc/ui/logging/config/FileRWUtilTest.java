/*
 * Tests FileRWUtil's line-based writing and reading. A round trip must keep an empty line in
 * place. Writing must create absent parent folders. Reading a path that does not exist must return
 * null instead of throwing.
 */
package nc.ui.logging.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FileRWUtilTest {

    @Test
    public void writtenLinesAreReadBack() throws Exception {
        File file = File.createTempFile("lines", ".txt");
        file.deleteOnExit();
        List<String> lines = Arrays.asList("module=web", "", "level=DEBUG");
        FileRWUtil.writeFile(file.getPath(), lines);
        assertEquals(lines, FileRWUtil.readFile(file.getPath()));
    }

    @Test
    public void writeCreatesMissingParentFolders() {
        // nanoTime gives a folder that does not exist yet, so the write must create it and the
        // folder below it.
        File file = new File(System.getProperty("java.io.tmpdir"), "lines-" + System.nanoTime() + "/a/lines.txt");
        FileRWUtil.writeFile(file.getPath(), Arrays.asList("module=web"));
        assertEquals(Arrays.asList("module=web"), FileRWUtil.readFile(file.getPath()));
    }

    @Test
    public void readOfMissingFileIsNull() {
        assertNull(FileRWUtil.readFile("target/no-such-dir/lines.txt"));
    }

}
