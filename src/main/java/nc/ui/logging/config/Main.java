/*
 * Starts the logging configuration tool by opening its main frame, sized to its contents.
 */
package nc.ui.logging.config;

import java.net.MalformedURLException;

public class Main {
	public static void main(String[] args) throws MalformedURLException {
		ModuleConfigFrame frame = new ModuleConfigFrame("日志配置");
		frame.pack();
		frame.show();
	}
}
