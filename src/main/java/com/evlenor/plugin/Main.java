package com.evlenor.plugin;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	FileConfiguration config = getConfig();
	
	public void onEnable(){
		config.addDefault("URL", "http://examplesite.com/pluginapi.php");
		config.addDefault("Plugin API Key", "exampleapikey123");
		config.addDefault("IP", "123.456.789.0");
		config.addDefault("Port", "25565");
		// Writes only the keys that are missing, so saveConfig creates or extends the file without
		// overwriting values already set.
		config.options().copyDefaults(true);
		saveConfig();
		getServer().getPluginManager().registerEvents(this, this);
		checkTimer();
	}
	
	public void onDisable(){
	
	}
	
	// Polls the web server every 1200 ticks and reschedules itself.
	public void checkTimer() {
	    getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
	        public void run() {
	        	// Rescheduling before the check keeps polling alive even if the check below
	        	// throws, such as on a reply that is not a JSON array.
	        	checkTimer();
	        	checkExecutableCommands();
	        }
	    }, 1200L);
	}
	
	public void checkExecutableCommands() {
		String apiKey = config.getString("Plugin API Key"), URL = config.getString("URL"), serverIP = config.getString("IP"), serverPort = config.getString("Port"), websiteContent = "";
		try {
			websiteContent = get(URL + "?game=minecraft&apikey=" + URLEncoder.encode(apiKey, "UTF-8") + "&ip=" + URLEncoder.encode(serverIP, "UTF-8") + "&port=" + URLEncoder.encode(serverPort, "UTF-8") + "&checkcommands");
		} catch (Exception e) {
			e.printStackTrace();
			websiteContent = "Error";
		}
		// "Error" is the failure marker set above, so a reply whose body is exactly "Error" also
		// counts as failure. "No commands" and an empty body mean there is nothing to run. Any
		// other body must be a JSON array of strings.
		if(!websiteContent.equals("Error") && !websiteContent.equals("No commands") && !websiteContent.isEmpty()) {
			Gson gson = new Gson();
			String[] commands = gson.fromJson(websiteContent, String[].class);
			for (String command : commands) {
				// Commands run as the console, one at a time and in array order. Each one is
				// confirmed to the web server right after it is dispatched. A failed confirmation
				// is only logged, and the loop goes on.
				Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), command);
				try {
					websiteContent = get(URL + "?game=minecraft&apikey=" + URLEncoder.encode(apiKey, "UTF-8") + "&ip=" + URLEncoder.encode(serverIP, "UTF-8") + "&port=" + URLEncoder.encode(serverPort, "UTF-8") + "&confirmcommand=" + URLEncoder.encode(command, "UTF-8"));
				} catch(Exception e) {
					e.printStackTrace();
					websiteContent = "Error";
				}
			}
		} else if(websiteContent.equals("Error")){
			System.out.println("There was an error in connecting to your EvleNor web server, make sure your URL and API Key are correct.");
			return;
		}			
	}
	
	public static String get(String url) throws Exception {
		String websiteContent = "";
		URLConnection connection = new URL(url).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
	    try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
			String inputLine;
			// Lines are joined with no separator, so line breaks in the reply are dropped.
			while((inputLine = in.readLine()) != null)
				websiteContent += inputLine;
		}
		return websiteContent;
	}
	
	@EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        String playerName = event.getPlayer().getName(), apiKey = config.getString("Plugin API Key"), URL = config.getString("URL"), serverIP = config.getString("IP"), serverPort = config.getString("Port"), websiteContent = "";
        try {
			// The join request names the player and leaves out the checkcommands flag.
			websiteContent = get(URL + "?game=minecraft&apikey=" + URLEncoder.encode(apiKey, "UTF-8") + "&player=" + URLEncoder.encode(playerName, "UTF-8") + "&ip=" + URLEncoder.encode(serverIP, "UTF-8") + "&port=" + URLEncoder.encode(serverPort, "UTF-8"));
        } catch (Exception e) {
			e.printStackTrace();
			websiteContent = "Error";
		}
        if(!websiteContent.equals("Error") && !websiteContent.equals("No commands") && !websiteContent.isEmpty()) {
        	Gson gson = new Gson();
            String[] commands = gson.fromJson(websiteContent, String[].class);
        	for (String command : commands) {
        		Bukkit.getServer().dispatchCommand(Bukkit.getServer().getConsoleSender(), command);
        		try {
            		websiteContent = get(URL + "?game=minecraft&apikey=" + URLEncoder.encode(apiKey, "UTF-8") + "&ip=" + URLEncoder.encode(serverIP, "UTF-8") + "&port=" + URLEncoder.encode(serverPort, "UTF-8") + "&confirmcommand=" + URLEncoder.encode(command, "UTF-8"));
            	} catch(Exception e) {
            		e.printStackTrace();
                    websiteContent = "Error";
            	}
        	}
        } else if(websiteContent.equals("Error")){
        	System.out.println("There was an error in connecting to your EvleNor web server, make sure your URL and API Key are correct.");
        }			
	}

}
