/*
 * Test helpers on loopback: connectMongo starts one in-memory mongo-java-server and connects
 * MongoDB to it, and respond starts a minimal HTTP server that records what it reads. Neither is
 * ever stopped, so both last until the JVM exits.
 */
package utils;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import helper.datasources.MongoDB;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The servers the tests run against, all on 127.0.0.1: one in-memory MongoDB for the whole test
 * run, since MongoDB.connect keeps the first client it opens, and HTTP responders.
 */
public class LocalServers {

	/**
	 * Null until the first connectMongo; after that it marks the server as started and holds its
	 * URI.
	 */
	private static String mongoUri;

	/**
	 * Starts the MongoDB server on first use, points mongo.uri at it and connects.
	 */
	public static synchronized void connectMongo() {
		// Because the method is synchronized, concurrent first calls still start only one server.
		if (mongoUri == null) {
			MongoServer server = new MongoServer(new MemoryBackend());
			// Port 0 takes any free port, and the URI then reads the real port back.
			server.bind("127.0.0.1", 0);
			mongoUri = "mongodb://127.0.0.1:" + server.getLocalAddress().getPort() + "/logger";
			System.setProperty("mongo.uri", mongoUri);
		}
		MongoDB.connect(mongoUri);
	}

	/**
	 * Answers every request with status 200, the given header lines as written and the body, and
	 * keeps each request's head and body in requests. Returns the port.
	 */
	public static int respond(String headerLines, String body, List<String> requests) throws IOException {
		ServerSocket serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			while (true) {
				try (Socket socket = serverSocket.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
					StringBuilder request = new StringBuilder();
					int length = 0;
					// Reads the head up to the blank line; readLine drops the CRLF, so stored
					// lines end in a bare newline.
					for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
						request.append(line).append('\n');
						if (line.toLowerCase().startsWith("content-length:")) {
							// 15 is the length of content-length:, so the rest is the number; if
							// the header repeats, the last one counts.
							length = Integer.parseInt(line.substring(15).trim());
						}
					}
					for (int i = 0; i < length; i++) {
						// Counts chars against the Content-Length byte count, so a body is read
						// whole only when each char is one byte, as in the tests' ASCII JSON.
						request.append((char) in.read());
					}
					requests.add(request.toString());
					byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
					// Each headerLines line must end in CRLF, as the tests pass them, and the
					// added CRLF ends the head.
					socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nConnection: close\r\nContent-Length: " + bytes.length
							+ "\r\n" + headerLines + "\r\n").getBytes(StandardCharsets.UTF_8));
					socket.getOutputStream().write(bytes);
				} catch (IOException e) {
					// Any I/O error ends the loop and the thread, so the server stops answering
					// after one broken connection.
					return;
				}
			}
		});
		thread.setDaemon(true);
		thread.start();
		return serverSocket.getLocalPort();
	}
}
