/*
 * Stand-in for the news site that the app's info tab reads (http://www.newsfeed.example/...),
 * which can't be reached here. Run as the app's HTTP proxy:
 *
 *   java stubs/feedserver/FeedServer.java stubs/feeds PORT
 *
 * and start the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT. A GET for
 * http://any.host/PATH?QUERY is answered with the file FOLDER/PATH, or FOLDER/PATH_QUERY when the
 * request has a query, as RSS; 404 where the folder holds no such file.
 */
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class FeedServer {

	/**
	 * Serves folder on the loopback address at port (0 picks a free one); getAddress() tells which.
	 */
	public static HttpServer start(Path folder, int port) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> answer(folder.toAbsolutePath().normalize(), exchange));
		server.start();
		return server;
	}

	private static void answer(Path folder, HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String name = uri.getPath() + (uri.getRawQuery() == null ? "" : "_" + uri.getRawQuery());
		Path file = folder.resolve(name.substring(1)).normalize();
		byte[] body = null;
		if ("GET".equals(exchange.getRequestMethod()) && file.startsWith(folder)
				&& Files.isRegularFile(file)) {
			body = Files.readAllBytes(file);
			exchange.getResponseHeaders().set("Content-Type", "application/rss+xml");
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (body != null)
				out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Paths.get(args[0]), Integer.parseInt(args[1]));
		System.out.println("Feed server on port " + server.getAddress().getPort());
	}
}
