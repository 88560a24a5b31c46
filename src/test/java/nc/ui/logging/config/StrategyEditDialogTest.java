/*
 * Checks that Cancel keeps the exact strategy passed to setStrategy, and that OK builds a new
 * strategy of the selected type from the field values.
 */
package nc.ui.logging.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import nc.vo.logging.LoggerStrategy;

import org.junit.Test;

// The buttons are clicked without showing the dialog, so no test waits on it.
public class StrategyEditDialogTest {

    @Test
    public void okGivesTheChosenStrategyAndCancelTheOldOne() {
        StrategyEditDialog dialog = new StrategyEditDialog();
        LoggerStrategy old = new LoggerStrategy(2);
        old.setAttribute("datePattern", "'.'yyyy-MM-dd");
        dialog.setStrategy(old);
        dialog.typeList.setSelectedIndex(1);
        dialog.maxSizeField.setText("10MB");
        dialog.maxIndexField.setText("5");

        dialog.cancelButton.doClick();
        assertSame(old, dialog.getStrategy());

        // OK copies only the fields of type 1, so the date pattern still in its field is left out
        // of the result.
        dialog.okButton.doClick();
        LoggerStrategy expected = new LoggerStrategy(1);
        expected.setAttribute("maxSize", "10MB");
        expected.setAttribute("maxIndex", "5");
        assertEquals(expected, dialog.getStrategy());
    }

}
