// Stand-in for the web panel: a queue of commands.
package panel;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.*;

public class Panel {
	public static void main(String[] args) throws Exception {
		List<String> queue = new ArrayList<>(Arrays.asList(args).subList(1, args.length));
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String[] confirm = query.split("&confirmcommand=");
			System.out.println(query);
			if (confirm.length > 1)
				queue.remove(URLDecoder.decode(confirm[1], "UTF-8"));
			byte[] body = (queue.isEmpty() ? "No commands" : new Gson().toJson(queue)).getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}
}
