/*
 * Keeps module configurations in one local file as a single serialized ModuleLoggerConfiguration
 * array. save replaces the whole file. load reads the file back through ConfigObjectInputStream,
 * so a file holding other classes is refused.
 */
package nc.ui.logging.config;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import nc.vo.logging.ModuleLoggerConfiguration;

/**
 * 把模块配置保存在本地文件中, 格式与 HttpModuleConfigPersister 传送的相同.
 */
public class LocalModuleConfigPersister implements ModuleConfigPersister {

    private File file;

    public LocalModuleConfigPersister(File file) {
        this.file = file;
    }

    public void save(ModuleLoggerConfiguration[] configs) throws IOException {
        ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
        try {
            out.writeObject(configs);
        } finally {
            // Closing also flushes the buffered bytes to the file, so a save is complete only once
            // this has run.
            out.close();
        }
    }

    public ModuleLoggerConfiguration[] load() throws IOException {
        // A missing file or folder makes FileInputStream throw FileNotFoundException, which is an
        // IOException, here.
        ObjectInputStream input = new ConfigObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            return (ModuleLoggerConfiguration[]) input.readObject();
        } catch (ClassNotFoundException e) {
            // Only the message of the ClassNotFoundException is kept; InvalidClassException from a
            // refused class passes through unwrapped.
            throw new IOException(e.getMessage());
        } finally {
            input.close();
        }
    }

}
