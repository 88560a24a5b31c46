/*
 * Implements the persister contract over HTTP: each call opens a fresh POST connection to the URL
 * given at construction, writes one serialized ModuleConfigPostData carrying a command name, and
 * disconnects when done. save sends the configurations under the save command and ignores the
 * reply body. load sends the merge command alone and reads a serialized ModuleConfigPostData back,
 * returning its configurations.
 */
package nc.ui.logging.config;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import nc.vo.logging.ModuleLoggerConfiguration;
import nc.vo.logging.config.ModuleConfigPostData;

public class HttpModuleConfigPersister implements ModuleConfigPersister {

    public static final String  LOAD_COMMAND = "merge";

    public static final String  SAVE_COMMAND = "save";

    private URL                 url;

    public HttpModuleConfigPersister(URL url) {
        this.url = url;
    }

    public void save(ModuleLoggerConfiguration[] configs) throws IOException {
        HttpURLConnection conn = null;
        try {
            conn = getConnection(true);

            ModuleConfigPostData data = new ModuleConfigPostData(SAVE_COMMAND, configs);
            ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(conn.getOutputStream()));
            out.writeObject(data);
            out.flush();
            out.close();
            // Opening the response stream makes the buffered request go out and turns an HTTP
            // error status into an IOException; the body itself is not read.
            conn.getInputStream().close();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public ModuleLoggerConfiguration[] load() throws IOException {
        HttpURLConnection conn = null;
        ModuleConfigPostData data = new ModuleConfigPostData(LOAD_COMMAND);
        try {
            conn = getConnection(true);
            ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(conn.getOutputStream()));
            out.writeObject(data);
            out.flush();
            out.close();

            ObjectInputStream input = new ConfigObjectInputStream(new BufferedInputStream(conn.getInputStream()));
            try {
                data = (ModuleConfigPostData) input.readObject();
            } catch (ClassNotFoundException e) {
                // A reply class that cannot be resolved is rethrown as IOException, keeping only
                // its message, so callers handle a single exception type.
                throw new IOException(e.getMessage());
            }
            input.close();
        }finally{
            if (conn != null) {
                conn.disconnect();
            }
        }

        // A missing reply, or a reply without a configuration array, yields an empty array rather
        // than null.
        if (data != null && data.getConfigs() != null) {
            return data.getConfigs();
        } else {
            return new ModuleLoggerConfiguration[0];
        }
    }

    /**
     * Output is always enabled because every request carries a body, and the content type marks
     * that body as a Java serialized object.
     */
    public HttpURLConnection getConnection(boolean doInput) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(doInput);
        conn.setRequestProperty("Content-type", "application/x-java-serialized-object");
        conn.setRequestMethod("POST");
        return conn;
    }

}
