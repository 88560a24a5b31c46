package nc.bs.logging;

/**
 * 日志的总体配置.
 */
public class LoggerGeneralConfig {

    /** 未指定级别时使用的默认级别 */
    public static final String DEFAULT_LEVEL = "INFO";

}
