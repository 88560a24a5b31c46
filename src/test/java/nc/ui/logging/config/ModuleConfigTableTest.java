/*
 * Tests ModuleConfigTable and its model. Module names must stay unique across addRow, addRows and
 * insertRow, and a rejected duplicate must leave the dirty flag untouched. A blank output file
 * must clear the strategy. Only a strategy unequal by value may count as a change, and each table
 * must keep its own dirty flag.
 */
package nc.ui.logging.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import nc.vo.logging.LoggerStrategy;
import nc.vo.logging.ModuleLoggerConfiguration;

import org.junit.Before;
import org.junit.Test;

public class ModuleConfigTableTest {

    private ModuleConfigTable table;

    private ModuleConfigTable.ModuleConfigTableModel model;

    @Before
    public void createTable() {
        table = new ModuleConfigTable();
        model = table.getModuleConfigTableModel();
    }

    @Test
    public void rowsKeepModuleNamesUnique() {
        model.addRow(config("a"));
        // Clearing the flag here lets the next steps show that rejected duplicates do not set it.
        table.setDirty(false);
        model.addRows(new ModuleLoggerConfiguration[] { config("a") });
        assertFalse(table.isDirty());
        model.insertRow(0, config("a"));
        assertFalse(table.isDirty());

        // Duplicates inside the batch are dropped too: of b, a, b, c and d, only b, c and d are
        // added after a.
        model.addRows(new ModuleLoggerConfiguration[] { config("b"), config("a"), config("b"), config("c"), config("d") });
        assertTrue(table.isDirty());
        assertArrayEquals(new String[] { "a", "b", "c", "d" }, names());

        // The indexes refer to rows before removal: from a, b, c, d, rows 1 and 3 remove b and d.
        model.removeRow(new int[] { 1, 3 });
        assertArrayEquals(new String[] { "a", "c" }, names());
    }

    @Test
    public void blankOutputFileDropsTheStrategy() {
        ModuleLoggerConfiguration config = config("a");
        config.setLogFile("a.log");
        config.setStrategy(new LoggerStrategy(2));
        model.addRow(config);
        table.setDirty(false);

        // Column 3 is the output file; text of only whitespace must count as no file and must also
        // clear the strategy.
        table.setValueAt("  ", 0, 3);
        assertNull(config.getLogFile());
        assertNull(config.getStrategy());
        assertTrue(table.isDirty());
    }

    @Test
    public void onlyAnotherStrategyMarksTheTableDirty() {
        ModuleLoggerConfiguration config = config("a");
        config.setLogFile("a.log");
        config.setStrategy(size("10MB"));
        model.addRow(config);
        table.setDirty(false);

        // A new but equal strategy must not count as a change, so the table has to compare
        // strategies by value, not identity.
        table.setValueAt(size("10MB"), 0, 5);
        assertFalse(table.isDirty());
        table.setValueAt(size("20MB"), 0, 5);
        assertTrue(table.isDirty());
        assertEquals(size("20MB"), config.getStrategy());
    }

    @Test
    public void eachTableIsMarkedDirtyByItsOwnEdits() {
        ModuleConfigTable other = new ModuleConfigTable(new ModuleLoggerConfiguration[] { config("a") });
        // other is built from an array and edited on its own; the flag of table must stay clear.
        other.setValueAt("ERROR", 0, 2);
        assertTrue(other.isDirty());
        assertFalse(table.isDirty());
    }

    private static ModuleLoggerConfiguration config(String name) {
        return new ModuleLoggerConfiguration(name);
    }

    private static LoggerStrategy size(String maxSize) {
        LoggerStrategy strategy = new LoggerStrategy(1);
        strategy.setAttribute("maxSize", maxSize);
        strategy.setAttribute("maxIndex", "5");
        return strategy;
    }

    private String[] names() {
        String[] names = new String[model.getRowCount()];
        for (int i = 0; i < names.length; i++) {
            // valueAt gives the whole configuration object of a row, not a single cell.
            names[i] = model.valueAt(i).getModuleName();
        }
        return names;
    }

}
