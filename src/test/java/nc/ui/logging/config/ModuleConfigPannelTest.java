package nc.ui.logging.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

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
        pannel.readButton.doClick();
        assertEquals(2, table.getRowCount());

        pannel.addButton.doClick();
        assertEquals("newmodule-0", table.getValueAt(2, 0));
        table.setRowSelectionInterval(0, 0);
        pannel.removeButton.doClick();
        pannel.saveButton.doClick();
        assertFalse(table.isDirty());

        ModuleLoggerConfiguration[] saved = new LocalModuleConfigPersister(file).load();
        assertEquals(2, saved.length);
        assertEquals("bs", saved[0].getModuleName());
        assertEquals("newmodule-0", saved[1].getModuleName());
    }

}
