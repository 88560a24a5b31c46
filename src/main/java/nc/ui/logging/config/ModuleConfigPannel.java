/*
 * Swing panel for editing per-module logger configurations in a table and loading or saving them
 * through a pluggable persister. The path field holds either a local file or an HTTP(S) address.
 * Read builds a matching persister and installs it via setPersister, which may prompt to save
 * pending edits, then clears the table and loads through merge. Refresh merges again, Add and
 * Remove edit table rows, and Save writes every row back through the current persister and clears
 * the table's dirty flag.
 */
package nc.ui.logging.config;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import nc.vo.logging.ModuleLoggerConfiguration;

public class ModuleConfigPannel extends JPanel {
	
	private String ini = "INI.TXT";
    JLabel           urlLabel         = new JLabel("日志路径:");

    JButton          selectFileButton = new JButton("...");

    JButton          readButton       = new JButton("读取");

    JButton          refreshButton    = new JButton("刷新");

    JButton          addButton        = new JButton("增加");

    JButton          removeButton     = new JButton("删除");

    JButton          saveButton       = new JButton("保存");

    ModuleConfigTable configTable       = new ModuleConfigTable();

    JFileChooser     fileChooser      = null;

    /**
     * Counter for generated module names; it only grows, so a name produced earlier in this
     * session is not offered again.
     */
    int              serial           = 0;

    String           logURL;

    JTextField filePathTextField = new JTextField();

    ModuleConfigPersister persister;
    
    /**
     * Base directory for the file chooser's starting folder; it is relative to the working
     * directory unless changed through setNchome.
     */
    private String nchome = "..";

