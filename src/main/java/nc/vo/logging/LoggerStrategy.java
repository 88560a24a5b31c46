/*
 * Value object for a rolling strategy, made of an int type and named string attributes. Two
 * strategies are equal when both their type and their attribute map match. This lets callers
 * compare a re-read or re-edited copy with a stored strategy by value.
 */
package nc.vo.logging;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 日志文件的滚动策略.
 * <p>类型 0 不滚动; 1 按大小滚动, 属性 maxSize 和 maxIndex; 2 按日期滚动, 属性 datePattern.</p>
 */
public class LoggerStrategy implements Serializable {

    private static final long   serialVersionUID = 1L;

    private int                 type;

    private Map<String, String> attributes       = new HashMap<String, String>();

    public LoggerStrategy(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getAttribute(String name) {
        return attributes.get(name);
    }

    /**
     * A null value is kept as a key mapped to null, so equals tells it apart from a map without
     * that key.
     */
    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LoggerStrategy)) {
            return false;
        }
        LoggerStrategy other = (LoggerStrategy) obj;
        return type == other.type && attributes.equals(other.attributes);
    }

    @Override
    public int hashCode() {
        return type * 31 + attributes.hashCode();
    }

}
