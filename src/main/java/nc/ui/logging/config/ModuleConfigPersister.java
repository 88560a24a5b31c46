/*
 * Contract for writing the full set of module logger configurations and reading them back, with
 * failures reported as IOException.
 */
package nc.ui.logging.config;

import java.io.IOException;

import nc.vo.logging.ModuleLoggerConfiguration;

public interface ModuleConfigPersister {

    public void save(ModuleLoggerConfiguration[] configs) throws IOException;

    public ModuleLoggerConfiguration[] load() throws IOException;

}
