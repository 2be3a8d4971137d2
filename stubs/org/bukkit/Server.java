// Stand-in for the game server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	public final List<String> commands = new ArrayList<>();
	List<Listener> listeners = new ArrayList<>();
	Map<Runnable, Long> tasks = new HashMap<>();
	long ticks;

	public Server() {
		Bukkit.server = this;
	}

	public Server getPluginManager() {
		return this;
	}

	public Server getScheduler() {
		return this;
	}

	public Server getConsoleSender() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.put(task, ticks + delay);
	}

	public void dispatchCommand(Server sender, String command) {
		System.out.println("Console: " + command);
		commands.add(command);
	}

	public void tick() {
		ticks++;
		for (Runnable task : new ArrayList<>(tasks.keySet()))
			if (tasks.get(task) <= ticks) {
				tasks.remove(task);
				task.run();
			}
	}

	public void join(String name) throws Exception {
		PlayerJoinEvent event = new PlayerJoinEvent(name);
		for (Listener listener : listeners)
			for (Method method : listener.getClass().getMethods())
				if (method.isAnnotationPresent(EventHandler.class))
					method.invoke(listener, event);
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Properties plugin = new Properties();
		plugin.load(Server.class.getResourceAsStream("/plugin.yml"));
		((JavaPlugin) Class.forName(plugin.getProperty("main")).newInstance()).onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		while (true) {
			while (in.ready())
				server.join(in.readLine());
			server.tick();
			Thread.sleep(50);
		}
	}
}
