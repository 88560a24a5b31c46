/*
 * Tests LocalModuleConfigPersister together with the panel and the table. A file written by save
 * must be shown by a panel built on it. An edit must mark the table dirty, and doSave must write
 * the edit back. A file holding any other class, and a missing file, must both make load throw.
 */
package nc.ui.logging.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import nc.vo.logging.LoggerStrategy;
import nc.vo.logging.ModuleLoggerConfiguration;

import org.junit.Test;

public class LocalModuleConfigPersisterTest {

    @Test
    public void savedFileIsShownEditedAndSavedByThePanel() throws Exception {
        File file = File.createTempFile("modules", ".cfg");
        file.deleteOnExit();
        ModuleLoggerConfiguration web = new ModuleLoggerConfiguration("web");
        web.setPackagePrefix("nc.ui.web");
        web.setLogLevel("DEBUG");
        web.setLogFile("web.log");
        web.setLogPattern("%d %m%n");
        LoggerStrategy size = new LoggerStrategy(1);
        size.setAttribute("maxSize", "10MB");
        size.setAttribute("maxIndex", "5");
        web.setStrategy(size);
        new LocalModuleConfigPersister(file).save(new ModuleLoggerConfiguration[] { web, new ModuleLoggerConfiguration("bs") });

        // The panel loads from the persister in its constructor, so no read call comes before the
        // rows are checked.
        ModuleConfigPannel pannel = new ModuleConfigPannel(new LocalModuleConfigPersister(file));
        ModuleConfigTable table = pannel.getModuleConfigTable();
        assertEquals(2, table.getRowCount());
        // Columns in order: name, package prefix, level, file, pattern, strategy. The strategy is
        // matched by value after the file round trip.
        Object[] expected = { "web", "nc.ui.web", "DEBUG", "web.log", "%d %m%n", size };
        for (int column = 0; column < expected.length; column++) {
            assertEquals(expected[column], table.getValueAt(0, column));
        }
        assertEquals("bs", table.getValueAt(1, 0));
        assertFalse(table.isDirty());

        // Row 1, column 2 is the level of bs, and the reload at the end must show it saved.
        table.setValueAt("ERROR", 1, 2);
        assertTrue(table.isDirty());
        assertTrue(pannel.doSave());
        assertFalse(table.isDirty());
        assertEquals("ERROR", new LocalModuleConfigPersister(file).load()[1].getLogLevel());
    }

    @Test(expected = InvalidClassException.class)
    public void loadOfAnotherClassIsRefused() throws IOException {
        File file = File.createTempFile("modules", ".cfg");
        file.deleteOnExit();
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        // ArrayList is not on ConfigObjectInputStream's list, so load throws InvalidClassException
        // itself rather than a wrapped IOException.
        out.writeObject(new ArrayList<ModuleLoggerConfiguration>());
        out.close();
        new LocalModuleConfigPersister(file).load();
    }

    @Test(expected = IOException.class)
    public void loadOfMissingFileThrows() throws IOException {
        new LocalModuleConfigPersister(new File("target/no-such-dir/modules.cfg")).load();
    }

}
