/*
 * Stand-in for the application server's logging-configuration service, which is not part of this
 * project: a small HTTP server on localhost that keeps the configurations it is sent in memory.
 */
package nc.bs.logging.config;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import nc.ui.logging.config.HttpModuleConfigPersister;
import nc.vo.logging.ModuleLoggerConfiguration;
import nc.vo.logging.config.ModuleConfigPostData;

public class LoggingConfigServlet {

    private static ModuleLoggerConfiguration[] configs;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/service/~uap/nc.bs.logging.config.LoggingConfigServlet", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    ModuleConfigPostData data = (ModuleConfigPostData) new ObjectInputStream(exchange.getRequestBody()).readObject();
                    if (HttpModuleConfigPersister.SAVE_COMMAND.equals(data.getCommand())) {
                        configs = data.getConfigs();
                        exchange.sendResponseHeaders(200, -1);
                    } else if (HttpModuleConfigPersister.LOAD_COMMAND.equals(data.getCommand())) {
                        exchange.sendResponseHeaders(200, 0);
                        ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody());
                        out.writeObject(new ModuleConfigPostData(data.getCommand(), configs));
                        out.close();
                    } else {
                        exchange.sendResponseHeaders(400, -1);
                    }
                } catch (ClassNotFoundException e) {
                    throw new IOException(e.getMessage());
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        System.out.println("Logging configuration stand-in on http://localhost:" + port);
    }

}
