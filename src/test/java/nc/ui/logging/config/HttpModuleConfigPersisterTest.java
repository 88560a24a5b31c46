/*
 * Tests HttpModuleConfigPersister against the in-memory LoggingConfigServlet started on a free
 * local port. A save followed by a panel read must bring the rows back. A load with no server
 * listening and a save to a path without the service must both end in IOException.
 */
package nc.ui.logging.config;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;

import nc.bs.logging.config.LoggingConfigServlet;
import nc.vo.logging.LoggerStrategy;
import nc.vo.logging.ModuleLoggerConfiguration;

import org.junit.Test;

public class HttpModuleConfigPersisterTest {

    @Test
    public void savedConfigurationsAreReadByThePanel() throws Exception {
        int port = freePort();
        LoggingConfigServlet.main(new String[] { String.valueOf(port) });
        ModuleLoggerConfiguration web = new ModuleLoggerConfiguration("web");
        web.setLogFile("web.log");
        LoggerStrategy date = new LoggerStrategy(2);
        date.setAttribute("datePattern", "'.'yyyy-MM-dd");
        web.setStrategy(date);
        // The persister is given the full service path, while the panel below gets only scheme,
        // host and port and must still reach the service.
        URL url = new URL("http://localhost:" + port + "/service/~uap/nc.bs.logging.config.LoggingConfigServlet");
        new HttpModuleConfigPersister(url).save(new ModuleLoggerConfiguration[] { web, new ModuleLoggerConfiguration("bs") });

        ModuleConfigPannel pannel = new ModuleConfigPannel();
        pannel.filePathTextField.setText("http://localhost:" + port);
        pannel.doRead();
        ModuleConfigTable table = pannel.getModuleConfigTable();
        assertEquals(2, table.getRowCount());
        assertEquals("web", table.getValueAt(0, 0));
        // The strategy came back through serialization as a new object, so it is compared with
        // equals, not identity.
        assertEquals(date, table.getValueAt(0, 5));
        assertEquals("bs", table.getValueAt(1, 0));
    }

    @Test(expected = IOException.class)
    public void loadWhereNothingListensThrows() throws IOException {
        new HttpModuleConfigPersister(new URL("http://localhost:" + freePort() + "/")).load();
    }

    @Test(expected = IOException.class)
    public void saveToAServerWithoutTheServiceThrows() throws IOException {
        int port = freePort();
        LoggingConfigServlet.main(new String[] { String.valueOf(port) });
        // The server has no handler at the root path and answers it with 404, which the save must
        // turn into an IOException.
        new HttpModuleConfigPersister(new URL("http://localhost:" + port + "/")).save(new ModuleLoggerConfiguration[0]);
    }

    /**
     * Binding port 0 makes the system pick an unused port, which is then freed for the server or
     * client to take.
     */
    private static int freePort() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        try {
            return socket.getLocalPort();
        } finally {
            socket.close();
        }
    }

}
