// Stand-in for the Spigot 1.17 server API.
package org.bukkit.event;

public interface Listener {
}
