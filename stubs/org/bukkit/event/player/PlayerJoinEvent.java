// Stand-in for the game server's join event and player.
package org.bukkit.event.player;

public class PlayerJoinEvent {
	String name;

	public PlayerJoinEvent(String name) {
		this.name = name;
	}

	public PlayerJoinEvent getPlayer() {
		return this;
	}

	public String getName() {
		return name;
	}
}
