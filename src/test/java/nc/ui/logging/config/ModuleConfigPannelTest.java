/*
 * Tests ModuleConfigPannel through its buttons and its persister switch. The first test reads a
 * file named in the path field, adds and removes rows, and saves. The second checks that when the
 * save offered before a switch fails, the panel keeps its old persister and its rows.
 */
package nc.ui.logging.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import nc.vo.logging.ModuleLoggerConfiguration;

import org.junit.Test;

public class ModuleConfigPannelTest {

    @Test
    public void buttonsReadAddRemoveAndSave() throws Exception {
        File file = File.createTempFile("modules", ".cfg");
        file.deleteOnExit();
        new LocalModuleConfigPersister(file).save(new ModuleLoggerConfiguration[] { new ModuleLoggerConfiguration("web"),
                new ModuleLoggerConfiguration("bs") });

        ModuleConfigPannel pannel = new ModuleConfigPannel();
        ModuleConfigTable table = pannel.getModuleConfigTable();
        pannel.filePathTextField.setText(file.getPath());
        // Clicking read makes the panel load from the path typed above, and the save below then
        // goes to the same file.
        pannel.readButton.doClick();
        assertEquals(2, table.getRowCount());

        pannel.addButton.doClick();
        // The added row goes to the end, and the first one added is named newmodule-0.
        assertEquals("newmodule-0", table.getValueAt(2, 0));
        table.setRowSelectionInterval(0, 0);
        // Row 0 is web, so after removal and save the file holds bs and then newmodule-0.
        pannel.removeButton.doClick();
        pannel.saveButton.doClick();
        assertFalse(table.isDirty());

        ModuleLoggerConfiguration[] saved = new LocalModuleConfigPersister(file).load();
        assertEquals(2, saved.length);
        assertEquals("bs", saved[0].getModuleName());
        assertEquals("newmodule-0", saved[1].getModuleName());
    }

    /**
     * The timeout ends the test if a modal dialog is left unanswered, since setPersister blocks
     * while one is open.
     */
    @Test(timeout = 10000)
    public void failedSaveBeforeReadingAnotherFileKeepsTheRows() throws Exception {
        File other = File.createTempFile("modules", ".cfg");
        other.deleteOnExit();
        new LocalModuleConfigPersister(other).save(new ModuleLoggerConfiguration[] { new ModuleLoggerConfiguration("web") });
        ModuleConfigPannel pannel = new ModuleConfigPannel();
        // The test relies on target being a folder; a folder cannot be opened for writing, so the
        // save offered by setPersister fails.
        ModuleConfigPersister unwritable = new LocalModuleConfigPersister(new File("target"));
        pannel.persister = unwritable;
        // Adds one unsaved row, the row the failed save must not lose.
        pannel.doAdd();

        // answers "Yes" to the question whether to save, then "OK" to the save error
        Timer answer = new Timer(200, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        ((JOptionPane) ((JDialog) window).getContentPane().getComponent(0)).setValue(JOptionPane.YES_OPTION);
                    }
                }
            }
        });
        answer.start();
        pannel.setPersister(new LocalModuleConfigPersister(other));
        answer.stop();

        assertSame(unwritable, pannel.getPersister());
        assertEquals(1, pannel.getModuleConfigTable().getRowCount());
        assertEquals("newmodule-0", pannel.getModuleConfigTable().getValueAt(0, 0));
    }

}
