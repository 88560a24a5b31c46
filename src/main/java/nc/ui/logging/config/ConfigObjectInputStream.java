/*
 * Deserializes module configurations while refusing every class outside a fixed list. The check
 * runs in resolveClass, which the stream calls for each class descriptor before it builds any
 * object of that class, so a foreign class fails with InvalidClassException and nothing of it is
 * created.
 */
package nc.ui.logging.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import nc.vo.logging.LoggerStrategy;
import nc.vo.logging.ModuleLoggerConfiguration;
import nc.vo.logging.config.ModuleConfigPostData;

/**
 * 只读入模块配置用到的类, 其它类在创建对象之前就被拒绝.
 */
class ConfigObjectInputStream extends ObjectInputStream {

    /**
     * Names are compared exactly, so an array type needs its own entry. HashMap is here because
     * LoggerStrategy keeps its attributes in one. A new class stored in a configuration field must
     * be added here, or reading it fails.
     */
    private static final List<String> CONFIG_CLASSES = Arrays.asList(ModuleConfigPostData.class.getName(),
            ModuleLoggerConfiguration[].class.getName(), ModuleLoggerConfiguration.class.getName(),
            LoggerStrategy.class.getName(), HashMap.class.getName());

    ConfigObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        if (!CONFIG_CLASSES.contains(desc.getName())) {
            throw new InvalidClassException(desc.getName(), "not a module configuration class");
        }
        return super.resolveClass(desc);
    }

}
