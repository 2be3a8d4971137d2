package com.evlenor.plugin;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Server;
import org.junit.Test;

import panel.Panel;

public class MainTest {
	Server enable(int port) throws Exception {
		Server server = new Server();
		new File("plugins").mkdir();
		Files.write(new File("plugins/config.properties").toPath(), ("URL=http://localhost:" + port + "/").getBytes());
		new Main().onEnable();
		return server;
	}

	@Test
	public void joinRunsQueuedCommands() throws Exception {
		Panel.main(new String[] {"28761", "say hello world", "give Steve diamond"});
		Server server = enable(28761);
		server.join("Steve");
		server.join("Steve");
		assertEquals(Arrays.asList("say hello world", "give Steve diamond"), server.commands);
	}

	@Test
	public void pollRunsQueuedCommands() throws Exception {
		Panel.main(new String[] {"28762", "time set day"});
		Server server = enable(28762);
		for (int tick = 1; tick < 1200; tick++)
			server.tick();
		assertEquals(0, server.commands.size());
		for (int tick = 0; tick < 1201; tick++)
			server.tick();
		assertEquals(Arrays.asList("time set day"), server.commands);
	}

	@Test
	public void panelDownRunsNothing() throws Exception {
		Server server = enable(28763);
		server.join("Steve");
		for (int tick = 0; tick < 1200; tick++)
			server.tick();
		assertEquals(0, server.commands.size());
	}
}
