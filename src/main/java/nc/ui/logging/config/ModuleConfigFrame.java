/*
 * Top-level window holding one configuration panel; closing it asks whether to save unsaved table
 * edits, and once the frame is disposed the whole process exits.
 */
package nc.ui.logging.config;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ModuleConfigFrame extends JFrame {
    ModuleConfigPannel configPannel = new ModuleConfigPannel();
    public ModuleConfigFrame(String name) {
        super(name);
        getContentPane().add(configPannel);
        // Closing is left to windowClosing so that the unsaved-changes prompt can stop it.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                System.exit(0);
            }

            @Override
            public void windowClosing(WindowEvent e) {
                // Yes saves and closes only if the save succeeded; Cancel keeps the window open;
                // No, or dismissing the dialog, closes without saving.
                if (configPannel.getModuleConfigTable().isDirty()) {
                    int retValue = JOptionPane.showConfirmDialog(null, "您还没有保存修改的配置，您要保存吗", "是否保存",
                            JOptionPane.YES_NO_CANCEL_OPTION);
                    if (retValue == JOptionPane.YES_OPTION) {
                        if (configPannel.save()) {
                            disposeFrame();
                        }
                    } else if (retValue == JOptionPane.CANCEL_OPTION) {
                        return;
                    } else {
                        disposeFrame();
                    }
                } else {
                    disposeFrame();
                }

            }
        });
    }

    private void disposeFrame() {
        setVisible(false);
        dispose();
    }

    public ModuleConfigPannel getConfigPannel() {
        return configPannel;
    }

    public void setConfigPannel(ModuleConfigPannel configPannel) {
        this.configPannel = configPannel;
    }


}
