/*
 * Serializable message pairing a command string with a configuration array, and one of the classes
 * ConfigObjectInputStream accepts. The one-argument constructor leaves the array null.
 */
package nc.vo.logging.config;

import java.io.Serializable;

import nc.vo.logging.ModuleLoggerConfiguration;

/**
 * 客户端与服务端之间传送的模块日志配置请求.
 */
public class ModuleConfigPostData implements Serializable {

    private static final long           serialVersionUID = 1L;

    private String                      command;

    private ModuleLoggerConfiguration[] configs;

    public ModuleConfigPostData(String command) {
        this(command, null);
    }

    public ModuleConfigPostData(String command, ModuleLoggerConfiguration[] configs) {
        this.command = command;
        this.configs = configs;
    }

    public String getCommand() {
        return command;
    }

    public ModuleLoggerConfiguration[] getConfigs() {
        return configs;
    }

}
