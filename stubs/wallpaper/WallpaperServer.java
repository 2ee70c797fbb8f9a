/* Stand-in for the wallpaper server of the web backgrounds, which can't be had here: a small HTTP
 * server on this machine over a folder. wph.dat answers its own base URL; wpl.dat lists every
 * NAME.mp4 of the folder in the list format that WallpaperListRunnable reads, with NAME.png or
 * NAME.jpg as its thumbnail; NAME.gpk is NAME.mp4 packed with GZIP; other names are the files.
 * Start: java -cp target/classes wallpaper.WallpaperServer FOLDER [PORT] */
package wallpaper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.GZIPOutputStream;

public final class WallpaperServer {
    public final File folder;
    public final HttpServer server;

    public WallpaperServer(File folder, int port) throws IOException {
        this.folder = folder;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public final String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public final void stop() {
        server.stop(0);
    }

    public final String list() {
        StringBuilder list = new StringBuilder("<wml>");
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".mp4"));
        Arrays.sort(files);
        for (File video : files) {
            String name = video.getName().substring(0, video.getName().length() - 4);
            String image = new File(folder, name + ".jpg").exists() ? name + ".jpg" : name + ".png";
            list.append("<wp><name>").append(name).append("</name>< file>").append(name).append(".gpk< /file><img>")
                    .append(image).append("</img></wp>");
        }
        return list.append("</wml>").toString();
    }

    public final void handle(HttpExchange exchange) throws IOException {
        String name = new File(exchange.getRequestURI().getPath()).getName();
        byte[] body = null;
        if (name.equals("wph.dat")) {
            body = baseUrl().getBytes(StandardCharsets.UTF_8);
        } else if (name.equals("wpl.dat")) {
            body = list().getBytes(StandardCharsets.UTF_8);
        } else if (name.endsWith(".gpk") && new File(folder, name.replace(".gpk", ".mp4")).isFile()) {
            ByteArrayOutputStream packed = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(packed)) {
                gzip.write(Files.readAllBytes(new File(folder, name.replace(".gpk", ".mp4")).toPath()));
            }
            body = packed.toByteArray();
        } else if (!name.isEmpty() && new File(folder, name).isFile()) {
            body = Files.readAllBytes(new File(folder, name).toPath());
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(body);
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        WallpaperServer server = new WallpaperServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Serving " + server.folder + " at " + server.baseUrl());
    }
}