    public ModuleConfigPannel(){
    	this(null);
    }
    public ModuleConfigPannel(ModuleConfigPersister pm) {
    	setLayout(new BorderLayout());
        JPanel panelTop = new JPanel();
        panelTop.setLayout(new BorderLayout());
        panelTop.add(urlLabel, BorderLayout.WEST);
        filePathTextField.setText("http://localhost");
        filePathTextField.setPreferredSize(new Dimension(300, 22));

        panelTop.add(filePathTextField, BorderLayout.CENTER);
        selectFileButton.setMargin(new Insets(0, 0, 0, 0));

        panelTop.add(selectFileButton, BorderLayout.EAST);

        JPanel panelTopF = new JPanel();
        panelTopF.setLayout(new BorderLayout());
        panelTopF.add(panelTop, BorderLayout.WEST);

        JPanel panelButtons = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
        panelButtons.add(readButton);
        panelButtons.add(refreshButton);
        panelButtons.add(addButton);
        panelButtons.add(removeButton);
        panelButtons.add(saveButton);
        panelTopF.add(panelButtons, BorderLayout.CENTER);

        add(BorderLayout.NORTH, panelTopF);

        JScrollPane paneCenter = new JScrollPane(configTable);
        add(BorderLayout.CENTER, paneCenter);

        // With a null persister, as passed by the no-argument constructor, this only clears the
        // table and loads nothing until Read is used.
        setPersister(pm);

        selectFileButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int returnVal = getFileChooser().showOpenDialog(getParent());
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    filePathTextField.setText(getFileChooser().getSelectedFile().getAbsolutePath());
                }
            }
        });

        readButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doRead();
            }
        });

        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doRefresh();
            }
        });

        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doAdd();
            }
        });

        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doRemove();
            }
        });

        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                doSave();
            }
        });
    }
    	
    /**
     * Created lazily on first use and then reused, so the last folder browsed is kept; it starts
     * in the bin folder under the nchome base and accepts files only.
     */
    public JFileChooser getFileChooser() {
        if (fileChooser == null) {
            fileChooser = new JFileChooser();
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileChooser.setCurrentDirectory(new File(getNchome() + "/ierp/bin/"));
        }
        return fileChooser;
    }

    /**
     * Picks the first free name of the form newmodule-N; for example, with serial at 0 and
     * newmodule-0 already in the table, it adds newmodule-1 and leaves serial at 2.
     */
    public void doAdd() {
        String newModuleName = "newmodule-" + (serial++);
        ModuleConfigTable.ModuleConfigTableModel model = configTable.getModuleConfigTableModel();
        while (model.containModule(newModuleName)) {
            newModuleName = "newmodule-" + (serial++);
        }
        configTable.getModuleConfigTableModel().addRow(new ModuleLoggerConfiguration(newModuleName));
    }

    /**
     * Passes all selected row indices to the model in one call; with nothing selected, the array
     * is empty.
     */
    public void doRemove() {
        int[] selRows = configTable.getSelectedRows();
        configTable.getModuleConfigTableModel().removeRow(selRows);
    }

    /**
     * Adds whatever the persister loads to the rows already shown rather than clearing them first;
     * clearing happens only in setPersister.
     */
    public void doRefresh() {
        merge();
    }

    public ModuleConfigPersister getPersister() {
        return persister;
    }

    /**
     * When a persister is being replaced while edits are pending, Yes saves first and stops the
     * switch if saving fails, Cancel stops it, and No discards the edits. Otherwise the new
     * persister, possibly null, is installed, the table is cleared and, if the persister is
     * non-null, its contents are loaded.
     */
    public void setPersister(ModuleConfigPersister pm) {
        if (getPersister() != null && configTable.isDirty()) {
            int retValue = JOptionPane.showConfirmDialog(null, "Save modification to file?", "Save",
                    JOptionPane.YES_NO_CANCEL_OPTION);
            if (retValue == JOptionPane.YES_OPTION) {
                if (!doSave()) {
                    return;
                }
            } else if (retValue == JOptionPane.CANCEL_OPTION) {
                return;
            }
        }
        this.persister = pm;
        configTable.getModuleConfigTableModel().clear();
        if (getPersister() != null) {
            doRefresh();
        }
    }

    public ModuleConfigTable getModuleConfigTable() {
        return configTable;
    }

    /**
     * Called by the frame on close; writes every row and clears the dirty flag only on success,
     * showing an error and returning false when there is no persister or the write fails.
     */
    public boolean save() {
        if (getPersister() != null) {
            ModuleLoggerConfiguration[] configs = configTable.getModuleConfigTableModel().getAllRows();
            try {
                getPersister().save(configs);
                configTable.setDirty(false);
                return true;
            } catch (IOException e1) {
                JOptionPane.showMessageDialog(this, "保存文件出错，其检查保存的目标是否能够正常工作", "保存错误", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        } else {
            JOptionPane.showMessageDialog(this, "请指定保存的文件或者URL", "保存提示", JOptionPane.ERROR_MESSAGE);
            return false;
        }

    }

    /**
     * Commits any cell still being edited first, so its value is part of the saved rows; returns
     * true only when the persister wrote them.
     */
    public boolean doSave() {
        if (configTable.getCellEditor() != null) {
            configTable.getCellEditor().stopCellEditing();
        }
        if (getPersister() != null) {
            ModuleLoggerConfiguration[] configs = configTable.getModuleConfigTableModel().getAllRows();
            try {
                getPersister().save(configs);
                configTable.setDirty(false);
                return true;
            } catch (IOException e1) {
                JOptionPane.showMessageDialog(this, "Please select a valid file to save", "Save error",
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
        } else {
            JOptionPane.showMessageDialog(this, "Please select a file to save", "Save info", JOptionPane.ERROR_MESSAGE);
            return false;
        }

    }

    /**
     * A blank path only shows a message; any other value replaces the persister, so a value that
     * cannot be turned into one installs null and empties the table.
     */
    public void doRead() {
        String value = filePathTextField.getText();
        if (value == null)
            value = "";
        else
            value = value.trim();
        if (!"".equals(value)) {
            setPersister(newPersister(value));
        } else {
            JOptionPane.showMessageDialog(getParent(),
                    "Please select a local configuration file or input a remote file's URL");
        }
    }

    /**
     * The dirty flag is restored after the loaded rows are added, so loading alone does not mark
     * the table as modified; any exception, such as a bad path or an unreachable server, is
     * reported together with the path text.
     */
    public void merge() {
        if (getPersister() != null) {
            try {
                boolean oldDirty = configTable.isDirty();
                ModuleLoggerConfiguration[] configs = getPersister().load();
                configTable.getModuleConfigTableModel().addRows(configs);
                configTable.setDirty(oldDirty);
            } catch (Exception exp) {
                JOptionPane.showMessageDialog(this,
                        "Configuration file path error: " + filePathTextField.getText(),
                        "Load configuration error", JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(getParent(),
                "Please select a local configuration file or input a remote file's URL", 
                    "Select configuration",  JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * An http or https URL that already contains the servlet path is used as given; any other is
     * resolved against the absolute servlet path, which keeps the scheme, host and port but
     * replaces the path and any query. Anything else is treated as a local file path. On failure,
     * such as a malformed URL, an error dialog is shown and null is returned.
     */
    private ModuleConfigPersister newPersister(String url) {
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                if (url.contains("/service/~uap/nc.bs.logging.config.LoggingConfigServlet")) {
                    return new HttpModuleConfigPersister(new URL(url));
                } else {
                    URL context = new URL(url);
                    return new HttpModuleConfigPersister(new URL(context,
                            "/service/~uap/nc.bs.logging.config.LoggingConfigServlet"));
                }
            } else {
                return new LocalModuleConfigPersister(new File(url));
            }

        } catch (Throwable throwable) {
            JOptionPane.showMessageDialog(getParent(),
                    "Please select a local configuration file or input a remote file's URL",
                    "Load configuration error", JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }
    
    protected String getNchome() {
		return nchome;
	}

	protected void setNchome(String nchome) {
		this.nchome = nchome;
	}
}
