package com.evlenor.plugin;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.junit.Test;

import panel.Panel;

public class MainTest {
	Server enable(String url) throws Exception {
		Server server = new Server();
		new File("plugins").mkdir();
		Files.write(new File("plugins/config.properties").toPath(), ("URL=" + url).getBytes());
		new Main().onEnable();
		return server;
	}

	@Test
	public void joinRunsQueuedCommands() throws Exception {
		Panel.main(new String[] {"28761", "say hello world", "give Steve diamond"});
		Server server = enable("http://localhost:28761/");
		server.join("Steve");
		server.join("Steve");
		assertEquals(Arrays.asList("say hello world", "give Steve diamond"), server.commands);
	}

	@Test
	public void pollRunsQueuedCommands() throws Exception {
		Panel.main(new String[] {"28762", "time set day"});
		Server server = enable("http://localhost:28762/");
		for (int tick = 1; tick < 1200; tick++)
			server.tick();
		assertEquals(0, server.commands.size());
		for (int tick = 0; tick < 1201; tick++)
			server.tick();
		assertEquals(Arrays.asList("time set day"), server.commands);
	}

	@Test(timeout = 20000)
	public void panelDownRunsNothing() throws Exception {
		enable(File.createTempFile("answer", "").toURI().toString()).join("Steve");
		new ServerSocket(28763);
		Server server = enable("http://localhost:28763/");
		server.join("Steve");
		for (int tick = 0; tick < 1200; tick++)
			server.tick();
		assertEquals(0, server.commands.size());
	}
}
