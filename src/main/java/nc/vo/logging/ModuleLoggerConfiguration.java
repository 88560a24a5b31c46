/*
 * Serializable holder of one module's logging settings: name, package prefix, level, output file,
 * pattern and rolling strategy. It is the element type of the arrays that the persisters write and
 * read. Apart from the name and the level, every field stays null until set.
 */
package nc.vo.logging;

import java.io.Serializable;

import nc.bs.logging.LoggerGeneralConfig;

/**
 * 一个模块的日志配置.
 */
public class ModuleLoggerConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private String            moduleName;

    private String            packagePrefix;

    /**
     * A new configuration starts at DEFAULT_LEVEL, INFO, rather than null.
     */
    private String            logLevel         = LoggerGeneralConfig.DEFAULT_LEVEL;

    private String            logFile;

    private String            logPattern;

    /**
     * Null when no strategy is set. A subclass, or any class not listed in
     * ConfigObjectInputStream, would make saved data unreadable.
     */
    private LoggerStrategy    strategy;

    public ModuleLoggerConfiguration(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getPackagePrefix() {
        return packagePrefix;
    }

    public void setPackagePrefix(String packagePrefix) {
        this.packagePrefix = packagePrefix;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public String getLogFile() {
        return logFile;
    }

    public void setLogFile(String logFile) {
        this.logFile = logFile;
    }

    public String getLogPattern() {
        return logPattern;
    }

    public void setLogPattern(String logPattern) {
        this.logPattern = logPattern;
    }

    public LoggerStrategy getStrategy() {
        return strategy;
    }

    public void setStrategy(LoggerStrategy strategy) {
        this.strategy = strategy;
    }

}
