/*
 * Sends a message to a command sender after turning '&' colour codes into formatting codes.
 */
package calvezo.kits.util;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;

public class Util {
public static void sendMsg(CommandSender s, String m)
{
	s.sendMessage(ChatColor.translateAlternateColorCodes('&', m));
}
}
